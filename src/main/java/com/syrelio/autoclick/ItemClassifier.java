/*
 * Stateless predicates over item stacks that AutoClickMod calls to decide whether a held item may
 * be clicked repeatedly; they compare the item's registry id against fixed id sets and test it
 * against item tags. shouldAutoUse is the right-click gate: a boat or bucket in the main hand
 * passes early when its option is on. After that the main hand, or the off hand if the main hand
 * is empty, is judged: empty or plantable passes, hold-only or special fails, and anything else
 * passes. hasAttackCooldown gates auto-attacks, while isPureWeapon and describe are further
 * classifications.
 */
package com.syrelio.autoclick;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;

/**
 * Classifies held items:
 * - hold-only items (bow, eating, etc.) — do not auto spam right click
 * - special items (fishing rod, totem, maps, books) — do not auto spam right click
 * - repeat-use items — safe to auto spam
 */
public final class ItemClassifier {
    private ItemClassifier() {}

    /**
     * Any item whose use animation is not NONE is judged by this set alone; the id set below is
     * then never consulted.
     */
    private static final Set<ItemUseAnimation> HOLD_ANIMATIONS = Set.of(
            ItemUseAnimation.EAT,
            ItemUseAnimation.DRINK,
            ItemUseAnimation.BLOCK,
            ItemUseAnimation.BOW,
            ItemUseAnimation.CROSSBOW,
            ItemUseAnimation.TRIDENT,
            ItemUseAnimation.SPEAR,
            ItemUseAnimation.SPYGLASS,
            ItemUseAnimation.TOOT_HORN,
            ItemUseAnimation.BRUSH,
            ItemUseAnimation.BUNDLE);

    /**
     * Consulted only for items whose use animation is NONE.
     */
    private static final Set<String> HOLD_ONLY_IDS = Set.of(
            "minecraft:bow",
            "minecraft:crossbow",
            "minecraft:trident",
            "minecraft:shield",
            "minecraft:spyglass",
            "minecraft:brush",
            "minecraft:carrot_on_a_stick",
            "minecraft:warped_fungus_on_a_stick",
            "minecraft:milk_bucket",
            "minecraft:honey_bottle",
            "minecraft:ominous_bottle");

    private static final Set<String> SPECIAL_IDS = Set.of(
            "minecraft:fishing_rod",
            "minecraft:totem_of_undying",
            "minecraft:filled_map",
            "minecraft:writable_book",
            "minecraft:written_book");

    private static final List<TagKey<Item>> BOAT_TAGS = Arrays.asList(
            ItemTags.BOATS, ItemTags.CHEST_BOATS);
    /**
     * Holds the empty bucket as well, so isWaterBucket is true for both it and the water bucket.
     */
    private static final Set<String> WATER_BUCKET_IDS = Set.of(
            "minecraft:water_bucket", "minecraft:bucket");
    private static final List<TagKey<Item>> PLANTABLE_TAGS = Arrays.asList(
            ItemTags.VILLAGER_PLANTABLE_SEEDS);
    /**
     * Checked before the hold-only test in shouldAutoUse, so an edible crop such as carrot still
     * passes even though its eat animation would mark it hold-only.
     */
    private static final Set<String> PLANTABLE_IDS = Set.of(
            "minecraft:wheat_seeds",
            "minecraft:melon_seeds",
            "minecraft:pumpkin_seeds",
            "minecraft:beetroot_seeds",
            "minecraft:torchflower_seeds",
            "minecraft:pitcher_pod",
            "minecraft:potato",
            "minecraft:carrot",
            "minecraft:nether_wart",
            "minecraft:sugar_cane",
            "minecraft:bamboo",
            "minecraft:kelp",
            "minecraft:cocoa_beans",
            "minecraft:sweet_berries",
            "minecraft:glow_berries");

    private static final List<TagKey<Item>> WEAPON_TAGS = Arrays.asList(
            ItemTags.SWORDS, ItemTags.AXES, ItemTags.SPEARS);

