// Stand-in for Fabric API (not served here): only what the mod and host.GameHost call.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** True only when the player's client is the one with the mod and it has a receiver for id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        return player != null && class_310.method_1551().player == player && ClientPlayNetworking.hasReceiver(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        if (!canSend(player, payload.method_56479())) return;
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        if (received != null) ClientPlayNetworking.receive(received);
    }

    /** A packet that arrived from the player's client. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(player, player.server));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player, MinecraftServer server) {}
}
