/*
 * Static file helpers for deleting files and directory trees, reading streams or files into
 * memory, writing bytes or text to a path, and copying an app asset to a file. deletePath
 * dispatches to deleteFile or deleteDirectory, and deleteDirectory recurses through both. The read
 * and write helpers report failure by returning null or partial data instead of throwing.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static boolean deleteFile(String fileFullName) {
        File file = new File(fileFullName);
        // Returns false for a missing path and for a directory, so only regular files are deleted
        // here.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteDirectory(String directoryFullName) {
        boolean flag = false;
        // Normalises the name so that "a/b" and "a/b/" refer to the same directory.
        if (!directoryFullName.endsWith(File.separator)) {
            directoryFullName += File.separator;
        }
        File dirFile = new File(directoryFullName);
        // A missing path or a regular file returns false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return flag;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // Children are removed depth-first, and the loop stops at the first failure, leaving any
        // later entries in place.
        for (int i = 0; i < files.length; ++i) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // The directory itself can only be deleted once it is empty, which is why this runs after
        // the loop.
        if (dirFile.delete()) {
            return true;
        }
        return false;
    }

    public static boolean deletePath(String fullName) {
        boolean res = false;
        File file = new File(fullName);

        // A path that does not exist counts as a failed deletion and returns false.
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) { // 1.判断是否是文件
            res = FileUtils.deleteFile(fullName); // 2.删除文件
        } else { // 3.判断是否是目录
            res = FileUtils.deleteDirectory(fullName); // 4.删除目录
        }
        return res;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and always closes it, so the caller's stream
     * cannot be reused afterwards. An IOException partway through yields the bytes read up to that
     * point.
     */
    public static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ByteArrayOutputStream keeps its data after close(), so the bytes are still available
        // here.
        return bos.toByteArray();
    }

    /**
     * 读取本地文件的文本内容
     */
    public static String readFileText(String fileFullName) {
        // A null or empty name returns null without touching the file system.
        String result = null;
        if (!TextUtils.isEmpty(fileFullName)) {
            InputStream inputStream = null;
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();
                inputStream = new BufferedInputStream(new FileInputStream(fileFullName));
                byte[] buf = new byte[1024];
                int len = -1;
                while ((len = inputStream.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {

                }
            }

            if (bos != null) {
                // bos is created before the file is opened, so a missing file gives "" here rather
                // than null. Bytes are decoded with the platform default charset.
                result = bos.toString();
            }
        }
        return result;
    }

    public static String writeTextFile(String text, String absFileName) {
        // Empty or null text returns null and writes nothing. Otherwise the text is encoded with
        // the default charset.
        return TextUtils.isEmpty(text) ? null : writeBytesToFile(text.getBytes(), absFileName);
    }

    public static String writeBytesToFile(byte[] bytes, String absFileName) {
        if (bytes == null || TextUtils.isEmpty(absFileName)) {
            return null;
        }
        File file = null;
        DataOutputStream out = null;
        try {
            file = new File(absFileName);
            // A missing file is created together with any missing parent directories before it is
            // opened.
            if (!file.isFile()) {
                //先创建所需要的文件
                if (!file.getParentFile().isDirectory()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so the new bytes replace its old
            // contents.
            out = new DataOutputStream(new FileOutputStream(file));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            // A failed write returns no path.
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a successful write, when file is always set, so this returns the
        // absolute path.
        return file != null ? file.getAbsolutePath() : null;
    }

    /*将Assets资源文件拷贝*/
    public static void copyAsset(Context context, String assetName, String destPath) {
        // Streams the named asset into destPath in 1024-byte chunks; an IOException is printed and
        // both streams are still closed.
        FileOutputStream out = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            byte[] buffer = new byte[1024];
            int i = 0;
            // Creates destPath or overwrites it; its parent directory must already exist.
            out = new FileOutputStream(destPath);
            while (true) {
                i = in.read(buffer);
                // A read of 0 or -1 ends the copy.
                if (i <= 0) {
                    break;
                }
                out.write(buffer, 0, i);

            }
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
