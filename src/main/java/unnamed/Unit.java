/*
 * Places game pieces on an isometric grid and binds each one to a TileCell from
 * LevelView.cellSlots, keeping a two-way link through cell and cell.target. A piece of type 0 or 2
 * can be bound by the constructor, or attached later by attachPieces once a matching cell's sprite
 * reaches state 5 or 4. drawPiece draws a detached piece as one image region, and an attached one
 * as a base region plus, for types other than 3, an animated overlay whose frame attachPieces
 * advances.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Unit {

	public int type;
	public int col;
	public int row;
	public int screenX;
	public int screenY;
	/**
	 * attached chooses the drawing path in drawPiece and whether attachPieces searches for a cell
	 * or animates.
	 */
	public boolean attached = false;
	public TileCell cell;
	/**
	 * Overlay frame from 0 to 4, used as the offset into the type's five jumpTable rows.
	 */
	public int animIndex = 0;
	
	public static int[][] stateFrames = {
        { 1, 1, 1 }, { 1, 1, 1 }, 
        { 1, 1, 1 }, { 1, 2, 1 }, 
        { 1, 2, 1 }, { 1, 2, 1 }, 
        { 1, 2, 1 }, { 1, 2, 2 }, 
        { 1, 2, 2 }, { 1, 3, 2 }, 
        { 1, 3, 2 }, { 1, 3, 2 }, 
        { 1, 4, 2 }, { 1, 4, 2 }, 
        { 1, 4, 2 }
    };
	
	public static Unit[] pieces = new Unit[10];

	public Unit() {
	}

	public Unit(int tileType, int col, int row, boolean attached) {
		this.type = tileType;
		this.col = col;
		this.row = row;
		this.attached = attached;
		// Isometric projection of 20 pixels across and 10 down per step: col 2, row 3 gives
		// originX + 20 and originY + 50.
		screenX = LevelView.originX + 20 * this.row - 20 * this.col;
		screenY = LevelView.originY + 10 * this.row + 10 * this.col;
		// Type 0 binds to a matching cell in slot group 5 and type 2 to one in group 4; other
		// types start unbound. If several cells share the tile, the last one matched is kept.
		switch (this.type) {
		case 0:
			for (int i = 0; i < LevelView.cellSlots[5].length; i++) {
				if (LevelView.cellSlots[5][i] != null
						&& LevelView.cellSlots[5][i].tileX == this.col
						&& LevelView.cellSlots[5][i].tileY == this.row) {
					this.cell = LevelView.cellSlots[5][i];
					LevelView.cellSlots[5][i].target = this;
				}
			}
			break;
		case 2:
			for (int i = 0; i < LevelView.cellSlots[4].length; i++) {
				if (LevelView.cellSlots[4][i] != null
						&& LevelView.cellSlots[4][i].tileX == this.col
						&& LevelView.cellSlots[4][i].tileY == this.row) {
					this.cell = LevelView.cellSlots[4][i];
					LevelView.cellSlots[4][i].target = this;
				}
			}
		}
	}

	public final void paint(Graphics graphics, int facing) {
		drawPiece(graphics, facing);
	}

	public final void drawPiece(Graphics graphics, int facing) {
		if (!attached) {
			// A detached piece uses its own type's image but the source region from jumpTable row
			// 3. It is shifted 15 pixels against the facing sign and 15 pixels up. facing above 0
			// passes transform 0 and 0 or below passes 2, while the horizontal sign flips only
			// above 1, so facing 1 draws with transform 0 and sign -1.
			UiPainter.drawImageRegionById(
					GameDataTables.jumpTable[type][6],
					GameDataTables.jumpTable[3][0],
					GameDataTables.jumpTable[3][1],
					GameDataTables.jumpTable[3][2],
					GameDataTables.jumpTable[3][3], facing > 0 ? 0 : 2,
					screenX - (facing > 1 ? 1 : -1) * 15, screenY - 15, 33,
					graphics);
		} else {
			// 33 is Graphics HCENTER | BOTTOM. The base region and its offsets come from the
			// jumpTable row of the piece's own type.
			UiPainter.drawImageRegionById(
					GameDataTables.jumpTable[type][6],
					GameDataTables.jumpTable[type][0],
					GameDataTables.jumpTable[type][1],
					GameDataTables.jumpTable[type][2],
					GameDataTables.jumpTable[type][3], facing > 0 ? 0 : 2,
					screenX + (facing > 1 ? 1 : -1)
							* GameDataTables.jumpTable[type][4], screenY
							+ GameDataTables.jumpTable[type][5], 33,
					graphics);
			// Type 3 has no overlay. For the other types the overlay row is 4 + type * 5 +
			// animIndex, so type 1 at frame 2 reads row 11.
			if (type != 3) {
				UiPainter.drawImageRegionById(
						GameDataTables.jumpTable[4 + type * 5 + animIndex][6],
						GameDataTables.jumpTable[4 + type * 5 + animIndex][0],
						GameDataTables.jumpTable[4 + type * 5 + animIndex][1],
						GameDataTables.jumpTable[4 + type * 5 + animIndex][2],
						GameDataTables.jumpTable[4 + type * 5 + animIndex][3],
						facing > 0 ? 0 : 2,
						screenX
								+ (facing > 1 ? 1 : -1)
								* GameDataTables.jumpTable[4 + type * 5
										+ animIndex][4],
						screenY
								+ GameDataTables.jumpTable[4 + type * 5
										+ animIndex][5], 33, graphics);
			}
		}
	}

	/**
	 * Pieces not yet attached look for a cell to take, while attached ones step their overlay frame
	 * every second frame, wrapping through 0..4.
	 */
	public static final void attachPieces(Unit[] pieces) {
	    for (int i = 0; i < pieces.length; i++) {
	        if (pieces[i] == null) continue;
	        
	        // Unattached types 0 and 1 both search group 5 and type 2 searches group 4; other
	        // types stay detached. Attached pieces advance animIndex only on even frameCount
	        // values, so each overlay frame shows for two frames and 4 wraps back to 0.
	        if (!pieces[i].attached) {
	            switch (pieces[i].type) {
	                case 0:
	                case 1:
	                    attachToSlot5(pieces[i]);
	                    break;
	                case 2:
	                    attachToSlot4(pieces[i]);
	                    break;
	            }
	        } else {
	            if (GameState.frameCount % 2 == 0) {
	                pieces[i].animIndex = (pieces[i].animIndex + 1) % 5;
	            }
	        }
	    }
	}

	/**
	 * The loop does not stop at the first match, so the last qualifying cell wins, and each match
	 * first releases the piece's current cell. A cell qualifies when it is visible, its sprite is
	 * not idle and in state 5, and it is free or already held by this piece.
	 */
	private static final void attachToSlot5(Unit piece) {
	    for (int i = 0; i < LevelView.cellSlots[5].length; i++) {
	        TileCell cell = LevelView.cellSlots[5][i];
	        
	        if (cell != null && cell.visible && !cell.sprite.idle && 
	            cell.sprite.state == 5 && (cell.target == null || cell.target == piece)) {
	            
	            if (piece.cell != null) {
	                piece.cell.target = null;
	                piece.cell = null;
	            }
	            
	            piece.cell = cell;
	            cell.target = piece;
	            piece.col = cell.tileX;
	            piece.row = cell.tileY;
	            piece.screenX = LevelView.originX + 20 * piece.row - 20 * piece.col;
	            piece.screenY = LevelView.originY + 10 * piece.row + 10 * piece.col;
	            piece.attached = true;
	            // type is recomputed from the cell, so a tileType of 7 gives type 1.
	            piece.type = cell.tileType - 6;
	        }
	    }
	}
	
	/**
	 * Same search as attachToSlot5, but for sprite state 4 in group 4, and the piece keeps its
	 * type.
	 */
	private static final void attachToSlot4(Unit piece) {
	    for (int i = 0; i < LevelView.cellSlots[4].length; i++) {
	        TileCell cell = LevelView.cellSlots[4][i];
	        
	        if (cell != null && cell.visible && !cell.sprite.idle && 
	            cell.sprite.state == 4 && (cell.target == null || cell.target == piece)) {
	            
	            if (piece.cell != null) {
	                piece.cell.target = null;
	                piece.cell = null;
	            }
	            
	            piece.cell = cell;
	            cell.target = piece;
	            piece.col = cell.tileX;
	            piece.row = cell.tileY;
	            piece.screenX = LevelView.originX + 20 * piece.row - 20 * piece.col;
	            piece.screenY = LevelView.originY + 10 * piece.row + 10 * piece.col;
	            piece.attached = true;
	        }
	    }
	}
}
