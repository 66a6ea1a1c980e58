/*
 * Checks what the player menu command puts on the client screen and the red refusals that open
 * nothing. Each test writes config into a temporary game folder, starts the host process and
 * asserts on the text the host prints.
 */
package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.config;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 2: opening the menu. */
class MenuTest {
    @TempDir
    Path game;

    @Test
    void openSendsTitleSubtitleAndOneCardPerActiveCharacterInMenuOrder() throws Exception {
        // 'nobody' has no character folder, so only two cards are expected, OLIVIN before SCARLETT
        // as in the list; kyan exists but is not active.
        config(game, "menu.json", "{\"title\": \"Pick one\", \"subtitle\": \"Sub\", \"active\": [\"olivin\", \"nobody\", \"scarlett\"]}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            String screen = host.send("Steve /choose character", "screen");
            assertTrue(screen.contains("text \"Pick one\"") && screen.contains("text \"Sub\""), screen);
            assertTrue(screen.indexOf("\"OLIVIN\"") >= 0 && screen.indexOf("\"OLIVIN\"") < screen.indexOf("\"SCARLETT\""), screen);
            assertFalse(screen.contains("KYAN"), screen);
        }
    }

    @Test
    void refusalsGiveARedMessageAndOpenNothing() throws Exception {
        try (RunningHost host = new RunningHost(game, false)) {
            // Alex joins with the vanilla flag, and Steve gets kyan from the console first, so his
            // own /character is a second pick.
            host.send("join Alex vanilla", "join Steve", "console character select kyan Steve");
            assertTrue(host.send("console character").contains("[console] (red) Only a player can use this command."));
            assertTrue(host.send("Alex /character").contains("[Alex] (red) Install the Cobblemon Characters mod"));
            String chosen = host.send("Steve /character", "screen");
            assertTrue(chosen.contains("[Steve] (red) You have already chosen your character."), chosen);
            // 'none' in the dump means no screen was opened after the refusal.
            assertTrue(chosen.contains("screen 480x270: none"), chosen);
        }
        // A second host run on the same folder, with only an unknown id active, so the menu would
        // have no cards.
        config(game, "menu.json", "{\"active\": [\"nobody\"]}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Bob");
            String none = host.send("Bob /character", "screen");
            assertTrue(none.contains("[Bob] (red) No characters available.") && none.contains("screen 480x270: none"), none);
        }
    }
}
