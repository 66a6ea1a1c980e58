// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

/** The server: one thread (the host's), its players, commands and tick count. */
public class MinecraftServer {
    private final Path gameDir;
    private final class_3324 players = new class_3324();
    private final class_2168 console = new class_2168(this, null, 4, "console");
    private final class_2170 commands;
    private int ticks;

    /** Registers the commands. */
    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        this.commands = new class_2170();
    }

    public class_2170 method_3734() { return commands; }

    public class_2168 method_3739() { return console; }

    public int method_3780() { return ticks; }

    public class_3324 method_3760() { return players; }

    public Path method_27050(class_5218 path) { return gameDir.resolve("world"); }

    /** Runs the task now: the caller is already on the server thread. */
    public void execute(Runnable task) { task.run(); }

    public void tick() {
        ticks++;
        players.method_14571().forEach(class_3222::tickEffects);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
