package net.minecraft.world.item;

/** Stand-in for Minecraft's Item: an item type, known by its registry id. */
public class Item {
}
