/*
 * Maps a stored history entry to the "history_info" table, with the id in the "_id" column and the
 * text in "name".
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.facade.annotation.DbField;
import com.galmenia.gamewallet.facade.annotation.TableName;

@TableName(name = "history_info")
public class HistoryInfo {
    @DbField(name = "_id")
    public Integer id;
    @DbField(name = "name")
    public String name;
}
