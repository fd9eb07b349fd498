/*
 * Runs the game's main loop and screen state machine on a full-screen canvas. run() ticks the
 * current state about every 80 ms and then paints it synchronously through render(), while
 * KEYPRESSED and pointerPressed change the same static fields from input events. Start-up passes
 * through logo states 0, 1 and 1111, which loads images step by step. It then shows language
 * choice (2, with loading in 9), sound choice (3) and the title animation (4) before the menu (5)
 * and play (6). State 8 is the dialog shown after the canvas is hidden. Text is read from 16-bit
 * resources by readString and parsed per language by loadStrings into strings, titles and hints.
 */
package unnamed;

import BS.BSMidlet;

import com.hellomoto.fullscreen.FullCn;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCn
    implements Runnable
{

  /**
   * Vertical offset of the title background, computed once image 10 is loaded at loading step 60.
   */
  public static int scrollOffset = 0;
  /**
   * When false, run() leaves its loop, stops sound 0 and quits the midlet.
   */
  public static boolean running = true;
  /**
   * True while the pause menu is up; run() then only drives MenuScreen.onTimer, and keys go to
   * MenuScreen.handlePauseKey except in state 8.
   */
  public static boolean paused = false;
  private long capturePrevTime = 0L;
  private long lastTime = 0L;
  public static byte soundMode = 0;
  /**
   * Percentage stepped by 5, used both as the step counter of loading state 1111 and as the
   * text-loading bar in state 9.
   */
  public static int progress = 0;
  public static BSMidlet midlet;
  /**
   * Current screen code read by run(), KEYPRESSED and render(); prevState holds the screen that
   * dialog state 8 returns to.
   */
  public static int state = 0;
  public static int prevState = 0;
  public static ScoreStore scoreStore;
  public static boolean loadRequested = false;
  public static int language = -1;
  public static int languageCursor = 0;
  /**
   * Per-language text indexed by record id; a record whose id is 200 or more throws on store and
   * is skipped.
   */
  public static String[][] strings = new String[BSMidlet.resourcePaths[0].length][200];
  public static String[][] hints;
  public static String[][] titles;
  public static int[][] textFlags;
  /**
   * Title animation step: phase 0 plays bounceTable once, phase 1 loops five-frame tables, with
   * phaseFrame counting frames in both.
   */
  public static int phase = 0;
  public static int phaseFrame = 0;
  public static SoundPlayer soundPlayer = new SoundPlayer();
  public static StagePanel stagePanel;
  public static ImageTable imageTable = new ImageTable();
  public static int stepCount = 0;
  public static int frameCount = 0;
  public static Image screenImage = null;
  public static Graphics screenGraphics = null;
  public static int lineTotal = -1;
  /**
   * Set by a key on the title screen and acted on at the end of the frame in run().
   */
  public static boolean gcRequested = false;
  public static long startTime = 0L;
  public static int delayMs = 0;
  public static int lineIndex = 0;
  public static boolean inputLocked = false;

  // Remembers that the in-game menu was open when the game was interrupted.
  public static boolean resumeOnShow = false;

  public static Image logoImage = null;

  public static String resourcePath = "";

  public GameCanvas(BSMidlet resourceClass)
  {
    stagePanel = new StagePanel();
    setFullScreenMode(true);
    midlet = resourceClass;
    UiPainter.loadImage(1);
    UiPainter.loadImage(0);
    UiPainter.initFonts();
    new MenuScreen();
    scoreStore = new ScoreStore();
    // initTexts allocates titles, hints and textFlags before loadStrings fills them through
    // Utils.parseTextTable.
    initTexts();
    scoreStore.refreshUnlocks();
  }

  public final void run()
  {
    // Both timers start here, so the first logo is shown for 1500 ms from the start of the loop.
    capturePrevTime = System.currentTimeMillis();
    lastTime = System.currentTimeMillis();

    while (running)
    {
      frameCount++;
      // While paused, the state machine is frozen and only the pause menu timer runs.
      if (paused)
      {
        if (delayMs != 5000)
          delayMs = 5000;
        MenuScreen.onTimer(capturePrevTime);
      }
      else
      {
        switch (state)
        {
          case 4:
            switch (phase)
            {
              case 0:
                // With a 10-row bounceTable, phase 0 shows rows 0 to 9; on the frame phaseFrame is
                // 9, the test 9 > 8 switches to phase 1 and phaseFrame moves to 10, which phase 1
                // only uses modulo 5.
                if (phaseFrame > GameDataTables.bounceTable.length - 1 - 1)
                  phase = 1;
                phaseFrame++;
                break;

              case 1:
                // Counts one pose per five loop frames, about 400 ms at the 80 ms frame target.
                if (frameCount % 5 == 0)
                  phaseFrame++;
                break;
            }

            // Restarts sound 0 whenever it has stopped, for as long as the title screen stays up.
            if ((soundMode == 1) && (!soundPlayer.isPlaying(0)))
              soundPlayer.playSound((byte)0, 1);

            break;

          case 0:
          case 1:
            // Each logo stays for 1500 ms: 0 goes to 1, then 1 goes to the loading logo 1111.
            if (System.currentTimeMillis() - lastTime > 1500L)
            {
              lastTime = System.currentTimeMillis();

              if (state == 1)
                state = 1111;
              else
                state = 1;
            }

            break;

          case 3:
            // Stays in state 3 until a key has set soundMode to 1; beginPlaying then starts sound
            // 0 and moves on to 4.
            beginPlaying();
            break; 

          case 5:
            prevState = 0;
            MenuScreen.tick();
            break;

          case 6:
            if (delayMs != 5000)
              delayMs = 5000;
            GameState.update(capturePrevTime);
            break;

          case 9:
            progress = 0;
            clearStrings(0);
            language = languageCursor;
            // Loads the chosen language's text before saving the choice, after clearStrings(0)
            // released the text loaded at start.
            BSMidlet.canvas.loadStrings(language, true);
            scoreStore.writeLeadInt(language);
            ScoreStore.saveRecord();
            loadRequested = false;
            state = 3;
            break;

              case 1111:
                // The switch is checked before progress is raised, so each listed value is hit
                // once over the 21 frames from 0 to 100; at 100 the next screen is chosen and
                // progress returns to 0.
                switch (progress)
                {
                  case 15:
                    GameCanvas.stagePanel.loadOutroImages();
                    GameCanvas.stagePanel.loadIntroImages();
                    break;
                  case 25:
                    UiPainter.loadImage(10);
                    UiPainter.loadImage(2);
                    UiPainter.loadImage(85);
                    break;
                  case 40:
                    UiPainter.loadImage(93);
                    UiPainter.loadImage(84);
                    break;
                  case 45:
                    UiPainter.loadImage(94);
                    break;
                  case 60:
                    UiPainter.loadImage(8);
                    UiPainter.loadImage(9);
                    // A 400-pixel-high background gives (400 - 320) / 2 = 40; render() uses this
                    // only when the image is at least 320 high.
                    scrollOffset = (UiPainter.images[10].getHeight() - 320) / 2;
                    break;
                  case 100:
                    // language of -1 means no saved language, so the language list (state 2) is
                    // shown first.
                    if (GameCanvas.language == -1) state = 2;
                    else state = 3;
                    break;
                }
                if (progress < 100) { progress += 5; }
                else { progress = 0; }
                break;
        }
      }

      // serviceRepaints makes the frame paint complete before the sleep below.
      repaint();
      serviceRepaints();

      try
      {
        // Aims at 80 ms per frame: if update and paint took 30 ms the thread sleeps 50 ms, and it
        // sleeps at least 10 ms even on slow frames.
        Thread.sleep(Math.max(10L, 80L - (System.currentTimeMillis() - this.capturePrevTime)));
      }
      catch (Exception ignored)
      {
      }

      // Taken after the sleep, so the next frame's elapsed time covers only its own update and
      // paint.
      this.capturePrevTime = System.currentTimeMillis();

      // The move to the menu and the image release happen here, after the frame's paint, so
      // render() does not draw a released image partway through a frame.
      if (gcRequested)
      {
        state = 5;
        UiPainter.unloadImage(10);
        UiPainter.unloadImage(0);
        UiPainter.unloadImage(1);
        UiPainter.unloadImage(93);
        UiPainter.unloadImage(94);
        UiPainter.unloadImage(95);
        System.gc();
        gcRequested = false;
      }
    }

    soundPlayer.stopSound((byte)0, true);
    midlet.quit();
  }

  public final void KEYRELEASED(int key)
  {
  }

  /**
   * Touches in the bottom 25-pixel band act as keys: the left 45 pixels send -6 and the right 45
   * pixels of the 240-wide screen send -7.
   */
  public final void pointerPressed(int x, int y) {
    if ((x > 0) && (x < 45) && (y > 295) && (y < 320)) {
      KEYPRESSED(-6);
      return;
    }
    if ((x > 195) && (x < 240) && (y > 295) && (y < 320)) {
      KEYPRESSED(-7);
    }
  }

  public final void pointerReleased(int x, int y) {
    if ((x > 0) && (x < 45) && (y > 295) && (y < 320)) {
      return;
    }
    if ((x > 195) && (x < 240) && (y > 295) && (y < 320))
      return;
  }

  public final void KEYPRESSED(int key)
  {
    // Keys in state 8 always go to the dialog, even when paused is set.
    if ((paused) && (state != 8))
    {
      MenuScreen.handlePauseKey(key);
    }
    else
    {
      switch (state)
      {
        case 2:
          // Keys 50 and 56 are the 2 and 8 number keys; the cursor wraps, so with 3 languages
          // moving up from 0 gives (0 - 1 + 3) % 3 = 2.
          if ((key == 50) || (key == -1)) languageCursor = (languageCursor - 1 + BSMidlet.resourcePaths[0].length) % BSMidlet.resourcePaths[0].length;
          if ((key == 56) || (key == -2)) languageCursor = (languageCursor + 1) % BSMidlet.resourcePaths[0].length;
          // Confirming moves to state 9, where run() loads the chosen language on the next frame.
          if ((key == 53) || (key == -5) || (key == -6)) 
          {
            state = 9;
            loadRequested = true;
          }
          break;

        case 1:
        case 0:
          return;
        case 6:
          GameState.onKeyPressed(key);
          break;
        case 3:
          // Turning sound on only sets soundMode, and run() then leaves state 3 through
          // beginPlaying; turning it off goes straight to title state 4.
          if ((key == 53) || (key == -5) || (key == -6)) {
            soundMode = 1;
            MenuScreen.optionItems[1][0] = 13;
          }
          else if (key == -7) {
            soundMode = 0;
            MenuScreen.optionItems[1][0] = 14;
            state = 4;
          }
          break;
        case 4:
          if ((key == 53) || (key == -6) || (key == -5))
            gcRequested = true;
          break;
        case 5:
          MenuScreen.handleKey(key);
          break;
        case 8:
          if ((key == 53) || (key == -5)) {
            // Only a return to state 6 or 7 needs extra work: either reopen the pause menu that
            // was up when the canvas was hidden, or, with lives left in state 6, restart the
            // GameState and customer timers so the next update measures from now.
            if ((prevState == 6) || (prevState == 7)) {
              if (resumeOnShow) {
                paused = true;
                resumeOnShow = false;
              } else if ((GameState.lives != 0) && (prevState == 6)) {
                GameState.lastUpdateTime = System.currentTimeMillis();
                Customer.resetTimers(GameState.units, capturePrevTime);
              }
            }
            state = prevState;
            prevState = -1;
            // Restarting lastTime gives a resumed logo its full 1500 ms.
            if ((state == 0) || (state == 1))
              lastTime = System.currentTimeMillis();
          }
      }
    }
  }

  public final void paint(Graphics graphics)
  {
    render(graphics);
  }

  /**
   * Draws the current state over the 240x320 area, then the pause menu on top when paused.
   */
  public final void render(Graphics g)
  {
    UiPainter.setClip(0, 0, 240, 320, g);

    g.setFont(UiPainter.fonts[0]);

    switch (state)
    {
      case 5:
        MenuScreen.paintState(g);
        break;
      case 6:
        GameState.render(g);
        break;
      case 2:
        MenuScreen.drawBackground(g, 0);

        UiPainter.drawTextMenu(g, BSMidlet.resourcePaths[0], languageCursor, 3, -60);

        UiPainter.drawSoftKeyButtons(g, true, false);
        break;
      case 0:
      case 1:
      case 1111:
        {
          g.setColor(255, 255, 255);
          UiPainter.fillRect(0, 0, 240, 320, g);
          
          try {
            // The logo is reloaded on every paint; if loading fails, the exception is caught and
            // the screen stays white.
            if (state == 0) logoImage = Image.createImage("/logo/1.png");
            if (state == 1) logoImage = Image.createImage("/logo/2.png");
            if (state == 1111) logoImage = Image.createImage("/logo/3.png");
            if (logoImage != null)
              g.drawImage(logoImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
          } catch (Exception e) {
          }
        }
        break;
      case 3:
        MenuScreen.drawBackground(g, 0);

        Text.drawTextAt(g, 0, 120, 180, 33, UiPainter.paletteColors[0]);

        UiPainter.drawSoftKeyButtons(g, true, true);
        break;
      case 9:
        MenuScreen.drawBackground(g, 0);

        // The bar appears only after loadStrings has reported a nonzero percentage.
        if (progress > 0) {
          UiPainter.drawProgressBar(progress, 1, g);
        }
        break;
      case 8:
        MenuScreen.drawBackground(g, 0);
        UiPainter.drawDialogBox(200, 11, 30, 0, g, false);
        Text.drawTextAt(g, 156, 120, 170, 33, UiPainter.paletteColors[0]);
        Text.drawTextAt(g, 157, 120, 190, 33, UiPainter.paletteColors[0]);
        break;
      case 4:
        g.setColor(255, 255, 255);
        UiPainter.fillRect(0, 0, 240, 320, g);

        g.setColor(861503);
        UiPainter.fillRect(0, 0, 240, 0, g);

        UiPainter.drawScrollBars(g, 250);

        // backgrounds taller than the screen are centred vertically
        UiPainter.drawImage(10, 0, (UiPainter.images[10].getHeight() < 320) ? 0 : -scrollOffset, 0, g);

        switch (phase)
        {
          case 0:
            // Row phaseFrame of bounceTable supplies all of this frame's coordinates, so
            // phaseFrame must stay below its length while phase is 0.
            UiPainter.drawImageRegionById(93, GameDataTables.bounceTable[phaseFrame][0], GameDataTables.bounceTable[phaseFrame][1], GameDataTables.bounceTable[phaseFrame][2], GameDataTables.bounceTable[phaseFrame][3], 0, GameDataTables.bounceTable[phaseFrame][4], GameDataTables.bounceTable[phaseFrame][5], 0, g);
            break;

          case 1:
            // Phase 1 holds bounceTable's last row and loops five frames of stanceTable and
            // ladderTable, so each of those tables needs at least five rows.
            UiPainter.drawImageRegionById(93, GameDataTables.bounceTable[(GameDataTables.bounceTable.length - 1)][0], GameDataTables.bounceTable[(GameDataTables.bounceTable.length - 1)][1], GameDataTables.bounceTable[(GameDataTables.bounceTable.length - 1)][2], GameDataTables.bounceTable[(GameDataTables.bounceTable.length - 1)][3], 0, GameDataTables.bounceTable[(GameDataTables.bounceTable.length - 1)][4], GameDataTables.bounceTable[(GameDataTables.bounceTable.length - 1)][5], 0, g);

            UiPainter.drawImageRegionById(84, GameDataTables.stanceTable[(phaseFrame % 5)][0], GameDataTables.stanceTable[(phaseFrame % 5)][1], GameDataTables.stanceTable[(phaseFrame % 5)][2], GameDataTables.stanceTable[(phaseFrame % 5)][3], 0, 125, 191, 20, g);

            UiPainter.drawImageRegionById(94, GameDataTables.ladderTable[(phaseFrame % 5)][0], GameDataTables.ladderTable[(phaseFrame % 5)][1], GameDataTables.ladderTable[(phaseFrame % 5)][2], GameDataTables.ladderTable[(phaseFrame % 5)][3], 0, GameDataTables.ladderTable[(phaseFrame % 5)][4], GameDataTables.ladderTable[(phaseFrame % 5)][5], 20, g);

            break;
        }

        UiPainter.drawSoftKeyButtons(g, true, false);
    }

    if (paused)
    {
      MenuScreen.paintPauseMenu(g);
    }
  }

  public final void initTexts()
  {
    titles = new String[BSMidlet.resourcePaths[0].length][];
    hints = new String[BSMidlet.resourcePaths[0].length][];
    textFlags = new int[BSMidlet.resourcePaths[0].length][];

    // Loads the saved language's text if one was chosen, otherwise language 0's.
    if (language != -1)
    {
      loadStrings(language, false);
      return;
    }

    loadStrings(0, false);
  }

  // Reads a 16-bit little-endian text resource, skipping its 2-byte header.
  public static final String readString(String fileName)
  {
    String result = "";
    // Lookup goes through the String class; a missing file gives a null stream whose first read
    // throws, and the method then returns its fixed error text.
    InputStream inputStream = resourcePath.getClass().getResourceAsStream(fileName);
    try {
      inputStream.read();
      inputStream.read();
      StringBuffer sb = new StringBuffer();
      int rawByte;
      while ((rawByte = inputStream.read()) >= 0)
      {
        int code1 = rawByte;
        int code2 = inputStream.read();
        // Bytes come low first: the pair 0x41, 0x00 gives 'A'.
        sb.append((char)(code2 << 8 | code1));
      }
      inputStream.close();
      result = sb.toString();
    }
    catch (Exception err)
    {
      System.out.println(new StringBuffer().append("read string file  ").append(fileName).append("error").toString());
      result = "读取资源错误";
    }
    return result;
  }

  /**
   * Parses each resource file of a language into strings[languageToLoad], then splits strings 30
   * and 31 into titles and hints. lineTotal is fixed from the first load and used as the divisor for
   * progress later.
   */
  public final void loadStrings(int languageToLoad, boolean showProgress)
  {
    int lineCount = 0;
    progress = lineCount;
    try
    {
      for (int fileIndex = 1; fileIndex < BSMidlet.resourcePaths.length; fileIndex++)
      {
        int offset = 0;
        String retstr = readString(BSMidlet.resourcePaths[fileIndex][languageToLoad]);

        int hasMore = 1;

        // records look like "id:text;" followed by a line break
        while (hasMore != 0)
        {
          try
          {
            // A record whose id is not a number, or is 200 or more, throws and is skipped, but it
            // still counts toward lineCount.
            lineIndex = Integer.parseInt(retstr.substring(offset, retstr.indexOf(":", offset)));
            strings[languageToLoad][lineIndex] = retstr.substring(retstr.indexOf(":", offset) + 1, retstr.indexOf(";", offset));
          }
          catch (Exception ignored)
          {
          }

          lineCount++;
          if (showProgress)
          {
            // lineTotal is set after the first load, so this needs a load with showProgress false
            // to run first; while it is still -1, progress comes out negative.
            progress = lineCount * 100 / lineTotal;

            // With lineTotal 400, 200 lines give progress 50; a repaint is forced on each multiple
            // of 5, but only once text 16 of strings[language] exists.
            if ((showProgress) && (progress % 5 == 0) && (strings[language][16] != null)) {
              BSMidlet.canvas.repaint();
              BSMidlet.canvas.serviceRepaints();
            }
          }
          // The +3 skips ';' and the two-character line break: in "12:Play;\r\n13:Quit;" the ';'
          // at index 7 moves offset to 10, the start of 13.
          offset = retstr.indexOf(";", offset) + 3;

          // The loop ends when no ':' follows, so trailing text without one is ignored.
          hasMore = retstr.indexOf(":", offset) != -1 ? 1 : 0;
        }

        System.gc();
      }
    } catch (Exception ignored) {
    }

    // Record 31 is parsed with flags, so its lines starting with '<' fill textFlags for this
    // language.
    Utils.parseTextTable(titles, strings, 30, false, languageToLoad);
    Utils.parseTextTable(hints, strings, 31, true, languageToLoad);

    if (lineTotal == -1) {
      lineTotal = lineCount;
    }
    progress = 0;
  }

  /**
   * Nulls every text of one language so its strings can be collected before another language is
   * loaded.
   */
  public static final void clearStrings(int language)
  {
    for (int i = 0; i < strings[language].length; i++)
    {
      strings[language][i] = null;
    }

    System.gc();
  }

  public final void hideNotify()
  {
    pauseGame();
  }

  public final void showNotify()
  {
    resumeAudio();
  }

  /**
   * An open pause menu is closed and remembered in resumeOnShow. The current state is stored in
   * prevState unless the dialog is already up, so a second hide does not overwrite the return
   * state with 8.
   */
  public static final void pauseGame()
  {
    if (paused)
    {
      resumeOnShow = paused;
      paused = false;
    }
    if (state != 8)
    {
      prevState = state;
      state = 8;
    }
  }

  public final void resumeAudio()
  {
    startMusic();
  }

  /**
   * Calls UiPainter.loadImage(2) and does nothing else.
   */
  public static final void startMusic()
  {
    UiPainter.loadImage(2);
  }

  /**
   * Does nothing while soundMode is 0 or sound 0 is already playing, so state 3 keeps waiting in
   * those cases.
   */
  public static final void beginPlaying()
  {
    if ((soundMode == 1) && (!soundPlayer.isPlaying(0)))
    {
      soundPlayer.playSound((byte)0, 1);
      state = 4;
    }
  }

}
