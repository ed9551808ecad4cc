/*
 * Calls ItemClassifier directly on items built in the test rather than through the game. stack
 * registers the id in BuiltInRegistries.ITEM so the classifier can look the item up, and leaves it
 * unregistered for a null id. autoUse turns both override flags of shouldAutoUse on. The boat and
 * bucket tests turn one flag off at a time to show which flag each override needs.
 */
package com.syrelio.autoclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import org.junit.jupiter.api.Test;

class ItemClassifierTest {
    private static final ItemStack EMPTY = ItemStack.EMPTY;

    private static ItemStack stack(String id, ItemUseAnimation animation, String... tags) {
        Item item = new Item(animation, Arrays.stream(tags).map(TagKey<Item>::new).collect(Collectors.toSet()), 4.0);
        return new ItemStack(id == null ? item : BuiltInRegistries.ITEM.register(Identifier.parse(id), item));
    }

    private static ItemStack stack(String id, String... tags) {
        return stack(id, ItemUseAnimation.NONE, tags);
    }

    private static boolean autoUse(ItemStack main, ItemStack off) {
        return ItemClassifier.shouldAutoUse(main, off, true, true);
    }

    @Test
    void plantablesRepeatBeforeTheHoldOnlyTest() {
        // Sweet berries repeat despite the eat animation that keeps bread hold-only, and a modded
        // item joins them through the villager_plantable_seeds tag alone.
        assertTrue(autoUse(stack("minecraft:sweet_berries", ItemUseAnimation.EAT), EMPTY));
        assertTrue(autoUse(stack("mod:rice", ItemUseAnimation.EAT, "villager_plantable_seeds"), EMPTY));
        assertFalse(autoUse(stack("minecraft:bread", ItemUseAnimation.EAT), EMPTY));
    }

    @Test
    void theMainHandDecidesUnlessEmpty() {
        ItemStack bow = stack("minecraft:bow", ItemUseAnimation.BOW);
        assertTrue(autoUse(EMPTY, EMPTY));
        // An empty main hand leaves the decision to the off hand, where a bow stops repeating; any
        // main-hand item, even stone, decides instead.
        assertFalse(autoUse(EMPTY, bow));
        assertTrue(autoUse(stack("minecraft:stone"), bow));
    }

    @Test
    void boatAndBucketOverridesLookOnlyAtTheMainHand() {
        // a boat that would otherwise count as hold-only shows the override on its own
        ItemStack heldBoat = stack("mod:paddle_boat", ItemUseAnimation.BLOCK, "chest_boats");
        assertTrue(autoUse(heldBoat, EMPTY));
        // The boat override needs the fourth flag; with only the third on, the boat stays
        // hold-only.
        assertFalse(ItemClassifier.shouldAutoUse(heldBoat, EMPTY, true, false));
        assertFalse(autoUse(EMPTY, heldBoat));

        ItemStack heldBucket = stack("minecraft:bucket", ItemUseAnimation.DRINK);
        assertTrue(autoUse(heldBucket, EMPTY));
        // The bucket override needs the third flag.
        assertFalse(ItemClassifier.shouldAutoUse(heldBucket, EMPTY, false, true));
        assertFalse(autoUse(EMPTY, heldBucket));
        assertTrue(ItemClassifier.isWaterBucket(stack("minecraft:water_bucket")));
        assertFalse(ItemClassifier.isWaterBucket(stack("minecraft:lava_bucket")));
    }

    @Test
    void holdAnimationsDecideAloneAndIdsOnlyWithoutOne() {
        // The shield and the fishing rod are caught by id, and the unregistered horn by its
        // animation alone.
        assertFalse(autoUse(stack("minecraft:shield"), EMPTY));
        assertFalse(autoUse(stack("mod:horn", ItemUseAnimation.TOOT_HORN), EMPTY));
        assertFalse(autoUse(stack("minecraft:fishing_rod"), EMPTY));
        assertTrue(autoUse(stack("minecraft:ender_pearl"), EMPTY));
        // an item with no registry key has an id found in no list
        assertTrue(autoUse(stack(null), EMPTY));
    }

    @Test
    void attackCooldownAndPureWeapons() {
        // A cooldown comes from an id (the mace) or the axes tag; pickaxes and an empty hand have
        // none.
        assertTrue(ItemClassifier.hasAttackCooldown(stack("minecraft:mace")));
        assertTrue(ItemClassifier.hasAttackCooldown(stack("minecraft:iron_axe", "axes")));
        assertFalse(ItemClassifier.hasAttackCooldown(stack("minecraft:iron_pickaxe", "pickaxes")));
        assertFalse(ItemClassifier.hasAttackCooldown(EMPTY));

        assertTrue(ItemClassifier.isPureWeapon(stack("minecraft:trident")));
        assertTrue(ItemClassifier.isPureWeapon(stack("minecraft:iron_spear", "spears")));
        assertFalse(ItemClassifier.isPureWeapon(stack("minecraft:iron_axe", "axes")));
        // A tool tag beside swords rules out a pure weapon.
        assertFalse(ItemClassifier.isPureWeapon(stack("mod:sword_pick", "swords", "pickaxes")));
    }

    @Test
    void describeLabels() {
        assertEquals("hold-only", ItemClassifier.describe(stack("minecraft:totem_of_undying", ItemUseAnimation.BOW)));
        assertEquals("special", ItemClassifier.describe(stack("minecraft:filled_map")));
        // plantables are not considered, so berries that repeat are still labelled hold-only
        assertEquals("hold-only", ItemClassifier.describe(stack("minecraft:glow_berries", ItemUseAnimation.EAT)));
        assertEquals("repeat", ItemClassifier.describe(stack("minecraft:dirt")));
        assertEquals("repeat(empty hand)", ItemClassifier.describe(EMPTY));
    }
}
