/*
 * Runs one play session as a static state machine that the canvas drives through update each tick,
 * render each frame and onKeyPressed for input, all switching on mode. Mode 0 loads resources step
 * by step in enterState, 1 counts a slide offset down, 2 shows the level brief, 3 waits two
 * seconds, 4 plays and 5 shows results. startLevel or startSurvivalMode must run first to reset
 * counters and set mode 0. In play, units arrive from eventTimes or a survival timer, and units[0]
 * is the one the keys control. Level 0 adds a scripted tutorial panel advanced by updateMenuAnim,
 * and GameCanvas.stagePanel messages pause play.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameState {

    /**
     * Copied from lastTime when the -6 key is pressed during play, just before MenuScreen.openPauseMenu is
     * called; nothing in this class reads it back.
     */
    public static long savedTime;
    /**
     * Four fill colours for renderHealthBar, used in order: shadow, bar body, wait counter line,
     * health line.
     */
    public static final int[] healthBarColors = {
        71728, 5602725, 1063008, 14548864
    };

    // -1 once the tutorial overlay has been dismissed
    public static int phase;
    public static boolean bonusShown;
    public static int stepIndex;

    /**
     * Indexes into the strings table of GameCanvas.language, one per tutorial step;
     * loadMenuItems reads stepTextIds[stepIndex]. Some ids repeat, so several steps show the same
     * panel text.
     */
    public static int[] stepTextIds;

    /**
     * Lines of the current tutorial panel after splitting; the last line is never drawn because
     * itemCount is set one below the array length.
     */
    public static String menuItems[];
    /**
     * Set outside this class; tutorial step 22 waits for it to become true, and enterState clears
     * it at loading step 100.
     */
    public static boolean tutorialDone;

    /**
     * Five counters shown as rows on the results screen; startLevel, startSurvivalMode and
     * advanceLevel zero them, and they are filled elsewhere.
     */
    public static int[] collected;
    /**
     * Screen phase that update, render and onKeyPressed all switch on: 0 loading, 1 slide-in, 2
     * brief, 3 countdown, 4 play, 5 results. Each change usually resets frameCount too.
     */
    public static int mode;
    /**
     * Checked near the top of update on the next tick: images are unloaded, GameCanvas.state
     * becomes 5 and the flag is cleared so this runs once.
     */
    public static boolean pendingExit;
    /**
     * Works like pendingExit but also sets MenuScreen.state to 14; completeLevel sets it when the
     * next level was already unlocked before this run.
     */
    public static boolean advancePending;

    /**
     * Number of eventTimes entries of the current level already turned into units; it grows only
     * when a spawn animation finishes, not when an event becomes due.
     */
    public static int eventIndex;
    /**
     * Row of speedTable used in survival; it also picks the stored best-score slot 16, 20 or 24
     * and the difficulty label on the results screen.
     */
    public static int difficulty;

    // Per level: low 24 bits are the spawn time in ms, the high byte is the kind of unit to place
    public static final int[][] eventTimes;
    // Per difficulty: base spawn interval, decrease per spawn, minimum interval
    public static final int[][] speedTable;

    /**
     * Index into eventTimes, StagePanel.levelDialogues, mapTable and the label tables; 0 is the
     * tutorial level and 14 the last, since completeLevel and advanceLevel never go past it.
     */
    public static int level;
    public static int score;
    /**
     * hudText is rebuilt only when score differs from lastScore, so the string is not reallocated
     * on frames where the score is unchanged.
     */
    public static int lastScore;
    public static String hudText;
    /**
     * Page of helpLines shown on the brief screen; up and down keys in mode 2 move it between 0
     * and a bound that depends on survival and cursorIndex.
     */
    private static int scrollPos;

    /**
     * Count of units placed through placeUnit; the newest unit is read back at unitCount - 1, and
     * key handling in play requires it to be above zero.
     */
    public static int unitCount;
    /**
     * Created with level + 1 slots at loading step 100. Index 0 is always the unit the player
     * controls; cycleToUnit rotates the array to change which one that is, and the HUD and all key
     * actions act on units[0] only.
     */
    public static Customer[] units;

    /**
     * True between startSurvivalMode and the next startLevel; it switches spawning from eventTimes
     * to the speedTable timer, changes the end condition and picks the survival layout of the
     * results screen.
     */
    public static boolean survival;
    /**
     * Time reference reused across modes: start of the two-second wait in mode 3, start of play
     * and then time of the last survival spawn in mode 4. Each closed message pushes it forward by
     * the pause length so timers skip the pause.
     */
    public static long phaseStart;

    /**
     * In play, false while level events remain to spawn and set true after the last one is placed,
     * after which an empty board ends the level; the start methods set it true before loading.
     */
    public static boolean allArrived;
    /**
     * Set by the confirm key on the results screen or by tutorial step 44; the next update in mode
     * 5 either completes the level or, in survival, requests exit.
     */
    public static boolean finishRequested;

    /**
     * Frames spent in the current mode; most mode changes reset it so render can reveal parts of a
     * screen one at a time.
     */
    public static int frameCount;
    /**
     * Spawn animation counter where 100 means idle. A spawn sets it to 0, update adds one on every
     * second play frame, and at 7 the unit is placed, so one spawn spans 14 play frames.
     */
    public static int animProgress;
    /**
     * Kind of the unit being spawned, -1 when none; update passes it to placeUnit when
     * animProgress reaches 7.
     */
    public static int pendingKind;

    /**
     * True while the player has picked up the active unit; direction keys then move the slot
     * selection instead of choosing another unit, and the soft keys change.
     */
    public static boolean holding;
    /**
     * Index of the selected slot row in mapTable[level]; it is also the target passed to
     * units[0].tryMoveTo and is compared with unit states, so slot indices and unit states share
     * one numbering here.
     */
    public static int selectedType;
    /**
     * Offset for the mode 1 slide, stepped from 0 down to -700 in steps of 20; only update reads
     * it in this class.
     */
    public static int scrollOffset;

    /**
     * True while a GameCanvas.stagePanel message overlay is shown; update then only waits for it to
     * finish, and onKeyPressed forwards every key to it.
     */
    public static boolean messageActive;
    /**
     * Units placed since loading; most normal levels open a message when it reaches a
     * level-specific count.
     */
    public static int placedCount;

    /**
     * Counts placeUnit calls, successful or not. In survival it shortens the spawn interval, and
     * on level 6 reaching 4 opens the second message.
     */
    public static int moveCount;
    /**
     * Lines of the level brief, split at loading step 14 from string 149 in survival or string 40
     * + level otherwise.
     */
    public static String[] helpLines;

    /**
     * Survival lives, drawn as icons in play; once they reach zero and stay there for three
     * seconds the run ends. Loading sets 3, and they are decreased elsewhere.
     */
    public static int lives;
    /**
     * Time of the last update that got past the message and exit checks; tutorial step 6 uses it
     * as the play start and the -6 key saves it.
     */
    public static long lastTime;

    /**
     * Results page for normal levels: 0 shows the tally, 1 shows the unlock outcome, and a confirm
     * on page 1 finishes the level.
     */
    public static int exitStage;

    /**
     * Position in StagePanel.levelDialogues[level] of the message text currently loaded into
     * GameCanvas.stagePanel.
     */
    public static int textIndex;
    /**
     * Holds the time a message opened; when the message closes update turns it into the pause
     * length in place.
     */
    public static long messageStart;
    /**
     * Scratch result of chooseTarget: index of the best candidate unit, -1 when none qualifies.
     */
    public static int nearestTarget;
    /**
     * Play time in ms, excluding message pauses; compared with the low 24 bits of eventTimes
     * entries to decide which events are due.
     */
    public static long elapsed;
    /**
     * Timestamp of the last elapsed update; it is reset after a message so the paused time is not
     * added to elapsed.
     */
    public static long lastUpdateTime;

    /**
     * These three brief-screen strings are built at loading step 0: unlock target, rank target and
     * the level label.
     */
    public static String titleText;
    public static String subtitleText;
    public static String headerText;

    /**
     * Last time the board still held units (or, in survival, lives remained); play ends three
     * seconds after it stops moving.
     */
    public static long idleStart;

    /**
     * Guards each message trigger so it fires once; it is cleared again only when a finished
     * message has another text queued.
     */
    public static boolean messagePlaying;
    /**
     * Set by confirm keys while the tutorial panel is up; updateMenuAnim consumes it to run the
     * current step's action and advance the step.
     */
    public static boolean needsRefresh;
    /**
     * firstVisible and lastVisible bound the route entries the HUD draws; renderHud recomputes
     * them every frame.
     */
    public static int firstVisible;
    public static int lastVisible;
    /**
     * Scratch result of selectNearestSlot, -1 when no slot qualifies.
     */
    public static int targetId;

    /**
     * Number of panel lines: initMenu uses 3 or 4 to size the opening box, then loadMenuItems sets
     * it to menuItems.length - 1 for drawing.
     */
    public static int itemCount;

    /**
     * The full height in pixels the tutorial box grows to; renderMenu uses
     * menuExpand as the rectangle height and menuWidthAnim as its width.
     */
    public static int menuHeight;
    /**
     * One row per panel line: icon id, icon centre x, icon centre y; rows for lines without an
     * icon tag stay zero.
     */
    public static int[][] menuLayout;
    /**
     * Current height of the tutorial box while it opens, rising to menuHeight.
     */
    public static int menuExpand;
    /**
     * Vertical centre of the tutorial box, placed so its lower half ends above the height read
     * from moveTable[0][3].
     */
    public static int menuTop;
    /**
     * Current box width, scaled from menuExpand so width reaches 240 at the moment the height
     * reaches menuHeight.
     */
    public static int menuWidthAnim;
    /**
     * Half the height of the text block, used to centre the lines about menuTop.
     */
    public static int menuHalfHeight;
    /**
     * Gap added between panel lines; being negative, consecutive lines are drawn two pixels closer
     * than lineHeight.
     */
    public static int menuSpacing;

    static {
        // Initial values; startLevel, startSurvivalMode and loading step 100 reset most of them
        // again for each run.
        savedTime = 0L;
        phase = 0;
        bonusShown = false;
        stepIndex = 0;
        stepTextIds = (new int[]{
            108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
            118, 119, 120, 121, 122, 123, 124, 118, 125, 126,
            127, 128, 129, 130, 131, 118, 132, 133, 134, 135,
            136, 118, 137, 138, 139, 140, 138, 141, 142, 143,
            144, 145, 146, 147, 148
        });
        tutorialDone = false;
        collected = new int[5];
        mode = 0;
        pendingExit = false;
        advancePending = false;
        eventIndex = 0;
        difficulty = 0;
        // Each row's length is the number of events the level spawns; a normal level opens its end
        // check only after eventIndex reaches that length.
        eventTimes = (new int[][]{
            {
                2000
            }, {
                2000, 40000
            }, {
                2000, 38000, 75000
            }, {
                2000, 33590432, 45000, 85000
            }, {
                33556432, 34000, 70000, 33638432, 120000
            }, {
                33556432, 18000, 68000, 33636432, 115000, 33676432
            }, {
                2000, 16808216, 33619432, 72000, 33666432, 50461648, 165000
            }, {
                16779216, 33569432, 33616432, 16855216, 110000, 128000, 33689432, 16977216
            }, {
                33556432, 16803216, 35000, 75000, 33661432, 16902216, 33714432, 16975216, 245000
            }, {
                16779216, 24000, 33609432, 68000, 50433648, 122000, 33711432, 193000, 33788432, 255000
            }, {
                16779216, 21000, 50000, 33624432, 16859216, 16897216, 155000, 33739432, 202000, 
                285000, 33854432
            }, {
                16779216, 33572432, 43000, 64000, 105000, 33669432, 50483648, 182000, 33780432, 17055216, 
                33844432, 17102216
            }, {
                33556432, 16792216, 38000, 33602432, 16879216, 117000, 16927216, 33734432, 33746432, 17047216, 
                17065216, 320000, 33894432
            }, {
                16779216, 10000, 16812216, 48000, 33652432, 33670432, 128000, 50506648, 16966216, 33813432, 
                33834432, 17087216, 320000, 33909432
            }, {
                16779216, 33562432, 28000, 16837216, 33626432, 115000, 145000, 50503648, 16962216, 33796432, 
                17051216, 33852432, 325000, 33886432, 17152216
            }
        });
        // Example for difficulty 0: the interval is max(40000 - 2000 * moveCount, 10000), so 30000
        // ms after five moves and the 10000 ms floor from fifteen moves on.
        speedTable = (new int[][]{
            {
                40000, 2000, 10000
            }, {
                41000, 3000, 8000
            }, {
                40000, 5000, 5000
            }
        });
        level = 0;
        score = 0;
        lastScore = 0;
        hudText = "$0";
        scrollPos = 0;
        unitCount = 0;
        survival = false;
        phaseStart = 0L;
        allArrived = false;
        finishRequested = false;
        frameCount = 0;
        animProgress = 100;
        pendingKind = -1;
        holding = false;
        selectedType = 1;
        scrollOffset = 0;
        messageActive = false;
        placedCount = 0;
        moveCount = 0;
        lives = 3;
        lastTime = 0L;
        exitStage = 0;
        textIndex = 0;
        messageStart = 0L;
        nearestTarget = -1;
        elapsed = 0L;
        lastUpdateTime = 0L;
        titleText = null;
        subtitleText = null;
        headerText = null;
        idleStart = 0L;
        messagePlaying = false;
        needsRefresh = false;
        firstVisible = 0;
        lastVisible = 0;
        targetId = -1;
        itemCount = 0;
        menuHeight = 0;
        menuTop = 0;
        menuHalfHeight = 0;
        menuSpacing = -2;
    }

    /**
     * Resets session counters for a normal level and sets mode 0 so the next update starts loading
     * at step 0; the units array is dropped and rebuilt at loading step 100 with level + 1 slots.
     */
    public static final void startLevel(int levelIndex) {
        level = levelIndex;
        for (int i = 0; i < collected.length; i++)
            collected[i] = 0;

        scrollOffset = 0;
        mode = 0;
        GameCanvas.progress = 0;
        menuExpand = 0;
        messagePlaying = false;
        messageActive = false;
        bonusShown = false;
        allArrived = true;
        holding = false;
        eventIndex = 0;
        score = 0;
        lastScore = 0;
        hudText = "$0";
        if (units != null) {
            for (int i = 0; i < units.length; i++)
                units[i] = null;

            units = null;
        }
        unitCount = 0;
        survival = false;
    }

    /**
     * Reuses the normal level pipeline for survival: difficulty * 5 + 4 maps difficulties 0, 1 and
     * 2 to levels 4, 9 and 14, so that level's board, tables and units array are used.
     */
    public static final void startSurvivalMode(int difficultyIndex) {
        moveCount = 0;
        difficulty = difficultyIndex;
        for (int i = 0; i < collected.length; i++)
            collected[i] = 0;

        scrollOffset = 0;
        mode = 0;
        GameCanvas.progress = 0;
        allArrived = true;
        holding = false;
        eventIndex = 0;
        moveCount = 0;
        score = 0;
        lastScore = 0;
        hudText = "$0";
        if (units != null) {
            for (int i = 0; i < units.length; i++)
                units[i] = null;

        }
        units = null;
        unitCount = 0;
        survival = true;
        level = difficultyIndex * 5 + 4;
    }

    /**
     * Advances one tick. Checks run in order: an open message blocks everything, then a pending
     * exit or advance ends the session before any mode logic, and only then does the mode switch
     * run; the tutorial panel animates last.
     */
    public static final void update(long currentTime) {
        if (messageActive) {
            // When the overlay closes, unit timers restart from now, the next queued text is
            // loaded if any, and the pause is added to phaseStart. Example: a message opened at
            // 10000 and closed at 13000 shifts phaseStart by 3000.
            if (GameCanvas.stagePanel.update()) {
                messageActive = false;
                Customer.resetTimers(units, currentTime);
                // messagePlaying is cleared only when another text exists, so after the last text
                // all message triggers stay blocked for the rest of the level.
                if (textIndex < StagePanel.levelDialogues[level].length - 1) {
                    textIndex++;
                    GameCanvas.stagePanel.startIntro(StagePanel.levelDialogues[level][textIndex]);
                    messagePlaying = false;
                }
                // Turns the stored start time into the pause length before it is added to
                // phaseStart.
                messageStart = currentTime - messageStart;
                phaseStart += messageStart;
                // Resetting this keeps the pause out of elapsed, so eventTimes spawns are not
                // brought forward by it.
                lastUpdateTime = currentTime;
            }
            return;
        }
        if (pendingExit) {
            unloadResources();
            // Images are unloaded before the state changes, and the flag is cleared so the exit
            // runs only once. The map's label is rebuilt, since this run may have raised its best.
            GameCanvas.state = 5;
            MenuScreen.refreshPageInfo();
            pendingExit = false;
            return;
        }
        if (advancePending) {
            unloadResources();
            GameCanvas.state = 5;
            MenuScreen.state = 14;
            MenuScreen.refreshPageInfo();
            advancePending = false;
            return;
        }
        lastTime = currentTime;
        switch (mode) {

        case 0:
            // One loading step per tick; progress grows by two after the step, so enterState sees
            // 0, 2, 4 and so on until step 100 switches to mode 1.
            enterState();
            GameCanvas.progress += 2;
            break;

        case 1:
            // On level 0 the slide waits until the tutorial panel is dismissed.
            if (level == 0 && phase != -1)
                break;
            // From 0 the offset reaches -700 after 35 ticks; the next tick starts the brief with
            // frameCount reset for its staggered reveal.
            if (scrollOffset > -700) {
                scrollOffset -= 20;
                break;
            }
            frameCount = 0;
            mode = 2;
            phaseStart = currentTime;
            break;

        case 2:
            frameCount++;
            break;

        case 3:
            // Play starts two seconds after leaving the brief, or on level 0 once the panel is
            // gone; elapsed restarts at zero and allArrived goes false so level events begin
            // spawning.
            if (level == 0 && phase != -1 || currentTime - phaseStart <= 2000L)
                break;
            phaseStart = currentTime;
            lastUpdateTime = currentTime;
            elapsed = 0L;
            mode = 4;
            allArrived = false;
            System.gc();
            break;

        case 4:
            // A held pick-up is dropped once units[0].leaving becomes true.
            if (holding && units[0] != null && units[0].leaving)
                holding = false;
            elapsed += currentTime - lastUpdateTime;
            lastUpdateTime = currentTime;
            // Units update before pieces attach and before updateLogic, so spawn and end checks
            // see this frame's unit state.
            Customer.updateAll(units, currentTime);
            Unit.attachPieces(Unit.pieces);
            updateLogic(currentTime);
            frameCount++;
            // Example: a spawn starting at frameCount 10 advances on frames 12, 14 and so on to
            // reach 7 at frame 24; the unit is then placed and the next event becomes current.
            if (animProgress != 100 && frameCount % 2 == 0) {
                animProgress++;
                if (animProgress >= 7) {
                    animProgress = 100;
                    placeUnit(pendingKind);
                    pendingKind = -1;
                    eventIndex++;
                    // After the last event of a normal level, allArrived opens the empty-board end
                    // check in updateLogic.
                    if (eventIndex >= eventTimes[level].length && !survival)
                        allArrived = true;
                }
            }
            if (score != lastScore) {
                hudText = (new StringBuffer("$")).append(score).toString();
                lastScore = score;
            }
            break;

        case 5:
            frameCount++;
            // At frame 20 of the results screen a sound plays once, only with sound mode 1;
            // bonusShown keeps it from repeating.
            if (frameCount == 20 && !bonusShown && GameCanvas.soundMode == 1) {
                GameCanvas.soundPlayer.playSound((byte) 3, 1);
                bonusShown = true;
            }
            // Normal levels finish through completeLevel; survival leaves through pendingExit on
            // the following tick.
            if (finishRequested) {
                if (!survival) {
                    completeLevel();
                    finishRequested = false;
                    break;
                }
                pendingExit = true;
            }
            break;

        default:
            break;
        }
        // The tutorial panel animates in every mode; updateMenuAnim itself returns at once during
        // loading.
        if (level == 0 && phase != -1)
            updateMenuAnim();
    }

    /**
     * Per-frame play rules. Survival spawns on a shrinking timer and ends three seconds after
     * lives run out; normal levels open scripted messages when placement or bonus counts reach
     * level-specific values, spawn units from eventTimes while allArrived is false, and end three
     * seconds after the board empties once all events are placed.
     */
    public static final void updateLogic(long currentTime) {
        if (survival) {
            // A spawn starts when the interval has passed since the last one, or two seconds after
            // the active slot empties; a spawn already animating blocks both.
            if (((currentTime >= phaseStart + Math.max(speedTable[difficulty][0] - speedTable[difficulty][1] * moveCount, speedTable[difficulty][2])) ||
                units[0] == null && (phaseStart + 2000L) < currentTime) && animProgress == 100) {
                phaseStart = currentTime;
                // Only the cell is chosen here; update places the unit when the animation
                // completes.
                pendingKind = Utils.nextRandom(4);
                animProgress = 0;
            }
            // While lives remain idleStart is kept current, so the three-second countdown starts
            // at the frame lives reach zero.
            if (lives > 0) {
                idleStart = currentTime;
                return;
            }
            if ((currentTime - idleStart) > 3000L) {
                mode = 5;
                frameCount = 0;
                // Score and level are handed to GameCanvas.scoreStore first; the best-score check below
                // reads the score back from it.
                GameCanvas.scoreStore.setScore(score);
                GameCanvas.scoreStore.setCurrentLevel(level);
                // Best survival scores per difficulty live at offsets 16, 20 and 24; an equal
                // score is written again.
                switch (difficulty) {

                case 0:
                    if (GameCanvas.scoreStore.getScore() >= GameCanvas.scoreStore.readInt(16))
                        GameCanvas.scoreStore.writeInt(16, GameCanvas.scoreStore.getScore());
                    break;

                case 1:
                    if (GameCanvas.scoreStore.getScore() >= GameCanvas.scoreStore.readInt(20))
                        GameCanvas.scoreStore.writeInt(20, GameCanvas.scoreStore.getScore());
                    break;

                case 2:
                    if (GameCanvas.scoreStore.getScore() >= GameCanvas.scoreStore.readInt(24))
                        GameCanvas.scoreStore.writeInt(24, GameCanvas.scoreStore.getScore());
                    break;

                default:
                    break;
                }
                // The record is saved whether or not a new best was written.
                ScoreStore.saveRecord();
                return;
            }
        } else {
            // Each case opens a message once; the counts are placed units (placedCount) or bonuses
            // (Customer.bonusCount), and the overlay is given the kind and mode recorded for the
            // newest unit or bonus.
            switch (level) {
                case 1:
                case 2:
                    if (!messagePlaying && placedCount == 1) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    break;

                case 3:
                case 14:
                    if (!messagePlaying && textIndex == 0 && Customer.bonusCount == 1) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.bonusKind, Customer.bonusMode);
                    }
                    // Level 14's second text opens once all events are placed, slot 1 of units is
                    // empty and the active unit is in state 8; it loads text 1 first if needed.
                    if (!messagePlaying && level == 14 && allArrived && units[1] == null && units[0].state == 8) {
                        if (textIndex != 1) {
                            textIndex = 1;
                            GameCanvas.stagePanel.startIntro(StagePanel.levelDialogues[level][textIndex]);
                        }
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.bonusKind, Customer.bonusMode);
                    }
                    break;

                case 4:
                case 7:
                    if (!messagePlaying && placedCount == 4) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    break;

                case 5:
                case 9:
                    if (!messagePlaying && placedCount == 5) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    break;

                case 6:
                    if (!messagePlaying && textIndex == 0 && placedCount == 2) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    // Level 6's second text triggers after four placeUnit calls and, unlike the
                    // others, opens without calling considerNearest.
                    if (!messagePlaying && moveCount == 4) {
                        if (textIndex != 1) {
                            textIndex = 1;
                            GameCanvas.stagePanel.startIntro(StagePanel.levelDialogues[level][textIndex]);
                        }
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                    }
                    break;

                case 8:
                    if (!messagePlaying && placedCount == 6) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    break;

                case 10:
                    if (!messagePlaying && placedCount == 3) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    break;

                case 11:
                    if (!messagePlaying && placedCount == 7) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    break;

                case 12:
                    if (!messagePlaying && Customer.bonusCount == 5) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.bonusKind, Customer.bonusMode);
                    }
                    break;

                case 13:
                    if (!messagePlaying && placedCount == 8) {
                        messagePlaying = true;
                        messageActive = true;
                        messageStart = currentTime;
                        GameCanvas.stagePanel.setPortrait(Customer.lastPlacedKind, Customer.lastPlacedMode);
                    }
                    break;

                default:
                    break;
            }
            // While events remain, every entry from eventIndex on whose time has passed claims the
            // spawn; with several due at once the later one in the row wins, and eventIndex
            // advances only when the animation ends.
            if (!allArrived) {
                if ((level != 0 || phase == -1) && animProgress == 100) {
                    // Example: an entry (1 << 24) + 5000 becomes due when elapsed reaches 5000 and
                    // sets pendingKind to 1.
                    for (int index = eventIndex; index < eventTimes[level].length; index++)
                        if (elapsed >= (eventTimes[level][index] & 0xffffff)) {
                            pendingKind = ((eventTimes[level][index] & 0xff000000) >> 24);
                            animProgress = 0;
                        }
                    return;
                }
            } else if (allSlotsEmpty()) {
                if ((level != 0 || phase == -1) && (currentTime - idleStart) > 3000L) {
                    mode = 5;
                    GameCanvas.scoreStore.setScore(score);
                    GameCanvas.scoreStore.setCurrentLevel(level);
                    frameCount = 0;
                    return;
                }
            } else {
                // idleStart tracks the last frame that still had units on the board.
                idleStart = currentTime;
            }
        }
    }

    /**
     * Adds a unit of the given kind when a free cell slot exists and the array accepts it.
     * moveCount grows even on failure. The new unit is read back at unitCount - 1, started with
     * tryMoveTo(0, 0), and its kind and mode are stored in Customer.lastPlacedKind and
     * lastPlacedMode for the message triggers. Returns false when either check fails.
     */
    public static final boolean placeUnit(int kind) {
        moveCount++;
        if (hasFreeSlot() && Utils.addItem(units, new Customer(kind, -1, -1, 0, 0))) {
            unitCount++;
            units[unitCount - 1].tryMoveTo(0, 0);
            placedCount++;
            Customer.lastPlacedKind = units[unitCount - 1].kind;
            Customer.lastPlacedMode = units[unitCount - 1].mode;
            return true;
        }
        return false;
    }

    /**
     * True when every entry of units is null; it reads units.length, so it needs the array created
     * at loading step 100.
     */
    public static final boolean allSlotsEmpty() {
        for (int i = 0; i < units.length; i++)
            if (units[i] != null)
                return false;

        return true;
    }

    /**
     * Looks for an entry of LevelView.cellSlots[0] that exists but is not visible; null entries
     * never count as free.
     */
    public static final boolean hasFreeSlot() {
        for (int i = 0; i < LevelView.cellSlots[0].length; i++)
            if (LevelView.cellSlots[0][i] != null && !LevelView.cellSlots[0][i].visible)
                return true;

        return false;
    }

    /**
     * Handles one key. Tutorial-wide checks run first, then an open message captures the key, and
     * otherwise the current mode decides; modes 1 and 3 ignore keys.
     */
    public static final void onKeyPressed(int key) {
        // Key 9 finishes a career level immediately, once it has loaded
        if (key == 57 && mode != 0 && !survival) {
            advancePending = false;
            exitStage = 0;
            frameCount = 0;
            mode = 5;
            score = 500000000;
            GameCanvas.scoreStore.setScore(score);
            GameCanvas.scoreStore.setCurrentLevel(level);
            for (int i = 0; i < level + 1; i++) {
                placeUnit(0);
            }
        }
        // A message overlay takes every key, so nothing below runs while it is open.
        if (messageActive) {
            GameCanvas.stagePanel.keyPressed(key);
            return;
        }
        // Confirm keys flag the tutorial step to advance, but not during loading: -5, KEY_NUM5
        // (53), and -6 only when stepIndex is outside 2 to 6 and UiPainter.isInPlay returns
        // false.
        if ((key == -6 && (stepIndex < 2 || stepIndex > 6) && !UiPainter.isInPlay(stepIndex) || key == -5 || key == 53) && phase != -1 && mode != 0)
            needsRefresh = true;
        // The -7 key on step 1 dismisses the tutorial panel for good; with cursorIndex 1 the board
        // is loaded again.
        if (key == -7 && stepIndex == 1 && phase != -1) {
            phase = -1;
            if (GameDataTables.cursorIndex == 1) {
                LevelView.loadLevel(level);
            }
        }
        switch (mode) {
        case 1:
            return;

        case 2:
            // On the brief screen confirm moves to the two-second wait; up and down page through
            // helpLines.
            switch (key) {
            case -6:
            case -5:
            case 53:
                if (level == 0 && phase != -1)
                    break;
                mode = 3;
                // onKeyPressed gets no tick time, so the wait is timed from
                // System.currentTimeMillis here.
                phaseStart = System.currentTimeMillis();
                break;

            case -2:
            case 56:
                if (!survival) {
                    // Example: with 11 lines the bound is (11 - 2) / 4 = 2, so pages 0 to 2 are
                    // reachable. Survival divides length - 1 by 4 or 6, the page sizes render
                    // passes for each cursorIndex.
                    if (scrollPos < (helpLines.length - 2) / 4)
                        scrollPos++;
                } else if (GameDataTables.cursorIndex == 2 || GameDataTables.cursorIndex == 3) {
                    if (scrollPos < (helpLines.length - 1) / 4)
                        scrollPos++;
                } else if (scrollPos < (helpLines.length - 1) / 6) {
                    scrollPos++;
                }
                break;

            case -1:
            case 50:
                if (scrollPos > 0)
                    scrollPos--;
                break;

            default:
                break;
            }
            return;

        case 3:
            return;

        // During play: -7 drops a held unit, -6 saves the time and calls MenuScreen.openPauseMenu, confirm
        // picks up or places the active unit, and directions either cycle units or move the slot
        // selection.
        case 4:
            switch (key) {
            case -7:
                if (unitCount > 0 && (level != 0 || phase == -1) && holding) {
                    holding = false;
                }
                break;

            case -6:
                savedTime = lastTime;
                MenuScreen.openPauseMenu();
                break;

            case -5:
            case 53:
                if (!allSlotsEmpty()) {
                    // In the tutorial, confirm works only on scripted steps: pick-up steps set
                    // holding, and placing steps accept only the slot the step expects (2, 3, 4,
                    // 5, 6 or 8).
                    if (level == 0 && phase != -1) {
                        switch (stepIndex) {
                        case 10:
                        case 17:
                        case 25:
                        case 31:
                        case 34:
                        case 37:
                            holding = true;
                            updateSelectedType();
                            break;

                        case 14:
                            if (selectedType == 2 && units[0].tryMoveTo(selectedType, 0))
                                holding = false;
                            break;

                        case 18:
                            if (selectedType == 3 && units[0].tryMoveTo(selectedType, 0))
                                holding = false;
                            break;

                        case 26:
                            if (selectedType == 4 && units[0].tryMoveTo(selectedType, 0))
                                holding = false;
                            break;

                        case 32:
                            if (selectedType == 5 && units[0].tryMoveTo(selectedType, 0))
                                holding = false;
                            break;

                        case 35:
                            if (selectedType == 6 && units[0].tryMoveTo(selectedType, 0))
                                holding = false;
                            break;

                        case 40:
                            if (selectedType == 8 && units[0].tryMoveTo(selectedType, 0))
                                holding = false;
                            break;

                        default:
                            break;
                        }
                    } else if (unitCount > 0 && units[0] != null && !units[0].busy && !units[0].leaving) {
                        if (!holding) {
                            holding = true;
                            updateSelectedType();
                        } else if (units[0].tryMoveTo(selectedType, 0)) {
                            holding = false;
                        }
                    }
                }
                break;

            case -4:
            case 54:
                // Directions stay locked on level 0 until the panel is gone or step 13 is passed,
                // and need at least one placed unit.
                if ((level != 0 || phase == -1 || stepIndex > 12) && unitCount > 0) {
                    if (!holding) {
                        chooseTarget(-4);
                    } else {
                        selectNearestSlot(-4);
                    }
                }
                break;

            case -3:
            case 52:
                if ((level != 0 || phase == -1 || stepIndex > 12) && unitCount > 0) {
                    if (!holding) {
                        chooseTarget(-3);
                    } else {
                        selectNearestSlot(-3);
                    }
                }
                break;

            case -2:
            case 56:
                if ((level != 0 || phase == -1 || stepIndex > 12) && unitCount > 0) {
                    if (!holding) {
                        chooseTarget(-2);
                    } else {
                        selectNearestSlot(-2);
                    }
                }
                break;

            case -1:
            case 50:
                if ((level != 0 || phase == -1 || stepIndex > 12) && unitCount > 0) {
                    if (!holding) {
                        chooseTarget(-1);
                    } else {
                        selectNearestSlot(-1);
                    }
                }
                break;

            default:
                break;
            }
            return;

        case 5:
            // The results screen ignores keys for its first 20 frames, the same point at which its
            // soft keys appear.
            if (frameCount > 20 && (level != 0 || phase == -1) && (key == -5 || key == 53 || key == -6)) {
                if (!survival) {
                    // The first confirm turns to page 1 and clears the message flags; the second
                    // sets finishRequested for update to act on.
                    if (exitStage == 0) {
                        exitStage = 1;
                        frameCount = 0;
                        messagePlaying = false;
                        messageActive = false;
                        return;
                    }
                    finishRequested = true;
                    messagePlaying = false;
                    messageActive = false;
                    return;
                }
                // Survival results have one page, so confirm finishes at once.
                finishRequested = true;
            }
            break;

        default:
            break;
        }
    }

    /**
     * Draws the current mode on a 240 by 320 screen, then any message overlay and the tutorial
     * panel on top, in that order.
     */
    public static final void render(Graphics g) {
        switch (mode) {
        default:
            break;

        case 0:
            // Loading screen: a flat fill and UiPainter.drawProgressBar fed with
            // GameCanvas.progress, which runs from 0 to 100.
            g.setColor(1391204);
            UiPainter.fillRect(0, 0, 240, 320, g);
            UiPainter.drawProgressBar(GameCanvas.progress, 1, g);
            break;

        case 1:
            g.setColor(MenuScreen.palette[MenuScreen.subSelection]);
            UiPainter.fillRect(0, 0, 240, 320, g);
            LevelView.renderLevel(level, g, units, 0);
            g.setColor(MenuScreen.palette[MenuScreen.subSelection]);
            break;

        case 2:
            g.setColor(MenuScreen.palette[MenuScreen.subSelection]);
            UiPainter.fillRect(0, 0, 240, 320, g);
            LevelView.renderLevel(level, g, units, 0);
            UiPainter.drawDialogBox(230, MenuScreen.subMenuItems[0][MenuScreen.subSelection], 0, 92, g, false);
            if (!survival) {
                // Parts of the brief appear three frames apart: header after 3, help page after 6,
                // unlock target after 9, rank target after 12.
                if (stepIndex == 43 || stepIndex == 44 || stepIndex == 2 || stepIndex == 3 || stepIndex == 4) {
                    if (frameCount > 3)
                        Text.drawString(g, headerText, 120, 40, 17, UiPainter.paletteColors[6]);
                    if (frameCount > 6)
                        UiPainter.drawPagedTextMenu(
                            scrollPos,
                            helpLines,
                            -2,
                            22,
                            g,
                            false,
                            4,
                            205,
                            72,
                            172,
                            false);
                    if (frameCount > 9)
                        Text.drawString(g, titleText, 120, 180, 17, UiPainter.paletteColors[6]);
                    if (frameCount > 12)
                        Text.drawString(g, subtitleText, 120, 203, 17, UiPainter.paletteColors[6]);
                } else {
                    if (frameCount > 3)
                        Text.drawString(g, headerText, 120, 40, 17, UiPainter.paletteColors[6]);
                    if (frameCount > 6)
                        UiPainter.drawPagedTextMenu(
                            scrollPos,
                            helpLines,
                            -2,
                            22,
                            g,
                            false,
                            4,
                            205,
                            72,
                            172,
                            false);
                    if (frameCount > 9)
                        Text.drawString(g, titleText, 120, 180, 17, UiPainter.paletteColors[6]);
                    if (frameCount > 12)
                        Text.drawString(g, subtitleText, 120, 203, 17, UiPainter.paletteColors[6]);
                }
            } else if (frameCount > 3) {
                // Survival shows 4 help lines per page for cursorIndex 2 or 3 and 6 otherwise,
                // matching the page bounds in onKeyPressed.
                if (GameDataTables.cursorIndex == 2 || GameDataTables.cursorIndex == 3)
                    UiPainter.drawPagedTextMenu(
                        scrollPos,
                        helpLines,
                        2,
                        0,
                        g,
                        false,
                        4,
                        205,
                        60,
                        220,
                        false);
                else
                    UiPainter.drawPagedTextMenu(
                        scrollPos,
                        helpLines,
                        2,
                        0,
                        g,
                        false,
                        6,
                        205,
                        60,
                        220,
                        false);
            }
            UiPainter.drawSoftKeyButtons(g, true, false);
            break;

        case 3:
            g.setColor(MenuScreen.palette[MenuScreen.subSelection]);
            UiPainter.fillRect(0, 0, 240, 320, g);
            LevelView.renderLevel(level, g, units, 0);
            break;

        case 4:
            g.setColor(MenuScreen.palette[MenuScreen.subSelection]);
            UiPainter.fillRect(0, 0, 240, 320, g);
            LevelView.renderLevel(level, g, units, 0);
            // The HUD and the score are hidden while paused or while a message is up; the survival
            // lives row below is drawn either way.
            if (!GameCanvas.paused && !messageActive) {
                renderHud(g);
                Text.drawString(g, hudText, 1, 0, 20, UiPainter.paletteColors[6]);
                // The bottom-left image is drawn in every branch; only the soft key pair depends
                // on whether a unit is held.
                if (level != 0 || phase == -1) {
                    if (!allSlotsEmpty()) {
                        if (holding) {
                            UiPainter.drawSoftKeyButtons(g, false, true);
                            UiPainter.drawImageRegionById(
                                8,
                                GameDataTables.moveTable[27][0],
                                GameDataTables.moveTable[27][1],
                                GameDataTables.moveTable[27][2],
                                GameDataTables.moveTable[27][3],
                                0,
                                10,
                                310,
                                3,
                                g);
                        } else {
                            UiPainter.drawSoftKeyButtons(g, false, false);
                            UiPainter.drawImageRegionById(
                                8,
                                GameDataTables.moveTable[27][0],
                                GameDataTables.moveTable[27][1],
                                GameDataTables.moveTable[27][2],
                                GameDataTables.moveTable[27][3],
                                0,
                                10,
                                310,
                                3,
                                g);
                        }
                    } else {
                        UiPainter.drawImageRegionById(
                            8,
                            GameDataTables.moveTable[27][0],
                            GameDataTables.moveTable[27][1],
                            GameDataTables.moveTable[27][2],
                            GameDataTables.moveTable[27][3],
                            0,
                            10,
                            310,
                            3,
                            g);
                    }
                }
                if (level == 0 && phase != -1)
                    UiPainter.drawImageRegionById(
                        8,
                        GameDataTables.moveTable[27][0],
                        GameDataTables.moveTable[27][1],
                        GameDataTables.moveTable[27][2],
                        GameDataTables.moveTable[27][3],
                        0,
                        10,
                        310,
                        3,
                        g);
            }
            // Each life icon cycles through three 9-pixel frames of image 85 using
            // GameCanvas.frameCount; positions come from pathTable with x mirrored from the right
            // edge.
            if (survival)
                for (int i = 0; i < lives; i++)
                    UiPainter.drawImageRegionById(
                        85,
                        9 * (2 - GameCanvas.frameCount % 3),
                        0,
                        9,
                        10,
                        0,
                        240 - GameDataTables.pathTable[i][0],
                        GameDataTables.pathTable[i][1],
                        24,
                        g);

            break;

        case 5:
            g.setColor(MenuScreen.palette[MenuScreen.subSelection]);
            UiPainter.fillRect(0, 0, 240, 320, g);
            // The dialog box gets its last flag set on the second page.
            if (exitStage == 0) {
                UiPainter.drawDialogBox(230, 9, 0, 87, g, false);
            } else {
                UiPainter.drawDialogBox(230, 9, 0, 87, g, true);
            }
            if (!survival) {
                if (exitStage == 0) {
                    if (frameCount > 2) {
                        if (GameCanvas.language == 1)
                            Text.drawString(
                                g,
                                (new StringBuffer())
                                    .append(GameCanvas.strings[GameCanvas.language][150])
                                    .append(" : ")
                                    .append(MenuScreen.numberLabels[level])
                                    .toString(),
                                120,
                                40,
                                17,
                                UiPainter.paletteColors[6]);
                        else
                            Text.drawString(
                                g,
                                (new StringBuffer())
                                    .append(GameCanvas.strings[GameCanvas.language][150])
                                    .append(": ")
                                    .append(MenuScreen.numberLabels[level])
                                    .toString(),
                                120,
                                40,
                                17,
                                UiPainter.paletteColors[6]);
                    }
                    // Rows appear one per frame from frame 7: row i shows when frameCount - 6
                    // exceeds i. Each indexTable entry packs four byte fields that become the four
                    // region arguments, highest byte first.
                    for (int i = 0; i < collected.length && frameCount - 6 > i; i++) {
                        int v = GameDataTables.indexTable[i][0];
                        UiPainter.drawImageRegionById(
                            77,
                            (v & 0xff000000) >> 24,
                            (v & 0xff0000) >> 16,
                            (v & 0xff00) >> 8,
                            v & 0xff,
                            0,
                            43,
                            100 + 20 * i,
                            3,
                            g);
                        Text.drawString(
                            g,
                            (new StringBuffer()).append("   X ").append(collected[i]).toString(),
                            43,
                            100 + 20 * i - UiPainter.lineHeight / 2,
                            20,
                            UiPainter.paletteColors[6]);
                    }

                    // From frame 15 page one shows the level label with an extra text for
                    // cursorIndex 1 to 3, or string 151 for cursorIndex 0; an image follows at
                    // frame 17 and the score at frame 20.
                    if (frameCount > 15)
                        if (GameDataTables.cursorIndex == 1 || GameDataTables.cursorIndex == 3 || GameDataTables.cursorIndex == 2) {
                            Text.drawTextAt(g, 4, 150, 100, 33, UiPainter.paletteColors[6]);
                            Text.drawString(
                                g,
                                (new StringBuffer())
                                    .append(GameCanvas.strings[GameCanvas.language][150])
                                    .append(" ")
                                    .append(MenuScreen.numberLabels[level])
                                    .toString(),
                                150,
                                65,
                                33,
                                UiPainter.paletteColors[6]);
                        } else if (GameDataTables.cursorIndex == 0) {
                            Text.drawString(
                                g,
                                (new StringBuffer())
                                    .append(GameCanvas.strings[GameCanvas.language][151])
                                    .append(" ")
                                    .append(MenuScreen.numberLabels[level])
                                    .toString(),
                                150,
                                GameDataTables.weightTable[1],
                                33,
                                UiPainter.paletteColors[6]);
                        }
                    if (frameCount > 17)
                        UiPainter.drawImageRegionById(
                            9,
                            GameDataTables.moveTable[18][4],
                            GameDataTables.moveTable[18][5],
                            GameDataTables.moveTable[18][6],
                            GameDataTables.moveTable[18][7],
                            0,
                            150,
                            GameDataTables.weightTable[0],
                            3,
                            g);
                    if (frameCount > 20)
                        Text.drawString(
                            g,
                            (new StringBuffer()).append("$").append(GameCanvas.scoreStore.getScore()).toString(),
                            150,
                            160,
                            17,
                            UiPainter.paletteColors[6]);
                } else if (GameCanvas.scoreStore.canUnlockNextLevel()) {
                    if (frameCount > 5)
                        Text.drawTextAt(g, 26, 120, 40 + UiPainter.lineHeight, 17, UiPainter.paletteColors[6]);
                    if (frameCount > 3)
                        Text.drawString(
                            g,
                            (new StringBuffer())
                                .append(GameCanvas.strings[GameCanvas.language][150])
                                .append(" ")
                                .append(MenuScreen.numberLabels[level])
                                .append(" ")
                                .append(GameCanvas.strings[GameCanvas.language][24])
                                .toString(),
                            120,
                            40,
                            17,
                            UiPainter.paletteColors[6]);
                    if (frameCount > 8)
                        if (GameCanvas.scoreStore.canReachNextRank())
                            Text.drawTextAt(g, 29, 120, 130, 33, UiPainter.paletteColors[6]);
                        else
                            Text.drawTextAt(g, 153, 120, 130, 33, UiPainter.paletteColors[6]);
                } else {
                    if (frameCount > 3)
                        Text.drawString(
                            g,
                            (new StringBuffer())
                                .append(GameCanvas.strings[GameCanvas.language][150])
                                .append(" ")
                                .append(MenuScreen.numberLabels[level])
                                .append(" ")
                                .append(GameCanvas.strings[GameCanvas.language][25])
                                .toString(),
                            120,
                            40,
                            17,
                            UiPainter.paletteColors[6]);
                    if (frameCount > 5)
                        Text.drawTextAt(g, 27, 120, 55, 17, UiPainter.paletteColors[6]);
                }
            } else {
                // Survival results: a new-best line appears when the score matches or beats the
                // stored best for the difficulty, followed by the same item tally and the
                // difficulty label.
                Text.drawTextAt(g, 10, 120, 40, 17, UiPainter.paletteColors[6]);
                switch (difficulty) {
                case 0:
                    if (GameCanvas.scoreStore.getScore() >= GameCanvas.scoreStore.readInt(16))
                        Text.drawTextAt(g, 152, 120, 85, 33, UiPainter.paletteColors[6]);
                    break;

                case 1:
                    if (GameCanvas.scoreStore.getScore() >= GameCanvas.scoreStore.readInt(20))
                        Text.drawTextAt(g, 152, 120, 85, 33, UiPainter.paletteColors[6]);
                    break;

                case 2:
                    if (GameCanvas.scoreStore.getScore() >= GameCanvas.scoreStore.readInt(24))
                        Text.drawTextAt(g, 152, 120, 85, 33, UiPainter.paletteColors[6]);
                    break;

                default:
                    break;
                }
                for (int i = 0; i < collected.length && frameCount - 6 > i; i++) {
                    int v = GameDataTables.indexTable[i][0];
                    UiPainter.drawImageRegionById(
                        77,
                        (v & 0xff000000) >> 24,
                        (v & 0xff0000) >> 16,
                        (v & 0xff00) >> 8,
                        v & 0xff,
                        0,
                        43,
                        100 + 20 * i,
                        3,
                        g);
                    Text.drawString(
                        g,
                        (new StringBuffer()).append("   X ").append(collected[i]).toString(),
                        43,
                        100 + 20 * i - UiPainter.lineHeight / 2,
                        20,
                        UiPainter.paletteColors[6]);
                }

                if (frameCount > 15) {
                    Text.drawString(
                        g,
                        GameCanvas.strings[GameCanvas.language][150],
                        150,
                        GameDataTables.weightTable[1],
                        33,
                        UiPainter.paletteColors[6]);
                    switch (difficulty) {
                    case 0:
                        Text.drawString(
                            g,
                            GameCanvas.strings[GameCanvas.language][18],
                            150,
                            GameDataTables.weightTable[2],
                            33,
                            UiPainter.paletteColors[6]);
                        break;

                    case 1:
                        Text.drawString(
                            g,
                            GameCanvas.strings[GameCanvas.language][19],
                            150,
                            GameDataTables.weightTable[2],
                            33,
                            UiPainter.paletteColors[6]);
                        break;

                    case 2:
                        Text.drawString(
                            g,
                            GameCanvas.strings[GameCanvas.language][20],
                            150,
                            GameDataTables.weightTable[2],
                            33,
                            UiPainter.paletteColors[6]);
                        break;

                    default:
                        break;
                    }
                }
                if (frameCount > 17)
                    UiPainter.drawImageRegionById(
                        9,
                        GameDataTables.moveTable[18][4],
                        GameDataTables.moveTable[18][5],
                        GameDataTables.moveTable[18][6],
                        GameDataTables.moveTable[18][7],
                        0,
                        150,
                        GameDataTables.weightTable[0],
                        3,
                        g);
                if (frameCount > 20)
                    Text.drawString(
                        g,
                        (new StringBuffer()).append("$").append(GameCanvas.scoreStore.getScore()).toString(),
                        150,
                        160,
                        17,
                        UiPainter.paletteColors[6]);
            }
            // Inside this case mode is 5, so the buttons appear once frameCount passes 20.
            if (frameCount > 20 && mode != 4 || allSlotsEmpty() && mode == 4)
                UiPainter.drawSoftKeyButtons(g, true, false);
            break;
        }
        // The overlay draws after the mode so it sits above the board.
        if (messageActive)
            GameCanvas.stagePanel.paint(g);
        // The tutorial panel is drawn last; on step 2 it waits until frame 15 so the brief can
        // appear first.
        if (level == 0 && phase != -1 && (stepIndex != 2 || frameCount > 15))
            renderMenu(g);
    }

    /**
     * Draws the bottom strip: four background tiles, the active unit's bars, and a row of route
     * icons for units[0]. Entry i is drawn at x = 60 + 23 * (i - firstVisible); the entry the unit
     * is working on blinks between two frames, visited entries get their own background and a
     * mark, and the rest use the plain background.
     */
    public static final void renderHud(Graphics g) {
        g.setColor(11, 51, 91);
        UiPainter.fillRect(0, 300, 240, 20, g);
        for (int i = 0; i < 4; i++)
            UiPainter.drawImageRegionById(
                8,
                GameDataTables.moveTable[0][0],
                GameDataTables.moveTable[0][1],
                GameDataTables.moveTable[0][2],
                GameDataTables.moveTable[0][3],
                0,
                60 * i,
                317,
                36,
                g);

        // Without an active unit only the background tiles are drawn.
        if (units[0] != null) {
            renderHealthBar(units[0], 35, 313, g);
            if (GameDataTables.cursorIndex != 2 && GameDataTables.cursorIndex != 3) {
                firstVisible = 0;
                lastVisible = units[0].route.length;
            } else if (units[0].route.length != 4) {
                int visitedCount = 0;
                for (int j = 0; j < units[0].visited.length; j++)
                    if (units[0].visited[j])
                        visitedCount++;

                firstVisible = Math.min(visitedCount, units[0].visited.length - 4);
                lastVisible = Math.min(visitedCount + 4, units[0].visited.length);
            } else {
                firstVisible = 0;
                lastVisible = 4;
            }
            // visited is indexed with the same i as route, so it must be at least as long as route
            // for every drawn entry.
            for (int i = firstVisible; i < lastVisible; i++) {
                // frameCount % 4 of 0 or 1 picks region columns 0 to 3, otherwise 4 to 7, so the
                // current icon alternates every two frames.
                if (units[0].state == units[0].route[i] && units[0].busy) {
                    Customer.drawProgress(units[0], 60 + i * 23 - firstVisible * 23, 308, g);
                    UiPainter.drawImageRegionById(
                        9,
                        GameDataTables.moveTable[10 + units[0].route[i]][0 + ((frameCount % 4 == 0 || frameCount % 4 == 1) ? 0 : 4)],
                        GameDataTables.moveTable[10 + units[0].route[i]][1 + ((frameCount % 4 == 0 || frameCount % 4 == 1) ? 0 : 4)],
                        GameDataTables.moveTable[10 + units[0].route[i]][2 + ((frameCount % 4 == 0 || frameCount % 4 == 1) ? 0 : 4)],
                        GameDataTables.moveTable[10 + units[0].route[i]][3 + ((frameCount % 4 == 0 || frameCount % 4 == 1) ? 0 : 4)],
                        0,
                        60 + i * 23 - firstVisible * 23,
                        308,
                        3,
                        g);
                } else {
                    if (units[0].visited[i]) {
                        UiPainter.drawImageRegionById(
                            8,
                            GameDataTables.moveTable[28][0],
                            GameDataTables.moveTable[28][1],
                            GameDataTables.moveTable[28][2],
                            GameDataTables.moveTable[28][3],
                            0,
                            60 + i * 23 - firstVisible * 23,
                            308,
                            3,
                            g);
                    } else {
                        UiPainter.drawImageRegionById(
                            8,
                            GameDataTables.moveTable[4][0],
                            GameDataTables.moveTable[4][1],
                            GameDataTables.moveTable[4][2],
                            GameDataTables.moveTable[4][3],
                            0,
                            60 + i * 23 - firstVisible * 23,
                            308,
                            3,
                            g);
                    }
                    // Route value 8 uses the first region of its moveTable row, every other value
                    // the second.
                    UiPainter.drawImageRegionById(
                        9,
                        GameDataTables.moveTable[10 + units[0].route[i]][units[0].route[i] == 8 ? 0 : 4],
                        GameDataTables.moveTable[10 + units[0].route[i]][units[0].route[i] == 8 ? 1 : 5],
                        GameDataTables.moveTable[10 + units[0].route[i]][units[0].route[i] == 8 ? 2 : 6],
                        GameDataTables.moveTable[10 + units[0].route[i]][units[0].route[i] == 8 ? 3 : 7],
                        0,
                        60 + i * 23 - firstVisible * 23,
                        308,
                        3,
                        g);
                }
                if (units[0].visited[i])
                    UiPainter.drawImageRegionById(
                        9,
                        GameDataTables.moveTable[30][0],
                        GameDataTables.moveTable[30][1],
                        GameDataTables.moveTable[30][2],
                        GameDataTables.moveTable[30][3],
                        0,
                        60 + i * 23 - 1 - firstVisible * 23,
                        308,
                        0,
                        g);
            }

        }
    }

    /**
     * Draws the frame image at a fixed point, then an 18-pixel shadow and body around x and y,
     * then two one-pixel lines from x - 8 whose widths are the raw waitCounter and health values,
     * with no clamping. Health is drawn last and covers the wait line where they overlap. The unit
     * icon is image 43 + columnIndex, among the images 43 to 47 that enterState loads.
     */
    public static final void renderHealthBar(Customer unit, int x, int y, Graphics g) {
        UiPainter.drawImageRegionById(
            9,
            GameDataTables.moveTable[8][0],
            GameDataTables.moveTable[8][1],
            GameDataTables.moveTable[8][2],
            GameDataTables.moveTable[8][3],
            0,
            35,
            319,
            33,
            g);
        g.setColor(healthBarColors[0]);
        UiPainter.fillRect(x - 10, y + 1, 18, 3, g);
        g.setColor(healthBarColors[1]);
        UiPainter.fillRect(x - 9, y, 18, 3, g);
        g.setColor(healthBarColors[2]);
        UiPainter.fillRect(x - 8, y + 1, unit.waitCounter, 1, g);
        g.setColor(healthBarColors[3]);
        UiPainter.fillRect(x - 8, y + 1, unit.health, 1, g);
        UiPainter.drawImage(43 + unit.columnIndex, x, y, 33, g);
    }

    /**
     * Saves a finished normal level. If the next level was already unlocked before this run, the
     * session ends through advancePending; otherwise, after checkUnlock, advanceLevel may go
     * straight into the level just unlocked. Level bests live at 28 + 4 * level, so level 3 uses
     * 40 and level 14 uses 84, after the survival slots 16 to 24.
     */
    public static final void completeLevel() {
        if (level < 14 && ScoreStore.levelUnlocked[level + 1])
            advancePending = true;
        GameCanvas.scoreStore.checkUnlock();
        // Only a strictly higher score replaces the stored best.
        if (GameCanvas.scoreStore.readInt(28 + 4 * level) < GameCanvas.scoreStore.getScore())
            GameCanvas.scoreStore.writeInt(28 + 4 * level, GameCanvas.scoreStore.getScore());
        ScoreStore.saveRecord();
        if (!advancePending)
            advanceLevel();
    }

    /**
     * Moves on in place when level is below 14, the next level is unlocked, canUnlockNextLevel
     * holds and, for level 4, isLevelAvailable allows it; the reset and mode 0 rerun the loading
     * steps for the new level. Otherwise a normal level ends through pendingExit.
     */
    public static final void advanceLevel() {
        if (level != 14 && ScoreStore.levelUnlocked[level + 1] && GameCanvas.scoreStore.canUnlockNextLevel() && (level != 4 || ScoreStore.isLevelAvailable(level))) {
            level++;
            for (int i = 0; i < collected.length; i++)
                collected[i] = 0;
            scrollOffset = 0;
            mode = 0;
            GameCanvas.progress = 0;
            allArrived = true;
            holding = false;
            eventIndex = 0;
            score = 0;
            if (units != null) {
                for (int i = 0; i < units.length; i++)
                    units[i] = null;

                units = null;
            }
            unitCount = 0;
        } else if (!survival) {
            pendingExit = true;
        }
    }

    /**
     * Releases the image ids that enterState loads, plus id 21, then calls System.gc and
     * Thread.yield.
     */
    public static final void unloadResources() {
        UiPainter.unloadImage(79);
        UiPainter.unloadImage(78);
        UiPainter.unloadImage(77);
        UiPainter.unloadImage(76);
        UiPainter.unloadImage(81);
        UiPainter.unloadImage(21);
        UiPainter.unloadImage(43);
        UiPainter.unloadImage(44);
        UiPainter.unloadImage(46);
        UiPainter.unloadImage(47);
        UiPainter.unloadImage(45);
        UiPainter.unloadImage(23);
        UiPainter.unloadImage(20);
        UiPainter.unloadImage(19);
        UiPainter.unloadImage(12);
        UiPainter.unloadImage(13);
        UiPainter.unloadImage(16);
        UiPainter.unloadImage(17);
        UiPainter.unloadImage(11);
        UiPainter.unloadImage(3);
        UiPainter.unloadImage(4);
        UiPainter.unloadImage(5);
        UiPainter.unloadImage(6);
        UiPainter.unloadImage(7);
        UiPainter.unloadImage(31);
        UiPainter.unloadImage(22);
        UiPainter.unloadImage(25);
        UiPainter.unloadImage(24);
        UiPainter.unloadImage(26);
        UiPainter.unloadImage(48);
        UiPainter.unloadImage(27);
        UiPainter.unloadImage(28);
        UiPainter.unloadImage(29);
        UiPainter.unloadImage(30);
        UiPainter.unloadImage(14);
        UiPainter.unloadImage(15);
        UiPainter.unloadImage(18);
        UiPainter.unloadImage(37);
        UiPainter.unloadImage(49);
        UiPainter.unloadImage(50);
        UiPainter.unloadImage(41);
        UiPainter.unloadImage(42);
        UiPainter.unloadImage(34);
        UiPainter.unloadImage(33);
        UiPainter.unloadImage(35);
        UiPainter.unloadImage(32);
        UiPainter.unloadImage(39);
        UiPainter.unloadImage(38);
        UiPainter.unloadImage(40);
        UiPainter.unloadImage(36);
        UiPainter.unloadImage(84);
        UiPainter.unloadImage(83);
        UiPainter.unloadImage(82);
        System.gc();
        Thread.yield();
    }

    /**
     * Makes another unit the active one in the pressed direction. First it keeps the nearest unit
     * whose column and row both lie on that side of units[0]: both at least as large for -2, both
     * at most for -1, column larger and row smaller for -3, the reverse for -4. If none qualifies
     * it falls back to any unit further along pixelY for -2 and -1 or pixelX for -3 and -4. Index
     * 0 is skipped, and nothing changes when no unit is found.
     */
    public static final void chooseTarget(int direction) {
        nearestTarget = -1;
        switch (direction) {

        case -2:
            for (int index = 1; index < units.length; index++)
                if (units[index] != null && units[0].column <= units[index].column && units[0].row <= units[index].row)
                    considerNearest(index, direction);

            if (nearestTarget == -1) {
                for (int index = 1; index < units.length; index++)
                    if (units[index] != null && units[0].pixelY < units[index].pixelY)
                        considerBest(index, direction);
            }
            break;

        case -1:
            for (int index = 1; index < units.length; index++)
                if (units[index] != null && units[0].column >= units[index].column && units[0].row >= units[index].row)
                    considerNearest(index, direction);

            if (nearestTarget == -1) {
                for (int index = 1; index < units.length; index++)
                    if (units[index] != null && units[0].pixelY > units[index].pixelY)
                        considerBest(index, direction);
            }
            break;

        case -3:
            for (int index = 1; index < units.length; index++)
                if (units[index] != null && units[0].column <= units[index].column && units[0].row >= units[index].row)
                    considerNearest(index, direction);

            if (nearestTarget == -1) {
                for (int index = 1; index < units.length; index++)
                    if (units[index] != null && units[0].pixelX > units[index].pixelX)
                        considerBest(index, direction);
            }
            break;

        case -4:
            for (int index = 1; index < units.length; index++)
                if (units[index] != null && units[0].column >= units[index].column && units[0].row <= units[index].row)
                    considerNearest(index, direction);

            if (nearestTarget == -1) {
                for (int index = 1; index < units.length; index++)
                    if (units[index] != null && units[0].pixelX < units[index].pixelX)
                        considerBest(index, direction);
            }
            break;

        default:
            break;
        }
        if (nearestTarget != -1)
            cycleToUnit(nearestTarget);
    }

    /**
     * Keeps the candidate with the smaller squared grid distance to units[0]; on a tie the earlier
     * one stays. Example: from column 2, row 2, a unit at (3, 3) scores 2 and beats one at (2, 5)
     * scoring 9.
     */
    public static final void considerNearest(int index, int direction) {
        if (nearestTarget == -1)
            nearestTarget = index;
        else if ((units[0].column - units[nearestTarget].column) * (units[0].column - units[nearestTarget].column) + (units[0].row - units[nearestTarget].row) * (units[0].row - units[nearestTarget].row) > (units[0].column - units[index].column) * (units[0].column - units[index].column) + (units[0].row - units[index].row) * (units[0].row - units[index].row)) {
            nearestTarget = index;
        }
    }

    /**
     * Keeps the candidate nearest along the axis of the pressed direction: the smallest pixelY
     * among those below for -2, the largest among those above for -1, the largest pixelX among
     * those to the left for -3, the smallest among those to the right for -4.
     */
    public static final void considerBest(int index, int direction) {
        if (nearestTarget == -1) {
            nearestTarget = index;
        } else {
            switch (direction) {

            default:
                break;

            case -4:
                if (units[nearestTarget].pixelX > units[index].pixelX)
                    nearestTarget = index;
                break;

            case -3:
                if (units[nearestTarget].pixelX < units[index].pixelX)
                    nearestTarget = index;
                break;

            case -2:
                if (units[nearestTarget].pixelY > units[index].pixelY)
                    nearestTarget = index;
                break;

            case -1:
                if (units[nearestTarget].pixelY < units[index].pixelY)
                    nearestTarget = index;

                break;
            }
        }
    }

    // Rotates the unit list until the chosen unit is first
    public static final void cycleToUnit(int index) {
        Customer unit = units[index];
        // Compares by reference and stops only when the chosen unit reaches index 0, so it must be
        // in the array, as it is when the index comes from chooseTarget.
        while (unit != units[0]) {
            Utils.rotateFirstToEnd(units);
        }
    }

    /**
     * Sets the starting slot for a pick-up from the active unit's state: state 0 starts at slot 2,
     * states 12 and 13 after their trigger start at slot 5 or 1 depending on toggle, and any other
     * state starts at the slot with the same number.
     */
    public static final void updateSelectedType() {
        if (units[0].state == 0) {
            selectedType = 2;
        } else if (units[0].state == 12 && units[0].triggered12 || units[0].state == 13 && units[0].triggered13) {
            if (units[0].toggle) {
                selectedType = 5;
            } else {
                selectedType = 1;
            }
        } else {
            selectedType = units[0].state;
        }
    }

    /**
     * Moves the slot selection within mapTable[level], whose entries pack one coordinate in bits
     * 12 to 23 and another in the low 12 bits. With a the upper-field difference and b the lower
     * one, the first pass takes slots in a 90-degree cone: -4 needs a > |b|, -3 a < -|b|, -2 b >
     * |a|, -1 b < -|a|. If that finds nothing, a second pass takes any slot further along the
     * field. Slot 8 needs routeDone and zero entries are skipped.
     */
    public static final void selectNearestSlot(int direction) {
        targetId = -1;
        switch (direction) {

        case -4:
            for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                if ((index != 8 || units[0].routeDone) && GameDataTables.mapTable[level][index] != 0
                        && -((GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff))
                        < ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        && ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        > (GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff)) {
                    // Without toggle only the first two tile types qualify, plus the third or
                    // fourth while its trigger is unset and the unit state is not 0; with toggle
                    // the first type never qualifies and the second only in state 2.
                    if (!units[0].toggle) {
                        if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                            // The slot is offered once per non-null cell slot of that tile, so a
                            // tile without cells is never chosen; repeated offers of the same slot
                            // leave targetId unchanged.
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidate(index, direction);
                        }
                    } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                            && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                        for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                            if (LevelView.cellSlots[index][cellIndex] != null)
                                considerCandidate(index, direction);
                    }
                }
            }
            // Fallback when the cone is empty: any allowed slot with a larger upper field, nearest
            // along it.
            if (targetId == -1) {
                for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                    if ((index != 8 || units[0].routeDone) && ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) < ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12)
                            && GameDataTables.mapTable[level][index] != 0) {
                        if (!units[0].toggle) {
                            if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                    || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                                for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                    if (LevelView.cellSlots[index][cellIndex] != null)
                                        considerCandidateBy(index, -4);
                            }
                        } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                                && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidateBy(index, -4);
                        }
                    }
                }
            }
            break;

        case -3:
            for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                if ((index != 8 || units[0].routeDone) && GameDataTables.mapTable[level][index] != 0
                        && -((GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff))
                        > ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        && ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        < (GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff)) {
                    if (!units[0].toggle) {
                        if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidate(index, direction);
                        }
                    } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                            && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                        for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                            if (LevelView.cellSlots[index][cellIndex] != null)
                                considerCandidate(index, direction);
                    }
                }
            }
            // Fallback for -3: any allowed slot with a smaller upper field.
            if (targetId == -1) {
                for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                    if ((index != 8 || units[0].routeDone) && ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) > ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12)
                            && GameDataTables.mapTable[level][index] != 0) {
                        if (!units[0].toggle) {
                            if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                    || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                                for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                    if (LevelView.cellSlots[index][cellIndex] != null)
                                        considerCandidateBy(index, -3);
                            }
                        } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                                && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidateBy(index, -3);
                        }
                    }
                }
            }
            break;

        case -2:
            for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                if ((index != 8 || units[0].routeDone) && GameDataTables.mapTable[level][index] != 0
                        && -((GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff))
                        < ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        && ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        < (GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff)) {
                    if (!units[0].toggle) {
                        if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidate(index, direction);
                        }
                    } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                            && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                        for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                            if (LevelView.cellSlots[index][cellIndex] != null)
                                considerCandidate(index, direction);
                    }
                }
            }
            // Fallback for -2: any allowed slot with a larger lower field.
            if (targetId == -1) {
                for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                    if ((index != 8 || units[0].routeDone) && (GameDataTables.mapTable[level][selectedType] & 0xfff) < (GameDataTables.mapTable[level][index] & 0xfff)
                            && GameDataTables.mapTable[level][index] != 0) {
                        if (!units[0].toggle) {
                            if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                    || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                                for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                    if (LevelView.cellSlots[index][cellIndex] != null)
                                        considerCandidateBy(index, -2);
                            }
                        } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                                && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidateBy(index, -2);
                        }
                    }
                }
            }
            break;

        case -1:
            for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                if ((index != 8 || units[0].routeDone) && GameDataTables.mapTable[level][index] != 0
                        && -((GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff))
                        > ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        && ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12)
                        > (GameDataTables.mapTable[level][index] & 0xfff) - (GameDataTables.mapTable[level][selectedType] & 0xfff)) {
                    if (!units[0].toggle) {
                        if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidate(index, direction);
                        }
                    } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                            && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                        for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                            if (LevelView.cellSlots[index][cellIndex] != null)
                                considerCandidate(index, direction);
                    }
                }
            }
            // Fallback for -1: any allowed slot with a smaller lower field.
            if (targetId == -1) {
                for (int index = 0; index < GameDataTables.mapTable[level].length; index++) {
                    if ((index != 8 || units[0].routeDone) && (GameDataTables.mapTable[level][selectedType] & 0xfff) > (GameDataTables.mapTable[level][index] & 0xfff)
                            && GameDataTables.mapTable[level][index] != 0) {
                        if (!units[0].toggle) {
                            if (index == LevelView.tileTypes[0] || index == LevelView.tileTypes[1]
                                    || (LevelView.tileTypes[2] == index && !units[0].triggered12 || LevelView.tileTypes[3] == index && !units[0].triggered13) && units[0].state != 0) {
                                for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                    if (LevelView.cellSlots[index][cellIndex] != null)
                                        considerCandidateBy(index, -1);
                            }
                        } else if (index != LevelView.tileTypes[0] && (index != LevelView.tileTypes[1] || units[0].state == 2)
                                && (index != LevelView.tileTypes[2] || !units[0].triggered12) && (index != LevelView.tileTypes[3] || !units[0].triggered13)) {
                            for (int cellIndex = 0; cellIndex < LevelView.cellSlots[index].length; cellIndex++)
                                if (LevelView.cellSlots[index][cellIndex] != null)
                                    considerCandidateBy(index, -1);
                        }
                    }
                }
            }
            break;

        default:
            break;
        }
        // selectedType keeps its old value when nothing qualifies.
        if (targetId != -1)
            selectedType = targetId;
    }

    // Keeps the closest slot, compared by squared distance from the selected slot
    public static final void considerCandidate(int index, int direction) {
        if (targetId == -1) {
            // The first candidate must lie within 120 units (squared distance under 14400); a
            // later one replaces it only when strictly closer and within 100 (under 10000).
            // Example: from (100, 100) a slot at (160, 100) scores 3600 and is taken; one at (100,
            // 150) scores 2500 and replaces it.
            if ((((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                    * (((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                    + ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][index] & 0xfff))
                    * ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][index] & 0xfff)) < 14400)
                targetId = index;
        } else if ((((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][targetId] & 0xfff000) >> 12))
                * (((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][targetId] & 0xfff000) >> 12))
                + ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][targetId] & 0xfff))
                * ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][targetId] & 0xfff))
                > (((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                * (((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                + ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][index] & 0xfff))
                * ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][index] & 0xfff))
                && (((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                * (((GameDataTables.mapTable[level][selectedType] & 0xfff000) >> 12) - ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                + ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][index] & 0xfff))
                * ((GameDataTables.mapTable[level][selectedType] & 0xfff) - (GameDataTables.mapTable[level][index] & 0xfff)) < 10000)
            targetId = index;
    }

    /**
     * Fallback pass: keeps the first slot offered, then replaces it with one nearer along the
     * direction's field: smallest upper field for -4, largest for -3, smallest lower field for -2,
     * largest for -1.
     */
    public static final void considerCandidateBy(int index, int direction) {
        if (targetId == -1) {
            targetId = index;
        } else {
            switch (direction) {

            default:
                break;

            case -4:
                if (((GameDataTables.mapTable[level][targetId] & 0xfff000) >> 12) > ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                    targetId = index;
                break;

            case -3:
                if (((GameDataTables.mapTable[level][targetId] & 0xfff000) >> 12) < ((GameDataTables.mapTable[level][index] & 0xfff000) >> 12))
                    targetId = index;
                break;

            case -2:
                if ((GameDataTables.mapTable[level][targetId] & 0xfff) > (GameDataTables.mapTable[level][index] & 0xfff))
                    targetId = index;
                break;

            case -1:
                if ((GameDataTables.mapTable[level][targetId] & 0xfff) < (GameDataTables.mapTable[level][index] & 0xfff))
                    targetId = index;

                break;
            }
        }
    }

    /**
     * Sizes the tutorial box before its text exists, from 3 or 4 lines, and centres it above the
     * HUD. Example: lineHeight 16 and 4 lines give 4 * 16 + 3 * -2 + 10 = 68. It must run before
     * loadMenuItems, which uses menuTop; enterState calls it at step 2 and loadMenuItems at step
     * 100.
     */
    public static final void initMenu() {
        needsRefresh = false;
        menuExpand = 0;
        menuWidthAnim = 0;
        stepIndex = 0;
        itemCount = GameDataTables.cursorIndex == 0 ? 3 : 4;
        menuHeight = itemCount * UiPainter.lineHeight + (itemCount - 1) * menuSpacing + 10;
        phase = 0;
        menuTop = 320 - (GameDataTables.moveTable[0][3] + menuHeight / 2);
    }

    /**
     * Splits the current step's text into lines and places icons. A line holding a tag that starts
     * with < takes the two characters four places after it as the icon id, and the tag through >
     * is replaced by UiPainter.padding. The id must be numeric at that offset, or Integer.parseInt
     * throws NumberFormatException.
     */
    public static final void loadMenuItems() {
        menuItems = new String[Utils.countLines(GameCanvas.strings[GameCanvas.language][stepTextIds[stepIndex]])];
        Utils.splitLines(GameCanvas.strings[GameCanvas.language][stepTextIds[stepIndex]], menuItems);
        itemCount = menuItems.length - 1;
        menuHalfHeight = (itemCount * UiPainter.lineHeight + (itemCount - 1) * menuSpacing) / 2;
        menuLayout = new int[Utils.countLines(GameCanvas.strings[GameCanvas.language][stepTextIds[stepIndex]])][3];
        for (int i = 0; i < menuItems.length - 1; i++) {
            // An inline icon tag is replaced by padding; its id and position are stored
            int index = menuItems[i].indexOf("<");
            if (index != -1) {
                menuLayout[i][0] = Integer.parseInt(menuItems[i].substring(index + 4, index + 6));
                menuItems[i] = menuItems[i].substring(0, index).concat(UiPainter.padding).concat(menuItems[i].substring(menuItems[i].indexOf(">") + 1));
                // Icon x: left edge of the line centred in 240, plus the width of the text before
                // the tag, plus half the padding width.
                menuLayout[i][1] = (240 - Text.textWidth(menuItems[i])) / 2 + Text.textWidth(menuItems[i].substring(0, index)) + Text.textWidth(UiPainter.padding) / 2;
                // Icon y: the line's top as renderMenu draws it, plus half a line height.
                menuLayout[i][2] = menuTop - menuHalfHeight + i * (UiPainter.lineHeight + menuSpacing) + UiPainter.lineHeight / 2;
            }
        }
    }

    /**
     * Drives the tutorial panel. In phase 0 the box grows by a fifth of its height per tick; in
     * phase 1 the current step's rule applies: plain steps wait for needsRefresh and may change
     * mode or start a spawn, pick-up steps wait for holding, placing steps for its release, work
     * steps for units[0] to stop being busy, step 19 for progress over 50 and step 22 for
     * tutorialDone.
     */
    public static final void updateMenuAnim() {
        if (mode == 0)
            return;

        switch (phase) {
        default:
            break;

        case 0:
            // Example: menuHeight 68 grows by 13 per tick to 13, 26, 39, 52, 65; then 65 + 13 is
            // not below 68, so it snaps to 68 and phase 1 begins.
            if (menuExpand + menuHeight / 5 < menuHeight) {
                menuExpand += menuHeight / 5;
                menuWidthAnim = (menuExpand * 240) / menuHeight;
            } else {
                menuExpand = menuHeight;
                menuWidthAnim = 240;
                phase = 1;
            }
            break;

        case 1:
            switch (stepIndex) {

            default:
                break;

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 16:
            case 19:
            case 21:
            case 23:
            case 24:
            case 28:
            case 29:
            case 30:
            case 38:
            case 39:
            case 42:
            case 43:
            case 44:
                // Step 19 advances on its own once units[0].progress passes 50, without needing a
                // key.
                if (stepIndex == 19 && units[0].progress > 50L) {
                    needsRefresh = false;
                    stepIndex++;
                    loadMenuItems();
                }

                // Step actions: 1 opens the brief, 4 the countdown, 6 starts play with spawning
                // on, 7 starts the first scripted spawn, 42 opens the results and 44 requests the
                // finish.
                if (needsRefresh && stepIndex != 19) {
                    if (stepIndex == 1) {
                        mode = 2;
                        frameCount = 0;
                    }
                    if (stepIndex == 4)
                        mode = 3;

                    if (stepIndex == 6) {
                        phaseStart = lastTime;
                        mode = 4;
                        allArrived = false;
                    }
                    if (stepIndex == 7) {
                        pendingKind = (eventTimes[level][0] & 0xff000000) >> 24;
                        animProgress = 0;
                    }
                    if (stepIndex == 42) {
                        mode = 5;
                        frameCount = 0;
                        GameCanvas.scoreStore.setScore(score);
                        GameCanvas.scoreStore.setCurrentLevel(level);
                    }
                    if (stepIndex == 44) {
                        finishRequested = true;
                        // Step 44 breaks out before advancing, so stepIndex stays on the last step
                        // while the finish runs.
                        break;
                    }
                    needsRefresh = false;
                    stepIndex++;
                    loadMenuItems();
                }
                break;

            case 10:
            case 17:
            case 25:
            case 31:
            case 34:
            case 37:
                // Pick-up steps advance as soon as a unit is held.
                if (holding) {
                    needsRefresh = false;
                    stepIndex++;
                    loadMenuItems();
                }
                break;

            case 14:
            case 18:
            case 26:
            case 32:
            case 35:
            case 40:
                // Placing steps advance once the held unit is released.
                if (!holding) {
                    needsRefresh = false;
                    stepIndex++;
                    loadMenuItems();
                }
                break;

            case 15:
            case 20:
            case 27:
            case 33:
            case 36:
            case 41:
                // Work steps advance once the active unit stops being busy.
                if (!units[0].busy) {
                    needsRefresh = false;
                    stepIndex++;
                    loadMenuItems();
                }
                break;

            case 22:
                if (tutorialDone) {
                    needsRefresh = false;
                    stepIndex++;
                    loadMenuItems();
                }
                break;
            }
            break;
        }
    }

    /**
     * Draws the tutorial box as a black frame with a white inside one pixel in, centred
     * horizontally and on menuTop, and its lines once fully open. Soft keys follow the step: both
     * on step 1, none on waiting steps, and confirm on placing steps only while selectedType is
     * the slot the step expects.
     */
    public static final void renderMenu(Graphics g) {
        if (menuExpand > 0) {
            g.setColor(0);
            UiPainter.fillRect((240 - menuWidthAnim) / 2, menuTop - menuExpand / 2, menuWidthAnim, menuExpand, g);
            g.setColor(255, 255, 255);
            UiPainter.fillRect((240 - menuWidthAnim) / 2 + 1, menuTop - menuExpand / 2 + 1, menuWidthAnim - 2, menuExpand - 2, g);
            if (phase == 1) {
                for (int i = 0; i < itemCount; i++) {
                    Text.drawString(g, menuItems[i], 120, menuTop - menuHalfHeight + i * (UiPainter.lineHeight + menuSpacing), 17, UiPainter.paletteColors[7]);
                    // Lines without an icon tag pass zeros here.
                    UiPainter.drawIcon(menuLayout[i][0], menuLayout[i][1], menuLayout[i][2], g);
                }

                if (stepIndex == 1) {
                    UiPainter.drawSoftKeyButtons(g, true, true);
                } else if (stepIndex != 15 && stepIndex != 19 && stepIndex != 20 && stepIndex != 27 && stepIndex != 33 && stepIndex != 36 && stepIndex != 41 && stepIndex != 18 && stepIndex != 26 && stepIndex != 32 && stepIndex != 35 && stepIndex != 38 && stepIndex != 13) {
                    UiPainter.drawSoftKeyButtons(g, true, false);
                } else if (stepIndex == 18) {
                    if (selectedType == 3)
                        UiPainter.drawSoftKeyButtons(g, true, false);
                    else
                        UiPainter.drawSoftKeyButtons(g, false, false);
                } else if (stepIndex == 26) {
                    if (selectedType == 4)
                        UiPainter.drawSoftKeyButtons(g, true, false);
                } else if (stepIndex == 32) {
                    if (selectedType == 5)
                        UiPainter.drawSoftKeyButtons(g, true, false);
                } else if (stepIndex == 35) {
                    if (selectedType == 6)
                        UiPainter.drawSoftKeyButtons(g, true, false);
                } else if (stepIndex == 38) {
                    if (selectedType == 8)
                        UiPainter.drawSoftKeyButtons(g, true, false);
                } else if (stepIndex == 13 && selectedType == 2) {
                    UiPainter.drawSoftKeyButtons(g, true, false);
                }
            }
        }
    }

    // Loads level resources step by step, driven by the loading progress counter
    public static final void enterState() {
        // Only even steps exist because update adds 2 after each call, so each step runs once per
        // load. Step 0 builds the brief strings, 2 sizes the tutorial box, 14 splits the help
        // text, steps 56 to 68 skip their images for cursorIndex 2 or 3, and step 100 creates the
        // units array, loads the board and starts mode 1.
        switch (GameCanvas.progress) {

        case 0:
            if (GameCanvas.soundMode == 1)
                GameCanvas.soundPlayer.releaseSound((byte) 0);
            titleText = (new StringBuffer())
                .append(GameCanvas.strings[GameCanvas.language][28])
                .append(GameCanvas.language != 1 ? ": $" : " : $")
                .append(ScoreStore.unlockScores[level])
                .toString();
            subtitleText = (new StringBuffer())
                .append(GameCanvas.strings[GameCanvas.language][29])
                .append(GameCanvas.language != 1 ? ": $" : " : $")
                .append(ScoreStore.rankScores[level])
                .toString();
            headerText = (new StringBuffer())
                .append(GameCanvas.strings[GameCanvas.language][150])
                .append(" ")
                .append(MenuScreen.numberLabels[level])
                .toString();
            menuExpand = 0;
            helpLines = null;
            bonusShown = false;
            System.gc();
            break;

        case 2:
            initMenu();
            break;

        case 4:
            UiPainter.loadImage(79);
            break;

        case 6:
            UiPainter.loadImage(76);
            break;

        case 8:
            UiPainter.loadImage(77);
            break;

        case 10:
            UiPainter.loadImage(78);
            break;

        case 12:
            UiPainter.loadImage(81);
            UiPainter.loadImage(82);
            UiPainter.loadImage(83);
            UiPainter.loadImage(84);
            break;

        case 14:
            if (survival) {
                helpLines = new String[Utils.countLines(GameCanvas.strings[GameCanvas.language][149])];
                Utils.splitLines(GameCanvas.strings[GameCanvas.language][149], helpLines);
                break;
            }
            helpLines = new String[Utils.countLines(GameCanvas.strings[GameCanvas.language][40 + level])];
            Utils.splitLines(GameCanvas.strings[GameCanvas.language][40 + level], helpLines);
            break;

        case 16:
            UiPainter.loadImage(3);
            UiPainter.loadImage(4);
            UiPainter.loadImage(5);
            UiPainter.loadImage(6);
            UiPainter.loadImage(7);
            break;

        case 18:
            break;

        case 20:
            break;

        case 22:
            break;

        case 24:
            break;

        case 26:
            break;

        case 28:
            break;

        case 30:
            break;

        case 32:
            break;

        case 34:
            break;

        case 36:
            break;

        case 38:
            break;

        case 40:
            break;

        case 42:
            break;

        case 44:
            break;

        case 46:
            break;

        case 48:
            break;

        case 50:
            break;

        case 52:
            break;

        case 54:
            break;

        case 56:
            if (GameDataTables.cursorIndex != 3 && GameDataTables.cursorIndex != 2) {
                UiPainter.loadImage(26);
                break;
            }
            break;

        case 58:
            if (GameDataTables.cursorIndex != 3 && GameDataTables.cursorIndex != 2) {
                UiPainter.loadImage(25);
                break;
            }
            break;

        case 60:
            if (GameDataTables.cursorIndex != 3 && GameDataTables.cursorIndex != 2) {
                UiPainter.loadImage(24);
                break;
            }
            break;

        case 62:
            if (GameDataTables.cursorIndex != 3 && GameDataTables.cursorIndex != 2) {
                UiPainter.loadImage(22);
                break;
            }
            break;

        case 64:
            if (GameDataTables.cursorIndex != 3 && GameDataTables.cursorIndex != 2) {
                UiPainter.loadImage(15);
                break;
            }
            break;

        case 66:
            if (GameDataTables.cursorIndex != 3 && GameDataTables.cursorIndex != 2) {
                UiPainter.loadImage(14);
                break;
            }
            break;

        case 68:
            if (GameDataTables.cursorIndex != 3 && GameDataTables.cursorIndex != 2) {
                UiPainter.loadImage(18);
                break;
            }
            break;

        case 70:
            UiPainter.loadImage(23);
            break;

        case 72:
            UiPainter.loadImage(19);
            break;

        case 74:
            UiPainter.loadImage(20);
            break;

        case 76:
            UiPainter.loadImage(11);
            break;

        case 78:
            UiPainter.loadImage(12);
            break;

        case 80:
            UiPainter.loadImage(13);
            break;

        case 82:
            UiPainter.loadImage(16);
            break;

        case 84:
            UiPainter.loadImage(17);
            break;

        case 86:
            UiPainter.loadImage(43);
            break;

        case 88:
            UiPainter.loadImage(44);
            break;

        case 90:
            UiPainter.loadImage(45);
            break;

        case 92:
            UiPainter.loadImage(46);
            break;

        case 94:
            UiPainter.loadImage(47);
            break;

        case 96:
            UiPainter.loadImage(31);
            UiPainter.loadImage(28);
            UiPainter.loadImage(30);
            UiPainter.loadImage(27);
            UiPainter.loadImage(29);
            UiPainter.loadImage(48);
            break;

        case 98:
            UiPainter.loadImage(41);
            UiPainter.loadImage(42);
            UiPainter.loadImage(34);
            UiPainter.loadImage(33);
            UiPainter.loadImage(35);
            UiPainter.loadImage(32);
            UiPainter.loadImage(37);
            UiPainter.loadImage(38);
            UiPainter.loadImage(40);
            UiPainter.loadImage(39);
            UiPainter.loadImage(36);
            UiPainter.loadImage(49);
            UiPainter.loadImage(50);
            break;

        case 100:
            System.gc();
            // Level 0 loads its first tutorial panel; other normal levels load their first message
            // text into GameCanvas.stagePanel.
            if (level == 0)
                loadMenuItems();
            if (!survival && level != 0) {
                textIndex = 0;
                GameCanvas.stagePanel.startIntro(StagePanel.levelDialogues[level][textIndex]);
            }
            // Per-run counters reset here, after the start methods, so every run starts with three
            // lives, no placed units and the first results page.
            tutorialDone = false;
            moveCount = 0;
            Customer.bonusCount = 0;
            placedCount = 0;
            exitStage = 0;
            scrollPos = 0;
            lives = 3;
            animProgress = 100;
            pendingKind = -1;
            messagePlaying = false;
            // level + 1 slots, so survival at level 4, 9 or 14 gets 5, 10 or 15.
            units = new Customer[level + 1];
            finishRequested = false;
            LevelView.loadLevel(level);
            mode = 1;
            break;

        default:
            break;
        }
    }
}
