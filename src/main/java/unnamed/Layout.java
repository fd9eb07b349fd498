/*
 * Builds fixed layout tables once, in the static initializer that runs when the class is first
 * used. contentWidth is derived from GameDataTables.moveTable[0][3], and every iconRects row ends
 * with contentWidth plus 8. cellRect, panelBounds, iconRects and baseY are the fields filled here;
 * the other tables are built in local arrays in the same block. Each array is created zero-filled
 * and only its non-zero slots are set, so any index not assigned holds 0.
 */
package unnamed;

// Stores and computes spatial constants and placement tables.
public final class Layout
{
	/**
	 * Width left from 320 after subtracting 60 and moveTable[0][3]. For a moveTable[0][3] of 40 it
	 * is 320 - 100 = 220, and any value above 260 makes it negative.
	 */
	public static final int contentWidth;
	/**
	 * Ends up as {0, 0, 15, 17}.
	 */
	public static int[] cellRect;
	/**
	 * Ends up as {0, 0, 12, 13, 12, 0, 16, 17}.
	 */
	public static int[] panelBounds;
	/**
	 * Eight rows of six ints. The first two values cover every pair of {0, 19} and {0, 19, 38, 57}
	 * once, the next three are 20, and the last is contentWidth + 8.
	 */
	public static int[][] iconRects;
	public static int baseY;

