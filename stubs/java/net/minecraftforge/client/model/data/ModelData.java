// Stand-in for Forge 52's ModelData (stubs/, see README): extra per-draw model data; only the empty one is used.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
