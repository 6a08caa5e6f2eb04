/*
 * Keeps a history of recently used names in the HistoryInfo table, reached only through the shared
 * DatabaseManager and offered as one instance created when the class loads. saveName looks the
 * name up with containsName and deletes it before inserting a new row. getRecentNames reads the
 * rows back ordered by _id descending, capped at ten and marked distinct. clearNames and
 * hasRecords act on the whole table.
 */
package com.galmenia.gamewallet.download;

import com.galmenia.gamewallet.download.facade.orm.DatabaseManager;
import com.galmenia.gamewallet.facade.orm.Query;
import com.galmenia.gamewallet.model.HistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class NameHistory {
    private static NameHistory instance = new NameHistory();

    private NameHistory() {
    }

    public static NameHistory getInstance() {
        return instance;
    }

    /**
     * Names keep the query's order, so the highest _id, normally the latest insert, comes first;
     * at most ten are returned because limit is "10".
     */
    public List<String> getRecentNames() {
        Query query = new Query(HistoryInfo.class);
        query.distinct = true;
        query.orderBy = "_id desc";
        query.limit = "10";

        List<String> names = new ArrayList<String>();
        for (HistoryInfo item : DatabaseManager.getInstance().queryList(query, HistoryInfo.class)) {
            names.add(item.name);
        }

        return names;
    }

    /**
     * Returns true only when delete reports at least one removed row; a name with no match gives
     * false.
     */
    private boolean deleteName(String name) {
        HistoryInfo entity = new HistoryInfo();
        entity.name = name;

        Query query = new Query(HistoryInfo.class);
        query.selection = "name = ?";
        query.selectionArgs = new String[]{name};

        return DatabaseManager.getInstance().delete(query) > 0;
    }

    /**
     * Deletes every HistoryInfo row.
     */
    public void clearNames() {
        DatabaseManager.getInstance().delete(new Query(HistoryInfo.class));
    }

    /**
     * True when count reports one or more HistoryInfo rows, false for an empty table.
     */
    public boolean hasRecords() {
        Query query = new Query(HistoryInfo.class);
        return 0 < DatabaseManager.getInstance().count(query);
    }

    /**
     * A name already present is deleted first, so the insert adds it again rather than beside the
     * old row; returns true unless insert reports -1.
     */
    public boolean saveName(String name) {
        if (containsName(name)) {
            deleteName(name);
        }

        HistoryInfo entity = new HistoryInfo();
        entity.name = name;
        Query query = new Query(entity);
        return DatabaseManager.getInstance().insert(query) != -1;
    }

    /**
     * True when queryOne finds any row whose name equals the argument.
     */
    public boolean containsName(String name) {
        Query query = new Query(HistoryInfo.class);
        query.filter = "name = ?";
        query.filterArgs = new String[]{name};

        return null != DatabaseManager.getInstance().queryOne(query, HistoryInfo.class);
    }
}
