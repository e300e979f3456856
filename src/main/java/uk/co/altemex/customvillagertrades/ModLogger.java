package uk.co.altemex.customvillagertrades;

/**
 * Writes one console line per message, tagged with the mod id and the level.
 */
public class ModLogger {
    public static void info(String message) {
        log("INFO", message);
    }

    public static void warn(String message) {
        log("WARN", message);
    }

    public static void error(String message) {
        log("ERROR", message);
    }

    private static void log(String level, String message) {
        System.out.println("[" + CVT.MOD_ID + "/" + level + "] " + message);
    }
}
