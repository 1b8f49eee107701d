// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Objects;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    /**
     * Always null in this stub, so isSameItemSameComponents matches any two stacks of the same
     * item, whatever their data.
     */
    private final Object components;

    public ItemStack(Item item, int count) {
        this(item, count, null);
    }

    private ItemStack(Item item, int count, Object components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public ItemStack copy() {
        return new ItemStack(item, count, components);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.components, b.components);
    }
}
