/*
 * Builds the game canvas in the constructor, makes it the current screen and runs it on a new
 * thread, so the game loop starts before startApp is called. startApp and pauseApp pass through to
 * the canvas's showNotify and hideNotify and ignore any exception. quit saves scores before it
 * ends the MIDlet.
 */
package BS;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.ScoreStore;
import unnamed.SoundPlayer;

// Represents the running game.
public class BSMidlet extends MIDlet
{
	/**
	 * Row 0 holds one name. Rows 1 to 4 each list five files in the same language order: en, fr,
	 * es, it, de.
	 */
	public static final String[][] resourcePaths;

	public static final int[] variantCounts;

	public static boolean allLevelsOpen;

	public static int[] keyCodes;

	public static GameCanvas canvas;

	public static Display display;
	public static Thread gameThread;

	public static String version;

	public BSMidlet()
	{
		gameThread = null;
		version = new String(getAppProperty("MIDlet-Version"));

		canvas = new GameCanvas(this);
		display = Display.getDisplay(this);
		display.setCurrent(canvas);

		if (gameThread == null) {
			gameThread = new Thread(canvas);
			gameThread.start();
		}
	}

	public final void startApp()
	{
		try {
			canvas.showNotify();
		} catch (Exception e) {
		}
	}

	public final void pauseApp()
	{
		// Sound is stopped only in sound mode 1, and before the canvas is hidden.
		if (GameCanvas.soundMode == 1) {
			GameCanvas.soundPlayer.stopSound(SoundPlayer.currentSound, false);
		}

		try {
			canvas.hideNotify();
		} catch (Exception e) {
		}
	}

	public final void destroyApp(boolean b)
	{
	}

	public final void quit()
	{
		// destroyApp does nothing, so the record is written here before notifyDestroyed ends the
		// MIDlet.
		ScoreStore.saveRecord();
		notifyDestroyed();
	}

	static {
		resourcePaths = new String[][] {
			{ "English" },
			{
				"/res/com_en.txt",
				"/res/com_fr.txt",
				"/res/com_es.txt",
				"/res/com_it.txt",
				"/res/com_de.txt"
			},
			{
				"/res/popupStory_en.txt",
				"/res/popupStory_fr.txt",
				"/res/popupStory_es.txt",
				"/res/popupStory_it.txt",
				"/res/popupStory_de.txt"
			},
			{
				"/res/tuto_en.txt",
				"/res/tuto_fr.txt",
				"/res/tuto_es.txt",
				"/res/tuto_it.txt",
				"/res/tuto_de.txt"
			},
			{
				"/res/help_en.txt",
				"/res/help_fr.txt",
				"/res/help_es.txt",
				"/res/help_it.txt",
				"/res/help_de.txt"
			}
		};
		variantCounts = new int[] { 4, 3, 2, 3, 4, 4, 3, 5, 5, 4, 4 };
		allLevelsOpen = false;
		keyCodes = new int[] { 50, 52, 54, 51, 56, 53 };
		version = null;
	}
}
