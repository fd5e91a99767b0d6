// Stand-in for LiteOrm's QueryBuilder (obfuscated as d): the order and range of a query.
package com.litesuits.orm.db.assit;

public class d<T> {

    private final Class<T> queryClass;
    private String orderBy;
    private String limit;

    private d(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> d<T> create(Class<T> queryClass) {
        return new d<>(queryClass);
    }

    public d<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ", ") + column + " DESC";
        return this;
    }

    /** Rows start to start + length of the ordered result. */
    public d<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
