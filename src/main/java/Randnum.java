/*
 * Gives pseudo-random ints in 0..mx-1: nextInt remainder, sign dropped by abs.
 */
import java.util.Random;

public class Randnum {
    static Random rand = new Random();
    static int getInt(int mx) {
       return Math.abs(rand.nextInt() % mx);
	}
}
