// Stand-in for the game's Item: its use animation, tags and attack speed, as the host gives them.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
    /**
     * The game keeps these in item components, not fields.
     */
    public final ItemUseAnimation useAnimation;
    public final Set<TagKey<Item>> tags;
    /** Attacks a second at full charge; 4 for items without an attack speed of their own. */
    public final double attackSpeed;

    public Item(ItemUseAnimation useAnimation, Set<TagKey<Item>> tags, double attackSpeed) {
        this.useAnimation = useAnimation;
        this.tags = tags;
        this.attackSpeed = attackSpeed;
    }
}
