package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's ItemLore: the lines of text under an item's name. */
public record ItemLore(List<Component> lines) {
}
