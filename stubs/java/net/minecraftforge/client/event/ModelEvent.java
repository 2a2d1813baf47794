// Stand-in for Forge 52's ModelEvent (stubs/, see README): only RegisterAdditional, the mod-bus event that
// asks for models no block or item names.
package net.minecraftforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        /** Stand-in constructor: the real one is internal to Forge. */
        public RegisterAdditional() {
        }

        public void register(ModelResourceLocation model) {
            models.add(model);
        }

        /** Stand-in: the models registered, in order. */
        public Set<ModelResourceLocation> models() {
            return Set.copyOf(models);
        }

        /** Stand-in: bakes every registered model into the model manager. */
        public void applyTo(ModelManager modelManager) {
            models.forEach(modelManager::bake);
        }
    }
}
