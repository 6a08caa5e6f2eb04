/*
 * Stores whole lists under a key by Java serialization to a file of that name in the app's files
 * directory, and each save overwrites the whole file. Both methods catch every exception and only
 * print it. A failed load returns whatever the list held, which is nothing, and a failed save
 * returns false.
 */
package com.galmenia.gamewallet.download2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists across restarts: each key is a file of Java-serialized items in the app's files
 * directory, so every field of a Serializable item survives. extraArgs are not used.
 */
public class ListStore {

    private File getFile(Context context, String key) {
        // The key is used as the file name under getFilesDir(), so any two callers using the same
        // key share one file.
        return new File(context.getFilesDir(), key);
    }

    /**
     * Never null: a missing or unreadable file gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> loadList(Context context, String key, Class<T> cls, Object... extraArgs) {
        List<T> list = new ArrayList<T>();
        File file = getFile(context, key);
        if (file.exists()) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                try {
                    // The element type is not checked here. A file holding something other than a
                    // List fails the cast inside the try and leaves the list empty.
                    list.addAll((List<T>) in.readObject());
                } finally {
                    // Closing the ObjectInputStream also closes the FileInputStream it wraps.
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public boolean saveList(Context context, String key, List<?> list, Object... extraArgs) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(context, key)));
            try {
                // Copying into an ArrayList makes the written object always a serializable list.
                // Its items must still be Serializable, or writeObject throws and the method
                // returns false.
                out.writeObject(new ArrayList<Object>(list));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
