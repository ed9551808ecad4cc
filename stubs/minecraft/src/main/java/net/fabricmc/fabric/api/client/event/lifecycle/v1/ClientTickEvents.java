// Stand-in for Fabric API's ClientTickEvents: the game fires END_CLIENT_TICK at the end of every client tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() {}

    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class Event {
        private final List<EndTick> listeners = new ArrayList<>();

        public void register(EndTick listener) {
            listeners.add(listener);
        }

        /** In the order registered; a listener registered meanwhile runs from the next tick on. */
        public void invoke(Minecraft client) {
            for (EndTick listener : List.copyOf(listeners)) {
                listener.onEndTick(client);
            }
        }
    }
}
