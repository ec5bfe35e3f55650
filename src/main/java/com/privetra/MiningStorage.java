/*
 * Reads and writes two JSON files, stats.json and config.json, in a "mining-efficiency" folder
 * under the Fabric config directory, with one shared pretty-printing Gson. The load methods fall
 * back to new default objects when a file is missing, unreadable or malformed, so they never
 * return null. The save methods create the folder, write to a sibling ".tmp" file and then move it
 * over the target. Write failures are logged rather than thrown.
 */
package com.privetra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistencia en archivos JSON (stats.json y config.json) dentro de la carpeta de configuracion.
 *
 * Las escrituras son atomicas cuando el sistema lo permite (se escribe a un
 * archivo temporal y se mueve).
 */
public final class MiningStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path statsFile;
    private final Path configFile;
    private final Path directory;

    public MiningStorage() {
        // All three paths are resolved once here, so every later load and save uses the config
        // directory as it was at construction.
        this.directory = FabricLoader.getInstance().getConfigDir().resolve("mining-efficiency");
        this.statsFile = directory.resolve("stats.json");
        this.configFile = directory.resolve("config.json");
    }

    /** Carga las estadisticas guardadas, o unas vacias si no existen/estan corruptas. */
    public MiningStats loadStats() {
        MiningStats loaded = readJson(statsFile, MiningStats.class);
        return loaded != null ? loaded : new MiningStats();
    }

    public void saveStats(MiningStats stats) {
        writeJson(statsFile, stats);
    }

    /** Carga la configuracion guardada, o una por defecto si no existe/esta corrupta. */
    public MiningConfig loadConfig() {
        MiningConfig loaded = readJson(configFile, MiningConfig.class);
        return loaded != null ? loaded : new MiningConfig();
    }

    public void saveConfig(MiningConfig config) {
        writeJson(configFile, config);
    }

    private <T> T readJson(Path file, Class<T> type) {
        // A missing path, or one that is a directory, returns null without logging, so a first run
        // with no saved files stays quiet.
        if (!Files.isRegularFile(file)) return null;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file, which the callers treat like a missing file.
            return GSON.fromJson(reader, type);
        } catch (IOException | JsonSyntaxException e) {
            PriveTraClient.LOGGER.warn("[Mining Efficiency] No se pudo leer {}, se usaran valores por defecto.", file.getFileName(), e);
            return null;
        }
    }

    private void writeJson(Path file, Object value) {
        try {
            Files.createDirectories(directory);
            // The temporary name comes from the target, for example stats.json becomes
            // stats.json.tmp, in the same directory as the target file.
            Path tmp = directory.resolve(file.getFileName() + ".tmp");
            try (Writer writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(value, writer);
            }
            try {
                // An atomic replace means the target holds either the old or the new complete
                // JSON, never a half-written file.
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // This fallback still replaces the target, but without the all-or-nothing
                // guarantee.
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // After a failure the .tmp file may stay behind; the next save to the same file
            // truncates and reuses it.
            PriveTraClient.LOGGER.error("[Mining Efficiency] No se pudo guardar {}.", file.getFileName(), e);
        }
    }
}
