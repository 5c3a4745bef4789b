package net.minecraft.client.renderer;

/** Stand-in for the host's GameRenderer: shaders are renderer state, so there is none here. */
public class GameRenderer {
    public static Object m_172817_() { return null; }
}
