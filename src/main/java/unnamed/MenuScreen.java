/*
 * Runs the front-end menus and the in-game pause overlay as two small state machines kept entirely
 * in static fields. handleKey and paintState both switch on state for the main menu and its
 * screens, and handlePauseKey and paintPauseMenu both switch on mode for the pause overlay, so a
 * key handler and its painter must agree on every value. Actions with wide effects are deferred.
 * Confirming a language sets state or mode to 17 and raises loadRequested, and tick or onTimer
 * later calls applyLanguageChoice. Pause choices set pending flags that only onTimer acts on, with
 * the time it is given. Cursors wrap by modulo, and labels show values read from scoreStore at
 * fixed offsets.
 */
package unnamed;

import BS.BSMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All members are static, so there is a single menu state for the program, and any code that sets
 * state or mode changes what the next key and paint calls do.
 */
public final class MenuScreen {
    /**
     * Background fill colours picked by drawBackground's colorIndex; paintState passes 0 for most
     * screens and 1 for the stored-values and survival screens.
     */
    public static int[] palette = { 731468, 5252959, 6689613 };
    /**
     * Two-digit labels indexed by level number, so the 15 entries cover pageNumber 0 to 14, the
     * range the level page allows.
     */
    public static final String[] numberLabels = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15" };

    /**
     * Current main-menu screen, read by handleKey and paintState; 17 marks a pending language load
     * that tick completes and then replaces with 2.
     */
    public static byte state = 0;
    /**
     * Cursor into mainMenuItems[mainMenuSet]; the wrap in handleKey keeps it below that row's
     * length, so mainMenuSet should change only together with a valid cursor.
     */
    public static int mainSelection = 0;
    public static byte mainMenuSet = 0;
    /**
     * Each byte is an item id that handleKey maps to a screen: 1 opens state 1, 2 state 2, 3 state
     * 4, 22 state 5, 5 state 6 and 6 state 7.
     */
    public static final byte[][] mainMenuItems = new byte[][] { { 1, 2, 3, 22, 5, 6 }, { 1, 1, 2, 3, 22, 5, 6 } };
    /**
     * Cursor for state 1 into subMenuItems[0].
     */
    public static int subSelection = 0;
    /**
     * Row 0 is read by both state 1 and state 5, and the same ids lead to different screens
     * depending on the reader: in state 1, 9 opens the level page and 10 the survival choice; in
     * state 5, 9 shows the total score and 10 the stored values.
     */
    public static final byte[][] subMenuItems = new byte[][] { { 9, 10 }, { 9, 10, 11 } };
    /**
     * Cursor into optionItems[1], shared by the settings list (state 2) and pause mode 1, so each
     * remembers the other's position.
     */
    public static int optionSelection = 0;
    /**
     * The ternary runs once, at class initialisation, so soundMode must hold its starting value
     * before MenuScreen is first used; afterwards each sound toggle rewrites the entry so it keeps
     * showing 13 when sound is on and 14 when off.
     */
    public static byte optionItems[][] = new byte[][] { { 12 }, { GameCanvas.soundMode == 1 ? (byte) 13 : (byte) 14 } };
    /**
     * Cursor for the records list in state 5, separate from subSelection although both walk
     * subMenuItems[0].
     */
    public static int recordsSelection = 0;
    /**
     * Cursor in state 12 over pagedItems[pageIndex].
     */
    public static int selectedSlot;
    public static int pageIndex;
    /**
     * Row 0 holds the three survival choices; paintState shows the stored value at offset 16, 20
     * or 24 for ids 18, 19 and 20.
     */
    public static final byte[][] pagedItems = {{18, 19, 20}, new byte[0]};
    public static int itemIndex;
    /**
     * Level shown on the level page, kept within 0..14 by handleKey; it indexes numberLabels,
     * levelUnlocked and levelCleared and picks the stored value behind pageLabel.
     */
    public static int pageNumber;
    /**
     * Pause overlay screen, kept apart from state so the main-menu position survives a pause; 17
     * marks a pending language load that onTimer completes and replaces with 1.
     */
    public static int mode;
    public static int startSelection;
    /**
     * Built by resetPageInfo and refreshPageInfo so paintState does not rebuild it every frame; it
     * goes stale if pageNumber changes without a refresh.
     */
    public static String pageLabel;
    /**
     * Pause menu ids: 7 resumes, 2 opens mode 1, 3 mode 2, 8 mode 3 and 6 mode 4.
     */
    public static final byte[] startMenuItems = new byte[] { 7, 2, 3, 8, 6 };
    /**
     * The three pending flags are set by handlePauseKey and acted on by the next onTimer call,
     * which has the current time to work with.
     */
    public static boolean pendingResume;
    public static boolean pendingMenu;
    public static boolean pendingQuit;
    /**
     * First visible page of a scrolling list, shared by the hints list (state 4 and pause mode 2)
     * and the titles list (state 6); each is opened through resetScroll so it starts at the top.
     */
    public static int scroll;
    /**
     * Loaded by drawBackground on first use and kept for later frames.
     */
    public static Image backgroundImage;

    static {
        selectedSlot = 0;
        pageIndex = 0;
        itemIndex = 0;
        pageNumber = 0;
        mode = 0;
        startSelection = 0;
        pageLabel = null;
        pendingResume = false;
        pendingMenu = false;
        pendingQuit = false;
        scroll = 0;
        backgroundImage = null;
    }

