/*
 * Tests the in-play pause menu on one phone that reaches the main menu once. toPlay() starts level
 * 01, skips the tutorial and waits for its first customer; InterruptionTest uses it too. The tests
 * run in name order and depend on each other: a pauses, visits Options, Help and a cancelled Main
 * menu, then resumes; b confirms Main menu from that same running level; c enters play again and
 * confirms Exit.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Job 9: the pause menu F1 opens in play. The tests share one phone and run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseMenuTest
{
  @BeforeClass
  public static void phone()
  {
    toMainMenu();
  }

  /** Level 01 from the main menu, tutorial skipped (F2 on step 1), until its customer is in. */
  static void toPlay()
  {
    TutorialTest.startLevel01();
    press(FIRE);
    // Step 1 is the tutorial panel on which F2 skips the rest.
    waitFor(() -> i("GameState.stepIndex") == 1, 2000);
    press(RIGHT_SOFT);
    waitFor(() -> i("GameState.mode") == 2, 10000);
    press(FIRE);
    // Returns only once a customer is on the board.
    waitFor(() -> i("GameState.unitCount") == 1, 10000);
  }

  static long elapsed()
  {
    return (Long)get("GameState.elapsed");
  }

  static boolean paused()
  {
    return (Boolean)get("GameCanvas.paused");
  }

  @Test
  public void a_optionsHelpAndCancelledMainMenuThenResumeLeavesThePauseOutOfPlayTime()
  {
    toPlay();
    long before = elapsed();
    press(LEFT_SOFT);
    assertTrue(paused());
    // Read after pausing; after all the menu visits it must still be the same.
    long frozen = elapsed();
    render();
    press(DOWN, FIRE);
    assertEquals("Options", 1, i("MenuScreen.mode"));
    render();
    press(FIRE);
    assertEquals(1, i("GameCanvas.soundMode"));
    // optionItems[1][0] holds text index 13 while sound is on and 14 once it is off.
    assertEquals(13, ((byte[][])get("MenuScreen.optionItems"))[1][0]);
    // 5 turns sound off, F2 returns to the pause menu, and 8 and 5 open Help.
    press(FIRE, RIGHT_SOFT, DOWN, FIRE);
    assertEquals(0, i("GameCanvas.soundMode"));
    assertEquals(14, ((byte[][])get("MenuScreen.optionItems"))[1][0]);
    assertEquals("Help", 2, i("MenuScreen.mode"));
    press(DOWN);
    assertEquals(1, i("MenuScreen.scroll"));
    render();
    press(RIGHT_SOFT, DOWN, FIRE);
    assertEquals("Main menu asks string 15", 3, i("MenuScreen.mode"));
    render();
    press(RIGHT_SOFT);
    assertEquals(0, i("MenuScreen.mode"));
    assertEquals(frozen, elapsed());
    // Three presses of 2 move from Main menu back to Resume, and 5 resumes.
    press(UP, UP, UP, FIRE);
    waitFor(() -> !paused(), 2000);
    assertEquals(6, state());
    // Several seconds went by in the menu; only the few frames around it count as play.
    assertTrue(elapsed() - before < 1000);
  }

  @Test
  public void b_mainMenuConfirmedWithF1EndsTheLevel()
  {
    press(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE, LEFT_SOFT);
    waitFor(() -> state() == 5 && i("MenuScreen.state") == 0, 3000);
    assertFalse(paused());
    // Image slot 79 is empty once the level has been left.
    assertNull(((Object[])get("UiPainter.images"))[79]);
  }

  @Test
  public void c_exitConfirmedWithF1EndsTheMidletButNotTheJvm()
  {
    toPlay();
    // 2 from the first entry wraps to Exit.
    press(LEFT_SOFT, UP, FIRE);
    assertEquals("Exit asks string 15", 4, i("MenuScreen.mode"));
    press(RIGHT_SOFT);
    assertEquals(0, i("MenuScreen.mode"));
    // Cancelling Exit keeps the game thread running; 5 and F1 then confirm it, and the MIDlet ends
    // while the test JVM continues.
    assertTrue(((Thread)get("BSMidlet.gameThread")).isAlive());
    press(FIRE, LEFT_SOFT);
    waitFor(() -> !((Thread)get("BSMidlet.gameThread")).isAlive(), 3000);
    waitFor(() -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("BS.BSMidlet"), 3000);
  }
}
