// Stand-in for Minecraft 1.21.1's BakedModel (stubs/, see README): models are not baked from JSON here, so a
// baked model only says which model it is.
package net.minecraft.client.resources.model;

public interface BakedModel {
    /** Stand-in: the model location this model was baked for. */
    ModelResourceLocation location();
}
