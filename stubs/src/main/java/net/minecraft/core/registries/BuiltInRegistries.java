package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;

/** Stand-in for Minecraft's built-in registries, each holding a few vanilla entries. */
public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>("air");
    public static final Registry<Potion> POTION = new Registry<>("empty");
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(null);
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = new Registry<>("none");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(null);

    static {
        // Only these three potions, effects and professions are registered here, while the game
        // registers every vanilla entry.
        for (String id : "empty water swiftness".split(" ")) {
            POTION.register(id, new Potion());
        }
        for (String id : "speed night_vision poison".split(" ")) {
            MOB_EFFECT.register(id, new MobEffect());
        }
        for (String id : "none farmer armorer".split(" ")) {
            VILLAGER_PROFESSION.register(id, new VillagerProfession());
        }
        // Loads the classes that register the items and the components.
        Object[] bootstrap = {Items.AIR, DataComponents.DAMAGE};
    }
}
