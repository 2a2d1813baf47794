// Stand-in for Minecraft 1.21.1's CubeListBuilder (stubs/, see README): collects a part's boxes.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) {
        this.xTexOffs = xTexOffs;
        this.yTexOffs = yTexOffs;
        return this;
    }

    public CubeListBuilder mirror() {
        return mirror(true);
    }

    public CubeListBuilder mirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /**
     * This stub has only these two addBox forms; the game's builder also has overloads taking a
     * box name or a per-box mirror flag.
     */
    public CubeListBuilder addBox(float originX, float originY, float originZ,
                                  float sizeX, float sizeY, float sizeZ) {
        return addBox(originX, originY, originZ, sizeX, sizeY, sizeZ, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ,
                                  float sizeX, float sizeY, float sizeZ, CubeDeformation grow) {
        cubes.add(new CubeDefinition(xTexOffs, yTexOffs, originX, originY, originZ, sizeX, sizeY, sizeZ,
                grow, mirror, 1.0F, 1.0F));
        return this;
    }

    public List<CubeDefinition> getCubes() {
        return List.copyOf(cubes);
    }
}
