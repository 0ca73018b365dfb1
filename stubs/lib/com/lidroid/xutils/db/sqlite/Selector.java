// Stand-in for xUtils 2's Selector (not on Maven Central): a query for DbUtils.findFirst/findAll, only the members this app calls.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The where clause, or null when none was given. */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
