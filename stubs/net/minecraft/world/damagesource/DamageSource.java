package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for the host's DamageSource: what caused a hit. */
public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) { this.causingEntity = causingEntity; }

    public Entity m_7639_() { return causingEntity; }
}
