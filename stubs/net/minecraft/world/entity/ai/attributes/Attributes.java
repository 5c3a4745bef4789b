package net.minecraft.world.entity.ai.attributes;

/** Stand-in for the host's Attributes: the attributes the mod sets. */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("max_health", 20.0);
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.1);
}
