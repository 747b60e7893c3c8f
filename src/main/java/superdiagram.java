/*
 * Canvas that draws chessboard squares from filled rectangles on a 16-unit grid per square.
 * paintfield paints the checker background, then, for side 0 or 1, builds a piece glyph from bar
 * calls chosen by piece code. bar scales unit coordinates and flips y against ymax so y grows
 * upward. update calls paint directly, skipping the default clear.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

//***************************************************************************************************
class superdiagram extends Canvas
{//***************************************************************************************************
/**
 * Both must be set before painting: scale is pixels per unit, and ymax is the pixel row where unit
 * y=0 lands.
 */
int scale,ymax;

/**
 * Indexed by (x+y)%2 so neighbouring squares alternate.
 */
Color backColor[]=new Color[2];
/**
 * Indexed by side s, which must be 0 or 1.
 */
Color darkpieceColor[];
Color lightpieceColor[];
//***************************************************************************************************
superdiagram()
{
  backColor[0]=new Color(100,128,100);
  backColor[1]=new Color(128,160,128);
  darkpieceColor=   new Color[2];
  darkpieceColor[0]= new Color(255,255,255);
  darkpieceColor[1]= new Color( 0 , 0 ,128);
  lightpieceColor=   new Color[2];
  lightpieceColor[0]= new Color(200,200, 64);
  lightpieceColor[1]= new Color(84 ,84 ,255);
}
//***************************************************************************************************
void bar(int x,int y,int w,int h,Color col,Graphics g)
{
  g.setColor(col);
  // For example, scale 2 and ymax 256 make bar(0,0,16,16) fill rows 224 up to 256.
  g.fillRect(x*scale,ymax-(y+h)*scale,w*scale,h*scale);
}
//***************************************************************************************************
void paintfield(int x,int y,int p,int s,Graphics g)
{int x0=x*16;int y0=y*16;
  bar(x0,y0,16,16,backColor[(x+y)%2],g); // Background

  // A side of -1 marks an empty square, so only the background is drawn.
  if(s==-1) return;                      // No piece

  switch (p)
  {
    case chessboard.PAWN: // Pawns
      bar(x0+4,y0+4,8,8,darkpieceColor[s],g);
      break;
    case chessboard.ROOK: // Rooks
      bar(x0+1,y0+4,14,3,darkpieceColor[s],g);
      bar(x0+4,y0+1,3,14,lightpieceColor[s],g);
      bar(x0+1,y0+9,14,3,darkpieceColor[s],g);
      bar(x0+9,y0+1,3,3,lightpieceColor[s],g);
      bar(x0+9,y0+7,3,8,lightpieceColor[s],g);
      break;
  case chessboard.KNIGHT: // Knights
      bar(x0+7,y0+1,2,5,darkpieceColor[s],g);
      bar(x0+4,y0+6,8,4,darkpieceColor[s],g);
      bar(x0+10,y0+10,4,2,lightpieceColor[s],g);
      break;
  case chessboard.BISSHOP: // Bishops
      bar(x0+3,y0+1,10,4,darkpieceColor[s],g);
      bar(x0+7,y0+4,2,8,lightpieceColor[s],g);
      break;
  case chessboard.QUEEN: // Queen
      bar(x0+3,y0+1,10,4,darkpieceColor[s],g);
      bar(x0+7,y0+5,2,6,lightpieceColor[s],g);
      bar(x0+3,y0+4,2,5,lightpieceColor[s],g);
      bar(x0+11,y0+4,2,5,lightpieceColor[s],g);
      break;
  case chessboard.KING: // King
      bar(x0+6,y0+1,4,13,darkpieceColor[s],g);
      bar(x0+3,y0+8,10,3,lightpieceColor[s],g);
      break;
  // Unknown piece codes leave just the background.
  default:
      break;
  }
}
//***************************************************************************************************
public void update(Graphics g)
{
  paint(g);
}
//***************************************************************************************************
}//***************************************************************************************************
//***************************************************************************************************
//End of superdiagram
