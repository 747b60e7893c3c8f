/**
 * Each participant supplies moves for a given board.
 */
public interface Player
{
	// This takes in a board as an argument and returns a move.
	Move getMove(Board board);
	
	// Get the name of this player.
	String getName();
	
	// Get the number of this player.
	int getNumber();
}
