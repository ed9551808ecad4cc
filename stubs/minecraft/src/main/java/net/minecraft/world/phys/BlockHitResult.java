// Stand-in for the game's BlockHitResult: the crosshair is on a block.
package net.minecraft.world.phys;

/**
 * Empty, whereas the game's version holds a block position and face.
 */
public class BlockHitResult extends HitResult {
}
