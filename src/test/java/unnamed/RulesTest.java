package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.lang.reflect.Array;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules jobs 5, 6 and 8 rest on, called on the running game while it shows the main menu. */
public class RulesTest
{
  @BeforeClass
  public static void phone()
  {
    toMainMenu();
  }

  static void put(Object o, String name, Object value)
  {
    try { o.getClass().getField(name).set(o, value); } catch (Exception e) { throw new AssertionError(e); }
  }

  /** A customer of kind 0 on level 02's board, waiting at the entrance as units[0]. */
  static Object customer() throws Exception
  {
    set("GameState.level", 1);
    call("LevelView", "loadLevel", 1);
    Object units = Array.newInstance(type("Customer"), 2);
    Object c = type("Customer").getConstructor(int.class, int.class, int.class, int.class, int.class).newInstance(0, -1, -1, 0, 0);
    Array.set(units, 0, c);
    set("GameState.units", units);
    set("ScoreStore.stage", (byte)1);
    assertTrue(move(c, 0));
    return c;
  }

  static boolean move(Object c, int station)
  {
    try { return (Boolean)c.getClass().getMethod("tryMoveTo", int.class, int.class).invoke(c, station, 0); } catch (Exception e) { throw new AssertionError(e); }
  }

  static long now = System.currentTimeMillis();

  /** One tick far enough ahead for any service to end. */
  static void tick()
  {
    now += 100000;
    call("Customer", "updateAll", get("GameState.units"), now);
  }

  @Test
  public void unlockRankAndGroupGates()
  {
    boolean[] cleared = (boolean[])get("ScoreStore.levelCleared");
    boolean[] unlocked = (boolean[])get("ScoreStore.levelUnlocked");
    call("GameCanvas.scoreStore", "setCurrentLevel", 3);
    call("GameCanvas.scoreStore", "setScore", 999);
    assertEquals(false, call("GameCanvas.scoreStore", "canUnlockNextLevel"));
    call("GameCanvas.scoreStore", "setScore", 1000);
    assertEquals(true, call("GameCanvas.scoreStore", "canUnlockNextLevel"));
    call("GameCanvas.scoreStore", "checkUnlock");
    assertTrue(unlocked[4]);
    assertFalse(cleared[3]);
    call("GameCanvas.scoreStore", "setScore", 1400);
    call("GameCanvas.scoreStore", "checkUnlock");
    assertTrue(cleared[3]);

    // the last level unlocks nothing; five gold stars on 11-15 double the pay
    for (int l = 10; l < 14; l++)
      cleared[l] = true;
    call("GameCanvas.scoreStore", "setCurrentLevel", 14);
    call("GameCanvas.scoreStore", "setScore", 5200);
    call("GameCanvas.scoreStore", "checkUnlock");
    assertTrue(cleared[14]);
    assertEquals(2, i("ScoreStore.stage"));

    // leaving levels 05 and 10 needs 1 and 3 gold stars in their group
    assertEquals(true, call("ScoreStore", "isLevelAvailable", 4)); // level 04 is cleared
    cleared[3] = false;
    assertEquals(false, call("ScoreStore", "isLevelAvailable", 4));
    assertEquals(true, call("ScoreStore", "isLevelAvailable", 3));
    cleared[5] = cleared[6] = true;
    assertEquals(false, call("ScoreStore", "isLevelAvailable", 9));
    cleared[8] = true;
    assertEquals(true, call("ScoreStore", "isLevelAvailable", 9));
  }

  @Test
  public void routeRewardsInOrderPenalisesOffRouteAndPaysAtTheTill() throws Exception
  {
    Object c = customer();
    put(c, "route", new int[] { 2, 3, 4, 5, 8 });
    put(c, "visited", new boolean[5]);
    put(c, "health", 10);
    set("GameState.score", 30);
    boolean[] visited = (boolean[])f(c, "visited");

    assertTrue(move(c, 3)); // the cut before the shampoo
    tick();
    assertEquals(0, i("GameState.score"));
    assertEquals(8, f(c, "health"));
    assertFalse(visited[1]);

    assertTrue(move(c, 2));
    tick();
    assertTrue(visited[0]);
    assertTrue((Boolean)f(c, "toggle"));
    assertFalse(move(c, 2)); // a visited station takes no one again
    assertTrue(move(c, 3));
    tick();
    assertEquals(20, i("GameState.score"));
    assertEquals(10, f(c, "health"));

    // staff stations: the piece standing there serves the customer
    for (int station = 4; station <= 5; station++)
    {
      assertTrue(move(c, station));
      assertNotNull(f(f(c, "slot"), "target"));
      tick();
    }
    assertEquals(60, i("GameState.score"));
    assertTrue((Boolean)f(c, "routeDone"));

    int bonus = i("Customer.bonusCount");
    assertTrue(move(c, 8));
    tick();
    assertEquals(60 + 20 * 14, i("GameState.score"));
    assertEquals(bonus + 1, i("Customer.bonusCount"));
    assertTrue((Boolean)f(c, "leaving"));
    tick(); // leaves 3 s later
    assertNull(Array.get(get("GameState.units"), 0));

    // patience runs out: to the till at once, -100, and a life is lost on leaving
    Object late = customer();
    put(late, "health", 1);
    set("GameState.lives", 3);
    tick();
    assertEquals(8, f(late, "state"));
    assertEquals(60 + 20 * 14 - 100, i("GameState.score"));
    tick();
    assertEquals(2, i("GameState.lives"));

    // the tutorial's step 22 drains two at a time, down to 0 and not past it
    Object tired = customer();
    put(tired, "health", 1);
    int step = i("GameState.stepIndex");
    set("GameState.level", 0);
    set("GameState.stepIndex", 22);
    tick();
    set("GameState.stepIndex", step);
    assertEquals(0, f(tired, "health"));
    assertEquals(8, f(tired, "state"));
  }

