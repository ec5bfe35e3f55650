/*
 * Keeps the all-time counter, the total time played and the diamond ore goal. Progress, remaining
 * count and percentage are all measured against the counter's combined ore total, and a goal of 0
 * means no goal.
 */
package com.privetra;

/**
 * Estadísticas acumuladas entre sesiones, más el objetivo de menas de
 * diamante elegido. El progreso del objetivo se mide con el total del contador.
 */
public class MiningStats {
    private final MiningCounter counter = new MiningCounter();
    private long totalElapsedMillis;
    private long goal;

    public MiningCounter counter() {
        return counter;
    }

    public void addElapsedMillis(long deltaMillis) {
        if (deltaMillis > 0) {
            totalElapsedMillis += deltaMillis;
        }
    }

    public long getTotalElapsedMillis() {
        return totalElapsedMillis;
    }

    public double getTotalElapsedHours() {
        return totalElapsedMillis / 3_600_000.0;
    }

    public long getGoal() {
        return goal;
    }

    /**
     * Negative values clamp to 0, which hasGoal reads as no goal.
     */
    public void setGoal(long goal) {
        this.goal = Math.max(0, goal);
    }

    public void clearGoal() {
        this.goal = 0;
    }

    public boolean hasGoal() {
        return goal > 0;
    }

    public long getRemainingToGoal() {
        if (!hasGoal()) {
            return 0;
        }
        return Math.max(0, goal - counter.getTotalDiamondOre());
    }

    /**
     * Clamped to 0..100. Example: 45 ore toward 60 gives 75.0, while 80 toward 60 gives 100.0 even
     * though the counter has passed the goal.
     */
    public double getGoalPercent() {
        if (!hasGoal()) {
            return 0.0;
        }
        double percent = counter.getTotalDiamondOre() * 100.0 / goal;
        return Math.min(100.0, Math.max(0.0, percent));
    }

    public boolean isGoalReached() {
        return hasGoal() && counter.getTotalDiamondOre() >= goal;
    }

    /**
     * The goal stays in place.
     */
    public void resetAll() {
        counter.reset();
        totalElapsedMillis = 0;
    }
}
