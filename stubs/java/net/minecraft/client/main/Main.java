// Stand-in for Minecraft 1.21.1's client Main (stubs/, see README): starts the stand-in game with
// the mod loaded, prints what the mod registered, leaves the world and exits 0.
package net.minecraft.client.main;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;

public class Main {
    /**
     * Unlike the game's Main, which parses launch options, this one takes each argument as the
     * name of another mod to install beside this one.
     */
    public static void main(String[] args) {
        StandInGame game = StandInGame.start(args);
        System.out.println("Mod agentsforhire loaded with " + String.join(", ", args.length == 0 ? new String[] {"no other mods"} : args));
        for (Map.Entry<ResourceLocation, ForgeRegistry<?>> registry : ForgeRegistry.standInAll().entrySet()) {
            if (registry.getKey().getPath().equals("creative_mode_tab")) continue;
            System.out.println(registry.getKey().getPath() + ":");
            for (ResourceLocation id : registry.getValue().getKeys()) {
                if (id.getNamespace().equals("agentsforhire")) System.out.println("  " + id);
            }
        }
        System.out.println("creative tabs:");
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.byKey(Registries.CREATIVE_MODE_TAB);
        for (ResourceLocation id : tabs.getKeys()) {
            System.out.println("  " + id + " (" + tabs.getValue(id).getDisplayName().getString() + "):");
            for (ItemStack stack : tabs.getValue(id).getDisplayItems()) System.out.println("    " + stack.getItem());
        }
        System.out.println("network messages:");
        for (SimpleChannel channel : SimpleChannel.CHANNELS) {
            for (Class<?> type : channel.standInMessageTypes()) System.out.println("  " + type.getSimpleName());
        }
        System.out.println("entity renderers:");
        game.mc.getEntityRenderDispatcher().standInRenderers().forEach((type, renderer) ->
                System.out.println("  " + type + " -> " + renderer.getClass().getSimpleName()));
        game.leave();
        System.out.println("Left the world.");
    }
}
