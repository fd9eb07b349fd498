/*
 * Static helpers: line splitting of loaded text, a time-seeded random source, and operations on
 * fixed-size arrays where null marks a free slot.
 */
package unnamed;

import java.util.Random;

public final class Utils
{  
  public static Random random = new Random(System.currentTimeMillis());

  /**
   * Splits the text at each '\n', drops the character before it and leaves the last slot null;
   * with extEnabled, "<abc12>Text" gives flag 12 and the text "Text".
   */
  public static final void parseTextTable(String[][] entries, String[][] source, int secondIdx, boolean extEnabled, int thirdIdx)
  {
    entries[thirdIdx] = new String[countLines(source[thirdIdx][secondIdx])];
    GameCanvas.textFlags[thirdIdx] = new int[countLines(source[thirdIdx][secondIdx])];

    int lineStart = 0;
    int lineEnd = 0;

    for (int i = 0; i < entries[thirdIdx].length - 1; i++)
    {
      String line;

      lineEnd = source[thirdIdx][secondIdx].indexOf("\n", lineStart) - 1;
      line = source[thirdIdx][secondIdx].substring(lineStart, lineEnd);

      if (extEnabled)
      {
        if (line.length() != 0 && line.charAt(0) == '<')
        {
          GameCanvas.textFlags[thirdIdx][i] = Integer.parseInt(line.substring(4, 6));
          line = line.substring(7);
        }
        else
        {
          GameCanvas.textFlags[thirdIdx][i] = 0;
        }
      }

      entries[thirdIdx][i] = line;
      lineStart = source[thirdIdx][secondIdx].indexOf("\n", lineStart) + 1;
    }
  }

  public static final void splitLines(String source, String[] output)
  {
    int lineStart = 0;
    int lineEnd = 0;

    // Cuts lines the same way as parseTextTable, without flags; the last slot of output is not
    // written.
    for (int i = 0; i < output.length - 1; i++)
    {
      lineEnd = source.indexOf("\n", lineStart) - 1;
      output[i] = source.substring(lineStart, lineEnd);
      lineStart = source.indexOf("\n", lineStart) + 1;
    }
  }

  public static final int countLines(String s)
  {
    // Counts each '\n' plus one, so an empty string counts as one line.
    int counter = 1;

    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) == '\n')
      {
        counter++;
      }
    }

    return (counter);
  }

  public static final int nextRandom(int top)
  {
    // Gives 0 to top - 1 for a positive top; a top of 0 throws ArithmeticException.
    return Math.abs(random.nextInt() % top);
  }

  public static final void removeAt(int index, Object[] array)
  {
    for (int i = index; i < array.length - 1; i++)
    {
      array[i] = array[i + 1];
    }

    array[array.length - 1] = null;
  }

  /**
   * Fills the first null slot, or returns false when every slot is taken.
   */
  public static final boolean addItem(Object[] array, Object object)
  {
    for (int i = 0; i < array.length; i++)
    {
      if (array[i] == null)
      {
        array[i] = object;
        return (true);
      }
    }

    return (false);
  }

  /**
   * [A, B, null] becomes [B, A, null], because A goes to the first free slot after the shift.
   */
  public static final void rotateFirstToEnd(Object[] array)
  {
    Object obj = array[0];

    removeAt(0, array);
    addItem(array, obj);
  }

}
