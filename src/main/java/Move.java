/**
 * Pairs an integer encoding of a move with the player who made it.
 */
public interface Move
{
	// Return the object which holds the move in an integer form which can easily be
	// read by the opponent of the maker.
	int toInt();
	
	// Return the object creating the move.
	Player maker();
}
