/*
 * Declares two named ClientModule constants with their numeric values, and exposes each through
 * its own one-element array for callers that take an array of modules.
 */
package app.modules;

import app.reader.platform.ClientModule;

public abstract class ModuleTypes {

    public static final ClientModule
            clientTelemetry = new ClientModule("CLIENT_TELEMETRY", 1L);

    public static final ClientModule[] clientTelemetryTypes = new ClientModule[] {
            clientTelemetry
    };

    public static final ClientModule
            moduleInstall = new ClientModule("moduleinstall", 7L);

    public static final ClientModule[] moduleInstallTypes = new ClientModule[]{
            moduleInstall
    };
}
