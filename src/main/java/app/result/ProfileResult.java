package app.result;

/**
 * Which profile applies: state 1 an applied one, -1 only a cached one, 0 none.
 */
public final class ProfileResult {
    public int state;
    public int appliedProfile;
    public int cachedProfile;
}
