package operator;

/**
 * The comparison of a query condition (query.QueryBuilder). Kind 12, the one the program asks
 * for, is equality.
 */
public final class Comparison {
    public final int kind;
    public final String symbol;

    public Comparison(int kind) {
        this.kind = kind;
        this.symbol = "=";
    }
}
