/*
 * Drives the mod end to end through Main: startGame runs the entrypoints once, then each test
 * feeds lines such as join, break, play, hud and slash commands. Results are read back from the
 * drawn HUD lines, the PriveTraClient fields and the two JSON files under
 * config/mining-efficiency. All tests share one static client, so freshStart leaves any world,
 * waits out the notice, deletes both files and fires CLIENT_STARTED again to bring STATS and
 * CONFIG back to their defaults.
 */
package com.privetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/** The mod's jobs, played through the stand-in game as its host program does. */
class PriveTraClientTest {
    /**
     * Resolves against the config folder of the working directory, as getConfigDir returns it
     * here, so the tests read and delete the files the mod saves.
     */
    private static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("mining-efficiency");
    private static final Path STATS_FILE = DIR.resolve("stats.json");
    private static final Path CONFIG_FILE = DIR.resolve("config.json");

    @BeforeAll
    static void startGame() throws Exception {
        // Runs once for the whole class, since Main.start creates each client entrypoint and hands
        // it the one static dispatcher.
        Main.start();
    }

    /** Every test begins outside a world, with no notice showing, from the defaults the mod loads without files. */
    @BeforeEach
    void freshStart() throws Exception {
        // Leaving fires DISCONNECT, which saves the stats, and resuming clears a pause left by a
        // test; both come before the deletes so that save cannot leave a stats file behind.
        play("leave", "resume");
        // A notice from the previous test could otherwise still show in this test's HUD frames; it
        // is polled every 50 ms.
        while (PriveTraClient.TOAST.isActive()) {
            Thread.sleep(50);
        }
        Files.deleteIfExists(STATS_FILE);
        Files.deleteIfExists(CONFIG_FILE);
        // Firing CLIENT_STARTED with no files on disk is what resets STATS and CONFIG to their
        // defaults.
        restartClient();
    }

    @Test
    void startShowsSavedFilesAndDefaultsWithoutThem() throws Exception {
        // 5 plain plus 2 deepslate is 7 diamonds against a goal of 14, so the bar is 50% with 10
        // of its 20 cells filled.
        Files.writeString(STATS_FILE, "{\"counter\": {\"blocksBroken\": 40, \"diamondOreBroken\": 5,"
                + " \"deepslateDiamondOreBroken\": 2}, \"goal\": 14}");
        Files.writeString(CONFIG_FILE, "{\"hudAnchor\": \"TOP_RIGHT\"}");
        restartClient();
        play("join");
        assertEquals(List.of("Mining Efficiency", "Diamantes: 7   Bloques: 40", "Diamantes/h: 0.0   Bloques/h: 0.0",
                "Sesion: 0s", "Objetivo: 7 / 14", "[##########..........] 50.00%", "ETA: Calculando..."), hudText());
        // The panel is 206 x 78 at scale 1, so at TOP_RIGHT with a 4 px margin its far corner is
        // 960 - 4 = 956 across and 4 + 78 = 82 down.
        assertTrue(play("hud").get(0).endsWith("to (956, 82)"));

        Files.delete(STATS_FILE);
        Files.delete(CONFIG_FILE);
        restartClient();
        assertEquals("Diamantes: 0   Bloques: 0", hudText().get(1));
        // With no config file the anchor is back to the default, whose fill starts at the 4 px
        // margin in the top-left corner.
        assertTrue(play("hud").get(0).startsWith("fill #B0000000 (4, 4) to "));
    }

    @Test
    void breaksCountIntoTotalsAndTheSessionWhileJoined() throws Exception {
        // In a singleplayer world each break fires both the client and the server-thread event,
        // yet each block counts once. The break before join still reaches the totals (3 diamonds,
        // 4 blocks), while the session counts only the three breaks after join.
        play("break minecraft:diamond_ore", "join", "break minecraft:stone", "break minecraft:diamond_ore",
                "break minecraft:deepslate_diamond_ore");
        List<String> lines = hudText();
        assertEquals("Diamantes: 3   Bloques: 4", lines.get(1));
        // The last HUD line is the notice for the latest break.
        assertEquals("+1 Deepslate Diamond Ore", lines.get(lines.size() - 1));
        MiningCounter session = PriveTraClient.SESSION.counter();
        assertEquals(List.of(3L, 1L, 1L), List.of(session.getBlocksBroken(), session.getDiamondOreBroken(),
                session.getDeepslateDiamondOreBroken()));

        // 1.6 s of ticks is enough for that notice to go away.
        play("play 1.6");
        assertFalse(hudText().contains("+1 Deepslate Diamond Ore"));
        play("leave");
        String saved = Files.readString(STATS_FILE);
        // Leaving writes the totals: 2 plain and 1 deepslate diamond ore.
        assertTrue(saved.contains("\"diamondOreBroken\": 2") && saved.contains("\"deepslateDiamondOreBroken\": 1"), saved);

        // On a multiplayer server the break is seen on the client alone.
        play("join server", "break minecraft:diamond_ore");
        // The new session starts from zero, so it holds 1 diamond, while the totals carry on from
        // 4 to 5 blocks.
        assertEquals(List.of(1L, 5L), List.of(PriveTraClient.SESSION.counter().getTotalDiamondOre(),
                PriveTraClient.STATS.counter().getBlocksBroken()));
    }

