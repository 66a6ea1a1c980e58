/*
 * Keeps the effects of each player's selected character active by reapplying short-lived effects.
 * A tick handler runs every REFRESH_INTERVAL_TICKS and walks the server's player list, while
 * refreshNow lets the selection handler apply them at once. For each player the selection id is
 * resolved through SelectionStore and then CharacterRegistry. Any step that yields null or an
 * empty list ends the work for that player silently.
 */
package org.calnerix.goodcharacters.buffs;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.calnerix.goodcharacters.GoodCharacters;
import org.calnerix.goodcharacters.config.BuffSpec;
import org.calnerix.goodcharacters.config.CharacterDefinition;
import org.calnerix.goodcharacters.config.CharacterRegistry;
import org.calnerix.goodcharacters.store.SelectionStore;

public final class BuffApplicator {
    private BuffApplicator() {}

    /**
     * With a 60-tick effect, a 40-tick threshold and a 20-tick pass interval, a fresh effect is
     * seen at 40 ticks remaining and kept, then at 20 remaining and reapplied to 60. This way it
     * does not run out between passes while ticks keep coming.
     */
    private static final int REFRESH_INTERVAL_TICKS = 20;
    private static final int EFFECT_DURATION_TICKS = 60;
    private static final int REFRESH_THRESHOLD_TICKS = 40;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % REFRESH_INTERVAL_TICKS != 0) return;

            for (class_3222 player : server.method_3760().method_14571()) {
                applyBuffsToPlayer(player);
            }
        });
    }

    /**
     * Re-applies the player's selected character's buffs immediately,
     * bypassing the 1-second refresh interval.
     */
    public static void refreshNow(class_3222 player) {
        if (player == null) return;
        applyBuffsToPlayer(player);
    }

    private static void applyBuffsToPlayer(class_3222 player) {
        String selectedId = SelectionStore.getSelected(player.method_5667());
        if (selectedId == null) return;

        CharacterDefinition def = CharacterRegistry.getCharacter(selectedId);
        if (def == null) return;

        List<BuffSpec> buffs = def.buffs;
        if (buffs == null || buffs.isEmpty()) return;

        for (BuffSpec buff : buffs) {
            if (buff == null || buff.effect == null || buff.effect.isBlank()) continue;
            // Negative amplifiers are clamped to 0.
            applyPotionEffect(player, buff.effect, Math.max(0, buff.amplifier));
        }
    }

    private static void applyPotionEffect(class_3222 player, String effectName, int amplifier) {
        try {
            class_2960 effectId = class_2960.method_12829(effectName);
            // If method_12829 returns null, or the registry lookup comes back empty, the effect is
            // skipped without any log. Only thrown exceptions reach the error log below.
            if (effectId == null) return;

            Optional<class_6880.class_6883<class_1291>> maybeEntry =
                    class_7923.field_41174.method_55841(effectId);

            if (maybeEntry.isEmpty()) return;

            class_6880.class_6883<class_1291> entry = maybeEntry.get();

            class_1293 current = player.method_6112(entry);
            boolean needsUpdate;

            // An existing instance whose method_5578 value is above the configured amplifier is
            // left alone, and a lower one is replaced. An equal one is renewed only once its
            // method_5584 value drops under REFRESH_THRESHOLD_TICKS, so it is not reapplied on
            // every pass.
            if (current == null) {
                needsUpdate = true;
            } else if (current.method_5578() < amplifier) {
                needsUpdate = true;
            } else if (current.method_5578() == amplifier) {
                needsUpdate = current.method_5584() < REFRESH_THRESHOLD_TICKS;
            } else {
                needsUpdate = false;
            }

            if (!needsUpdate) return;

            class_1293 inst = new class_1293(
                    entry,
                    EFFECT_DURATION_TICKS,
                    amplifier,
                    false,
                    false,
                    true
            );
            player.method_6092(inst);
        } catch (Exception e) {
            GoodCharacters.LOGGER.error("[cobblemon-characters] Failed to apply effect '{}': {}", effectName, e.getMessage());
        }
    }
}
