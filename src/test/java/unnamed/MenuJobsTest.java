/*
 * Checks the main menu, Options, Help, About and the level-opening key sequence on one phone
 * started once. Each test begins at main menu state 0, and the @After hook presses F2 until it
 * returns there. drawn() renders the current screen through a Graphics subclass that records every
 * drawString text while passing each drawing call on to a real offscreen image, so tests compare
 * the visible text in drawing order. to() and select() move the cursor with 8, and stored() reads
 * record 1 of the game's record store so it can be compared with the game's buffer.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2 (language list from the settings), 3, 4, 10, 11 and 16 on one phone; each test starts and ends on the main menu. */
public class MenuJobsTest
{
  @BeforeClass
  public static void toMenu()
  {
    toMainMenu();
  }

  /** Renders the current screen offscreen and returns the strings it draws; drawing errors are thrown here. */
  static List<String> drawn()
  {
    List<String> out = new ArrayList<>();
    // A real 240x320 image, so each forwarded call actually draws and drawing errors reach the
    // test.
    Graphics real = Image.createImage(240, 320).getGraphics();
    call("GameCanvas.canvas", "render", new Graphics()
    {
      public void drawString(String s, int x, int y, int a) { out.add(s); real.drawString(s, x, y, a); }
      public void drawImage(Image i, int x, int y, int a) { real.drawImage(i, x, y, a); }
      public void drawRegion(Image i, int sx, int sy, int w, int h, int t, int x, int y, int a) { real.drawRegion(i, sx, sy, w, h, t, x, y, a); }
      public void drawRect(int x, int y, int w, int h) { real.drawRect(x, y, w, h); }
      public void fillRect(int x, int y, int w, int h) { real.fillRect(x, y, w, h); }
      public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { real.fillRoundRect(x, y, w, h, aw, ah); }
      public void setClip(int x, int y, int w, int h) { real.setClip(x, y, w, h); }
      public void setColor(int rgb) { real.setColor(rgb); }
      public int getColor() { return real.getColor(); }
      public void setFont(Font f) { real.setFont(f); }
    });
    return out;
  }

  /** Moves down the main menu to the item. */
  static void to(int item)
  {
    // Six items that wrap, so six presses reach any item from any other; for example from 4 to 1
    // the cursor passes 5 and 0, three presses. If the item is never reached, the assert fails.
    for (int k = 0; k < 6 && i("MenuScreen.mainSelection") != item; k++)
      press(DOWN);
    assertEquals(item, i("MenuScreen.mainSelection"));
  }

  /** Back to the main menu, so one failing test leaves the next its start. */
  @After
  public void back()
  {
    // Stops as soon as state 0 is reached; three presses cover the deepest screen, such as Records
    // > Free mode, which is two levels below the main menu.
    for (int k = 0; k < 3 && i("MenuScreen.state") != 0; k++)
      press(RIGHT_SOFT);
  }

  static void select(int item)
  {
    to(item);
    press(FIRE);
  }

  static byte[] stored() throws Exception
  {
    RecordStore store = RecordStore.openRecordStore("BEAUTY_RMS", false);
    // Closed in finally, so the store is also closed when getRecord throws.
    try { return store.getRecord(1); } finally { store.closeRecordStore(); }
  }

  @Test
  public void mainMenuMovesWrapsSelectsAndF2GoesBackFromEverySubScreen()
  {
    assertEquals(Arrays.asList("Play", "Options", "Help", "Records", "About", "Exit"), drawn());
    to(0);
    // Up from the first item wraps to Exit, and the 8 after it wraps back to 0 for the loop.
    press(UP);
    assertEquals(5, i("MenuScreen.mainSelection"));
    press(DOWN);
    // MenuScreen.state opened by each item in order: Play 1, Options 2, Help 4, Records 5, About
    // 6, Exit 7.
    int[] opens = { 1, 2, 4, 5, 6, 7 };
    for (int item = 0; item < 6; item++)
    {
      assertEquals(item, i("MenuScreen.mainSelection"));
      press(FIRE);
      assertEquals(opens[item], i("MenuScreen.state"));
      press(RIGHT_SOFT);
      assertEquals(0, i("MenuScreen.state"));
      press(DOWN);
    }
    // Play > Career map (14) and Free mode (15) go back to Play; Records > Career (8) and Free mode (9) to Records
    int[][] deeper = { { 0, 1, 14, 15 }, { 3, 5, 8, 9 } };
    // Example for Play: select item 0 and 5 opens 14; F2 returns to 1, 8 and 5 open 15, F2 returns
    // to 1, then 2 restores the cursor and F2 goes to the main menu.
    for (int[] d : deeper)
    {
      select(d[0]);
      press(FIRE);
      assertEquals(d[2], i("MenuScreen.state"));
      press(RIGHT_SOFT, DOWN, FIRE);
      assertEquals(d[3], i("MenuScreen.state"));
      press(RIGHT_SOFT);
      assertEquals(d[1], i("MenuScreen.state"));
      press(UP, RIGHT_SOFT);
      assertEquals(0, i("MenuScreen.state"));
    }
  }

