package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class StagePanel {

    public static int phase = 0;
    public int nLines = 0;
    public int H = 0;
    public int dy = 0;
    public int x = 0;
    public int pX = 0;
    public int py = 0;
    public int hBackground = 0;
    public int currentLine = 0;
    private int page1ImageId = 0;
    
    public static int needIdImage  = 0;
    
    // Per stage, one entry per dialogue page: {portrait image id, string index}
    public static final int[][][] data = 
	{
		new int[0][], 
    	{{87,71},{88,72},{87,73}},
		{{88,74},{87,75},{88,76}},
		{{88,77},{87,78}},
		{{88,79},{87,80},{88,81}},
		{{88,82},{87,83}},
		{{89,84},{87,85}},
		{{87,87},{89,88},{87,89}},
		{{88,90},{87,91}},
		{{90,92},{87,93}},
		{{88,94},{87,95}},
		{{87,96},{90,97},{87,98},{90,99}},
		{{88,100},{87,101}},
		{{90,102},{87,103},{90,104}},
		{{88,105},{87,106}},
		{{87,86}},
		{{88,107}}
    }; 
    
    public static final int data2[][] = {
		new int[0], 
		{1},{2},{3},{4},{5},
		{6,15},{7},{8},{9},{10},{11},{12},{13},{14,16}		
    };
    
    public static String lines[][];
    public static int stageGame = 0;
    public boolean checkB = false;
    
    /**
     * Fills lines with one array of text rows per dialogue page; -1 picks two random strings
     * instead of a stage's table, one from 63..70 and one from 55..62.
     */
    public final void loadIntro(int idLevel) {
        int i;
        int j;
        // Earlier rows are set to null before the array is replaced.
        if (lines != null) {
            for (i = 0; i < lines.length; i++) {
                if (lines[i] != null) {
                    for (j = 0; j < lines[i].length; j++) {
                        lines[i][j] = null;
                    }
                }
            }
        }
        lines = null;
        if (idLevel != -1) {
            lines = new String[data[idLevel].length][];
            for (i = 0; i < data[idLevel].length; i++) {
                // The last line of each string is not kept: countLines minus one entries are read,
                // each ending at a newline, so text after the final newline is dropped.
                lines[i] = new String[Utils.countLines(GameCanvas.strings[GameCanvas.language][data[idLevel][i][1]]) - 1];
                int k = 0;
                for (j = 0; j < lines[i].length; j++) {
                    // The substring stops one character before each newline, so the character just
                    // before it is left out of the line.
                    int end = GameCanvas.strings[GameCanvas.language][data[idLevel][i][1]].indexOf("\n", k) - 1;
                    lines[i][j] = GameCanvas.strings[GameCanvas.language][data[idLevel][i][1]].substring(k, end);
                    k = GameCanvas.strings[GameCanvas.language][data[idLevel][i][1]].indexOf("\n", k) + 1;
                }
            }
            return;
        }
        lines = new String[2][];
        for (i = 0; i < 2; i++) {
            int indexString = 0;
            if (i == 0) {
                indexString = 63 + Utils.nextRandom(8);
            } else {
                indexString = 55 + Utils.nextRandom(8);
            }
            lines[i] = new String[Utils.countLines(GameCanvas.strings[GameCanvas.language][indexString]) - 1];
            int k = 0;
            for (j = 0; j < lines[i].length; j++) {
                int end = GameCanvas.strings[GameCanvas.language][indexString].indexOf("\n", k) - 1;
                lines[i][j] = GameCanvas.strings[GameCanvas.language][indexString].substring(k, end);
                k = GameCanvas.strings[GameCanvas.language][indexString].indexOf("\n", k) + 1;
            }
        }
    }
    
    
    /**
     * Begins the first page of a stage intro; loadIntro must run before nLines reads lines[0].
     */
    public final void startIntro(int param) {
    	UiPainter.loadImage(86); 
        phase = 0;
        stageGame = param;
        currentLine = 0;
        loadIntro(stageGame);
        nLines = lines[0].length;
        if (stageGame != -1) {
            page1ImageId = data[stageGame][0][0];
        } else {
            page1ImageId = 88;
            needIdImage = 88;
        }
        // Box height is nLines rows of lineHeight plus a 2-pixel gap between rows plus 10 of
        // padding; with lineHeight 14 and 3 lines that is 42 + 4 + 10 = 56.
        H = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) + 10;
        hBackground = 0;
        // Centres the box 83 pixels above the bottom of a 320-pixel-tall screen; with H = 56 this
        // gives py = 320 - (83 + 28) = 209.
        py = 320 - (83 + (H / 2));
        // The portrait for image 87 slides in from the left edge, all others from the right, and
        // each page later slides back to the same start point pX.
        if (page1ImageId == 87) {
            x = -100;
            pX = -100;
        } else {
            x = 340;
            pX = 340;
        }
        // dy is half the text block height, so text drawn from py - dy is vertically centred on
        // py.
        dy = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) / 2;
    }
    
    /**
     * Sets up the page at currentLine; for the -1 random intro every page after the first uses
     * portrait 87.
     */
    public final void startNextLine() {
        phase = 0;
        nLines = lines[currentLine].length;
        H = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) + 10;
        hBackground = 0;
        py = 320 - (83 + (H / 2));
        if (stageGame != -1) {
            page1ImageId = data[stageGame][currentLine][0];
        } else {
            page1ImageId = 87;
        }
        if (page1ImageId == 87) {
            x = -100;
            pX = -100;
        } else {
            x = 340;
            pX = 340;
        }
        dy = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) / 2;
    }
    
    /**
     * Returns true once the last page has been dismissed, or once the skip flag from keyPressed
     * has been set. Phases run in order: 0 slide in, 1 open box, 2 wait, 3 close box, 4 slide out
     * and move on.
     */
    public final boolean update() { 
        switch (phase) {
            case 0:
                if (page1ImageId == 87) {
                    // Moves in 20-pixel steps; from -100 it takes 5 frames to reach 0.
                    if (x < 0) {
                        x += 20;
                        break;
                    } else {
                        phase = 1;
                        break;
                    }
                } else if (x > 240) {
                    x += -20;
                    break;
                } else {
                    phase = 1;
                    break;
                }
            case 1:
                // The box grows by a fifth of H per frame, and the last step is clamped so
                // hBackground ends exactly at H.
                if (hBackground + (H / 5) < H) {
                    hBackground += H / 5;
                    break;
                } else {
                    hBackground = H;
                    phase = 2;
                    break;
                }
            case 2:
                break;
            case 3:
                if (hBackground - (H / 5) > 0) {
                    hBackground -= H / 5;
                    break;
                } else {
                    hBackground = 0;
                    phase = 4;
                    break;
                }
            case 4:
                // pX is -100 or 340, and x reached it in steps of 20 when sliding in, so it lands
                // exactly on pX on the way back.
                if (x > pX) {
                    x += -20;
                }
                if (x < pX) {
                    x += 20;
                }
                if (x == pX) {
                    if (stageGame != -1) {
                        if (currentLine == data[stageGame].length - 1) {
                            return true;
                        }
                        currentLine++;
                        startNextLine();
                        break;
                    } else if (currentLine == 1) {
                        return true;
                    } else {
                        currentLine++;
                        startNextLine();
                        break;
                    }
                }
                break;
            default:
                break;
        }
        if (checkB) {
        	checkB = false; 
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * -7 asks to skip the whole intro; the confirm keys only move on from phase 2, when the full
     * text is shown.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                checkB = true;
                break;
            case Canvas.KEY_NUM5:
            case -5:
            case -6:
                switch (phase) {
                    case 2:
                        phase = 3;
                        return;
                    default:
                        return;
                }
        }
    }
    
    public final void paint(Graphics g) {
        // Portraits other than 87 are drawn from needIdImage, so setNeedId must have run for the
        // right speaker.
        if (page1ImageId != 87) {
            UiPainter.drawImage(needIdImage, x, 320, 40, g);
        } else {
            UiPainter.drawImage(87, x, 320, 36, g);
        }
        if (hBackground > 0) {
            g.setColor(0);
            g.drawRect(15, py - (hBackground / 2), 210, hBackground);
            g.setColor(255, 255, 255);
            g.fillRect(16, (py - (hBackground / 2)) + 1, 209, hBackground - 1);
        }
        // Text is drawn only while the box is fully open.
        if (phase == 2) {
            for (int i = 0; i < nLines; i++) {
                Text.drawString(g, lines[currentLine][i], 120, (py - dy) + (i * (UiPainter.lineHeight + 2)), 17, UiPainter.paletteColors[7]);
            }
            if (page1ImageId == 87) {
            	UiPainter.drawImage(86, 60, py + (hBackground / 2) + GameDataTables.speedTable[4], 0, g);
            } else {
            	UiPainter.drawImageRegionById(86, GameDataTables.speedTable[0], GameDataTables.speedTable[1], GameDataTables.speedTable[2], GameDataTables.speedTable[3], 2, 180, py + (hBackground / 2) + GameDataTables.speedTable[4], 0, g);
            }
        }
        UiPainter.skipPanels = true;
        UiPainter.drawSoftKeyButtons(g, true, true);
        UiPainter.skipPanels = false;
    }
    
    public final void loadIntroImages() {
        UiPainter.loadImage(89);
        UiPainter.loadImage(90);
        UiPainter.loadImage(91);
    }
    
    public final void loadOutroImages() {
        UiPainter.loadImage(87);
        UiPainter.loadImage(88);
        UiPainter.loadImage(92);
    }
    
    /**
     * typeNeedId 0 maps id 0..3 to a portrait; typeNeedId 1 always uses 92; other values leave
     * needIdImage as it is.
     */
    public final void setNeedId(int id, int typeNeedId) {
        switch (typeNeedId) {
        	case 0:
        	    switch (id) {
        	        case 0:
        	            needIdImage = 88;
        	            break;
        	        case 1:
        	            needIdImage = 89;
        	            break;
        	        case 2:
        	            needIdImage = 91;
        	            break;
        	        case 3:
        	            needIdImage = 90;
        	            break;
        	        default:
        	            break;
        	    }
        	    break;
        	case 1:
        	    needIdImage = 92;
        	    break;
        	default:
        	    break;
        }
    }   
}