	static {
		// Computed first because the width-based rows below reuse it. Reading GameDataTables here
		// makes that class run its own static setup before this line finishes.
		contentWidth = 320 - (60 + GameDataTables.moveTable[0][3]);
		// array1 ends as {40, 63, 110, 150, 0, 130}, because slot 4 is never set.
		int[] array1 =new int[6];
		array1[0] = 40;
		array1[1] = 63;
		array1[2] = 110;
		array1[3] = 150;
		array1[5] = 130;
		int[] array2 =new int[10];
		array2[0] = 40;
		array2[1] = 70;
		array2[2] = 60;
		array2[3] = 85;
		array2[4] = 145;
		array2[6] = 15;
		array2[7] = 100;
		array2[8] = 1;
		array2[9] = 100;
		int[] array3 = new int[5];
		array3[0] = 40;
		array3[1] = 90;
		array3[2] = 120;
		array3[3] = 160;
		int[] array4 = new int[7];
		array4[0] = 250;
		array4[2] = 28;
		array4[3] = 19;
		array4[5] = 60;
		int[] array5 = new int[8];
		array5[0] = 40;
		array5[1] = 115;
		array5[2] = 135;
		array5[3] = 165;
		array5[4] = 150;
		array5[6] = 30;
		array5[7] = 30;
		int[] array6 = new int[4];
		array6[1] = 140;
		array6[2] = 180;
		array6[3] = 1;
		int[] array7 = new int[4];
		array7[2] = 12;
		array7[3] = 13;
		int[] array8 = new int[4];
		array8[2] = 15;
		array8[3] = 17;
		// The field refers to array8 itself rather than a copy of it.
		cellRect = array8;
		int[] array9 = new int[8];
		array9[2] = 12;
		array9[3] = 13;
		array9[4] = 12;
		array9[6] = 16;
		array9[7] = 17;
		panelBounds = array9;
		int[][] array10 = new int[8][];
		int[] array11 = new int[6];
		array11[2] = 20;
		array11[3] = 20;
		array11[4] = 20;
		// With contentWidth at 220, this last slot is 228 in each of the eight rows.
		array11[5] = contentWidth + 8;
		array10[0] = array11;
		int[] array12 = new int[6];
		array12[1] = 57;
		array12[2] = 20;
		array12[3] = 20;
		array12[4] = 20;
		array12[5] = contentWidth + 8;
		array10[1] = array12;
		int[] array13 = new int[6];
		array13[0] = 19;
		array13[2] = 20;
		array13[3] = 20;
		array13[4] = 20;
		array13[5] = contentWidth + 8;
		array10[2] = array13;
		int[] array14 = new int[6];
		array14[1] = 38;
		array14[2] = 20;
		array14[3] = 20;
		array14[4] = 20;
		array14[5] = contentWidth + 8;
		array10[3] = array14;
		// Row 4 pairs 19 with 57; the other rows are written slot by slot instead of as literals.
		array10[4] = new int[] { 19, 57, 20, 20, 20, contentWidth + 8 };
		int[] array15 = new int[6];
		array15[1] = 19;
		array15[2] = 20;
		array15[3] = 20;
		array15[4] = 20;
		array15[5] = contentWidth + 8;
		array10[5] = array15;
		array10[6] = new int[] { 19, 38, 20, 20, 20, contentWidth + 8 };
		array10[7] = new int[] { 19, 19, 20, 20, 20, contentWidth + 8 };
		iconRects = array10;
		// Holds 0, 37, 59, 82, 105, 128, 151, 174. After the first step of 37, the next step is 22
		// and every step after that is 23.
		int[] array16 = new int[8];
		array16[1] = 37;
		array16[2] = 59;
		array16[3] = 82;
		array16[4] = 105;
		array16[5] = 128;
		array16[6] = 151;
		array16[7] = 174;
		// Triplets whose first value runs from 57 to 63. array18 continues the run from 64 to 71,
		// and array22, array20 and array21 hold 72, 73 and 74.
		int[][] array17 = new int[][] {
			new int[] { 57, 5, -86 }, new int[] { 58, -4, -118 }, new int[] { 59, 5, -133 }, new int[] { 60, 6, -88 }, new int[] { 61, 4, -140 }, new int[] { 62, 4, -123 }, new int[] { 63, -6, -87 }
		};
		int[][] array18 = new int[][] {
			new int[] { 64, 5, -171 }, new int[] { 65, 8, -147 }, new int[] { 66, 5, -167 }, new int[] { 67, 4, -171 }, new int[] { 68, 4, -141 }, new int[] { 69, 5, -158 }, new int[] { 70, 4, -140 }, new int[] { 71, 5, -148 }
		};
		int[] array19 = new int[3];
		array19[0] = 53;
		int[] array20 = new int[] { 73, 5, -176 };
		int[] array21 = new int[] { 74, 4, -132 };
		int[] array22 = new int[] { 72, 5, -148 };
		// Five rows whose second value steps by 12, from 0 to 48. Each row then has 12, 12 and 25,
		// and ends with contentWidth + 11, which is 231 for a contentWidth of 220.
		int[][] array23 = new int[5][];
		int[] array24 = new int[6];
		array24[2] = 12;
		array24[3] = 12;
		array24[4] = 25;
		array24[5] = contentWidth + 8 + 3;
		array23[0] = array24;
		int[] array25 = new int[6];
		array25[1] = 12;
		array25[2] = 12;
		array25[3] = 12;
		array25[4] = 25;
		array25[5] = contentWidth + 8 + 3;
		array23[1] = array25;
		int[] array26 = new int[6];
		array26[1] = 24;
		array26[2] = 12;
		array26[3] = 12;
		array26[4] = 25;
		array26[5] = contentWidth + 8 + 3;
		array23[2] = array26;
		int[] array27 = new int[6];
		array27[1] = 36;
		array27[2] = 12;
		array27[3] = 12;
		array27[4] = 25;
		array27[5] = contentWidth + 8 + 3;
		array23[3] = array27;
		int[] array28 = new int[6];
		array28[1] = 48;
		array28[2] = 12;
		array28[3] = 12;
		array28[4] = 25;
		array28[5] = contentWidth + 8 + 3;
		array23[4] = array28;
		// Six rows with first values 0, 12, 22, 28, 30, 36 and third values 12, 10, 6, 2, 6, 10.
		// Each row has 0 in the second slot and 12 in the last.
		int[][] array29 = new int[6][];
		int[] array30 = new int[4];
		array30[2] = 12;
		array30[3] = 12;
		array29[0] = array30;
		int[] array31 = new int[4];
		array31[0] = 12;
		array31[2] = 10;
		array31[3] = 12;
		array29[1] = array31;
		int[] array32 = new int[4];
		array32[0] = 22;
		array32[2] = 6;
		array32[3] = 12;
		array29[2] = array32;
		int[] array33 = new int[4];
		array33[0] = 28;
		array33[2] = 2;
		array33[3] = 12;
		array29[3] = array33;
		int[] array34 = new int[4];
		array34[0] = 30;
		array34[2] = 6;
		array34[3] = 12;
		array29[4] = array34;
		int[] array35 = new int[4];
		array35[0] = 36;
		array35[2] = 10;
		array35[3] = 12;
		array29[5] = array35;
		// Set after the tables above it; it does not depend on contentWidth.
		baseY = 130;
		int[][] array36 = new int[][] {
			new int[] { 16, 17 }, new int[] { 1, 1, 14, 15 }, new int[] { 4, 4, 9, 10 }, new int[] { 3, 3, 3, 15 }, new int[] { 2, 2, 2, 15 }, new int[] { 4, 14, 13, 14 }, new int[] { 4, 15, 14, 15 }
		};
		int[][] array37 = new int[][] {
			new int[] { 12, 13 }, new int[] { 3, 2, 8, 9 }, new int[] { 2, 1, 11, 1 }, new int[] { 11, 2, 11, 11 }
		};
		// Rows 0 and 1 are 0 through 9 in order. Rows 2 to 4 start at 1, 2 and 3, and rows 3 and 4
		// also skip 6.
		int[][] array38 = new int[5][];
		int[] array39 = new int[10];
		array39[1] = 1;
		array39[2] = 2;
		array39[3] = 3;
		array39[4] = 4;
		array39[5] = 5;
		array39[6] = 6;
		array39[7] = 7;
		array39[8] = 8;
		array39[9] = 9;
		array38[0] = array39;
		int[] array40 = new int[10];
		array40[1] = 1;
		array40[2] = 2;
		array40[3] = 3;
		array40[4] = 4;
		array40[5] = 5;
		array40[6] = 6;
		array40[7] = 7;
		array40[8] = 8;
		array40[9] = 9;
		array38[1] = array40;
		array38[2] = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		array38[3] = new int[] { 2, 3, 4, 5, 7, 8, 9 };
		array38[4] = new int[] { 3, 4, 5, 7, 8, 9 };
		// Row 0 runs 0 to 7, rows 1 and 2 run 0 to 6, and rows 3 and 4 are both {2, 5, 6}.
		int[][] array41 = new int[5][];
		int[] array42 = new int[8];
		array42[1] = 1;
		array42[2] = 2;
		array42[3] = 3;
		array42[4] = 4;
		array42[5] = 5;
		array42[6] = 6;
		array42[7] = 7;
		array41[0] = array42;
		int[] array43 = new int[7];
		array43[1] = 1;
		array43[2] = 2;
		array43[3] = 3;
		array43[4] = 4;
		array43[5] = 5;
		array43[6] = 6;
		array41[1] = array43;
		int[] array44 = new int[7];
		array44[1] = 1;
		array44[2] = 2;
		array44[3] = 3;
		array44[4] = 4;
		array44[5] = 5;
		array44[6] = 6;
		array41[2] = array44;
		array41[3] = new int[] { 2, 5, 6 };
		array41[4] = new int[] { 2, 5, 6 };
	}
}
