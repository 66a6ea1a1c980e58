/*
 * Checks the client menu as the host prints it. Each card shows a portrait model and a SELECT
 * button, and the grid positions change with the window size. Also covered are the per-card
 * arm-model toggle, the placeholders for a bad or oversized texture, and that textures are freed
 * on disconnect. The helpers count regex matches and collect SELECT positions in printed order.
 */
package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.click;
import static org.calnerix.goodcharacters.RunningHost.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: the menu screen on the client. */
class ScreenTest {
    @TempDir
    Path game;

    @Test
    void menuShowsTheCardsAndSelectSendsTheIdAndCloses() throws Exception {
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            String screen = host.send("Steve /character", "screen");
            // With the seeded defaults, all four characters are shown, each with one loaded
            // texture.
            assertTrue(screen.contains("CharacterSelectScreen, 4 texture(s)") && screen.contains("text \"Choose your character\""), screen);
            assertEquals(4, count(screen, "model arms 4px at \\d+,\\d+ texture cobblemon_characters:portrait/"));
            assertEquals(4, count(screen, "text \"SELECT\""));
            // The click hits KYAN's button; the next dump shows no screen and no textures held.
            assertTrue(host.send(click(screen, "KYAN", "SELECT")).contains("[Steve] (green) Character selected: Kyan"));
            assertTrue(host.send("screen").contains("screen 480x270: none, 0 texture(s)"));
        }
    }

    @Test
    void gridScalesWithTheWindowDownToTheFloorThenOneColumn() throws Exception {
        try (RunningHost host = new RunningHost(game, false)) {
            // The second line opens the menu without dumping it, so the first dump below is at the
            // default 480x270.
            host.send("join Steve", "Steve /character");
            // 4 cards at 480x270: four columns at 0.69.
            assertEquals(List.of("69,206", "183,206", "297,206", "411,206"), selects(host.send("screen")));
            config(game, "menu.json", "{\"active\": [\"kyan\", \"olivin\", \"sapphire\"]}");
            host.send("console character reload", "Steve /character");
            // computeLayout's worked examples: 3 columns at 0.96 in 500x300, one column at the 0.6 floor in 300x300.
            assertEquals(List.of("93,249", "249,249", "405,249"), selects(host.send("screen 500 300")));
            // One column: the x stays at 150, and the rows are 134 apart (154, 288, 422).
            assertEquals(List.of("150,154", "150,288", "150,422"), selects(host.send("screen 300 300")));
        }
    }

    @Test
    void toggleChangesOnlyThatPreviewAndEscapeKeepsTheMenu() throws Exception {
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            // Clicks OLIVIN's toggle text, then esc, then dumps; esc leaves the menu open.
            String toggled = host.send(click(host.send("Steve /character", "screen"), "OLIVIN", "< CLASSIC >"), "esc", "screen");
            assertEquals(1, count(toggled, "text \"< SLIM >\""));
            // Only olivin's portrait switches to 3px arms, and the other three keep 4px.
            assertEquals(1, count(toggled, "model arms 3px at \\S+ texture cobblemon_characters:portrait/olivin_"));
            assertEquals(3, count(toggled, "model arms 4px"));
            assertTrue(toggled.contains("CharacterSelectScreen") && !toggled.contains("Character selected"), toggled);
        }
    }

    @Test
    void portraitsShowTheirStateAndTexturesAreFreedOnDisconnect() throws Exception {
        // 'not a png' as the texture gives a portrait drawn as '?'.
        config(game, "characters/broken/character.json", "{}");
        config(game, "characters/broken/texture.png", "not a png");
        // The display_name is blank, yet the banner reads HUGE, from the folder id.
        config(game, "characters/huge/character.json", "{\"display_name\": \" \"}");
        // 512 KiB plus one byte of zeros; this portrait shows '...' instead of a model.
        Files.write(game.resolve("config/cobblemon-characters/characters/huge/texture.png"), new byte[512 * 1024 + 1]);
        config(game, "menu.json", "{\"active\": [\"broken\", \"huge\", \"kyan\"]}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve");
            String screen = host.send("Steve /character", "screen");
            // The line after each banner shows the portrait state: '?' for broken, '...' for huge
            // and a model for kyan.
            assertTrue(screen.matches("(?s).*\"BROKEN\" at \\S+\ntext \"\\?\".*\"HUGE\" at \\S+\ntext \"\\.\\.\\.\".*\"KYAN\" at \\S+\nmodel .*"), screen);
            // Only kyan's texture is loaded.
            assertTrue(screen.contains("1 texture(s)"), screen);
            // Disconnecting closes the menu and releases its texture.
            assertTrue(host.send("disconnect", "screen").contains("none, 0 texture(s)"));
            // A new player's menu again holds one texture, not two.
            assertTrue(host.send("join Bob", "Bob /character", "screen").contains("CharacterSelectScreen, 1 texture(s)"));
        }
    }

    /**
     * Counts the matches of the pattern in the text.
     */
    private static int count(String text, String regex) {
        return (int) Pattern.compile(regex).matcher(text).results().count();
    }

    /**
     * The coordinates after each SELECT text, in the order the screen printed them.
     */
    private static List<String> selects(String screen) {
        return Pattern.compile("text \"SELECT\" at (\\S+)").matcher(screen).results().map(m -> m.group(1)).toList();
    }
}
