/*
 * Holds fixed integer tables that other code reads by position: source rectangles on sprite
 * sheets, frame rows that carry a sheet number and offsets, rows of packed values, and lists of
 * draw commands. The class has no methods. Every table is built once by the class initialiser, the
 * first time any static field is used or an instance is created. animationTable copies plain int
 * values out of moveTable, wallTable and Layout's arrays at that moment, so later edits to those
 * sources do not reach it. final fixes only the array references; callers can still overwrite
 * elements, and the non-final fields can be reassigned.
 */
package unnamed;

/**
 * Static lookup tables for sprite source rectangles, animation frames,
 * colour rows and drawing command lists.
 */
public final class GameDataTables {

    static {
        // Rectangles for eleven equally sized glyphs laid out in one row.
        int[][] digitRects = new int[][] { new int[] { 0, 0, 13, 14 }, new int[] { 13, 0, 13, 14 },
                new int[] { 26, 0, 13, 14 }, new int[] { 39, 0, 13, 14 }, new int[] { 52, 0, 13, 14 },
                new int[] { 65, 0, 13, 14 }, new int[] { 78, 0, 13, 14 }, new int[] { 91, 0, 13, 14 },
                new int[] { 104, 0, 13, 14 }, new int[] { 117, 0, 13, 14 }, new int[] { 130, 0, 15, 14 } };
        // These three values sit beside the eleven rectangles above, and both arrays are locals of
        // this static block, so they go out of scope when the block ends. In the rectangles, x is
        // 13 times the index for the first ten entries; index 3, for example, starts at 39 and
        // ends at 52. The eleventh starts at 130 and is 15 wide, so the whole row spans 0 to 145.
        int[] spacing = new int[] { 3, 2, 5 };
    }

    /**
     * Public and non-final, so any code can reassign it. Every later reader sees the new value,
     * because no table in this class keeps a copy of it.
     */
    public static int baseLimit = 165;
    /**
     * Also shared mutable state. As a plain static int it is read and written with no locking in
     * this class.
     */
    public static int tileSize = 3;
    /**
     * Like tileSize, a bare mutable value. No array in this class takes its length from it; every
     * array here is sized by its literal initialiser.
     */
    public static int rowCount = 16;

