package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** Stand-in for the host's LivingEntity: health, the MAX_HEALTH and MOVEMENT_SPEED attributes, effects by type. */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(Level level, String name) {
        super(level, name);
        for (Attribute attribute : List.of(Attributes.f_22276_, Attributes.f_22279_)) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = m_21233_();
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).value(); }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    /**
     * Always accepts the effect and replaces one of the same type, unlike the game, which may
     * refuse it or merge it with the active one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public void m_5634_(float amount) { setHealth(health + amount); }

    /** The host's: sets the health within 0 and the max. */
    public void setHealth(float value) { health = Math.max(0, Math.min(value, m_21233_())); }

    public Collection<MobEffectInstance> effects() { return effects.values(); }
}
