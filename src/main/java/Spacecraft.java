/**
 * Tracks a craft's position and velocity in a plane centred on the Earth's centre and advances
 * them under Newtonian gravity plus a thrust acceleration held in thrustX and thrustY. Each call
 * to newPosition takes one time step and then refreshes r and v, the cached distance and speed,
 * which the constructor also sets. The thrust field itself does not enter the step, and the docked
 * flag only changes through setDocked.
 */
class Spacecraft {
	public static final float GRAVITY = (float) 6.67e-11;
	public static final float EARTH_MASS = (float) 6e24;
	public static final float EARTH_RADIUS = (float) 6.4e6;
	public static final float ONE_DAY = (float) 60 * 60 * 24;

	// Geostationary orbit constants:
	public static final float GM = GRAVITY * EARTH_MASS;
	/**
	 * Kepler's third law with a one-day period, r^3 = GM*(T/2π)^2: 86400/2π ≈ 13751 s, squared ≈
	 * 1.89e8, times GM ≈ 4.0e14 gives ≈ 7.57e22, so r ≈ 4.23e7 m.
	 */
	public static final float GEOSTATIONARY_RADIUS =
		(float) Math.pow(GM*Math.pow(ONE_DAY/(2.0*Math.PI),2),1.0/3.0);

	public static final float NO_THRUST = 0F;
	public static final float ATLANTIS_SPEED_THRUST = 0.07F;
	public static final float ATLANTIS_BRAKE_THRUST = -0.07F;
	float x;
	float y;
	float vx;
	float vy;
	float r;
	float v;
	float thrust;
	float thrustX;
	float thrustY;
	boolean onScreen;
	private boolean hasDocked;

	public Spacecraft(float x, float y, float vx, float vy, boolean onScreen) {
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.r = (float) Math.sqrt(x*x+y*y);
		this.v = (float) Math.sqrt(vx*vx+vy*vy);
		this.onScreen = onScreen;
		this.thrust = NO_THRUST;
		this.thrustX = 0F;
		this.thrustY = 0F;
		this.hasDocked = false;
	}

    public boolean hasDocked() {
    	return hasDocked;
    }

        // Advances position and velocity by one time step.
    public void newPosition(float deltaT) {

        // Use the modified Euler method:

        float currentR = (float) Math.sqrt(x*x+y*y);
        // Scaling by 1/r^3 lets the multiplication by x and y give the inward vector, whose
        // magnitude is GM/r^2.
        float currentA = -1.0F*GM/(currentR*currentR*currentR);
        float currentAx = currentA*x + thrustX;
        float currentAy = currentA*y + thrustY;

        // The predicted point lies a full step ahead, not half a step.
        float midX = x + (vx + 0.5F*currentAx*deltaT)*deltaT;
        float midY = y + (vy + 0.5F*currentAy*deltaT)*deltaT;

        float midR = (float) Math.sqrt(midX*midX+midY*midY);
        float midA = -1.0F*GM/(midR*midR*midR);

        // The current and predicted accelerations are averaged, and thrust is added at both ends.
        float aAx = 0.5F*(currentAx + midA*midX + thrustX);
        float aAy = 0.5F*(currentAy + midA*midY + thrustY);

        this.x += (vx + 0.5F*aAx*deltaT)*deltaT;
        this.y += (vy + 0.5F*aAy*deltaT)*deltaT;
        this.vx += aAx*deltaT;
        this.vy += aAy*deltaT;
        this.r = (float) Math.sqrt(x*x+y*y);
        this.v = (float) Math.sqrt(vx*vx+vy*vy);
    }

    public void setDocked(boolean hasDocked) {
    	this.hasDocked = hasDocked;
    }
}
