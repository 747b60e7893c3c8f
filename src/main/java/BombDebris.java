import java.awt.Color;

class BombDebris extends Explosion {

  BombDebris(int x_, int y_, int startyellowSize_) {
    super(x_,y_,startyellowSize_);
    color = Color.yellow;
    growScale = 0.2;
    shrinkScale = 0.2; //same!
  }

  /**
   * A hit is when the centre distance is at most shotSize plus half the current size.
   */
  boolean collision(int shotX, int shotY, int shotSize) {
    int dist = (int)Math.sqrt((shotX-x)*(shotX-x)+(shotY-y)*(shotY-y)); //dist between bomb and rectangle
    if (dist > shotSize + ((currentSize())/2) ) {
      return false;}
    else {
      return true; //surpising there are no 'fiddles' here
    }
  } //end collision()

}