    /**
     * Runs once per frame. It keeps menu music going and finishes a language load that was
     * requested from the language list.
     */
    public static final void tick() {
        // Starts sound 0 whenever sound is on and it is not playing, so menu music loops; once
        // soundMode is 0 this test stays false.
        if (GameCanvas.soundMode == 1 && !GameCanvas.soundPlayer.isPlaying(0))
            GameCanvas.soundPlayer.playSound((byte) 0, 1);
        switch (state) {
            case 17:
                applyLanguageChoice();
                // After the load, control returns to the settings list that opened the language list.
                state = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the language under the cursor. The order matters here. The old string table is
     * cleared before language changes, so the right set is freed. The new set is then loaded and
     * the choice is persisted. loadRequested is cleared last, so cursor moves stay locked until the
     * load is done.
     */
    private static void applyLanguageChoice() {
        GameCanvas.clearStrings(GameCanvas.language);
        GameCanvas.language = GameCanvas.languageCursor;
        BSMidlet.canvas.loadStrings(GameCanvas.language, true);
        GameCanvas.scoreStore.writeLeadInt(GameCanvas.language);
        ScoreStore.saveRecord();
        GameCanvas.loadRequested = false;
    }

    /**
     * Sets the level page back to level 0 and builds its label from string 4 of the current
     * language, " $" and the stored int at 28 + pageNumber * 4, one 4-byte slot per level: level 0
     * reads offset 28, level 3 offset 40.
     */
    public static final void resetPageInfo() {
        pageNumber = 0;
        pageLabel = GameCanvas.strings[GameCanvas.language][4] + " $" + GameCanvas.scoreStore.readInt(28 + pageNumber * 4);
    }

    /**
     * Rebuilds pageLabel for the current pageNumber with the same formula, without moving the
     * page; needed after every page change.
     */
    public static final void refreshPageInfo() {
        pageLabel = GameCanvas.strings[GameCanvas.language][4] + " $" + GameCanvas.scoreStore.readInt(28 + pageNumber * 4);
    }

    /**
     * Handles one key for the main menu. Keys 50 and -1 step back, 56 and -2 step forward, with
     * wrap, 53, -5 and -6 confirm, and -7 goes to the parent screen; paths that change state on -7
     * return at once.
     */
    public static final void handleKey(final int key) {
        switch (state) {
            case 0:
                // tracks progress through the key sequence in BSMidlet.keyCodes
                if (!BSMidlet.allLevelsOpen && BSMidlet.keyCodes[GameCanvas.stepCount] == key) {
                    GameCanvas.stepCount++;
                    if (GameCanvas.stepCount == BSMidlet.keyCodes.length) {
                        // Once the whole sequence is entered, allLevelsOpen stays set. The level page
                        // then treats every level as unlocked.
                        BSMidlet.allLevelsOpen = true;
                    }
                } else {
                    // A wrong key, and every key once allLevelsOpen is set, restarts the count at
                    // 0; the key that broke the sequence does not count as a new first step.
                    GameCanvas.stepCount = 0;
                }
                // Keys of the sequence are not consumed, so they still move or confirm the menu
                // below.
                if (key == 50 || key == -1) {
                    // Adding the length before % keeps the result non-negative, since Java's %
                    // keeps the sign of the left operand: with 6 items and selection 0, (0 - 1 +
                    // 6) % 6 = 5, the last item.
                    mainSelection = (mainSelection - 1 + mainMenuItems[mainMenuSet].length) % mainMenuItems[mainMenuSet].length;
                }
                if (key == 56 || key == -2) {
                    mainSelection = (mainSelection + 1) % mainMenuItems[mainMenuSet].length;
                }
                if (key == 53 || key == -5 || key == -6) {
                    // Ids with no case here leave state unchanged.
                    switch (mainMenuItems[mainMenuSet][mainSelection]) {
                        case 1:
                            state = 1;
                            break;
                        case 2:
                            state = 2;
                            break;
                        case 3:
                            // The hints list always opens on its first page.
                            resetScroll();
                            state = 4;
                            break;
                        case 5:
                            resetScroll();
                            state = 6;
                            break;
                        case 6:
                            state = 7;
                            break;
                        default:
                            break;
                        case 22:
                            state = 5;
                            break;
                    }
                }
                return;
            case 1:
                if (key == 50 || key == -1) {
                    // The same wrap as the main menu, over subMenuItems[0].
                    subSelection = (subSelection - 1 + subMenuItems[0].length) % subMenuItems[0].length;
                }
                if (key == 56 || key == -2) {
                    subSelection = (subSelection + 1) % subMenuItems[0].length;
                }
                if (key == 53 || key == -5 || key == -6) {
                    switch (subMenuItems[0][subSelection]) {
                        case 9:
                            // resetPageInfo runs before entering state 14, so the page starts at
                            // level 0 and pageLabel matches it on the first paint.
                            resetPageInfo();
                            state = 14;
                            break;
                        case 10:
                            state = 15;
                            break;
                        case 11:
                            state = 11;
                            break;
                        default:
                            break;
                    }
                }
                if (key == -7) {
                    state = 0;
                    return;
                }
                break;
            case 2:
                if (key == 50 || key == -1) {
                    // optionItems[1] holds one entry, so both moves leave the cursor at 0: (0 - 1
                    // + 1) % 1 = 0.
                    optionSelection = (optionSelection - 1 + optionItems[1].length) % optionItems[1].length;
                }
                if (key == 56 || key == -2) {
                    optionSelection = (optionSelection + 1) % optionItems[1].length;
                }
                if (key == 53 || key == -5 || key == -6) {
                    switch (optionItems[1][optionSelection]) {
                        case 12:
                            state = 3;
                            break;
                        case 13:
                        case 14:
                            // (soundMode + 1) % 2 turns 1 into 0 and 0 into 1.
                            GameCanvas.soundMode = ((byte) ((GameCanvas.soundMode + 1) % 2));
                            // The entry is rewritten so the list label shows the new setting.
                            optionItems[1][optionSelection] = (GameCanvas.soundMode == 1 ? (byte) 13 : (byte) 14);
                            if (GameCanvas.soundMode == 0) {
                                // Music stops at once when sound is turned off; when it is turned
                                // on, tick starts it again on the next frame.
                                GameCanvas.soundPlayer.stopSound((byte) 0, true);
                            }
                            break;
                    }
                }
                if (key == -7) {
                    state = 0;
                    return;
                }
                break;
            case 3:
                // Cursor moves are ignored while a load is pending, so the language that gets loaded
                // is the one that was confirmed.
                if ((key == 50 || key == -1) && !GameCanvas.loadRequested) {
                    GameCanvas.languageCursor = (GameCanvas.languageCursor - 1 + BSMidlet.resourcePaths[0].length) % BSMidlet.resourcePaths[0].length;
                }
                if ((key == 56 || key == -2) && !GameCanvas.loadRequested) {
                    GameCanvas.languageCursor = (GameCanvas.languageCursor + 1) % BSMidlet.resourcePaths[0].length;
                }
                if (key == 53 || key == -5 || key == -6) {
                    // The switch itself runs in tick on a later frame; meanwhile state 17 draws
                    // the background and a progress bar whenever GameCanvas.progress is above 0,
                    // and this method ignores every key.
                    state = 17;
                    GameCanvas.loadRequested = true;
                }
                if (key == -7) {
                    // Going back drops the cursor choice and puts the cursor on the current language
                    // again.
                    GameCanvas.languageCursor = GameCanvas.language;
                    state = 2;
                    return;
                }
                break;
            case 4:
                // scroll stays between 0 and (lines - 2) / 6, one step per six lines; with 20 hint
                // lines the last page index is 18 / 6 = 3.
                if ((key == 50 || key == -1) && scroll > 0) {
                    scroll--;
                }
                if ((key == 56 || key == -2) && scroll < (GameCanvas.hints[GameCanvas.language].length - 2) / 6) {
                    scroll++;
                }
                if (key == -7) {
                    state = 0;
                    return;
                }
                break;
            case 5:
                if (key == 50 || key == -1) {
                    recordsSelection = (recordsSelection - 1 + subMenuItems[0].length) % subMenuItems[0].length;
                }
                if (key == 56 || key == -2) {
                    recordsSelection = (recordsSelection + 1) % subMenuItems[0].length;
                }
                if (key == 53 || key == -5 || key == -6) {
                    switch (subMenuItems[0][recordsSelection]) {
                        case 9:
                            // recalcTotalScore runs before state 8, so the totalScore that
                            // paintState draws there is current.
                            GameCanvas.scoreStore.recalcTotalScore();
                            state = 8;
                            break;
                        case 10:
                            state = 9;
                            break;
                        case 11:
                            state = 10;
                            break;
                        default:
                            break;
                    }
                }
                if (key == -7) {
                    state = 0;
                    return;
                }
                break;
            case 6:
                if ((key == 50 || key == -1) && scroll > 0) {
                    scroll--;
                }
                // Same bound as the hints list, computed over the titles of the current language.
                if ((key == 56 || key == -2) && scroll < (GameCanvas.titles[GameCanvas.language].length - 2) / 6) {
                    scroll++;
                }
                if (key == -7) {
                    state = 0;
                    return;
                }
                break;
            case 7:
                if (key == -6) {
                    // -6 clears GameCanvas.running, which ends the run; -7 returns to the main
                    // menu instead.
                    GameCanvas.running = false;
                }
                if (key == -7) {
                    state = 0;
                    return;
                }
                break;
            case 8:
                if (key == -7) {
                    state = 5;
                    return;
                }
                break;
            case 9:
                if (key == -7) {
                    state = 5;
                    return;
                }
                break;
            case 10:
                // States 10 and 11 ignore every key here.
                return;
            case 11:
                return;
            case 12:
                switch (key) {
                    case -1:
                    case 50:
                        // Wraps over pagedItems[pageIndex]; -7 moves to state 11 and, as the last
                        // case, needs no break.
                        selectedSlot = (selectedSlot - 1 + pagedItems[pageIndex].length) % pagedItems[pageIndex].length;
                        break;
                    case -2:
                    case 56:
                        selectedSlot = (selectedSlot + 1) % pagedItems[pageIndex].length;
                        break;
                    case -7:
                        state = 11;
                }
                return;
            case 14:
                switch (key) {
                    case -3:
                    case 52:
                        // Stops at level 0; refreshPageInfo runs even when the page did not
                        // change.
                        if (pageNumber > 0) {
                            pageNumber--;
                        }
                        refreshPageInfo();
                        break;
                    case -4:
                    case 54:
                        // Moving right needs three things: the current page is below the last
                        // (14), the next level is unlocked or allLevelsOpen is set, and isLevelAvailable
                        // passes for the current page. paintState uses the same test to decide
                        // whether to draw the right arrow.
                        if ((pageNumber < 14) && ((ScoreStore.levelUnlocked[(pageNumber + 1)]) || (BSMidlet.allLevelsOpen)) && (ScoreStore.isLevelAvailable(pageNumber))) {
                            pageNumber++;
                        }
                        refreshPageInfo();
                        break;
                    case -6:
                    case -5:
                    case 53:
                        // The level is started for pageNumber, and GameCanvas.state 6 hands
                        // control to the game; onTimer tests the same 6 to know that a level is
                        // running.
                        GameState.startLevel(pageNumber);
                        GameCanvas.state = 6;
                        break;
                    case -7:
                        state = 1;
                }
                return;
            case 15:
                switch (key) {
                    case -1:
                    case 50:
                        // Wraps over the three survival choices: stepping back from 0 gives 2.
                        itemIndex = ((itemIndex - 1 + pagedItems[0].length) % pagedItems[0].length);
                        break;
                    case -2:
                    case 56:
                        itemIndex = ((itemIndex + 1) % pagedItems[0].length);
                        break;
                    case -6:
                    case -5:
                    case 53:
                        GameState.startSurvivalMode(itemIndex);
                        GameCanvas.state = 6;
                        break;
                    case -7:
                        // -7 falls through to default, which does nothing more.
                        state = 1;
                    default:
                        break;
                }
                return;
            case 17:
                // Keys are ignored while a language load is pending.
                return;
        }
    }

    /**
     * Paints the common menu backdrop on a 240 by 320 area: a fill from palette, a row of six
     * wallTable[4] tiles along the top, wallTable[3] beneath that row, the loaded image, then
     * three decorations.
     */
    public static final void drawBackground(final Graphics g, final int colorIndex) {
        if (backgroundImage == null) {
            try {
                // Loaded only while the field is still null and then kept in it.
                backgroundImage = Image.createImage("/menubackadd1.png");
            } catch (Exception ex) {
                // the background is drawn without the image if it cannot be loaded
            }
        }
        g.setColor(palette[colorIndex]);
        // The fill covers 240 by 320, the area every position in this class is laid out for.
        UiPainter.fillRect(0, 0, 240, 320, g);
        // Tiles are stepped by the width held in column 2 of wallTable[4].
        for (int i = 0; i < 6; i++)
            UiPainter.drawImageRegionById(2, GameDataTables.wallTable[4][0], GameDataTables.wallTable[4][1],
                    GameDataTables.wallTable[4][2], GameDataTables.wallTable[4][3], 0, i * GameDataTables.wallTable[4][2], 0, 0, g);
        // Placed at y = wallTable[4][3], the height of the tile row, so it starts where the row
        // ends.
        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[3][0], GameDataTables.wallTable[3][1],
                GameDataTables.wallTable[3][2], GameDataTables.wallTable[3][3], 0, 0, GameDataTables.wallTable[4][3], 0, g);
        // Anchor 17 is Graphics.TOP | Graphics.HCENTER, so the image's top edge is at y 60 and its
        // centre at x 120.
        g.drawImage(backgroundImage, 120, 60, 17);
        // decorPositions[i][2] picks a frame, as it is multiplied by the width and added to the
        // source x, while columns 0 and 1 give the screen position.
        for (int i = 0; i < 3; i++)
            UiPainter.drawImageRegionById(2, GameDataTables.wallTable[14][0] + GameDataTables.wallTable[14][2] * GameDataTables.decorPositions[i][2], GameDataTables.wallTable[14][1],
                    GameDataTables.wallTable[14][2], GameDataTables.wallTable[14][3], 0, GameDataTables.decorPositions[i][0], GameDataTables.decorPositions[i][1], 0, g);
    }

    /**
     * Draws the current main-menu screen from scratch each call, mostly starting with
     * drawBackground, so the picture depends only on the static fields.
     */
    public static final void paintState(final Graphics g) {
        switch (state) {
            case 0:
                drawBackground(g, 0);
                UiPainter.drawByteMenu(g, mainMenuItems[mainMenuSet], mainSelection, 3, -60, false);
                UiPainter.drawSoftKeyButtons(g, true, false);
                break;
            case 1:
                drawBackground(g, 0);
                UiPainter.drawByteMenu(g, subMenuItems[0], subSelection, 3, -60, false);
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 2:
                drawBackground(g, 0);
                UiPainter.drawByteMenu(g, optionItems[1], optionSelection, 3, -60, false);
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 3:
                drawBackground(g, 0);
                UiPainter.drawTextMenu(g, BSMidlet.resourcePaths[0], GameCanvas.languageCursor, 3, -60);
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 4:
                drawBackground(g, 0);
                UiPainter.drawPagedTextMenu(scroll, GameCanvas.hints[GameCanvas.language], 5, -60, g, true, 6, 200, 120, 290, false);
                UiPainter.drawSoftKeyButtons(g, false, true);
                break;
            case 5:
                drawBackground(g, 0);
                // The heading uses string 22, the same id the main menu uses for the entry that
                // opens this screen.
                Text.drawString(g, GameCanvas.strings[GameCanvas.language][22], 120, Layout.baseY, 33, UiPainter.paletteColors[0]);
                UiPainter.drawByteMenu(g, subMenuItems[0], recordsSelection, 3, -60, false);
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 6:
                drawBackground(g, 0);
                UiPainter.drawPagedTextMenu(scroll, GameCanvas.titles[GameCanvas.language], 5, -60, g, false, 6, 200, 120, 290, true);
                UiPainter.drawSoftKeyButtons(g, false, true);
                break;
            case 7:
                drawBackground(g, 0);
                drawMessage(15, 0, g);
                break;
            case 8:
                drawBackground(g, 0);
                Text.drawTextAt(g, 9, 120, 100, 17, UiPainter.paletteColors[0]);
                Text.drawTextAt(g, 21, 120, 185, 17, UiPainter.paletteColors[1]);
                // totalScore was refreshed by recalcTotalScore when state 8 was entered.
                Text.drawString(g, "$" + GameCanvas.scoreStore.totalScore, 120, 210, 17, UiPainter.paletteColors[1]);
                UiPainter.drawSoftKeyButtons(g, false, true);
                break;
            case 9:
                drawBackground(g, 1);
                Text.drawTextAt(g, 10, 120, 100, 17, UiPainter.paletteColors[0]);
                Text.drawTextAt(g, 18, 120, 145, 17, UiPainter.paletteColors[1]);
                // The three stored values at offsets 16, 20 and 24 are the same ones the survival
                // screen shows for ids 18, 19 and 20.
                Text.drawString(g, "$" + GameCanvas.scoreStore.readInt(16), 120, 170, 17, UiPainter.paletteColors[1]);
                Text.drawTextAt(g, 19, 120, 195, 17, UiPainter.paletteColors[1]);
                Text.drawString(g, "$" + GameCanvas.scoreStore.readInt(20), 120, 220, 17, UiPainter.paletteColors[1]);
                Text.drawTextAt(g, 20, 120, 245, 17, UiPainter.paletteColors[1]);
                Text.drawString(g, "$" + GameCanvas.scoreStore.readInt(24), 120, 270, 17, UiPainter.paletteColors[1]);
                UiPainter.drawSoftKeyButtons(g, false, true);
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 14:
                // Scrolling tile background: 240 / w + 1 columns reach past the right edge, rows
                // start at -1, and y is offset by frameCount % h, so the pattern moves down a
                // pixel per frame and wraps every h frames. With h 32 and frameCount 40 every tile
                // shifts 8 pixels, and the row at -1 fills the gap at the top.
                for (int i = 0; i < 240 / GameDataTables.wallTable[16][2] + 1; i++)
                    for (int j = -1; j < 320 / GameDataTables.wallTable[16][3] + 2; j++)
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[16][0], GameDataTables.wallTable[16][1], GameDataTables.wallTable[16][2], GameDataTables.wallTable[16][3], 0, i * GameDataTables.wallTable[16][2], j * GameDataTables.wallTable[16][3] + GameCanvas.frameCount % GameDataTables.wallTable[16][3], 0, g);
                // The same top tile row and piece beneath it that drawBackground draws.
                for (int i = 0; i < 6; i++)
                    UiPainter.drawImageRegionById(2, GameDataTables.wallTable[4][0], GameDataTables.wallTable[4][1],
                            GameDataTables.wallTable[4][2], GameDataTables.wallTable[4][3], 0, i * GameDataTables.wallTable[4][2], 0, 0, g);
                UiPainter.drawImageRegionById(2, GameDataTables.wallTable[3][0], GameDataTables.wallTable[3][1],
                        GameDataTables.wallTable[3][2], GameDataTables.wallTable[3][3], 0, 0, GameDataTables.wallTable[4][3], 0, g);

                // A dark band 58 pixels high from y 91, edged by wallTable[15] pieces at y 91, 149
                // and 150.
                g.setColor(13, 37, 63);
                UiPainter.fillRect(0, 91, 240, 58, g);
                UiPainter.drawImageRegionById(2, GameDataTables.wallTable[15][0], GameDataTables.wallTable[15][1],
                        GameDataTables.wallTable[15][2], GameDataTables.wallTable[15][3], 0, 0, 91, 0, g);
                UiPainter.drawImageRegionById(2, GameDataTables.wallTable[15][0], GameDataTables.wallTable[15][1],
                        GameDataTables.wallTable[15][2], GameDataTables.wallTable[15][3], 0, 0, 149, 0, g);
                UiPainter.drawImageRegionById(2, GameDataTables.wallTable[15][0], GameDataTables.wallTable[15][1],
                        GameDataTables.wallTable[15][2], GameDataTables.wallTable[15][3], 0, 0, 150, 0, g);
                // Shows the group of five levels that holds pageNumber, starting at pageNumber / 5
                // * 5. Slots are a step apart, step = width of wallTable[17] + width of
                // wallTable[20], and slot 0 is at 120 - step * (5 / 2), where 5 / 2 is integer 2,
                // so slot 2 lands on x 120. For page 7 the group is levels 5 to 9 and level 7 is
                // in slot 2.
                for (int i = 0; i < 5; i++) {
                    // A level looks locked unless it is unlocked or allLevelsOpen is set; the
                    // number label below uses the same test.
                    if ((!ScoreStore.levelUnlocked[(i + pageNumber / 5 * 5)]) && (!BSMidlet.allLevelsOpen)) {
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[18][0], GameDataTables.wallTable[18][1],
                                GameDataTables.wallTable[18][2], GameDataTables.wallTable[18][3], 0, 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]), 120, 3, g);
                    } else {
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[17][0], GameDataTables.wallTable[17][1],
                                GameDataTables.wallTable[17][2], GameDataTables.wallTable[17][3], 0, 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]), 120, 3, g);
                    }
                    // Four connectors join five slots; each sits half a step right of its slot and
                    // looks locked or open according to the level after it.
                    if (i < 5 - 1) {
                        if ((!ScoreStore.levelUnlocked[(i + pageNumber / 5 * 5 + 1)]) && (!BSMidlet.allLevelsOpen)) {
                            UiPainter.drawImageRegionById(2, GameDataTables.wallTable[20][0], GameDataTables.wallTable[20][1],
                                    GameDataTables.wallTable[20][2], GameDataTables.wallTable[20][3], 0, 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) / 2 + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]), 120, 3, g);
                        } else {
                            UiPainter.drawImageRegionById(2, GameDataTables.wallTable[21][0], GameDataTables.wallTable[21][1],
                                    GameDataTables.wallTable[21][2], GameDataTables.wallTable[21][3], 0, 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) / 2 + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]), 120, 3, g);
                        }
                    }
                    // pageNumber - pageNumber / 5 * 5 is the slot of the current level (page 7
                    // gives 2); the highlight is drawn on even frames only, so it blinks.
                    if (pageNumber - pageNumber / 5 * 5 == i && GameCanvas.frameCount % 2 == 0)
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[19][0], GameDataTables.wallTable[19][1],
                                GameDataTables.wallTable[19][2], GameDataTables.wallTable[19][3], 0, 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]), 120, 3, g);
                    if (ScoreStore.levelCleared[i + pageNumber / 5 * 5]) {
                        // Source x 9 * (2 - frameCount % 3) steps through 18, 9 and 0 on
                        // successive frames, so the cleared marker cycles through three cells.
                        UiPainter.drawImageRegionById(85, 9 * (2 - GameCanvas.frameCount % 3), 0, 9, 10, 0, 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) + 8, 112, 3, g);
                    }
                    // Locked levels use paletteColors[4] for their number, open ones
                    // paletteColors[6].
                    if ((!ScoreStore.levelUnlocked[(i + pageNumber / 5 * 5)]) && (!BSMidlet.allLevelsOpen)) {
                        Text.drawString(g, numberLabels[(i + pageNumber / 5 * 5)], 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]), 120 + UiPainter.lineHeight / 2, 33, UiPainter.paletteColors[4]);
                    } else {
                        Text.drawString(g, numberLabels[(i + pageNumber / 5 * 5)], 120 - (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]) * (5 / 2) + i * (GameDataTables.wallTable[17][2] + GameDataTables.wallTable[20][2]), 120 + UiPainter.lineHeight / 2, 33, UiPainter.paletteColors[6]);
                    }
                }
                // This is the same test handleKey uses for moving right, so the arrow shows only
                // when that move would succeed.
                if ((pageNumber < 14) && ((ScoreStore.levelUnlocked[(pageNumber + 1)]) || (BSMidlet.allLevelsOpen)) && (ScoreStore.isLevelAvailable(pageNumber))) {
                    // A cursorIndex of 2 or 3 draws the arrows at y 0 instead of y 120.
                    if (GameDataTables.cursorIndex == 2 || GameDataTables.cursorIndex == 3) {
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[25][0], GameDataTables.wallTable[25][1],
                                GameDataTables.wallTable[25][2], GameDataTables.wallTable[25][3], 0, 220, 0, 3, g);
                    } else {
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[25][0], GameDataTables.wallTable[25][1],
                                GameDataTables.wallTable[25][2], GameDataTables.wallTable[25][3], 0, 220, 120, 3, g);
                    }
                }
                // The left arrow shows whenever pageNumber is above 0, the same bound as the left
                // move.
                if (pageNumber > 0)
                    if (GameDataTables.cursorIndex == 2 || GameDataTables.cursorIndex == 3) {
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[24][0], GameDataTables.wallTable[24][1],
                                GameDataTables.wallTable[24][2], GameDataTables.wallTable[24][3], 0, 20, 0, 3, g);
                    } else {
                        UiPainter.drawImageRegionById(2, GameDataTables.wallTable[24][0], GameDataTables.wallTable[24][1],
                                GameDataTables.wallTable[24][2], GameDataTables.wallTable[24][3], 0, 20, 120, 3, g);
                    }
                // String 150 followed by the two-digit number of the current level.
                Text.drawString(g, new StringBuffer(String.valueOf(GameCanvas.strings[GameCanvas.language][150])).append(" ").append(numberLabels[pageNumber]).toString(), 120, 185, 33, UiPainter.paletteColors[4]);
                Text.drawString(g, pageLabel, 120, 210, 33, UiPainter.paletteColors[4]);
                // String 29 is added only for a cleared level.
                if (ScoreStore.levelCleared[pageNumber]){
                    Text.drawTextAt(g, 29, 120, 255, 33, UiPainter.paletteColors[4]);
                }
                int labelWidth;
                int totalWidth;
                // Levels below 10 show string 23, an icon and " X n", with n =
                // requiredCounts[pageNumber / 5], so levels 0 to 4 use entry 0 and 5 to 9 entry 1.
                // The width is measured with " X 0", as if n had one digit. The left edge is (240
                // - totalWidth) / 2 and the count is placed at left + totalWidth: with totalWidth
                // 100 they are 70 and 170, and the icon is at 70 + labelWidth.
                if (pageNumber < 10) {
                    labelWidth = Text.measureTextAt(23);
                    totalWidth = labelWidth + GameDataTables.wallTable[22][2] + Text.measureWidth(" X 0");
                    Text.drawTextAt(g, 23, (240 - totalWidth) / 2, 280, 36, UiPainter.paletteColors[4]);
                    Text.drawString(g, " X " + ScoreStore.requiredCounts[(pageNumber / 5)], (240 - totalWidth) / 2 + totalWidth, 280, 40, UiPainter.paletteColors[4]);
                    UiPainter.drawImageRegionById(2, GameDataTables.wallTable[22][0], GameDataTables.wallTable[22][1], GameDataTables.wallTable[22][2], GameDataTables.wallTable[22][3], 0, (240 - totalWidth) / 2 + labelWidth, 280, 36, g);
                } else {
                    // Levels 10 to 14 show string 158 and a fixed " X 5", centred with startX =
                    // 120 - totalWidth / 2, and the count text follows the icon.
                    int startX;
                    labelWidth = Text.measureTextAt(158);
                    totalWidth = labelWidth + GameDataTables.wallTable[22][2] + Text.measureWidth(" X 5");
                    startX = 120 - totalWidth / 2;
                    Text.drawTextAt(g, 158, startX, 280, 36, UiPainter.paletteColors[4]);
                    Text.drawString(g, " X 5 ", startX + labelWidth + GameDataTables.wallTable[22][2], 280, 36, UiPainter.paletteColors[4]);
                    UiPainter.drawImageRegionById(2, GameDataTables.wallTable[22][0], GameDataTables.wallTable[22][1], GameDataTables.wallTable[22][2], GameDataTables.wallTable[22][3], 0, startX + labelWidth, 280, 36, g);
                }
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 15:
                drawBackground(g, 1);
                Text.drawTextAt(g, 10, 120, 130, 33, UiPainter.paletteColors[0]);
                UiPainter.drawByteMenu(g, pagedItems[pageIndex], itemIndex, 3, -60, false);
                g.setColor(UiPainter.paletteColors[1]);
                UiPainter.fillRect(20, 255, 200, 1, g);
                UiPainter.fillRect(20, 285, 200, 1, g);
                // The stored value for the highlighted choice goes between the two rules drawn at
                // y 255 and 285.
                switch (pagedItems[0][itemIndex]) {
                    case 18:
                        Text.drawString(g, "$" + GameCanvas.scoreStore.readInt(16), 120, GameDataTables.totalCount + UiPainter.lineHeight / 2, 33, UiPainter.paletteColors[0]);
                        break;
                    case 19:
                        Text.drawString(g, "$" + GameCanvas.scoreStore.readInt(20), 120, GameDataTables.totalCount + UiPainter.lineHeight / 2, 33, UiPainter.paletteColors[0]);
                        break;
                    case 20:
                        Text.drawString(g, "$" + GameCanvas.scoreStore.readInt(24), 120, GameDataTables.totalCount + UiPainter.lineHeight / 2, 33, UiPainter.paletteColors[0]);
                        break;
                    default:
                        break;
                }
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 17:
                drawBackground(g, 0);
                // The bar is drawn only once progress is above 0.
                if (GameCanvas.progress > 0) {
                    UiPainter.drawProgressBar(GameCanvas.progress, 1, g);
                }
                break;
        }
    }

    /**
     * Called before opening a scrolling list so it starts on its first page.
     */
    private static void resetScroll() {
        scroll = 0;
    }

    /**
     * Draws text id txt centred at x 120 and y 160 + yofs, then the soft-key buttons; both the
     * exit and the return-to-menu prompts use text 15 with offset 0.
     */
    public static final void drawMessage(final int txt, final int yofs, final Graphics g) {
        Text.drawTextAt(g, txt, 120, 160 + yofs, 33, UiPainter.paletteColors[0]);
        UiPainter.drawSoftKeyButtons(g, true, true);
    }

    /**
     * Opens the pause overlay on its first item; GameCanvas.paused stays set until onTimer handles
     * pendingResume or pendingMenu.
     */
    public static final void openPauseMenu() {
        startSelection = 0;
        GameCanvas.paused = true;
        mode = 0;
    }

    /**
     * Performs the pause actions that handlePauseKey deferred, in the order resume, return to
     * menu, quit and language switch, using currentTime where a time is needed.
     */
    public static final void onTimer(final long currentTime) {
        if (pendingResume) {
            pendingResume = false;
            GameCanvas.paused = false;
            // lastUpdateTime and, while a level is running (GameCanvas.state 6), the customer
            // timers are restarted from currentTime.
            GameState.lastUpdateTime = currentTime;
            if (GameCanvas.state == 6) {
                Customer.resetTimers(GameState.units, currentTime);
            }
        }
        if (pendingMenu) {
            pendingMenu = false;
            GameCanvas.paused = false;
            if (GameCanvas.state == 6) {
                // Level resources are freed only when a level is running; GameCanvas.state 5 and
                // menu state 0 then show the main menu at its top screen.
                GameState.unloadResources();
            }
            GameCanvas.state = 5;
            state = 0;
        }
        if (pendingQuit) {
            GameCanvas.running = false;
        }
        // Mode 17 is set by the language list. The language is switched here, as from the main
        // menu, and the current level's queued dialogue is rebuilt in it if one is under way.
        // The pause menu then returns to mode 1.
        if (mode == 17) {
            applyLanguageChoice();
            // The intro is rebuilt only outside survival and for levels other than 0, using the
            // dialogue at the current textIndex.
            if (!GameState.survival && GameState.level != 0) {
                GameCanvas.stagePanel.startIntro(StagePanel.levelDialogues[GameState.level][GameState.textIndex]);
            }
            mode = 1;
        }
    }

    /**
     * Handles one key for the pause overlay with the same key roles as handleKey, but it acts on
     * mode, and resuming, leaving to the menu, quitting and loading a language are left to onTimer
     * through flags.
     */
    public static final void handlePauseKey(final int key) {
        switch (mode) {
            case 0:
                switch (key) {
                    case -1:
                    case 50:
                        startSelection = ((startSelection - 1 + startMenuItems.length) % startMenuItems.length);
                        break;
                    case -2:
                    case 56:
                        startSelection = ((startSelection + 1) % startMenuItems.length);
                        break;
                    case -6:
                    case -5:
                    case 53:
                        switch (startMenuItems[startSelection]) {
                            case 2:
                                mode = 1;
                                break;
                            case 3:
                                resetScroll();
                                mode = 2;
                                break;
                            case 8:
                                mode = 3;
                                break;
                            case 7:
                                // savedTime becomes the current clock minus its old value; both
                                // resume paths, item 7 and key -7, do this, so they behave the
                                // same.
                                GameState.savedTime = System.currentTimeMillis() - GameState.savedTime;
                                pendingResume = true;
                                break;
                            case 6:
                                // Falls through to default, which does nothing more.
                                mode = 4;
                            default:
                                break;
                        }
                        break;
                    case -7:
                        GameState.savedTime = System.currentTimeMillis() - GameState.savedTime;
                        pendingResume = true;
                        break;
                }
                return;
            case 1:
                switch (key) {
                    case -1:
                    case 50:
                        // The same single-entry list as the settings screen, so the cursor stays
                        // at 0.
                        optionSelection = ((optionSelection - 1 + optionItems[1].length) % optionItems[1].length);
                        break;
                    case -2:
                    case 56:
                        optionSelection = ((optionSelection + 1) % optionItems[1].length);
                        break;
                    case -6:
                    case -5:
                    case 53:
                        switch (optionItems[1][optionSelection]) {
                            case 12:
                                // Opens the language list in mode 5; the return skips the outer
                                // break.
                                mode = 5;
                                return;
                            case 13:
                            case 14:
                                GameCanvas.soundMode = ((byte) ((GameCanvas.soundMode + 1) % 2));
                                optionItems[1][optionSelection] = (GameCanvas.soundMode == 1 ? (byte) 13 : (byte) 14);
                                return;
                        }
                        return;
                    case -7:
                        mode = 0;
                        break;
                }
                return;
            case 2:
                switch (key) {
                    case -1:
                    case 50:
                        if (scroll > 0) {
                            scroll--;
                        }
                        break;
                    case -2:
                    case 56:
                        // Same bound as the main-menu hints list.
                        if (scroll < (GameCanvas.hints[GameCanvas.language].length - 2) / 6) {
                            scroll++;
                        }
                        break;
                    case -7:
                        mode = 0;
                        break;
                }
                return;
            case 3:
                switch (key) {
                    case -6:
                        // Only -6 confirms; onTimer then leaves the level.
                        pendingMenu = true;
                        break;
                    case -7:
                        mode = 0;
                        break;
                }
                return;
            case 4:
                switch (key) {
                    case -6:
                        // Only -6 confirms; onTimer then clears GameCanvas.running.
                        pendingQuit = true;
                        break;
                    case -7:
                        mode = 0;
                        break;
                }
                return;
            case 5:
                // Cursor moves are not gated by loadRequested here; instead mode 17 ignores every
                // key until the load is done.
                if (key == 50 || key == -1) {
                    GameCanvas.languageCursor = ((GameCanvas.languageCursor - 1 + BSMidlet.resourcePaths[0].length) % BSMidlet.resourcePaths[0].length);
                }
                if (key == 56 || key == -2) {
                    GameCanvas.languageCursor = ((GameCanvas.languageCursor + 1) % BSMidlet.resourcePaths[0].length);
                }
                switch (key) {
                    case -7:
                        mode = 1;
                        break;
                    case -6:
                    case -5:
                    case 53:
                        GameCanvas.loadRequested = true;
                        // onTimer performs the switch on its next call and returns the overlay to
                        // mode 1.
                        mode = 17;
                        break;
                }
                return;
            case 17:
                return;
        }
    }

    /**
     * Paints the pause overlay; every mode draws the same dialog box first and then its content
     * inside it.
     */
    public static final void paintPauseMenu(final Graphics g) {
        switch (mode) {
            case 0:
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
                UiPainter.drawByteMenu(g, startMenuItems, startSelection, 5, 0, true);
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 1:
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
                UiPainter.drawByteMenu(g, optionItems[1], optionSelection, 3, 0, true);
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 2:
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
                UiPainter.drawPagedTextMenu(scroll, GameCanvas.hints[GameCanvas.language], 5, 0, g, true, 6, 200, 60, 220, false);
                UiPainter.drawSoftKeyButtons(g, false, true);
                break;
            case 3:
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
                drawMessage(15, 0, g);
                break;
            case 4:
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
                drawMessage(15, 0, g);
                break;
            case 5:
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
                UiPainter.drawTextMenu(g, BSMidlet.resourcePaths[0], GameCanvas.languageCursor, 3, 0);
                UiPainter.drawSoftKeyButtons(g, true, true);
                break;
            case 17:
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
                UiPainter.drawTextMenu(g, BSMidlet.resourcePaths[0], GameCanvas.languageCursor, 3, 0);
                // While a language load is pending, the list stays visible and the progress bar is
                // added once progress is above 0.
                if (GameCanvas.progress > 0)
                    UiPainter.drawProgressBar(GameCanvas.progress, 1, g);
                break;
        }
    }
}
