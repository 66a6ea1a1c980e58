/*
 * Drives a pick through the printed menu and a click, as the server receives it. It checks that
 * configured commands run with their placeholders filled, that the pick is saved in the world's
 * selections file and that buffs apply at once. It also checks that permission, repeat-pick and
 * inactive-id rules refuse a pick.
 */
package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.click;
import static org.calnerix.goodcharacters.RunningHost.config;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 4: a pick from the menu, as the server receives it. */
class PickTest {
    @TempDir
    Path game;

    @Test
    void pickRunsTheCommandsStoresThePickAndBuffsAtOnce() throws Exception {
        // The first command has a leading slash, padding spaces and both brace and percent
        // placeholders; the second is not a valid command, and the third must still run after it.
        config(game, "characters/kyan/character.json", "{\"display_name\": \"Kyan\", \"commands\": ["
            + "\" /say {player} %player% {uuid} %uuid% {character} {display_name} \", \"nosuch command\", \"say after\"],"
            + " \"buffs\": [{\"effect\": \"minecraft:speed\", \"amplifier\": 1}]}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            String picked = host.send(click(host.send("Steve /character", "screen"), "KYAN", "SELECT"), "tick 1");
            // Expects the placeholders filled, with the same uuid twice (the \1 backreference),
            // then a red line from the bad command, then the later command, then the green
            // confirmation, in that order.
            assertTrue(picked.matches("(?s).*\\[Server] Steve Steve ([0-9a-f-]{36}) \\1 kyan Kyan\n.*\\(red\\).*"
                + "\\[Server] after\n\\[Steve] \\(green\\) Character selected: Kyan\n.*"), picked);
            // 59 ticks left after a single tick shows the buff was applied at the pick, not at a
            // later pass.
            assertTrue(picked.contains("effects of Steve: [minecraft:speed amplifier 1, 59 ticks left]"), picked);
        }
        // Read after the host has stopped, from the world's data folder.
        assertTrue(Files.readString(game.resolve("world/data/cobblemon_characters_selections.json")).contains("\"kyan\""));
    }

    @Test
    void permissionSecondPicksAndInactiveIdsAreEnforced() throws Exception {
        config(game, "characters/vip/character.json", "{\"permission\": \"some.node\"}");
        config(game, "menu.json", "{\"active\": [\"vip\", \"kyan\", \"olivin\"]}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            String refused = host.send(click(host.send("Steve /character", "screen"), "VIP", "SELECT"));
            assertTrue(refused.contains("[Steve] (red) You don't have permission for this character."), refused);

            // The menu dump is taken before the console picks olivin for Steve, so its KYAN button
            // can still be clicked afterwards.
            String menu = host.send("Steve /character", "screen", "console character select olivin Steve");
            // That click is refused because Steve has already picked.
            assertFalse(host.send(click(menu, "KYAN", "SELECT")).contains("Character selected"));

            // Alex joins with the op flag.
            host.send("disconnect", "join Alex op");
            menu = host.send("Alex /character", "screen");
            config(game, "menu.json", "{\"active\": [\"vip\", \"olivin\"]}");
            // menu.json drops kyan and is reloaded while Alex's earlier menu still shows KYAN, so
            // the click on it must fail.
            assertFalse(host.send("console character reload", click(menu, "KYAN", "SELECT")).contains("Character selected"));
            assertTrue(host.send(click(host.send("Alex /character", "screen"), "OLIVIN", "SELECT"))
                .contains("[Alex] (green) Character selected: Olivin"));
            // Alex passes the vip permission without the node and can pick a second time.
            assertTrue(host.send(click(host.send("Alex /character", "screen"), "VIP", "SELECT"))
                .contains("[Alex] (green) Character selected: vip"));
        }
        String stored = Files.readString(game.resolve("world/data/cobblemon_characters_selections.json"));
        // Only accepted picks are stored: olivin and vip, and never kyan.
        assertTrue(stored.contains("\"olivin\"") && stored.contains("\"vip\"") && !stored.contains("kyan"), stored);
    }
}