  @Test
  public void optionsSoundEntryFlipsSoundModeItsLabelAndTheTheme()
  {
    select(1);
    assertEquals(Arrays.asList("Sound: off"), drawn());
    press(FIRE);
    assertEquals(1, i("GameCanvas.soundMode"));
    assertEquals(Arrays.asList("Sound: on"), drawn());
    waitFor(() -> (Boolean)call("GameCanvas.soundPlayer", "isPlaying", 0), 3000);
    // F1 flips the entry back as well, and the theme player stops.
    press(LEFT_SOFT);
    assertEquals(0, i("GameCanvas.soundMode"));
    assertEquals(Arrays.asList("Sound: off"), drawn());
    assertFalse((Boolean)call("GameCanvas.soundPlayer", "isPlaying", 0));
  }

  @Test
  public void languageListFromTheSettingsReloadsTheFourTextsAndSavesTheChoice() throws Exception
  {
    select(1);
    // Options' language entry (12) opens state 3; this one-language build lists only the sound entry
    set("MenuScreen.state", (byte)3);
    String[] texts = ((String[][])get("GameCanvas.strings"))[0];
    // Cleared so the checks below pass only if the language load fills them in again.
    texts[1] = texts[71] = texts[108] = null;
    byte[] other = stored();
    // Stored byte 3 is set to 9 so that reading 0 afterwards proves the choice was written back.
    other[3] = 9;
    RecordStore store = RecordStore.openRecordStore("BEAUTY_RMS", false);
    store.setRecord(1, other, 0, other.length);
    store.closeRecordStore();
    press(FIRE);
    waitFor(() -> i("MenuScreen.state") == 2, 5000);
    assertEquals("Play", texts[1]);
    assertTrue(texts[71].startsWith("Our very first gentleman!"));
    assertTrue(texts[108].startsWith("Welcome to your new salon!"));
    assertEquals("THE GOAL", ((String[][])get("GameCanvas.hints"))[0][0]);
    // The stored record matches the game's in-memory buffer byte for byte.
    assertArrayEquals((byte[])get("ScoreStore.buffer"), stored());
    assertEquals(0, stored()[3]);
    assertEquals(false, get("GameCanvas.loadRequested"));
  }

  @Test
  public void helpPagesTheHelpTextSixLinesAtATimeWithItsIcons()
  {
    select(2);
    assertEquals(Arrays.asList("THE GOAL", "Send each customer to all", "the services on her list,", "in order, then to the",
        "cash desk. Earn the target", "to unlock the next level."), drawn());
    press(DOWN);
    // "<key32>Cancel" and "<key33>Pause menu": the tag becomes the line's icon, the text follows it
    assertEquals(Arrays.asList("2 4 6 8: choose a customer", "5: pick the customer up", "2 4 6 8: choose a station",
        "5: send the customer there", "Cancel", "Pause menu"), drawn());
    assertEquals(32, ((int[][])get("GameCanvas.textFlags"))[0][10]);
    assertEquals(33, ((int[][])get("GameCanvas.textFlags"))[0][11]);
    // Pages 2 to 8 hold six lines each, and the last page, 9, holds one.
    for (int page = 2; page <= 9; page++)
    {
      press(DOWN);
      assertEquals(page, i("MenuScreen.scroll"));
      assertEquals(page == 9 ? 1 : 6, drawn().size());
    }
    // At the last page 8 does not scroll further.
    press(DOWN);
    assertEquals(9, i("MenuScreen.scroll"));
    assertEquals(Arrays.asList("use bigger salons."), drawn());
    press(UP);
    assertEquals(8, i("MenuScreen.scroll"));
  }

  @Test
  public void aboutShowsTheCreditsWithTheMidletVersionAfterLineTwo()
  {
    select(4);
    // 1.0.0 is the pom's version, written into the JAD as MIDlet-Version
    assertEquals(Arrays.asList("Hair and beauty salon game", "Version 1.0.0", "Run your own salon and",
        "make every customer smile.", "Have fun, and thank you", "for playing!"), drawn());
    press(DOWN);
    assertEquals(0, i("MenuScreen.scroll"));
  }

  @Test
  public void keySequence246385OpensEveryLevelOnTheMap()
  {
    to(0);
    // These are the key codes of digits 2, 4, 6, 3, 8 and 5. The final 5 also selects Play,
    // opening state 1.
    press(50, 52, 54, 51, 56, 53);
    assertEquals(1, i("MenuScreen.state"));
    assertEquals(true, get("BSMidlet.allLevelsOpen"));
    press(FIRE);
    for (int level = 1; level < 15; level++)
      press(RIGHT);
    assertEquals(14, i("MenuScreen.pageNumber"));
    // Page 14 is reachable, yet level 15 is not unlocked: the map opens because of
    // BSMidlet.allLevelsOpen, not the unlock table.
    assertFalse(((boolean[])get("ScoreStore.levelUnlocked"))[14]);
  }
}
