/*
 * Shows a chessboard: paint draws the 64 fields of the bordered 12x12 board through paintfield,
 * with a black status strip naming the side to move and any check, mate or draw; mouseDown maps a
 * click back to a board index for the applet.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

class chessview extends superdiagram  {
  	    chessboard board;
		simplechess applet;
		chessview(simplechess ap,chessboard chb,int size){
			applet=ap;
			board=chb;
			this.scale(size);
		}

	   public void scale(int sc){
		   if ((sc<1)||(sc>5)) sc=2;
 		   scale=sc;
		   ymax=128*scale;
 		   resize(ymax,ymax+15);
		}

        public boolean mouseDown(Event e,int x, int y){
	        if ((x>=0)&&(x<ymax)&&(y>=0)&&(y<ymax)){
 				    // convert pixel position to board field, first rank at the bottom
					int ix=x/(16*scale);
					// Rows count up from the bottom: at scale 2, ymax=256 and y=255 gives iy=0, so
					// a click at x=0 maps to field 2+0+12*2=26.
					int iy=(ymax-y-1)/(16*scale);
 					applet.fieldclicked(2+ix+12*(2+iy));
				} 
            return true;            
        }

		public void paint(Graphics g){
			int i,j;
 			for (i=0;i<8;i++){
				for (j=0;j<8;j++)
	   			paintfield(i,j,board.getpiece(2+i+12*(2+j)),board.getside(2+i+12*(2+j)),g);
 			}
			g.setColor(Color.black);
   			g.fillRect(0,ymax,ymax,15);
  			g.setColor(Color.white);
 			String s; 
			if (board.getside()==0) s="White to move."; else s="Black to move.";
			if (board.status==board.CHECKMATE) s=s+" Checkmate";
			else if (board.status==board.CHECK) s=s+" Check!";
			else if (board.status==board.DRAW) s=s+" Game ends in draw.";
			g.drawString(s,2,ymax+12);
		}
 	}
