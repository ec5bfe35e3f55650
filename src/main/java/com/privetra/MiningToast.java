package com.privetra;

/**
 * Aviso breve con un texto que se muestra durante un tiempo fijo.
 */
public final class MiningToast {
    /** Tiempo durante el que el aviso es visible. */
    private static final long DURATION_MILLIS = 1_500L;

    private String text;
    private long expiresAtMillis;

    /** Muestra el texto dado a partir de ahora durante DURATION_MILLIS. */
    public void show(String text) {
        this.text = text;
        // Calling again replaces the text and restarts the 1.5 second window.
        this.expiresAtMillis = System.currentTimeMillis() + DURATION_MILLIS;
    }

    /** Verdadero mientras el aviso deba mostrarse por pantalla. */
    public boolean isActive() {
        // False before the first show.
        return text != null && System.currentTimeMillis() < expiresAtMillis;
    }

    /**
     * Keeps returning the last text after expiry.
     */
    public String getText() {
        return text;
    }
}
