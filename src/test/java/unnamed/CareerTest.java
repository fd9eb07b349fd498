package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 5: the level map browses only to unlocked levels, shows each best, and 5 starts the level. */
public class CareerTest
{
  /** Level bests as a saved record holds them, recomputed as at start. */
  static void bests(int... scores)
  {
    for (int l = 0; l < scores.length; l++)
      call("GameCanvas.scoreStore", "writeInt", 28 + 4 * l, scores[l]);
    call("GameCanvas.scoreStore", "refreshUnlocks");
  }

  static int page()
  {
    return i("MenuScreen.pageNumber");
  }

  @Test
  public void mapBrowsesUnlockedLevelsShowsBestsAndStartsTheChosenOne()
  {
    toMainMenu();
    press(FIRE, FIRE);
    assertEquals(14, i("MenuScreen.state"));
    // the map's tiles cover the whole previous frame, so no old text stays under the label
    Image screen = Image.createImage(240, 320);
    Graphics fill = screen.getGraphics();
    fill.setColor(0xFF00FF);
    fill.fillRect(0, 0, 240, 320);
    render(screen);
    int[] pixel = new int[1];
    screen.getRGB(pixel, 0, 1, 10, 200, 1, 1);
    assertNotEquals(0xFF00FF, pixel[0] & 0xFFFFFF);
    assertEquals("Best: $0", get("MenuScreen.pageLabel"));
    press(RIGHT);
    assertEquals(0, page()); // level 02 is locked
    press(RIGHT_SOFT);
    assertEquals(1, i("MenuScreen.state"));

    // targets reached on levels 01-05, but no gold star in the group
    bests(200, 400, 600, 1000, 1200);
    press(FIRE, RIGHT, RIGHT, RIGHT, RIGHT);
    assertEquals(4, page());
    assertEquals("Best: $1200", get("MenuScreen.pageLabel"));
    render();
    press(RIGHT);
    assertEquals(4, page()); // leaving the group needs one gold star in it
    press(LEFT);
    assertEquals("Best: $1000", get("MenuScreen.pageLabel"));

    bests(200, 400, 1000, 1000, 1200); // a gold star on level 03
    assertTrue(((boolean[])get("ScoreStore.levelCleared"))[2]);
    press(RIGHT, RIGHT);
    assertEquals(5, page());
    render();
    press(RIGHT);
    assertEquals(5, page()); // level 07 is locked

    press(FIRE);
    assertEquals(6, state());
    assertEquals(5, i("GameState.level"));
    waitFor(() -> i("GameState.mode") == 2, 20000);
    assertEquals("Level 06", get("GameState.headerText"));
    assertEquals("Target: $1500", get("GameState.titleText"));
    assertEquals("Gold star: $2000", get("GameState.subtitleText"));
  }
}
