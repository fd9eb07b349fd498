package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;

/** Job 8: the three difficulties start survival on their boards; losing three lives ends it with the best saved. */
public class FreeModeTest
{
  static Object[] units()
  {
    return (Object[])get("GameState.units");
  }

  /** From the difficulty list: 5, the brief, play until the first customer is drawn. */
  static void start(int difficulty)
  {
    assertEquals(15, i("MenuScreen.state"));
    assertEquals(difficulty, i("MenuScreen.itemIndex"));
    render();
    press(FIRE);
    assertTrue((Boolean)get("GameState.survival"));
    assertEquals(5 * difficulty + 4, i("GameState.level"));
    waitFor(() -> render() && i("GameState.mode") == 2, 20000);
    press(FIRE);
    waitFor(() -> render() && units()[0] != null, 10000);
    assertEquals(3, i("GameState.lives"));
    assertEquals(5 * difficulty + 5, units().length);
    press(NINE); // ends career levels only
    assertEquals(4, i("GameState.mode"));
    assertTrue((Boolean)get("GameState.survival"));
  }

  @Test
  public void eachDifficultyPlaysAndHardEndsAfterThreeLivesWithItsBestSaved()
  {
    toMainMenu();
    press(FIRE, DOWN, FIRE);
    for (int d = 0; d < 2; d++)
    {
      if (d > 0)
        press(DOWN);
      start(d);
      press(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE, LEFT_SOFT); // pause menu, Main menu, confirm
      waitFor(() -> state() == 5, 5000);
      press(FIRE, FIRE);
    }
    press(DOWN);
    start(2);
    set("GameState.score", 1000);
    // every customer runs out of patience: -100, then a life is lost when they leave
    waitFor(() -> {
      for (Object u : units())
        if (u != null && (Integer)f(u, "health") > 0 && !(Boolean)f(u, "leaving"))
          try { u.getClass().getField("health").set(u, 0); } catch (Exception e) { throw new AssertionError(e); }
      return render() && i("GameState.lives") == 0;
    }, 60000);
    waitFor(() -> render() && i("GameState.mode") == 5, 5000);
    int score = i("GameState.score");
    assertTrue(score > 0 && score <= 700);
    assertEquals(score, call("GameCanvas.scoreStore", "readInt", 24));
    assertEquals(0, call("GameCanvas.scoreStore", "readInt", 16));
    assertEquals(0, call("GameCanvas.scoreStore", "readInt", 20));
    // the record store holds it too
    byte[] record = (byte[])get("ScoreStore.buffer");
    record[26] = record[27] = 0;
    call("ScoreStore", "loadRecord");
    assertEquals(score, call("GameCanvas.scoreStore", "readInt", 24));

    waitFor(() -> render() && i("GameState.frameCount") > 20, 5000);
    press(FIRE);
    waitFor(() -> render() && state() == 5, 5000);
    assertEquals(15, i("MenuScreen.state"));
  }
}
