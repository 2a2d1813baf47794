// Stand-in for Minecraft 1.21.1's CubeDefinition (stubs/, see README): one declared box, baked into a ModelPart.Cube.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final float texU, texV;
    private final float originX, originY, originZ;
    private final float sizeX, sizeY, sizeZ;
    private final CubeDeformation grow;
    private final boolean mirror;
    private final float texScaleU, texScaleV;

    CubeDefinition(float texU, float texV, float originX, float originY, float originZ,
                   float sizeX, float sizeY, float sizeZ, CubeDeformation grow, boolean mirror,
                   float texScaleU, float texScaleV) {
        this.texU = texU;
        this.texV = texV;
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.grow = grow;
        this.mirror = mirror;
        this.texScaleU = texScaleU;
        this.texScaleV = texScaleV;
    }

    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube((int) texU, (int) texV, originX, originY, originZ, sizeX, sizeY, sizeZ,
                grow.growX, grow.growY, grow.growZ, mirror, texWidth * texScaleU, texHeight * texScaleV);
    }
}
