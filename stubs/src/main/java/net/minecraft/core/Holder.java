package net.minecraft.core;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's Holder: a registry value with its id, bound when the value is registered. */
public interface Holder<T> {
    T value();

    boolean isBound();

    record Reference<T>(Identifier key, T value) implements Holder<T> {
        public boolean isBound() {
            return key != null;
        }

        @Override
        public String toString() {
            return String.valueOf(key);
        }
    }
}
