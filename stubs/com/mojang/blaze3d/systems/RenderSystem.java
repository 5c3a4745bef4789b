package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the host's RenderSystem: renderer state calls, which do nothing here. */
public class RenderSystem {
    /**
     * Every call does nothing here, unlike the real renderer.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<?> shader) {}
    public static void setShaderColor(float red, float green, float blue, float alpha) {}
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
}
