/*
 * Declares database operations driven by Query objects: single and batch insert, update and
 * delete, count and typed reads.
 */
package com.galmenia.gamewallet.facade.orm;

import java.util.List;

public interface DatabaseOperator {

	public long insert(Query query);

	public long insertOrReplace(Query query);

	public int delete(Query query);

	public int deleteAll(List<? extends Query> queries);

	public int count(Query query);

	public <T> T queryOne(Query query, Class<T> tableNameRefClass);

	public <T> List<T> queryList(Query query, Class<T> tableNameRefClass);

	public int updateAll(List<? extends Query> queries);

	public int insertAll(List<? extends Query> queries);
	
}
