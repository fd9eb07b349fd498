/*
 * Loads and plays six MIDI resources through MMAPI Players cached in a static array indexed by
 * sound number, which also indexes SOUND_PATHS. playSound is the usual entry point: it releases
 * the sound recorded in currentSound, then loads the requested one if needed and starts it, so at
 * most one sound started this way stays loaded. stopSound, releaseSound and isPlaying each act on
 * a single slot and ignore empty ones.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer
{

    public static final Player[] players;
    /**
     * Index of the last sound loaded or played, or -1 before any; playSound releases it before
     * starting another.
     */
    public static byte currentSound;
    private static VolumeControl volume;
    private static final String[] SOUND_PATHS;

    static {
        SoundPlayer.currentSound = -1;
        SOUND_PATHS = new String[] { "/res/Theme.mid", "/res/Client-Impatient.mid", "/res/Bill.mid", "/res/End-Level.mid", "/res/Good.mid", "/res/Failure.mid" };
        players = new Player[6];
    }

    /**
     * Does nothing if the sound is already loaded. On failure the slot stays null, and a later
     * playSound on it plays nothing.
     */
    public final void loadSound(final byte index) {
        if (SoundPlayer.players[index] == null) {
            // Recorded before loading, so it names this sound even if creating the player fails.
            SoundPlayer.currentSound = index;
            try {
                final InputStream resourceAsStream = this.getClass().getResourceAsStream(SoundPlayer.SOUND_PATHS[index]);
                SoundPlayer.players[index] = Manager.createPlayer(resourceAsStream, "audio/midi");
                SoundPlayer.players[index].prefetch();
                SoundPlayer.players[index].realize();
                // The player is set to level 99 on VolumeControl's 0 to 100 scale once it has been
                // realized.
                this.setVolume(99, index);
            }
            catch (IOException ex) {
                System.out.println("error : loadSound() -- IOException");
            }
            catch (MediaException ex2) {
                System.out.println("error : loadSound() -- MediaException");
            }
        }
    }

    public final void playSound(final byte index, final int mode) {
        // Calling with the sound that is already current releases and reloads it, so it restarts
        // from the beginning.
        if (SoundPlayer.currentSound != -1) {
            this.releaseSound(SoundPlayer.currentSound);
        }
        SoundPlayer.currentSound = index;
        if (SoundPlayer.players[index] == null) {
            this.loadSound(index);
        }
        try {
            if (SoundPlayer.players[index] != null)
                SoundPlayer.players[index].start();
        }
        catch (MediaException ex) {
            System.out.println("error : playSound()");
        }
    }

    public final void stopSound(final byte index, final boolean reload) {
        if (SoundPlayer.players[index] != null) {
            try {
                SoundPlayer.players[index].stop();
            }
            catch (MediaException ex) {
                System.out.println("error : stopSound()");
            }
            // With reload, the closed player is replaced by a fresh one, which also makes this
            // index currentSound.
            if (reload) {
                SoundPlayer.players[index].close();
                SoundPlayer.players[index] = null;
                this.loadSound(index);
            }
        }
    }

    /**
     * Stops, closes and drops the player, so its next use loads the resource again.
     */
    public final void releaseSound(final byte index) {
        if (SoundPlayer.players[index] != null) {
            this.stopSound(index, false);
            SoundPlayer.players[index].close();
            SoundPlayer.players[index] = null;
            System.gc();
        }
    }

    public final void setVolume(final int level, final byte index) {
        (SoundPlayer.volume = (VolumeControl)SoundPlayer.players[index].getControl("VolumeControl")).setLevel(level);
    }

    /**
     * True only when the slot holds a player in the STARTED state; an empty slot reports false.
     */
    public final boolean isPlaying(final int index) {
        if (SoundPlayer.players[index] != null) {
            if (SoundPlayer.players[index].getState() == Player.STARTED) {
                return true;
            }
            return false;
        }
        else {
            return false;
        }
    }
}
