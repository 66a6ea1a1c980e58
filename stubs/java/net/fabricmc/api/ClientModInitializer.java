// Stand-in for Fabric Loader / Fabric API (not served here): only what the mod and host.GameHost call.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
