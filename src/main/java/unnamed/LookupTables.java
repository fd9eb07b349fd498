package unnamed;

/**
 * Board of every level, read by LevelView as tables[level][row][col]. A cell is drawn with its
 * bottom point at x = 120 + 20 * col - 20 * row, y = originY + 10 * col + 10 * row, where originY =
 * (320 - 10 * tables[level][0].length) / 2 - paletteIndex[level / 5]: rows of 12, 15 and 20 give
 * originY 100, 85 and 30 for levels 0-4, 5-9 and 10-14. Floor and station cells lie in x 20..220
 * with y at most 298, above the HUD; the last cell of each back wall sits on the screen edge (x 0 or
 * 240) so that its panel reaches it.
 *
 * Codes (negative draws the mirrored sprite): 0 nothing; 8 wall, in the column of the back-left wall,
 * and -8 in the row of the back-right wall; 30 floor; 35 waiting place (slot 0); 15 slot 1; 23 slot
 * 2; 22 slot 3; 12 slot 4 with a staff piece of type 2; 13 slot 5 with a staff piece of type 0; 29
 * slot 6; 26 the till (slot 8); 43, 44 and 45 the wall stations of slots 9, 10 and 11; 17 a staff
 * piece of type 3; 41 the lamp.
 *
 * Each station cell sits 55 pixels below the slot's GameDataTables.mapTable point, so the marker,
 * drawn centred 10 pixels above that point, floats 65 pixels above the cell, where drawEffect draws
 * a wall station's badge; wall stations are also 8 pixels to the side, like their badge. The
 * lattice keeps every match within 8 pixels in x and y, except slot 4 on levels 5-9 (10) and 10-14
 * (14). A level has min(level + 1, 6) waiting places, one staff tile per piece in
 * Unit.stateFrames, slots 1-6 and 8, slot 9 from level 8, 10 from level 11 and 11 from level 13.
 * Levels share the rows they have in common.
 */
public final class LookupTables {

