/*
 * Registers the client-only /privetra subcommands and maps each one to a handler that changes the
 * shared state held in PriveTraClient. The goal and totals live in STATS, the session in SESSION,
 * and display settings in CONFIG. Each handler that changes STATS or CONFIG saves it right away
 * through saveStats or saveConfig, then replies in chat; resetting the session saves nothing.
 * Every handler returns 1, the Brigadier result for one successful run.
 */
package com.privetra;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

/** Todos los comandos del mod, registrados en el cliente. */
public final class MiningCommands {
    private MiningCommands() {
    }

    /**
     * Builds the client-side /privetra command tree. Brigadier checks argument bounds
     * before any handler runs. The goal amount must be 0 or more, and the HUD scale must be
     * between 0.25 and 4.0.
     */
    public static void register() {
        // The callback runs when the client command dispatcher is built, so register must be
        // called during client init. The nested then calls form paths such as /privetra hud
        // position top-left, and each anchor literal passes its own HudAnchor constant to one
        // shared handler.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommands.literal("privetra")
                        .then(ClientCommands.literal("goal")
                                .executes(MiningCommands::showGoal)
                                .then(ClientCommands.literal("clear")
                                        .executes(MiningCommands::clearGoal))
                                .then(ClientCommands.argument("cantidad", IntegerArgumentType.integer(0))
                                        .executes(MiningCommands::setGoal)))
                        .then(ClientCommands.literal("reset")
                                .then(ClientCommands.literal("stats")
                                        .executes(MiningCommands::resetStats))
                                .then(ClientCommands.literal("session")
                                        .executes(MiningCommands::resetSession)))
                        .then(ClientCommands.literal("hud")
                                .then(ClientCommands.literal("toggle")
                                        .executes(MiningCommands::toggleHud))
                                .then(ClientCommands.literal("scale")
                                        .then(ClientCommands.argument("valor", FloatArgumentType.floatArg(0.25f, 4.0f))
                                                .executes(MiningCommands::setHudScale)))
                                .then(ClientCommands.literal("position")
                                        .then(ClientCommands.literal("top-left")
                                                .executes(ctx -> setHudPosition(ctx, MiningConfig.HudAnchor.TOP_LEFT)))
                                        .then(ClientCommands.literal("top-right")
                                                .executes(ctx -> setHudPosition(ctx, MiningConfig.HudAnchor.TOP_RIGHT)))
                                        .then(ClientCommands.literal("bottom-left")
                                                .executes(ctx -> setHudPosition(ctx, MiningConfig.HudAnchor.BOTTOM_LEFT)))
                                        .then(ClientCommands.literal("bottom-right")
                                                .executes(ctx -> setHudPosition(ctx, MiningConfig.HudAnchor.BOTTOM_RIGHT)))))));
    }

    /**
     * Sets the diamond ore goal from the cantidad argument. hasGoal needs a value above 0, so
     * /privetra goal 0 leaves no goal active and has the same effect as goal clear.
     */
    private static int setGoal(CommandContext<FabricClientCommandSource> ctx) {
        int amount = IntegerArgumentType.getInteger(ctx, "cantidad");
        PriveTraClient.STATS.setGoal(amount);
        PriveTraClient.saveStats();
        ctx.getSource().sendFeedback(Component.literal("Objetivo establecido en "
                + MiningFormat.number(amount) + " menas de diamante."));
        return 1;
    }

    /**
     * With no goal it replies with usage instead of progress. Otherwise progress uses the all-time
     * total of both ore kinds: 45 mined toward 60 prints Objetivo: 45 / 60 (75.00%) - Restantes:
     * 15.
     */
    private static int showGoal(CommandContext<FabricClientCommandSource> ctx) {
        MiningStats stats = PriveTraClient.STATS;
        if (!stats.hasGoal()) {
            ctx.getSource().sendFeedback(Component.literal(
                    "No hay ningun objetivo establecido. Usa /privetra goal <cantidad>."));
            return 1;
        }
        ctx.getSource().sendFeedback(Component.literal(String.format(
                "Objetivo: %s / %s (%s) - Restantes: %s",
                MiningFormat.number(stats.counter().getTotalDiamondOre()),
                MiningFormat.number(stats.getGoal()),
                MiningFormat.percent(stats.getGoalPercent()),
                MiningFormat.number(stats.getRemainingToGoal()))));
        return 1;
    }

    /**
     * Puts the goal back to 0, the value hasGoal treats as no goal, and persists it.
     */
    private static int clearGoal(CommandContext<FabricClientCommandSource> ctx) {
        PriveTraClient.STATS.clearGoal();
        PriveTraClient.saveStats();
        ctx.getSource().sendFeedback(Component.literal("Objetivo eliminado."));
        return 1;
    }

    /**
     * resetAll zeroes the all-time counter and total play time but keeps the goal, so progress
     * toward the same goal starts again from 0 ore.
     */
    private static int resetStats(CommandContext<FabricClientCommandSource> ctx) {
        PriveTraClient.STATS.resetAll();
        PriveTraClient.saveStats();
        ctx.getSource().sendFeedback(Component.literal("Estadisticas totales reiniciadas."));
        return 1;
    }

    /**
     * Zeroes only the in-memory session counter and timer, with no save. It dereferences SESSION,
     * which JOIN creates and DISCONNECT sets back to null.
     */
    private static int resetSession(CommandContext<FabricClientCommandSource> ctx) {
        PriveTraClient.SESSION.start();
        ctx.getSource().sendFeedback(Component.literal("Sesion reiniciada."));
        return 1;
    }

    /**
     * Flips hudEnabled and saves it. MiningHud.render checks the flag on every frame, so the
     * change shows at once.
     */
    private static int toggleHud(CommandContext<FabricClientCommandSource> ctx) {
        MiningConfig config = PriveTraClient.CONFIG;
        config.hudEnabled = !config.hudEnabled;
        PriveTraClient.saveConfig();
        ctx.getSource().sendFeedback(Component.literal("HUD " + (config.hudEnabled ? "activado." : "desactivado.")));
        return 1;
    }

    /**
     * The argument type has already kept the value between 0.25 and 4.0. MiningHud divides the
     * screen size by it when it places the panel.
     */
    private static int setHudScale(CommandContext<FabricClientCommandSource> ctx) {
        float scale = FloatArgumentType.getFloat(ctx, "valor");
        PriveTraClient.CONFIG.hudScale = scale;
        PriveTraClient.saveConfig();
        ctx.getSource().sendFeedback(Component.literal("Escala del HUD: " + scale));
        return 1;
    }

    /**
     * The reply shows the enum constant name, for example TOP_RIGHT, not the lowercase literal the
     * player typed.
     */
    private static int setHudPosition(CommandContext<FabricClientCommandSource> ctx,
                                      MiningConfig.HudAnchor anchor) {
        PriveTraClient.CONFIG.hudAnchor = anchor;
        PriveTraClient.saveConfig();
        ctx.getSource().sendFeedback(Component.literal("Posicion del HUD: " + anchor));
        return 1;
    }
}
