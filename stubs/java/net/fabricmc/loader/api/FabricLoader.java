// Stand-in for Fabric Loader / Fabric API (not served here): only what the mod and host.GameHost call.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** The game dir is the system property fabric.gameDir, the working folder when unset. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getGameDir() { return Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath(); }

    public Path getConfigDir() { return getGameDir().resolve("config"); }
}