    @Test
    void joinedUnpausedTicksAddTimeAndSaveEveryTwentySeconds() throws Exception {
        // play ticks every 50 ms for 2 s of wall time, so elapsed is checked against a window of
        // 1,800 to 2,500 ms rather than an exact value.
        play("join", "play 2");
        long elapsed = PriveTraClient.SESSION.getElapsedMillis();
        assertTrue(elapsed >= 1_800 && elapsed <= 2_500, "elapsed " + elapsed);
        // Ticks while paused add no time and trigger no save.
        play("pause", "play 1");
        assertEquals(elapsed, PriveTraClient.SESSION.getElapsedMillis());
        assertFalse(Files.exists(STATS_FILE));

        // 2 + 19 = 21 s of unpaused play passes the 20 s mark, so a save has happened and the
        // total is at least 20,000 ms.
        play("resume", "play 19");
        assertTrue(Files.exists(STATS_FILE));
        assertTrue(PriveTraClient.STATS.getTotalElapsedMillis() >= 20_000);

        Files.delete(STATS_FILE);
        // Leaving saves at once and drops the session to null.
        play("leave");
        assertTrue(Files.exists(STATS_FILE));
        assertNull(PriveTraClient.SESSION);

        Files.delete(STATS_FILE);
        // Stopping the client saves as well, even outside a world.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().on(Minecraft.getInstance());
        assertTrue(Files.exists(STATS_FILE));
    }

    @Test
    void hudDrawsItsLinesInOrderOnlyInAWorldAndWhenOn() throws Exception {
        // Outside a world the HUD element draws nothing at all.
        assertEquals(List.of(), play("hud"));
        play("join");
        List<String> frame = play("hud");
        // The text follows the first two draw calls; it starts 4 px inside the 4 px margin and
        // steps down 10 px a line.
        assertEquals(List.of("text #FFFFFFFF (8, 8) Mining Efficiency", "text #FFE0E0E0 (8, 18) Diamantes: 0   Bloques: 0",
                "text #FFE0E0E0 (8, 28) Diamantes/h: 0.0   Bloques/h: 0.0", "text #FFE0E0E0 (8, 38) Sesion: 0s"),
                frame.subList(2, frame.size()));

        // A goal adds three lines (progress, bar, ETA), which makes 7.
        PriveTraClient.STATS.setGoal(4);
        assertEquals(List.of("Objetivo: 0 / 4", "[....................] 0.00%", "ETA: Calculando..."), hudText().subList(4, 7));

        // Bottom-left at half size: 7 lines, the longest of 33 characters, make a 206 x 78 panel, 103 x 39 on screen.
        PriveTraClient.CONFIG.hudAnchor = MiningConfig.HudAnchor.BOTTOM_LEFT;
        PriveTraClient.CONFIG.hudScale = 0.5f;
        // The 4 px margin halves too: x runs from 2 to 2 + 103 = 105 and y from 540 - 2 - 39 = 499
        // to 538.
        assertEquals("fill #B0000000 (2, 499) to (105, 538)", play("hud").get(0));

        // With the HUD off, even a joined world gives an empty frame.
        PriveTraClient.CONFIG.hudEnabled = false;
        assertEquals(List.of(), play("hud"));
    }

    @Test
    void goalCommandsSetShowAndClearTheGoal() throws Exception {
        assertEquals(List.of("No hay ningun objetivo establecido. Usa /privetra goal <cantidad>."), play("/privetra goal"));
        assertEquals(List.of("Objetivo establecido en 10 menas de diamante."), play("/privetra goal 10"));
        // Setting a goal saves the stats file at once, with no world joined.
        assertTrue(Files.readString(STATS_FILE).contains("\"goal\": 10"));

        // Breaks outside a world still count toward the goal: 1 plain plus 1 deepslate gives 2 of
        // 10, 20.00%, with 8 left.
        play("break minecraft:diamond_ore", "break minecraft:deepslate_diamond_ore");
        assertEquals(List.of("Objetivo: 2 / 10 (20.00%) - Restantes: 8"), play("/privetra goal"));

        assertEquals(List.of("Objetivo eliminado."), play("/privetra goal clear"));
        // Clearing writes goal 0, which is then read as no goal.
        assertTrue(Files.readString(STATS_FILE).contains("\"goal\": 0"));
        assertEquals(List.of("No hay ningun objetivo establecido. Usa /privetra goal <cantidad>."), play("/privetra goal"));
    }

