/*
 * Replays text lines as game events instead of launching the game: join, leave, break, play,
 * pause, resume and hud fire the registered Fabric events or set client state, and lines starting
 * with a slash go to the one dispatcher.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in host: does the part of the game and of the Fabric loader that the mod needs. It starts
 * the client entrypoints of fabric.mod.json, then plays the lines of standard input (see README).
 */
public final class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    /** True in a singleplayer world, whose integrated server runs in this process. */
    private static boolean singleplayer;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                run(line.trim(), System.out::println);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().on(Minecraft.getInstance());
    }

    /** The loader starts each client entrypoint, then the game hands out its dispatcher and starts. */
    public static void start() throws IOException, ReflectiveOperationException {
        // Only the client entrypoints are run, and each must be a plain class-name string, whereas
        // Fabric Loader also runs main entrypoints first and accepts object entries with an
        // adapter.
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
        ClientLifecycleEvents.CLIENT_STARTED.invoker().on(Minecraft.getInstance());
    }

    /** Plays one line; what the game would show goes to out. */
    public static void run(String line, Consumer<String> out) throws InterruptedException {
        Minecraft client = Minecraft.getInstance();
        String[] words = line.split("\\s+", 2);
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                client.player = new Object();
                singleplayer = words.length == 1;
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
            }
            case "leave" -> {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
                client.player = null;
                singleplayer = false;
            }
            case "break" -> {
                BlockState state = new BlockState(new Block(words[1]));
                ClientPlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(null, client.player, null, state);
                // A remote server breaks it in its own process; the integrated server on its own thread.
                if (singleplayer) {
                    Thread server = new Thread(() -> PlayerBlockBreakEvents.AFTER.invoker()
                            .afterBlockBreak(null, client.player, null, state, null), "Server thread");
                    server.start();
                    server.join();
                }
            }
            case "play" -> {
                long end = System.currentTimeMillis() + Math.round(Double.parseDouble(words[1]) * 1000);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "pause", "resume" -> client.paused = words[0].equals("pause");
            // A frame is drawn only when a hud line asks for one, not every frame as in the game.
            case "hud" -> HudElementRegistry.render(new GuiGraphicsExtractor(out), DeltaTracker.ZERO);
            default -> {
                if (!line.startsWith("/")) {
                    out.accept("Unknown line: " + line);
                    return;
                }
                try {
                    DISPATCHER.execute(line.substring(1), message -> out.accept(message.text()));
                } catch (CommandSyntaxException e) {
                    out.accept("Error: " + e.getMessage());
                }
            }
        }
    }
}
