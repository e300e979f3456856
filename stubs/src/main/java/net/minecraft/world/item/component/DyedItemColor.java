package net.minecraft.world.item.component;

/** Stand-in for Minecraft's DyedItemColor: a dyed item's colour as 0xRRGGBB. */
public record DyedItemColor(int rgb) {
}
