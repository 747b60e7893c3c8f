/*
 * Runs a chess applet in which the user plays against a mover, driven by the state field. Clicks
 * on board fields go to fieldclicked, which grabs a piece and then looks up the target field in a
 * cached move list; a promotion move waits for piececlicked to choose the piece. After each user
 * move, computermove switches to PCMOVING and hands control to the mover, whose reply comes back
 * through catchamove. The buttons start a new game, undo, or toggle an edit mode in which clicks
 * place pieceinhand on squares.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class simplechess extends Applet
{
  chessboard B;
  chessview Bview;
  pieceselector selector;
  Button newgame,edit,undo;
  int state;

  static final int USERGRABPIECE=0,USERRELEASEPIECE=1,USERSELECTPROMOTION=2,PCMOVING=3,EDITING=4,NOTHINGTODO=5;

  int selectedfield1,selectedfield2;
  Label message;
  int list[];
  mover Sieuwert;

  int pieceinhand;

  public void init()
  {
    setBackground(Color.black);
    setForeground(Color.white);

    B=new chessboard();
    Bview=new chessview(this,B,2);
    B.setview(Bview);

    selector=new pieceselector(this,2);

    setLayout(new BorderLayout());

    Container SouthPanel=new Panel();
    SouthPanel.setLayout(new GridLayout(1,3));
    SouthPanel.add(newgame=new Button("new game"));
    SouthPanel.add(edit=new Button("edit"));
    SouthPanel.add(undo=new Button("undo"));

    Container buttons=new Panel();
    buttons.setLayout(new GridLayout(2,1));
    buttons.add(SouthPanel);
    buttons.add(message=new Label());

    Container mypanels=new Panel();
    mypanels.setLayout(new BorderLayout());
    mypanels.add("West",Bview);
    mypanels.add("East",selector);

    add("North",mypanels);
    add("South",buttons);

    state=USERGRABPIECE;
    setmessage("welcome");

    Sieuwert=new mover(B,this);

    pieceinhand=chessboard.PAWN+chessboard.WHITE;
  }
  void setmessage(String mymessage)
  {
    message.setText(mymessage);
  }
  /**
   * Scans the move list from its last entry down to index 1, since list[0] holds the count; with
   * list[0]=3 it tests 3, 2, 1 and returns the first index whose from and to fields match, or -1.
   */
  int seek(int list[],int fieldnr1,int fieldnr2)
  {
    int listlen=list[0];
      while(listlen>0)
      {
        if((chessboard.movefrom(list[listlen])==fieldnr1) && (chessboard.moveto(list[listlen])==fieldnr2)) return listlen;
        listlen--;
      }
    return -1;
  }
  /**
   * Uses the same backward scan but also requires the promotion piece to equal promoval, so
   * promotion moves between the same two fields can be told apart.
   */
  int seek(int list[],int fieldnr1,int fieldnr2,int promoval)
  {
    int listlen=list[0];
      while(listlen>0)
      {
        if((chessboard.movefrom(list[listlen])==fieldnr1) && (chessboard.moveto(list[listlen])==fieldnr2) && (chessboard.movenewpiece(list[listlen])==promoval)) return listlen;
        listlen--;
      }
    return -1;
  }
  public void fieldclicked(int fieldnr)
  {
    synchronized(this)
    {
      if(state==PCMOVING) return;
    }

    switch(state)
    {
      case USERGRABPIECE:
      {
        // A field that holds a piece of the other side is refused, and the state stays
        // USERGRABPIECE.
        if(B.getside(fieldnr)!=B.getside()) {setmessage("You can't move that piece.");break;}
        selectedfield1=fieldnr;
        state=USERRELEASEPIECE;
        setmessage("You got piece "+fieldnr);
        break;
      }
      case USERRELEASEPIECE:
      {
        // The move list stays cached across failed attempts. It is cleared after each played move
        // and whenever the position is replaced, so the next turn builds a new one.
        if(list==null) list=B.listofmoves();
        int movenr=seek(list,selectedfield1,fieldnr);
        // A failed drop returns to USERGRABPIECE, so the user must pick up the piece again.
        if(movenr==-1) {setmessage("Your piece cannot go there.");state=USERGRABPIECE;break;}
        int promoval=chessboard.movenewpiece(list[movenr]);
        if((promoval==chessboard.QUEEN) || (promoval==chessboard.ROOK) || (promoval==chessboard.KNIGHT) || (promoval==chessboard.BISSHOP))
        {
          setmessage("Your pawn can promote to another piece.");
          selectedfield2=fieldnr;
          // The chosen move index is not kept; piececlicked seeks again with selectedfield1,
          // selectedfield2 and the chosen piece.
          state=USERSELECTPROMOTION;
          break;
        }
        B.visualdomove(list[movenr]);
        list=null;
        computermove(Sieuwert);
        break;
      }
      case NOTHINGTODO:{setmessage("Press newgame for a rematch.");break;}
      case EDITING:{B.squares[fieldnr]=pieceinhand;Bview.repaint();break;}
    }
  }
  void piececlicked(int couleur,int piece)
  {
    if(state==USERSELECTPROMOTION)
    {
      int movenr=seek(list,selectedfield1,selectedfield2,piece);
      // If no move matches the chosen piece, the state stays USERSELECTPROMOTION and waits for
      // another pick.
      if(movenr!=-1) {B.visualdomove(list[movenr]);list=null;computermove(Sieuwert);}
    }
    else
    if(state==EDITING) {pieceinhand=couleur+piece;}
  }
  void computermove(mover sieuwert)
  {
    if((B.status!=chessboard.CHECKMATE)&&(B.status!=chessboard.DRAW))
    {
      // PCMOVING is set before domove, so catchamove will accept the reply, and clicks and buttons
      // are ignored in the meantime.
      state=PCMOVING;
      sieuwert.domove();
    }
    else
    {setmessage("Game over.");state=NOTHINGTODO;}
  }
  void catchamove(int move)
  {
    synchronized(this)
    {
      // A move that arrives in any other state is dropped.
      if(state==PCMOVING) {B.visualdomove(move);state=USERGRABPIECE;if((B.status==chessboard.CHECKMATE)||(B.status==chessboard.DRAW)) {setmessage("Game over.");state=NOTHINGTODO;}}
    }
  }
  void newgame()
  {
    B.setup();
    list=null;
    if(state!=EDITING) state=USERGRABPIECE;
  }
  void undo()
  {
    if(state!=EDITING)
    {
      B.visualundomove();
      list=null;
      state=USERGRABPIECE;
      setmessage("...");
    }
  }
  void switchedit()
  {
    // leave edit mode only when both kings are on the board
    if(state==EDITING && B.getking(0)!=-1 && B.getking(1)!=-1)
    {
      B.reset();
      list=null;
      setmessage("play.");
      edit.setLabel("edit");
      state=USERGRABPIECE;
    }
    else
    if(state==USERGRABPIECE)
    {
      setmessage("edit.");
      edit.setLabel("play");
      state=EDITING;
    }
  }
  public boolean action(Event e,Object arg)
  {
    synchronized(this)
    {
      if(state==PCMOVING)
      {
        return true;
      }
      if(e.target==newgame) newgame();
      else
      if(e.target==undo) undo();
      else
      if(e.target==edit) switchedit();
    }
    return true;
  }
}
