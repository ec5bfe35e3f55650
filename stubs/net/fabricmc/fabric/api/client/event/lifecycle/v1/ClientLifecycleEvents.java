package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/** Stand-in for Fabric API's client lifecycle events, fired by the host when the game starts and stops. */
public final class ClientLifecycleEvents {
    public static final Event<Client> CLIENT_STARTED = new Event<>(listeners -> c -> listeners.forEach(l -> l.on(c)));
    public static final Event<Client> CLIENT_STOPPING = new Event<>(listeners -> c -> listeners.forEach(l -> l.on(c)));

    private ClientLifecycleEvents() {
    }

    @FunctionalInterface
    public interface Client {
        void on(Minecraft client);
    }
}
