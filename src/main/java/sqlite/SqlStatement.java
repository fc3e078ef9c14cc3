package sqlite;

/**
 * A SQL statement prepared on a {@link SqlConnection}.
 */
public interface SqlStatement extends AutoCloseable {
    /**
     * Gets the number of columns in each row of the result.
     */
    int getColumnCount();

    /**
     * Gets the name of a column in the result.
     *
     * @param col The column index.
     */
    String getColumnName(int col);

    /**
     * Binds a null value to a column.
     *
     * @param col The column index.
     */
    void bindNull(int col);

    /**
     * Binds a long value to a column.
     *
     * @param col The column index.
     */
    void bindLong(int col, long value);

    /**
     * Binds a double value to a column.
     *
     * @param col The column index.
     */
    void bindDouble(int col, double value);

    /**
     * Binds a String value to a column.
     *
     * @param col The column index.
     */
    void bindString(int col, String value);

    /**
     * Clears all of the parameter bindings.
     */
    void clearBindings();

    /**
     * Returns true if the value in the indicated column is null.
     *
     * @param col The column index.
     */
    boolean isNull(int col);


    /**
     * Advances the statement by one step.
     *
     * @return Returns true if a row has been produced as a result of step, or false otherwise.
     */
    boolean step();

    /**
     * Resets a statement back to its initial state.
     */
    void reset();

    /**
     * Gets a logical boolean value from the first column.
     *
     * @return Returns true if the first column's long value is non-zero.
     */
    default boolean getBoolean() {
        // Always reads column 0 of the current row, whatever the column count, so it suits queries
        // that return a single value. Any non-zero long, negatives included, yields true; only 0
        // gives false. How a null or text value converts to a long is left to the getLong
        // implementation, so a null in column 0 gives whatever that returns.
        return getLong(0) != 0;
    }

    /**
     * Gets a long value from the column.
     *
     * @param col The column index.
     *
     * @return Returns a long value.
     */
    long getLong(int col);

    /**
     * Gets a double value from the column.
     *
     * @param col The column index.
     *
     * @return Returns a double value.
     */
    double getDouble(int col);

    /**
     * Gets a String value from the column.
     *
     * @param col The column index.
     *
     * @return Returns the value as a String.
     */
    String getString(int col);
}
