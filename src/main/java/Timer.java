/**
 * Animation timer for Poker. While enabled it calls TimerEvent() on the applet every delay
 * milliseconds; it starts disabled. The status tells the applet which animation runs (1 deal,
 * 2 discard).
 */
public class Timer extends Thread {
	private Poker applet;
	private int delay;
	private int status;
	private volatile boolean enabled = false;

	public Timer(Poker applet, int delay) {
		this.applet = applet;
		this.delay = delay;
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try {
				sleep(delay);
			} catch (InterruptedException e) {
				return;
			}
			if (enabled)
				applet.TimerEvent();
		}
	}

	public void setDelay(int d) {
		delay = d;
	}

	public void setStatus(int s) {
		status = s;
	}

	public int getStatus() {
		return status;
	}

	public void enable(boolean e) {
		enabled = e;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
