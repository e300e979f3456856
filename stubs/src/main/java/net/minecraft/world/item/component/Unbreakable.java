package net.minecraft.world.item.component;

/** Stand-in for Minecraft's Unbreakable component. */
public record Unbreakable(boolean showInTooltip) {
}