    @Test
    void resetCommandsClearTotalsOrTheSession() throws Exception {
        // Half a second of play gives the session some time before the reset.
        play("/privetra goal 5", "join", "break minecraft:diamond_ore", "play 0.5");
        assertEquals(List.of("Sesion reiniciada."), play("/privetra reset session"));
        assertEquals(0, PriveTraClient.SESSION.getElapsedMillis());
        assertEquals(0, PriveTraClient.SESSION.counter().getBlocksBroken());
        // Resetting the session zeroes its time and counts but leaves the totals, which still hold
        // the one block.
        assertEquals(1, PriveTraClient.STATS.counter().getBlocksBroken());

        play("break minecraft:stone");
        assertEquals(List.of("Estadisticas totales reiniciadas."), play("/privetra reset stats"));
        // Reloading from disk shows that the zeroed totals were saved, while the goal of 5
        // survives the stats reset.
        restartClient();
        List<String> lines = hudText();
        assertEquals(List.of("Diamantes: 0   Bloques: 0", "Objetivo: 0 / 5"), List.of(lines.get(1), lines.get(4)));
        assertEquals(0, PriveTraClient.STATS.getTotalElapsedMillis());
    }

    @Test
    void hudCommandsChangeTheFrameAndAreSaved() throws Exception {
        play("join");
        assertEquals(List.of("HUD desactivado."), play("/privetra hud toggle"));
        assertEquals(List.of(), play("hud"));
        // Toggling saves the config at once.
        assertTrue(Files.readString(CONFIG_FILE).contains("\"hudEnabled\": false"));
        // Toggling again turns the HUD back on before the scale and position checks.
        play("/privetra hud toggle");

        assertEquals(List.of("Escala del HUD: 2.0"), play("/privetra hud scale 2"));
        assertEquals(List.of("Posicion del HUD: BOTTOM_RIGHT"), play("/privetra hud position bottom-right"));
        assertTrue(play("hud").get(0).endsWith(" to (952, 532)"));
        restartClient();
        // Four lines give a 206 x 48 panel (78 for seven, 10 less a line), doubled to 412 x 96
        // with an 8 px margin. It spans (952 - 412, 532 - 96) = (540, 436) to (960 - 8, 540 - 8) =
        // (952, 532), and it is unchanged after the restart because both settings were saved.
        assertEquals("fill #B0000000 (540, 436) to (952, 532)", play("hud").get(0));
    }

    @Test
    void badArgumentsAreRefusedBeforeAnyHandler() throws Exception {
        // Each bad word is refused while the argument is parsed: -1 is below the goal's minimum, 9
        // above the scale's maximum, and abc is not a number.
        for (String command : List.of("/privetra goal -1", "/privetra hud scale 9", "/privetra goal abc")) {
            List<String> out = play(command);
            assertTrue(out.size() == 1 && out.get(0).startsWith("Error: "), command + " gave " + out);
        }
        assertFalse(PriveTraClient.STATS.hasGoal());
        assertEquals(1.0f, PriveTraClient.CONFIG.hudScale);
        // No handler ran, so neither file was written.
        assertFalse(Files.exists(STATS_FILE) || Files.exists(CONFIG_FILE));
    }

    @Test
    void corruptOrEmptyStatsGiveDefaultsAndTheNextSaveReplacesThem() throws Exception {
        // Truncated JSON and an empty file both load as defaults instead of failing the start.
        for (String content : List.of("{ \"counter\": [", "")) {
            Files.writeString(STATS_FILE, content);
            restartClient();
            assertEquals(0, PriveTraClient.STATS.counter().getBlocksBroken());
        }
        // The goal command's save overwrites the bad file, so the next load reads 3.
        play("/privetra goal 3");
        restartClient();
        assertEquals(3, PriveTraClient.STATS.getGoal());
    }

    private static void restartClient() throws Exception {
        // The folder is made first so that tests can write their files into it before firing the
        // event.
        Files.createDirectories(DIR);
        ClientLifecycleEvents.CLIENT_STARTED.invoker().on(Minecraft.getInstance());
    }

    /**
     * Runs each line in turn through Main.run and gathers everything shown, so several lines
     * return their outputs joined in order.
     */
    private static List<String> play(String... lines) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            Main.run(line, out::add);
        }
        return out;
    }

    /** The strings drawn in one HUD frame. */
    private static List<String> hudText() throws InterruptedException {
        // Keeps only text calls and strips the "text #colour (x, y) " prefix, leaving the drawn
        // string.
        return play("hud").stream().filter(l -> l.startsWith("text ")).map(l -> l.replaceFirst("text \\S+ \\(.*?\\) ", "")).toList();
    }
}
