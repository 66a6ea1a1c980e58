/*
 * Changes the config folder while the host runs and checks that the console's character reload
 * rereads menu.json and the character folders. Each skipped folder is logged, and the count of
 * loaded characters is reported.
 */
package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.config;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: /character reload. */
class ReloadTest {
    @TempDir
    Path game;

    @Test
    void reloadRereadsMenuAndFoldersSkippingBrokenOnes() throws Exception {
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            // For a plain player the reload branch is not available, so it reads as an unknown
            // command.
            assertTrue(host.send("Steve /character reload").contains("[Steve] (red) Unknown or incomplete command"));

            Path characters = game.resolve("config/cobblemon-characters/characters");
            config(game, "characters/newone/character.json", "{\"display_name\": \"Newcomer\"}");
            // Cut-off JSON, so loading fails and the folder is skipped as invalid.
            config(game, "characters/broken/character.json", "{\"display_name\": ");
            Files.createDirectories(characters.resolve("empty"));
            Files.delete(characters.resolve("olivin/character.json"));
            config(game, "menu.json", "{\"title\": \"Reloaded\"}");
            String reloaded = host.send("console character reload");
            // Seeded scarlett, olivin, sapphire and kyan, minus olivin plus newone, gives 4;
            // broken and empty are skipped.
            assertTrue(reloaded.contains("Skipping 'empty': no character.json")
                && reloaded.contains("Skipping 'olivin': no character.json")
                && reloaded.contains("Skipping 'broken': invalid character.json")
                && reloaded.contains("[console] (green) Cobblemon Characters reloaded: 4 character(s)."), reloaded);

            String screen = host.send("Steve /character", "screen");
            assertTrue(screen.contains("\"Reloaded\"") && screen.contains("\"NEWCOMER\""), screen);
            // With no active list in menu.json, the menu shows the new folder's display name in
            // capitals and not the deleted olivin.
            assertFalse(screen.contains("OLIVIN"), screen);
        }
    }
}
