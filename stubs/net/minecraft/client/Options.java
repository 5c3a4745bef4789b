package net.minecraft.client;

/** Stand-in for the host's Options: whether the HUD is hidden (F1). */
public class Options {
    public boolean f_92062_;
}
