/**
 * Keeps a fixed pool of MAX_BILLS Monster objects, all created by the constructor. setup turns
 * each one off and sets off_screen from the level. update launches a random batch on some
 * iterations, then updates every monster. load_pix loads the picture frames, and draw draws each
 * monster.
 */
public class Horde 
{
	static int  MAX_BILLS = 100;
	static int  WCELS     = 4;
	static int  DCELS  = 5;
	static int  ACELS  = 13;
	
	Monster list[] = new Monster[MAX_BILLS];
	
	int	width, height;				// width and height of monsters 
	int on_screen;	
	int off_screen;
	
	Picture	lcels[];
	Picture	rcels[];
	Picture	acels[];
	Picture	dcels[];
	JBill2	game;
	
	void setup()
	{
		for ( int i = 0; i < MAX_BILLS; ++i )
			list[i].state = Monster.OFF;
		off_screen = on(game.level);
		on_screen  = 0;
	}
	
	void launch( int max_at_once )
	{
		if ( max_at_once==0 || off_screen==0 )
		  return;
		// The batch size is drawn from 1 up to the smaller of the level's limit and the number
		// still off screen.
		int count = game.RAND(1, game.MIN(max_at_once, off_screen));
		for ( int i = 0; count != 0; --count )
		{
			// advance i 'till you find an off-screen bill
			while ( i < MAX_BILLS && list[i].state != Monster.OFF )
				++i;
			if ( i == MAX_BILLS )
				return;
			// i is advanced past the monster just launched, so the next search starts after it.
			list[i++].enter();
		}
	}
	
	int	on( int level )
	{
		// Three more monsters per level, for example level 2 gives 14, capped at the pool size.
		return( game.MIN(8+3*level, MAX_BILLS) );
	}
	
	int max_at_once( int level )
	{
		// For example, level 8 allows 2+8/4 = 4 at once, capped at 12.
		return( game.MIN(2+level/4, 12) );
	}
	
	int between( int level )
	{
		// For example, level 6 gives 14-2 = 12 iterations between launches, floored at 10.
		return( game.MAX(14-level/3, 10) );
	}
	
	void load_pix()
	{
		// load monster pix
		lcels = new Picture[WCELS];
		rcels = new Picture[WCELS];
		acels = new Picture[ACELS];
		dcels = new Picture[DCELS];
		for ( int start = 0; start < WCELS-1; start++ )	
		{
			lcels[start] = new Picture(game);
			rcels[start] = new Picture(game);
			lcels[start].load("billL", start);
			rcels[start].load("billR", start);
		}
		// The last walk frame reuses the second, so a walk cycle shows frames 0, 1, 2, 1.
		lcels[WCELS-1] = lcels[1];
		rcels[WCELS-1] = rcels[1];
		for ( int i = 0; i < DCELS; ++i )
		{
			dcels[i] = new Picture(game);
			dcels[i].load("billD", i);
		}
		// The monster size is taken from the first dying frame.
		width = dcels[0].width;
		height = dcels[0].height;
		for ( int i = 0; i < ACELS; ++i )
		{
			acels[i] = new Picture(game);
			acels[i].load("billA", i);
		}
	}
	
	void update()
	{	
		// Launches happen only on iterations that divide evenly by between(level).
		if ( game.iteration % between(game.level) == 0 )
			launch(max_at_once(game.level));
		for ( int i = 0; i < MAX_BILLS; ++i )
			list[i].update();
	}
	
	void draw()
	{
		for ( int i = 0; i < MAX_BILLS; ++i )
			list[i].draw();	
	}
	
	public Horde(JBill2 game)
	{
		this.game = game;
		
		for(int k = 0; k < MAX_BILLS; k++)
		  list[k] = new Monster(game);
	}
}
