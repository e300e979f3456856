package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffect, known by its registry id. */
public class MobEffect {
}
