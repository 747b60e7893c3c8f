class chessboard {
 //  	board: we have 12 files (col) times 12 ranks (rows).
 //	     There is a border of two squares around the board.
 //			This border is implemented in the array to simplify the
 //			jump move code: moves can never go off the board.
 
	 final static int OUT=8888; // values for squares on the border can't extend value of pieces.
	 final static int VOID=-1; 
	 final static int PAWN=2;
	 final static int ROOK=6;
	 final static int KNIGHT=8;
	 final static int BISSHOP=10;
	 final static int QUEEN=12;
	 final static int KING=14;
	 final static int FRESHKING=114;
	 final static int FRESHROOK=106;
	 
	 int squares[];
	 // encoding: piece+side, plus 100 while the piece has not moved. 14 White King, 15 Black King

	 final static int NULLMOVE=0; 
 	
	 // special moves
	 // en passant : pawn double square forward and triggers enpasant opportunity for a square jumped over.
	 final static int ENPASSANT=3; // -> move diagonally to an empty square
	 /**
	  * ENPASSANT, CASTLE and CAASTLE are odd, so in the newpiece slot of a move they never clash
	  * with the even promotion pieces.
	  */
	 final static int CASTLE=5; // -> king moves 2 squares to the right, rook jumps to the square left of the king
	 final static int CAASTLE=7; // -> king moves 2 squares to the left, rook jumps to the square right of the king

	 final static int WHITE=0;
	 final static int BLACK=1;
	
     int [] oldmove,undoinf;
	 static int oldmovesize=64;
	 static int maxlistsize=300; // pieces give at most 288 moves, plus castling, en passant and a null move

	 int moves; 
	 	
	int status;

	final static int CHECKMATE=0;
	final static int CHECK=1;
	final static int DRAW=2;
	final static int OPEN=3;

	chessview view;

	/**
	 * Every field starts as OUT, so the border stays OUT after setup fills the inner 8x8.
	 */
	chessboard(){
		int i;
		squares=new int[144];
		for (i=0;i<144;i++) squares[i]=OUT;
		setup();
     	oldmove=new int[oldmovesize];
		undoinf=new int[oldmovesize];
	}

	void setview(chessview cv){
		view=cv;
	}

	chessboard(chessboard cpy){
		int i;
		squares=new int[144];
		for (i=0;i<144;i++) squares[i]=cpy.squares[i];
     		oldmove=new int[oldmovesize];
		undoinf=new int[oldmovesize];
		for (i=0;i<oldmovesize;i++) {
			oldmove[i]=cpy.oldmove[i];
			undoinf[i]=cpy.undoinf[i];
    		}
		moves=cpy.moves;
		status=cpy.status;
	}

	/**
	 * Offsets in the 12-wide array. The two-square border keeps even a knight's 25 inside the
	 * array from any playable field.
	 */
	final static int [] knightjump={-10,10,-14,14,-23,23,-25,25};
	final static int [] kingjump={-1,1,-13,-12,-11,13,12,11};
	final static int [] bisshopdir={13,-13,11,-11}; // diagonal directions
	final static int [] rookdir={1,-1,12,-12};

	void setup(){
		int row,col;
		for (col=2;col<10;col++){
		   for (row=4;row<8;row++) squares[col+12*row]=VOID;
		   int [] kral = { FRESHROOK,KNIGHT,BISSHOP,QUEEN,FRESHKING,BISSHOP,KNIGHT,FRESHROOK}; 
 		   // White's back rank is row 2 (col+24), black's row 9 (col+108); the king starts on
 		   // column 6, the rooks on 2 and 9.
 		   squares[col+24]=kral[col-2]+WHITE;
		   squares[col+108]=kral[col-2]+BLACK;
		   squares[col+36]=PAWN;
		   // Black pawns start on row 8, white pawns on row 3, and neither
		   // carries the unmoved flag.
		   squares[col+96]=PAWN+BLACK;
		} 
		moves=0;
		status=OPEN;
		if (view!=null) view.repaint();
	}


   void reset(){
		moves=0;
		// The squares are kept; only the ply counter restarts, so white is to move.
		if (check(getside())) status=CHECK; else status=OPEN;
		if (view!=null) view.repaint();
   }

	int getside(){
		// White moves on even plies.
		return moves%2;
	}

	int getking(int side){
		int i,k,kfresh;
		k=KING+side;
		kfresh=FRESHKING+side;
		// Returns -1 without a king, which check treats as not in check.
		for (i=0;i<144;i++) if ((squares[i]==k)||(squares[i]==kfresh)) return i; 
		return -1;
	}


	boolean attack(int field,int side){
		// checks whether field is under attack by pieces of side.
		//  1. knight attack, 2. king attack, 3. rook attack, 4. bishop attack and 5. pawn attack
		int i,s,pf,dest;
		for (i=0;i<8;i++) {
			// knight attack
			dest=field+knightjump[i];
			if ( (inboard(dest)) &&(getpiece(dest)==KNIGHT) && (getside(dest)==side)) return true;
			dest=field+kingjump[i];
			if ( (inboard(dest)) &&(getpiece(dest)==KING) && (getside(dest)==side)) return true;

		}
		for (i=0;i<4;i++){
			pf=field;
			// Seven steps reach any edge of the 8x8 board.
			for (s=0;s<7;s++){ // rook direction
				pf=pf+rookdir[i];
				if (!inboard(pf)) break;
				if( (getside(pf)==VOID)) continue;
				if( (getside(pf)==side)&&((getpiece(pf)==ROOK)||(getpiece(pf)==QUEEN)) ) return true;
				break;
			}
			pf=field;
			for (s=0;s<7;s++){ // bishop direction
				pf=pf+bisshopdir[i];
				if (!inboard(pf)) break;
				if( (getside(pf)==VOID)) continue;				
				if( (getside(pf)==side)&&((getpiece(pf)==BISSHOP)||(getpiece(pf)==QUEEN)) ) return true;
				break;
			}
		}
		if (side==WHITE) s=-1; else s=1;
		// A white pawn attacks 11 and 13 fields ahead of itself, so look 11 and 13 behind the
		// field; for black, ahead.
		pf=field+(+s)*11; // check pawn from left. Pawn behind its dest. field.
		for (i=0;i<2;i++){
			if (inboard(pf) && (getpiece(pf)==PAWN) && (getside(pf)==side) ) return true;
			pf=field+(+s)*13;
		} 
		return false;
	}

	/**
	 * NULLMOVE 0 would mean from 0 to 0, a border field, so no real move encodes to 0.
	 */
	static int newmove(int from,int to){
		return from+144*to; 
	}

	/**
	 * E.g. from 26 to 50 promoting to QUEEN: 26+144*(50+144*12)=256058; movenewpiece gives
	 * 256058/20736=12.
	 */
	static int newmove(int from,int to,int newpiece){
		return from+144*(to+144*newpiece); 
	}

	static int movefrom(int move){
		return move%144;
	}

	static int moveto(int move){
		return (move/144)%144;
	}

	static int movenewpiece(int move){
		return (move/(144*144));
	}

	boolean inboard(int field){
		if ((field<0)||(field>=144)) return false;
		return (squares[field]!=OUT);
	}

	/**
	 * An empty square gives -1%2 = -1, which equals VOID; off-board fields report 0 (WHITE), so
	 * callers test inboard first.
	 */
	int getside(int field){
		if (!inboard(field)) return 0;
		return(squares[field]%2);
	}

	/**
	 * Drops the unmoved flag and the side bit, e.g. 115 gives 15-1=14 (KING); VOID gives
	 * -1-(-1)=0.
	 */
	int getpiece(int field){
		return(squares[field]%100 - (squares[field]%2));
 	}

	boolean getfresh(int field){
		return (squares[field]>100);
 	}

	/**
	 * With no legal reply, the position is mate if in check, otherwise reported as DRAW.
	 */
	void visualdomove(int mymove){
		domove(mymove);
		if (getlength(listofmoves())>0) {
			if (check(getside())) status=CHECK; else status=OPEN;
		} else {
			if (check(getside())) status=CHECKMATE; else status=DRAW;
		}
		if (view!=null) view.repaint();
		
	}

	void visualundomove(){
		undomove();
		if (check(getside())) status=CHECK; else status=OPEN;
		if (view!=null) view.repaint();
   	}


	void storemove(int mymove,int captured,boolean piecefresh){
		// The history is a 64-entry ring, so only the last 64 plies can be undone; older entries
		// are overwritten.
		oldmove[moves % oldmovesize]=mymove;
		// A fresh mover is marked by adding OUT to the captured value; captures range -1..115, so
		// marked entries are always above the 8000 threshold read back below, and unmarked ones
		// below it.
		if (piecefresh) undoinf[moves% oldmovesize]=captured+OUT;
		else undoinf[moves % oldmovesize]=captured;
	}
	
	int getstoredm(int ply){
		return oldmove[ply % oldmovesize];
	}
	/**
	 * Reads at index moves, so this and getstoredfresh are only meaningful after undomove has
	 * already decremented moves.
	 */
	int getstoredvictim(){
		int ptype;
		ptype=undoinf[moves % oldmovesize];
		if (ptype<8000)  return ptype; else return ptype-OUT;
	}

	boolean getstoredfresh(){
		return ((undoinf[moves % oldmovesize])>8000);
	}


	void domove(int mymove){
		int from,newpiece=0,to;
		if (mymove==NULLMOVE) { 
			storemove(mymove,VOID,false); 
			moves++;  
			return;
		}
 		from=movefrom(mymove);
		to=moveto(mymove);
	    newpiece=movenewpiece(mymove);
		boolean freshmover=false;
		// The fresh flag is cleared before the copy, so a moved piece never keeps it.
		if (squares[from]>100) {
			freshmover=true;
			squares[from]=squares[from]-100;
   		}
		int captured=squares[to]; 
		squares[to]=squares[from];
		squares[from]=VOID;
		// The victim stands on the target's column in the mover's row, e.g. from 66 to 79 removes
		// 67.
		if ((newpiece==ENPASSANT)) { 
			// en passant, remove victim from board.
			squares[to%12+12*(from/12)]=VOID;
		}
		else if (newpiece==CASTLE){
			// remove rook, place left of king
			squares[from-from%12+9]=VOID;
			// from-from%12 is the row start: the rook moves from column 9 to 7 beside the king on
			// 8. getside() is still the mover's, since moves is not yet incremented.
			squares[from-from%12+7]=ROOK+getside();
		}
		else if (newpiece==CAASTLE){
			// remove rook, place right of king
			squares[from-from%12+2]=VOID;
			// The rook moves from column 2 to 5, beside the king on 4.
			squares[from-from%12+5]=ROOK+getside();
		}
		else if (newpiece!=NULLMOVE) { // do promotion
			// A promoted piece takes the mover's side.
			squares[to]=newpiece+getside();	
	 	} 
		
		 storemove(mymove,captured,freshmover);
		 moves++;
	 }

	void undomove(){
		int from, to,mymove,newpiece;
		if (moves== 0)return;
    	// After the decrement, getside() is the mover's side again, which the rebuilds below rely
    	// on.
    	moves--;
		mymove=getstoredm(moves);
		if (mymove==NULLMOVE) return;
 		from=movefrom(mymove);
		to=moveto(mymove);
    	newpiece=movenewpiece(mymove);

 		squares[from]=squares[to];
		squares[to]=getstoredvictim();
		// Restores the unmoved flag recorded by storemove.
		if (getstoredfresh()) squares[from]+=100;
		if ((newpiece==ENPASSANT) ){
			// The en passant victim belongs to the opponent of the mover.
			squares[to%12+12*(from/12)]=PAWN+(1-getside()); 
		}
		else if (newpiece==CASTLE){
			squares[from-from%12+7]=VOID;
			// The rook goes back flagged unmoved, since castling required that.
			squares[from-from%12+9]=FRESHROOK+getside();
		}
		else if (newpiece==CAASTLE){
			squares[from-from%12+5]=VOID;
			squares[from-from%12+2]=FRESHROOK+getside();
		}
		else if (newpiece!=NULLMOVE){
			// Undoing a promotion turns the piece back into the mover's pawn.
			squares[from]=PAWN+getside();
  		}
	}


	static int [] newlist(){
		int [] z;
		z=new int[maxlistsize+1];
		z[0]=0;
		return z;
	}

	static int getlength(int [] list){
		return list[0];
	}

	static void add(int [] list,int element){
		if (list[0]>=maxlistsize) System.out.println("list overflow, raise maxlistsize.");
	 	list[0]=list[0]+1; // increase length
 		list[list[0]]=element;
 	}

	/**
	 * Order is not kept. The last element fills slot ix, so the caller must re-examine ix.
	 */
	static void delete(int [] list,int ix){
		// we move last element to position of element ix.
		list[ix]=list[list[0]];      
		list[0]--; // and decrease length of list.
 	}

	static void promotionadd(int [] list,int from,int to){
		int [] h={QUEEN,KNIGHT,ROOK,BISSHOP};
		int i;
		for (i=0;i<4;i++) add(list,newmove(from,to,h[i]));
	}

	void addpawnmoves(int [] list,int side,int field){
		int dir,startrow,promotionrow;
		if (side==WHITE){ dir=12;startrow=3;promotionrow=8;} 
 		else { dir=-12;startrow=8;promotionrow=3;}
		// From the row before the last, each target yields all four promotion moves.
		if (field/12==promotionrow) {
			if (getside(field+dir)==VOID) promotionadd(list,field,field+dir); 
			if ((inboard(field+dir+1))&&(getside(field+dir+1)==1-side)) promotionadd(list,field,field+dir+1);
			if ((inboard(field+dir-1)) &&(getside(field+dir-1)==1-side))promotionadd(list,field,field+dir-1);
			return;
		}
		// pawn can move one field forward
		if (getside(field+dir)==VOID){
			add(list,newmove(field,field+dir));
			// pawn can move two fields forward?
			if ((field/12==startrow)&&(getside(field+2*dir)==VOID)) add(list,newmove(field,field+2*dir));			
		}
			// pawn takes?
		if ((inboard(field+dir+1)) &&(getside(field+dir+1)==1-side))add(list,newmove(field,field+dir+1));
		if ((inboard(field+dir-1)) && (getside(field+dir-1)==1-side))add(list,newmove(field,field+dir-1));
 	}

	void addjumpmoves(int [] list,int side,int field,int [] jumps){
		int i;
		for (i=0;i<8;i++){ // try 8 possibilities. For every empty place add it to the list, for every other piece add it to the list if its allowed to.
			// Empty fields have side -1, so they pass the != side test.
			if ((inboard(field+jumps[i]))&&(getside(field+jumps[i])!=side)) add(list,newmove(field,field+jumps[i]));
		}
	}


	void addslidemoves(int [] list,int side,int field,int dir){
		int pf;
		int i;
		pf=field;
		for (i=0;i<7;i++){ // a piece can slide at most 7 squares in one direction.
 			pf=pf+dir;	
			// Stops at the border or an own piece; a capture ends the slide.
			if ((!(inboard(pf)))|| (getside(pf)==side))
   				return; // not a valid move
			add(list,newmove(field,pf));
			if (getside(pf)==1-side) return; // end of move, can only take more in this direction
		}	
	}


	boolean check(int side){
		int target;
		target=getking(side);
		if (target==-1) return false; // king is missing
		return (attack(target,1-side));
	}

	boolean  illmovedone(){
		return check(1-getside());
	}

	int [] listofmoves(){
		int [] list;
		int i,m;
		list=listofpseudomoves();
		boolean ill;

		i=1; // start with first element
		while(i<=list[0]) {
			m=list[i];
			domove(m);
			ill=illmovedone();
			undomove();
			if (ill)
 				delete(list,i); // re do same i
			else  i++;
		}
		return list;
	}

	int [] listofpseudomoves(){
		int [] list=newlist();
		// Once the game is decided, no moves are generated, so listofmoves is also empty.
		if ((status!=OPEN)&&(status!=CHECK)) return list;
		// pseudo-legal moves: the own king may still be left under attack.
		int side,field,i,field2;
		side=getside();
		for (field=0;field<144;field++){
			// ask every field on board
			if ((inboard(field))&&(getside(field)==getside())) { // piece on field may move from that field
				// generate a list of all normal
				switch (getpiece(field)){
 					case PAWN: addpawnmoves(list,side,field);break;
					case ROOK: for (i=0;i<4;i++) addslidemoves(list,side,field,rookdir[i]);break;
					case QUEEN: for (i=0;i<4;i++) {
							addslidemoves(list,side,field,rookdir[i]);
							addslidemoves(list,side,field,bisshopdir[i]);
						};break;
					case BISSHOP: for (i=0;i<4;i++) addslidemoves(list,side,field,bisshopdir[i]);break;
					case KNIGHT: addjumpmoves(list,side,field,knightjump);break;
					case KING: addjumpmoves(list,side,field,kingjump);break;
				} // case
			}
 		}
		// king can castle if: 
 		//  (a) king and rook have not moved, 
		//  (b) the fields in between are free,  
		//  (c) the king does not start on, pass or land on an attacked field
    	int castlebase;
		// castlebase is the row start, king on +6. CAASTLE: king 6 to 4, rook 2 to 5. CASTLE: king
		// 6 to 8, rook 9 to 7. getfresh on +2 or +9 can only see an unmoved rook.
		if (side==WHITE) castlebase=24; else castlebase=108;
		// if king fresh
		if (getfresh(castlebase+6)) {
			// if castle on board fresh
			if ((getfresh(castlebase+2))
	  		// field in between free
			&&(getside((castlebase+3))==VOID)
			&&(getside((castlebase+4))==VOID)
			&&(getside((castlebase+5))==VOID)
			// under_no_attack_cond
			&&(!attack(castlebase+4,1-side))
			&&(!attack(castlebase+5,1-side))
			&&(!attack(castlebase+6,1-side)))
			add(list,newmove(castlebase+6,castlebase+4,CAASTLE));
	 		// if castle on board fresh
			if ((getfresh(castlebase+9))
	  		// field in between free
			&&(getside((castlebase+7))==VOID)
			&&(getside((castlebase+8))==VOID)
			// condition
			&&(!attack(castlebase+6,1-side))
			&&(!attack(castlebase+7,1-side))
			&&(!attack(castlebase+8,1-side)))
			add(list,newmove(castlebase+6,castlebase+8,CASTLE));

		}
		// en passant: if the last move was a double pawn step,
		// a pawn of ours beside it may take it on the field it jumped over.
		field=moves; 
		// At ply 0 there is no previous move to inspect.
		if (field!=0) {
			int h;
 			if (side==WHITE) i=+12; else i=-12;
			h=getstoredm(moves-1); 
			// last move worth looking at
			field2=moveto(h);
			if (getpiece(field2)==PAWN) {
				field=movefrom(h);
				// i is our forward step. An enemy double step has field-field2 = 2*i, e.g. black
				// 103 to 79 gives 24 when white is to move.
				if (field-field2==+2*i) {
				// last move double pawn out of enpasant field
					// enemy pawns can take this enpasant field.
					if ((inboard(field2+1))&&(getside(field2+1)==side)
					&& (getpiece(field2+1)==PAWN) && (getside(field2+i)==VOID))
   					add(list,newmove(field2+1,field2+i,ENPASSANT));
 					if ((inboard(field2-1))&&(getside(field2-1)==side)
					&& (getpiece(field2-1)==PAWN) && (getside(field2+i)==VOID))
   					add(list,newmove(field2-1,field2+i,ENPASSANT));

				}
			}
		}
		return list;
	}

	
}
