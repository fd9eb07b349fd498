/*
 * Models one unit on the level grid: its randomly chosen look, its ordered route of states, its
 * health that drains over time, its timed visit in a state, and how it is drawn. The constructor
 * sets health, then calls randomize for the look and chooseRoute for the route. tryMoveTo places
 * the unit in a free cell of LevelView.cellSlots for a state and starts a timed visit. updateAll
 * runs each tick over the shared units array: it advances animation and timers, scores each
 * finished visit against the route, drains health and removes units that have left. The draw
 * methods unpack GameDataTables entries for the unit's body, piece and tile type; drawByState must
 * run before drawHealth in a frame, because it sets drawX and drawY.
 */
package unnamed;

import BS.BSMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * Besides per-unit fields, the class holds static scoring state (streak, lastKind, the bonus
 * counters, playing, anyMatched) that every unit shares, so one unit's update can change how the
 * next one is scored.
 */
public final class Customer
{
    /**
     * tryMoveTo sets this to the unit's idle flag when the unit enters state 12 or 13 from another
     * state, and updateAll reads it when that visit ends to decide whether to send the unit back
     * to previousState. Being static, it holds the value from whichever unit entered 12 or 13
     * last.
     */
    public static boolean playing = true;
    /**
     * Milliseconds between health drops for each kind while the unit is not busy; it is indexed by
     * kind, so it needs four entries.
     */
    public static final int actionIntervals[] = {12000, 12000, 12000, 12000};
    /**
     * Base busy time in milliseconds, with one row per state (14 rows, states 0 to 13) and one
     * column per kind. tryMoveTo adds a random extra from Utils.nextRandom(4000). A zero entry, as
     * in rows 0 and 1, means entering that state starts no timed visit. Example: kind 2 entering
     * state 5 gets 32000 plus the random extra.
     */
    public static final int delays[][] =
    {
        new int[4], new int[4], 
        {
            3000, 3000, 4000, 3000
        }, new int[]{
            12000, 8000, 18000, 10000
        }, new int[]{
            10000, 8000, 18000, 10000
        }, new int[]{
            16000, 10000, 32000, 12000
        }, new int[]{
            8000, 6000, 16000, 8000
        }, new int[]{
            1000, 6000, 8000, 6000
        }, new int[]{
            3000, 3000, 4000, 3000
        }, new int[]{
            10000, 10000, 12000, 10000
        }, new int[]{
            10000, 10000, 12000, 10000
        }, new int[]{
            20000, 16000, 22000, 16000
        }, new int[]{
            8000, 6000, 12000, 10000
        }, new int[]{
            8000, 6000, 12000, 10000
        }
    };
    /**
     * Health change per state when a visit there ends. It is added when the visit matches the
     * route and subtracted when it does not, and the result is held within 0 to 16. Only states 3
     * to 7 carry a change, of 2.
     */
    public static final int healthDelta[] = {
        0, 0, 0, 2, 2, 2, 2, 2, 0, 0, 
        0, 0, 0, 0
    };
    /**
     * Points per state (row) and kind (column) for a matching visit, before updateAll multiplies
     * them by streak and ScoreStore.stage. A positive entry also decides whether a "+" or "-50"
     * message is shown. Rows 0 to 2 are zero, so those states score nothing and show no message.
     */
    public static final int rewards[][] = {
        new int[4], new int[4], new int[4], new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }, new int[]{
            20, 30, 10, 40
        }
    };
    /**
     * Target animation phase for each health value 0 to 16 (17 entries), read by advanceFrame.
     * Lower health gives a higher phase: health 2 gives 4 and health 16 gives 0. Health outside
     * 0..16 would index past this array, which is why updateAll clamps it.
     */
    public static final int frameLimits[] = {
        4, 4, 4, 3, 3, 3, 3, 2, 2, 2, 
        2, 1, 1, 1, 1, 0, 0
    };
    /**
     * updateAll compares this with the state of each scored visit to extend or reset streak.
     */
    public static int lastKind = 0;
    /**
     * Multiplier for route rewards. It rises while the finished state equals lastKind and
     * otherwise drops back to 1, and any visit that does not match the route also resets it.
     */
    public static int streak = 1;
    /**
     * Candidate sequences of states that a unit must visit in order. Each starts at 2 and ends at
     * 8, and each pair of rows differs only by whether state 3 appears. chooseRoute picks from a
     * prefix of this table that grows with the level, so the rows containing 9, 10 or 11 appear
     * only on higher levels.
     */
    public static final int routes[][] = {
        new int[]{
            2, 3, 4, 5, 6, 8
        }, new int[]{
            2, 4, 5, 6, 8
        }, new int[]{
            2, 3, 4, 5, 6, 9, 8
        }, new int[]{
            2, 4, 5, 6, 9, 8
        }, new int[]{
            2, 3, 4, 5, 6, 10, 8
        }, new int[]{
            2, 4, 5, 6, 10, 8
        }, new int[]{
            2, 3, 4, 5, 6, 11, 8
        }, new int[]{
            2, 4, 5, 6, 11, 8
        }
    };
    /**
     * Shorter routes used only by mode-1 units; both also start at 2 and end at 8.
     */
    public static final int shortRoutes[][] = {
        new int[]{
            2, 4, 5, 8
        }, new int[]{
            2, 3, 4, 5, 8
        }
    };
    /**
     * Marks states 4 and 5. For these states tryMoveTo starts the timer but leaves busy unchanged,
     * so the visit counts down only once updateAll sees slot.target set on a unit that is not
     * idle.
     */
    public static final boolean nonBlocking[] = {
        false, false, false, false, true, true, false, false, false, false,
        false, false, false, false
    };
    /**
     * Initial headType choices, picked by randomize. A finished state-3 visit replaces headType
     * with a value from headChoices instead.
     */
    public static final int bitValues[] = {
        0, 1, 2, 4
    };
    public static final int headChoices[] = {
        3, 5, 6, 7
    };
    /**
     * bonusCount, bonusKind and bonusMode record matched state-8 visits: how many there have been,
     * and the kind and mode of the latest one.
     */
    public static int bonusCount = 0;
    public static int bonusKind = 0;
    public static int bonusMode = 0;
    public static int lastPlacedKind = 0;
    public static int lastPlacedMode = 0;
    /**
     * Percentage (0 to 100) of the current busy period. updateAll recomputes it only while the
     * unit is busy, so it starts at 100 and otherwise keeps its last value.
     */
    public long progress;
    /**
     * route lists the states to visit in order, and visited is a flag array running parallel to
     * it; chooseRoute sets both together so their lengths match.
     */
    public int route[];
    public boolean visited[];
    /**
     * True once every route entry except the last, which is always state 8, has been visited; it
     * is recomputed after each finished visit.
     */
    public boolean routeDone;
    /**
     * Tile coordinates of the current cell, copied from the cell's tileX and tileY.
     */
    public int column;
    public int row;
    /**
     * Screen position of the current cell, derived from column and row by the projection in
     * tryMoveTo and sendToTill; the draw methods place sprites relative to it.
     */
    public int pixelX;
    public int pixelY;
    /**
     * Unit type, 0 to 3. It selects the column in delays and rewards, the entry in
     * actionIntervals, and the look that randomize picks.
     */
    public int kind;
    /**
     * Current state number, used as the index into LevelView.cellSlots, delays, healthDelta,
     * rewards and nonBlocking; it stays -1 until the first tryMoveTo.
     */
    public int state;
    /**
     * Where drawByState last drew the head layer, or pixelX and pixelY when no head glyph applies;
     * drawHealth reads it to place the health indicator above the unit.
     */
    public int drawX;
    public int drawY;
    /**
     * Set on reaching state 8, either when a visit ends there or through sendToTill; updateAll
     * removes the unit 3000 ms after leaveStart.
     */
    public boolean leaving;
    /**
     * Cell the unit currently occupies. Its tileType picks the pose column in the draw tables, and
     * its target, when set on a unit that is not idle, makes updateAll mark the unit busy.
     */
    public TileCell slot;
    public int bodyType;
    public int variant;
    public int headType;
    public int mode;
    public int columnIndex;
    /**
     * Row of GameDataTables.patternTable used for the head layer; randomize derives it from
     * columnIndex and bodyType.
     */
    public int pieceIndex;
    /**
     * updateAll keeps this within 0..16; reaching 0 sends the unit to state 8 with a penalty.
     */
    public int health;
    public int waitCounter;
    /**
     * While busy is true, the visit timer runs and progress is updated. idle is cleared when a
     * timed visit starts and set again when it ends, so during a state-4 or state-5 visit that is
     * still waiting for a target, a unit can be neither busy nor idle.
     */
    public boolean busy;
    public boolean idle;
    /**
     * Start of the current health-drain interval; it is reset when a visit ends and by
     * resetTimers.
     */
    public long lastActionTime;
    /**
     * Reference time for the busy timer. It is refreshed every tick while the unit is not busy, so
     * the elapsed busy time counts from the last tick before busy was set.
     */
    public long lastTouchTime;
    /**
     * Length in ms of the current timed visit, set by tryMoveTo; updateAll divides by it to get
     * progress.
     */
    public long busyDuration;
    /**
     * Start of the 3000 ms leaving delay, set when the unit reaches state 8.
     */
    public long leaveStart;
    /**
     * Flipped each time a state-2 visit ends. While it is false, drawByState draws a state-2 unit
     * in the fixed tile-type-0 pose; while it is true, drawing falls through to the normal pose.
     */
    public boolean toggle;
    /**
     * Number of ticks the floating message has been shown. drawMessage lifts the text one pixel
     * per tick, and tickMessage hides the message once this reaches messageDuration.
     */
    public int messageAge;
    public String message;
    public boolean showMessage;
    public int messageDuration;
    /**
     * Column of GameDataTables.indexTable within the current phase row; advanceFrame moves it
     * forward and back between 0 and the last column.
     */
    public int frameIndex;
    public boolean forward;
    /**
     * updateAll sets this every 3500 ms; it lets advanceFrame replay the animation while phase
     * already matches health.
     */
    public boolean turnPending;
    /**
     * Row of indexTable used for the health indicator, and the slot in GameState.collected where a
     * leaving unit is counted; advanceFrame moves it to frameLimits[health] at the end of a
     * forward run.
     */
    public int phase;
    public long lastAnimTime;
    public boolean triggered12;
    public boolean triggered13;
    /**
     * State held before entering 12 or 13, used to return there. Any move to another state sets it
     * to -2, so during a 12 or 13 visit it names a real earlier state.
     */
    public int previousState;
    /**
     * Scratch flag for updateAll: whether the visit that just finished matched the next route
     * step.
     */
    public static boolean anyMatched = false;

    /**
     * Leaves kind, health, coordinates, slot and visited unset, so the unit needs them filled in
     * before updateAll or the draw methods can use it.
     */
    public Customer()
    {
        progress = 100L;
        // Only routes[1] is used until chooseRoute runs.
        route = routes[1];
        routeDone = false;
        state = -1;
        drawX = 0;
        drawY = 0;
        leaving = false;
        bodyType = 0;
        variant = 0;
        mode = 0;
        columnIndex = 0;
        idle = true;
        toggle = false;
        messageAge = 0;
        message = null;
        showMessage = false;
        messageDuration = 10;
        frameIndex = 0;
        forward = true;
        turnPending = false;
        phase = 0;
        lastAnimTime = 0L;
        triggered12 = false;
        triggered13 = false;
        previousState = 0;
    }
    
    /**
     * Builds a unit of kind k at tile x, y. Health comes from the kind plus a random bump, the
     * starting phase comes from that health, and then a look and a route are chosen.
     */
    public Customer(int k, int x, int y, int b, int isMoving)
    {
        progress = 100L;
        route = routes[1];
        routeDone = false;
        state = -1;
        drawX = 0;
        drawY = 0;
        leaving = false;
        bodyType = 0;
        variant = 0;
        mode = 0;
        columnIndex = 0;
        idle = true;
        toggle = false;
        messageAge = 0;
        message = null;
        showMessage = false;
        messageDuration = 10;
        frameIndex = 0;
        forward = true;
        turnPending = false;
        phase = 0;
        lastAnimTime = 0L;
        triggered12 = false;
        triggered13 = false;
        previousState = 0;
        kind = k;
        column = x;
        row = y;
        // Base health per kind is 10, 6, 14 or 4; any other kind leaves it at 0 before the random
        // bump.
        switch(kind)
        {
        case 0:
            health = 10;
            break;

        case 1:
            health = 6;
            break;

        case 2:
            health = 14;
            break;

        case 3:
            health = 4;
            break;
        }
        
        health += Utils.nextRandom(2);
        // On level 0 outside phase -1, every unit starts at health 16 whatever its kind.
        if(GameState.level == 0 && GameState.phase != -1)
            health = 16;
        // Maps health into four bands of four: health 13-16 gives phase 0, 9-12 gives 1, 5-8 gives
        // 2 and 1-4 gives 3. Example: health 10 gives 9 / 4 + 1 = 3, so phase is 4 - 3 = 1.
        // advanceFrame later moves phase to frameLimits[health], which can differ from this value.
        phase = 4 - ((health - 1) / 4 + 1);
        // Starts the health-drain interval from now.
        lastActionTime = System.currentTimeMillis();
        // randomize must run before chooseRoute, because chooseRoute reads the mode that randomize
        // sets.
        randomize();
        chooseRoute();
    }

    /**
     * Mode-1 units draw one of the two short routes. All other units draw from a prefix of routes
     * that grows with the level: level 0 always gets routes[0], levels below 8 the first 2, below
     * 11 the first 4, below 13 the first 6, and from 13 up all 8. Example: on level 9,
     * nextRandom(4) returning 2 gives routes[2], {2,3,4,5,6,9,8}. visited is created anew on each
     * call, so any earlier route progress is discarded.
     */
    public final void chooseRoute()
    {
        if(mode == 1)
        {
            route = shortRoutes[Utils.nextRandom(2)];
            visited = new boolean[route.length];
        } else
        {
            if(GameState.level == 0)
                route = routes[0];
            else if(GameState.level < 8)
                route = routes[Utils.nextRandom(2)];
            else if(GameState.level < 11)
                route = routes[Utils.nextRandom(4)];
            else if(GameState.level < 13)
                route = routes[Utils.nextRandom(6)];
            else
                route = routes[Utils.nextRandom(8)];
            visited = new boolean[route.length];
            for(int i = 0; i < visited.length; i++)
                visited[i] = false;
        }
    }

    /**
     * Chooses mode, bodyType, columnIndex and pieceIndex according to kind, then a variant and a
     * headType. pieceIndex falls into separate bands: kinds 1 and 3 and mode-0 kind 0 use
     * columnIndex * 7 + bodyType (0 to 34), kind 2 uses 35, and mode-1 kind 0 uses the fixed
     * values 36 to 41.
     */
    public final void randomize()
    {
        switch(kind)
        {
        case 1:
            mode = 0;
            switch(mode)
            {
            case 0:
                bodyType = 6;
                columnIndex = Utils.nextRandom(5);
                // Example: columnIndex 3 gives 3 * 7 + 6 = 27.
                pieceIndex = columnIndex * 7 + bodyType;
                break;
            }
            break;

        case 0:
            // Level 0 forces mode 0, and level 1 forces mode 1 while GameState.placedCount is 0;
            // otherwise the mode is random.
            if(GameState.level == 0)
                mode = 0;
            else if(GameState.level == 1 && GameState.placedCount == 0)
                mode = 1;
            else
                mode = Utils.nextRandom(2);
            switch(mode)
            {
            case 0:
                bodyType = Utils.nextRandom(7);
                columnIndex = Utils.nextRandom(5);
                pieceIndex = columnIndex * 7 + bodyType;
                break;

            case 1:
                // With nextRandom(2) below 2, mode 1 gets bodyType 8 or 9 and columnIndex 6 or 7.
                // The switch below maps each pair to a fixed pieceIndex; for example, bodyType 9
                // with columnIndex 7 gives 40.
                bodyType = Utils.nextRandom(2) + 8;
                columnIndex = Utils.nextRandom(2) + 6;
                switch(bodyType)
                {
                case 8:
                    if(columnIndex == 6)
                        pieceIndex = 36;
                    else
                        pieceIndex = 39;
                    break;

                case 9:
                    if(columnIndex == 6)
                        pieceIndex = 37;
                    else
                        pieceIndex = 40;
                    break;

                case 10:
                    if(columnIndex == 6)
                        pieceIndex = 38;
                    else
                        pieceIndex = 41;
                    break;
                }
                break;
            }
            break;

        case 2:
            mode = 0;
            bodyType = 7;
            pieceIndex = 35;
            columnIndex = 5;
            break;

        case 3:
            mode = 0;
            switch(mode)
            {
            case 0:
                bodyType = 6;
                columnIndex = Utils.nextRandom(5);
                pieceIndex = columnIndex * 7 + bodyType;
                break;
            }
            break;
        }
        // bodyType indexes BSMidlet.variantCounts, so every bodyType set above must be within that
        // table.
        variant = Utils.nextRandom(BSMidlet.variantCounts[bodyType]);
        // headType is 0, 1, 2 or 4 here; drawByState passes it to imageTable.getImage to choose
        // the head image.
        headType = bitValues[Utils.nextRandom(4)];
    }

    /**
     * Draws up to three layers at pixelX, pixelY: two body glyphs from colorTable[bodyType] and a
     * head glyph from patternTable[pieceIndex], each read at the column for slot.tileType. In
     * colorTable, the even entry packs the two glyph indices in bits 8-15 and 0-7, and the odd
     * entry packs four signed byte offsets, x then y for each layer. In patternTable, bits 16-23
     * hold the head glyph and the two low bytes hold its x and y offsets. A glyph index of 0 skips
     * its layer, except on paths that draw the first body layer unchecked. b picks the transform
     * argument and the sign of every x offset.
     */
    public final void drawByState(Graphics g, int b)
    {
        switch(state)
        {
        case 12:
        case 13:
            // A 12 or 13 visit that began in state 9, 10 or 11 uses the same orientation tests as
            // the states 9-11 block after the switch (b < 0, and b <= 1 ? 1 : -1). This path draws
            // the first body layer without checking its glyph index.
            if(previousState == 9 || previousState == 10 || previousState == 11)
            {
                // Each glyphTable row supplies the four region arguments in entries 0-3 and the
                // image selector in entry 4. The (byte) casts read each packed offset as signed,
                // so a byte of 0xFE becomes -2.
                UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][4], bodyType, variant, kind), GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][0], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][1], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][2], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][3], b < 0 ? 0 : 2, pixelX + (b <= 1 ? 1 : -1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff000000) >> 24), pixelY + (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff0000) >> 16), 33, g);
                if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff) != 0)
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][4], bodyType, variant, kind), GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][0], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][1], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][2], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][3], b < 0 ? 0 : 2, pixelX + (b <= 1 ? 1 : -1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff), 33, g);
                if((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16 != 0)
                {
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][4], headType), GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][0], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][1], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][2], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][3], b < 0 ? 0 : 2, pixelX + (b <= 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff), 33, g);
                    // The head position is kept in drawX and drawY for drawHealth.
                    drawX = pixelX + (b <= 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8);
                    drawY = pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff);
                } else
                {
                    drawX = pixelX;
                    drawY = pixelY;
                }
                return;
            } else
            {
                // Apart from the first layer being checked, this follows the same steps with the
                // orientation used by the default branch (b > 0 and b > 1).
                if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8 != 0)
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][4], bodyType, variant, kind), GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][0], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][1], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][2], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff000000) >> 24), pixelY + (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff0000) >> 16), 33, g);
                if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff) != 0)
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][4], bodyType, variant, kind), GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][0], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][1], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][2], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff), 33, g);
                if((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16 != 0)
                {
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][4], headType), GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][0], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][1], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][2], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff), 33, g);
                    drawX = pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8);
                    drawY = pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff);
                } else
                {
                    drawX = pixelX;
                    drawY = pixelY;
                }
                return;
            }

        case 2:
            // An untoggled state-2 unit always draws the tile-type-0 entries: indices 0 and 1 in
            // colorTable and column 0 in patternTable. The expressions b <= 0 ? 2 : 0 and b <= 1 ?
            // -1 : 1 give the same results as the default branch.
            if(!toggle)
            {
                if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8 != 0)
                    try
                    {
                        // An exception in a single layer, such as an index outside a table, is
                        // caught and ignored, so the remaining layers still draw.
                        UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][0] & 0xff00) >> 8][4], bodyType, variant, kind), GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][0] & 0xff00) >> 8][0], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][0] & 0xff00) >> 8][1], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][0] & 0xff00) >> 8][2], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][0] & 0xff00) >> 8][3], b <= 0 ? 2 : 0, pixelX + (b <= 1 ? -1 : 1) * (byte)((GameDataTables.colorTable[bodyType][1] & 0xff000000) >> 24), pixelY + (byte)((GameDataTables.colorTable[bodyType][1] & 0xff0000) >> 16), 33, g);
                    }
                     catch(Exception ex) { }
                if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff) != 0)
                {
                    try
                    {
                        UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][0] & 0xff][4], bodyType, variant, kind), GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][0] & 0xff][0], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][0] & 0xff][1], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][0] & 0xff][2], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][0] & 0xff][3], b <= 0 ? 2 : 0, pixelX + (b <= 1 ? -1 : 1) * (byte)((GameDataTables.colorTable[bodyType][1] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.colorTable[bodyType][1] & 0xff), 33, g);
                    }
                     catch(Exception ex) { }
                }
                if((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16 != 0)
                {
                    try
                    {
                        UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][0] & 0xff0000) >> 16][4], headType), GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][0] & 0xff0000) >> 16][0], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][0] & 0xff0000) >> 16][1], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][0] & 0xff0000) >> 16][2], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][0] & 0xff0000) >> 16][3], b <= 0 ? 2 : 0, pixelX + (b <= 1 ? -1 : 1) * (byte)((GameDataTables.patternTable[pieceIndex][0] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][0] & 0xff), 33, g);
                    }
                     catch(Exception ex) { }
                    drawX = pixelX + (b <= 1 ? -1 : 1) * (byte)((GameDataTables.patternTable[pieceIndex][0] & 0xff00) >> 8);
                    drawY = pixelY + (byte)(GameDataTables.patternTable[pieceIndex][0] & 0xff);
                } else
                {
                    drawX = pixelX;
                    drawY = pixelY;
                }
                return;
            }
            // toggled: falls through to the regular drawing

        default:
            // Normal pose for every state not listed, and for state 2 once toggle is set. Each
            // layer is wrapped separately, so one failing lookup does not stop the rest.
            if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8 != 0)
                try
                {
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][4], bodyType, variant, kind), GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][0], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][1], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][2], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff000000) >> 24), pixelY + (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff0000) >> 16), 33, g);
                }
                 catch(Exception ex) { }
            if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff) != 0)
                try
                {
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][4], bodyType, variant, kind), GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][0], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][1], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][2], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff), 33, g);
                }
                 catch(Exception ex) { }
            if((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16 != 0)
            {
                try
                {
                    UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][4], headType), GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][0], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][1], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][2], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff), 33, g);
                }
                 catch(Exception ex) { }
                drawX = pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8);
                drawY = pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff);
                return;
            }
            drawX = pixelX;
            drawY = pixelY;
            return;

        case 9:
        case 10:
        case 11:
            // States 9-11 skip the drawing inside the switch and go to the block after it.
            break;
        }
        // While busy in states 9-11, nothing is drawn once progress reaches 10, so the unit shows
        // only during the first 10 percent of the visit. Otherwise it is drawn with the
        // orientation tests b < 0 and b > 1 ? -1 : 1.
        if(busy && progress >= 10L)
            return;
        // The first body layer here is drawn without a zero-glyph check.
        UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][4], bodyType, variant, kind), GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][0], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][1], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][2], GameDataTables.glyphTable[(GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff00) >> 8][3], b < 0 ? 0 : 2, pixelX + (b > 1 ? -1 : 1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff000000) >> 24), pixelY + (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff0000) >> 16), 33, g);
        if((GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff) != 0)
            UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][4], bodyType, variant, kind), GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][0], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][1], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][2], GameDataTables.glyphTable[GameDataTables.colorTable[bodyType][slot.tileType * 2] & 0xff][3], b < 0 ? 0 : 2, pixelX + (b > 1 ? -1 : 1) * (byte)((GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.colorTable[bodyType][slot.tileType * 2 + 1] & 0xff), 33, g);
        if((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16 != 0)
        {
            UiPainter.drawImageRegion(GameCanvas.imageTable.getImage(GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][4], headType), GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][0], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][1], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][2], GameDataTables.glyphTable[(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff0000) >> 16][3], b < 0 ? 0 : 2, pixelX + (b > 1 ? -1 : 1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff), 33, g);
            drawX = pixelX + (b > 1 ? -1 : 1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8);
            drawY = pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff);
            return;
        }
        drawX = pixelX;
        drawY = pixelY;
    }

    /**
     * Draws a frame sprite from moveTable[28] at x, y, then a bar from moveTable[4] that shrinks
     * as u.progress grows. With a full bar height h, it cuts off progress * h / 100 rows by moving
     * the source y down and reducing the height by the same amount. Example: h = 40 and progress
     * 25 cut 10 rows, so the lower 30 are drawn; at progress 100 the height is 0. Image id 8 is
     * used for both parts.
     */
    public static final void drawProgress(Customer u, int x, int y, Graphics g)
    {
        UiPainter.drawImageRegionById(8, GameDataTables.moveTable[28][0], GameDataTables.moveTable[28][1], GameDataTables.moveTable[28][2], GameDataTables.moveTable[28][3], 0, x, y, 3, g);
        int yy = y + GameDataTables.moveTable[4][3] / 2;
        UiPainter.drawImageRegionById(8, GameDataTables.moveTable[4][0], GameDataTables.moveTable[4][1] + (int)((u.progress * GameDataTables.moveTable[4][3]) / 100L), GameDataTables.moveTable[4][2], GameDataTables.moveTable[4][3] - (int)((u.progress * GameDataTables.moveTable[4][3]) / 100L), 0, x, yy, 33, g);
    }

    /**
     * Draws the health indicator only for health 1 to 16 while the unit is not busy, from image
     * 77. The four region arguments are unpacked from the four bytes of
     * indexTable[phase][frameIndex], high byte first. It is placed 15 pixels above drawX, drawY,
     * so drawByState must run earlier in the same frame for the position to be current.
     */
    public final void drawHealth(Graphics g)
    {
        if(health <= 16 && health > 0 && !busy)
            UiPainter.drawImageRegionById(77, (GameDataTables.indexTable[phase][frameIndex] & 0xff000000) >> 24, (GameDataTables.indexTable[phase][frameIndex] & 0xff0000) >> 16, (GameDataTables.indexTable[phase][frameIndex] & 0xff00) >> 8, GameDataTables.indexTable[phase][frameIndex] & 0xff, 0, drawX, drawY - 15, 33, g);
    }

    /**
     * Draws overlaySprites[0] during a busy state-2 visit, and overlaySprites[3] in states 9-11
     * while progress is below 15. Each overlaySprites row holds four region values, an image id in
     * entry 4, and x and y offsets in entries 5 and 6; the sign of the x offset follows b.
     */
    public final void drawIcons(Graphics g, int b)
    {
        if(state == 2 && busy)
            UiPainter.drawImageRegionById(GameDataTables.overlaySprites[0][4], GameDataTables.overlaySprites[0][0], GameDataTables.overlaySprites[0][1], GameDataTables.overlaySprites[0][2], GameDataTables.overlaySprites[0][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * GameDataTables.overlaySprites[0][5], pixelY + GameDataTables.overlaySprites[0][6], 33, g);
        // The anchor for this overlay also depends on b, 36 or 40.
        if((state == 9 || state == 10 || state == 11) && progress < 15L)
            UiPainter.drawImageRegionById(GameDataTables.overlaySprites[3][4], GameDataTables.overlaySprites[3][0], GameDataTables.overlaySprites[3][1], GameDataTables.overlaySprites[3][2], GameDataTables.overlaySprites[3][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * GameDataTables.overlaySprites[3][5], pixelY + GameDataTables.overlaySprites[3][6], b > 0 ? 36 : 40, g);
    }

    /**
     * Draws effects from image 78: a cycle through trailTable rows during a busy state-4 visit, a
     * progress-driven frame for state 5, and an overlay when state or previousState is 6. The x
     * offsets come from the head offsets in patternTable for the current tile type, so the effects
     * are placed relative to the head layer.
     */
    public final void drawEffects(Graphics g, int b)
    {
        // Progress bands with upper limits 15, 30, 45, 70, 80, 90 and 100 pick rows 0, 1, 2, 3, 2,
        // 1 and 0, so the frames step up and then back down; at progress 100 nothing is drawn.
        // Example: progress 75 falls in the band below 80 and draws row 2.
        if(state == 4 && busy)
            if(progress < 15L)
            {
                UiPainter.drawImageRegionById(78, GameDataTables.trailTable[0][0], GameDataTables.trailTable[0][1], GameDataTables.trailTable[0][2], GameDataTables.trailTable[0][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)(((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8) - 2), pixelY + (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff) - 2), 33, g);
            } else
            if(progress < 30L)
            {
                UiPainter.drawImageRegionById(78, GameDataTables.trailTable[1][0], GameDataTables.trailTable[1][1], GameDataTables.trailTable[1][2], GameDataTables.trailTable[1][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)(((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8) - 2), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff) - 2, 33, g);
            } else
            if(progress < 45L)
            {
                UiPainter.drawImageRegionById(78, GameDataTables.trailTable[2][0], GameDataTables.trailTable[2][1], GameDataTables.trailTable[2][2], GameDataTables.trailTable[2][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)(((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8) - 2), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff) - 2, 33, g);
            } else
            if(progress < 70L)
            {
                UiPainter.drawImageRegionById(78, GameDataTables.trailTable[3][0], GameDataTables.trailTable[3][1], GameDataTables.trailTable[3][2], GameDataTables.trailTable[3][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)(((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8) - 2), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff) - 2, 33, g);
            } else
            if(progress < 80L)
            {
                UiPainter.drawImageRegionById(78, GameDataTables.trailTable[2][0], GameDataTables.trailTable[2][1], GameDataTables.trailTable[2][2], GameDataTables.trailTable[2][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)(((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8) - 2), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff) - 2, 33, g);
            } else
            if(progress < 90L)
            {
                UiPainter.drawImageRegionById(78, GameDataTables.trailTable[1][0], GameDataTables.trailTable[1][1], GameDataTables.trailTable[1][2], GameDataTables.trailTable[1][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)(((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8) - 2), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff) - 2, 33, g);
            } else
            if(progress < 100L)
            {
                UiPainter.drawImageRegionById(78, GameDataTables.trailTable[0][0], GameDataTables.trailTable[0][1], GameDataTables.trailTable[0][2], GameDataTables.trailTable[0][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)(((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8) - 2), pixelY + (byte)(GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff) - 2, 33, g);
            }
        // An idle state-5 unit that is not busy shows row 7. A busy one shows row 4 + progress /
        // 25; for example, progress 60 gives 4 + 2 = row 6. The y position is pixelY, with no head
        // offset.
        if(state == 5 && !busy && idle)
            UiPainter.drawImageRegionById(78, GameDataTables.trailTable[7][0], GameDataTables.trailTable[7][1], GameDataTables.trailTable[7][2], GameDataTables.trailTable[7][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8), pixelY, 33, g);
        else
        if(state == 5 && busy)
            UiPainter.drawImageRegionById(78, GameDataTables.trailTable[4 + (int)(progress / 25L)][0], GameDataTables.trailTable[4 + (int)(progress / 25L)][1], GameDataTables.trailTable[4 + (int)(progress / 25L)][2], GameDataTables.trailTable[4 + (int)(progress / 25L)][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * (byte)((GameDataTables.patternTable[pieceIndex][slot.tileType] & 0xff00) >> 8), pixelY, 33, g);
        // The else belongs to the inner if. overlaySprites[2] is shown while busy outside states
        // 12 and 13, and overlaySprites[1] in every other case where state or previousState is 6.
        if(state == 6 || previousState == 6)
            if(busy && state != 12 && state != 13)
            {
                UiPainter.drawImageRegionById(GameDataTables.overlaySprites[2][4], GameDataTables.overlaySprites[2][0], GameDataTables.overlaySprites[2][1], GameDataTables.overlaySprites[2][2], GameDataTables.overlaySprites[2][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * GameDataTables.overlaySprites[2][5], pixelY + GameDataTables.overlaySprites[2][6], 33, g);
            } else
            {
                UiPainter.drawImageRegionById(GameDataTables.overlaySprites[1][4], GameDataTables.overlaySprites[1][0], GameDataTables.overlaySprites[1][1], GameDataTables.overlaySprites[1][2], GameDataTables.overlaySprites[1][3], b > 0 ? 0 : 2, pixelX + (b > 1 ? 1 : -1) * GameDataTables.overlaySprites[1][5], pixelY + GameDataTables.overlaySprites[1][6], 33, g);
            }
    }

    /**
     * Draws the message twice: first offset by one pixel in palette colour 3, then on top in
     * colour 6. The text sits 70 pixels above the unit and rises one pixel per tick of messageAge.
     */
    public final void drawMessage(Graphics g)
    {
        if(showMessage)
        {
            Text.drawString(g, message, pixelX + 1, -70 + pixelY - messageAge + 1, 33, UiPainter.paletteColors[3]);
            Text.drawString(g, message, pixelX, -70 + pixelY - messageAge, 33, UiPainter.paletteColors[6]);
        }
    }

    /**
     * Reads only GameState.units[0], not this unit, so every instance draws the same thing. When
     * that unit is busy, it draws that unit's progress bar and a sprite at a position unpacked
     * from mapTable[level][state], with x in bits 12-23 and y in bits 0-11, raised 10 pixels.
     */
    public final void drawLeader(Graphics g)
    {
        if(GameState.units[0].busy)
        {
            try
            {
                // Any exception while drawing the bar is caught and ignored.
                drawProgress(GameState.units[0], (GameDataTables.mapTable[GameState.level][GameState.units[0].state] & 0xfff000) >> 12, (GameDataTables.mapTable[GameState.level][GameState.units[0].state] & 0xfff) - 10, g);
            }
             catch(Exception ex) { }
            // The frame alternates every two ticks of GameState.frameCount: remainders 0 and 1 mod
            // 4 use moveTable entries 4-7, and remainders 2 and 3 use entries 0-3. The row used is
            // 10 plus units[0].state.
            UiPainter.drawImageRegionById(9, GameDataTables.moveTable[10 + GameState.units[0].state][GameState.frameCount % 4 == 0 || GameState.frameCount % 4 == 1 ? 4 : 0], GameDataTables.moveTable[10 + GameState.units[0].state][GameState.frameCount % 4 == 0 || GameState.frameCount % 4 == 1 ? 5 : 1], GameDataTables.moveTable[10 + GameState.units[0].state][GameState.frameCount % 4 == 0 || GameState.frameCount % 4 == 1 ? 6 : 2], GameDataTables.moveTable[10 + GameState.units[0].state][GameState.frameCount % 4 == 0 || GameState.frameCount % 4 == 1 ? 7 : 3], 0, (GameDataTables.mapTable[GameState.level][GameState.units[0].state] & 0xfff000) >> 12, (GameDataTables.mapTable[GameState.level][GameState.units[0].state] & 0xfff) - 10, 3, g);
        }
    }

    /**
     * Moves frameIndex back and forth across the indexTable columns, one step per call. While
     * phase already equals frameLimits[health], nothing moves until turnPending is set; then the
     * animation runs forward to the last column, back to 0, and clears turnPending. When phase
     * differs from the target, a forward run ends by switching phase to the target and then plays
     * back. Example: a constructed unit with health 10 starts in phase 1 with target
     * frameLimits[10] = 2, so it runs forward, changes to phase 2 and runs back.
     */
    public final void advanceFrame()
    {
        if(phase == frameLimits[health] && forward)
        {
            if(turnPending)
                if(forward)
                {
                    // indexTable[0].length is taken as the column count for every phase row.
                    if(frameIndex < GameDataTables.indexTable[0].length - 1)
                        frameIndex++;
                    else
                        forward = false;
                } else
                if(frameIndex > 0)
                    frameIndex--;
                else
                {
                    forward = true;
                    turnPending = false;
                }
        } else
        if(!forward)
        {
            // Runs backward to 0, then re-arms the forward direction and clears the replay
            // request.
            if(frameIndex > 0)
                frameIndex--;
            else
            {
                forward = true;
                turnPending = false;
            }
        } else
        if(frameIndex < GameDataTables.indexTable[0].length - 1)
            frameIndex++;
        else
        {
            forward = false;
            // The phase change happens only here, at the far end of a forward run, so a change of
            // health band shows after the animation completes one sweep.
            phase = frameLimits[health];
            // Reaching the end of a forward run on level 0 at GameState.stepIndex 22 sets
            // GameState.tutorialDone.
            if(GameState.level == 0 && GameState.stepIndex == 22)
                GameState.tutorialDone = true;
            // Sound 1 plays when the new phase is 4, which frameLimits gives for health 0 to 2,
            // and only in sound mode 1.
            if(phase == 4 && GameCanvas.soundMode == 1)
                GameCanvas.soundPlayer.playSound((byte)1, 1);
        }
    }

    /**
     * Runs once per tick with the current time millis, for each non-null unit. It moves the unit
     * into state 0 if needed, advances its message and animation, runs the busy timer and the
     * health drain, and when a timed visit ends scores it against the route and applies that
     * state's effects. It then removes units 3000 ms after they start leaving and sends units at 0
     * health to state 8 with a penalty.
     */
    public static final void updateAll(Customer units[], long millis)
    {
        for(int i = 0; i < units.length; i++)
            if(units[i] != null)
            {
                // A unit on a tile of type 0 is moved to state 0 whenever cellSlots[0][0] is free;
                // tryMoveTo takes the first state-0 cell that is free or already holds the unit.
                if(units[i].slot.tileType == 0 && !LevelView.cellSlots[0][0].visible)
                    units[i].tryMoveTo(0, 0);
                units[i].tickMessage();
                units[i].advanceFrame();
                // A slot target on a unit that is not idle starts the busy timer; this is how
                // states 4 and 5, which tryMoveTo leaves not busy, begin counting.
                if(units[i].slot.target != null && !units[i].idle)
                    units[i].busy = true;
                // Keeping lastTouchTime at the current tick while not busy makes a busy period
                // count from the last tick before busy was set.
                if(!units[i].busy)
                    units[i].lastTouchTime = millis;
                // Every 3500 ms the animation is asked to replay; see advanceFrame.
                if(millis - units[i].lastAnimTime > 3500L)
                {
                    units[i].lastAnimTime = millis;
                    units[i].turnPending = true;
                }
                // While the unit is not busy, health drops by 1 every actionIntervals[kind] ms, or
                // by 2 on level 0 at step 22. On level 0 it drains only in phase -1 or at step 22,
                // but the interval restarts even when no drain applies.
                if(millis - units[i].lastActionTime >= actionIntervals[units[i].kind] && !units[i].busy)
                {
                    units[i].lastActionTime = millis;
                    if(GameState.level != 0 || GameState.phase == -1 || GameState.level == 0 && GameState.stepIndex == 22)
                    {
                        units[i].health--;
                        if(GameState.level == 0 && GameState.stepIndex == 22)
                            units[i].health--;
                        // Clamped at 0, like the penalty below, so the health == 0 check fires.
                        if(units[i].health < 0)
                            units[i].health = 0;
                    }
                }
                if(units[i].busy)
                    units[i].progress = Math.min(100L, ((millis - units[i].lastTouchTime) * 100L) / units[i].busyDuration);
                if(millis - units[i].lastTouchTime >= units[i].busyDuration && units[i].busy)
                {
                    // Visit finished: the timer is cleared, the slot's target is detached, the
                    // unit becomes idle, and the health-drain interval restarts from now.
                    units[i].lastTouchTime = 0L;
                    if(units[i].slot.target != null)
                        units[i].slot.target.attached = false;
                    units[i].idle = true;
                    units[i].busy = false;
                    units[i].lastActionTime = millis;
                    anyMatched = false;
                    // Finds the first route entry that equals the finished state, whose
                    // predecessor is visited (or that is the first entry), and that is still
                    // unvisited unless it is state 8. Example: with route {2,4,5,6,8} and only 2
                    // visited, finishing 4 marks entry 1. Finishing 5 instead finds entry 2 while
                    // entry 1 is unvisited, so nothing matches and the penalty branch runs.
                    for(int k = 0; k < units[i].visited.length; k++)
                    {
                        if((k != 0 && !units[i].visited[k - 1]) || units[i].visited[k] && units[i].route[k] != 8 || units[i].route[k] != units[i].state)
                            continue;
                        units[i].visited[k] = true;
                        anyMatched = true;
                        break;
                    }

                    // The last entry is left out, so routeDone means every step before the final
                    // state 8 is done.
                    units[i].routeDone = true;
                    for(int k = 0; k < units[i].visited.length - 1; k++)
                        if(!units[i].visited[k])
                            units[i].routeDone = false;

                    // A finished state-2 visit switches the state-2 pose in drawByState, and a
                    // finished state-3 visit picks a new headType from headChoices.
                    if(units[i].state == 2)
                        units[i].toggle = !units[i].toggle;
                    if(units[i].state == 3)
                        units[i].headType = headChoices[Utils.nextRandom(4)];
                    // Visits in states 12 and 13 neither score nor change health; the blocks after
                    // this one handle them.
                    if(units[i].state != 12 && units[i].state != 13)
                        if(anyMatched)
                        {
                            // The health gain from healthDelta is capped at 16; for example,
                            // health 15 finishing state 4 ends at 16, not 17.
                            if(units[i].health + healthDelta[units[i].state] <= 16)
                                units[i].health += healthDelta[units[i].state];
                            else
                                units[i].health = 16;
                            if(units[i].state != 8)
                            {
                                if(rewards[units[i].state][units[i].kind] > 0)
                                {
                                    units[i].showMessage = true;
                                    units[i].message = (new StringBuffer("+ ")).append(rewards[units[i].state][units[i].kind] * streak * ScoreStore.stage).toString();
                                }
                                // streak counts consecutive scored visits in the same state as
                                // lastKind; any other state sets it back to 1.
                                if(lastKind == units[i].state)
                                    streak++;
                                else
                                    streak = 1;
                                // Example: reward 30, streak 2 and ScoreStore.stage 1 add 30 * 2 *
                                // 1 = 60 points.
                                GameState.score += rewards[units[i].state][units[i].kind] * streak * ScoreStore.stage;
                            } else
                            {
                                // A matched state-8 visit scores health * 20 * stage in place of
                                // the route reward and records the unit's kind and mode. Example:
                                // health 12 at stage 2 adds 480.
                                bonusCount++;
                                bonusKind = units[i].kind;
                                bonusMode = units[i].mode;
                                units[i].showMessage = true;
                                units[i].message = (new StringBuffer("+ ")).append((units[i].health * 20) * ScoreStore.stage).toString();
                                GameState.score += (units[i].health * 20) * ScoreStore.stage;
                            }
                        } else
                        {
                            // A visit that does not match the route costs its healthDelta (health
                            // does not go below 0) and 50 points (the score does not go below 0),
                            // and it breaks the streak. The "-50" text appears only for states
                            // with a positive reward.
                            if(units[i].health - healthDelta[units[i].state] >= 0)
                                units[i].health -= healthDelta[units[i].state];
                            else
                                units[i].health = 0;
                            if(rewards[units[i].state][units[i].kind] > 0)
                            {
                                units[i].showMessage = true;
                                units[i].message = "-50";
                            }
                            GameState.score -= 50;
                            if(GameState.score < 0)
                                GameState.score = 0;
                            streak = 1;
                        }
                    // Ending a 12 or 13 visit sets its flag. If playing, the idle value captured
                    // on entry, is false, the unit is moved back to previousState; its current
                    // cell qualifies because tryMoveTo accepts a cell whose sprite is this unit.
                    // If that move did not start a new busy period, lastTouchTime is reset so a
                    // later one counts from now.
                    if(units[i].state == 12)
                    {
                        units[i].triggered12 = true;
                        if(!playing)
                            units[i].tryMoveTo(units[i].previousState, 0);
                        if(!units[i].busy)
                            units[i].lastTouchTime = millis;
                    }
                    if(units[i].state == 13)
                    {
                        units[i].triggered13 = true;
                        if(!playing)
                            units[i].tryMoveTo(units[i].previousState, 0);
                        if(!units[i].busy)
                            units[i].lastTouchTime = millis;
                    }
                    // Finishing state 8 starts the leaving delay. The unit is removed 3000 ms
                    // later, and GameState.collected counts it under its current phase.
                    if(units[i].state == 8)
                    {
                        units[i].leaving = true;
                        units[i].leaveStart = millis;
                        GameState.collected[units[i].phase]++;
                        if(GameCanvas.soundMode == 1)
                            GameCanvas.soundPlayer.playSound((byte)2, 1);
                    }
                }
                // Removal after 3000 ms of leaving costs a life if health is 0 or below.
                if(units[i].leaving && millis - units[i].leaveStart > 3000L)
                {
                    if(units[i].health <= 0)
                        GameState.lives--;
                    release(i, units);
                    continue;
                }
                // sendToTill sets leaving, so this penalty fires once per unit, provided a free
                // state-8 slot exists. If none is free, it repeats every tick.
                if(units[i].health == 0 && !units[i].leaving)
                {
                    units[i].sendToTill(millis);
                    GameState.collected[units[i].phase]++;
                    units[i].showMessage = true;
                    units[i].message = "-100";
                    GameState.score -= 100;
                    if(GameState.score < 0)
                        GameState.score = 0;
                }
            }

    }

    /**
     * Frees the unit's cell so other units can take it, removes entry i with Utils.removeAt, and
     * lowers GameState.unitCount.
     */
    public static final void release(int i, Customer units[])
    {
        units[i].slot.sprite = null;
        units[i].slot.visible = false;
        Utils.removeAt(i, units);
        GameState.unitCount--;
    }

    /**
     * Moves the unit into a free state-8 cell and marks it as leaving from millis, without
     * starting the busy timer that tryMoveTo would. The loop does not stop at the first free cell:
     * each later free cell takes the unit over and releases the one before, so the unit ends in
     * the last free state-8 cell. If no cell is free, nothing changes, including leaving.
     */
    private void sendToTill(long millis)
    {
        for(int l = 0; l < LevelView.cellSlots[8].length; l++)
            if(LevelView.cellSlots[8][l] != null && !LevelView.cellSlots[8][l].visible)
            {
                if(slot != null)
                {
                    slot.sprite = null;
                    slot.visible = false;
                }
                LevelView.cellSlots[8][l].sprite = this;
                LevelView.cellSlots[8][l].visible = true;
                column = LevelView.cellSlots[8][l].tileX;
                row = LevelView.cellSlots[8][l].tileY;
                // Projects tile coordinates onto the screen: each step in row moves 20 px right
                // and 10 px down, and each step in column moves 20 px left and 10 px down.
                // Example: row 2, column 1 gives originX + 20 and originY + 30.
                pixelX = LevelView.originX + 20 * row - 20 * column;
                pixelY = LevelView.originY + 10 * row + 10 * column;
                slot = LevelView.cellSlots[8][l];
                state = 8;
                leaveStart = millis;
                leaving = true;
            }

    }

    /**
     * Tries to put the unit in state dirIndex and start its timed visit, and returns true on
     * success. It refuses the current state, a route state already visited (except 8), and a state
     * with no cell that is free or already holds this unit. States 12 and 13 change only state and
     * timers, so the unit stays in its current cell.
     */
    public final boolean tryMoveTo(int dirIndex, int b)
    {
        if(state == dirIndex)
            return false;
        for(int j = 0; j < route.length; j++)
            if(route[j] == dirIndex && visited[j] && route[j] != 8)
                return false;

        // Takes the first cell in cellSlots[dirIndex] that is free or already holds this unit;
        // null entries are skipped.
        for(int k = 0; k < LevelView.cellSlots[dirIndex].length; k++)
            if(LevelView.cellSlots[dirIndex][k] != null && (!LevelView.cellSlots[dirIndex][k].visible || LevelView.cellSlots[dirIndex][k].sprite == this))
            {
                // Entering 12 or 13 from another state saves the state to return to and stores the
                // current idle flag in the static playing.
                if((dirIndex == 12 || dirIndex == 13) && state != 12 && state != 13)
                {
                    previousState = state;
                    playing = idle;
                }
                // Any other state sets previousState to -2 and moves the unit, freeing the old
                // cell before claiming the new one.
                if(dirIndex != 12 && dirIndex != 13)
                {
                    previousState = -2;
                    if(slot != null)
                    {
                        slot.sprite = null;
                        slot.visible = false;
                    }
                    LevelView.cellSlots[dirIndex][k].sprite = this;
                    LevelView.cellSlots[dirIndex][k].visible = true;
                    column = LevelView.cellSlots[dirIndex][k].tileX;
                    row = LevelView.cellSlots[dirIndex][k].tileY;
                    // Same tile-to-screen projection as in sendToTill.
                    pixelX = LevelView.originX + 20 * row - 20 * column;
                    pixelY = LevelView.originY + 10 * row + 10 * column;
                    slot = LevelView.cellSlots[dirIndex][k];
                }
                state = dirIndex;
                // A non-zero delay starts a timed visit lasting the delay plus a random extra; for
                // kind 0 entering state 3, that is 12000 plus the nextRandom(4000) result. States
                // marked in nonBlocking leave busy as it was. A zero delay clears busy and leaves
                // idle unchanged.
                if(delays[dirIndex][kind] != 0)
                {
                    busyDuration = delays[dirIndex][kind] + Utils.nextRandom(4000);
                    idle = false;
                    if(!nonBlocking[state])
                        busy = true;
                } else
                {
                    busy = false;
                }
                return true;
            }

        return false;
    }

    /**
     * Ages a shown message by one tick and hides it after messageDuration ticks, resetting the age
     * for the next message.
     */
    public final void tickMessage()
    {
        if(showMessage)
        {
            messageAge++;
            if(messageAge >= messageDuration)
            {
                showMessage = false;
                messageAge = 0;
            }
        }
    }

    /**
     * Restarts the drain and animation intervals at millis, and shifts the timer of each busy unit
     * so its progress carries on from where it stood. Example: progress 40 with busyDuration 10000
     * sets lastTouchTime to millis - 4000, so updateAll computes 40 again. leaveStart is reset
     * only for busy units.
     */
    public static final void resetTimers(Customer units[], long millis)
    {
        for(int i = 0; i < units.length; i++)
            if(units[i] != null)
            {
                units[i].lastActionTime = millis;
                units[i].lastAnimTime = millis;
                if(units[i].busy)
                {
                    long offset = (units[i].progress * units[i].busyDuration) / 100L;
                    units[i].lastTouchTime = millis;
                    units[i].lastTouchTime -= offset;
                    units[i].leaveStart = millis;
                }
            }

    }

}
