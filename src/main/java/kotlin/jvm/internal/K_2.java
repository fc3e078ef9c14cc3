package kotlin.jvm.internal;

/** The reflection factory that the program hands to its event-channel lookups. */
public final class K_2 {

    public static final ReflectionFactory a = new ReflectionFactory();

    private K_2() {
    }
}