  @Test
  public void spawningFollowsTheTimetableAndLevelsEndOnAnEmptyBoard() throws Exception
  {
    set("GameState.survival", false);
    set("GameState.level", 3);
    set("GameState.messagePlaying", true);
    set("GameState.units", Array.newInstance(type("Customer"), 4));
    set("GameState.allArrived", false);
    set("GameState.animProgress", 100);
    set("GameState.pendingKind", -1);
    set("GameState.eventIndex", 1);
    set("GameState.elapsed", 35999L); // level 04's second arrival: a kind-2 customer at 36 s
    call("GameState", "updateLogic", now);
    assertEquals(100, i("GameState.animProgress"));
    set("GameState.elapsed", 36000L);
    call("GameState", "updateLogic", now);
    assertEquals(0, i("GameState.animProgress"));
    assertEquals(2, i("GameState.pendingKind"));

    // all arrivals placed: the level ends 3 s after the board empties
    set("GameState.allArrived", true);
    set("GameState.mode", 4);
    set("GameState.score", 1234);
    set("GameState.idleStart", now - 3000);
    call("GameState", "updateLogic", now);
    assertEquals(4, i("GameState.mode"));
    set("GameState.idleStart", now - 3001);
    call("GameState", "updateLogic", now);
    assertEquals(5, i("GameState.mode"));
    assertEquals(1234, call("GameCanvas.scoreStore", "getScore"));
    assertEquals(3, call("GameCanvas.scoreStore", "getCurrentLevel"));

    // survival: arrivals speed up with each one placed, down to the difficulty's floor
    set("GameState.survival", true);
    set("GameState.units", Array.newInstance(type("Customer"), 15));
    Array.set(get("GameState.units"), 0, type("Customer").newInstance());
    set("GameState.difficulty", 2);
    set("GameState.moveCount", 6); // 40000 - 6 * 5000 = 10000 ms
    set("GameState.lives", 3);
    set("GameState.animProgress", 100);
    set("GameState.phaseStart", now - 9999);
    call("GameState", "updateLogic", now);
    assertEquals(100, i("GameState.animProgress"));
    set("GameState.phaseStart", now - 10000);
    call("GameState", "updateLogic", now);
    assertEquals(0, i("GameState.animProgress"));

    // three lives lost: results 3 s later, a best kept per difficulty
    set("GameState.lives", 0);
    call("GameCanvas.scoreStore", "writeInt", 20, 700);
    for (int d = 0; d < 3; d++)
    {
      set("GameState.mode", 4);
      set("GameState.animProgress", 1);
      set("GameState.difficulty", d);
      set("GameState.score", 400 + 100 * d);
      set("GameState.idleStart", now - 3001);
      call("GameState", "updateLogic", now);
      assertEquals(5, i("GameState.mode"));
    }
    assertEquals(400, call("GameCanvas.scoreStore", "readInt", 16));
    assertEquals(700, call("GameCanvas.scoreStore", "readInt", 20)); // 500 did not beat it
    assertEquals(600, call("GameCanvas.scoreStore", "readInt", 24));
  }

  @Test
  public void stationChoiceFollowsTheCustomersProgress() throws Exception
  {
    Object c = customer();
    call("GameState", "updateSelectedType");
    assertEquals(2, i("GameState.selectedType")); // from the entrance: the shampoo
    call("GameState", "selectNearestSlot", -2);
    assertEquals(1, i("GameState.selectedType")); // the waiting chair
    call("GameState", "selectNearestSlot", -1);
    assertEquals(2, i("GameState.selectedType")); // not the nearer dryer before the shampoo

    put(c, "toggle", true); // shampooed, now at the cut
    put(c, "state", 3);
    call("GameState", "updateSelectedType");
    assertEquals(3, i("GameState.selectedType"));
    call("GameState", "selectNearestSlot", -3);
    assertEquals(6, i("GameState.selectedType"));
    call("GameState", "selectNearestSlot", -3);
    assertEquals(6, i("GameState.selectedType")); // the till waits for the route
    put(c, "routeDone", true);
    call("GameState", "selectNearestSlot", -3);
    assertEquals(8, i("GameState.selectedType"));
  }
}
