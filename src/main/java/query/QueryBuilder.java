package query;

import java.util.ArrayList;

import operator.Comparison;

/**
 * Builds a where clause and its arguments for a SQLite query: each condition adds "column op ?"
 * to builder and its value to args; callers join conditions with " AND " or " OR " themselves.
 */
public final class QueryBuilder {
    public final int kind;
    public final Object builder = new StringBuilder();
    public final Object args = new ArrayList<String>();

    public QueryBuilder(int kind) {
        this.kind = kind;
    }

    public void addCondition(String column, Comparison comparison, Object value) {
        ((StringBuilder) builder).append(column).append(comparison.symbol).append('?');
        ((ArrayList<String>) args).add(String.valueOf(value));
    }
}
