/**
 * Picks a move for the side to move on a private copy of the board, in a background thread that
 * waits until domove wakes it and then hands the best move to applet.catchamove. The search is
 * alpha-beta negamax: full width below minlevel, then only moves whose estimate passes a threshold
 * up to maxlevel, then only moves onto the last move's target square, scored by basicscore. All
 * search methods share the board field, doing and undoing moves on it in pairs. Move lists hold
 * their count in element 0.
 */
class mover extends Thread {

	/**
	 * Positions visited in one search; reset in domove_2 and printed when it ends.
	 */
	int nodes;

	chessboard original;
	/**
	 * Working copy that the search plays moves on, so original is only read when it is copied.
	 */
	chessboard board;

	/**
	 * Depth at which full-width search hands over to justattacksearch; with these values the root
	 * and one more ply are full width.
	 */
	static int minlevel=2;
	static int maxlevel=6;

	simplechess applet;

	final static int HIGH = (1<<16)-2;
	final static int SUPERHIGH = (1<<16)-1;
	/**
	 * Returned when the last move was reported illegal; negated by the caller, it ranks that move
	 * below every real score.
	 */
	final static int ABOVEALL = (1<<16);

	static int[] pawnscore;

	/**
	 * Builds the 12x12 table once; side 1 reads it mirrored as pawnscore[143-i].
	 */
	static void makepawntable() {
		// The table is static, so later movers reuse the one already built.
		if(pawnscore!=null) return;
		pawnscore=new int[144];
		int i,j;

		// a modest per-row increase in value
		for(i=0;i<144;i++) {
			// For example, i=50 gives 100+5*4=120.
			pawnscore[i] = 100 + (5*((i-2)/12));
		}
		for(j=0;j<12;j++) {
			// The row starting at 84 is set to a flat 160.
			pawnscore[84+j] = 160;
			// bonus for pushing this far
			pawnscore[96+j] = 240;
		}
		// bonus for getting into these squares
		pawnscore[77] = 180;
		pawnscore[78] = 180;
		pawnscore[65] = 180;
		pawnscore[66] = 180;
	}

	mover(chessboard bd, simplechess ap) {
		makepawntable();

		original = bd;
		applet = ap;
		// run suspends straight away, so the thread waits until the first domove.
		start();
	}

	public void run() {
		while(true) {
			// One resume gives exactly one search and one catchamove call.
			suspend();
			domove_2();
		}
	}

	void domove() {
		// Returns at once; the chosen move arrives later through applet.catchamove.
		resume();
	}

	// routine to do the search

	void domove_2() {

		nodes=0;

		board = new chessboard(original);

		int[] list = board.listofmoves();
		int chosen=-1;
		int bestval=-SUPERHIGH;
		int j;
		int move;
		int val;

		for(j=1;j<=list[0];j++) {
			move=list[j];
			board.domove(move);
			// The child's beta of -bestval lets it stop as soon as this move cannot beat the best
			// so far.
			val = -fullsearch(-SUPERHIGH,-bestval,1);
			board.undomove();
			// Strict comparison keeps the earlier move in list order on a tie.
			if(val>bestval) {
				bestval=val;
				chosen=j;
			}
		}
		applet.catchamove(list[chosen]);
		System.out.println("nodes "+nodes);
	}

	int[] estimates(int[] list) {
		int[] retval = new int[list[0]+1];
		int i,move,value;
		retval[0]=list[0];
		for(i=1;i<=list[0];i++) {
			move=list[i];
			if(move==0) retval[i]=0;else{
				value=chessboard.movenewpiece(move);
				// A plain move scores the piece on its target square, so a move to an empty square
				// scores 0 and taking a rook scores 500.
				if(value==0) retval[i]=value(board.getpiece(chessboard.moveto(move)));else
				if(value==chessboard.ENPASSANT) retval[i]= 110;else
				if(value==chessboard.CASTLE) retval[i]= 20;else
				if(value==chessboard.CAASTLE) retval[i]= 16;else
					retval[i]=value(value);
			}
		}
		return retval;
	}

	int fullsearch(int alpha, int beta,int level) {
		if(level>=minlevel) {
			return justattacksearch(alpha,beta,level);
		} else {
			nodes++;
			int[] list = makefulllist();
			// No legal moves: in check scores -HIGH, otherwise 0.
			if(list[0]==0) {
				if(board.check(board.getside())) return -HIGH;
				return 0;
			} else {
				int val;
				int move;
				int j;
				for(j=1;j<=list[0];j++) {
					move=list[j];
					board.domove(move);
					val = -fullsearch(-beta,-alpha,level+1);
					board.undomove();
					if(val>beta) {
						return val;
					} else if(val>alpha) {
						alpha=val;
					}
				}
				return alpha;
			}
		}
	}

	int[] hitbacklist() {
		int[] list = board.listofpseudomoves();
		int moveto = chessboard.moveto(board.getstoredm(board.moves-1));
		int i=1;
		while(i<=list[0]) {
			// i advances only for kept moves, so after a delete the same index is checked again.
			if(chessboard.moveto(list[i])==moveto) i++;
			else
			chessboard.delete(list,i);
		}
		chessboard.add(list,0);
		return list;
	}

