/*
 * Holds three running counts, all blocks plus the two diamond ore kinds, and derives the ore total
 * and hourly rates from them. STATS owns one instance for all-time figures and SESSION owns
 * another; callers pass the elapsed hours to the rate methods.
 */
package com.privetra;

/** Lleva la cuenta de los bloques y menas minadas. Lo usan tanto STATS como SESSION. */
public class MiningCounter {
    private long blocksBroken;
    private long diamondOreBroken;
    private long deepslateDiamondOreBroken;

    public void recordBlockBroken() {
        blocksBroken++;
    }

    /**
     * isDeepslate chooses which of the two ore counts grows. The break listener also calls
     * recordBlockBroken for the same block, so ores are included in blocksBroken.
     */
    public void recordDiamondOreBroken(boolean isDeepslate) {
        if (isDeepslate) {
            deepslateDiamondOreBroken++;
        } else {
            diamondOreBroken++;
        }
    }

    public long getBlocksBroken() {
        return blocksBroken;
    }

    public long getDiamondOreBroken() {
        return diamondOreBroken;
    }

    public long getDeepslateDiamondOreBroken() {
        return deepslateDiamondOreBroken;
    }

    public long getTotalDiamondOre() {
        return diamondOreBroken + deepslateDiamondOreBroken;
    }

    public void reset() {
        blocksBroken = 0;
        diamondOreBroken = 0;
        deepslateDiamondOreBroken = 0;
    }

    /**
     * Zero or negative time returns 0.0 rather than dividing by it. Example: 30 blocks over 0.5 h
     * gives 60.0.
     */
    public double getBlocksPerHour(double elapsedHours) {
        if (elapsedHours <= 0) {
            return 0.0;
        }
        return blocksBroken / elapsedHours;
    }

    public double getDiamondOrePerHour(double elapsedHours) {
        if (elapsedHours <= 0) {
            return 0.0;
        }
        return getTotalDiamondOre() / elapsedHours;
    }
}
