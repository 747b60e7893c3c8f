final class MirSpacecraft extends Spacecraft
{

	public boolean blockAtlantisDocking()
	{
		return blockAtlantisDocking;
	}

	/**
	 * Counts each call; with a maximum of 3, calls one to three return true and every later call
	 * false until resetTrail.
	 */
	public boolean doTrail()
	{
		trailCnt++;
		if(trailCnt > trailMax)
			trailDoTrail = false;
		return trailDoTrail;
	}

	public void resetTrail(int i)
	{
		trailCnt = 0;
		trailMax = i;
		trailDoTrail = true;
	}

	public void setBlockAtlantisDocking(boolean flag)
	{
		blockAtlantisDocking = flag;
	}

	private int trailCnt;
	private int trailMax;
	private boolean trailDoTrail;
	private boolean blockAtlantisDocking;

	MirSpacecraft(float f, float f1, float f2, float f3, boolean flag)
	{
		super(f, f1, f2, f3, flag);
		blockAtlantisDocking = false;
	}
}
