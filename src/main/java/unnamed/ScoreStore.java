/*
 * Keeps per-level progress in a 92-byte buffer that every instance shares, and saves it as a
 * record in the RMS store opened by openStore. The constructor allocates the buffer and loads the
 * record whose id equals the record count. refreshUnlocks then works out the static unlocked and
 * cleared flags, the total and the stage from the fifteen big-endian level scores at offsets 28 to
 * 87. checkUnlock updates the same flags from the in-memory current level and score, and
 * isLevelAvailable reads them to gate levels 4 and 9. saveRecord writes the whole buffer back.
 */
package unnamed;

import BS.BSMidlet;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
    
	/**
	 * currentLevel and score are static, so every instance reads and writes the same values. The
	 * level indexes the 15-entry threshold tables, so it must stay within 0..14 for
	 * canUnlockNextLevel and canReachNextRank.
	 */
	private static int currentLevel = 0;
    private static int score = 0;
    public static byte stage = 1;
    
    /**
     * Indexed by level: reaching unlockScores[i] opens level i + 1. refreshUnlocks and checkUnlock
     * never read entry 14.
     */
    public static final int[] unlockScores = {
    		200, 400, 600, 1000, 1200, 1500, 1800, 2000, 2200, 2400, 3000, 3400, 3800, 4200, 4500};
    /**
     * Reaching rankScores[i] marks level i itself as cleared.
     */
    public static final int[] rankScores = {
    		400, 600, 1000, 1400, 1600, 2000, 2500, 2800, 3300, 3600, 4000, 4300, 4600, 4800, 5200};
    /**
     * Indexed by level / 5 in isLevelAvailable, giving the minimum number of cleared levels needed
     * in each group of five.
     */
    public static final int[] requiredCounts = { 1, 3, 0 };
    
    
    public int totalScore = 0;
    public static boolean[] levelUnlocked = {
        true, true, true, true, true, true, true, true, true, true, 
        true, true, true, true, true};
    public static boolean[] levelCleared = {
        true, true, true, true, true, true, true, true, true, true, 
        true, true, true, true, true};
    /**
     * 92 bytes hold the lead int at 0..3 and the level scores at 28..87. Only the first instance
     * to call ensureBuffer sizes the static buffer.
     */
    private int recordSize = 92;
    public static RecordStore store;
    public static byte[] buffer;
    
    public ScoreStore() {
        ensureBuffer();
        loadRecord();
    }
    
    public final int getCurrentLevel() {
        return currentLevel;
    }
    
    public final void setCurrentLevel(int newLevel) {
        currentLevel = newLevel;
    }
    
    public final int getScore() {
        return score;
    }
    
    public final void setScore(int newScore) {
        score = newScore;
    }
    
    /**
     * The masks stop each byte from sign-extending, so the bytes 0x00 0x00 0x01 0xF4 give 500
     * rather than a negative value.
     */
    public final int readInt(int p) {
        return ((buffer[p] << 24) & -16777216) | ((buffer[p + 1] << 16) & 16711680) | ((buffer[p + 2] << 8) & 65280) | (buffer[p + 3] & 255);
    }
    
    public final void writeInt(int p, int value) {
        buffer[p] = (byte) (value >> 24);
        buffer[p + 1] = (byte) (value >> 16);
        buffer[p + 2] = (byte) (value >> 8);
        buffer[p + 3] = (byte) value;
    }
    
    /**
     * Reads the same bytes as readInt(0), but it is static so that loadRecord can call it without
     * an instance.
     */
    public static final int readLeadInt() {
        return ((buffer[0] << 24) & -16777216) | ((buffer[1] << 16) & 16711680) | ((buffer[2] << 8) & 65280) | (buffer[3] & 255);
    }
    
    public final void writeLeadInt(int value) {
        buffer[0] = (byte) (value >> 24);
        buffer[1] = (byte) (value >> 16);
        buffer[2] = (byte) (value >> 8);
        buffer[3] = (byte) value;
    }
    
    public final void ensureBuffer() {
        if (buffer == null) {
            buffer = new byte[recordSize]; 
        }
    }
    
    private static void openStore() {
        try {
            store = RecordStore.openRecordStore("BEAUTY_RMS", true);
        } catch (Exception e) {
        }
    }
    
    public static final void closeStore() {
        try {
            store.closeRecordStore();
            store = null;
        } catch (Exception e) {
        }
    }

    /**
     * buffer must already be allocated. If the store is empty, getRecord fails, the exception is
     * swallowed and buffer keeps its previous bytes. Both language fields receive the same lead
     * int.
     */
    public static final void loadRecord() {
        openStore();
        if (store != null) {
            try {
                store.getRecord(store.getNumRecords(), buffer, 0);
                GameCanvas.language = readLeadInt();
                GameCanvas.languageCursor = readLeadInt();
            } catch (Exception e) {
            }
        }
        closeStore();
    }

    /**
     * The first save adds a record, and later saves overwrite the record whose id equals the
     * count, which is the one loadRecord reads. Any failure is swallowed, including a store that
     * did not open.
     */
    public static final void saveRecord() {
    	openStore();
        try {
            if (store.getNumRecords() < 1) {
                store.addRecord(buffer, 0, buffer.length);
            } else {
                store.setRecord(store.getNumRecords(), buffer, 0, buffer.length);
            }
        } catch (Exception e) {
        }
        closeStore();
    }
    
    /**
     * Example for level 0 with a stored score of 250: 250 >= 200 unlocks level 1, but 250 < 400
     * leaves level 0 not cleared. Unlike checkUnlock, this method can set flags back to false.
     * levelUnlocked[0] is never changed.
     */
    public final void refreshUnlocks() {
        for (int i = 0; i < 15; i++) {
            if (i < 14) {
                if (readInt(28 + (i * 4)) >= unlockScores[i]) {
                	levelUnlocked[i + 1] = true;
                } else {
                	levelUnlocked[i + 1] = false;
                }
            }
            if (readInt(28 + (i * 4)) >= rankScores[i]) {
            	levelCleared[i] = true; 
            } else {
            	levelCleared[i] = false; 
            }
        }
        // The stage depends on the levelCleared values computed in the loop above, so it must run
        // after that loop.
        recalcTotalScore();
        updateAllUnlocked();
    }
    
    public final void recalcTotalScore() {
        totalScore = 0;
        for (int i = 0; i < 15; i++) {
        	totalScore += readInt(28 + (i * 4));
        }
    }
    
    /**
     * stage becomes 2 only when levels 10 to 14 are all cleared; otherwise it is 1.
     */
    public final void updateAllUnlocked() {
        stage = 2;
        for (int i = 10; i <= 14; i++) {
            if (!levelCleared[i]) {
                stage = 1;
            }
        }
    }
    
    /**
     * Only ever sets flags to true, and only from the in-memory score of the current level. A
     * level above 14 changes nothing.
     */
    public final void checkUnlock() {
        if (getCurrentLevel() < 14 && getScore() >= unlockScores[getCurrentLevel()]) {
        	levelUnlocked[getCurrentLevel() + 1] = true;
        }
        if (getCurrentLevel() <= 14) {
            if (getScore() >= rankScores[getCurrentLevel()]) {
            	levelCleared[getCurrentLevel()] = true;
            }
            // Once stage is 2 it is not recomputed here, which holds because this method never
            // clears a flag.
            if (stage != 2) {
                updateAllUnlocked();
            }
        }
    }
    
    public final boolean canUnlockNextLevel() {
        if (getScore() >= unlockScores[getCurrentLevel()]) {
            return true;
        }
        return false;
    }
    
    public final boolean canReachNextRank() {
        if (getScore() >= rankScores[getCurrentLevel()]) {
            return true;
        }
        return false;
    }
    
    /**
     * For level 9 the loop counts cleared levels among 5..9. With only 5 and 6 cleared the count
     * is 2, below the required 3, so the method returns false unless BSMidlet.allLevelsOpen is
     * set. The i < 14 bound limits the group 10..14 to 10..13. level must be 0..14 so that level /
     * 5 indexes requiredCounts.
     */
    public static final boolean isLevelAvailable(int level) {
        int count = 0;
        
        for (int i = 5 * (level / 5); i < 5 * (level / 5) + 5 && i < 14; i++) {
            if (levelCleared[i]) {
                count++;
            }
        }
        // Only levels 4 and 9 are gated by the number of cleared levels in their group
        if (count < requiredCounts[level / 5] && (level == 4 || level == 9) && !BSMidlet.allLevelsOpen) {
            return false;
        }
        return true;
    }
}
