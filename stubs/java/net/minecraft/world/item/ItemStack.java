// Stand-in for Minecraft 1.21.1's ItemStack (stubs/, see README): an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || this.item == null || this.item == Items.AIR || this.count <= 0;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : this.item; }
    public boolean is(Item item) { return getItem() == item; }
    public int getCount() { return isEmpty() ? 0 : this.count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(this.count + n); }
    public void shrink(int n) { grow(-n); }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public Rarity getRarity() { return getItem().getRarity(this); }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(this.item, this.count); }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    public Component getHoverName() { return getItem().getName(this); }

    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    /**
     * Only the items are compared; the game's check also needs equal data components.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
