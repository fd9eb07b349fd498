/*
 * Shows a sequence of speech pages. For each page a portrait slides in from one edge, a bubble
 * opens from its centre line, the panel waits for a confirm key, then the bubble closes and the
 * portrait slides back before the next page. startIntro loads the text of a scripted dialogue from
 * dialoguePages, or two random strings for id -1, and sets up page 0. update is then called once
 * per frame to advance the phase, and it returns true when the last page finishes or a skip key
 * was pressed. keyPressed feeds input into that state machine, and paint draws the current state
 * from the same fields.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class StagePanel {

    /**
     * phase runs 0 slide in, 1 open bubble, 2 show text and wait, 3 close bubble, 4 slide out. It
     * is static, so all instances share it.
     */
    public static int phase = 0;
    public int nLines = 0;
    public int boxHeight = 0;
    public int textHalfHeight = 0;
    public int x = 0;
    public int homeX = 0;
    public int boxY = 0;
    public int openHeight = 0;
    public int currentPage = 0;
    private int pageImageId = 0;
    
    public static int portraitImage  = 0;
    
    // Per dialogue, one entry per page: {portrait image id, string index}
    public static final int[][][] dialoguePages = 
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
    
    /**
     * Each row holds dialogue ids that index dialoguePages; rows 6 and 14 each hold two.
     */
    public static final int levelDialogues[][] = {
		new int[0], 
		{1},{2},{3},{4},{5},
		{6,15},{7},{8},{9},{10},{11},{12},{13},{14,16}		
    };
    
    /**
     * lines[page][line] holds the text of the dialogue being shown and is rebuilt by loadIntro.
     */
    public static String lines[][];
    public static int dialogue = 0;
    public boolean skipRequested = false;
    
    public final void loadIntro(int dialogueId) {
        int i;
        int j;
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
        if (dialogueId != -1) {
            lines = new String[dialoguePages[dialogueId].length][];
            for (i = 0; i < dialoguePages[dialogueId].length; i++) {
                // Each page gets Utils.countLines minus one lines, and every line read here must
                // end with a newline for indexOf to find it.
                lines[i] = new String[Utils.countLines(GameCanvas.strings[GameCanvas.language][dialoguePages[dialogueId][i][1]]) - 1];
                int k = 0;
                for (j = 0; j < lines[i].length; j++) {
                    // end stops one character before the newline, so the character in front of
                    // each newline is left out: "ab#\ncd#\n" gives "ab" and "cd". k then moves
                    // past the newline.
                    int end = GameCanvas.strings[GameCanvas.language][dialoguePages[dialogueId][i][1]].indexOf("\n", k) - 1;
                    lines[i][j] = GameCanvas.strings[GameCanvas.language][dialoguePages[dialogueId][i][1]].substring(k, end);
                    k = GameCanvas.strings[GameCanvas.language][dialoguePages[dialogueId][i][1]].indexOf("\n", k) + 1;
                }
            }
            return;
        }
        // Id -1 has no script. It builds exactly two pages from randomly chosen strings, and
        // update relies on this when it ends after page 1.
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
    
    
    public final void startIntro(int dialogueId) {
    	// paint draws the bubble tail from image 86.
    	UiPainter.loadImage(86); 
        phase = 0;
        dialogue = dialogueId;
        currentPage = 0;
        loadIntro(dialogue);
        // lines must be built before nLines is read, and nLines before the box is sized.
        nLines = lines[0].length;
        if (dialogue != -1) {
            pageImageId = dialoguePages[dialogue][0][0];
        } else {
            // The random intro opens with portrait 88 on the right, and setting portraitImage here
            // is what makes paint draw it.
            pageImageId = 88;
            portraitImage = 88;
        }
        // The box height is the text block (lines plus 2-pixel gaps) plus 10 pixels of padding: a
        // lineHeight of 14 with 3 lines gives 42 + 4 + 10 = 56.
        boxHeight = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) + 10;
        openHeight = 0;
        // Centres the box 83 pixels above the bottom of a 320-pixel-tall screen; with boxHeight =
        // 56 this gives boxY = 320 - (83 + 28) = 209.
        boxY = 320 - (83 + (boxHeight / 2));
        // The portrait for image 87 slides in from the left edge, all others from the right, and
        // each page later slides back to the same start point homeX.
        if (pageImageId == 87) {
            x = -100;
            homeX = -100;
        } else {
            x = 340;
            homeX = 340;
        }
        // textHalfHeight is half the text block height, so text drawn from boxY - textHalfHeight
        // is vertically centred on boxY.
        textHalfHeight = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) / 2;
    }
    
    /**
     * Sets up the page at currentPage; for the -1 random intro every page after the first uses
     * portrait 87.
     */
    public final void startNextPage() {
        phase = 0;
        // Repeats the startIntro layout for currentPage, which update has already advanced.
        // portraitImage is not changed here, so pages whose image is not 87 keep the portrait set
        // earlier.
        nLines = lines[currentPage].length;
        boxHeight = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) + 10;
        openHeight = 0;
        boxY = 320 - (83 + (boxHeight / 2));
        if (dialogue != -1) {
            pageImageId = dialoguePages[dialogue][currentPage][0];
        } else {
            pageImageId = 87;
        }
        if (pageImageId == 87) {
            x = -100;
            homeX = -100;
        } else {
            x = 340;
            homeX = 340;
        }
        textHalfHeight = ((UiPainter.lineHeight * nLines) + ((nLines - 1) * 2)) / 2;
    }
    
    /**
     * Returns true when the whole dialogue has ended or a skip was requested; false keeps the
     * panel running.
     */
    public final boolean update() { 
        switch (phase) {
            case 0:
                // Left-side portraits move from -100 by 20 per frame and reach 0 after five steps.
                // Right-side ones move from 340 to 240 the same way. The phase switches on the
                // following frame.
                if (pageImageId == 87) {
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
                // The box grows by a fifth of boxHeight per frame, and the last step is clamped so
                // openHeight ends exactly at boxHeight.
                if (openHeight + (boxHeight / 5) < boxHeight) {
                    // With boxHeight 56 the step is 11, giving 11, 22, 33, 44, 55, and then 56.
                    openHeight += boxHeight / 5;
                    break;
                } else {
                    openHeight = boxHeight;
                    phase = 2;
                    break;
                }
            case 2:
                // Phase 2 waits here until keyPressed moves it to 3.
                break;
            case 3:
                // Closing mirrors opening: the bubble shrinks by the same step and is set to 0 on
                // the last step.
                if (openHeight - (boxHeight / 5) > 0) {
                    openHeight -= boxHeight / 5;
                    break;
                } else {
                    openHeight = 0;
                    phase = 4;
                    break;
                }
            case 4:
                // homeX is -100 or 340, and x reached it in steps of 20 when sliding in, so it lands
                // exactly on homeX on the way back.
                if (x > homeX) {
                    x += -20;
                }
                if (x < homeX) {
                    x += 20;
                }
                // At homeX a scripted dialogue either ends on its last page or sets up the next
                // one, while the random intro ends after its second page. Returning true here
                // skips the skipRequested check below, so a pending skip flag stays set.
                if (x == homeX) {
                    if (dialogue != -1) {
                        if (currentPage == dialoguePages[dialogue].length - 1) {
                            return true;
                        }
                        currentPage++;
                        startNextPage();
                        break;
                    } else if (currentPage == 1) {
                        return true;
                    } else {
                        currentPage++;
                        startNextPage();
                        break;
                    }
                }
                break;
            default:
                break;
        }
        // A skip is reported once and then cleared, whatever phase the panel is in.
        if (skipRequested) {
        	skipRequested = false; 
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Key -7 requests a skip at any time. NUM5, -5 and -6 only start closing the bubble, and only
     * while the text is shown in phase 2.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                skipRequested = true;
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
        // Portraits other than 87 are drawn from portraitImage, so setPortrait must have run for the
        // right speaker.
        if (pageImageId != 87) {
            UiPainter.drawImage(portraitImage, x, 320, 40, g);
        } else {
            UiPainter.drawImage(87, x, 320, 36, g);
        }
        // The bubble is centred on boxY and grows up and down by half of openHeight each way. The
        // fill sits one pixel inside the outline.
        if (openHeight > 0) {
            g.setColor(0);
            g.drawRect(15, boxY - (openHeight / 2), 210, openHeight);
            g.setColor(255, 255, 255);
            g.fillRect(16, (boxY - (openHeight / 2)) + 1, 209, openHeight - 1);
        }
        if (phase == 2) {
            // Text is drawn only once the bubble is fully open. 17 is Graphics TOP | HCENTER, and
            // x 120 is the middle of the box outline (15 + 210 / 2).
            for (int i = 0; i < nLines; i++) {
                Text.drawString(g, lines[currentPage][i], 120, (boxY - textHalfHeight) + (i * (UiPainter.lineHeight + 2)), 17, UiPainter.paletteColors[7]);
            }
            // The tail sits just below the bubble: image 86 at x 60 for portrait 87, otherwise a
            // region of image 86 at x 180. bubbleTail[4] is the vertical offset both share.
            if (pageImageId == 87) {
            	UiPainter.drawImage(86, 60, boxY + (openHeight / 2) + GameDataTables.bubbleTail[4], 0, g);
            } else {
            	UiPainter.drawImageRegionById(86, GameDataTables.bubbleTail[0], GameDataTables.bubbleTail[1], GameDataTables.bubbleTail[2], GameDataTables.bubbleTail[3], 2, 180, boxY + (openHeight / 2) + GameDataTables.bubbleTail[4], 0, g);
            }
        }
        // skipPanels is set only for this one call and reset right after it.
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
     * kind 0 maps id 0..3 to a portrait; kind 1 always uses 92; other values leave
     * portraitImage as it is.
     */
    public final void setPortrait(int id, int kind) {
        switch (kind) {
        	case 0:
        	    switch (id) {
        	        case 0:
        	            portraitImage = 88;
        	            break;
        	        case 1:
        	            portraitImage = 89;
        	            break;
        	        case 2:
        	            portraitImage = 91;
        	            break;
        	        case 3:
        	            portraitImage = 90;
        	            break;
        	        default:
        	            break;
        	    }
        	    break;
        	case 1:
        	    portraitImage = 92;
        	    break;
        	default:
        	    break;
        }
    }   
}
