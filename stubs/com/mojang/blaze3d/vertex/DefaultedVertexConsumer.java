// Stand-in for the Minecraft/Forge host: base of vertex consumers.
package com.mojang.blaze3d.vertex;

public abstract class DefaultedVertexConsumer implements VertexConsumer {
}
