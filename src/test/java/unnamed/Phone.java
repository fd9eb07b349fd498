package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game from its JAD in MicroEmulator's headless host, in this JVM, and presses its keys.
 * The emulator loads the game's classes in its own class loader (rewriting their resource reads), so
 * the game's statics are read and called by name: get("GameCanvas.state").
 */
final class Phone
{
  static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = 50, DOWN = 56, LEFT = 52, RIGHT = 54, FIRE = 53, NINE = 57;

  interface Condition { boolean holds(); }

  static ClassLoader game;

  /** Starts the MIDlet and waits for the screen the player first acts on (state 2 or 3). */
  static void start()
  {
    Headless.main(new String[] { "--rms", "memory", "--device", "org/microemu/device/large/device.xml",
        new File(System.getProperty("jad")).toURI().toString() });
    waitFor(() -> MIDletBridge.getCurrentMIDlet() != null && MIDletBridge.getCurrentMIDlet().getClass().getName().equals("BS.BSMidlet"), 20000);
    game = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    waitFor(() -> state() == 2 || state() == 3, 20000);
  }

  /** From a first start to the main menu: English, sound off, title screen. */
  static void toMainMenu()
  {
    start();
    press(FIRE);
    waitFor(() -> state() == 3, 10000);
    press(RIGHT_SOFT);
    waitFor(() -> state() == 4, 5000);
    press(FIRE);
    waitFor(() -> state() == 5 && i("MenuScreen.state") == 0, 5000);
  }

  static int state()
  {
    return i("GameCanvas.state");
  }

  /** Each key as the emulator hands it over, then two frames for the game to act on it. */
  static void press(int... keys)
  {
    for (int key : keys)
    {
      call("GameCanvas.canvas", "KEYPRESSED", key);
      sleep(200);
    }
  }

  /** A static field of the game, "Class.field"; "GameCanvas.canvas" is BSMidlet.canvas. */
  static Object get(String name)
  {
    try
    {
      return field(name).get(null);
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  static int i(String name)
  {
    return ((Number)get(name)).intValue();
  }

  static void set(String name, Object value)
  {
    try
    {
      field(name).set(null, value);
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  /** Calls a method on a static field's object, or a static method when target names a class. */
  static Object call(String target, String method, Object... args)
  {
    try
    {
      Object self = target.contains(".") ? get(target) : null;
      Class<?> type = self != null ? self.getClass() : type(target);
      for (Method m : type.getMethods())
        if (m.getName().equals(method) && m.getParameterCount() == args.length)
          return m.invoke(self, args);
      throw new AssertionError("no method " + method);
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  static Class<?> type(String simpleName) throws ClassNotFoundException
  {
    return game.loadClass(simpleName.equals("BSMidlet") ? "BS.BSMidlet" : "unnamed." + simpleName);
  }

  private static Field field(String name) throws Exception
  {
    if (name.equals("GameCanvas.canvas"))
      name = "BSMidlet.canvas";
    int dot = name.indexOf('.');
    return type(name.substring(0, dot)).getField(name.substring(dot + 1));
  }

  /**
   * Draws the current screen offscreen; a drawing exception fails the test. The game's own paint shares
   * CellRenderer's statics with this one, so a clash between the two is retried once.
   */
  static boolean render()
  {
    return render(Image.createImage(240, 320));
  }

  /** Draws the current screen over what the image already holds. */
  static boolean render(Image screen)
  {
    try
    {
      call("GameCanvas.canvas", "render", screen.getGraphics());
    }
    catch (AssertionError e)
    {
      sleep(30);
      call("GameCanvas.canvas", "render", screen.getGraphics());
    }
    return true;
  }

  /** A field of one of the game's objects (a customer, a staff piece). */
  static Object f(Object o, String name)
  {
    try { return o.getClass().getField(name).get(o); } catch (Exception e) { throw new AssertionError(e); }
  }

  static void waitFor(Condition condition, long millis)
  {
    long end = System.currentTimeMillis() + millis;
    while (!condition.holds())
    {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("timed out: state " + state() + ", menu " + i("MenuScreen.state") + ", mode " + i("GameState.mode"));
      sleep(40);
    }
  }

  static void sleep(long millis)
  {
    try { Thread.sleep(millis); } catch (InterruptedException e) { throw new AssertionError(e); }
  }
}
