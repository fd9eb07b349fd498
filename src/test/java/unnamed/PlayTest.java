package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;

/** Job 6: level 02 played with the keys, both customers served, to its results and the next level. */
public class PlayTest
{
  static Object unit(int k)
  {
    return ((Object[])get("GameState.units"))[k];
  }

  /** 4/6/2/8 toward the station's marker (GameDataTables.mapTable) until it is selected. */
  static void choose(int slot)
  {
    int[] map = ((int[][])get("GameDataTables.mapTable"))[1];
    for (int n = 0; n < 6 && i("GameState.selectedType") != slot; n++)
    {
      int from = map[i("GameState.selectedType")], dx = (map[slot] >> 12) - (from >> 12), dy = (map[slot] & 0xfff) - (from & 0xfff);
      press(Math.abs(dx) >= Math.abs(dy) ? (dx > 0 ? RIGHT : LEFT) : (dy > 0 ? DOWN : UP));
      render();
    }
    assertEquals(slot, i("GameState.selectedType"));
  }

  /** 5 picks the customer up, the station is chosen, 5 sends them; the service is then shortened. */
  static void send(Object c, int station)
  {
    waitFor(() -> render() && !(Boolean)f(c, "busy") && (Boolean)f(c, "idle"), 20000);
    assertSame(c, unit(0));
    press(FIRE);
    assertTrue((Boolean)get("GameState.holding"));
    choose(station);
    press(FIRE);
    assertFalse((Boolean)get("GameState.holding"));
    assertEquals(station, f(c, "state"));
    try { c.getClass().getField("busyDuration").set(c, 300L); } catch (Exception e) { throw new AssertionError(e); }
    if (station == 4 || station == 5) // the station's staff piece comes to work on the customer
      waitFor(() -> f(f(c, "slot"), "target") != null && (Boolean)f(c, "busy"), 5000);
  }

  /** Every station of the route but the till; returns the score earned. */
  static int serveRoute(Object c)
  {
    int[] route = (int[])f(c, "route");
    boolean[] visited = (boolean[])f(c, "visited");
    int before = i("GameState.score");
    for (int k = 0; k < route.length - 1; k++)
    {
      send(c, route[k]);
      final int step = k;
      waitFor(() -> render() && visited[step], 20000);
    }
    assertTrue((Boolean)f(c, "routeDone"));
    return i("GameState.score") - before;
  }

  static void till(Object c)
  {
    int score = i("GameState.score");
    send(c, 8);
    waitFor(() -> render() && (Boolean)f(c, "leaving"), 20000);
    // the till pays 20 per point of patience left
    assertEquals(score + 20 * (Integer)f(c, "health"), i("GameState.score"));
    waitFor(() -> get("GameState.hudText").equals("$" + i("GameState.score")), 1000);
  }

  @Test
  public void levelTwoIsPlayedThroughItsRouteTillResultsAndNextLevel()
  {
    toMainMenu();
    press(50, 52, 54, 51, 56, 53); // opens every level, then Play
    press(FIRE, RIGHT, FIRE);
    assertEquals(6, state());
    assertEquals(1, i("GameState.level"));
    waitFor(() -> render() && i("GameState.mode") == 2, 20000);
    assertEquals("Level 02", get("GameState.headerText"));
    assertEquals("Target: $400", get("GameState.titleText"));
    press(FIRE);
    waitFor(() -> render() && i("GameState.mode") == 4, 5000);

    // the first customer comes in at the entrance and the level's story dialogue opens
    waitFor(() -> render() && (Boolean)get("GameState.messageActive"), 10000);
    Object first = unit(0);
    assertEquals(0, f(first, "state"));
    for (int n = 0; n < 60 && (Boolean)get("GameState.messageActive"); n++)
    {
      render();
      press(FIRE);
    }
    assertFalse((Boolean)get("GameState.messageActive"));

    press(FIRE, RIGHT_SOFT); // picked up, then put down again
    assertFalse((Boolean)get("GameState.holding"));
    // stations after the shampoo pay 20 each for this kind of customer
    int paid = serveRoute(first);
    assertEquals(20 * (((int[])f(first, "route")).length - 2), paid);

    // the second customer arrives at 40 s; 2/8 switch between customers
    waitFor(() -> render() && i("GameState.unitCount") == 2, 45000);
    Object second = unit(1);
    int toSecond = (Integer)f(second, "pixelY") > (Integer)f(first, "pixelY") ? DOWN : UP;
    press(toSecond);
    assertSame(second, unit(0));
    press(toSecond == DOWN ? UP : DOWN);
    assertSame(first, unit(0));

    till(first);
    waitFor(() -> render() && unit(0) == second, 10000); // leaves 3 s after paying
    assertEquals(1, i("GameState.unitCount"));
    serveRoute(second);
    till(second);

    // the board stays empty for 3 s after the last arrival: results
    waitFor(() -> render() && i("GameState.mode") == 5, 15000);
    int score = i("GameState.score");
    assertEquals(score, call("GameCanvas.scoreStore", "getScore"));
    int[] tally = (int[])get("GameState.collected");
    assertEquals(2, tally[0] + tally[1] + tally[2] + tally[3] + tally[4]);
    waitFor(() -> render() && i("GameState.frameCount") > 20, 5000);
    press(FIRE);
    assertEquals(1, i("GameState.exitStage"));
    waitFor(() -> render() && i("GameState.frameCount") > 20, 5000);
    press(FIRE);

    // best saved, level 03 unlocked and started at once
    waitFor(() -> i("GameState.level") == 2, 5000);
    assertEquals(score, call("GameCanvas.scoreStore", "readInt", 32));
    assertTrue(((boolean[])get("ScoreStore.levelUnlocked"))[2]);
    assertEquals(score >= 600, ((boolean[])get("ScoreStore.levelCleared"))[1]);
    waitFor(() -> render() && i("GameState.mode") == 2, 20000);
  }
}
