/*
 * Returns images from UiPainter's shared image array and builds integer lookup tables as local
 * arrays. The constructor fills a 30-row mask table and two small arrays, then calls initTables.
 * initTables picks one of two 11-row tile tables by GameDataTables.cursorIndex. Both getImage
 * overloads depend only on id.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageTable
{
  /**
   * Fixed ids listed in runs of consecutive values; the array reference is final, but its elements
   * can still be written.
   */
  public final int[] tileIds = { 4617, 4618, 4619, 4620, 4656, 4657, 4658, 4885, 4886, 4887, 4900, 4901, 4902, 4903, 5120, 5121, 5122, 5150, 5151, 5177, 5178, 5179, 5180, 4369, 4370, 4371, 4372, 4379, 4380, 4381, 4386, 4387, 3372, 3373, 3374, 3375, 3382, 3383, 3384, 3393, 3394, 3395, 3396, 3846, 3847, 3848, 4109, 4110, 4111, 4112, 4120, 4121, 4122, 4128, 4129, 3112, 3113, 3114, 3115, 3123, 3124, 3125, 3133, 3134, 3135, 3136, 3587, 3588, 3589, 7247, 7248, 7249, 7250, 7251, 7754, 7755, 7756, 7757, 7758, 7493, 7494, 7495, 7496, 7497, 8545, 8546, 8547, 8548, 8549, 8806, 8807, 8808, 8809, 9066, 9067, 9068, 9069, 9300, 9301, 9302, 9303, 9304, 9305, 9306, 9307, 9308, 9309, 9310, 9311, 9312, 9556, 9557, 9558, 9559, 9560, 9561, 9562, 9563, 9564, 9565, 9566, 9567, 9568, 9812, 9813, 9814, 9815, 9816, 10073, 10074, 10075, 10076, 10333, 10334, 10335, 10336 };

  static
  {
    int[] reservedIds = { 2816, 2817, 2818, 6915, 8196 };
  }

  /**
   * Builds per-row tile tables picked by GameDataTables.cursorIndex: modes 2 and 3 take the second
   * set, every other mode takes the first and returns early.
   */
  public final void initTables()
  {
    if (GameDataTables.cursorIndex != 2 && GameDataTables.cursorIndex != 3)
    {
      int[][] bottomTiles = {
          { 3020799, 19863807, 36706815, 53549823 },
          { 120724479, 137567487, 154410495 },
          { 288694015, 305537023 },
          { 70984959, 87827967, 104670975 },
          { 171385087, 188228095, 205071103, 221914111 },
          { 322840575, 339683583, 356526591, 373369599 },
          { 239217663, 256060671, 272903679 },
          { 1162498047, 1179341055, 1196184063, 1213027071, 1229870079 },
          { 1416520059, 1433363068, 1450206077, 1467049086, 1483892095 },
          { 1500735104, 1517578113, 1534421122, 1551264131 },
          { 1568107140, 1584950149, 1601793158, 1618636167 }
      };
      return;
    }

    // Matches the first set except in rows 0, 3, 6 and 8.
    int[][] uiTiles = {
        { 170792959, 187635967, 204478975, 221321983 },
        { 120724479, 137567487, 154410495 },
        { 288694015, 305537023 },
        { 121316607, 138159615, 155002623 },
        { 171385087, 188228095, 205071103, 221914111 },
        { 322840575, 339683583, 356526591, 373369599 },
        { 238954495, 255797503, 272640511 },
        { 1162498047, 1179341055, 1196184063, 1213027071, 1229870079 },
        { 1416849024, 1433692033, 1450535042, 1467378051, 1484155267 },
        { 1500735104, 1517578113, 1534421122, 1551264131 },
        { 1568107140, 1584950149, 1601793158, 1618636167 }
    };
  }


  public ImageTable()
  {
    // pairs of {color mask, shift}
    int[][] maskTable = new int[30][];
    // Most rows pair a one-byte mask with that byte's shift (16711680 with 16, 65280 with 8, 255
    // with 0); rows 0, 16 and 21 pair wider masks with 24.
    maskTable[0] = new int[] { -65536, 24 };
    maskTable[1] = new int[] { 16711680, 16 };
    maskTable[2] = new int[] { 65280, 8 };
    maskTable[3] = new int[] { 16711680, 16 };
    maskTable[4] = new int[] { 65280, 8 };
    maskTable[5] = new int[] { 16711680, 16 };
    maskTable[6] = new int[] { 65280, 8 };
    maskTable[7] = new int[] { -16777216, 24 };
    maskTable[8] = new int[] { -16777216, 24 };
    maskTable[9] = new int[] { -16777216, 24 };
    // Rows 10 to 15 and 20 hold no pair at all.
    maskTable[10] = new int[0];
    maskTable[11] = new int[0];
    maskTable[12] = new int[0];
    maskTable[13] = new int[0];
    maskTable[14] = new int[0];
    maskTable[15] = new int[0];
    maskTable[16] = new int[] { 16776960, 24 };
    maskTable[17] = new int[] { -16777216, 24 };
    maskTable[18] = new int[] { 65280, 8 };
    maskTable[19] = new int[] { 16711680, 16 };
    maskTable[20] = new int[0];
    maskTable[21] = new int[] { 65535, 24 };
    maskTable[22] = new int[] { -16777216, 24 };
    maskTable[23] = new int[] { -16777216, 24 };
    maskTable[24] = new int[] { -16777216, 24 };
    maskTable[25] = new int[] { 65280, 8 };
    maskTable[26] = new int[] { 16711680, 16 };
    maskTable[27] = new int[] { 255, 0 };
    maskTable[28] = new int[] { 255, 0 };
    maskTable[29] = new int[] { 255, 0 };

    int[] specialIds = { 22, 23, 24, 25, 26, 31, 41, 42 };
    // One mask per byte of an int, from the top byte down.
    int[] channelMasks = { -16777216, 16711680, 65280, 255 };
    // initTables runs last and reads only GameDataTables.cursorIndex.
    this.initTables();
  }

  /**
   * Returns UiPainter.images[id]; the other three arguments do not affect the result.
   */
  public final Image getImage(int id, int tableRow, int tableIdx, int col)
  {
    return (UiPainter.images[id]);
  }

  /**
   * The same lookup, with the second argument ignored.
   */
  public final Image getImage(int id, int i)
  {
    return (UiPainter.images[id]);
  }
}
