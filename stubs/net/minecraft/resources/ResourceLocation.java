package net.minecraft.resources;

/** Stand-in for the host's ResourceLocation: namespace:path. */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() { return namespace + ":" + path; }
}
