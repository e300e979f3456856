package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.Optional;

/** Stand-in for DataFixerUpper's Codec: decodes a JSON value, or gives an empty result where it can't. */
public interface Codec<A> {
    Codec<Integer> INT = JsonElement::getAsInt;

    A decode(JsonElement input);

    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        try {
            return new DataResult<>(Optional.of(decode(input)));
        } catch (RuntimeException e) {
            return new DataResult<>(Optional.empty());
        }
    }
}
