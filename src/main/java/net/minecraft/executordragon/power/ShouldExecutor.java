package net.minecraft.executordragon.power;

/** Set once a dragon has been added; it stays on for the rest of the session. */
public final class ShouldExecutor {
    private static boolean active;

    private ShouldExecutor() {
    }

    public static void activate() {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
