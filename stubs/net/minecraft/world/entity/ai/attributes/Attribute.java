package net.minecraft.world.entity.ai.attributes;

/** Stand-in for the host's Attribute: a named value with its default. */
public record Attribute(String name, double defaultValue) {
}
