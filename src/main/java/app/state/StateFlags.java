package app.state;

public final class StateFlags {
    /**
     * Process-wide switch shared by all callers. It starts false and is read and written without
     * synchronization.
     */
    public static boolean enabled = false;
}
