/*
 * Checks the level-2 '/character select <id> <player>' command. It applies a character without its
 * permission check and confirms to both sides. It also covers the replies for an unknown id, a
 * missing player and a plain player, and its tab completions.
 */
package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.config;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 5: /character select, level 2. */
class SelectCommandTest {
    @TempDir
    Path game;

    @Test
    void selectAppliesWithoutThePermissionCheckAndReports() throws Exception {
        config(game, "characters/vip/character.json", "{\"permission\": \"some.node\", \"buffs\": [{\"effect\": \"luck\"}]}");
        config(game, "menu.json", "{\"active\": [\"vip\", \"kyan\"]}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve", "join Op op vanilla");
            // Steve lacks some.node, yet the pick applies, and Op gets his own confirmation.
            String applied = host.send("Op /character select vip Steve");
            assertTrue(applied.contains("[Steve] (green) Character selected: vip")
                && applied.contains("[Op] (green) Applied 'vip' to Steve"), applied);
            // luck with no amplifier is applied at 0, with 59 ticks left after one tick.
            assertTrue(host.send("tick 1").contains("effects of Steve: [minecraft:luck amplifier 0, 59 ticks left]"));

            assertTrue(host.send("console character select nobody Steve").contains("[console] (red) Could not apply 'nobody'."));
            assertTrue(host.send("console character select kyan Bob").contains("[console] (red) Error: No player was found"));
            // A plain player cannot reach the select branch, so it reads as unknown.
            assertTrue(host.send("Steve /character select kyan Steve").contains("[Steve] (red) Unknown or incomplete command"));
            // Suggests the active ids in menu.json order.
            assertTrue(host.send("tab Op /character select ").contains("suggestions: vip kyan\n"));
            // Steve gets an empty suggestion list, as the level-2 branches are hidden from him.
            assertTrue(host.send("tab Steve /character ").contains("suggestions: \n"));
        }
    }
}
