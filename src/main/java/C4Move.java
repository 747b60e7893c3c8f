/**
 * Records a move into a column: it keeps the Player who made it and the column, which toInt
 * returns.
 */
public final class C4Move implements Move
{
    Player maker;
    int column;

    public C4Move(Player m, int column)
    {
	this.column = column;
	this.maker  = m;
    }

    public int toInt()
    {
        return column;
    }
    
    public Player maker()
    {
	return maker;
    }
    

    public String toString()
    {
	return "C4Move by:" + maker.getNumber() +
	    " in column:" + column;
    }
}
