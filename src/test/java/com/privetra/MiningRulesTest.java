/*
 * Checks fixed inputs against exact strings and numbers: MiningFormat's duration, rate, bar and
 * estimate text, and MiningStats' capped goal percent and remaining count.
 */
package com.privetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The formatting and goal rules the HUD and the commands rest on. */
class MiningRulesTest {
    @Test
    void durationHasThreeFormsAndNoNegatives() {
        // 3,725,000 ms is 1 h 2 min 5 s; once there are hours the seconds are dropped and the
        // minutes padded to two digits.
        assertEquals("1h 02m", MiningFormat.duration(3_725_000));
        // 65,999 ms is 65.999 s, shown as 1m 05s, so part seconds are cut off rather than rounded.
        assertEquals("1m 05s", MiningFormat.duration(65_999));
        assertEquals("59s", MiningFormat.duration(59_999));
        assertEquals("0s", MiningFormat.duration(-5_000));
    }

    @Test
    void rateShowsZeroForNaNAndNegatives() {
        assertEquals("0.0", MiningFormat.rate(Double.NaN));
        assertEquals("0.0", MiningFormat.rate(-3.0));
    }

    @Test
    void progressBarRoundsAndClamps() {
        // 37.5% of 20 cells is 7.5, drawn as 8 hashes, so a half cell rounds up.
        assertEquals("########............", MiningFormat.progressBar(37.5, 20));
        assertEquals("..........", MiningFormat.progressBar(-10, 10));
        assertEquals("##########", MiningFormat.progressBar(150, 10));
    }

    @Test
    void estimateNeedsEnoughSessionDataUnlessComplete() {
        assertEquals("Completado", MiningFormat.estimatedTimeRemaining(0, 0, 0, 0));
        assertEquals("Calculando...", MiningFormat.estimatedTimeRemaining(10, 5, 1.0 / 60, 4));
        assertEquals("Calculando...", MiningFormat.estimatedTimeRemaining(10, 2, 1.0, 4));
        assertEquals("2h 30m", MiningFormat.estimatedTimeRemaining(10, 3, 2.0 / 60, 4));
    }

    @Test
    void goalProgressIsCappedAndANegativeGoalMeansNone() {
        MiningStats stats = new MiningStats();
        stats.setGoal(2);
        for (int i = 0; i < 3; i++) {
            stats.counter().recordDiamondOreBroken(false);
        }
        // Three ores against a goal of 2 would be 150%, capped at 100, and the remaining count
        // stops at 0 instead of going to -1.
        assertEquals(100.0, stats.getGoalPercent());
        assertEquals(0, stats.getRemainingToGoal());

        stats.setGoal(-5);
        assertFalse(stats.hasGoal());
        assertEquals(0.0, stats.getGoalPercent());
    }
}
