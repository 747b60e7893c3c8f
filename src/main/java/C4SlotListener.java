/**
 * Callback told that a slot's contents changed, given the previous and new player numbers.
 */
public interface C4SlotListener 
{
    public void contentsChanged(int  prevPlayerNumber, int newPlayerNumber);
}
