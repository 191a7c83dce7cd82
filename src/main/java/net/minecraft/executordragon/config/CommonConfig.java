package net.minecraft.executordragon.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class CommonConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /** When on, every spawn but players' and the exempt package's is blocked, dragon or not. */
    public static final ForgeConfigSpec.BooleanValue GODS_MODE = BUILDER.define("godsMode", false);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean isGodsMode() {
        return GODS_MODE.get();
    }
}