    private static final int[] A0 = new int[] { 0, -8, -8, -8, -8, -8, -8, 0, 0, 0, 0, 0 };
    private static final int[] A1 = new int[] { 8, 30, 30, 22, 30, 30, 30, 0, 0, 0, 0, 0 };
    private static final int[] A2 = new int[] { 8, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0 };
    private static final int[] A3 = new int[] { 8, 30, 29, 30, 30, 30, 30, 12, 30, 0, 0, 0 };
    private static final int[] A4 = new int[] { 8, 23, 30, 30, 30, 30, 30, 30, 30, 30, 0, 0 };
    private static final int[] A5 = new int[] { 8, 17, 30, 30, 30, 30, 13, 30, 30, 30, 30, 0 };
    private static final int[] A6 = new int[] { 8, 26, 30, 30, 30, 30, 30, 30, 30, 30, 35, 30 };
    private static final int[] A7 = new int[] { 0, 0, 30, 30, 30, 30, 15, 30, 30, 30, 30, 30 };
    private static final int[] A8 = new int[] { 0, 0, 0, 30, 30, 30, 30, 30, 30, 30, 30, 30 };
    private static final int[] A9 = new int[] { 0, 0, 0, 0, 30, 30, 30, 30, 30, 30, 41, 0 };
    private static final int[] A10 = new int[] { 0, 0, 0, 0, 0, 30, 30, 30, 30, 30, 0, 0 };
    private static final int[] A11 = new int[] { 0, 0, 0, 0, 0, 0, 30, 30, 30, 0, 0, 0 };
    private static final int[] A12 = new int[] { 0, 0, 0, 0, 0, 0, 0, 30, 0, 0, 0, 0 };
    private static final int[] A13 = new int[] { 8, 26, 30, 30, 30, 30, 30, 30, 30, 30, 35, 35 };
    private static final int[] A14 = new int[] { 0, 0, 30, 30, 30, 30, 15, 30, 30, 30, 35, 30 };
    private static final int[] A15 = new int[] { 8, 17, 30, 30, 30, 30, 13, 13, 30, 30, 30, 0 };
    private static final int[] A16 = new int[] { 0, 0, 30, 30, 30, 30, 15, 30, 30, 30, 35, 35 };
    private static final int[] A17 = new int[] { 0, 0, 0, 30, 30, 30, 30, 30, 30, 30, 35, 30 };
    private static final int[] B0 = new int[] { 0, -8, -8, -8, -8, -8, -8, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] B1 = new int[] { 8, 30, 30, 22, 30, 29, 30, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] B2 = new int[] { 8, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] B3 = new int[] { 8, 30, 30, 30, 30, 30, 30, 30, 17, 0, 0, 0, 0, 0, 0 };
    private static final int[] B4 = new int[] { 8, 30, 30, 30, 30, 30, 30, 30, 30, 26, 0, 0, 0, 0, 0 };
    private static final int[] B5 = new int[] { 8, 30, 30, 30, 13, 13, 30, 30, 30, 30, 30, 0, 0, 0, 0 };
    private static final int[] B6 = new int[] { 8, 23, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0 };
    private static final int[] B7 = new int[] { 0, 0, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 0, 0 };
    private static final int[] B8 = new int[] { 0, 0, 0, 30, 12, 30, 30, 30, 30, 30, 30, 30, 30, 30, 0 };
    private static final int[] B9 = new int[] { 0, 0, 0, 0, 30, 30, 30, 30, 30, 15, 30, 30, 30, 0, 0 };
    private static final int[] B10 = new int[] { 0, 0, 0, 0, 0, 30, 35, 35, 30, 30, 30, 30, 0, 0, 0 };
    private static final int[] B11 = new int[] { 0, 0, 0, 0, 0, 0, 35, 35, 41, 30, 30, 0, 0, 0, 0 };
    private static final int[] B12 = new int[] { 0, 0, 0, 0, 0, 0, 0, 35, 35, 30, 0, 0, 0, 0, 0 };
    private static final int[] B13 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 30, 0, 0, 0, 0, 0, 0 };
    private static final int[] B14 = new int[] { 0, 0, 0, 30, 12, 12, 30, 30, 30, 30, 30, 30, 30, 30, 0 };
    private static final int[] B15 = new int[] { 43, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] B16 = new int[] { 8, 30, 30, 30, 13, 13, 13, 30, 30, 30, 30, 0, 0, 0, 0 };
    private static final int[] C0 = new int[] { 0, 0, 0, -8, -8, -8, -8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C1 = new int[] { 0, 0, 8, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C2 = new int[] { 0, 0, 8, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C3 = new int[] { 0, 0, 8, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C4 = new int[] { 0, 0, 8, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C5 = new int[] { 0, 0, 43, 30, 30, 30, 30, 22, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C6 = new int[] { 0, 0, 8, 30, 30, 30, 30, 30, 30, 30, 30, 29, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C7 = new int[] { 0, 0, 8, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C8 = new int[] { 0, 0, 8, 12, 12, 30, 30, 30, 30, 30, 30, 30, 30, 23, 0, 0, 0, 0, 0, 0 };
    private static final int[] C9 = new int[] { 0, 0, 0, 0, 30, 30, 35, 35, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0 };
    private static final int[] C10 = new int[] { 0, 0, 0, 0, 0, 30, 30, 35, 35, 30, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0 };
    private static final int[] C11 = new int[] { 0, 0, 0, 0, 0, 0, 30, 17, 35, 35, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0 };
    private static final int[] C12 = new int[] { 0, 0, 0, 0, 0, 0, 0, 26, 30, 41, 30, 30, 13, 30, 30, 0, 0, 0, 0, 0 };
    private static final int[] C13 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 30, 30, 30, 13, 30, 15, 0, 0, 0, 0, 0, 0 };
    private static final int[] C14 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, 13, 30, 30, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C15 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C16 = new int[] { 0, 0, 0, -8, -44, -8, -8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final int[] C17 = new int[] { 0, 0, 0, 0, 0, 0, 0, 26, 30, 41, 30, 30, 13, 30, 13, 0, 0, 0, 0, 0 };
    private static final int[] C18 = new int[] { 0, 0, 45, 30, 30, 30, 30, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    public static final int[][][] tables = new int[][][] {
            // level 0
            new int[][] { A0, A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, A11, A12 },
            // level 1
            new int[][] { A0, A1, A2, A3, A4, A5, A13, A7, A8, A9, A10, A11, A12 },
            // level 2
            new int[][] { A0, A1, A2, A3, A4, A5, A13, A14, A8, A9, A10, A11, A12 },
            // level 3
            new int[][] { A0, A1, A2, A3, A4, A15, A13, A16, A8, A9, A10, A11, A12 },
            // level 4
            new int[][] { A0, A1, A2, A3, A4, A15, A13, A16, A17, A9, A10, A11, A12 },
            // level 5
            new int[][] { B0, B1, B2, B3, B4, B5, B6, B7, B8, B9, B10, B11, B12, B13 },
            // level 6
            new int[][] { B0, B1, B2, B3, B4, B5, B6, B7, B8, B9, B10, B11, B12, B13 },
            // level 7
            new int[][] { B0, B1, B2, B3, B4, B5, B6, B7, B14, B9, B10, B11, B12, B13 },
            // level 8
            new int[][] { B0, B1, B15, B3, B4, B5, B6, B7, B14, B9, B10, B11, B12, B13 },
            // level 9
            new int[][] { B0, B1, B15, B3, B4, B16, B6, B7, B14, B9, B10, B11, B12, B13 },
            // level 10
            new int[][] { C0, C1, C2, C3, C4, C5, C6, C7, C8, C9, C10, C11, C12, C13, C14, C15 },
            // level 11
            new int[][] { C16, C1, C2, C3, C4, C5, C6, C7, C8, C9, C10, C11, C12, C13, C14, C15 },
            // level 12
            new int[][] { C16, C1, C2, C3, C4, C5, C6, C7, C8, C9, C10, C11, C17, C13, C14, C15 },
            // level 13
            new int[][] { C16, C1, C2, C18, C4, C5, C6, C7, C8, C9, C10, C11, C17, C13, C14, C15 },
            // level 14
            new int[][] { C16, C1, C2, C18, C4, C5, C6, C7, C8, C9, C10, C11, C17, C13, C14, C15 } };
}
