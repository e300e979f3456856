package com.mojang.serialization;

/** Stand-in for DataFixerUpper's JsonOps: tells a codec that its input is JSON. */
public class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
}
