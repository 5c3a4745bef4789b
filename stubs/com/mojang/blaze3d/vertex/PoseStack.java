package com.mojang.blaze3d.vertex;

/** Stand-in for the host's PoseStack: prints each push, translate, scale and pop. */
public class PoseStack {
    /**
     * These only print; no matrix is kept or changed.
     */
    public void m_85836_() { System.out.println("[pose] push"); }
    public void m_252880_(float x, float y, float z) { System.out.println("[pose] translate " + x + " " + y + " " + z); }
    public void m_85841_(float x, float y, float z) { System.out.println("[pose] scale " + x + " " + y + " " + z); }
    public void m_85849_() { System.out.println("[pose] pop"); }
}
