/*
 * Draws uniform random piece numbers 0 to 6; the constructor and done ignore their arguments.
 */
import java.util.Random;

public class network {

	Random rndpiece = new Random();
	
	public network(tetris ltetris)
	{
	}
	
	public synchronized int getPiece() 
	{
		
		return (int)(rndpiece.nextDouble()*7.0);
		
	}
	
	public void done(int points, int lines, scoreboard lscoreboard)
	{
	
		
	}
}
