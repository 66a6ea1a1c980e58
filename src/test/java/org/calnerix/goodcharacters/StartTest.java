/*
 * Checks that a first start on an empty game folder seeds menu.json and four default character
 * folders, each with a config and a texture, and that a later start leaves edited files as they
 * are.
 */
package org.calnerix.goodcharacters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path game;

    @Test
    void firstStartSeedsTheDefaultsAndASecondStartOverwritesNothing() throws Exception {
        Path config = game.resolve("config/cobblemon-characters");
        try (RunningHost host = new RunningHost(game, false)) {
            // An empty send only waits for the sync line, so it returns the startup log.
            assertTrue(host.send().contains("Cobblemon Characters ready (4 character(s))."));
        }
        assertTrue(Files.exists(config.resolve("menu.json")));
        for (String id : new String[] {"scarlett", "olivin", "sapphire", "kyan"}) {
            assertTrue(Files.exists(config.resolve("characters/" + id + "/character.json")));
            assertTrue(Files.exists(config.resolve("characters/" + id + "/texture.png")));
        }

        // Edits made between the two runs must survive the second start unchanged.
        Files.writeString(config.resolve("menu.json"), "{\"title\": \"Mine\"}");
        Files.writeString(config.resolve("characters/kyan/character.json"), "{\"display_name\": \"K\"}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send();
        }
        assertEquals("{\"title\": \"Mine\"}", Files.readString(config.resolve("menu.json")));
        assertEquals("{\"display_name\": \"K\"}", Files.readString(config.resolve("characters/kyan/character.json")));
    }
}
