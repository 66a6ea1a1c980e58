package org.calnerix.goodcharacters.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.calnerix.goodcharacters.GoodCharacters;
import org.calnerix.goodcharacters.network.OpenCharacterMenuPayload;

/**
 * Client entrypoint: receives the open-menu packet (with skin bytes), shows the
 * select screen, and frees GPU textures on disconnect.
 */
public class GoodCharactersClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The handler's work is queued with execute, so the screen switch and the texture caching
        // run together as one task on the client.
        ClientPlayNetworking.registerGlobalReceiver(OpenCharacterMenuPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                // Both steps are in the same task, so every card's texture is cached before the
                // new screen is next drawn.
                ctx.client().method_1507(new CharacterSelectScreen(payload));
                // Cache each card's skin to a GPU texture (it renders every frame). A card without
                // a skin gets no holder, so its portrait shows "...".
                for (OpenCharacterMenuPayload.Card card : payload.cards()) {
                    if (card.skin() != null) CharacterTextureCache.load(card.id(), card.skin());
                }
            })
        );

        // Cached textures are released on every disconnect, so a menu opened on a later server
        // loads its skins again.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CharacterTextureCache.disposeAll());

        GoodCharacters.LOGGER.info("Cobblemon Characters client ready.");
    }
}
