package net.minecraft.world.entity.ai.attributes;

/** Stand-in for the host's AttributeInstance: an entity's value of one attribute (no modifiers here). */
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute) { this.baseValue = attribute.defaultValue(); }

    public void m_22100_(double value) { baseValue = value; }

    public double value() { return baseValue; }
}
