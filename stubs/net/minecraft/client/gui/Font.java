package net.minecraft.client.gui;

/** Stand-in for the host's Font: 6 pixels a visible character; § and the character after it count nothing. */
public class Font {
    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // The game's font widths vary per glyph.
            if (text.charAt(i) == '§') i++;
            else width += 6;
        }
        return width;
    }
}
