package net.minecraft.core;

import com.mojang.serialization.JsonOps;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's RegistryAccess: a server's data-driven registries, by key. */
public class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess(Map.of());

    private final Map<ResourceKey<?>, Registry<?>> registries;

    public RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return registry;
    }

    /** The ops a codec decodes with; the stand-in codecs look no entries up, so these are the given ops. */
    public JsonOps createSerializationContext(JsonOps ops) {
        return ops;
    }
}
