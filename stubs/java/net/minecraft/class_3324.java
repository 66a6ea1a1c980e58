// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Player manager: the online players. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 getPlayer(String name) {
        for (class_3222 player : players) if (player.method_5477().getString().equals(name)) return player;
        return null;
    }
}
