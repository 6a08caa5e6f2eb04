/*
 * Describes one table operation for a DatabaseOperator. The table comes from an explicit name, an
 * entity class or an entity instance. The public fields carry the SQL clauses. getTableName
 * resolves the name from the TableName annotation and caches it. buildContentValues turns an
 * entity's annotated fields into column/string pairs for writes.
 */
package com.galmenia.gamewallet.facade.orm;

import android.content.ContentValues;

import com.galmenia.gamewallet.facade.annotation.DatabaseInitializer;
import com.galmenia.gamewallet.facade.annotation.DbField;
import com.galmenia.gamewallet.facade.annotation.TableName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Query {
    /**
     * Each constructor sets just one of tableName, entityClass and entity; the others stay null.
     */
    private Class<?> entityClass;
    private Object entity;
    public String tableName;
    public String selection;
    public String[] selectionArgs;
    public String[] columns;
    public String[] excludedColumns;
    public String groupBy;
    public String having;
    public String orderBy;
    public String limit;
    public boolean distinct;
    public String filter;
    public String[] filterArgs;

    public Query(String tableName) {
        if (tableName == null) {
            throw new IllegalArgumentException("Param: tableName could not be none");
        }

        this.tableName = tableName;
    }

    public Query(Class<?> tableNameRefClass) {
        if (tableNameRefClass == null) {
            throw new IllegalArgumentException("Param: tableNameClass could not be none");
        }

        this.entityClass = tableNameRefClass;
    }

    public Query(Object contentValueEntity) {
        if (contentValueEntity == null) {
            throw new IllegalArgumentException("Param: contentValueEntity could not be none");
        }

        this.entity = contentValueEntity;
    }

    /**
     * Checked in order: explicit tableName, then entityClass, then the entity's class, then the
     * Query's own class. The result is stored in tableName, so later calls skip reflection.
     */
    public String getTableName() {
        if (tableName == null) {
            Class<?> clazz = null;
            if (entityClass != null) {
                clazz = entityClass;
            } else if (entity != null) {
                clazz = entity.getClass();
            } else {
                clazz = this.getClass();
            }

            TableName tableNameAnn = clazz.getAnnotation(TableName.class);

            // A class without TableName makes this throw IllegalArgumentException rather than
            // return null.
            if (tableNameAnn == null) {
                throw new IllegalArgumentException("Class：" + clazz.getSimpleName() + " not found TABLENAME， please set [DbClassInfo] annotation 。");
            }
            tableName = tableNameAnn.name();
        }

        return tableName;
    }

    /**
     * Uses the entity given to the Object constructor; excludedColumns drops columns by their
     * DbField name.
     */
    public ContentValues toContentValues() {
        return buildContentValues(entity, excludedColumns);
    }

    /**
     * Only fields declared on the entity's own class are read, not inherited ones.
     */
    public static ContentValues buildContentValues(Object entity, String[] excludedColumns) {
        ContentValues values = new ContentValues();

        try {
            Class<?> entityClazz = entity.getClass();
            Field[] fields = entityClazz.getDeclaredFields();

            fieldLoop:
            for (Field field : fields) {
                // Non-public fields are opened so field.get can read them.
                if (Modifier.isPublic(field.getModifiers()) == false) {
                    field.setAccessible(true);
                }

                DbField dbField = field.getAnnotation(DbField.class);
                if (dbField != null) {

                    // Annotated fields whose type DatabaseInitializer does not support are
                    // skipped.
                    boolean columnSupported = DatabaseInitializer.isSupportedType(field.getType());
                    if (!columnSupported) {
                        continue;
                    }

                    // null values and booleans are not stored
                    Object valObj = field.get(entity);
                    if (valObj == null || valObj instanceof Boolean) {
                        continue;
                    }

                    // Matches against the DbField column name, not the Java field name; continue
                    // fieldLoop skips the whole field, not just the inner loop.
                    if (excludedColumns != null) {
                        for (String exclude : excludedColumns) {
                            if (dbField.name().equals(exclude)) {
                                continue fieldLoop;
                            }
                        }
                    }

                    // Every value is stored as its toString text, so an Integer 5 is put as "5".
                    values.put(dbField.name(), field.get(entity).toString());
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the values gathered so far are returned. A null entity,
            // for example, yields an empty ContentValues instead of throwing.
            e.printStackTrace();
        }

        return values;
    }
}
