// Stand-in for Fabric API (not served here): only what the mod and host.GameHost call.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** The codecs of one direction. Every packet is encoded with its codec and decoded on the other side. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();

    private final Map<class_8710.class_9154<?>, class_9139<class_2540, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry playS2C() { return S2C; }

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
        codecs.put(id, codec);
    }

    /**
     * Encodes the payload into a buffer and decodes it as the receiving side does. A decode that
     * throws disconnects the client, and null is returned.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        class_9139<class_2540, T> codec = (class_9139<class_2540, T>) codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalStateException("Unregistered payload " + payload.method_56479().id());
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        try {
            return codec.decode(buf);
        } catch (RuntimeException e) {
            class_310.method_1551().disconnect("Failed to decode " + payload.method_56479().id() + ": " + e.getMessage());
            return null;
        }
    }
}
