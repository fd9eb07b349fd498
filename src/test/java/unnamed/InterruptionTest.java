/*
 * Drives one emulated phone through hide and show by calling the MIDlet's pauseApp and startApp
 * directly. The class setup reaches the main menu, takes the MIDlet's access handle from
 * MicroEmulator's bridge and enters play on level 01. The three tests run in name order and each
 * leaves the next its start: the first ends in play, the second closes the pause menu again, and
 * the third leaves through the pause menu's Main menu entry before hiding on the main menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Job 14: the emulator hides the MIDlet (its pauseApp, as MicroEmulator's window iconify does) and
 * shows it again (startApp). The tests share one phone and run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InterruptionTest
{
  /**
   * Set once in phone() and shared by all three tests; every hide and show goes through it.
   */
  static MIDletAccess midlet;

  @BeforeClass
  public static void phone()
  {
    toMainMenu();
    midlet = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
    PauseMenuTest.toPlay();
  }

  @Test
  public void a_hiddenInPlayShowsTheSuspendScreenAndFiveResumesWithTimersRestarted() throws Exception
  {
    long before = PauseMenuTest.elapsed();
    midlet.pauseApp();
    assertEquals(8, state());
    // A second hide while the suspend screen (8) is already up must not overwrite prevState with
    // 8, or resuming would return to the suspend screen instead of play (6).
    call("GameCanvas.canvas", "hideNotify");
    assertEquals("a second hide keeps the state to return to", 6, i("GameCanvas.prevState"));
    render();
    assertNotNull(((String[][])get("GameCanvas.strings"))[0][157]);
    // Read after the hide; across the 1.5 s sleep and the ignored keys it must stay the same, so
    // hidden time never counts as play.
    long frozen = PauseMenuTest.elapsed();
    sleep(1500);
    midlet.startApp();
    press(LEFT_SOFT, UP);
    assertEquals("only 5 leaves the suspend screen", 8, state());
    assertEquals(frozen, PauseMenuTest.elapsed());
    // Taken just before 5 resumes; the customer's lastActionTime must be no older than this minus
    // 100 ms, so the game restarts its timers instead of letting the 1.5 s hidden count against
    // the customer.
    long resumed = System.currentTimeMillis();
    press(FIRE);
    assertEquals(6, state());
    assertTrue(PauseMenuTest.elapsed() - before < 1000);
    Object customer = ((Object[])get("GameState.units"))[0];
    assertTrue(customer.getClass().getField("lastActionTime").getLong(customer) >= resumed - 100);
  }

  @Test
  public void b_hiddenWithThePauseMenuOpenReopensItOnResume() throws Exception
  {
    press(LEFT_SOFT);
    midlet.pauseApp();
    assertEquals(8, state());
    // The suspend screen clears the paused flag while it shows, and resuming sets it again, so the
    // pause menu comes back.
    assertFalse("the suspend screen is drawn without the menu", (Boolean)get("GameCanvas.paused"));
    midlet.startApp();
    press(FIRE);
    assertEquals(6, state());
    assertTrue((Boolean)get("GameCanvas.paused"));
    // Closes the pause menu so the next test starts from running play.
    press(RIGHT_SOFT);
    waitFor(() -> !(Boolean)get("GameCanvas.paused"), 2000);
  }

  @Test
  public void c_hiddenInTheMainMenuReturnsThereWithoutPassingTheKeyOn() throws Exception
  {
    press(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE, LEFT_SOFT);
    waitFor(() -> state() == 5 && i("MenuScreen.state") == 0, 3000);
    midlet.pauseApp();
    midlet.startApp();
    // This 5 must not reach the main menu: passed on, it would select Play and move
    // MenuScreen.state to 1.
    press(FIRE);
    assertEquals(5, state());
    assertEquals(0, i("MenuScreen.state"));
  }
}
