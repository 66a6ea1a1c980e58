/*
 * Applies a chosen character to a player. It looks up the definition, optionally checks its
 * permission node, runs its configured commands, records the choice in SelectionStore and confirms
 * it in a message. It returns false for an unknown id or a failed permission check, before any
 * command runs or anything is stored. It returns true once the selection is stored, and buff
 * refresh is left to the caller.
 */
package org.calnerix.goodcharacters.apply;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.calnerix.goodcharacters.GoodCharacters;
import org.calnerix.goodcharacters.config.CharacterDefinition;
import org.calnerix.goodcharacters.config.CharacterRegistry;
import org.calnerix.goodcharacters.permissions.PermissionChecker;
import org.calnerix.goodcharacters.store.SelectionStore;

public final class CharacterApplicator {
    private CharacterApplicator() {}

    /**
     * Applies a character: permission-gated, runs configured commands, persists
     * the player's selection, and notifies them. Does NOT refresh buffs — the
     * caller handles that.
     */
    public static boolean apply(MinecraftServer server, class_3222 player, String characterId, boolean enforcePermission) {
        CharacterDefinition def = CharacterRegistry.getCharacter(characterId);
        if (def == null) {
            player.method_7353(class_2561.method_43470("Invalid character.").method_27692(class_124.field_1061), true);
            return false;
        }

        // A null or blank permission means anyone may pick the character, and passing false for
        // enforcePermission skips the check entirely.
        if (enforcePermission && def.permission != null && !def.permission.isBlank()) {
            if (!PermissionChecker.hasPermission(player, def.permission)) {
                player.method_7353(class_2561.method_43470("You don't have permission for this character.").method_27692(class_124.field_1061), true);
                return false;
            }
        }

        // Commands run before the selection is stored. A command that throws is only logged, so it
        // never stops the selection from being recorded.
        runCommands(server, player, def);

        SelectionStore.set(player.method_5667(), def.id);

        player.method_7353(
                class_2561.method_43470("Character selected: ")
                        .method_27692(class_124.field_1060)
                        .method_10852(class_2561.method_43470(def.displayNameOrId()).method_27692(class_124.field_1054)),
                true
        );
        return true;
    }

    private static void runCommands(MinecraftServer server, class_3222 player, CharacterDefinition def) {
        List<String> commands = def.commands;
        if (commands == null || commands.isEmpty()) {
            return;
        }

        String playerName = player.method_5477().getString();
        String playerUuid = player.method_5845();

        for (String command : commands) {
            if (command == null || command.isBlank()) continue;
            // Placeholders are replaced literally. For example, "/give {player} apple" for a
            // player named Steve becomes "give Steve apple" once the leading slash is stripped
            // below.
            String parsed = command
                    .replace("{player}", playerName)
                    .replace("%player%", playerName)
                    .replace("{uuid}", playerUuid)
                    .replace("%uuid%", playerUuid)
                    .replace("{character}", def.id)
                    .replace("{display_name}", def.displayNameOrId())
                    .trim();
            if (parsed.startsWith("/")) parsed = parsed.substring(1).trim();
            if (parsed.isEmpty()) continue;
            try {
                // Every command runs with the source returned by server.method_3739(), not one
                // built from the player.
                server.method_3734().method_44252(server.method_3739(), parsed);
            } catch (Exception e) {
                GoodCharacters.LOGGER.warn("[cobblemon-characters] Failed to run command '{}' for '{}': {}", parsed, playerName, e.getMessage());
            }
        }
    }
}
