// Stand-in for Minecraft 1.21.1's Inventory (stubs/, see README): 36 main slots, 4 armour and the
// offhand, 41 in all; add fills matching stacks, then empty slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getContainerSize() {
        return this.items.size() + this.armor.size() + this.offhand.size();
    }

    /**
     * Slot 41 or more throws here; the game gives an empty stack.
     */
    public ItemStack getItem(int slot) {
        if (slot < 36) return this.items.get(slot);
        if (slot < 40) return this.armor.get(slot - 36);
        return this.offhand.get(slot - 40);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) this.items.set(slot, stack);
        else if (slot < 40) this.armor.set(slot - 36, stack);
        else this.offhand.set(slot - 40, stack);
    }

    public ItemStack getSelected() {
        return this.items.get(this.selected);
    }

    /** Adds what fits of the stack (which shrinks by that much); true when all of it went in. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Main slots are searched in order only; the game first tries the selected slot and the
        // offhand.
        for (int i = 0; i < this.items.size() && !stack.isEmpty(); i++) {
            ItemStack there = this.items.get(i);
            if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                int move = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                if (move > 0) {
                    there.grow(move);
                    stack.shrink(move);
                }
            }
        }
        for (int i = 0; i < this.items.size() && !stack.isEmpty(); i++) {
            if (this.items.get(i).isEmpty()) {
                int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                this.items.set(i, stack.copyWithCount(move));
                stack.shrink(move);
            }
        }
        return stack.isEmpty();
    }
}
