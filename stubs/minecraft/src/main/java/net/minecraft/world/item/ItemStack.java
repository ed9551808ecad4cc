// Stand-in for the game's ItemStack: one item, or EMPTY.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(TagKey<Item> tag) {
        return item != null && item.tags.contains(tag);
    }

    public ItemUseAnimation getUseAnimation() {
        // EMPTY has a null item here, so this throws, whereas the game gives NONE.
        return item.useAnimation;
    }
}
