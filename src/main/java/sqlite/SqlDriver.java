package sqlite;

/**
 * A database driver for connecting to a SQLite database.
 */
public interface SqlDriver {
    /**
     * Returns true if this database driver is available.
     */
    public boolean isAvailable();

    /**
     * Opens a database connection to the database with the given url.
     */
    public SqlConnection connect(String url);
}
