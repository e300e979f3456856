package net.minecraft.core.component;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft's DataComponentType: one kind of item component, with its codec or null. */
public class DataComponentType<T> {
    private final Codec<T> codec;

    public DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public Codec<T> codec() {
        return codec;
    }
}
