package com.privetra;

import java.util.Locale;

/**
 * Formateadores de los números que muestra la interfaz.
 * Todo usa el locale US ("," miles / "." decimales).
 */
public final class MiningFormat {
    /**
     * La estimación de tiempo restante se queda en "Calculando..." hasta tener
     * al menos este tiempo de sesión y este número de menas minadas.
     */
    private static final double MIN_HOURS_FOR_ESTIMATE = 2.0 / 60.0;
    /**
     * The 2.0 / 60.0 hours above equals two minutes of session time.
     */
    private static final long MIN_SAMPLES_FOR_ESTIMATE = 3;

    private MiningFormat() {
    }

    public static String number(long value) {
        return String.format(Locale.US, "%,d", value);
    }

    /**
     * NaN or infinite rates show "0.0", and negative rates are clamped to zero.
     */
    public static String rate(double perHour) {
        if (Double.isNaN(perHour) || Double.isInfinite(perHour)) {
            return "0.0";
        }
        return String.format(Locale.US, "%.1f", Math.max(0.0, perHour));
    }

    public static String percent(double percent) {
        return String.format(Locale.US, "%.2f%%", percent);
    }

    /**
     * Truncates to whole seconds. Examples: 3,725,000 ms gives "1h 02m", 65,000 ms gives "1m 05s",
     * and negative values give "0s".
     */
    public static String duration(long totalMillis) {
        long totalSeconds = Math.max(0, totalMillis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%dh %02dm", hours, minutes);
        }
        if (minutes > 0) {
            return String.format(Locale.US, "%dm %02ds", minutes, seconds);
        }
        return String.format(Locale.US, "%ds", seconds);
    }

    /**
     * Barra de progreso en texto plano: "#" para la parte completada y "."
     * para el resto.
     */
    public static String progressBar(double percent, int length) {
        double clamped = Math.min(100.0, Math.max(0.0, percent));
        // Example: 37.5% over 20 characters gives 7.5, which rounds to 8 filled. The clamps keep
        // filled between 0 and length.
        int filled = (int) Math.round((clamped / 100.0) * length);
        filled = Math.min(length, Math.max(0, filled));
        return "#".repeat(filled) + ".".repeat(length - filled);
    }

    /**
     * Tiempo estimado para alcanzar el objetivo a la tasa promedio de la sesión.
     * No se muestra hasta tener el mínimo de tiempo y datos.
     */
    public static String estimatedTimeRemaining(long remaining, long sessionTotal,
                                                double sessionElapsedHours, double sessionPerHour) {
        // A goal already reached shows "Completado" even without enough session data.
        if (remaining <= 0) {
            return "Completado";
        }
        if (sessionElapsedHours < MIN_HOURS_FOR_ESTIMATE
                || sessionTotal < MIN_SAMPLES_FOR_ESTIMATE
                || sessionPerHour <= 0) {
            return "Calculando...";
        }

        // Example: 10 remaining at 4 per hour is 2.5 h, shown as "2h 30m".
        double hoursRemaining = remaining / sessionPerHour;
        long millisRemaining = Math.round(hoursRemaining * 3_600_000.0);
        return duration(millisRemaining);
    }
}
