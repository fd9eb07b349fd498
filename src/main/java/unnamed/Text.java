/*
 * Draws and measures text in a given colour, looking up localized strings by index in
 * GameCanvas.strings for the current language.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Text {
    public static final void drawString(final Graphics graphics, final String s, final int x, final int y, final int anchor, final int color) {
        drawColoredString(graphics, s, x, y, anchor, color);
    }

    /**
     * The width comes from UiPainter.defaultFont, so it matches drawn text only when the graphics
     * context uses that font; drawColoredString sets the colour but not the font.
     */
    public static final int measureWidth(final String s) {
        return textWidth(s);
    }

    /**
     * A negative language falls back to string table 0, so index must be valid in that table
     * too.
     */
    public static final int measureTextAt(final int index) {
        String s;
        if (GameCanvas.language >= 0) {
            s = GameCanvas.strings[GameCanvas.language][index];
        }
        else {
            s = GameCanvas.strings[0][index];
        }
        return measureWidth(s);
    }

    /**
     * Uses the same language fallback as measureTextAt, so a width measured there belongs to the
     * same string that is drawn here.
     */
    public static final void drawTextAt(final Graphics graphics, final int index, final int x, final int y, final int anchor, final int color) {
        String s;
        if (GameCanvas.language >= 0) {
            s = GameCanvas.strings[GameCanvas.language][index];
        }
        else {
            s = GameCanvas.strings[0][index];
        }
        drawString(graphics, s, x, y, anchor, color);
    }

    public static final void drawColoredString(final Graphics graphics, final String s, final int x, final int y, final int anchor, final int color) {
        graphics.setColor(color);
        graphics.drawString(s, x, y, anchor);
    }

    public static final int textWidth(final String s) {
        return UiPainter.defaultFont.stringWidth(s);
    }
}
