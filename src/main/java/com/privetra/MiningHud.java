/*
 * Adds a text panel to the HUD, drawn after the hotbar on each frame while a player is loaded and
 * hudEnabled is set. buildLines gathers the text from STATS, SESSION and TOAST. render measures
 * the widest line, places the panel in the chosen corner in scaled coordinates, then draws the
 * background, border and lines inside a pushed scale transform.
 */
package com.privetra;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Dibuja el panel del HUD, después de la hotbar. */
public final class MiningHud {
    private static final int BACKGROUND_COLOR = 0xB0000000;
    private static final int BORDER_COLOR = 0xFF555555;
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int TEXT_COLOR = 0xFFE0E0E0;
    private static final int PADDING = 4;
    private static final int LINE_SPACING = 10;

    private MiningHud() {
    }

    /**
     * Must run during client init; the element id gets the mod namespace through
     * PriveTraClient.id.
     */
    public static void register() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.HOTBAR,
                PriveTraClient.id("panel"), MiningHud::render);
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        Minecraft minecraft = Minecraft.getInstance();
        MiningConfig config = PriveTraClient.CONFIG;
        // Draws nothing when the HUD is off or no player is loaded.
        if (!config.hudEnabled || minecraft.player == null) {
            return;
        }

        List<String> lines = buildLines();
        if (lines.isEmpty()) {
            return;
        }

        // LINE_SPACING and PADDING are in unscaled units and grow with the scale transform.
        // Example: 6 lines give a panel 6 * 10 + 8 = 68 units tall.
        int textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, minecraft.font.width(line));
        }
        int panelWidth = textWidth + PADDING * 2;
        int panelHeight = lines.size() * LINE_SPACING + PADDING * 2;

        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();
        // The 0.25 floor matches the command bound and keeps the divisions below off zero or tiny
        // values, even if the loaded config holds one.
        float scale = Math.max(0.25f, config.hudScale);

        // Con la escala el área visible en coordenadas lógicas se achica:
        // hay que dividir las dimensiones de la ventana entre la escala.
        int anchorX;
        int anchorY;
        // Right and bottom anchors subtract the panel size and the offset from the logical edge.
        // Example: a GUI width of 320 at scale 2 gives 160 logical units, so a 100-wide panel with
        // offset 4 lands at x 56. The scale maps that to 112 through 312, which leaves 8 units to
        // the right edge.
        switch (config.hudAnchor) {
            case TOP_RIGHT -> {
                anchorX = (int) (screenWidth / scale) - panelWidth - config.hudOffsetX;
                anchorY = config.hudOffsetY;
            }
            case BOTTOM_LEFT -> {
                anchorX = config.hudOffsetX;
                anchorY = (int) (screenHeight / scale) - panelHeight - config.hudOffsetY;
            }
            case BOTTOM_RIGHT -> {
                anchorX = (int) (screenWidth / scale) - panelWidth - config.hudOffsetX;
                anchorY = (int) (screenHeight / scale) - panelHeight - config.hudOffsetY;
            }
            // TOP_LEFT uses the offsets as they are.
            default -> {
                anchorX = config.hudOffsetX;
                anchorY = config.hudOffsetY;
            }
        }

        // Pushing before the scale and popping at the end keeps the scale out of HUD elements
        // drawn after this one.
        graphics.pose().pushMatrix();
        graphics.pose().scale(scale, scale);

        graphics.fill(anchorX, anchorY, anchorX + panelWidth, anchorY + panelHeight, BACKGROUND_COLOR);
        graphics.outline(anchorX, anchorY, panelWidth, panelHeight, BORDER_COLOR);

        int textX = anchorX + PADDING;
        int textY = anchorY + PADDING;
        for (int i = 0; i < lines.size(); i++) {
            int color = (i == 0) ? TITLE_COLOR : TEXT_COLOR;
            graphics.text(minecraft.font, lines.get(i), textX, textY + i * LINE_SPACING, color, true);
        }

        graphics.pose().popMatrix();
    }

    /**
     * The title and all-time totals always appear. The two session lines need an active session,
     * and the three goal lines appear only when the goal is above 0. The toast text comes last
     * while it is active.
     */
    private static List<String> buildLines() {
        List<String> lines = new ArrayList<>();
        MiningStats stats = PriveTraClient.STATS;
        MiningSession session = PriveTraClient.SESSION;

        lines.add("Mining Efficiency");

        lines.add("Diamantes: " + MiningFormat.number(stats.counter().getTotalDiamondOre())
                + "   Bloques: " + MiningFormat.number(stats.counter().getBlocksBroken()));

        if (session != null) {
            lines.add(String.format("Diamantes/h: %s   Bloques/h: %s",
                    MiningFormat.rate(session.counter().getDiamondOrePerHour(session.getElapsedHours())),
                    MiningFormat.rate(session.counter().getBlocksPerHour(session.getElapsedHours()))));
            lines.add("Sesion: " + MiningFormat.duration(session.getElapsedMillis()));
        }

        if (stats.hasGoal()) {
            lines.add(String.format("Objetivo: %s / %s",
                    MiningFormat.number(stats.counter().getTotalDiamondOre()),
                    MiningFormat.number(stats.getGoal())));
            lines.add("[" + MiningFormat.progressBar(stats.getGoalPercent(), 20) + "] "
                    + MiningFormat.percent(stats.getGoalPercent()));
            // Without a session the ETA gets zero samples and zero hours, so it reads
            // Calculando... unless nothing remains, in which case it reads Completado.
            double sessionRate = (session != null) ? session.counter().getDiamondOrePerHour(session.getElapsedHours()) : 0.0;
            long samples = (session != null) ? session.counter().getTotalDiamondOre() : 0;
            double sessionHours = (session != null) ? session.getElapsedHours() : 0.0;
            lines.add("ETA: " + MiningFormat.estimatedTimeRemaining(
                    stats.getRemainingToGoal(), samples, sessionHours, sessionRate));
        }

        MiningToast toast = PriveTraClient.TOAST;
        if (toast.isActive()) {
            lines.add(toast.getText());
        }

        return lines;
    }
}
