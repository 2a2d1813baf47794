// Stand-in for Minecraft 1.21.1's EntityModelSet (stubs/, see README): the registered layer definitions,
// each baked into a fresh ModelPart tree on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public EntityModelSet() {
    }

    /**
     * Stand-in: where the real game's reload puts LayerDefinitions.createRoots() (which includes the
     * layers from Forge's RegisterLayerDefinitions); EntityRenderersEvent.RegisterLayerDefinitions.applyTo calls it.
     */
    public void register(ModelLayerLocation location, LayerDefinition definition) {
        roots.put(location, definition);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.bakeRoot();
    }
}
