package net.minecraft.world.effect;

/** Stand-in for the host's MobEffects: the effects the mod gives. */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed");
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19613_ = new MobEffect("weakness");
}
