/*
 * Plain holder for one grid cell: a type, tile coordinates, an optional Customer sprite, a visible
 * flag and a target Unit.
 */
package unnamed;

public final class TileCell
{
  public int tileType;
  public int tileX;
  public int tileY;
   public Customer sprite;
  public boolean visible;
  public Unit target;

  public TileCell(){ }
  
  public TileCell(int tileType, int tileX, int tileY, boolean visible)
  {
    this.tileType = tileType;
    this.tileX = tileX;
	this.tileY = tileY;
	this.sprite = null;
    this.visible = false;
  }
}
