package net.minecraft.server;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;

/** Stand-in for Minecraft's server: its game folder and its data-driven registries (a few vanilla enchantments). */
public class MinecraftServer {
    private final Path serverDirectory;
    private final RegistryAccess registryAccess;

    public MinecraftServer(Path serverDirectory) {
        this.serverDirectory = serverDirectory;
        // Only three enchantments and no other data-driven registry exist here, unlike the game.
        Registry<Enchantment> enchantments = new Registry<>(null);
        for (String id : "sharpness mending fortune".split(" ")) {
            enchantments.register(id, new Enchantment());
        }
        registryAccess = new RegistryAccess(Map.of(Registries.ENCHANTMENT, enchantments));
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
