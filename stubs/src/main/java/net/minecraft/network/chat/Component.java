package net.minecraft.network.chat;

import com.google.gson.JsonElement;

import net.minecraft.core.RegistryAccess;

/** Stand-in for Minecraft's text Component: plain text, read from a JSON string or {"text": ...}. */
public record Component(String text) {
    @Override
    public String toString() {
        return '"' + text + '"';
    }

    public static class Serializer {
        public static Component fromJson(JsonElement json, RegistryAccess registries) {
            return new Component(json.isJsonObject() ? json.getAsJsonObject().get("text").getAsString() : json.getAsString());
        }
    }
}
