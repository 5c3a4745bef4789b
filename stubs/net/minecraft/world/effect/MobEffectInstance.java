package net.minecraft.world.effect;

/** Stand-in for the host's MobEffectInstance: an effect for some ticks at an amplifier. */
public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    @Override
    public String toString() { return effect.name() + " " + (amplifier + 1) + " for " + duration + " ticks"; }
}
