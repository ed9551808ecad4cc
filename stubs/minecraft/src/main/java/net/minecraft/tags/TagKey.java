// Stand-in for the game's TagKey: a tag known by its name; two keys of one name are equal.
package net.minecraft.tags;

/**
 * Only a name, whereas the game's TagKey also holds its registry.
 */
public record TagKey<T>(String name) {
}
