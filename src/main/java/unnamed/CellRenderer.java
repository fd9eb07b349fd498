/*
 * Draws tile sprites and, for each cell type, a marker above that type's map position that shows
 * its highlight state, the progress of its most advanced occupant and the leader's route visits.
 * drawTile looks up a tile code's image region and offsets in GameDataTables. drawCellOverlays
 * reads LevelView.cellSlots, which LevelView.loadLevel fills, together with the leader
 * GameState.units[0] and its route. LevelView.renderLevel calls it only while GameState.holding is
 * set. The four static fields are scratch state that drawCellOverlays resets and reuses for each
 * cell type, so after it returns they hold the values for the last type scanned.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CellRenderer {
    /**
     * Set while one cell type is scanned when any of its hidden cells meets the highlight rules;
     * it decides which of the three drawing branches runs for that type.
     */
    public static boolean highlighted;
    /**
     * Pixels subtracted from every unpacked marker y, which lifts markers above the cell's map
     * point; with 10, a packed y of 150 draws at 140.
     */
    public static int yOffset;
    /**
     * The visible-cell occupant with the largest progress found for the current cell type, or null
     * when no cell qualified.
     */
    public static Customer target;
    /**
     * Records whether the route loop drew a base marker for the current type, so the fallback
     * marker is drawn only when no route entry matched.
     */
    public static boolean drewOverlay;

    static {
        highlighted = false;
        CellRenderer.yOffset = 10;
        CellRenderer.target = null;
        CellRenderer.drewOverlay = false;
    }

    /**
     * Code 0 draws nothing. Any other code selects row |code|-1 of both tileFrames (image id in
     * column 4, source region in columns 0-3) and spriteFrames. A positive code passes transform
     * 0, x offset spriteFrames[..][1] and the column-0 value; a negative code uses the same frames
     * with transform 2, offset column 3 and the column-2 value. For example, code -5 reads row 4
     * and shifts x by spriteFrames[4][3]. Any exception during lookup or drawing is caught, so the
     * tile is simply skipped.
     */
    public static final void drawTile(final int code, final int tileX, final int tileY, final int x, final int y, final Graphics graphics) {
        if (code != 0) {
            try {
                UiPainter.drawImageRegionById(GameDataTables.tileFrames[Math.abs(code) - 1][4], GameDataTables.tileFrames[Math.abs(code) - 1][0], GameDataTables.tileFrames[Math.abs(code) - 1][1], GameDataTables.tileFrames[Math.abs(code) - 1][2], GameDataTables.tileFrames[Math.abs(code) - 1][3], (code > 0) ? 0 : 2, x + ((code > 0) ? GameDataTables.spriteFrames[Math.abs(code) - 1][1] : GameDataTables.spriteFrames[Math.abs(code) - 1][3]), y, GameDataTables.spriteFrames[Math.abs(code) - 1][(code > 0) ? 0 : 2], graphics);
            }
            catch (Exception ex) {}
        }
    }

    // mapTable entries pack the screen x in bits 12-23 and the screen y in bits 0-11
    public static final void drawCellOverlays(final Graphics graphics) {
        // Cell type 0 is never scanned: the loop covers types 1 to 15, and it stops at once if
        // GameState.units[0] holds no leader.
        for (int i = 1; i < LevelView.cellSlots.length && GameState.units[0] != null; ++i) {
            // Reset for each type so that one type's highlight or occupant never carries into the
            // next.
            CellRenderer.target = null;
            CellRenderer.highlighted = false;
            for (int j = 0; j < LevelView.cellSlots[i].length; ++j) {
                if (LevelView.cellSlots[i][j] != null) {
                    // Hidden cells decide highlighting, while visible cells compete further down
                    // to become target.
                    if (!LevelView.cellSlots[i][j].visible) {
                        // Type 8 highlights only once the leader's route is done, and only on
                        // blink-on frames while it is the selected type.
                        if (i == 8) {
                            if (GameState.selectedType == i) {
                                // frameCount % 4 in {0, 1} is on for two ticks out of four, which
                                // gives the blink used throughout this method.
                                if (GameState.units[0].routeDone && (GameState.frameCount % 4 == 0 || GameState.frameCount % 4 == 1)) {
                                    CellRenderer.highlighted = true;
                                }
                            }
                            else if (GameState.units[0].routeDone) {
                                CellRenderer.highlighted = true;
                            }
                        }
                        else if (GameState.selectedType != i || GameState.frameCount % 4 == 0 || GameState.frameCount % 4 == 1) {
                            // With toggle set, every type except 1 and 2 highlights, and types 12
                            // and 13 do so only until their triggered flag is set.
                            if (GameState.units[0].toggle) {
                                if (LevelView.tileTypes[0] != i && LevelView.tileTypes[1] != i && (i != LevelView.tileTypes[2] || !GameState.units[0].triggered12) && (i != LevelView.tileTypes[3] || !GameState.units[0].triggered13)) {
                                    CellRenderer.highlighted = true;
                                }
                            }
                            else if (LevelView.tileTypes[0] == i || LevelView.tileTypes[1] == i || ((LevelView.tileTypes[2] == i && !GameState.units[0].triggered12) || (LevelView.tileTypes[3] == i && !GameState.units[0].triggered13)) && GameState.units[0].state != 0) {
                                // Because && binds tighter than ||, types 1 and 2 always reach
                                // this line when toggle is clear, while types 12 and 13 also need
                                // their triggered flag clear and a leader state other than 0.
                                CellRenderer.highlighted = true;
                            }
                        }
                    }
                    else if (GameState.units[0].toggle && (LevelView.tileTypes[0] != i && LevelView.tileTypes[1] != i || i == LevelView.tileTypes[1])) {
                        if (CellRenderer.target == null) {
                            CellRenderer.target = LevelView.cellSlots[i][j].sprite;
                        }
                        else if (CellRenderer.target.progress < LevelView.cellSlots[i][j].sprite.progress) {
                            CellRenderer.target = LevelView.cellSlots[i][j].sprite;
                        }
                    }
                    else if (!GameState.units[0].toggle && (i == LevelView.tileTypes[1] || i == LevelView.tileTypes[0])) {
                        if (CellRenderer.target == null) {
                            CellRenderer.target = LevelView.cellSlots[i][j].sprite;
                        }
                        else if (CellRenderer.target.progress < LevelView.cellSlots[i][j].sprite.progress) {
                            CellRenderer.target = LevelView.cellSlots[i][j].sprite;
                        }
                    }
                }
            }
            CellRenderer.drewOverlay = false;
            // A highlighted type draws a base marker from image 8 for each route entry that names
            // this type: moveTable row 28 once that entry is visited (except for type 8), row 4
            // otherwise.
            if (CellRenderer.highlighted) {
                for (int k = 0; k < GameState.units[0].route.length; ++k) {
                    if (GameState.units[0].route[k] == i) {
                        if (GameState.units[0].visited[k] && i != 8) {
                            UiPainter.drawImageRegionById(8, GameDataTables.moveTable[28][0], GameDataTables.moveTable[28][1], GameDataTables.moveTable[28][2], GameDataTables.moveTable[28][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 3, graphics);
                            CellRenderer.drewOverlay = true;
                        }
                        else {
                            UiPainter.drawImageRegionById(8, GameDataTables.moveTable[4][0], GameDataTables.moveTable[4][1], GameDataTables.moveTable[4][2], GameDataTables.moveTable[4][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 3, graphics);
                            CellRenderer.drewOverlay = true;
                        }
                    }
                }
                // No route entry named this type, so the plain row-4 marker is still drawn under
                // the icon.
                if (!CellRenderer.drewOverlay) {
                    UiPainter.drawImageRegionById(8, GameDataTables.moveTable[4][0], GameDataTables.moveTable[4][1], GameDataTables.moveTable[4][2], GameDataTables.moveTable[4][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 3, graphics);
                }
                // The type icon comes from image 9, using columns 4-7 of moveTable row 10+i; type
                // 15 reads row 25.
                UiPainter.drawImageRegionById(9, GameDataTables.moveTable[10 + i][4], GameDataTables.moveTable[10 + i][5], GameDataTables.moveTable[10 + i][6], GameDataTables.moveTable[10 + i][7], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 3, graphics);
                // Each visited route entry for this type adds the row-30 mark on top; type 8 never
                // gets one.
                for (int k = 0; k < GameState.units[0].route.length; ++k) {
                    if (GameState.units[0].route[k] == i && GameState.units[0].visited[k] && i != 8) {
                        UiPainter.drawImageRegionById(9, GameDataTables.moveTable[30][0], GameDataTables.moveTable[30][1], GameDataTables.moveTable[30][2], GameDataTables.moveTable[30][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 0, graphics);
                    }
                }
            }
            else if (i == GameState.selectedType) {
                if (GameState.frameCount % 4 == 0 || GameState.frameCount % 4 == 1) {
                    if (CellRenderer.target != null) {
                        Customer.drawProgress(CellRenderer.target, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset, graphics);
                        UiPainter.drawImageRegionById(9, GameDataTables.moveTable[10 + i][4], GameDataTables.moveTable[10 + i][5], GameDataTables.moveTable[10 + i][6], GameDataTables.moveTable[10 + i][7], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 3, graphics);
                        // This loop draws one mark per route entry, whichever type the entry
                        // names: row 30 when visited, row 29 when not, all at this type's
                        // position.
                        for (int j = 0; j < GameState.units[0].route.length; ++j) {
                            if (i != 8) {
                                if (GameState.units[0].visited[j]) {
                                    UiPainter.drawImageRegionById(9, GameDataTables.moveTable[30][0], GameDataTables.moveTable[30][1], GameDataTables.moveTable[30][2], GameDataTables.moveTable[30][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 0, graphics);
                                }
                                else {
                                    UiPainter.drawImageRegionById(9, GameDataTables.moveTable[29][0], GameDataTables.moveTable[29][1], GameDataTables.moveTable[29][2], GameDataTables.moveTable[29][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 0, graphics);
                                }
                            }
                        }
                    }
                }
            }
            else if (CellRenderer.target != null) {
                Customer.drawProgress(CellRenderer.target, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset, graphics);
                UiPainter.drawImageRegionById(9, GameDataTables.moveTable[10 + i][4], GameDataTables.moveTable[10 + i][5], GameDataTables.moveTable[10 + i][6], GameDataTables.moveTable[10 + i][7], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 3, graphics);
                for (int j = 0; j < GameState.units[0].route.length; ++j) {
                    if (i != 8) {
                        if (GameState.units[0].visited[j]) {
                            UiPainter.drawImageRegionById(9, GameDataTables.moveTable[30][0], GameDataTables.moveTable[30][1], GameDataTables.moveTable[30][2], GameDataTables.moveTable[30][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 0, graphics);
                        }
                        else {
                            UiPainter.drawImageRegionById(9, GameDataTables.moveTable[29][0], GameDataTables.moveTable[29][1], GameDataTables.moveTable[29][2], GameDataTables.moveTable[29][3], 0, (GameDataTables.mapTable[GameState.level][i] & 0xFFF000) >> 12, (GameDataTables.mapTable[GameState.level][i] & 0xFFF) - CellRenderer.yOffset + 0, 0, graphics);
                        }
                    }
                }
            }
        }
    }
}
