/*
 * Runs the host on a game folder with a character whose config lists buffs, picks that character
 * for a player, then reads the printed effect list. One test steps one tick at a time for 100
 * ticks and checks that speed is present at every tick, with its least remaining time at 21. The
 * other checks how duplicate, negative-amplifier, unknown and malformed effect entries end up
 * after 20 ticks.
 */
package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.config;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: the picked character's effects are kept on. */
class BuffTest {
    @TempDir
    Path game;

    @Test
    void effectsStayOnWithoutAGap() throws Exception {
        config(game, "characters/kyan/character.json", "{\"buffs\": [{\"effect\": \"speed\", \"amplifier\": 1}]}");
        try (RunningHost host = new RunningHost(game, false)) {
            host.send("join Steve", "console character select kyan Steve");
            // Starts at 60, so Math.min only drops once a lower remaining time is printed; the
            // expected least is 21.
            int lowest = 60;
            for (int tick = 1; tick <= 100; tick++) {
                // A fresh matcher reads only this tick's output, so find fails, and the tick is
                // named, if speed is missing for even one tick.
                Matcher left = Pattern.compile("minecraft:speed amplifier 1, (\\d+) ticks left").matcher(host.send("tick 1"));
                assertTrue(left.find(), "speed lapsed at tick " + tick);
                lowest = Math.min(lowest, Integer.parseInt(left.group(1)));
            }
            // Renewed to 60 at the 20-tick pass that finds it under 40 (at 20), so 21 is the least seen.
            assertTrue(lowest == 21, "lowest " + lowest);
        }
    }

    @Test
    void strongerEffectsStayNegativeAmplifiersAreZeroAndBadNamesAreSkipped() throws Exception {
        config(game, "characters/kyan/character.json", "{\"buffs\": [{\"effect\": \"speed\", \"amplifier\": 2},"
            + " {\"effect\": \"speed\", \"amplifier\": 0}, {\"effect\": \"haste\", \"amplifier\": -3},"
            + " {\"effect\": \"Not An Id\"}, {\"effect\": \"minecraft:nothing\"}, {\"effect\": \"luck\"}]}");
        try (RunningHost host = new RunningHost(game, false)) {
            String effects = host.send("join Steve", "console character select kyan Steve", "tick 20");
            // Speed appears once, at amplifier 2, over the amplifier 0 entry; haste is raised from
            // -3 to 0; luck gets amplifier 0 with no amplifier given; bare names gain
            // 'minecraft:'. After 20 ticks each has 40 ticks left.
            assertTrue(effects.contains("effects of Steve: [minecraft:speed amplifier 2, 40 ticks left, "
                + "minecraft:haste amplifier 0, 40 ticks left, minecraft:luck amplifier 0, 40 ticks left]"), effects);
            // The two bad ids must be dropped before any apply step, so no failure line is
            // printed.
            assertFalse(effects.contains("Failed to apply effect"), effects);
        }
    }
}
