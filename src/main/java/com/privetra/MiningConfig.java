package com.privetra;

/** Configuración visual del mod (HUD). Se guarda aparte de las estadísticas. */
public class MiningConfig {
    /** Esquina de la pantalla donde se ancla el panel del HUD. */
    public enum HudAnchor {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * These fields are public and mutable. Commands write them directly and then call saveConfig.
     */
    public boolean hudEnabled = true;
    public HudAnchor hudAnchor = HudAnchor.TOP_LEFT;

    /** Separación en píxeles del borde elegido. */
    public int hudOffsetX = 4;
    /**
     * The offsets are applied before the HUD scale transform, so on screen they grow with
     * hudScale.
     */
    public int hudOffsetY = 4;

    /** Multiplicador de tamaño del panel; 1.0 = tamaño por defecto. */
    public float hudScale = 1.0f;

    /** Notificación flotante al romper un diamond ore / deepslate diamond ore. */
    public boolean breakNotificationEnabled = true;
}
