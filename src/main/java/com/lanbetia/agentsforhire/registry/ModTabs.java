/*
 * Registers one creative tab titled by the translation key itemGroup.agentsforhire, with the agent
 * computer as its icon. The icon and contents are suppliers, evaluated after items exist, and the
 * tab lists six items.
 */
package com.lanbetia.agentsforhire.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "agentsforhire");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.agentsforhire"))
            .icon(() -> new ItemStack(ModItems.AGENT_COMPUTER.get()))
            .displayItems((params, output) -> {
                // Items appear in the tab in accept order, so the creative turret shows after the
                // ammo.
                output.accept(ModItems.AGENT_COMPUTER.get());
                output.accept(ModItems.TV.get());
                output.accept(ModItems.SECRET_TURRET.get());
                output.accept(ModItems.TURRET_AMMO.get());
                output.accept(ModItems.CREATIVE_TURRET.get());
                output.accept(ModItems.AGENT_SPAWN_EGG.get());
            })
            .build());
}