    static {
        // Character table indexed by code: { x, y, width }; unused codes stay null.
        int[][] tileTableA = new int[224][];
        // Entry 0 has x -5 and width 5, so its span of -5 to 0 lies just left of column 0, where
        // index 1 starts. Any caller that clips to the sheet must allow a negative x. Codes with
        // no assignment, such as 2, stay null, so a lookup must check for null before reading x.
        tileTableA[0] = new int[] { -5, 0, 5 };
        tileTableA[1] = new int[] { 0, 0, 1 };
        // The y 0 strip is packed edge to edge, and each x is the previous x plus that entry's
        // width. Entry 1 ends at 1, entry 3 covers 1 to 9, and entry 7 starts at 9.
        tileTableA[3] = new int[] { 1, 0, 8 };
        // Entries 4 and 6 sit at the right end of the y 16 strip. 247 plus a width of 7 reaches
        // 254, where entry 6 starts, and entry 6 ends at 261.
        tileTableA[4] = new int[] { 247, 16, 7 };
        // Entry 5 lies on the y 32 strip between entry 32 (216 to 232) and entry 191 (242 to 247).
        // Position on the sheet does not follow code order, so x must always be read from the
        // table.
        tileTableA[5] = new int[] { 232, 32, 10 };
        tileTableA[6] = new int[] { 254, 16, 7 };
        tileTableA[7] = new int[] { 9, 0, 1 };
        // Entries 8 and 9 take 245 to 248 and 248 to 251 near the end of the y 0 strip. They come
        // after entries 59 and 61 (241 to 245) and before entry 29 (251 to 257).
        tileTableA[8] = new int[] { 245, 0, 3 };
        tileTableA[9] = new int[] { 248, 0, 3 };
        // From here the y 0 strip follows index order. Entry 10 at 10 plus a width of 5 gives 15
        // for entry 12; 15 plus 1 gives 16 for entry 13; this continues up to entry 26.
        tileTableA[10] = new int[] { 10, 0, 5 };
        tileTableA[11] = new int[] { 174, 16, 7 };
        tileTableA[12] = new int[] { 15, 0, 1 };
        tileTableA[13] = new int[] { 16, 0, 3 };
        tileTableA[14] = new int[] { 19, 0, 1 };
        tileTableA[15] = new int[] { 20, 0, 4 };
        // Entries 16 to 25 are all 6 wide, so their x values step by 6 from 24 to 75. Entry 25
        // ends at 81, where entry 26 begins.
        tileTableA[16] = new int[] { 24, 0, 6 };
        tileTableA[17] = new int[] { 30, 0, 3 };
        tileTableA[18] = new int[] { 33, 0, 6 };
        tileTableA[19] = new int[] { 39, 0, 6 };
        tileTableA[20] = new int[] { 45, 0, 6 };
        tileTableA[21] = new int[] { 51, 0, 6 };
        tileTableA[22] = new int[] { 57, 0, 6 };
        tileTableA[23] = new int[] { 63, 0, 6 };
        tileTableA[24] = new int[] { 69, 0, 6 };
        tileTableA[25] = new int[] { 75, 0, 6 };
        tileTableA[26] = new int[] { 81, 0, 1 };
        tileTableA[29] = new int[] { 251, 0, 6 };
        // Entries 31 and 95 hold equal values (x 82, width 5), but they are separate arrays.
        // Changing the numbers of one does not change the other.
        tileTableA[31] = new int[] { 82, 0, 5 };
        tileTableA[32] = new int[] { 216, 32, 16 };
        // Entries 33 to 54 continue the strip from 87. Widths vary from 6 to 9, so a position
        // cannot be computed from the index. For example, entry 45 starts at 165 because entry 44
        // starts at 159 and is 6 wide.
        tileTableA[33] = new int[] { 87, 0, 9 };
        tileTableA[34] = new int[] { 96, 0, 7 };
        tileTableA[35] = new int[] { 103, 0, 7 };
        tileTableA[36] = new int[] { 110, 0, 7 };
        tileTableA[37] = new int[] { 117, 0, 7 };
        tileTableA[38] = new int[] { 124, 0, 6 };
        tileTableA[39] = new int[] { 130, 0, 8 };
        tileTableA[40] = new int[] { 138, 0, 7 };
        tileTableA[41] = new int[] { 145, 0, 1 };
        tileTableA[42] = new int[] { 146, 0, 5 };
        tileTableA[43] = new int[] { 151, 0, 8 };
        tileTableA[44] = new int[] { 159, 0, 6 };
        tileTableA[45] = new int[] { 165, 0, 9 };
        tileTableA[46] = new int[] { 174, 0, 7 };
        tileTableA[47] = new int[] { 181, 0, 8 };
        tileTableA[48] = new int[] { 189, 0, 7 };
        tileTableA[49] = new int[] { 196, 0, 8 };
        tileTableA[50] = new int[] { 204, 0, 7 };
        tileTableA[51] = new int[] { 211, 0, 7 };
        tileTableA[52] = new int[] { 218, 0, 7 };
        tileTableA[53] = new int[] { 225, 0, 7 };
        tileTableA[54] = new int[] { 232, 0, 9 };
        // The y 16 strip begins here at x 0 with width 13. Entries 56, 57, 58 and 63 follow at 13,
        // 20, 27 and 34, each 7 wide.
        tileTableA[55] = new int[] { 0, 16, 13 };
        tileTableA[56] = new int[] { 13, 16, 7 };
        tileTableA[57] = new int[] { 20, 16, 7 };
        tileTableA[58] = new int[] { 27, 16, 7 };
        tileTableA[59] = new int[] { 241, 0, 2 };
        tileTableA[61] = new int[] { 243, 0, 2 };
        tileTableA[63] = new int[] { 34, 16, 7 };
        // Entries 65 to 90 fill 41 to 164 on y 16 with no gaps. Most are 5 wide; entries 70, 73,
        // 74, 76, 82 and 84 are narrower, and entries 77 and 87 are 9 wide.
        tileTableA[65] = new int[] { 41, 16, 5 };
        tileTableA[66] = new int[] { 46, 16, 5 };
        tileTableA[67] = new int[] { 51, 16, 5 };
        tileTableA[68] = new int[] { 56, 16, 5 };
        tileTableA[69] = new int[] { 61, 16, 5 };
        tileTableA[70] = new int[] { 66, 16, 4 };
        tileTableA[71] = new int[] { 70, 16, 5 };
        tileTableA[72] = new int[] { 75, 16, 5 };
        tileTableA[73] = new int[] { 80, 16, 1 };
        tileTableA[74] = new int[] { 81, 16, 3 };
        tileTableA[75] = new int[] { 84, 16, 5 };
        tileTableA[76] = new int[] { 89, 16, 1 };
        tileTableA[77] = new int[] { 90, 16, 9 };
        tileTableA[78] = new int[] { 99, 16, 5 };
        tileTableA[79] = new int[] { 104, 16, 5 };
        tileTableA[80] = new int[] { 109, 16, 5 };
        tileTableA[81] = new int[] { 114, 16, 5 };
        tileTableA[82] = new int[] { 119, 16, 3 };
        tileTableA[83] = new int[] { 122, 16, 5 };
        tileTableA[84] = new int[] { 127, 16, 3 };
        tileTableA[85] = new int[] { 130, 16, 5 };
        tileTableA[86] = new int[] { 135, 16, 5 };
        tileTableA[87] = new int[] { 140, 16, 9 };
        tileTableA[88] = new int[] { 149, 16, 5 };
        tileTableA[89] = new int[] { 154, 16, 5 };
        tileTableA[90] = new int[] { 159, 16, 5 };
        // Codes 91 to 94 and 96 to 128 get no entry, so they stay null. A lookup for any of them
        // must be guarded before its fields are read.
        tileTableA[95] = new int[] { 82, 0, 5 };
        // The higher codes continue the y 16 strip after entry 90: entry 137 at 164, entry 11 at
        // 174, entry 129 at 181 and entry 159 at 182. Each x is the previous x plus its width.
        tileTableA[129] = new int[] { 181, 16, 1 };
        tileTableA[137] = new int[] { 164, 16, 10 };
        tileTableA[159] = new int[] { 182, 16, 6 };
        // Entry 160 starts at 197 because entry 161, declared after it, covers 188 to 197. Entries
        // 162, 163 and 164 then follow in order at 206, 215 and 224.
        tileTableA[160] = new int[] { 197, 16, 9 };
        tileTableA[161] = new int[] { 188, 16, 9 };
        tileTableA[162] = new int[] { 206, 16, 9 };
        tileTableA[163] = new int[] { 215, 16, 9 };
        tileTableA[164] = new int[] { 224, 16, 9 };
        // Entry 167 lies on the y 32 strip at 92 to 99, between entry 188 (85 to 92) and entry 177
        // (99 to 106), even though it is declared before both.
        tileTableA[167] = new int[] { 92, 32, 7 };
        tileTableA[168] = new int[] { 240, 16, 7 };
        tileTableA[169] = new int[] { 233, 16, 7 };
        // The y 32 strip starts here at x 0. Read by x, it runs through entries 170, 171, 172,
        // 173, 174 and 175, then entry 179 comes before entry 178.
        tileTableA[170] = new int[] { 0, 32, 7 };
        tileTableA[171] = new int[] { 7, 32, 7 };
        // Entries 172 and 173 are each 2 wide, covering 14 to 16 and 16 to 18. Entry 174 is 4 wide
        // from 18, and entry 175 begins at 21 with width 3, ending at 24.
        tileTableA[172] = new int[] { 14, 32, 2 };
        tileTableA[173] = new int[] { 16, 32, 2 };
        tileTableA[174] = new int[] { 18, 32, 4 };
        tileTableA[175] = new int[] { 21, 32, 3 };
        tileTableA[177] = new int[] { 99, 32, 7 };
        // Entry 178 at 32 follows entry 179, which covers 24 to 32. Five 8-wide entries fill 24 to
        // 64. Entries 186, 185, 187 and 188 then take 7 each, up to 92.
        tileTableA[178] = new int[] { 32, 32, 8 };
        tileTableA[179] = new int[] { 24, 32, 8 };
        tileTableA[180] = new int[] { 40, 32, 8 };
        tileTableA[181] = new int[] { 48, 32, 8 };
        tileTableA[182] = new int[] { 56, 32, 8 };
        tileTableA[185] = new int[] { 71, 32, 7 };
        tileTableA[186] = new int[] { 64, 32, 7 };
        tileTableA[187] = new int[] { 78, 32, 7 };
        tileTableA[188] = new int[] { 85, 32, 7 };
        tileTableA[191] = new int[] { 242, 32, 5 };
        // Entries 192 to 196 and 200 to 203 are 5 wide. With their neighbours they cover 106 to
        // 151 in the order 193, 192, 194, 195, 196, 201, 200, 202, 203.
        tileTableA[192] = new int[] { 111, 32, 5 };
        tileTableA[193] = new int[] { 106, 32, 5 };
        tileTableA[194] = new int[] { 116, 32, 5 };
        tileTableA[195] = new int[] { 121, 32, 5 };
        tileTableA[196] = new int[] { 126, 32, 5 };
        // Entry 199 is placed at 206 to 211, after entry 220. Entry 209 takes 211 to 216, just
        // before entry 32's 16-wide span from 216.
        tileTableA[199] = new int[] { 206, 32, 5 };
        tileTableA[200] = new int[] { 136, 32, 5 };
        tileTableA[201] = new int[] { 131, 32, 5 };
        tileTableA[202] = new int[] { 141, 32, 5 };
        tileTableA[203] = new int[] { 146, 32, 5 };
        // Entries 204 (at 153) and 205 (at 151) are both 2 wide, so entry 205 comes first on the
        // sheet. Entry 206 is 4 wide from 155, and entry 207 starts at 158 with width 3.
        tileTableA[204] = new int[] { 153, 32, 2 };
        tileTableA[205] = new int[] { 151, 32, 2 };
        tileTableA[206] = new int[] { 155, 32, 4 };
        tileTableA[207] = new int[] { 158, 32, 3 };
        // Entries 210 to 214 and 217 to 220 are 5 wide. They run from 161 to 206 in the order 211,
        // 210, 212, 213, 214, 218, 217, 219, 220.
        tileTableA[209] = new int[] { 211, 32, 5 };
        tileTableA[210] = new int[] { 166, 32, 5 };
        tileTableA[211] = new int[] { 161, 32, 5 };
        tileTableA[212] = new int[] { 171, 32, 5 };
        tileTableA[213] = new int[] { 176, 32, 5 };
        tileTableA[214] = new int[] { 181, 32, 5 };
        tileTableA[217] = new int[] { 191, 32, 5 };
        tileTableA[218] = new int[] { 186, 32, 5 };
        tileTableA[219] = new int[] { 196, 32, 5 };
        // Entry 220 is the highest code set. The array has 224 slots, so 221 to 223 exist but stay
        // null, and any code of 224 or more throws ArrayIndexOutOfBoundsException. Like the other
        // tables built inside static blocks, this one is a local whose scope ends with the block.
        tileTableA[220] = new int[] { 201, 32, 5 };
    }

