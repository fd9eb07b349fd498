/*
 * Checks that a first start, taken through to the main menu, leaves language and sound mode at 0.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
  @Test
  public void firstStartAsksLanguageThenSoundThenShowsTitleAndMenu()
  {
    Phone.toMainMenu();
    assertEquals(0, Phone.i("GameCanvas.language"));
    assertEquals(0, Phone.i("GameCanvas.soundMode"));
  }
}
