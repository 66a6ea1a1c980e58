// Stand-in for Fabric Loader / Fabric API (not served here): only what the mod and host.GameHost call.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT =
        new Event<>(listeners -> (handler, client) -> listeners.forEach(l -> l.onPlayDisconnect(handler, client)));

    private ClientPlayConnectionEvents() {}

    /** handler: the client's network handler, which this stand-in does not have (null). */
    public interface Disconnect {
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
