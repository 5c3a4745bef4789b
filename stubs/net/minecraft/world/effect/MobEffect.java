package net.minecraft.world.effect;

/** Stand-in for the host's MobEffect: a kind of effect. */
public record MobEffect(String name) {
}
