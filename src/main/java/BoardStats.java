/**
 * Declares queries for a player's score and strength, and strength's maximum and minimum.
 */
public interface BoardStats
{
	int getScore(Player player);
	int getStrength(Player player);
	
   int getMaxStrength();
   int getMinStrength();
}
