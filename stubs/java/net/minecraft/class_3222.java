// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Server player: name, offline-style UUID, op level 2 or 0, active effects. */
public class class_3222 extends class_1309 {
    public final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final Map<class_2960, class_1293> effects = new LinkedHashMap<>();

    public class_3222(MinecraftServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public String method_5845() { return uuid.toString(); }

    public boolean method_5687(int level) { return (op ? 2 : 0) >= level; }

    /** The player's own command source. */
    public class_2168 commandSource() { return new class_2168(server, this, op ? 2 : 0, name); }

    public void method_7353(class_2561 message, boolean actionBar) { System.out.println("[" + name + "] " + message); }

    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect.id()); }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect().id(), effect);
        return true;
    }

    public Collection<class_1293> effects() { return effects.values(); }

    /** Every effect counts down one tick; those at 0 end. */
    public void tickEffects() { effects.values().removeIf(class_1293::tick); }
}
