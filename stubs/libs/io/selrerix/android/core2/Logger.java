package io.selrerix.android.core2;

/**
 * Stand-in for the selrerix push service's logger (not served). Its callers hand it no message,
 * so there is nothing to log.
 */
final class Logger {

    static void debug() {
    }

    static void info() {
    }

    static void trace() {
    }

    static void warn() {
    }

    static void fail() {
    }

    static void error() {
    }
}
