public class AsynchronousPlayer extends DefaultPlayer {
	private Move lastMove = null;
	
	public AsynchronousPlayer(String alias, int symbol) {
		super(alias, symbol);
	}
	
	public synchronized Move getMove(Board board) {
		try {
			// Blocks until makeMove has handed a move. Interruption returns null instead of a move.
			while (lastMove == null)
				wait();
		} catch (InterruptedException e) {
			return null;
		}
		Move move = lastMove;
		lastMove = null;
		return move;
	}
	
	public synchronized void makeMove(Move move) {
		lastMove = move;
		notifyAll();
	}
}
