/*
 * Sets up the mod at start: it loads the character definitions, registers both payload types, then
 * installs a receiver that turns a client's SelectCharacterPayload into an applied character. The
 * receiver moves the work onto the server through execute. It drops ids the registry does not mark
 * active, and it blocks a second pick unless the player holds the reselect permission. A
 * successful apply is followed at once by a buff refresh. Stored selections are loaded when the
 * server has started and saved while it is stopping.
 */
package org.calnerix.goodcharacters;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import org.calnerix.goodcharacters.apply.CharacterApplicator;
import org.calnerix.goodcharacters.buffs.BuffApplicator;
import org.calnerix.goodcharacters.command.CharacterCommand;
import org.calnerix.goodcharacters.config.CharacterRegistry;
import org.calnerix.goodcharacters.config.ConfigPaths;
import org.calnerix.goodcharacters.network.OpenCharacterMenuPayload;
import org.calnerix.goodcharacters.network.SelectCharacterPayload;
import org.calnerix.goodcharacters.permissions.PermissionChecker;
import org.calnerix.goodcharacters.store.SelectionStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodCharacters implements ModInitializer {
    public static final String MOD_ID = "cobblemon_characters";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Cobblemon Characters initializing...");

        ConfigPaths.initOnce();
        CharacterRegistry.load();

        // Payloads
        OpenCharacterMenuPayload.register();
        SelectCharacterPayload.register();

        // Server -> receive selection from client
        ServerPlayNetworking.registerGlobalReceiver(SelectCharacterPayload.ID, (payload, ctx) -> {
            class_3222 player = ctx.player();
            String id = payload.characterId();
            // The player and id are read from the packet first. The checks and the apply run
            // inside the scheduled task, so they see registry and store state on the server's
            // side.
            ctx.server().execute(() -> {
                // Ignore selections for characters that are not active.
                if (!CharacterRegistry.isActive(id)) return;

                // allow re-select only with permission
                if (SelectionStore.hasSelected(player.method_5667()) && !PermissionChecker.hasPermission(player, CharacterCommand.RESELECT_PERMISSION)) {
                    return;
                }
                boolean applied = CharacterApplicator.apply(ctx.server(), player, id, true);
                // Instant buff refresh on successful (re-)selection, no tick wait.
                if (applied) {
                    BuffApplicator.refreshNow(player);
                }
            });
        });

        CharacterCommand.register();
        BuffApplicator.register();

        ServerLifecycleEvents.SERVER_STARTED.register(SelectionStore::load);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> SelectionStore.save());

        LOGGER.info("Cobblemon Characters ready ({} character(s)).", CharacterRegistry.count());
    }
}
