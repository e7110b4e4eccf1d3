/*
 * Static helpers that prefix each message with the plugin tag and pass it to the shared Minecraft
 * logger at info, severe or warning level.
 */
package org.zalbevex.cm.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private static final Logger log = Logger.getLogger("Minecraft");
    private static final String prefix = "[CustomizeMessage] ";

    public static void info(String output) {
        log.log(Level.INFO, prefix + "{0}", output);
    }

    public static void severe(String output) {
        log.log(Level.SEVERE, prefix + "{0}", output);
    }

    public static void warning(String output) {
        log.log(Level.WARNING, prefix + "{0}", output);
    }
}
