/*
 * Picks kyan through the menu, stops the host and checks the selections file. It then starts a
 * second host on the same folder and checks that the pick is loaded and blocks another /character.
 */
package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.click;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: picks are kept across a restart. */
class SelectionsKeptTest {
    @TempDir
    Path game;

    @Test
    void pickSurvivesARestart() throws Exception {
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            host.send(click(host.send("Steve /character", "screen"), "KYAN", "SELECT"));
        }
        String stored = Files.readString(game.resolve("world/data/cobblemon_characters_selections.json"));
        // One entry keyed by the player's uuid, holding the character id and a numeric timestamp.
        assertTrue(stored.matches("(?s).*\"[0-9a-f-]{36}\": \\{\\s*\"character\": \"kyan\",\\s*\"timestamp\": \\d+.*"), stored);
        try (RunningHost host = new RunningHost(game, false)) {
            String again = host.send("join Steve", "Steve /character");
            // The restarted host logs one loaded selection, and Steve is told he already chose.
            assertTrue(again.contains("Loaded 1 selection(s).") && again.contains("already chosen"), again);
        }
    }
}
