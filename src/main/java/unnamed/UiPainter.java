/*
 * Draws the game's user interface on a 240 by 320 layout (centre x 120, centre y 160) with the
 * MIDP Graphics API: text menus, paged menus with icons, softkey buttons, dialog boxes, a progress
 * bar and animated colour bands. Images are cached in images, parallel to imagePaths, so loadImage
 * must run for an index before any draw that uses it. Source rectangles come from GameDataTables
 * rows as x, y, width, height, mostly cut from images[2]. initFonts must run before the menu
 * methods, because lineHeight stays 0 until then. Drawing also writes shared static state:
 * cursorY, iconYOffset and the rows of scrollBars.
 */
package unnamed;

import BS.BSMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiPainter {
	/**
	 * Each row holds the frame, track and fill colours that drawProgressBar reads by position 0, 1
	 * and 2 of the row its caller selects.
	 */
	public static final int[][] colorTable = {
		new int[]{16373098, 12269092, 14981663},
		new int[]{0, 5263440, 16777215},
	new int[]{6393530}
	};

	/**
	 * Menu text colours chosen by a row's distance from the selected row: entry 0 for the selected
	 * row, entry 1 for its neighbours, and so on; drawPagedTextMenu always uses entry 6.
	 */
	public static final int[] paletteColors = {
		16165086, 9400998, 9400998, 9400998, 9400998, 9400998, 16777215, 0, 8355711, 14981663
		}
	;





	/**
	 * Position in this array is the image id used everywhere else, so images[i] is loaded from
	 * imagePaths[i]; "/res/salon.png" appears at two ids, which get separate cache slots.
	 */
	public static final String[] imagePaths = new String[]{
		"/res/LogoIf.png", 
			"/res/logo_ip4u.png", 
			"/res/menus.png", 
			"/res/tile01.png",
		"/res/tile02.png", 
			"/res/tile03.png", 
			"/res/tile04.png", 
			"/res/tile05.png", 
			"/res/interface.png", 
			"/res/icones.png",
		"/res/splashscreen.png", 
			"/res/f_bl.png", 
			"/res/f_j.png", 
			"/res/f_j_b.png", 
			"/res/f_jt.png", 
			"/res/f_jt_b.png",
		"/res/f_pa.png", 
			"/res/f_pa_b.png", 
			"/res/f_pu.png", 
			"/res/f_ts.png", 
			"/res/f_v.png", 
			"/res/salon.png",
		"/res/f5.png", 
			"/res/f1.png", 
			"/res/f4.png", 
			"/res/f2.png", 
			"/res/f3.png", 
			"/res/v_b.png", "/res/v_v.png", 
			"/res/v_ju_b.png", 
			"/res/v_ju.png", 
			"/res/v1.png", 
			"/res/h_b.png",
		"/res/h_pu.png", 
			"/res/h_ts.png", 
			"/res/h_v.png", 
			"/res/h_pa_b.png", 
			"/res/h_pa.png", 
			"/res/h_pa_pu.png", 
			"/res/h_pa_ts.png",
		"/res/h_pa_v.png", 
			"/res/h1.png", 
			"/res/h2.png", 
			"/res/int_f5.png", 
			"/res/int_f3.png", 
			"/res/int_f4.png", 
			"/res/int_f2.png", 
			"/res/int_f1.png",
		"/res/int_v1.png", 
			"/res/int_h1.png", 
			"/res/int_h2.png", 
			"/res/tile_select.png", 
			"/res/bm_background.png", 
			"/res/bm_b.png", 
			"/res/icone_select_type.png",
		"/res/num_on.png", 
			"/res/num_off.png", 
			"/res/bm_h_b1.png", 
			"/res/bm_h_b2.png", 
			"/res/bm_h_b3.png", 
			"/res/bm_h_b4.png", 
			"/res/bm_h_b5.png",
		"/res/bm_h_b6.png", 
			"/res/bm_h_b7.png", 
			"/res/bm_h_f1.png", 
			"/res/bm_h_f2.png", 
			"/res/bm_h_f3.png", 
			"/res/bm_h_f4.png", 
			"/res/bm_h_f5.png",
		"/res/bm_h_f6.png", 
			"/res/bm_h_f7.png", 
			"/res/bm_h_f8.png", 
			"/res/bm_blush.png", 
			"/res/bm_eyelid.png", 
			"/res/bm_lips.png", 
			"/res/icon_teinte.png",
		"/res/fleche.png", 
			"/res/smiley.png", 
			"/res/etats.png", 
			"/res/eteint.png", 
			"/res/eye.png", 
			"/res/salon.png", 
			"/res/salon_coiffe_dos_ani.png",
		"/res/salon_coiffe_face_ani.png", 
			"/res/salon_shamp_ani.png", 
			"/res/etoile.png", 
			"/res/que.png", 
			"/res/coiffeuse.png", 
			"/res/femme.png", 
			"/res/business.png", 
			"/res/vip.png",
		"/res/vieille.png", 
			"/res/homme.png", 
			"/res/salon_splash.png", 
			"/res/salon_coiffe_splash_ani.png", 
			"/res/salon_shamp_splash_ani.png", 
			"/res/font_b.png", 
			"/res/font_r.png",
		"/res/font_m.png",
		"/res/softkey_num.png"
	};


	/**
	 * Filled lazily by loadImage and cleared by unloadImage; a null slot means that image is not
	 * loaded.
	 */
	public static Image[] images = new Image[imagePaths.length];






	public static Font defaultFont;
	/**
	 * Menu row height in pixels; initFonts sets it to a fixed 22 rather than measuring the font.
	 */
	public static int lineHeight;

	/**
	 * Columns per band: y, height, y step, height step, colour. drawScrollBars changes the first
	 * four columns in place, so the bands keep their motion from one call to the next.
	 */
	public static int[][] scrollBars = {
		{0, 6, 3, 1, 16504730},
		{6, 6, 2, 2, 16751052},
		{12, 6, 1, 2, 10779335},
		{15, 6, 2, 1, 16724838},
	};


	/**
	 * Written by the menu methods for each row, so after a call it holds the y of the last row
	 * drawn.
	 */
	public static int cursorY = 0;
	/**
	 * Filled by initFonts with spaces until it is at least 24 pixels wide in the default font.
	 */
	public static String padding = "";
	public static Font[] fonts = new Font[4];
	/**
	 * Lift applied to the first two icon layers in drawIcon; it changes only while
	 * GameDataTables.cursorIndex is 1 and otherwise keeps its last value.
	 */
	public static int iconYOffset = 0;

	static {
		final int[] indices = new int[]{
			7, 8, 9, 10, 15, 16, 17, 19, 20, 21, 22, 23, 24, 25, 27, 28, 29, 30, 31, 33, 34, 36, 37, 41, 42, 14, 18, 26, 32, 35, 38, 40
			}
		;
	}


	/**
	 * When true, drawSoftKeyButtons can draw the left button even during play.
	 */
	public static boolean skipPanels = false;

	/**
	 * Index 0 holds the device default font; indices 1 to 3 hold proportional plain fonts in
	 * small, medium and large size (MIDP face 32, style 0, sizes 8, 0 and 16).
	 */
	public static final void initFonts() {

		fonts[0] = Font.getDefaultFont();
		fonts[1] = Font.getFont(32, 0, 8);
		fonts[2] = Font.getFont(32, 0, 0);
		fonts[3] = Font.getFont(32, 0, 16);

		defaultFont = Font.getDefaultFont();

		lineHeight = 22;




		// padding starts empty and is never reset, so a second call finds it already wide enough
		// and adds nothing.
		while(defaultFont.stringWidth(padding) < 24) {
			padding = padding.concat(" ");
		}

	}

	/**
	 * Draws a whole cached image; the slot must have been loaded, since Graphics.drawImage throws
	 * NullPointerException on a null image.
	 */
	public static final void drawImage(final int index, final int n2, final int n3, final int n4, final Graphics g) {
		g.drawImage(UiPainter.images[index], n2 + 0, n3 + 0, n4);
	}

	/**
	 * Thin wrappers over Graphics so every call site passes the Graphics object last; the "ById"
	 * variant looks the image up in the cache first.
	 */
	public static final void drawImageRegion(final Image image, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final Graphics g) {
		g.drawRegion(image, n, n2, n3, n4, n5, n6 + 0, n7 + 0, n8);
	}

	public static final void drawImageRegionById(final int imageIndex, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final Graphics g) {
		g.drawRegion(UiPainter.images[imageIndex], n, n2, n3, n4, n5, n6 + 0, n7 + 0, n8);
	}

	public static final void fillRect(final int n, final int n2, final int n3, final int n4, final Graphics g) {
		g.fillRect(n + 0, n2 + 0, n3, n4);
	}

	/**
	 * Corners are rounded with a fixed arc of 10 by 10 pixels.
	 */
	public static final void fillRoundRect(final int n, final int n2, final int n3, final int n4, final Graphics g) {
		g.fillRoundRect(n + 0, n2 + 0, n3, n4, 10, 10);
	}

	/**
	 * A 202 by 12 frame, a 200 by 10 track inside it, then a fill whose width scales percent to
	 * 200 pixels, so 50 gives 100 pixels and 0 gives an empty track.
	 */
	public static final void drawProgressBar(int percent, int index, Graphics graphics) {
		graphics.setColor(colorTable[index][0]);
		fillRect(19, 289, 202, 12, graphics);
		graphics.setColor(colorTable[index][1]);
		fillRect(20, 290, 200, 10, graphics);
		graphics.setColor(colorTable[index][2]);
		fillRect(20, 290, percent * 200 / 100, 10, graphics);

		// While input is locked, a line of text in palette colour 6 is drawn at x 120, y 288, just
		// above the bar.
		if(GameCanvas.inputLocked) {
			Text.drawTextAt(graphics, 16, 120, 288, 33, paletteColors[6]);
		}

	}

	/**
	 * Draws a vertically centred list of strings: n is the selected row, n2 the gap between rows
	 * and n3 an upward shift of the whole block.
	 */
	public static final void drawTextMenu(final Graphics g, final String[] array, final int n, final int n2, final int n3) {
		int j;
		for (int i = 0; i < array.length; ++i) {
			// The block height is rows × lineHeight plus the gaps between rows. With 3 rows, gap 4
			// and no shift that is 74, so the rows land at y 123, 149 and 175.
			cursorY = 160 - n3 - (array.length * lineHeight + (array.length - 1) * n2) / 2 + i * (n2 + lineHeight);
			if (i == n) {
				j = 0;
				while (j < 3) {



					// Three animated arrows flank the selected row, at x 52, 38 and 24 for j = 0,
					// 1 and 2. The source x picks frame 3 to 8 of the arrow strip, with each arrow
					// one frame ahead of the previous one, so the arrows ripple as frameCount
					// advances.
					drawImageRegionById(2, GameDataTables.wallTable[14][0] + (3 + (j + GameCanvas.frameCount) % 6) * GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][1], GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][3], 0, 10 + 14 * (3 - j), cursorY - lineHeight / 2, 3, g);








					// Mirror image of the left arrows, at 240 minus the left x, giving 188, 202
					// and 216.
					drawImageRegionById(2, GameDataTables.wallTable[14][0] + (3 + (j + GameCanvas.frameCount) % 6) * GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][1], GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][3], 0, 240 - (10 + 14 * (3 - j)), cursorY - lineHeight / 2, 3, g);








					++j;
				}
			}



			// Math.abs(n - i) is the row's distance from the selection, so colours fade outward
			// from the selected row.
			Text.drawString(g, array[i], 120, cursorY, 33, paletteColors[Math.abs(n - i)]);
		}
	}

	/**
	 * Same layout as drawTextMenu, but the items are string ids. When b is true, a single arrow
	 * pair at fixed x 52 and 188 replaces the three-arrow ripple.
	 */
	public static final void drawByteMenu(final Graphics g, final byte[] array, final int n, final int n2, final int n3, final boolean b) {
		int j;
		for (int i = 0; i < array.length; ++i) {
			cursorY = 160 - n3 - (array.length * lineHeight + (array.length - 1) * n2) / 2 + i * (n2 + lineHeight);
			if (!b) {
				if (i == n) {
					j = 0;
					while (j < 3) {


						drawImageRegionById(2, GameDataTables.wallTable[14][0] + (3 + (j + GameCanvas.frameCount) % 6) * GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][1], GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][3], 0, 10 + 14 * (3 - j), cursorY - lineHeight / 2, 3, g);







						drawImageRegionById(2, GameDataTables.wallTable[14][0] + (3 + (j + GameCanvas.frameCount) % 6) * GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][1], GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][3], 0, 240 - (10 + 14 * (3 - j)), cursorY - lineHeight / 2, 3, g);








						++j;
					}
				}
			}
			else if (i == n) {
				// The left and right arrows use frame offsets 2 and 5, so the two sides animate
				// out of step.
				drawImageRegionById(2, GameDataTables.wallTable[14][0] + (3 + (2 + GameCanvas.frameCount) % 6) * GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][1], GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][3], 0, 52, cursorY - lineHeight / 2, 3, g);











				drawImageRegionById(2, GameDataTables.wallTable[14][0] + (3 + (5 + GameCanvas.frameCount) % 6) * GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][1], GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][3], 0, 188, cursorY - lineHeight / 2, 3, g);











			}

			// Items are string ids into the table for the selected language, not text.
			Text.drawString(g, GameCanvas.strings[GameCanvas.language][array[i]], 120, cursorY, 33, paletteColors[Math.abs(n - i)]);
		}
	}

	/**
	 * The screen argument is not consulted; only pause, canvas state 6 and GameState.mode 4 (play)
	 * decide.
	 */
	public static final boolean isInPlay(int screen) {
		if (GameCanvas.paused) {
			return false;
		}
		if (GameCanvas.state != 6) {
			return false;
		}
		if (GameState.mode != 4) {
			return false;
		}
		return true;
	}

	/**
	 * The left button sits bottom-left at (2, 318) with anchor 36 (LEFT|BOTTOM). It is drawn only
	 * when requested, when the game is not in play or skipPanels is set, and when stepIndex is
	 * outside 2 to 6.
	 */
	public static final void drawSoftKeyButtons(final Graphics g, final boolean b, final boolean b2) {
		if (b && (UiPainter.skipPanels || !isInPlay(GameState.stepIndex)) && (GameState.stepIndex < 2 || GameState.stepIndex > 6)) {
			drawImageRegionById(2, GameDataTables.wallTable[2][0], GameDataTables.wallTable[2][1], GameDataTables.wallTable[2][2], GameDataTables.wallTable[2][3], 0, 2, 318, 36, g);






		}






		if (b2) {
			// The right button is anchored RIGHT|BOTTOM (40) at (238, 318), so its right edge
			// meets the screen edge.
			drawImageRegionById(2, GameDataTables.wallTable[1][0], GameDataTables.wallTable[1][1], GameDataTables.wallTable[1][2], GameDataTables.wallTable[1][3], 0, 238, 318, 40, g);









		}
	}

	/**
	 * Shows page n of array, n4 items per page; the last element of the array is never displayed.
	 * n2 is the row gap, n3 shifts the block up, n5 is the x of the page arrows, n6 and n7 are
	 * their y values, b adds icons and b2 marks the first page as the one showing the version.
	 */
	public static final void drawPagedTextMenu(final int n, final String[] array, final int n2, final int n3, final Graphics g, final boolean b, final int n4, final int n5, final int n6, final int n7, final boolean b2) {
		// min is the exclusive end index of this page. With 8 elements and 3 per page, page 2 runs
		// from 6 to min(9, 7) = 7, so it has one row, and the block is centred on that row count.
		final int min = Math.min(n * n4 + n4, array.length - 1);
		final int n8 = (min - n * n4) * lineHeight + (min - n * n4 - 1) * n2;
		final int n9 = 160 - (n8 / 2 + n3);
		// Each row's y is the block top plus its slot times (gap + lineHeight), plus half a row.
		for (int i = n * n4; i < array.length - 1 && i < n * n4 + n4; ++i) {
			// On the first page with b2 set, item 1 has BSMidlet.version appended.
			if (b2 && n == 0) {
				if (i == 1) {
					Text.drawString(g, array[i] + " " + BSMidlet.version, 120, n9 + (i - n * n4) * (n2 + lineHeight) + lineHeight / 2, 33, UiPainter.paletteColors[6]);
				}
				else {
					Text.drawString(g, array[i], 120, n9 + (i - n * n4) * (n2 + lineHeight) + lineHeight / 2, 33, UiPainter.paletteColors[6]);
				}
			}
			else {
				Text.drawString(g, array[i], 120, n9 + (i - n * n4) * (n2 + lineHeight) + lineHeight / 2, 33, UiPainter.paletteColors[6]);
			}
		}
		// The up arrow (wallTable[12]) appears on every page after the first, with anchor 0, which
		// MIDP treats as TOP|LEFT.
		if (n > 0) {
			drawImageRegionById(2, GameDataTables.wallTable[12][0], GameDataTables.wallTable[12][1], GameDataTables.wallTable[12][2], GameDataTables.wallTable[12][3], 0, n5, n6 + 0, 0, g);







		}
		// (array.length - 2) / n4 is the index of the last page. With 8 elements and 3 per page
		// that is 6 / 3 = 2, so pages 0 and 1 show the down arrow and page 2 does not.
		if (n < (array.length - 2) / n4) {
			drawImageRegionById(2, GameDataTables.wallTable[13][0], GameDataTables.wallTable[13][1], GameDataTables.wallTable[13][2], GameDataTables.wallTable[13][3], 0, n5, n7 + 0, 0, g);






		}
		if (b) {
			drawPagedIconMenu(n, array, n2, n3, g, n4);
		}
	}

	/**
	 * Same rows as drawPagedTextMenu, but without the half-row offset, with each row's icon
	 * centred at x 40.
	 */
	public static final void drawPagedIconMenu(final int n, final String[] array, final int n2, final int n3, final Graphics g, final int n4) {
		final int min = Math.min(n * n4 + n4, array.length - 1);
		final int n5 = (min - n * n4) * lineHeight + (min - n * n4 - 1) * n2;
		final int n6 = 160 - (n5 / 2 + n3);
		for (int i = n * n4; i < array.length - 1 && i < n * n4 + n4; ++i) {
			// The icon id for item i comes from GameCanvas.textFlags for the current language.
			final int n7 = GameCanvas.textFlags[GameCanvas.language][i];
			final int n8 = 40;
			final int n9 = n6 + (i - n * n4) * (n2 + lineHeight);
			drawIcon(n7, n8, n9, g);
		}
	}

	/**
	 * Draws icon n7 centred at (n8, n9). Ids 0 to 4 draw nothing, a few ids have hand-built
	 * drawings, and every other id is read from animationTable.
	 */
	public static final void drawIcon(final int n7, final int n8, final int n9, final Graphics g) {
		switch (n7) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4: {
				return;
			}
			case 18: {
				drawImageRegionById(8, GameDataTables.moveTable[28][0], GameDataTables.moveTable[28][1], GameDataTables.moveTable[28][2], GameDataTables.moveTable[28][3], 0, n8, n9, 3, g);
				// Overlays the lower half of the moveTable[4] region. Its source starts half the
				// height down and it is anchored HCENTER|BOTTOM at n9 + height/2; for height 20
				// the source starts 10 rows down, is 10 rows tall and its bottom sits at n9 + 10.
				drawImageRegionById(8, GameDataTables.moveTable[4][0], GameDataTables.moveTable[4][1] + 50 * GameDataTables.moveTable[4][3] / 100, GameDataTables.moveTable[4][2], GameDataTables.moveTable[4][3] - 50 * GameDataTables.moveTable[4][3] / 100, 0, n8, n9 + GameDataTables.moveTable[4][3] / 2, 33, g);
				return;
			}
			case 34: {
				// the region is packed as x, y, width and height bytes
				drawImageRegionById(77, (GameDataTables.indexTable[0][0] & 0xFF000000) >> 24, (GameDataTables.indexTable[0][0] & 0xFF0000) >> 16, (GameDataTables.indexTable[0][0] & 0xFF00) >> 8, GameDataTables.indexTable[0][0] & 0xFF, 0, n8, n9, 3, g);
				return;
			}
			// A small bar built from four rectangles: an 18 by 3 shadow offset one pixel left and
			// down, an 18 by 3 body, a 16 by 1 inner line, and a left half of 8 pixels in the last
			// colour.
			case 35: {
				final int color = g.getColor();
				g.setColor(GameState.healthBarColors[0]);
				fillRect(n8 - 10, n9 + 1, 18, 3, g);
				g.setColor(GameState.healthBarColors[1]);
				fillRect(n8 - 9, n9, 18, 3, g);
				g.setColor(GameState.healthBarColors[2]);
				fillRect(n8 - 8, n9 + 1, 16, 1, g);
				g.setColor(GameState.healthBarColors[3]);
				fillRect(n8 - 8, n9 + 1, 8, 1, g);
				// The caller's colour is restored so later drawing is not tinted by the bar.
				g.setColor(color);
				return;
			}
			case 38: {
				// Same packed x, y, width and height layout as case 34, read from indexTable entry
				// 1.
				drawImageRegionById(77, (GameDataTables.indexTable[1][0] & 0xFF000000) >> 24, (GameDataTables.indexTable[1][0] & 0xFF0000) >> 16, (GameDataTables.indexTable[1][0] & 0xFF00) >> 8, GameDataTables.indexTable[1][0] & 0xFF, 0, n8, n9, 3, g);
				return;
			}
			default: {
				// Only while cursorIndex is 1 is iconYOffset recomputed: 2 for ids 19 and 20,
				// otherwise 0.
				if (GameDataTables.cursorIndex == 1) {
					UiPainter.iconYOffset = 0;
					if (n7 == 19 || n7 == 20) {
						UiPainter.iconYOffset = 2;
					}
				}

				// An animationTable row holds one, two or three layers of six values each: image
				// id, source x, y, width, height and anchor. Row length 6, 12 or 18 decides how
				// many layers are drawn.
				drawImageRegionById(GameDataTables.animationTable[n7][0], GameDataTables.animationTable[n7][1], GameDataTables.animationTable[n7][2], GameDataTables.animationTable[n7][3], GameDataTables.animationTable[n7][4], 0, n8, n9 - UiPainter.iconYOffset, GameDataTables.animationTable[n7][5], g);

				if (GameDataTables.animationTable[n7].length > 6) {
					drawImageRegionById(GameDataTables.animationTable[n7][6], GameDataTables.animationTable[n7][7], GameDataTables.animationTable[n7][8], GameDataTables.animationTable[n7][9], GameDataTables.animationTable[n7][10], 0, n8, n9 - UiPainter.iconYOffset, GameDataTables.animationTable[n7][11], g);
				}
				if (GameDataTables.animationTable[n7].length > 12) {
					// The third layer ignores iconYOffset and stays at n9.
					drawImageRegionById(GameDataTables.animationTable[n7][12], GameDataTables.animationTable[n7][13], GameDataTables.animationTable[n7][14], GameDataTables.animationTable[n7][15], GameDataTables.animationTable[n7][16], 0, n8, n9, GameDataTables.animationTable[n7][17], g);
				}
				return;
			}
		}
	}

	/**
	 * n is the box height, n2 picks style 9, 10 or 11, n3 shifts the box down, n4 picks an
	 * optional image and b enables it. Other styles draw no box.
	 */
	public static final void drawDialogBox(final int n, final int n2, final int n3, final int n4, final Graphics g, final boolean b) {
		switch (n2) {
			case 9: {
				// In these steps and when not paused, style 9 is drawn here and breaks; otherwise
				// it reaches the same drawing below.
				if (GameState.stepIndex == 43 || GameState.stepIndex == 44 || GameState.stepIndex == 2 || GameState.stepIndex == 3 || GameState.stepIndex == 4) {
					if (!GameCanvas.paused) {
						g.setColor(1391204);
						fillRoundRect(120 - GameDataTables.wallTable[26][2] * 5 / 2, (320 - n) / 2 - 15 + 0, GameDataTables.wallTable[26][2] * 5, n, g);

						g.setColor(1856143);
						fillRoundRect(120 - GameDataTables.wallTable[26][2] * 5 / 2, (320 - n) / 2 + n - 15 - 10 + n3 + 0, GameDataTables.wallTable[26][2] * 5, 25, g);



						for (int i = 0; i < 5; ++i) {
							drawImageRegionById(2, GameDataTables.wallTable[26][0], GameDataTables.wallTable[26][1], GameDataTables.wallTable[26][2], GameDataTables.wallTable[26][3], 0, 120 - GameDataTables.wallTable[26][2] * 5 / 2 + GameDataTables.wallTable[26][2] * i, (320 - n) / 2 + n - 15 - GameDataTables.wallTable[25][3] + n3 + 0, 36, g);
						}

						for (int j = 0; j < 5; ++j) {
							drawImageRegionById(2, GameDataTables.wallTable[27][0], GameDataTables.wallTable[27][1], GameDataTables.wallTable[27][2], GameDataTables.wallTable[27][3], 0, 120 - GameDataTables.wallTable[26][2] * 5 / 2 + GameDataTables.wallTable[27][2] * j, (320 - n) / 2 + n - 15 + n3 + 0, 36, g);
						}

						break;
					}
				}




				// The box is five tiles wide and centred on x 120. With tile width 40 it spans x
				// 20 to 220; with n = 100 and n3 = 0 its top is (320 - 100) / 2 - 15 = 95.
				g.setColor(1391204);
				fillRoundRect(120 - GameDataTables.wallTable[26][2] * 5 / 2, (320 - n) / 2 - 15 + 0, GameDataTables.wallTable[26][2] * 5, n, g);

				g.setColor(1856143);
				fillRoundRect(120 - GameDataTables.wallTable[26][2] * 5 / 2, (320 - n) / 2 + n - 15 - 10 + n3 + 0, GameDataTables.wallTable[26][2] * 5, 25, g);



				// Tiles are anchored LEFT|BOTTOM (36). This row ends wallTable[25][3] pixels above
				// the baseline (320 - n)/2 + n - 15 + n3, and the wallTable[27] row ends on the
				// baseline itself.
				for (int k = 0; k < 5; ++k) {
					drawImageRegionById(2, GameDataTables.wallTable[26][0], GameDataTables.wallTable[26][1], GameDataTables.wallTable[26][2], GameDataTables.wallTable[26][3], 0, 120 - GameDataTables.wallTable[26][2] * 5 / 2 + GameDataTables.wallTable[26][2] * k, (320 - n) / 2 + n - 15 - GameDataTables.wallTable[25][3] + n3 + 0, 36, g);
				}
				for (int l = 0; l < 5; ++l) {
					drawImageRegionById(2, GameDataTables.wallTable[27][0], GameDataTables.wallTable[27][1], GameDataTables.wallTable[27][2], GameDataTables.wallTable[27][3], 0, 120 - GameDataTables.wallTable[26][2] * 5 / 2 + GameDataTables.wallTable[27][2] * l, (320 - n) / 2 + n - 15 + n3 + 0, 36, g);
				}
				break;
			}
			case 10: {
				g.setColor(5252959);
				// Styles 10 and 11 put the top at (320 - n)/2 + n3, without the 15-pixel lift of
				// style 9, so their 25-pixel footer ends exactly at the box bottom.
				fillRoundRect(120 - GameDataTables.wallTable[28][2] * 5 / 2, (320 - n) / 2 + n3, GameDataTables.wallTable[28][2] * 5, n, g);
				g.setColor(9582485);
				fillRoundRect(120 - GameDataTables.wallTable[28][2] * 5 / 2, (320 - n) / 2 + n - 15 - 10 + n3, GameDataTables.wallTable[28][2] * 5, 25, g);
				for (int n5 = 0; n5 < 5; ++n5) {
					drawImageRegionById(2, GameDataTables.wallTable[28][0], GameDataTables.wallTable[28][1], GameDataTables.wallTable[28][2], GameDataTables.wallTable[28][3], 0, 120 - GameDataTables.wallTable[28][2] * 5 / 2 + GameDataTables.wallTable[28][2] * n5, (320 - n) / 2 + n - 15 - GameDataTables.wallTable[28][3] + n3, 36, g);
				}
				for (int n6 = 0; n6 < 5; ++n6) {
					drawImageRegionById(2, GameDataTables.wallTable[27][0], GameDataTables.wallTable[27][1], GameDataTables.wallTable[27][2], GameDataTables.wallTable[27][3], 0, 120 - GameDataTables.wallTable[28][2] * 5 / 2 + GameDataTables.wallTable[27][2] * n6, (320 - n) / 2 + n - 15 + n3, 36, g);
				}
				break;
			}
			case 11: {
				g.setColor(6689613);
				fillRoundRect(120 - GameDataTables.wallTable[29][2] * 5 / 2, (320 - n) / 2 + n3, GameDataTables.wallTable[29][2] * 5, n, g);
				g.setColor(11280219);
				fillRoundRect(120 - GameDataTables.wallTable[29][2] * 5 / 2, (320 - n) / 2 + n - 15 - 10 + n3, GameDataTables.wallTable[29][2] * 5, 25, g);
				for (int n7 = 0; n7 < 5; ++n7) {
					drawImageRegionById(2, GameDataTables.wallTable[29][0], GameDataTables.wallTable[29][1], GameDataTables.wallTable[29][2], GameDataTables.wallTable[29][3], 0, 120 - GameDataTables.wallTable[29][2] * 5 / 2 + GameDataTables.wallTable[29][2] * n7, (320 - n) / 2 + n - 15 - GameDataTables.wallTable[29][3] + n3, 36, g);
				}
				for (int n8 = 0; n8 < 5; ++n8) {
					drawImageRegionById(2, GameDataTables.wallTable[27][0], GameDataTables.wallTable[27][1], GameDataTables.wallTable[27][2], GameDataTables.wallTable[27][3], 0, 120 - GameDataTables.wallTable[29][2] * 5 / 2 + GameDataTables.wallTable[27][2] * n8, (320 - n) / 2 + n - 15 + n3, 36, g);
				}
				break;
			}
		}
		// Only image ids 92, 88 and 87 are handled. Each image's bottom sits wallTable[5][3]
		// pixels above the box baseline.
		if (b) {
			switch (n4) {
				case 92: {
					// Anchor 40 (RIGHT|BOTTOM) at x 120 puts image 92 just left of centre.
					drawImage(92, 120, (320 - n) / 2 + n - 15 - GameDataTables.wallTable[5][3] + n3, 40, g);
					break;
				}
				case 88: {
					// Image 88 is right-aligned two wallTable[6] tile widths right of centre.
					drawImage(88, 120 + GameDataTables.wallTable[6][2] * 2, (320 - n) / 2 + n - 15 - GameDataTables.wallTable[5][3] + n3, 40, g);
					break;
				}
				case 87: {
					// Anchor 33 (HCENTER|BOTTOM) centres image 87 horizontally.
					drawImage(87, 120, (320 - n) / 2 + n - 15 - GameDataTables.wallTable[5][3] + n3, 33, g);
					break;
				}
			}
		}
	}

	/**
	 * Loads an image only when its slot is empty, so repeated calls are cheap and keep the same
	 * Image.
	 */
	public static final void loadImage(final int index) {
		try {
			if (UiPainter.images[index] == null) {
				UiPainter.images[index] = Image.createImage(imagePaths[index]);
			}
		}
		catch (IOException ex) {
			// On IOException the slot stays null and only the path is printed, so a later draw of
			// that id throws NullPointerException.
			System.out.println("----crash sur image = " + UiPainter.imagePaths[index] + " \n");
		}
	}

	/**
	 * Dropping the reference lets the image be reclaimed; a later loadImage reads it from the
	 * resource again.
	 */
	public static final void unloadImage(final int index) {
		if (UiPainter.images[index] != null) {
			UiPainter.images[index] = null;
		}
	}

	/**
	 * Draws each band as a full 240-wide strip offset by n, first
	 * the bands moving up (step < 0), then those moving down, so downward bands are always painted
	 * over upward ones. Every second frame it then advances each band's y by its step in column 2
	 * and its height by the step in column 3.
	 */
	public static final void drawScrollBars(final Graphics g, final int n) {
		for (int i = 0; i < scrollBars.length; ++i) {
			if (scrollBars[i][2] < 0) {
				g.setColor(scrollBars[i][4]);
				fillRect(0, scrollBars[i][0] + n, 240, scrollBars[i][1], g);
			}
		}
		for (int j = 0; j < scrollBars.length; ++j) {
			if (scrollBars[j][2] > 0) {
				g.setColor(scrollBars[j][4]);
				fillRect(0, scrollBars[j][0] + n, 240, scrollBars[j][1], g);
			}
		}
		// Motion advances only on even values of frameCount.
		if (GameCanvas.frameCount % 2 == 0) {
			for (int k = 0; k < scrollBars.length; ++k) {
				final int[] array = scrollBars[k];
				final int n2 = 0;
				array[n2] += scrollBars[k][2];
				// The first test is true when y is 0 or less, so each band reverses between y 0
				// and 16 plus its height. Band 0 starts at y 0 with step 3: after its first move y
				// is 3, which is in range, so it keeps moving down.
				if (scrollBars[k][0] <= -scrollBars[k][0] || scrollBars[k][0] >= 16 + scrollBars[k][1]) {
					final int[] array2 = scrollBars[k];
					final int n3 = 2;
					array2[n3] *= -1;
				}
				final int[] array3 = scrollBars[k];
				final int n4 = 1;
				array3[n4] += scrollBars[k][3];
				// Height bounces between 5 and 8. Band 0 grows from 6 to 7 and then to 8, where
				// its height step flips to -1.
				if (scrollBars[k][1] <= 5 || scrollBars[k][1] >= 8) {
					final int[] array4 = scrollBars[k];
					final int n5 = 3;
					array4[n5] *= -1;
				}
			}
		}
	}

	/**
	 * Passes the clip rectangle straight through to Graphics.setClip.
	 */
	public static final void setClip(final int n, final int n2, final int n3, final int n4, final Graphics g) {
		g.setClip(0 + n, 0 + n2, n3, n4);
	}
}
