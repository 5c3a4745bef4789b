package net.minecraft.util;

import java.util.Random;

/** Stand-in for the host's RandomSource. */
public class RandomSource {
    private final Random random = new Random();

    public float m_188501_() { return random.nextFloat(); }
}
