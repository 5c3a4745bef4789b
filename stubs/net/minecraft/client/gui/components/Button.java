package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for the host's Button: a labelled box that runs its action when pressed while active. */
public class Button {
    public boolean f_93623_ = true;
    private final Component message;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** The host's: whether the point is on the button, and its press. */
    public boolean contains(double pointX, double pointY) {
        return pointX >= x && pointY >= y && pointX < x + width && pointY < y + height;
    }

    public void press() { onPress.onPress(this); }

    @Override
    public String toString() {
        return "\"" + message.getString() + "\" " + x + " " + y + " " + width + "x" + height + (f_93623_ ? " active" : " inactive");
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * If the bounds setter is never called, the button here is 0 by 0 at 0,0 and no click can
         * hit it; the game's builder defaults to 150 by 20.
         */
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(message, onPress, x, y, width, height); }
    }
}
