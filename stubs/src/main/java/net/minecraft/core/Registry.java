package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's registries: values by id; a defaulted one answers its default for an unknown id or value. */
public class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();
    private final Identifier defaultKey;

    public Registry(String defaultKey) {
        this.defaultKey = defaultKey == null ? null : Identifier.withDefaultNamespace(defaultKey);
    }

    public <V extends T> V register(String path, V value) {
        entries.put(Identifier.withDefaultNamespace(path), value);
        return value;
    }

    public T getValue(Identifier id) {
        return entries.getOrDefault(id, entries.get(defaultKey));
    }

    public Identifier getKey(T value) {
        Identifier key = find(value);
        return key != null ? key : defaultKey;
    }

    /** The holder is bound only when the value is registered here. */
    public Holder<T> wrapAsHolder(T value) {
        return new Holder.Reference<>(find(value), value);
    }

    public Stream<T> stream() {
        return entries.values().stream();
    }

    private Identifier find(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
