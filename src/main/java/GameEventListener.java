/**
 * The game event listener notifies other components of events that happen in the game.
 */
public interface GameEventListener {
    /** Indicates that the game was started. */
    public void gameStarted();

    /** Indicates that the game was stopped. */
    public void gameStoped();

    /** Indicates that the game has been restarted. */
    public void gameRestarted();

    /** Notifies that a move was made. */
    public void moveMade(Move move);
}
