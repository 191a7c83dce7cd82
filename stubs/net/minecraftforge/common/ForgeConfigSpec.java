// Stand-in for the Minecraft/Forge host: a built config spec and its values.
package net.minecraftforge.common;

/**
 * Paths are ignored and values keep their default in memory, readable before any config loads,
 * where Forge's get throws.
 */
public class ForgeConfigSpec {
    public static class Builder {
        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class BooleanValue {
        private Boolean value;

        BooleanValue(boolean defaultValue) {
            value = defaultValue;
        }

        public Boolean get() { return value; }

        public void set(Boolean value) { this.value = value; }
    }
}
