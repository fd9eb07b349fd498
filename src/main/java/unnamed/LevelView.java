/*
 * Builds and draws the isometric playfield for one level from a grid of signed tile codes, where
 * the sign chooses a plain or mirrored frame. loadLevel must run first: it sets the screen origin,
 * empties cellSlots and Unit.pieces, files each interactive tile into a cellSlots type slot and
 * spawns Unit pieces within a per-level budget. renderLevel then paints the floor in one pass, and
 * objects, pieces and customers cell by cell in a second. It then optionally calls
 * CellRenderer.drawCellOverlays and finishes with per-customer overlays. drawEffect draws tiles
 * 43-48 using the drawX and drawY that renderLevel stores just before calling it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LevelView {
    /**
     * Cell-type indices that CellRenderer.drawCellOverlays treats specially: entries 0 and 1 are
     * types 1 and 2, and entries 2 and 3 pair with the leader's triggered12 and triggered13 flags.
     */
    public static final int[] tileTypes;
    /**
     * Indexed by level, then row, then column; each value is a tile code, and negative codes are
     * drawn mirrored wherever the draw code checks the sign.
     */
    public static final int[][][] levelTiles;
    /**
     * Sixteen cell types with six slots each, indexed by the same type number that CellRenderer
     * uses for map positions and icons.
     */
    public static TileCell[][] cellSlots;
    /**
     * Scratch flag for the current cell in renderLevel: set for each object tile and cleared when
     * a customer stands on a tile 29, so the tile-29 overlay is drawn only on an empty one.
     */
    public static boolean objectPresent;
    public static int originX;
    public static int originY;
    /**
     * Remaining Unit spawns for the level being loaded: entry 0 for code 17, entry 1 shared by
     * codes 13 and 14, entry 2 for code 12.
     */
    public static int[] spawnBudget;
    /**
     * Screen position of the cell renderLevel is processing; drawEffect reads these instead of
     * taking coordinates as arguments.
     */
    public static int drawX;
    public static int drawY;
    /**
     * Absolute tile code of that cell, so that mirrored and plain codes go through the same
     * checks.
     */
    public static int absTile;
    /**
     * Slot index of the cell type linked to the last effect tile drawn; it stays -1 until
     * drawEffect first runs.
     */
    public static int effectKind;

    static {
        tileTypes = new int[] { 1, 2, 12, 13 };
        levelTiles = LookupTables.tables;
        LevelView.cellSlots = new TileCell[16][6];
        LevelView.objectPresent = false;
        LevelView.spawnBudget = new int[] { 1, 1, 1 };
        LevelView.absTile = 0;
        LevelView.effectKind = -1;
    }

    /**
     * originY centres the grid in a height of 320 pixels, using the first row's length at 10
     * pixels per cell, then lifts it by a paletteIndex entry chosen for each group of five levels.
     * For example, a row of 12 gives (320 - 120) / 2 = 100, and level 7 then subtracts
     * paletteIndex[1]. Only level 0 with cursorIndex 1 and a phase other than -1 uses
     * paletteIndex[3] instead.
     */
    public static final void loadLevel(final int level) {
        LevelView.originX = 120;
        if (GameDataTables.cursorIndex == 1) {
            if (level == 0) {
                if (GameState.phase != -1) {
                    LevelView.originY = (320 - LevelView.levelTiles[level][0].length * 10) / 2 - GameDataTables.paletteIndex[3];
                }
                else {
                    LevelView.originY = (320 - LevelView.levelTiles[level][0].length * 10) / 2 - GameDataTables.paletteIndex[level / 5];
                }
            }
            else {
                LevelView.originY = (320 - LevelView.levelTiles[level][0].length * 10) / 2 - GameDataTables.paletteIndex[level / 5];
            }
        }
        else {
            LevelView.originY = (320 - LevelView.levelTiles[level][0].length * 10) / 2 - GameDataTables.paletteIndex[level / 5];
        }
        // Every slot is cleared so that cells and pieces from a previous level never remain, since
        // the scan below only adds.
        for (int i = 0; i < LevelView.cellSlots.length; ++i) {
            for (int j = 0; j < LevelView.cellSlots[i].length; ++j) {
                LevelView.cellSlots[i][j] = null;
            }
        }
        for (int k = 0; k < Unit.pieces.length; ++k) {
            Unit.pieces[k] = null;
        }
        // The spawn budget is copied from the level's row in Unit.stateFrames and consumed below.
        // Tiles found after a budget reaches zero still get a cell but no Unit.
        for (int l = 0; l < LevelView.spawnBudget.length; ++l) {
            LevelView.spawnBudget[l] = Unit.stateFrames[level][l];
        }
        // Codes are matched by absolute value, so a mirrored tile files the same cell as its plain
        // form; codes without a case add nothing.
        for (int row = 0; row < LevelView.levelTiles[level].length; ++row) {
            for (int col = 0; col < LevelView.levelTiles[level][row].length; ++col) {
                switch (Math.abs(LevelView.levelTiles[level][row][col])) {
                    case 12: {
                        // Code 12 files a type-4 cell and, while budget entry 2 lasts, also a Unit
                        // of kind 2 on the same spot.
                        Utils.addItem(LevelView.cellSlots[4], new TileCell(5, row, col, false));
                        if (LevelView.spawnBudget[2] > 0) {
                            Utils.addItem(Unit.pieces, new Unit(2, row, col, false));
                            LevelView.spawnBudget[2]--;
                        }
                        break;
                    }
                    case 13: {
                        // Codes 13 and 14 both go to slot 5 with different TileCell kinds and use
                        // up the same budget entry 1, so with a budget of 1 only whichever of them
                        // is scanned first gets a Unit.
                        Utils.addItem(LevelView.cellSlots[5], new TileCell(7, row, col, false));
                        if (LevelView.spawnBudget[1] > 0) {
                            Utils.addItem(Unit.pieces, new Unit(0, row, col, false));
                            LevelView.spawnBudget[1]--;
                        }
                        break;
                    }
                    case 14: {
                        Utils.addItem(LevelView.cellSlots[5], new TileCell(6, row, col, true));
                        if (LevelView.spawnBudget[1] > 0) {
                            Utils.addItem(Unit.pieces, new Unit(0, row, col, false));
                            LevelView.spawnBudget[1]--;
                        }
                        break;
                    }
                    case 29: {
                        Utils.addItem(LevelView.cellSlots[6], new TileCell(8, row, col, false));
                        break;
                    }
                    case 35: {
                        Utils.addItem(LevelView.cellSlots[0], new TileCell(0, row, col, false));
                        break;
                    }
                    case 15: {
                        Utils.addItem(LevelView.cellSlots[1], new TileCell(1, row, col, true));
                        break;
                    }
                    case 16: {
                        Utils.addItem(LevelView.cellSlots[1], new TileCell(2, row, col, false));
                        break;
                    }
                    case 17: {
                        // Code 17 adds only a Unit, never a cell.
                        if (LevelView.spawnBudget[0] > 0) {
                            Utils.addItem(Unit.pieces, new Unit(3, row, col, true));
                            LevelView.spawnBudget[0]--;
                        }
                        break;
                    }
                    case 22: {
                        Utils.addItem(LevelView.cellSlots[3], new TileCell(4, row, col, false));
                        break;
                    }
                    case 23: {
                        Utils.addItem(LevelView.cellSlots[2], new TileCell(3, row, col, false));
                        break;
                    }
                    case 26: {
                        Utils.addItem(LevelView.cellSlots[8], new TileCell(10, row, col, false));
                        break;
                    }
                    // Paired codes share a slot: 43 and 46 fill slot 9, 44 and 47 slot 10, 45 and
                    // 48 slot 11, which are the slots drawEffect checks through effectKind.
                    case 43:
                    case 46: {
                        Utils.addItem(LevelView.cellSlots[9], new TileCell(11, row, col, false));
                        break;
                    }
                    case 44:
                    case 47: {
                        Utils.addItem(LevelView.cellSlots[10], new TileCell(12, row, col, false));
                        break;
                    }
                    case 45:
                    case 48: {
                        Utils.addItem(LevelView.cellSlots[11], new TileCell(13, row, col, false));
                        break;
                    }
                }
            }
        }
        // From level 2 on, slot 13 gets one cell with row and column -1, which lies outside the
        // grid; slot 12 gets one from level 6 on.
        if (level >= 2) {
            Utils.addItem(LevelView.cellSlots[13], new TileCell(15, -1, -1, false));
        }
        if (level >= 6) {
            Utils.addItem(LevelView.cellSlots[12], new TileCell(14, -1, -1, false));
        }
    }

    /**
     * Requires loadLevel for the same level. Cell (row i, column j) maps to screen x = originX +
     * 20j - 20i and y = originY + 10j + 10i; with originY 100, row 2 column 3 lands at (140, 150).
     * The per-cell pass scans units only up to its first null entry, while the final pass skips
     * nulls and continues.
     */
    public static final void renderLevel(final int level, final Graphics graphics, final Customer[] units, final int extra) {
        for (int i = 0; i < LevelView.levelTiles[level].length; ++i) {
            for (int j = 0; j < LevelView.levelTiles[level][i].length; ++j) {
                // The first pass draws the floor: codes 30 to 34 as signed values, or any code
                // whose absolute value is at most 11. Codes -30 to -34 fail the first test and
                // have absolute values above 11, so they are drawn in the second pass instead.
                if ((LevelView.levelTiles[level][i][j] >= 30 && LevelView.levelTiles[level][i][j] <= 34) || Math.abs(LevelView.levelTiles[level][i][j]) <= 11) {
                    CellRenderer.drawTile(LevelView.levelTiles[level][i][j], i, j, LevelView.originX + 20 * j - 20 * i, LevelView.originY + 10 * j + 10 * i, graphics);
                }
            }
        }
        // The second pass goes cell by cell in scan order, so later cells paint over earlier ones.
        // Within a cell, pieces under the tile come first, then the tile, then customers, then
        // pieces on top.
        for (int k = 0; k < LevelView.levelTiles[level].length; ++k) {
            for (int l = 0; l < LevelView.levelTiles[level][k].length; ++l) {
                LevelView.drawX = LevelView.originX + 20 * l - 20 * k;
                LevelView.drawY = LevelView.originY + 10 * l + 10 * k;
                LevelView.absTile = Math.abs(LevelView.levelTiles[level][k][l]);
                // Pieces on object tiles other than 14 are painted before the tile so that the
                // tile covers them, and the loop stops at the first null piece. A piece's col is
                // compared with the row index k and its row with the column index l.
                if ((LevelView.levelTiles[level][k][l] < 30 || LevelView.levelTiles[level][k][l] > 34) && LevelView.absTile > 11 && LevelView.absTile != 14) {
                    for (int p = 0; p < Unit.pieces.length && Unit.pieces[p] != null; ++p) {
                        if (Unit.pieces[p].col == k && Unit.pieces[p].row == l) {
                            Unit.pieces[p].paint(graphics, LevelView.levelTiles[level][k][l]);
                        }
                    }
                }
                if ((LevelView.levelTiles[level][k][l] < 30 || LevelView.levelTiles[level][k][l] > 34) && LevelView.absTile > 11) {
                    // Tile 41 alternates on animProgress between its own frame (swapped for 42 when
                    // allArrived) and image 79 with a side offset, mirrored for negative codes.
                    if (LevelView.absTile == 41) {
                        if (GameState.animProgress % 2 == 0) {
                            if (!GameState.allArrived) {
                                CellRenderer.drawTile(LevelView.levelTiles[level][k][l], k, l, LevelView.drawX, LevelView.drawY - 0, graphics);
                            }
                            else {
                                CellRenderer.drawTile(((LevelView.levelTiles[level][k][l] > 0) ? 1 : -1) * 42, k, l, LevelView.drawX, LevelView.drawY - 0, graphics);
                            }
                        }
                        else if (LevelView.levelTiles[level][k][l] > 0) {
                            // A positive code draws image 79 whole, 30 pixels left of the cell;
                            // the negative branch draws its 50 by 24 region with transform 2, 20
                            // pixels left.
                            UiPainter.drawImage(79, LevelView.drawX - 30, LevelView.drawY - 5, 36, graphics);
                        }
                        else {
                            UiPainter.drawImageRegionById(79, 0, 0, 50, 24, 2, LevelView.drawX - 20, LevelView.drawY - 5, 36, graphics);
                        }
                    }
                    else if (LevelView.absTile >= 43 && LevelView.absTile <= 48) {
                        drawEffect(graphics, level, k, l);
                    }
                    else {
                        CellRenderer.drawTile(LevelView.levelTiles[level][k][l], k, l, LevelView.drawX, LevelView.drawY, graphics);
                    }
                }
                // Set before the customer scan, so that only a customer standing on a tile 29
                // clears it for this cell.
                if ((LevelView.levelTiles[level][k][l] < 30 || LevelView.levelTiles[level][k][l] > 34) && LevelView.absTile > 11) {
                    LevelView.objectPresent = true;
                    // drawIcons, drawByState and drawEffects run in that order for each customer
                    // whose column and row match this cell.
                    for (int u = 0; u < units.length && units[u] != null; ++u) {
                        if (units[u].column == k && units[u].row == l) {
                            units[u].drawIcons(graphics, LevelView.levelTiles[level][k][l]);
                            units[u].drawByState(graphics, LevelView.levelTiles[level][k][l]);
                            units[u].drawEffects(graphics, LevelView.levelTiles[level][k][l]);
                            if (LevelView.absTile == 29) {
                                LevelView.objectPresent = false;
                            }
                        }
                    }
                }
                // Pieces on tile 14, and attached pieces on tile 12, are painted after the tile
                // and the customers so they show on top; unattached pieces on tile 12 were already
                // drawn before the tile.
                if (LevelView.absTile == 14 || LevelView.absTile == 12) {
                    for (int p = 0; p < Unit.pieces.length; ++p) {
                        if (Unit.pieces[p] != null && (LevelView.absTile != 12 || Unit.pieces[p].attached) && Unit.pieces[p].col == k && Unit.pieces[p].row == l) {
                            Unit.pieces[p].paint(graphics, LevelView.levelTiles[level][k][l]);
                        }
                    }
                }
                // An unoccupied tile 29 gets overlaySprites row 1, with transform 2 for negative
                // codes, moved sideways by column 5 in the direction the sign chooses and down by
                // column 6.
                if (LevelView.absTile == 29 && LevelView.objectPresent) {
                    UiPainter.drawImageRegionById(GameDataTables.overlaySprites[1][4], GameDataTables.overlaySprites[1][0], GameDataTables.overlaySprites[1][1], GameDataTables.overlaySprites[1][2], GameDataTables.overlaySprites[1][3], (LevelView.levelTiles[level][k][l] > 0) ? 0 : 2, LevelView.drawX + ((LevelView.levelTiles[level][k][l] > 1) ? 1 : -1) * GameDataTables.overlaySprites[1][5], LevelView.drawY + GameDataTables.overlaySprites[1][6], 33, graphics);
                }
            }
        }
        // Cell overlays are drawn over the grid only while GameState.holding is set.
        if (GameState.holding) {
            CellRenderer.drawCellOverlays(graphics);
        }
        // Units are drawn last, over the whole grid; units[0] also gets drawLeader before its
        // health and the bobbing image-76 marker before its message.
        for (int u = 0; u < units.length; ++u) {
            if (units[u] != null) {
                if (u == 0) {
                    units[0].drawLeader(graphics);
                }
                units[u].drawHealth(graphics);
                if (u == 0) {
                    // frameCount % 7 bobs the leader marker down through 0-6 pixels.
                    UiPainter.drawImage(76, units[0].drawX, units[0].drawY - 10 + GameState.frameCount % 7, 33, graphics);
                }
                units[u].drawMessage(graphics);
            }
        }
    }

    /**
     * Needs drawX and drawY set to this cell's position, as renderLevel does just before calling.
     * Codes 43-45 draw base tile 8 and codes 46-48 draw tile 11, keeping the sign; any other code
     * draws nothing.
     */
    public static final void drawEffect(final Graphics graphics, final int level, final int row, final int col) {
        if (Math.abs(LevelView.levelTiles[level][row][col]) >= 43 && Math.abs(LevelView.levelTiles[level][row][col]) <= 48) {
            switch (Math.abs(LevelView.levelTiles[level][row][col])) {
                case 43:
                case 44:
                case 45: {
                    CellRenderer.drawTile((LevelView.levelTiles[level][row][col] > 0) ? 8 : -8, row, col, LevelView.drawX, LevelView.drawY, graphics);
                    break;
                }
                case 46:
                case 47:
                case 48: {
                    CellRenderer.drawTile((LevelView.levelTiles[level][row][col] > 0) ? 11 : -11, row, col, LevelView.drawX, LevelView.drawY, graphics);
                    break;
                }
            }
            // The second switch picks the linked slot and an icon from image 9 using moveTable
            // rows 19, 20 or 21, placed 45 pixels above the cell and 8 pixels to the side that the
            // code's sign chooses.
            switch (Math.abs(LevelView.levelTiles[level][row][col])) {
                case 43:
                case 46: {
                    LevelView.effectKind = 9;
                    UiPainter.drawImageRegionById(9, GameDataTables.moveTable[19][0], GameDataTables.moveTable[19][1], GameDataTables.moveTable[19][2], GameDataTables.moveTable[19][3], (LevelView.levelTiles[level][row][col] > 0) ? 0 : 2, LevelView.drawX + ((LevelView.levelTiles[level][row][col] > 1) ? 1 : -1) * 8, LevelView.drawY - 45, 3, graphics);
                    break;
                }
                case 44: 
                case 47: {
                    LevelView.effectKind = 10;
                    UiPainter.drawImageRegionById(9, GameDataTables.moveTable[20][0], GameDataTables.moveTable[20][1], GameDataTables.moveTable[20][2], GameDataTables.moveTable[20][3], (LevelView.levelTiles[level][row][col] > 0) ? 0 : 2, LevelView.drawX + ((LevelView.levelTiles[level][row][col] > 1) ? 1 : -1) * 8, LevelView.drawY - 45, 3, graphics);
                    break;
                }
                case 45: 
                case 48: {
                    LevelView.effectKind = 11;
                    UiPainter.drawImageRegionById(9, GameDataTables.moveTable[21][0], GameDataTables.moveTable[21][1], GameDataTables.moveTable[21][2], GameDataTables.moveTable[21][3], (LevelView.levelTiles[level][row][col] > 0) ? 0 : 2, LevelView.drawX + ((LevelView.levelTiles[level][row][col] > 1) ? 1 : -1) * 8, LevelView.drawY - 45, 3, graphics);
                    break;
                }
            }
            // The status mark, 65 pixels above the cell, reflects the first cell in the linked
            // slot: trailTable row 10 when it has no sprite, row 9 when its sprite is busy, row 8
            // otherwise. Nothing is drawn if that slot is empty.
            if (LevelView.effectKind != -1 && LevelView.cellSlots[LevelView.effectKind][0] != null) {
                if (LevelView.cellSlots[LevelView.effectKind][0].sprite == null) {
                    UiPainter.drawImageRegionById(78, GameDataTables.trailTable[10][0], GameDataTables.trailTable[10][1], GameDataTables.trailTable[10][2], GameDataTables.trailTable[10][3], (LevelView.levelTiles[level][row][col] > 0) ? 0 : 2, LevelView.drawX + ((LevelView.levelTiles[level][row][col] > 1) ? 1 : -1) * 8, LevelView.drawY - 65, 3, graphics);
                }
                else if (LevelView.cellSlots[LevelView.effectKind][0].sprite.busy) {
                    UiPainter.drawImageRegionById(78, GameDataTables.trailTable[9][0], GameDataTables.trailTable[9][1], GameDataTables.trailTable[9][2], GameDataTables.trailTable[9][3], (LevelView.levelTiles[level][row][col] > 0) ? 0 : 2, LevelView.drawX + ((LevelView.levelTiles[level][row][col] > 1) ? 1 : -1) * 8, LevelView.drawY - 65, 3, graphics);
                }
                else {
                    UiPainter.drawImageRegionById(78, GameDataTables.trailTable[8][0], GameDataTables.trailTable[8][1], GameDataTables.trailTable[8][2], GameDataTables.trailTable[8][3], (LevelView.levelTiles[level][row][col] > 0) ? 0 : 2, LevelView.drawX + ((LevelView.levelTiles[level][row][col] > 1) ? 1 : -1) * 8, LevelView.drawY - 65, 3, graphics);
                }
            }
        }
    }
}
