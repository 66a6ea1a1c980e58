// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/** The one client: its window, open screen, textures, model loader and connected player. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    private final class_1060 textures = new class_1060();
    private final class_5599 models = new class_5599();
    public int width = 480;
    public int height = 270;
    public class_437 currentScreen;
    /** The server player this client plays as; null while not connected. */
    public class_3222 player;

    public static class_310 method_1551() { return INSTANCE; }

    /** Closes the open screen and opens the new one at the window size; null closes. */
    public void method_1507(class_437 screen) {
        if (currentScreen != null) currentScreen.method_25432();
        currentScreen = screen;
        if (screen != null) screen.init(width, height);
    }

    public class_1060 method_1531() { return textures; }

    public class_5599 method_31974() { return models; }

    public void execute(Runnable task) { task.run(); }

    /** Leaves the server: the screen closes, DISCONNECT fires and the player goes offline. */
    public void disconnect(String reason) {
        if (player == null) return;
        method_1507(null);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, this);
        player.server.method_3760().method_14571().remove(player);
        System.out.println(player.method_5477().getString() + " left the game: " + reason);
        player = null;
    }
}
