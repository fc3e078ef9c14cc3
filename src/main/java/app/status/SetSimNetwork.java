/*
 * Stateless action used through INSTANCE. equals treats every SetSimNetwork as equal, which
 * matches the constant hash code and fixed name.
 */
package app.status;

public final class SetSimNetwork implements BookAction {
    public static final SetSimNetwork INSTANCE = new SetSimNetwork();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof SetSimNetwork) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        return -485768196;
    }

    @Override
    public final String toString() {
        return "SetSimNetwork";
    }
}
