// Stand-in for Motorola's full-screen canvas (com.hellomoto.fullscreen.FullCn), which no registry
// serves: on a Motorola phone the phone supplies it. Built from its callers only: a Canvas that hands
// key presses and releases on to KEYPRESSED / KEYRELEASED.
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas
{
  protected void keyPressed(int keyCode)
  {
    KEYPRESSED(keyCode);
  }

  protected void keyReleased(int keyCode)
  {
    KEYRELEASED(keyCode);
  }

  public abstract void KEYPRESSED(int keyCode);

  public abstract void KEYRELEASED(int keyCode);
}
