// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Command source: a player (level 2 for ops, else 0) or the server itself (level 4, no entity). */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;
    private final String name;

    public class_2168(MinecraftServer server, class_3222 player, int level, String name) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.name = name;
    }

    public class_1309 method_9228() { return player; }

    public class_3222 method_44023() { return player; }

    public boolean method_9259(int level) { return this.level >= level; }

    public MinecraftServer method_9211() { return server; }

    public void method_9213(class_2561 message) { System.out.println("[" + name + "] " + message); }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { method_9213(feedback.get()); }
}
