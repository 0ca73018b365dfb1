// Stand-in for xUtils 2's WhereBuilder (not on Maven Central): builds a SQL WHERE clause, only the members this app calls.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();

    private WhereBuilder() {
    }

    /** Starts a clause: columnName op value, e.g. b("id", "=", 3) or b("cname", "like", "%a%"). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append("AND", columnName, op, value);
        return this;
    }

    private void append(String joiner, String columnName, String op, Object value) {
        if (joiner != null && sql.length() > 0) {
            sql.append(' ').append(joiner).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        String o = op.trim();
        if (value == null) {
            sql.append("!=".equals(o) || "<>".equals(o) ? " IS NOT NULL" : " IS NULL");
            return;
        }
        sql.append(' ').append(o).append(' ').append(toSqlLiteral(value));
    }

    /** Renders a value as a SQL literal: numbers as is, booleans as 1/0, anything else as a quoted string. */
    static String toSqlLiteral(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }

    /** The clause without the WHERE keyword. */
    @Override
    public String toString() {
        return sql.toString();
    }
}
