package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 7: level 01's scripted tutorial panel. The tests share one phone and run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialTest
{
  /** The keys a player presses on each of the 45 steps once its text is up; {} = the step waits. */
  static final int[][] KEYS = {
    { LEFT_SOFT }, { LEFT_SOFT }, { FIRE }, { FIRE }, { FIRE }, { FIRE }, { FIRE }, { FIRE }, { FIRE }, { FIRE },
    { FIRE }, { FIRE }, { FIRE }, { FIRE }, { FIRE }, {}, { FIRE }, { FIRE }, { RIGHT, RIGHT, FIRE }, {},
    {}, { FIRE }, {}, { FIRE }, { FIRE }, { FIRE }, { RIGHT, FIRE }, {}, { FIRE }, { FIRE },
    { FIRE }, { FIRE }, { LEFT, FIRE }, {}, { FIRE }, { LEFT, FIRE }, {}, { FIRE }, { LEFT, FIRE }, { FIRE },
    { FIRE }, {}, { FIRE }, { LEFT_SOFT }, { FIRE } };

  @BeforeClass
  public static void phone()
  {
    toMainMenu();
  }

  /** Main menu > Play > Career > level 01, up to the tutorial's first panel. */
  static void startLevel01()
  {
    press(FIRE, FIRE);
    waitFor(() -> i("MenuScreen.state") == 14 && i("MenuScreen.pageNumber") == 0, 3000);
    press(FIRE);
    waitFor(() -> i("GameState.mode") == 1 && i("GameState.phase") == 1, 10000);
  }

  @Test
  public void a_f2OnStepOneSkipsTheTutorialAndTheLevelPlaysWithoutIt()
  {
    startLevel01();
    press(RIGHT_SOFT);
    assertEquals("F2 skips only on step 1", 1, i("GameState.phase"));
    press(FIRE);
    waitFor(() -> i("GameState.stepIndex") == 1, 2000);
    press(RIGHT_SOFT);
    assertEquals(-1, i("GameState.phase"));
    waitFor(() -> i("GameState.mode") == 2, 10000);
    press(FIRE);
    waitFor(() -> i("GameState.unitCount") == 1, 10000);
    assertEquals(1, i("GameState.stepIndex"));
    // Back to the main menu through the pause menu: Main menu, F1 confirms.
    press(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE, LEFT_SOFT);
    waitFor(() -> state() == 5 && i("MenuScreen.state") == 0, 3000);
  }

  @Test
  public void b_theWholeTutorialPlaysThroughWithThePlayersKeys()
  {
    assertFalse(((boolean[])get("ScoreStore.levelUnlocked"))[1]);
    startLevel01();
    for (int step = 0; step < KEYS.length; step++)
    {
      final int s = step;
      try
      {
        waitFor(() -> i("GameState.stepIndex") == s, 40000);
      }
      catch (AssertionError e)
      {
        throw new AssertionError("step " + i("GameState.stepIndex") + " never led to step " + s + ", slot " + i("GameState.selectedType"), e);
      }
      render();
      for (String line : (String[])get("GameState.menuItems"))
        assertFalse("icon tag left in step " + s + ": " + line, line != null && line.contains("<"));
      if (step == 10)
        waitFor(() -> i("GameState.unitCount") == 1, 5000);
      if (step == 7)
      {
        // In play F1 is the pause menu (UiPainter.isInPlay), not the panel's confirm.
        press(LEFT_SOFT, RIGHT_SOFT);
        waitFor(() -> !(boolean)get("GameCanvas.paused"), 2000);
        sleep(300);
        assertEquals(7, i("GameState.stepIndex"));
      }
      press(KEYS[step]);
    }
    // Step 44 finishes the level: the best is saved, level 02 unlocked and started.
    waitFor(() -> i("GameState.level") == 1, 5000);
    assertTrue(((boolean[])get("ScoreStore.levelUnlocked"))[1]);
    int best = (Integer)call("GameCanvas.scoreStore", "readInt", 28);
    assertTrue(best > 0);
    assertEquals(best, ((Integer)call("GameCanvas.scoreStore", "getScore")).intValue());
  }
}
