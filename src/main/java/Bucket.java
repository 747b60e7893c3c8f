public class Bucket extends Picture {

    boolean clicked(int x, int y) {

	    // Strict bounds: clicks on the edge row or column do not count.
	    if (x>0 && y>0 && x < width && y< height) return true;
	    return false;
    }
    void draw() {
	//only draw it if the ball is grabbed
	if (game.grabbed != -1) {
	    game.ui.draw(this,0,0); //picture
	}
    }
    void load_pix() {  load("bucket");}
    public Bucket(JBill2 game) {
	  super(game);
    } //end constructor
} //end class
