package helpers;

/** Hash and text steps of the program's hand-written data classes (hashCode, toString). */
public final class DataClassSupport {

    private DataClassSupport() {
    }

    /** One hash step: adds the field's hash, then multiplies. */
    public static int hashField(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** Appends first, label, second and nextLabel to builder. */
    public static void appendFields(StringBuilder builder, int first, String label, int second, String nextLabel) {
        builder.append(first).append(label).append(second).append(nextLabel);
    }
}
