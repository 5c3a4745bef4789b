package com.mojang.blaze3d.platform;

/** Stand-in for the host's InputConstants: the kinds of input a key mapping reads. */
public class InputConstants {
    /**
     * Only KEYSYM exists here; the real enum also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