	int justattacksearch(int alpha, int beta,int level) {
		nodes++;
		// With maxlevel 6, levels 2 to 5 run here before recaptures take over.
		if(level>=maxlevel) return justbacksearch(alpha,beta);
		int[] list = makejustattacklist();
		int val;
		int move;
		int j;
		for(j=1;j<=list[0];j++) {
			move=list[j];
			board.domove(move);
			val = -justattacksearch(-beta,-alpha,level+1);
			board.undomove();
			if(val>beta) {
				return val;
			} else if(val>alpha) {
				alpha=val;
			}
		}
		return alpha;
	}

	int justbacksearch(int alpha, int beta) {
		if(board.illmovedone()) return ABOVEALL;
		int moveto = chessboard.moveto(board.getstoredm(board.moves-1));
		int val = basicscore();
		int j;
		int move;
		// The static score is a lower bound, because the side to move may decline to recapture.
		if(val>beta) return val;
		else if(val>alpha) alpha=val;
		if(board.attack(moveto,board.getside())) {
			int[] list=hitbacklist();
			for(j=1;j<=list[0];j++) {
				move=list[j];
				board.domove(move);
				// No depth limit: recursion ends when the square is no longer reported attacked or
				// no moves remain.
				val=-justbacksearch(-beta,-alpha);
				board.undomove();
				if(val>beta) return val;
				else if(val>alpha) alpha=val;
			}
			return alpha;
		} else {
			return alpha;
		}
	}

	int basicscore() {
		int[] v = new int[2];
		int j;
		int i;
		int p;
		int s;
		// Rows start at 24 to 108 and columns run from j+2 to j+9, so 8x8 squares inside a 12x12
		// array; the first square read is 26, the last 117.
		for(j=24;j<120;j+=12) {
			for(i=j+2;i<j+10;i++) {
				s=board.getside(i);
				if(s==-1) continue;
				p=board.getpiece(i);
				switch(p) {
				case chessboard.PAWN:
					// A side 1 pawn on 105 reads pawnscore[38] = 115.
					if(s==0) v[s]+=pawnscore[i];else v[s]+=pawnscore[143-i];
					// A same-side pawn 12 squares higher costs 20.
					if(board.squares[i+12]==chessboard.PAWN+s) v[s]-=20;
					break;
				case chessboard.ROOK:
					v[s]+= 500;
					break;
				case chessboard.KNIGHT:
					v[s]+= 280;
					break;
				case chessboard.BISSHOP:
					v[s]+= 300;
					break;
				case chessboard.QUEEN:
					v[s]+= 900;
					break;
				case chessboard.KING:
					v[s]+= 3200;
					break;
				}
			}
		}
		j = v[0]-v[1];
		// White minus black, negated when side 1 is to move.
		return (board.getside()==0?j:-j);
	}

	int[] makefulllist() {
		int[] list = board.listofmoves();
		int[] score = estimates(list);
		// Best estimates first, so strong moves are tried early and cutoffs come sooner.
		sort(list,score);
		return list;
	}

	int[] makejustattacklist() {
		int[] list = board.listofpseudomoves();
		int[] score = estimates(list);
		int i=1;
		while(i<=list[0]) {
			if(score[i]<50) {
				chessboard.delete(list,i);
			} else i++;
		}
		chessboard.add(list,0);
		return list;
	}

	int partition(int[]move, int[] score,int p, int r) {
		// Hoare partition on the first score; the scans are reversed for descending order, and the
		// returned j lies in p..r-1, so both halves shrink.
		int x = score[p];
		int i = p-1;
		int j = r+1;
		while(true) {
			do j--;while(score[j]<x);
			do i++;while(score[i]>x);
			if(i<j) swap(move,score,i,j);
			else return j;
		}
	}

	// sorts by descending score
	void quicksort(int[] move,int[] score, int p, int r) {
		if(p<r) {
			int q=partition(move,score,p,r);
			quicksort(move,score,p,q);
			quicksort(move,score,q+1,r);
		}
	}

	void sort(int[] move,int[] score) {
		// Starts at index 1 because element 0 is the count; an empty list gives p=1 > r=0 and does
		// nothing.
		quicksort(move,score,1,move[0]);
	}

	/**
	 * Swaps moves and scores together so the two arrays stay aligned.
	 */
	void swap(int[] move,int[] score,int a,int b) {
		int m=move[a];
		move[a]=move[b];
		move[b]=m;
		int v=score[a];
		score[a]=score[b];
		score[b]=v;
	}

	/*
	* standard value: just piece material
	*/
	int value(int p) {
		// Used only to estimate moves; its numbers differ from basicscore's, for example knight
		// 300 here against 280 there.
		switch(p) {
		case chessboard.VOID:
			return 0;
		case chessboard.PAWN:
			return 105;
		case chessboard.QUEEN:
			return 900;
		case chessboard.KING:
			return 3200;
		case chessboard.ROOK:
			return 500;
		case chessboard.KNIGHT:
			return 300;
		case chessboard.BISSHOP:
			return 320;
		}
		return 0;
	}

}
