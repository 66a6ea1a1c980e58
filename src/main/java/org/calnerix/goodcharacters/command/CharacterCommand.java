/*
 * Registers the /character command tree and the /choose character alias with Brigadier. Opening
 * the menu checks, in order, for a player source, for a prior selection without the reselect
 * permission, for an empty active list, and for a client able to receive the menu packet. It then
 * sends one card per active character, carrying its texture bytes. The reload and select
 * subcommands are gated by method_9259(2). Select hands the id and target to CharacterApplicator
 * and refreshes buffs only on success. Each handler returns 1 on success and 0 on failure.
 */
package org.calnerix.goodcharacters.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import org.calnerix.goodcharacters.apply.CharacterApplicator;
import org.calnerix.goodcharacters.buffs.BuffApplicator;
import org.calnerix.goodcharacters.config.CharacterDefinition;
import org.calnerix.goodcharacters.config.CharacterRegistry;
import org.calnerix.goodcharacters.network.OpenCharacterMenuPayload;
import org.calnerix.goodcharacters.permissions.PermissionChecker;
import org.calnerix.goodcharacters.store.SelectionStore;

public final class CharacterCommand {

    /**
     * Checked only once a player already has a stored selection; holding it lets them open the
     * menu again.
     */
    public static final String RESELECT_PERMISSION = "goodcharacters.reselect";

    /**
     * Builds the suggestions from the active list on every request, so a reload shows up at once;
     * the id argument still accepts any word and leaves validation to CharacterApplicator.
     */
    private static final SuggestionProvider<class_2168> CHARACTER_IDS = (ctx, builder) -> {
        for (CharacterDefinition def : CharacterRegistry.getActiveCharacters()) builder.suggest(def.id);
        return builder.buildFuture();
    };

    private CharacterCommand() {}

    public static void register() {
        // registerCommands runs each time the event fires, adding both trees to the dispatcher it
        // is given.
        CommandRegistrationCallback.EVENT.register(CharacterCommand::registerCommands);
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher,
                                         class_7157 access,
                                         class_2170.class_5364 env) {
        // /character
        dispatcher.register(class_2170.method_9247("character")
            .executes(CharacterCommand::executeOpen)
            .then(class_2170.method_9247("reload")
                .requires(source -> source.method_9259(2))
                .executes(CharacterCommand::executeReload))
            .then(class_2170.method_9247("select")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("id", StringArgumentType.word())
                    .suggests(CHARACTER_IDS)
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(CharacterCommand::executeSelectFor)))));

        // /choose character
        dispatcher.register(class_2170.method_9247("choose")
            .then(class_2170.method_9247("character")
                .executes(CharacterCommand::executeOpen)));
    }

    private static int executeOpen(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        // A null player means the source is not a player, so it gets an error instead of a menu.
        if (player == null) {
            ctx.getSource().method_9213(class_2561.method_43470("Only a player can use this command.")
                .method_27692(class_124.field_1061));
            return 0;
        }

        // Only players with a stored selection face the permission check; those without one go
        // straight on.
        if (SelectionStore.hasSelected(player.method_5667())
                && !PermissionChecker.hasPermission(ctx.getSource(), RESELECT_PERMISSION)) {
            player.method_7353(class_2561.method_43470("You have already chosen your character.")
                .method_27692(class_124.field_1061), false);
            return 0;
        }

        List<CharacterDefinition> active = CharacterRegistry.getActiveCharacters();
        if (active.isEmpty()) {
            player.method_7353(class_2561.method_43470("No characters available.")
                .method_27692(class_124.field_1061), false);
            return 0;
        }

        // The menu needs the client mod to receive the packet.
        if (!ServerPlayNetworking.canSend(player, OpenCharacterMenuPayload.ID)) {
            player.method_7353(class_2561.method_43470("Install the Cobblemon Characters mod on your client to choose.")
                .method_27692(class_124.field_1061), false);
            return 0;
        }

        // Reaching this point means the client can take the packet, so textures are read from disk
        // only for players who can show them. A null from readTexture becomes a card with no skin.
        List<OpenCharacterMenuPayload.Card> cards = new ArrayList<>(active.size());
        for (CharacterDefinition def : active) {
            cards.add(new OpenCharacterMenuPayload.Card(def.id, def.displayNameOrId(), def.slim,
                    CharacterRegistry.readTexture(def)));
        }

        // Title and subtitle come from the menu config installed by the last load or reload.
        ServerPlayNetworking.send(player, new OpenCharacterMenuPayload(
            CharacterRegistry.getMenu().title,
            CharacterRegistry.getMenu().subtitle,
            cards
        ));
        return 1;
    }

    private static int executeReload(CommandContext<class_2168> ctx) {
        try {
            CharacterRegistry.reload();
            // The count covers every loaded folder, not just active ones: with four folders and
            // two ids in menu.json, it still reports 4.
            ctx.getSource().method_9226(
                () -> class_2561.method_43470("Cobblemon Characters reloaded: " + CharacterRegistry.count() + " character(s).")
                            .method_27692(class_124.field_1060), true);
            return 1;
        } catch (Exception e) {
            // Exceptions without a message show as "Reload failed: null".
            ctx.getSource().method_9213(class_2561.method_43470("Reload failed: " + e.getMessage())
                .method_27692(class_124.field_1061));
            return 0;
        }
    }

    private static int executeSelectFor(CommandContext<class_2168> ctx) {
        // Argument resolution and apply share one try, so an unknown player or any exception from
        // apply ends in an "Error:" message with result 0.
        try {
            String id = StringArgumentType.getString(ctx, "id");
            class_3222 target = class_2186.method_9315(ctx, "player");
            boolean ok = CharacterApplicator.apply(ctx.getSource().method_9211(), target, id, false);
            if (ok) {
                // Buffs are refreshed only after apply returns true; a false return only reports
                // "Could not apply" and returns 0.
                BuffApplicator.refreshNow(target);
                ctx.getSource().method_9226(
                    () -> class_2561.method_43470("Applied '" + id + "' to " + target.method_5477().getString())
                                .method_27692(class_124.field_1060), true);
                return 1;
            }
            ctx.getSource().method_9213(class_2561.method_43470("Could not apply '" + id + "'.")
                .method_27692(class_124.field_1061));
            return 0;
        } catch (Exception e) {
            ctx.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage())
                .method_27692(class_124.field_1061));
            return 0;
        }
    }
}
