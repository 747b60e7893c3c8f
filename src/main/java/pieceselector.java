/*
 * Shows a 2-column by 7-row palette: cells 0 to 11 pair each piece type with side 0 and side 1,
 * the last row is empty with side -1, and a click passes that cell's side and piece to
 * applet.piececlicked.
 */
import java.awt.Event;
import java.awt.Graphics;

class pieceselector extends superdiagram {
	int[] piece= new int[14];
	int[] side = new int[14];

	simplechess applet;

	pieceselector(simplechess ap, int sz) {
		super();
		applet=ap;
		for(int i=0;i<12;i++) {
			side[i]=i%2;
		}
		for(int i=0;i<2;i++) {
			piece[0+i]=chessboard.PAWN;
			piece[2+i]=chessboard.ROOK;
			piece[4+i]=chessboard.KNIGHT;
			piece[6+i]=chessboard.BISSHOP;
			piece[8+i]=chessboard.QUEEN;
			piece[10+i]=chessboard.KING;
			// last row: empty field
			piece[12+i]=0;
			side[12+i]=(-1);
		}
		scale(sz);
	}

	public boolean mouseDown(Event e,int x,int y) {
		if(x<0||x>=32*scale||y<0||y>=ymax) return true;
		int i,j;
		i=x/(16*scale);
		// Rows are counted from the bottom edge, each 16*scale pixels high.
		j=(ymax-y-1)/(16*scale);
		applet.piececlicked(side[(2*j)+i],piece[(2*j)+i]);
		return true;
	}

	public void paint(Graphics g) {
		for(int i=0;i<14;i++)
			paintfield(i%2,i/2,piece[i],side[i],g);
	}

	public void scale(int n) {
		// Out-of-range sizes fall back to 2.
		if(n<1||n>5) n=2;
		scale=n;
		ymax=7*16*scale;
		resize(2*16*scale,ymax);
	}
}
