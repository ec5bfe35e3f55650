package com.privetra;

/** Contador de la sesión actual. Se reinicia al conectarte a un mundo o servidor. */
public class MiningSession {
    private final MiningCounter counter = new MiningCounter();
    private long elapsedMillis;

    /**
     * Resets the same counter object, so references obtained from counter() stay valid after a
     * restart.
     */
    public void start() {
        counter.reset();
        elapsedMillis = 0;
    }

    public MiningCounter counter() {
        return counter;
    }

    /**
     * Non-positive deltas are ignored, so elapsed time can only grow.
     */
    public void addElapsedMillis(long deltaMillis) {
        if (deltaMillis > 0) {
            elapsedMillis += deltaMillis;
        }
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public double getElapsedHours() {
        return elapsedMillis / 3_600_000.0;
    }
}
