package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

/** Stand-in for the host's KeyMapping: counts presses and knows whether its key is held. */
public class KeyMapping {
    private final int key;
    private int clickCount;
    private boolean isDown;

    public KeyMapping(String name, IKeyConflictContext keyConflictContext, InputConstants.Type inputType, int keyCode, String category) {
        // Only the key code is kept; the game also keeps the name and category.
        this.key = keyCode;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() { return isDown; }

    /** The host's: the key's GLFW code, and its press and release. */
    public int getKey() { return key; }

    public void press() {
        clickCount++;
        isDown = true;
    }

    public void release() { isDown = false; }
}
