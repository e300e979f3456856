package net.minecraft.world.entity.npc.villager;

/** Stand-in for Minecraft's VillagerProfession, known by its registry id. */
public class VillagerProfession {
}
