package app.state;

public final class StateFlags {
    /**
     * True while a hot-start splash is tried. It starts false and is read and written without
     * synchronization.
     */
    public static boolean hotStarting = false;
}
