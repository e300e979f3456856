package net.minecraft.world.item.alchemy;

/** Stand-in for Minecraft's Potion, known by its registry id. */
public class Potion {
}
