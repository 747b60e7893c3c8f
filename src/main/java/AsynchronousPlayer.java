public class AsynchronousPlayer extends DefaultPlayer {
	private Move lastMove = null;
	
	public AsynchronousPlayer(String alias, int symbol) {
		super(alias, symbol);
	}
	
	public synchronized Move getMove(Board board) {
		try {
			// Blocks until makeMove notifies. Interruption returns null instead of a move.
			wait();
		} catch (InterruptedException e) {
			return null;
		}
		return lastMove;
	}
	
	public synchronized void makeMove(Move move) {
		lastMove = move;
		notifyAll();
	}
}
