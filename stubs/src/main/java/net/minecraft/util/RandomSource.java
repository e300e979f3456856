package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource. */
public interface RandomSource {
    int nextInt(int bound);

    /**
     * Backed by java.util.Random here.
     */
    static RandomSource create() {
        return new Random()::nextInt;
    }
}
