/*
 * Forwards each mouse click's coordinates to the Poker's MouseClick.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
  private Poker refObj;
  
  public MouseHandler(Poker thisObj)
  {
    refObj = thisObj;
  }

  public void mouseClicked(MouseEvent me)
  {
     refObj.MouseClick(me.getX(), me.getY());
  }
}
