/**
 * The board a player is asked to move on.
 */
public interface Board
{
}
