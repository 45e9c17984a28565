/*
 * Thin tagged wrapper over Timber: each Logger keeps one tag and applies it on every call, and
 * nothing is output until a tree is planted.
 */
package logging;

import timber.log.Timber;

/**
 * Tagged log lines, written through Timber.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    /** Installs the tree the log lines go to. */
    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public void d(String message, Object... args) {
        // Timber.tag applies only to the next call on this thread, so it is set again on every
        // call; d, debug and log all write at debug level.
        Timber.tag(tag).d(message, args);
    }

    public void debug(String message, Object... args) {
        d(message, args);
    }

    public void log(String message, Object... args) {
        d(message, args);
    }

    public void verbose(String message, Object... args) {
        Timber.tag(tag).v(message, args);
    }

    public void info(String message, Object... args) {
        Timber.tag(tag).i(message, args);
    }

    public void warn(String message, Object... args) {
        Timber.tag(tag).w(message, args);
    }

    public void error(String message, Object... args) {
        Timber.tag(tag).e(message, args);
    }

    public static Logger forTag(String tag) {
        return tag(tag);
    }

    /**
     * A call such as logger.log("text") with no args binds to this static, untagged overload,
     * because Java prefers it over the varargs one.
     */
    public static void log(String message) {
        Timber.d(message);
    }

    /** The app's log tree: every line to logcat. */
    public static class Tree extends Timber.DebugTree {
    }
}
