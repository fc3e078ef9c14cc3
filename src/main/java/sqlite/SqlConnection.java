package sqlite;

/**
 * A connection to a SQLite database.
 */
public interface SqlConnection extends AutoCloseable {
    /**
     * Returns true if the database connection is open.
     */
    boolean isOpen();

    /**
     * Prepares a single SQL statement for subsequent execution.
     */
    SqlStatement prepare(String sql);
}