    /**
     * Public and non-final. Nothing in this class is derived from 270, so reassigning it changes
     * no table here.
     */
    public static int totalCount = 270;

    /**
     * Four entries: the third is 30 and the other three are 0. final fixes only the reference, so
     * a caller can still overwrite an element, and every reader then sees the new value.
     */
    public static final int[] paletteIndex = new int[] { 0, 0, 30, 0 };

    // 48 sprite frames: { x, y, width, height, sheet }
    public static final int[][] tileFrames = new int[][] { new int[] { 0, 0, 20, 105, 3 },
            new int[] { 20, 0, 20, 105, 3 }, new int[] { 40, 0, 20, 105, 3 }, new int[] { 60, 0, 20, 105, 3 },
            new int[] { 80, 0, 20, 105, 3 }, new int[] { 100, 0, 20, 105, 3 }, new int[] { 120, 0, 20, 105, 3 },
            new int[] { 140, 0, 20, 105, 3 }, new int[] { 160, 0, 20, 105, 3 }, new int[] { 180, 0, 20, 105, 3 },
            new int[] { 200, 0, 20, 105, 3 }, new int[] { 0, 0, 41, 52, 4 }, new int[] { 41, 0, 40, 52, 4 },
            new int[] { 81, 0, 40, 52, 4 }, new int[] { 121, 0, 40, 52, 4 }, new int[] { 161, 0, 40, 52, 4 },
            new int[] { 201, 0, 40, 52, 4 }, new int[] { 241, 0, 20, 52, 4 }, new int[] { 261, 0, 20, 52, 4 },
            new int[] { 281, 0, 40, 25, 4 }, new int[] { 281, 25, 40, 27, 4 }, new int[] { 0, 0, 40, 85, 5 },
            new int[] { 40, 0, 40, 85, 5 }, new int[] { 80, 0, 40, 85, 5 }, new int[] { 120, 0, 30, 85, 5 },
            new int[] { 150, 0, 40, 19, 5 }, new int[] { 150, 19, 40, 66, 5 }, new int[] { 190, 0, 40, 27, 5 },
            new int[] { 190, 27, 40, 58, 5 }, new int[] { 0, 0, 40, 19, 6 }, new int[] { 40, 0, 40, 19, 6 },
            new int[] { 80, 0, 40, 19, 6 }, new int[] { 120, 0, 40, 19, 6 }, new int[] { 160, 0, 40, 19, 6 },
            new int[] { 150, 0, 40, 19, 5 }, new int[] {}, new int[] { 0, 0, 40, 69, 7 },
            new int[] { 40, 0, 40, 69, 7 }, new int[] { 80, 0, 40, 69, 7 }, new int[] { 120, 0, 40, 69, 7 },
            new int[] { 160, 11, 50, 29, 7 }, new int[] { 160, 40, 50, 29, 7 }, new int[] { 140, 0, 20, 105, 3 },
            new int[] { 140, 0, 20, 105, 3 }, new int[] { 140, 0, 20, 105, 3 }, new int[] { 200, 0, 20, 105, 3 },
            new int[] { 200, 0, 20, 105, 3 }, new int[] { 200, 0, 20, 105, 3 } };

