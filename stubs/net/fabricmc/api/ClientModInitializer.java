package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint, which the loader creates and starts. */
public interface ClientModInitializer {
    void onInitializeClient();
}