    private static final Set<String> WEAPON_IDS = Set.of(
            "minecraft:trident",
            "minecraft:mace");

    /**
     * Unlike WEAPON_TAGS this leaves out axes, and isPureWeapon also rejects anything in a tool
     * tag.
     */
    private static final List<TagKey<Item>> PURE_WEAPON_TAGS = Arrays.asList(
            ItemTags.SWORDS, ItemTags.SPEARS);

    private static final Set<String> PURE_WEAPON_IDS = Set.of(
            "minecraft:trident",
            "minecraft:mace");

    private static final List<TagKey<Item>> TOOL_TAGS = Arrays.asList(
            ItemTags.AXES, ItemTags.PICKAXES, ItemTags.SHOVELS, ItemTags.HOES);

    public static boolean isWaterBucket(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return WATER_BUCKET_IDS.contains(idOf(stack));
    }

    public static boolean isBoat(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        for (TagKey<Item> tag : BOAT_TAGS) {
            if (stack.is(tag)) return true;
        }
        return false;
    }

    /**
     * True for a trident, a mace, or anything tagged as a sword, axe or spear; empty or null
     * stacks are false.
     */
    public static boolean hasAttackCooldown(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        String id = idOf(stack);
        if (WEAPON_IDS.contains(id)) return true;
        for (TagKey<Item> tag : WEAPON_TAGS) {
            if (stack.is(tag)) return true;
        }
        return false;
    }

    public static boolean isPureWeapon(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        // Tool tags are tested first, so an item that is both a tool and a weapon, such as an axe,
        // is never a pure weapon.
        for (TagKey<Item> tag : TOOL_TAGS) {
            if (stack.is(tag)) return false;
        }
        if (PURE_WEAPON_IDS.contains(idOf(stack))) return true;
        for (TagKey<Item> tag : PURE_WEAPON_TAGS) {
            if (stack.is(tag)) return true;
        }
        return false;
    }

    public static boolean shouldAutoUse(ItemStack mainHand, ItemStack offHand,
                                        boolean bucketOpt, boolean boatOpt) {
        // The boat and bucket shortcuts look only at the main hand; an off-hand boat goes through
        // the generic checks.
        if (boatOpt && isBoat(mainHand)) return true;
        if (bucketOpt && isWaterBucket(mainHand)) return true;
        ItemStack chosen = (mainHand != null && !mainHand.isEmpty()) ? mainHand : offHand;
        // When both hands are empty this returns true, so an empty-handed right click repeats.
        if (chosen == null || chosen.isEmpty()) return true;
        if (isPlantable(chosen)) return true;
        return !isHoldOnly(chosen) && !isSpecial(chosen);
    }

    /**
     * Has no null or empty guard; its only caller reaches it after rejecting those cases.
     */
    private static boolean isPlantable(ItemStack stack) {
        if (PLANTABLE_IDS.contains(idOf(stack))) return true;
        for (TagKey<Item> tag : PLANTABLE_TAGS) {
            if (stack.is(tag)) return true;
        }
        return false;
    }

    private static boolean isHoldOnly(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        if (stack.getUseAnimation() != ItemUseAnimation.NONE) {
            return HOLD_ANIMATIONS.contains(stack.getUseAnimation());
        }
        return HOLD_ONLY_IDS.contains(idOf(stack));
    }

    private static boolean isSpecial(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return SPECIAL_IDS.contains(idOf(stack));
    }

    private static String idOf(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // An item with no registry key maps to "", which matches no id set.
        return id == null ? "" : id.toString();
    }

    public static String describe(ItemStack stack) {
        // Priority is hold-only, then special, then repeat. Plantable, boat and bucket rules are
        // not consulted, so a label can differ from what shouldAutoUse decides.
        return isHoldOnly(stack) ? "hold-only"
                : isSpecial(stack) ? "special"
                : (stack == null || stack.isEmpty() ? "repeat(empty hand)" : "repeat");
    }
}
