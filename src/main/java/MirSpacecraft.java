/**
 * Spacecraft with two flags: a docking-block switch that starts false, and a trail counter that
 * lets doTrail return true for a limited number of calls after each resetTrail.
 */
final class MirSpacecraft extends Spacecraft
{

	public boolean blockAtlantisDocking()
	{
		return blockAtlantisDocking;
	}

	public boolean doTrail()
	{
		// Before any resetTrail the flag is false, so calls return false; after resetTrail(2) the
		// first two calls return true and the third returns false.
		trailCnt++;
		if(trailCnt > trailMax)
			trailDoTrail = false;
		return trailDoTrail;
	}

	public void resetTrail(int max)
	{
		trailCnt = 0;
		trailMax = max;
		trailDoTrail = true;
	}

	public void setBlockAtlantisDocking(boolean blockAtlantisDocking)
	{
		this.blockAtlantisDocking = blockAtlantisDocking;
	}

	private int trailCnt;
	private int trailMax;
	private boolean trailDoTrail;
	private boolean blockAtlantisDocking;

	MirSpacecraft(float x, float y, float vx, float vy, boolean onScreen)
	{
		super(x, y, vx, vy, onScreen);
		blockAtlantisDocking = false;
	}
}
