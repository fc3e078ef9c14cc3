package app.module;

/**
 * Hears that an installed profile was found compressed.
 */
public interface ModuleCallback {
    void logCompressedProfile();
}
