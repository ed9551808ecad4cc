// Stand-in for the game's ItemTags: the tags the mod asks about, named as the host's input names them.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    /**
     * Bare names, whereas the game's tag keys hold a registry and a minecraft: id.
     */
    public static final TagKey<Item> BOATS = new TagKey<>("boats");
    public static final TagKey<Item> CHEST_BOATS = new TagKey<>("chest_boats");
    public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS = new TagKey<>("villager_plantable_seeds");
    public static final TagKey<Item> SWORDS = new TagKey<>("swords");
    public static final TagKey<Item> AXES = new TagKey<>("axes");
    public static final TagKey<Item> SPEARS = new TagKey<>("spears");
    public static final TagKey<Item> PICKAXES = new TagKey<>("pickaxes");
    public static final TagKey<Item> SHOVELS = new TagKey<>("shovels");
    public static final TagKey<Item> HOES = new TagKey<>("hoes");

    private ItemTags() {}
}