    // 42 entries, one per sprite frame group
    public static final int[][] spriteFrames = new int[][] { new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 },
            new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 },
            new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 },
            new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 },
            new int[] { 33, -1, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 36, 0, 40, 0 }, new int[] { 36, 0, 40, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 5, 33, -5 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 },
            new int[] { 33, 0, 33, 0 }, new int[] { 33, 0, 33, 0 }, new int[] { 36, -30, 40, 30 },
            new int[] { 36, -30, 40, 30 } };

    // { x, y, width, height, sheet, offsetX, offsetY }
    public static final int[][] overlaySprites = new int[][] { new int[] { 210, 0, 32, 69, 7, -6, -8 },
            new int[] { 321, 14, 24, 21, 4, -6, -35 }, new int[] { 321, 35, 24, 15, 4, -6, -35 },
            new int[] { 242, 0, 13, 69, 7, 2, -5 } };

    /**
     * Static fields are initialised in the order they appear, and animationTable reads this table
     * and wallTable while it is being built. Moving animationTable above either one makes it read a
     * null array, and class initialisation then fails with ExceptionInInitializerError.
     * animationTable also reads Layout fields, which starts Layout's own class initialisation while
     * this class is still being initialised.
     */
    public static final int[][] moveTable = new int[][] { new int[] { 44, 0, 60, 22 },
            new int[] { 104, 0, 6, 26 }, new int[] { 104, 0, 20, 14, 1 }, new int[] { 0, 0, 20, 20, 0, 1 },
            new int[] { 20, 0, 24, 24, 4, -2, 1 }, new int[] { 124, 0, 20, 13 }, new int[] { 104, 14, 9, 5, 5, 4 },
            new int[] { 104, 19, 9, 5, 5, -4 }, new int[] { 193, 13, 20, 19 }, new int[] { 0, 0, 20, 20 },
            new int[] {}, new int[] { 38, 0, 12, 12, 59, 13, 19, 19 },
            new int[] { 89, 0, 13, 10, 134, 13, 20, 16 }, new int[] { 80, 0, 9, 11, 122, 13, 12, 16 },
            new int[] { 71, 0, 9, 11, 110, 13, 12, 16 }, new int[] { 102, 0, 11, 13, 154, 13, 17, 18 },
            new int[] { 50, 0, 10, 10, 78, 13, 15, 16 }, new int[] {},
            new int[] { 113, 0, 18, 10, 171, 13, 22, 17 }, new int[] { 0, 0, 8, 13, 0, 13, 12, 19 },
            new int[] { 8, 0, 7, 13, 12, 13, 12, 18 }, new int[] { 15, 0, 11, 11, 24, 13, 17, 16 },
            new int[] { 26, 0, 12, 13, 41, 13, 18, 20 }, new int[] { 60, 0, 11, 12, 93, 13, 17, 18 },
            new int[] { 0, 0, 8, 13, 15, -45 }, new int[] { 114, 14, 5, 9, 3, 306, -10, 23 },
            new int[] { 119, 14, 5, 9, 32, 306, 25, 23 }, new int[] { 124, 14, 11, 8, -18, -5 },
            new int[] { 144, 0, 24, 24 }, new int[] { 131, 0, 11, 12 }, new int[] { 142, 0, 11, 12 } };

    // { x, y, width, height, sheet }
    public static int[][] glyphTable = new int[][] { new int[] {}, new int[] { 0, 0, 14, 26, 11 },
            new int[] { 14, 0, 19, 17, 11 }, new int[] { 34, 0, 19, 19, 11 }, new int[] { 53, 0, 24, 25, 11 },
            new int[] { 77, 0, 23, 25, 11 }, new int[] { 100, 0, 19, 23, 11 }, new int[] { 0, 0, 12, 16, 18 },
            new int[] { 12, 0, 12, 18, 18 }, new int[] { 24, 0, 25, 16, 18 }, new int[] { 0, 0, 12, 17, 19 },
            new int[] { 12, 0, 12, 17, 19 }, new int[] { 24, 0, 26, 16, 19 }, new int[] { 0, 0, 12, 16, 20 },
            new int[] { 12, 0, 12, 18, 20 }, new int[] { 24, 0, 26, 18, 20 }, new int[] { 0, 0, 13, 20, 17 },
            new int[] { 13, 0, 11, 16, 17 }, new int[] { 0, 21, 8, 13, 17 }, new int[] { 8, 20, 9, 14, 17 },
            new int[] { 17, 16, 11, 16, 17 }, new int[] { 0, 0, 10, 19, 13 }, new int[] { 10, 0, 8, 17, 13 },
            new int[] { 18, 0, 9, 15, 13 }, new int[] { 0, 19, 9, 11, 13 }, new int[] { 10, 17, 9, 15, 13 },
            new int[] { 0, 0, 10, 17, 15 }, new int[] { 11, 0, 9, 16, 15 }, new int[] { 19, 0, 6, 17, 15 },
            new int[] { 0, 17, 9, 11, 15 }, new int[] { 10, 16, 9, 14, 15 }, new int[] { 0, 0, 11, 29, 16 },
            new int[] { 11, 0, 11, 30, 16 }, new int[] { 22, 0, 18, 22, 16 }, new int[] { 0, 0, 9, 29, 12 },
            new int[] { 9, 0, 9, 29, 12 }, new int[] { 18, 0, 16, 23, 12 }, new int[] { 0, 0, 9, 25, 14 },
            new int[] { 9, 0, 9, 26, 14 }, new int[] { 18, 0, 14, 22, 14 }, new int[] { 0, 0, 16, 16, 22 },
            new int[] { 16, 0, 16, 16, 22 }, new int[] { 32, 0, 16, 16, 22 }, new int[] { 0, 0, 12, 13, 23 },
            new int[] { 12, 0, 9, 13, 23 }, new int[] { 21, 0, 9, 12, 23 }, new int[] { 0, 0, 12, 13, 24 },
            new int[] { 12, 0, 9, 13, 24 }, new int[] { 21, 0, 9, 12, 24 }, new int[] { 0, 0, 11, 12, 25 },
            new int[] { 11, 0, 8, 18, 25 }, new int[] { 19, 0, 8, 18, 25 }, new int[] { 0, 0, 10, 12, 26 },
            new int[] { 10, 0, 10, 10, 26 }, new int[] { 20, 0, 10, 12, 26 }, new int[] { 0, 0, 21, 25, 27 },
            new int[] { 21, 0, 21, 23, 27 }, new int[] { 42, 0, 16, 23, 27 }, new int[] { 58, 0, 17, 17, 27 },
            new int[] { 58, 17, 14, 12, 27 }, new int[] { 75, 0, 14, 28, 27 }, new int[] { 0, 0, 13, 17, 28 },
            new int[] { 13, 0, 14, 17, 28 }, new int[] { 27, 0, 24, 15, 28 }, new int[] { 0, 0, 8, 9, 29 },
            new int[] { 8, 0, 8, 11, 29 }, new int[] { 16, 0, 6, 10, 29 }, new int[] { 22, 0, 8, 9, 29 },
            new int[] { 30, 0, 7, 8, 29 }, new int[] { 0, 0, 8, 17, 30 }, new int[] { 8, 0, 8, 18, 30 },
            new int[] { 16, 0, 19, 18, 30 }, new int[] { 0, 0, 10, 10, 31 }, new int[] { 10, 0, 8, 12, 31 },
            new int[] { 18, 0, 10, 9, 31 }, new int[] { 0, 0, 24, 27, 32 }, new int[] { 24, 0, 20, 27, 32 },
            new int[] { 44, 0, 21, 20, 32 }, new int[] { 65, 0, 16, 31, 32 }, new int[] { 81, 0, 21, 17, 32 },
            new int[] { 0, 0, 14, 22, 33 }, new int[] { 14, 0, 13, 21, 33 }, new int[] { 27, 0, 19, 20, 33 },
            new int[] { 0, 0, 14, 22, 34 }, new int[] { 14, 0, 13, 21, 34 }, new int[] { 27, 0, 19, 20, 34 },
            new int[] { 0, 0, 18, 33, 35 }, new int[] { 18, 0, 15, 29, 35 }, new int[] { 33, 0, 28, 28, 35 },
            new int[] { 0, 0, 17, 14, 36 }, new int[] { 0, 14, 8, 10, 36 }, new int[] { 17, 0, 10, 25, 36 },
            new int[] { 27, 0, 13, 19, 36 }, new int[] { 0, 0, 13, 26, 37 }, new int[] { 13, 0, 13, 26, 37 },
            new int[] { 0, 0, 16, 18, 38 }, new int[] { 0, 0, 16, 21, 39 }, new int[] { 0, 0, 17, 22, 40 },
            new int[] { 0, 0, 10, 12, 41 }, new int[] { 10, 0, 7, 11, 41 }, new int[] { 17, 0, 6, 10, 41 },
            new int[] { 0, 0, 12, 13, 42 }, new int[] { 12, 0, 9, 13, 42 }, new int[] { 21, 0, 9, 12, 42 } };

    // 11 rows of 28 packed values
    public static final int[][] colorTable = new int[][] {
            new int[] { 1823, 15335424, 0, 0, 2337, 99617023, 272, -17563648, 512, -85000192, 1297, 66522882, 786,
                    65341424, 1555, 15336690, 1044, 83300352, 0, 0, 1823, 15335424, 272, -269160192, 272,
                    -269160192, 272, -269160192 },
            new int[] { 2591, 15335424, 0, 0, 3105, 99551487, 272, -17563648, 512, -85000192, 1297, 66522882, 786,
                    65341424, 1555, 15336690, 1044, 83300352, 0, 0, 2591, 15335424, 272, -269160192, 272,
                    -269160192, 272, -269160192 },
            new int[] { 3359, 15269888, 0, 0, 3873, 116328703, 272, -17563648, 512, -85000192, 1297, 66522882, 786,
                    65341424, 1555, 15336690, 1044, 83300352, 0, 0, 3359, 15269888, 272, -269160192, 272,
                    -269160192, 272, -269160192 },
            new int[] { 1826, 15335424, 0, 0, 2340, 99616767, 277, -17563648, 512, -85000192, 1303, 66522624, 792,
                    65341165, 1561, 15336691, 1046, 83299841, 0, 0, 1826, 15335424, 277, -269160192, 277,
                    -269160192, 277, -269160192 },
            new int[] { 2594, 15335424, 0, 0, 3108, 99551231, 277, -17563648, 512, -85000192, 1303, 66522624, 792,
                    65341165, 1561, 15336691, 1046, 83299841, 0, 0, 2594, 15335424, 277, -269160192, 277,
                    -269160192, 277, -269160192 },
            new int[] { 3362, 15335424, 0, 0, 3876, 116328447, 277, -17563648, 512, -85000192, 1303, 66522624, 792,
                    65341165, 1561, 15336691, 1046, 83299841, 0, 0, 3362, 15335424, 277, -269160192, 277,
                    -269160192, 277, -269160192 },
            new int[] { 3365, 15335424, 0, 0, 3879, 116328959, 282, -917504, 512, -85000192, 1307, 66522626, 797,
                    65341165, 1566, 15336689, 1052, 83299841, 0, 0, 3365, 15335424, 282, -252514048, 282,
                    -252514048, 282, -252514048 },
            new int[] { 15685, -17825792, 0, 0, 16199, 133237502, 15425, -327680, 15104, -68222976, 14144,
                    83365374, 14914, 82053356, 14660, 15205357, 14403, 83233791, 0, 0, 15685, -17825792, 15425,
                    -251924224, 15425, -251924224, 15425, -251924224 },
            new int[] { 20573, 15269888, 0, 0, 21087, 116459774, 20060, 15925248, 20224, -68157440, 19289,
                    66653441, 19802, 82053613, 19547, 32114680, 19289, 49810432, 0, 0, 20573, 15269888, 20060,
                    -235671296, 20060, -235671296, 20060, -235671296 },
            new int[] { 21341, 15269888, 0, 0, 21856, 116459264, 20060, 15925248, 20224, -68157440, 19289,
                    66653441, 19802, 82053613, 19547, 32114680, 19289, 49810432, 0, 0, 21341, 15269888, 20060,
                    -235671296, 20060, -235671296, 20060, -235671296 },
            new int[] { 22109, -17563648, 0, 0, 22625, 167381505, 20060, 15925248, 20224, -68157440, 19289,
                    66653441, 19802, 82053613, 19547, 32114680, 19289, 49810432, 0, 0, 22109, -17563648, 20060,
                    -235671296, 20060, -235671296, 20060, -235671296 } };

    // 42 rows of 14 packed values
    public static final int[][] patternTable = new int[][] {
            new int[] { 2818013, 0, 2687459, 2817756, 2815716, 2685153, 2817757, 2751958, 2751969, 0, 2818013, 2813916,
                    2813916, 2813916 },

            new int[] { 2752732, 0, 2687458, 2817756, 2815716, 2685153, 2817757, 2751958, 2751969, 0, 2752732, 2813916,
                    2813916, 2813916 },

            new int[] { 2752731, 0, 2687456, 2817756, 2815716, 2685153, 2817757, 2751958, 2751969, 0, 2752731, 2813916,
                    2813916, 2813916 },

            new int[] { 2818013, 0, 2687203, 2817756, 2815716, 2685153, 2817757, 2751958, 2751969, 0, 2818013, 2813916,
                    2813916, 2813916 },

            new int[] { 2752731, 0, 2687458, 2817756, 2815716, 2685153, 2817757, 2751958, 2751969, 0, 2752731, 2813916,
                    2813916, 2813916 },

            new int[] { 2752731, 0, 2687456, 2817756, 2815716, 2685153, 2817757, 2751958, 2751969, 0, 2752731, 2813916,
                    2813916, 2813916 },

            new int[] { 2752733, 0, 2687456, 2817756, 2815716, 2685153, 2817757, 2751958, 2751969, 0, 2752733, 2813916,
                    2813916, 2813916 },

            new int[] { 2949339, 0, 2949090, 3014619, 3012322, 2882273, 3014357, 2948054, 2948577, 0, 2949339, 3010777,
                    3010777, 3010777 },

            new int[] { 2949338, 0, 2949089, 3014619, 3012322, 2882273, 3014357, 2948054, 2948577, 0, 2949338, 3010777,
                    3010777, 3010777 },

            new int[] { 2949338, 0, 2883808, 3014619, 3012322, 2882273, 3014357, 2948054, 2948577, 0, 2949338, 3010777,
                    3010777, 3010777 },

            new int[] { 3014619, 0, 2949090, 3014363, 3012322, 2882273, 3014357, 2948054, 2948577, 0, 3014619, 3010523,
                    3010523, 3010523 },

            new int[] { 2949338, 0, 2949089, 3014363, 3012322, 2882273, 3014357, 2948054, 2948577, 0, 2949338, 3010523,
                    3010523, 3010523 },

            new int[] { 2949338, 0, 2883808, 3014363, 3012322, 2882273, 3014357, 2948054, 2948577, 0, 2949338, 3010523,
                    3010523, 3010523 },

            new int[] { 2949338, 0, 2883808, 3014619, 3012322, 2882273, 3014357, 2948054, 2948577, 0, 2949338, 3010779,
                    3010779, 3010779 },

            new int[] { 3145947, 0, 3145698, 3211225, 3208930, 3078881, 3210965, 3144660, 3145697, 0, 3145947, 3207385,
                    3207385, 3207385 },

            new int[] { 3145946, 0, 3145697, 3211225, 3208930, 3078881, 3210965, 3144660, 3145697, 0, 3145946, 3207385,
                    3207385, 3207385 },

            new int[] { 3145946, 0, 3080416, 3211225, 3208930, 3078881, 3210965, 3144660, 3145697, 0, 3145946, 3207385,
                    3207385, 3207385 },

            new int[] { 3211227, 0, 3145698, 3210971, 3208930, 3078881, 3210965, 3144660, 3145697, 0, 3211227, 3207131,
                    3207131, 3207131 },

            new int[] { 3145946, 0, 3145697, 3210971, 3208930, 3078881, 3210965, 3144660, 3145697, 0, 3145946, 3207131,
                    3207131, 3207131 },

            new int[] { 3145946, 0, 3080416, 3210971, 3208930, 3078881, 3210965, 3144660, 3145697, 0, 3145946, 3207131,
                    3207131, 3207131 },

            new int[] { 3145946, 0, 3080416, 3211227, 3208930, 3078881, 3210965, 3144660, 3145697, 0, 3145946, 3207131,
                    3207131, 3207131 },

            new int[] { 3407844, 0, 3277544, 3407842, 3405547, 3275489, 3407070, 3341529, 3341796, 0, 3407844, 3404002,
                    3404002, 3404002 },

            new int[] { 3342562, 0, 3277544, 3407842, 3405547, 3275489, 3407070, 3341529, 3341796, 0, 3342562, 3404002,
                    3404002, 3404002 },

            new int[] { 3342562, 0, 3277542, 3407842, 3405547, 3275489, 3407070, 3341529, 3341796, 0, 3342562, 3404002,
                    3404002, 3404002 },

            new int[] { 3342819, 0, 3277544, 3407589, 3405547, 3275489, 3407070, 3341529, 3341796, 0, 3342819, 3403749,
                    3403749, 3403749 },

            new int[] { 3342819, 0, 3277544, 3407589, 3405547, 3275489, 3407070, 3341529, 3341796, 0, 3342819, 3403749,
                    3403749, 3403749 },

            new int[] { 3342560, 0, 3277542, 3407589, 3405547, 3275489, 3407070, 3341529, 3341796, 0, 3342560, 3403749,
                    3403749, 3403749 },

            new int[] { 3342820, 0, 3277542, 3407843, 3405547, 3275489, 3407070, 3341529, 3341796, 0, 3342820, 3403749,
                    3403749, 3403749 },

            new int[] { 3604445, 0, 3473889, 3604190, 3601892, 3472353, 3603927, 3538134, 3473632, 0, 3604445, 3600350,
                    3600350, 3600350 },

            new int[] { 3539164, 0, 3473888, 3604190, 3601892, 3472353, 3603927, 3538134, 3473632, 0, 3539164, 3600350,
                    3600350, 3600350 },

            new int[] { 3539163, 0, 3474143, 3604190, 3601892, 3472353, 3603927, 3538134, 3473632, 0, 3539163, 3600350,
                    3600350, 3600350 },

            new int[] { 3539421, 0, 3473889, 3604190, 3601892, 3472353, 3603927, 3538134, 3473632, 0, 3539421, 3600350,
                    3600350, 3600350 },

            new int[] { 3539163, 0, 3473888, 3604190, 3601892, 3472353, 3603927, 3538134, 3473632, 0, 3539163, 3600350,
                    3600350, 3600350 },

            new int[] { 3539163, 0, 3474143, 3604190, 3601892, 3472353, 3603927, 3538134, 3473632, 0, 3539163, 3600350,
                    3600350, 3600350 },

            new int[] { 3539165, 0, 3474143, 3604188, 3601892, 3472353, 3603927, 3538134, 3473632, 0, 3539165, 3600348,
                    3600348, 3600348 },

            new int[] { 4915168, 0, 4785124, 4915169, 4913125, 4783073, 4850133, 4849108, 4849632, 0, 4915168, 4911329,
                    4911329, 4911329 },

            new int[] { 6554069, 0, 6488544, 6553813, 6617825, 6486753, 6554322, 6553299, 6552545, 0, 6554069, 6615509,
                    6615509, 6615509 },

            new int[] { 6554069, 0, 6488544, 6553813, 6617825, 6486753, 6554322, 6553299, 6552545, 0, 6554069, 6615509,
                    6615509, 6615509 },

            new int[] { 6554069, 0, 6488546, 6553813, 6617825, 6486753, 6554322, 6553299, 6552545, 0, 6554069, 6615509,
                    6615509, 6615509 },

            new int[] { 6750421, 0, 6685152, 6815701, 6814177, 6683105, 6815186, 6749651, 6749153, 0, 6750421, 6811861,
                    6811861, 6811861 },

            new int[] { 6750421, 0, 6685152, 6815701, 6814177, 6683105, 6815186, 6749651, 6749153, 0, 6750421, 6811861,
                    6811861, 6811861 },

            new int[] { 6750421, 0, 6685154, 6815701, 6814177, 6683105, 6815186, 6749651, 6749153, 0, 6750421, 6811861,
                    6811861, 6811861 } };

    static {
        // Eleven slots. Slots 0 and 9 are empty arrays, so reading element 0 of either throws
        // ArrayIndexOutOfBoundsException, and a caller must check the length first. Slots 6 and 7
        // hold the same four numbers. The rest start at x 0 or 36, with y from 0 to 53.
        int[][] panelRects = new int[][] { new int[] {}, new int[] { 0, 53, 36, 12 }, new int[] { 36, 26, 36, 16 },
                new int[] { 0, 38, 36, 15 }, new int[] { 0, 38, 34, 14 }, new int[] { 0, 0, 38, 14 },
                new int[] { 0, 14, 36, 24 }, new int[] { 0, 14, 36, 24 }, new int[] { 36, 14, 36, 12 },
                new int[] {}, new int[] { 36, 42, 36, 18 } };
    }

    /**
     * Five rows of six packed ints. From one row to the next, every column grows by 786432; for
     * example, 3084 plus 786432 is 789516. A row added at the end keeps this pattern only if it
     * adds the same step again.
     */
    public static final int[][] indexTable = new int[][] {
            new int[] { 3084, 201329164, 369100300, 469762572, 503318028, 603982348 },
            new int[] { 789516, 202115596, 369886732, 470549004, 504104460, 604768780 },
            new int[] { 1575948, 202902028, 370673164, 471335436, 504890892, 605555212 },
            new int[] { 2362380, 203688460, 371459596, 472121868, 505677324, 606341644 },
            new int[] { 3148812, 204474892, 372246028, 472908300, 506463756, 607128076 } };

    // { x, y, width, height }
    public static final int[][] trailTable = new int[][] { new int[] { 0, 0, 16, 15 }, new int[] { 16, 0, 13, 15 },
            new int[] { 29, 0, 14, 15 }, new int[] { 43, 0, 13, 15 }, new int[] { 56, 0, 19, 15 },
            new int[] { 75, 0, 19, 15 }, new int[] { 94, 0, 31, 15 }, new int[] { 125, 0, 31, 15 },
            new int[] { 156, 0, 18, 15 }, new int[] { 174, 0, 18, 15 }, new int[] { 192, 0, 18, 15 } };

    static {
        // Four rows of six values. The first column is 0, 16, 30 and 45, and the second column is
        // 0 in every row. The last two columns are zero or negative, for example -5 and -5 in the
        // first row. The array is local to the static block, unlike jumpTable below, whose rows
        // carry a seventh column.
        int[][] poseOffsets = new int[][] { new int[] { 0, 0, 17, 48, -5, -5 },
                new int[] { 16, 0, 14, 48, -11, -12 }, new int[] { 30, 0, 15, 48, -16, -11 },
                new int[] { 45, 0, 11, 51, 0, -10 } };
    }

    // { x, y, width, height, offsetX, offsetY, sheet }
    public static final int[][] jumpTable = new int[][] { new int[] { 0, 0, 10, 48, -7, -5, 81 },
            new int[] { 10, 0, 10, 47, -12, -11, 81 }, new int[] { 20, 0, 10, 47, -18, -11, 81 },
            new int[] { 30, 0, 11, 51, 0, -10, 81 }, new int[] { 0, 0, 16, 8, -4, -36, 82 },
            new int[] { 16, 0, 17, 9, -4, -38, 82 }, new int[] { 33, 0, 13, 11, -6, -38, 82 },
            new int[] { 46, 0, 13, 10, -7, -37, 82 }, new int[] { 59, 0, 16, 7, -6, -37, 82 },
            new int[] { 0, 0, 13, 11, -11, -38, 83 }, new int[] { 13, 0, 15, 7, -10, -42, 83 },
            new int[] { 28, 0, 16, 7, -9, -44, 83 }, new int[] { 44, 0, 18, 6, -8, -43, 83 },
            new int[] { 62, 0, 15, 9, -10, -43, 83 }, new int[] { 0, 0, 14, 13, -16, -36, 84 },
            new int[] { 14, 0, 15, 11, -16, -38, 84 }, new int[] { 29, 0, 15, 11, -16, -37, 84 },
            new int[] { 44, 0, 15, 11, -16, -38, 84 }, new int[] { 59, 0, 17, 14, -15, -35, 84 } };

    /**
     * The five rows here are copies of the last five jumpTable rows (sheet 84). They are separate
     * arrays, so an edit to one table does not reach the other.
     */
    public static final int[][] stanceTable = new int[][] { new int[] { 0, 0, 14, 13, -16, -36, 84 },
            new int[] { 14, 0, 15, 11, -16, -38, 84 }, new int[] { 29, 0, 15, 11, -16, -37, 84 },
            new int[] { 44, 0, 15, 11, -16, -38, 84 }, new int[] { 59, 0, 17, 14, -15, -35, 84 } };

    /**
     * Fifteen rows, but rows 0 and 1 have 12 values and the rest have 14, so code that reads index
     * 12 or 13 must check the row length. Columns 1 to 8 take three sets of values, for rows 0 to
     * 4, 5 to 9 and 10 to 14. Columns 0 and 7 are 0 in every row. The later columns turn nonzero
     * row by row: column 13 from row 2, column 12 from row 6, column 9 from row 8, column 10 from
     * row 11 and column 11 from row 13.
     */
    public static final int[][] mapTable = new int[][] {
            new int[] { 0, 438456, 213084, 688221, 831628, 573593, 409694, 0, 82040, 0, 0, 0 },
            new int[] { 0, 438456, 213084, 688221, 831628, 573593, 409694, 0, 82040, 0, 0, 0 },
            new int[] { 0, 438456, 213084, 688221, 831628, 573593, 409694, 0, 82040, 0, 0, 0, 0, 143631 },
            new int[] { 0, 438456, 213084, 688221, 831628, 573593, 409694, 0, 82040, 0, 0, 0, 0, 143631 },
            new int[] { 0, 438456, 213084, 688221, 831628, 573593, 409694, 0, 82040, 0, 0, 0, 0, 143631 },
            new int[] { 0, 524501, 110699, 651332, 139424, 430195, 827482, 0, 925851, 0, 0, 0, 0, 143631 },
            new int[] { 0, 524501, 110699, 651332, 139424, 430195, 827482, 0, 925851, 0, 0, 0, 196879, 94479 },
            new int[] { 0, 524501, 110699, 651332, 139424, 430195, 827482, 0, 925851, 0, 0, 0, 196879, 94479 },
            new int[] { 0, 524501, 110699, 651332, 139424, 430195, 827482, 0, 925851, 352309, 0, 0, 196879,
                    94479 },
            new int[] { 0, 524501, 110699, 651332, 139424, 430195, 827482, 0, 925851, 352309, 0, 0, 196879,
                    94479 },
            new int[] { 0, 479471, 925881, 639079, 69703, 458970, 905366, 0, 61602, 258101, 0, 0, 196879, 94479 },
            new int[] { 0, 479471, 925881, 639079, 69703, 458970, 905366, 0, 61602, 258101, 790549, 0, 196879,
                    94479 },
            new int[] { 0, 479471, 925881, 639079, 69703, 458970, 905366, 0, 61602, 258101, 790549, 0, 196879,
                    94479 },
            new int[] { 0, 479471, 925881, 639079, 69703, 458970, 905366, 0, 61602, 258101, 790549, 462869, 196879,
                    94479 },
            new int[] { 0, 479471, 925881, 639079, 69703, 458970, 905366, 0, 61602, 258101, 790549, 462869, 196879,
                    94479 } };

    /**
     * Three rows of two values. The first values are 0, 13 and 25, stepping by 13 and then by 12,
     * and every second value is 0.
     */
    public static final int[][] pathTable = new int[][] { new int[] { 0, 0 }, new int[] { 13, 0 },
            new int[] { 25, 0 } };

    /**
     * Three values, the same row count as pathTable and decorPositions. Nothing in this class
     * links them by index, so any caller that pairs them must keep the three lengths equal.
     */
    public static final int[] weightTable = new int[] { 130, 100, 115 };

    /**
     * x steps by 14, from 170 through 184 to 198, at a fixed 89. The third value of each row
     * equals that row's own index, 0 to 2, so reordering the rows would break that match.
     */
    public static final int[][] decorPositions = new int[][] { new int[] { 170, 89, 0 }, new int[] { 184, 89, 1 },
            new int[] { 198, 89, 2 } };

    // { x, y, width, height }
    public static final int[][] wallTable = new int[][] { new int[] { 3, 0, 194, 18 },
            new int[] { 243, 68, 18, 18 }, new int[] { 243, 50, 18, 18 }, new int[] { 3, 64, 240, 31 },
            new int[] { 123, 40, 40, 16 }, new int[] { 123, 29, 40, 25 }, new int[] { 83, 19, 40, 42 },
            new int[] { 3, 19, 40, 42 }, new int[] { 43, 19, 40, 42 }, new int[] { 0, 0, 93, 83 },
            new int[] { 93, 0, 94, 83 }, new int[] { 187, 0, 90, 83 }, new int[] { 238, 0, 12, 7 },
            new int[] { 238, 7, 12, 7 }, new int[] { 123, 20, 8, 8 }, new int[] { 3, 64, 240, 1 },
            new int[] { 230, 28, 17, 17 }, new int[] { 163, 28, 23, 23 }, new int[] { 186, 28, 23, 23 },
            new int[] { 209, 28, 21, 21 }, new int[] { 230, 45, 14, 4 }, new int[] { 244, 45, 14, 4 },
            new int[] { 247, 28, 15, 14 }, new int[] { 262, 28, 9, 9 }, new int[] { 224, 0, 7, 12 },
            new int[] { 231, 0, 7, 12 }, new int[] { 83, 19, 40, 42 }, new int[] { 123, 29, 40, 25 },
            new int[] { 3, 19, 40, 42 }, new int[] { 43, 19, 40, 42 } };

    /**
     * Each row's x is the previous x plus its width: 0 plus 8 is 8, 8 plus 10 is 18, 18 plus 12 is
     * 30, and 30 plus 12 is 42. The five pieces therefore sit side by side on one strip. The fifth
     * column rises from 115 to 124, and the sixth is 179 in every row.
     */
    public static final int[][] bounceTable = new int[][] { new int[] { 0, 0, 8, 23, 115, 179 },
            new int[] { 8, 0, 10, 24, 116, 179 }, new int[] { 18, 0, 12, 24, 117, 179 },
            new int[] { 30, 0, 12, 24, 120, 179 }, new int[] { 42, 0, 11, 21, 124, 179 } };

    /**
     * Uses the same side-by-side layout as bounceTable: x runs 0, 15, 30, 42, 56 from widths of
     * 15, 15, 12 and 14. The fifth column is 152 throughout. The sixth is 197 in the first and
     * last rows and 194 in between.
     */
    public static final int[][] ladderTable = new int[][] { new int[] { 0, 0, 15, 7, 152, 197 },
            new int[] { 15, 0, 15, 7, 152, 194 }, new int[] { 30, 0, 12, 7, 152, 194 },
            new int[] { 42, 0, 14, 8, 152, 194 }, new int[] { 56, 0, 14, 7, 152, 197 } };

    // Draw command lists: repeated groups of { sheet, x, y, width, height, flags }.
    public static final int[][] animationTable = new int[][] { new int[] {}, new int[] {}, new int[] {}, new int[] {},
            new int[] {},
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[11][4], moveTable[11][5], moveTable[11][6], moveTable[11][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[12][4], moveTable[12][5], moveTable[12][6], moveTable[12][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[13][4], moveTable[13][5], moveTable[13][6], moveTable[13][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[14][4], moveTable[14][5], moveTable[14][6], moveTable[14][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[15][4], moveTable[15][5], moveTable[15][6], moveTable[15][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[16][4], moveTable[16][5], moveTable[16][6], moveTable[16][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[18][4], moveTable[18][5], moveTable[18][6], moveTable[18][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[22][4], moveTable[22][5], moveTable[22][6], moveTable[22][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[23][4], moveTable[23][5], moveTable[23][6], moveTable[23][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[19][4], moveTable[19][5], moveTable[19][6], moveTable[19][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[20][4], moveTable[20][5], moveTable[20][6], moveTable[20][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[21][4], moveTable[21][5], moveTable[21][6], moveTable[21][7], 3 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3 },
            // second part draws the lower half of the same rectangle
            new int[] { 8, moveTable[28][0], moveTable[28][1], moveTable[28][2], moveTable[28][3], 3, 8,
                    moveTable[4][0], moveTable[4][1] + 50 * moveTable[4][3] / 100, moveTable[4][2],
                    moveTable[4][3] - 50 * moveTable[4][3] / 100, 33 },
            new int[] { 8, moveTable[28][0], moveTable[28][1], moveTable[28][2], moveTable[28][3], 3, 9,
                    moveTable[30][0], moveTable[30][1], moveTable[30][2], moveTable[30][3], 0 },
            new int[] { 8, moveTable[4][0], moveTable[4][1], moveTable[4][2], moveTable[4][3], 3, 9,
                    moveTable[29][0], moveTable[29][1], moveTable[29][2], moveTable[29][3], 0 },
            new int[] { 54, Layout.iconRects[1][0], Layout.iconRects[1][1], Layout.iconRects[1][2],
                    Layout.iconRects[1][3], 3 },
            new int[] { 54, Layout.iconRects[2][0], Layout.iconRects[2][1], Layout.iconRects[2][2],
                    Layout.iconRects[2][3], 3 },
            new int[] { 54, Layout.iconRects[3][0], Layout.iconRects[3][1], Layout.iconRects[3][2],
                    Layout.iconRects[3][3], 3 },
            new int[] { 54, Layout.iconRects[5][0], Layout.iconRects[5][1], Layout.iconRects[5][2],
                    Layout.iconRects[5][3], 3 },
            new int[] { 54, Layout.iconRects[4][0], Layout.iconRects[4][1], Layout.iconRects[4][2],
                    Layout.iconRects[4][3], 3 },
            new int[] { 54, Layout.iconRects[0][0], Layout.iconRects[0][1], Layout.iconRects[0][2],
                    Layout.iconRects[0][3], 3 },
            new int[] { 54, Layout.iconRects[6][0], Layout.iconRects[6][1], Layout.iconRects[6][2],
                    Layout.iconRects[6][3], 3 },
            new int[] { 54, Layout.iconRects[7][0], Layout.iconRects[7][1], Layout.iconRects[7][2],
                    Layout.iconRects[7][3], 3 },
            new int[] { 55, Layout.cellRect[0], Layout.cellRect[1], Layout.cellRect[2], Layout.cellRect[3], 3 },
            new int[] { 55, Layout.cellRect[0] + 8 * Layout.cellRect[2], Layout.cellRect[1], Layout.cellRect[2],
                    Layout.cellRect[3], 3 },
            new int[] { 75, Layout.panelBounds[4], Layout.panelBounds[5], Layout.panelBounds[6],
                    Layout.panelBounds[7], 3 },
            new int[] { 2, wallTable[1][0], wallTable[1][1], wallTable[1][2], wallTable[1][3], 3 },
            new int[] { 2, wallTable[2][0], wallTable[2][1], wallTable[2][2], wallTable[2][3], 3 }, new int[] {},
            new int[] {}, new int[] { 7, 174, 40, 24, 24, 3 }, new int[] { 7, 174, 11, 24, 24, 3 }, new int[] {},
            new int[] { 8, moveTable[28][0], moveTable[28][1], moveTable[28][2], moveTable[28][3], 3, 9,
                    moveTable[12][4], moveTable[12][5], moveTable[12][6], moveTable[12][7], 3, 9,
                    moveTable[30][0], moveTable[30][1], moveTable[30][2], moveTable[30][3], 0 },
            new int[] { 8, moveTable[28][0], moveTable[28][1], moveTable[28][2], moveTable[28][3], 3, 9,
                    moveTable[13][4], moveTable[13][5], moveTable[13][6], moveTable[13][7], 3, 9,
                    moveTable[30][0], moveTable[30][1], moveTable[30][2], moveTable[30][3], 0 },
            new int[] { 8, moveTable[28][0], moveTable[28][1], moveTable[28][2], moveTable[28][3], 3, 9,
                    moveTable[14][4], moveTable[14][5], moveTable[14][6], moveTable[14][7], 3, 9,
                    moveTable[30][0], moveTable[30][1], moveTable[30][2], moveTable[30][3], 0 },
            new int[] { 8, moveTable[28][0], moveTable[28][1], moveTable[28][2], moveTable[28][3], 3, 9,
                    moveTable[15][4], moveTable[15][5], moveTable[15][6], moveTable[15][7], 3, 9,
                    moveTable[30][0], moveTable[30][1], moveTable[30][2], moveTable[30][3], 0 },
            new int[] { 8, moveTable[28][0], moveTable[28][1], moveTable[28][2], moveTable[28][3], 3, 9,
                    moveTable[16][4], moveTable[16][5], moveTable[16][6], moveTable[16][7], 3, 9,
                    moveTable[30][0], moveTable[30][1], moveTable[30][2], moveTable[30][3], 0 } };

    /**
     * Shared mutable state that starts at 0. The class has no accessors or locking, so code on
     * several threads that changes it must coordinate on its own.
     */
    public static int cursorIndex = 0;

    /**
     * Six values: the third and fourth are both 15 and the rest are 0. Only the reference is
     * final, so the elements can still be changed.
     */
    public static final int[] bubbleTail = new int[] { 0, 0, 15, 15, 0, 0 };

    static {
        // Fifteen values in three groups of five, each with -1 in its fourth place. Within a group
        // the other values step by 4 (134, 138, 142, 146), and each group starts one above the
        // previous one (134, 135, 136). gridFramesTail is a fourth group starting at 137, so the
        // two arrays together use every value from 134 to 149 exactly once.
        int[] gridFrames = new int[] { 134, 138, 142, -1, 146, 135, 139, 143, -1, 147, 136, 140, 144, -1, 148 };
        // Kept apart from gridFrames, so code that wants all four groups must join the two arrays
        // itself. Its -1 also sits in the fourth place.
        int[] gridFramesTail = new int[] { 137, 141, 145, -1, 149 };
        // 131 to 133 fall just below gridFrames' 134 and just above rangeFrames' 130. triFrames,
        // rangeFrames and the grid groups together cover 115 to 149 with no gap or overlap.
        int[] triFrames = new int[] { 131, 132, 133 };
        // The values are listed in a set order, not sorted. 29 appears twice, after 28 and after
        // 21. The final thirteen values (89, then 94 to 101, then 90 to 93) repeat three times in
        // a row. 150 to 164 appear in blocks of five taken from the top down: 160 to 164, then 155
        // to 159, then 150 to 154.
        int[] frameSequence = new int[] { 68, 69, 70, 71, 65, 66, 67, 77, 78, 72, 73, 74, 75, 76, 79, 82, 87, 80, 81,
                83, 84, 85, 86, 50, 51, 52, 53, 54, 55, 47, 48, 49, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 19, 20,
                21, 29, 60, 61, 62, 63, 64, 56, 57, 58, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 22, 23, 24, 160,
                161, 162, 163, 164, 155, 156, 157, 158, 159, 150, 151, 152, 153, 154, 102, 103, 104, 105, 106, 107,
                108, 109, 110, 111, 112, 113, 114, 89, 94, 95, 96, 97, 98, 99, 100, 101, 90, 91, 92, 93, 89, 94, 95,
                96, 97, 98, 99, 100, 101, 90, 91, 92, 93, 89, 94, 95, 96, 97, 98, 99, 100, 101, 90, 91, 92, 93 };
        // Sixteen indices: 0 to 7, then 11 to 18, so 8, 9 and 10 are skipped. Its length matches
        // rangeFrames, which holds sixteen consecutive values from 115 to 130.
        int[] levelIndices = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16, 17, 18 };
        // Consecutive values with no gaps, so element i equals 115 plus i; for example, element 15
        // is 130.
        int[] rangeFrames = new int[] { 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129,
                130 };
        // Five values with -1 in the fourth place, the same position that holds -1 in each
        // five-value group of gridFrames. 9 comes before 8 here, and the last value, 88, lies
        // outside every range listed above.
        int[] cornerFrames = new int[] { 9, 8, 10, -1, 88 };
    }

    /**
     * The class is final and every member is static, so an instance holds no state. Creating one
     * with new still runs the class initialiser if it has not run yet, and with it Layout's
     * initialiser, because animationTable reads Layout's arrays.
     */
    public GameDataTables() {
    }
}
