// Stand-in for Fabric API (not served here): only what the mod and host.GameHost call.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static boolean hasReceiver(class_8710.class_9154<?> id) { return RECEIVERS.containsKey(id); }

    /** Sends from the client's player to the server. */
    public static void send(class_8710 payload) {
        class_3222 player = class_310.method_1551().player;
        // With no player this returns silently, while Fabric API throws IllegalStateException when
        // not in game.
        if (player == null) return;
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
        if (received != null) ServerPlayNetworking.receive(player, received);
    }

    /** A packet that arrived from the server. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Holds only the client; Fabric's context also has the player and a response sender.
     */
    public record Context(class_310 client) {}
}
