package androidx.concurrent.futures;

/** String and hash building steps shared by the program's toString, hashCode and log lines. */
public final class a_2 {

    private a_2() {
    }

    /** One hash step: adds the flag's hash, then multiplies. */
    public static int d(int hash, int multiplier, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }

    /** label1 + first + label2 + second + end. */
    public static String h(int first, int second, String label1, String label2, String end) {
        return label1 + first + label2 + second + end;
    }

    public static String m(String first, String second) {
        return first + second;
    }

    public static String n(Object first, String second, String third) {
        return first + second + third;
    }

    /** Appends value, label and flag to builder and returns the text. */
    public static String r(StringBuilder builder, String value, String label, boolean flag) {
        return builder.append(value).append(label).append(flag).toString();
    }

    /** label1 + text + label2 + number + label3, open for more appends. */
    public static StringBuilder s(String label1, int number, String text, String label2, String label3) {
        return new StringBuilder(label1).append(text).append(label2).append(number).append(label3);
    }

    public static StringBuilder s(String label1, long number, String text, String label2, String label3) {
        return new StringBuilder(label1).append(text).append(label2).append(number).append(label3);
    }

    /** label1 + number + label2, open for more appends. */
    public static StringBuilder t(String label1, long number, String label2) {
        return new StringBuilder(label1).append(number).append(label2);
    }

    public static StringBuilder u(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
