package net.minecraft.resources;

/** Stand-in for Minecraft's Identifier: a namespace and a path, written "namespace:path". */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /**
     * Unlike the game's parse, which throws on invalid characters, this one checks nothing.
     */
    public static Identifier parse(String id) {
        String[] parts = id.split(":", 2);
        return parts.length == 2 ? new Identifier(parts[0], parts[1]) : withDefaultNamespace(id);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
