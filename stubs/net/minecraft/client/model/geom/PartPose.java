// Stand-in for the Minecraft/Forge host: where a model part sits; only the unmoved pose is used.
package net.minecraft.client.model.geom;

public class PartPose {
    public static final PartPose f_171404_ = new PartPose();
}
