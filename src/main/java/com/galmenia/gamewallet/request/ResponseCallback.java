/*
 * Base for request callbacks. The constructor records the payload type once per subclass, so the
 * reply can be parsed into it. The abstract hooks then split the outcome into success or failure,
 * followed by a closing step, and onResult is an optional early look.
 */
package com.galmenia.gamewallet.request;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the result of one server request. The payload is parsed into T, taken from the
 * subclass's type argument (Object for a raw subclass). onSuccess or onFailure runs on the main
 * thread, then onFinish, which ends the request (dismiss dialogs, stop refresh indicators).
 */
public abstract class ResponseCallback<T> {

    public final Type type;

    public ResponseCallback() {
        Type superType = getClass().getGenericSuperclass();
        // Only a direct subclass with a type argument yields a ParameterizedType. For example,
        // extends ResponseCallback<List<AppInfo>> gives List<AppInfo>. A generic intermediate
        // subclass gives a type variable instead of a concrete type.
        type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onSuccess(Context context, T data);

    public abstract void onFailure(Context context, String message);

    public abstract void onFinish(Context context);

    /**
     * Called on the background thread before onSuccess or onFailure; does nothing by default.
     */
    public void onResult(Context context, ResultCode code, T data) {
    }
}
