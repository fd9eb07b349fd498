/*
 * Plays a first run, an Exit that saves, and a restart against one emulated phone, with the tests
 * run in name order because each one continues from the screen the previous one left. t1 picks the
 * language and sound on first run. t2 writes a known progress record straight into the game's live
 * score buffer, leaves through the Exit dialog, and checks that the stored record matches that
 * buffer byte for byte. t3 starts the game again from the launcher and checks the progress rebuilt
 * from the record. t4 checks the sums shown on the records screen.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.MenuJobsTest.*;
import static unnamed.Phone.*;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/**
 * Jobs 2 (first-run language), 13, 15 and 12 in order on one phone: the first run saves the language, Exit saves the
 * record the player built, and the MIDlet started again from the emulator's launcher reads it back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SavedProgressTest
{
  /**
   * Fifteen per-level bests, written big-endian from offset 28. Their sum is 200+399+1000 = 1599
   * plus 4000+4300+4600+4800+5200 = 22900, which gives the 24499 that t4 expects as total
   * earnings.
   */
  static final int[] LEVEL_BESTS = { 200, 399, 1000, 0, 0, 0, 0, 0, 0, 0, 4000, 4300, 4600, 4800, 5200 };

  @BeforeClass
  public static void firstRun()
  {
    // Started once, so every test shares this phone and its record store.
    start();
  }

  @Test
  public void t1_firstRunLanguageLoadsTheFourTextsAndSavesTheChoice() throws Exception
  {
    // State 2 is the language list, which appears only while no language is saved; FIRE takes its
    // first entry.
    assertEquals(2, state());
    press(FIRE);
    waitFor(() -> state() == 3, 10000);
    String[] texts = ((String[][])get("GameCanvas.strings"))[0];
    assertEquals("Play", texts[1]);
    assertTrue(texts[71].startsWith("Our very first gentleman!"));
    assertTrue(texts[108].startsWith("Welcome to your new salon!"));
    assertTrue(texts[31].startsWith("THE GOAL"));
    // After the language is chosen, the stored record is 92 bytes, all of them zero.
    assertArrayEquals(new byte[92], stored());
    press(FIRE); // sound on
    waitFor(() -> state() == 4, 5000);
    waitFor(() -> (Boolean)call("GameCanvas.soundPlayer", "isPlaying", 0), 3000);
    press(FIRE);
    waitFor(() -> state() == 5, 5000);
  }

  @Test
  public void t2_exitAsksThenF1SavesTheRecordAndEndsTheMidletButNotTheJvm() throws Exception
  {
    // These writes change the game's own array, so the data reaches storage only through Exit.
    byte[] buffer = (byte[])get("ScoreStore.buffer");
    // the player's progress as the game keeps it; nothing saves it before Exit
    putInt(buffer, 16, 70000);
    putInt(buffer, 20, 300);
    putInt(buffer, 24, 1);
    for (int level = 0; level < 15; level++)
      putInt(buffer, 28 + 4 * level, LEVEL_BESTS[level]);
    select(5);
    assertEquals(Arrays.asList("Are you sure?"), drawn());
    press(FIRE);
    // State 7 is the Exit confirmation, where F1 (left soft) accepts.
    assertEquals(7, i("MenuScreen.state"));
    press(LEFT_SOFT);
    // without --quit the emulator answers notifyDestroyed by showing its launcher; the JVM goes on
    waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher, 5000);
    // Equality shows that Exit stored the whole buffer unchanged.
    assertArrayEquals(buffer, stored());
  }

  @Test
  public void t3_startedAgainTheGameRecomputesUnlocksClearedMarksAndPayFromTheRecord() throws Exception
  {
    Launcher launcher = (Launcher)MIDletBridge.getCurrentMIDlet();
    launcher.commandAction(List.SELECT_COMMAND, Display.getDisplay(launcher).getCurrent());
    waitFor(() -> MIDletBridge.getCurrentMIDlet().getClass().getName().equals("BS.BSMidlet"), 20000);
    // Later lookups must use the relaunched MIDlet's class loader, not the first run's.
    game = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    // Waiting for either state lets a language list fail the next assertion instead of timing out.
    waitFor(() -> state() == 2 || state() == 3, 20000);
    assertEquals(3, state()); // the saved language: no language list
    boolean[] unlocked = { true, true, false, true, false, false, false, false, false, false, false, true, true, true, true };
    boolean[] cleared = { false, false, true, false, false, false, false, false, false, false, true, true, true, true, true };
    assertArrayEquals(unlocked, (boolean[])get("ScoreStore.levelUnlocked"));
    assertArrayEquals(cleared, (boolean[])get("ScoreStore.levelCleared"));
    assertEquals(2, i("ScoreStore.stage"));
  }

  @Test
  public void t4_recordsShowTheCareerTotalAndTheFreeModeBests()
  {
    press(RIGHT_SOFT);
    waitFor(() -> state() == 4, 5000);
    press(FIRE);
    waitFor(() -> state() == 5, 5000);
    select(3);
    press(FIRE);
    assertEquals(Arrays.asList("Career", "Total earnings", "$24499"), drawn());
    press(RIGHT_SOFT, DOWN, FIRE);
    // These are the three ints written at offsets 16, 20 and 24, in that order.
    assertEquals(Arrays.asList("Free mode", "Easy", "$70000", "Normal", "$300", "Hard", "$1"), drawn());
  }

  private static void putInt(byte[] buffer, int at, int value)
  {
    // Writes the value big-endian, most significant byte first: 300 becomes 0, 0, 1, 44.
    for (int k = 0; k < 4; k++)
      buffer[at + k] = (byte)(value >> (24 - 8 * k));
  }
}
