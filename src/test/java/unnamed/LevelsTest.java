package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;

/** Job 6: every level loads and draws in play; key 9 ends each with a high score, which opens the next. */
public class LevelsTest
{
  static void results()
  {
    waitFor(() -> render() && i("GameState.frameCount") > 20, 5000);
    press(FIRE);
    waitFor(() -> render() && i("GameState.frameCount") > 20, 5000);
    press(FIRE);
  }

  @Test
  public void everyLevelLoadsDrawsAndKeyNineEndsItIntoTheNext()
  {
    toMainMenu();
    press(50, 52, 54, 51, 56, 53);
    press(FIRE, FIRE);
    // 9 while the level loads does nothing
    assertEquals(0, i("GameState.mode"));
    press(NINE);
    // level 01 is the tutorial: its first panel, then F2 skips it
    waitFor(() -> render() && i("GameState.mode") == 1 && i("GameState.phase") == 1, 20000);
    press(FIRE, RIGHT_SOFT);
    assertEquals(-1, i("GameState.phase"));
    for (int level = 0; level < 15; level++)
    {
      final int l = level;
      waitFor(() -> render() && i("GameState.level") == l && i("GameState.mode") == 2, 20000);
      press(FIRE);
      waitFor(() -> render() && i("GameState.mode") == 4, 5000);
      for (int n = 0; n < 5; n++)
        render();
      press(NINE);
      assertEquals(5, i("GameState.mode"));
      assertEquals(500000000, call("GameCanvas.scoreStore", "getScore"));
      results();
      waitFor(() -> state() == 5 || i("GameState.level") == l + 1, 5000);
      assertEquals(500000000, call("GameCanvas.scoreStore", "readInt", 28 + 4 * l));
      assertTrue(((boolean[])get("ScoreStore.levelCleared"))[l]);
    }
    // after the last level the map comes back, with level 01's new best
    assertEquals(14, i("MenuScreen.state"));
    assertEquals("Best: $500000000", get("MenuScreen.pageLabel"));
    assertEquals(2, i("ScoreStore.stage"));
  }
}
