// Stand-in for Minecraft 1.21.1's Items (stubs/, see README): the vanilla items the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new AirItem();
    public static final Item DIAMOND = new Item(new Item.Properties());

    private static final class AirItem extends Item {
        AirItem() {
            super(new Item.Properties());
        }
    }
}
