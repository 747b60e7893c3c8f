/**
 * A player known by its name and number; subclasses give the moves.
 */
public abstract class DefaultPlayer implements Player
{
	private String alias;
	private int symbol;

	public DefaultPlayer(String alias, int symbol)
	{
		this.alias = alias;
		this.symbol = symbol;
	}

	public String getName()
	{
		return alias;
	}

	public int getNumber()
	{
		return symbol;
	}
}
