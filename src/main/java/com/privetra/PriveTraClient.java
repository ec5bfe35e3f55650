/*
 * Wires the mod into client events. It loads stats and config at startup, opens a fresh session on
 * each join and drops it on disconnect. It counts broken blocks and diamond ores into both the
 * all-time and session counters, and times unpaused play on each tick. The static fields are the
 * state the HUD and the commands read; stats are saved by a 20-second played-time autosave, on
 * disconnect, on shutdown and by commands.
 */
package com.privetra;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PriveTraClient implements ClientModInitializer {
    public static final String MOD_ID = "mining-efficiency";
    public static final Logger LOGGER = LoggerFactory.getLogger("Mining Efficiency");

    /** Cada cuánto se guardan las estadísticas mientras jugamos (en ms). */
    private static final long AUTOSAVE_INTERVAL_MILLIS = 20_000;

    /**
     * Tope por tick. Evita que el tiempo cronometrado salte de golpe si un tick
     * tarda demasiado.
     */
    private static final long MAX_TICK_DELTA_MILLIS = 1_000;

    private static final MiningStorage STORAGE = new MiningStorage();

    // Estadísticas acumuladas y configuración: se cargan en CLIENT_STARTED.
    public static MiningStats STATS;
    /**
     * STATS and CONFIG stay null until CLIENT_STARTED. The block-break listener and the HUD read
     * them directly and rely on that load having run first.
     */
    public static MiningConfig CONFIG;

    // Sesión actual: solo vive mientras estés conectado a un mundo o servidor.
    public static MiningSession SESSION;

    public static final MiningToast TOAST = new MiningToast();

    /**
     * lastTickAtMillis is the wall-clock baseline for the next tick's delta.
     * millisSinceLastAutosave counts played time since the last periodic save.
     */
    private static long lastTickAtMillis;
    private static long millisSinceLastAutosave;

    @Override
    public void onInitializeClient() {
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            STATS = STORAGE.loadStats();
            CONFIG = STORAGE.loadConfig();
            LOGGER.info("[Mining Efficiency] Estadisticas cargadas: {} menas de diamante en total.",
                    STATS.counter().getTotalDiamondOre());
        });

        // Último respiro de guardado al cerrar el juego.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> saveStats());

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            SESSION = new MiningSession();
            SESSION.start();
            // Moving the baseline to now keeps the time before joining out of the first tick's
            // delta.
            lastTickAtMillis = System.currentTimeMillis();
            millisSinceLastAutosave = 0;
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Saves before clearing SESSION. Once SESSION is null, the tick handler stops timing
            // and breaks count only toward the totals.
            saveStats();
            SESSION = null;
        });

        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);

        // Every block the player breaks counts toward the totals. The session counts only while connected.
        ClientPlayerBlockBreakEvents.AFTER.register((level, player, pos, state) -> {
            STATS.counter().recordBlockBroken();
            if (SESSION != null) {
                SESSION.counter().recordBlockBroken();
            }

            boolean isDiamondOre = state.is(Blocks.DIAMOND_ORE);
            boolean isDeepslateDiamondOre = state.is(Blocks.DEEPSLATE_DIAMOND_ORE);
            // Each ore was already counted as a block above, so the block count includes ores.
            if (isDiamondOre || isDeepslateDiamondOre) {
                STATS.counter().recordDiamondOreBroken(isDeepslateDiamondOre);
                if (SESSION != null) {
                    SESSION.counter().recordDiamondOreBroken(isDeepslateDiamondOre);
                }

                if (CONFIG.breakNotificationEnabled) {
                    TOAST.show("+1 " + (isDeepslateDiamondOre ? "Deepslate Diamond Ore" : "Diamond Ore"));
                }
            }
        });

        MiningHud.register();
        MiningCommands.register();
    }

    private void onClientTick(Minecraft minecraft) {
        // Solo se cronometra mientras haya un mundo cargado y el juego no esté pausado.
        if (SESSION == null || minecraft.player == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long delta = now - lastTickAtMillis;
        // The baseline moves before the pause check. While paused, each tick uses up its own time,
        // so the first tick after resuming adds about one tick, not the whole pause.
        lastTickAtMillis = now;

        if (delta <= 0) {
            return;
        }
        // A long stall adds at most 1000 ms: a 5000 ms gap between ticks counts as 1000.
        delta = Math.min(delta, MAX_TICK_DELTA_MILLIS);

        if (minecraft.isPaused()) {
            return;
        }

        SESSION.addElapsedMillis(delta);
        STATS.addElapsedMillis(delta);

        // The autosave timer counts only played, capped time, so time spent paused does not bring
        // the next save closer.
        millisSinceLastAutosave += delta;
        if (millisSinceLastAutosave >= AUTOSAVE_INTERVAL_MILLIS) {
            millisSinceLastAutosave = 0;
            saveStats();
        }
    }

    /**
     * Does nothing until CLIENT_STARTED has loaded STATS.
     */
    public static void saveStats() {
        if (STATS != null) {
            STORAGE.saveStats(STATS);
        }
    }

    public static void saveConfig() {
        if (CONFIG != null) {
            STORAGE.saveConfig(CONFIG);
        }
    }

    /**
     * Puts a path under the mod's namespace; the HUD panel uses it as "panel".
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
