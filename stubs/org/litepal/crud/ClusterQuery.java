// Small working replacement for LitePal's query builder: where clause and arguments, order, then
// find or count on a model's table.
package org.litepal.crud;

import android.database.DatabaseUtils;

import java.util.List;

public class ClusterQuery {
    private String[] conditions;
    private String orderBy;

    /** A where clause followed by its arguments, e.g. where("isread = ?", "0"). */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** An order by clause, e.g. order("id desc"). */
    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy, null);
    }

    public int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(DataSupport.table(modelClass), modelClass.getSimpleName(),
                DataSupport.whereClause(conditions), DataSupport.whereArgs(conditions));
    }
}
