// Stand-in for Minecraft 1.21.1's ModelManager (stubs/, see README): the baked model of each registered
// model location; anything else gets the missing model, as in the game.
package net.minecraft.client.resources.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelManager {
    public static final ModelResourceLocation MISSING_MODEL_LOCATION = ModelResourceLocation.vanilla("builtin/missing", "missing");

    /** Stand-in: the baked model of a location; it carries no quads. */
    public record StandInModel(ModelResourceLocation location) implements BakedModel {
    }

    private final Map<ModelResourceLocation, BakedModel> bakedRegistry = new LinkedHashMap<>();
    private final BakedModel missingModel = new StandInModel(MISSING_MODEL_LOCATION);

    /** Stand-in: the real one takes the texture manager, block colours and mip levels. Minecraft makes it once. */
    public ModelManager() {
    }

    /**
     * Stand-in: bakes a model for the location, as the real reload does for every model it loads
     * (Forge's ModelEvent.RegisterAdditional ones among them); RegisterAdditional.applyTo calls it.
     */
    public BakedModel bake(ModelResourceLocation location) {
        return bakedRegistry.computeIfAbsent(location, StandInModel::new);
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return bakedRegistry.getOrDefault(location, missingModel);
    }

    public BakedModel getMissingModel() {
        return missingModel;
    }
}
