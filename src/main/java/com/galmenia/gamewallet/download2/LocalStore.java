/*
 * Declares, as abstract methods with no state, a store driven by SQL strings that runs statements,
 * including batches, and reads rows back as maps or typed objects.
 */
package com.galmenia.gamewallet.download2;

import android.content.Context;

import java.util.List;
import java.util.Map;

public abstract class LocalStore {

    public abstract boolean execute(Context context, String sql);

    public abstract boolean executeWithArg(Context context, String sql, Object arg);

    public abstract boolean executeBatch(Context context, String baseSql, List<Map<String, Object>> listPara);

    public abstract boolean executeBatchWithArgs(Context context, String baseSql, List<?> itemArg, Object... extraArgs);

    public abstract List<Map<String, Object>> queryRows(Context context, String sql, Object... extraArgs);

    public abstract <T> T queryObject(Context context, String sql, Class<T> cls);

    /**
     * The Class argument selects the element type of the returned list; extraArgs follow it as
     * varargs.
     */
    public abstract <T> List<T> queryList(Context context, String sql, Class<T> cls, Object... extraArgs);
}
