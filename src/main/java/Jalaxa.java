/*
 * Runs a fixed-pool arcade shooter as an applet whose own thread loops forever between the title
 * pages and one game. Every screen runs the same frame pattern: read key state, update the shared
 * pools of aliens, bullets, explosion bits, asteroids and stars, redraw into the back buffer, then
 * call ga.frame() and syncRate(). syncRate paces each frame and parks the thread while stop() has
 * the applet stopped, until start() wakes it. Pools are filled once in init and reused through
 * alive flags, with the add* helpers taking the highest free slot. Game state such as gamemode,
 * level, player and score lives in fields shared by game(), the init* methods and helpers like
 * killplayer and checkforhigh.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Date;

public class Jalaxa extends Applet implements Runnable
{

/**
 * Target frame length used by syncRate; 20 ms caps play at about 50 frames per second when frames
 * finish early.
 */
static int FRAMERATE = 20;		// The time each frame should take (milliseconds)
static long sync_then;                   // The time that the last frame was drawn (milliseconds)
static long sync_now;                    // The current time (milliseconds)
/**
 * Running time balance: positive means the loop is ahead and may sleep, negative means it is
 * behind, and a deficit carries into later frames until it is made up.
 */
static long sync_timepad = 0;            // The extra time that the last frame had (milliseconds)

static {  sync_then = new Date().getTime(); }

/**
 * Called once at the end of every frame by title, game and getname. At 20 ms, a frame taking 12 ms
 * leaves a pad of 8, so the thread sleeps 8 ms. A frame taking 30 ms leaves -10 and disables
 * drawing. The next frame must then take under 10 ms before sleeping resumes; for example 5 ms
 * gives a pad of 5.
 */
public void syncRate()
{
	sync_now = new Date().getTime();
	// Adds this frame's surplus or deficit to the balance rather than replacing it, so a slow
	// frame is paid back over the following frames.
	sync_timepad += FRAMERATE - (sync_now - sync_then);
	sync_then = sync_now;

	if (sync_timepad > 0) {
		/* if we can, wait for next frame time */
		try { Thread.sleep(sync_timepad); } catch (Exception e) { }
		// Moving sync_then forward by the slept time keeps the sleep from counting as elapsed work
		// in the next frame's measurement.
		sync_then += sync_timepad;
		sync_timepad = 0;

		// tell the gamearea that it can now draw.
		ga.enableDrawing();
	} else {
		// we're running to slow, so just do updates
		ga.disableDrawing();
	}

	// Blocks on this object's monitor until start() clears stopped and calls notify; the while
	// re-checks the flag after any wakeup that arrives while still stopped.
	if (stopped)
	{
		// We're not running anymore, so wait for the user to hit go
		synchronized(this) {
			while (stopped)
				try { wait(); } catch (InterruptedException e) {}
		}
		// reenable drawing since we're here now
		ga.enableDrawing();
	}
}




static final int EVENTLOOP = 100;

static final int KEY_LEFT = 0;
static final int KEY_RIGHT = 1;

static final int MAX_SHOTS_AT_A_TIME = 3;	// Max number of shots per player ship on the screen at one time

/**
 * Eight directions numbered clockwise from up. They index ga.xms and ga.yms for movement, and are
 * added to an alien's sprite index; dirtowards keeps them within 0-7.
 */
static final int DIR_UP = 0;
static final int DIR_UPRIGHT = 1;
static final int DIR_RIGHT = 2;
static final int DIR_DOWNRIGHT = 3;
static final int DIR_DOWN = 4;
static final int DIR_DOWNLEFT = 5;
static final int DIR_LEFT = 6;
static final int DIR_UPLEFT = 7;


//////////////////////////////////////////////////////
// Object pool sizes

static final int MAX_ALIENS = 22;
static final int MAX_BULLETS = 16;

static final int MAX_EXPLOSIONBITS = 32;
static final int MAX_EXPLOSIONS = 1;

static final int MAX_STARS = 10;           // Amount of background stars to draw


///////////////////////////////////////////////////////
// Game constants

static final int BULLET_SIZE = 8;


static final int MODE_ENTER = 0;	// Alien is entering
static final int MODE_WAIT = 1;		// Alien is waiting in formation
static final int MODE_ATTACK = 2;	// Alien is attacking the player
static final int MODE_RETREAT = 3;	// Alien is retreating from player
static final int MODE_SUCK = 4;		// Alien is sucking the player up

static final int GAMEMODE_WARP = 0;
static final int GAMEMODE_ENTER = 1;
static final int GAMEMODE_NORMAL = 2;
static final int GAMEMODE_SUCK = 3;

/**
 * Alien types; they index scores[] and, multiplied by 9, pick the alien's sprite block. MASTER_0
 * is an unhit master and becomes MASTER_1 after its first hit, or after its hitpoints run out on
 * giant levels.
 */
static final int TYPE_MASTER_1 = 0;
static final int TYPE_GUARD = 1;
static final int TYPE_GUARDA = 2;
static final int TYPE_PAWNA = 3;
static final int TYPE_PAWN = 4;
static final int TYPE_MASTER_0 = 5;

/**
 * Player bullets count against shots_out and hit aliens and asteroids; alien bullets can only hit
 * the player.
 */
static final int OWNER_PLAYER = 0;
static final int OWNER_ALIEN = 1;


/**
 * An attacking master switches to suck mode once its y reaches this row, and the fighter counts as
 * captured once it is lifted to 32 px above it.
 */
static final int SUCK_HEIGHT = GameArea.HEIGHT - 96;   // Height that the aliens will pick up the player

static final int HELPSHAPE_LEFT = 0;
static final int HELPSHAPE_CENTER = 1;
static final int HELPSHAPE_RIGHT = 2;

/**
 * Fireworks appear only on the name-entry screen; asteroids spawn only above level 20.
 */
static final int MAX_FIREWORKS = 5;
static final int MAX_FIREWORKSBITS = 20;
static final int MAX_ASTEROIDS = 6;



//////////////////////////////////////////////////////
// Data Arrays

int scores[] = {250, 100, 100, 50, 50, 250};

/**
 * Used both for the player and for the freed extra ship; x is the left edge, and a ship spans
 * 32*size pixels.
 */
public class player_type
{
	boolean alive;
	int x, y;
	int size;		// 1 = normal, 2 = double ship

	/**
	 * Number of live player bullets: game() increments it for each shot fired and killbullet
	 * decrements it; firing is capped at MAX_SHOTS_AT_A_TIME*size.
	 */
	int shots_out;

}



public class alien_type
{
	boolean alive;		// Is alien alive?
	boolean hasship;	// Is alien holding the ship?
	boolean isship;		// Is this a ship that has been freed?

	int type;		// What is the alien shape type

	int mode;		// Whats the mode for the alien

	/**
	 * 1 makes the alien dive once it is on screen and be removed near the bottom instead of going
	 * home; 0 makes it rejoin the formation.
	 */
	int goaway;		// Should the alien fly off the screen instead of going home?

	int x, y;		// What is the alien's x, y
	int homex, homey;	// Whats the alien's home

	/**
	 * Steering target; game() turns dir one step towards it every fourth frame.
	 */
	int gotox, gotoy;	// Where do we need to go

	int dir;		// Direction of alien's shape (0-7)

	int sucktime;		// How many frames are left in suck mode?

	int hitpoints;		// On giant levels, how many more shots
				// does a master have to take?
}

/**
 * Slots 0-19 hold formation aliens and slots 20-21 the two masters, as laid out by initlevel.
 */
alien_type aliens[] = new alien_type[MAX_ALIENS];


public class star_type
{
	int x, y;
	int speed;
}

star_type stars[] = new star_type[MAX_STARS];


public class planet_type
{
	boolean alive;
	int x, y;
	int shape;
}


/**
 * size is 1 or 2 and selects the sprite block; anim cycles through 0-4 by animm (-1, 0 or +1)
 * every animspeed frames.
 */
public class asteroid_type
{
	boolean alive;
	int size;
	int x, y;
	int xm, ym;
	int anim;
	int animm;
	int animspeed;		// Every how many frames does the animation advance
}
asteroid_type asteroids[] = new asteroid_type[MAX_ASTEROIDS];


public class fireworksbit_type
{
	float x, y;
	float xm, ym;
}

/**
 * A rocket that rises until time reaches 0, after which its bits carry the burst; the bits are
 * allocated once in the constructor and reused on every launch.
 */
public class fireworks_type
{
	boolean alive;
	int time;
	float x, y;
	float xm, ym;

	fireworksbit_type[] bit;
	public fireworks_type() {
		bit = new fireworksbit_type[MAX_FIREWORKSBITS];
		for(int i=0;i<MAX_FIREWORKSBITS;i++)
		  bit[i] = new fireworksbit_type();
	}
}



public class scoretable_type
{
	int score = 0;
	String name = "No1";
}

/**
 * Ten-row tables kept in descending order; highlevels stores a level number in the score field.
 */
scoretable_type[] highscores = new scoretable_type[10];
scoretable_type[] highlevels = new scoretable_type[10];


/**
 * xm and ym are per-frame pixel steps: player bullets use 0,-10, and alien bullets use the firing
 * alien's x step with a downward 3.
 */
public class bullet_type
{
	boolean alive;
	int owner;
	int x;
	int y;
	int xm;
	int ym;
}

bullet_type bullets[] = new bullet_type[MAX_BULLETS];


/**
 * xm and ym are per-frame steps and also set the length of the line drawn for the bit.
 */
public class explosionbit_type
{
	boolean alive;
	int time;		// Frames until the bit disappears

	int x;
	int y;
	int xm;
	int ym;
}

explosionbit_type explosionbits[] = new explosionbit_type[MAX_EXPLOSIONBITS];



/**
 * frame counts from OBJ_EXPLODE onward, advancing every fourth game frame until it reaches
 * NUM_EXPLODE_SHAPES.
 */
public class explosion_type
{
	boolean alive;		// Whats the state of the explosion?

	int frame;		// Which frame of the explosion are we in?

	int x;
	int y;
}

explosion_type[] explosions = new explosion_type[MAX_EXPLOSIONS];


/////////////////////////////////////////////////////
// Variables

player_type player = new player_type();
/**
 * The freed fighter falling towards the player; it is alive only between being freed and docking.
 */
player_type extraship = new player_type();
planet_type planet = new planet_type();

float highhitratio = 0;
String highhitrationame = "No1";
int[] arrow_key = new int[2];

/**
 * Scroll speed for the warp between levels: starspeed changes by starspeedm every fifth frame, and
 * starspeedtime counts the frames of a hold. The three fields below are the per-level cruise, peak
 * and step values set by initlevel.
 */
int starspeed;
int starspeedm;
int starspeedtime;

int wantstarspeed;
int faststarspeed;
int changestarspeed;

int alien_responsible;		// The ID of the ship that is sucking us up

int gamemode;			// Keeps track of the current game mode
int level;			// Keeps track of the current level
/**
 * Multiplier on the direction step for moving aliens; initlevel keeps it within 1-4.
 */
int alien_speed;
/**
 * Frames left to draw the inverted background; hits and deaths set it to 1, 3 or 4.
 */
int flashscreen;
/**
 * Highest level the title screen offers; it starts at 20 and grows when play passes it.
 */
int maxlevel;

int score;
int lives;
/**
 * 0 while playing. It is set to 1 when lives run out, then counted up each frame until 100 ends
 * game().
 */
int gameover;

/**
 * True on every level divisible by 10: masters then use the giant sprite, absorb hitpoints and
 * survive ramming the player.
 */
boolean giant_bugs = false;

/**
 * Floats so the hit ratio comes out as a fractional percentage.
 */
float num_shots, num_hits;


/**
 * Table rows to highlight on the high-score page, or -1; highhitratioslot is 0 when the ratio
 * record was beaten.
 */
int highscoreslot;
int highlevelslot;
int highhitratioslot;

Thread thread;
GameArea ga;
KeyMonitor km;


/*
 * Main entry point of the applet. Pass control to AppletShell.
 */
public static void main(String[] argv) {
    new AppletShell("Jalaxa v0.1", GameArea.WIDTH, GameArea.HEIGHT, false, true, new Jalaxa(), argv);
}


/**
 * Fills every pool before GameArea is built, so no slot is null when the thread starts. This
 * instance is registered through addGenerator alongside the game area.
 */
public void init()
{
	System.out.println("Initializing...");

      for(int i=0;i<aliens.length;i++) aliens[i] = new alien_type();
      for(int i=0;i<stars.length;i++) stars[i] = new star_type();
      for(int i=0;i<asteroids.length;i++) asteroids[i] = new asteroid_type();
      for(int i=0;i<bullets.length;i++) bullets[i] = new bullet_type();
      for(int i=0;i<explosionbits.length;i++) explosionbits[i] = new explosionbit_type();
      for(int i=0;i<highscores.length;i++) highscores[i] = new scoretable_type();
      for(int i=0;i<highlevels.length;i++) highlevels[i] = new scoretable_type();
      for(int i=0;i<explosions.length;i++) explosions[i] = new explosion_type();

	ga = new GameArea(this);
	setLayout(new BorderLayout());
	add(ga, BorderLayout.CENTER);
	setVisible(true);

	km = new KeyMonitor();
	km.addGenerator(ga);
	km.addGenerator(this);
}

boolean paused = false;
boolean stopped = false;
/**
 * The first call creates the thread that runs run(). Later calls clear stopped and wake the thread
 * waiting in syncRate. paused stays true, so a resumed game shows as paused until P is pressed.
 */
public void start()
{
	if (thread == null) {
		// first time start() has been called, so
		// start a new thread
		thread = new Thread(this);
		thread.start();
	} else {
		// applet has already been stopped, so
		// reset stopped & resume thread
		stopped = false;
		synchronized (this) {
			// notify thread to continue
			notify();
		}
	}
}

/**
 * Only sets flags; the thread halts at its next syncRate call, not immediately.
 */
public void stop()
{
	// set paused & stopped to true so thread
	// won't do anything & will wait
	paused = true; stopped = true;
}


/*
 * Main loop: shows the title screens, then plays a game, forever.
 */
public void run()
{
	maxlevel = 20;

	System.out.println("GameArea Init");

	ga.init();

	System.out.println("GameArea Init Done");

	loadhighscores();

	int titlemode = TITLEMODE_TITLE;
	highscoreslot = -1;
	highlevelslot = -1;
	highhitratioslot = -1;
	level = 1;

	// Each pass shows title pages until Space is pressed, then plays a game. The highlight slots
	// are cleared before play so only this game's records are marked. game() returns
	// TITLEMODE_HIGHS after a record, so the next title run opens on the table.
	while (true)
	{
		title(titlemode);
		highscoreslot = -1;
		highlevelslot = -1;
		highhitratioslot = -1;
		titlemode = game();
	}

}

/**
 * Pages shown in this order; title() moves to the next page on timeout or key 1 and wraps after
 * NUM_TITLEMODES.
 */
static final int TITLEMODE_TITLE = 0;
static final int TITLEMODE_HELP_1 = 1;
static final int TITLEMODE_HELP_2 = 2;
static final int TITLEMODE_HELP_3 = 3;
static final int TITLEMODE_HIGHS = 4;
static final int NUM_TITLEMODES = 5;


/**
 * Loops one frame at a time until Space is pressed, cycling pages. te_pause2 rises every 50 frames
 * and ends a page: after 20 steps (1000 frames) on the title, after 10 (500 frames) on the others.
 * te_pause rises every 15 frames and reveals high-score rows. Key 2 sets HELP_3 and then advances,
 * which lands on the high-score page.
 */
void title(int titlemode)
{
	int gtime = 0;
	boolean begin = false;		// Set when the player starts a game
	boolean done;			// Set when the current title page is finished
	int anim;
	boolean changelevel;

	int titlex = (GameArea.WIDTH - ga.object_width[GameArea.OBJ_TITLE]) / 2;
	int titley = (GameArea.WIDTH - ga.object_height[GameArea.OBJ_TITLE] - ga.object_height[GameArea.OBJ_CREDITS]) / 2;

	int creditsx = (GameArea.WIDTH - ga.object_width[GameArea.OBJ_CREDITS]) / 2;
	int creditsy = titley + ga.object_height[GameArea.OBJ_TITLE] + 8;

	int levelx = (GameArea.WIDTH - 48) / 2;
	int levely = creditsy + ga.object_height[GameArea.OBJ_CREDITS] + 16;

	initstars();

	int te_pause = 0;
	int te_pause2 = 0;
	int flash_state = 1000;
	int flash_pause = 0;

	ga.clearbackbuffer();
	ga.drawshape(titlex, titley, GameArea.OBJ_TITLE);

	do
	{
		gtime++;
		if (gtime % 50 == 0) te_pause2++;
		if (gtime % 15 == 0) te_pause++;
		// Runs through 0-7 once every 48 frames to spin or animate the help sprites.
		anim = (gtime/6) % 8;
		done = false;
		changelevel = false;

		if (km.wasPressed(KeyEvent.VK_SPACE)) begin = true;
		if (km.wasPressed(KeyEvent.VK_1)) done = true;
		if (km.wasPressed(KeyEvent.VK_2)) { done = true; titlemode = TITLEMODE_HELP_3; }
		if (km.wasPressed(KeyEvent.VK_L))
		{
			level++; if (level > maxlevel) level = 1; changelevel = true;
		}
		if (km.wasPressed(KeyEvent.VK_K))
		{
			level--; if (level < 1) level = maxlevel; changelevel = true;
		}

		// Called only after every key query of this frame has been made.
		km.reset();

		// Changing level on a help or score page sets -1, so the advance below wraps to page 0,
		// where the new level is shown.
		if ((changelevel == true) && (titlemode != TITLEMODE_TITLE))
		{ titlemode = -1; done = true; }


		if ((flash_pause != 0) && (gtime % 2 == 1))
		{ flash_pause--; ga.clearbackbufferinvert(); }
		else
		  ga.clearbackbuffer();


		// Stars fall at speed+3 and respawn at a random x just above the top once they pass the
		// bottom.
		for(int i=0;i<MAX_STARS;i++)
		{
			ga.g_backbuffer.setColor(Color.gray);
			ga.g_backbuffer.drawLine(stars[i].x, stars[i].y, stars[i].x, stars[i].y);
			stars[i].y += stars[i].speed + 3;
			if (stars[i].y > GameArea.HEIGHT)
			{
				stars[i].x = Randnum.getInt(GameArea.WIDTH);
				stars[i].y = -Randnum.getInt(20);
				stars[i].speed = Randnum.getInt(5);
			}
		}



		if (titlemode == TITLEMODE_TITLE)
		{
			ga.drawshape(titlex, titley, GameArea.OBJ_TITLE);
			ga.drawshape(creditsx, creditsy, GameArea.OBJ_CREDITS);

			ga.setColor(Color.white);
			ga.drawcenteredtext(0, GameArea.WIDTH, levely, "LEVEL:");

			// Shapes are picked by the tens and units digit: level 7 draws 0 then 7.
			ga.drawshape(levelx, levely, level / 10);
			ga.drawshape(levelx + 24, levely, level % 10);

			ga.drawcenteredtext(0, GameArea.WIDTH, levely + 40 + ga.fh, "Use [L] and [K] to select");
			ga.drawcenteredtext(0, GameArea.WIDTH, levely + 40 + ga.fh*2, "Press [Space] to begin");

			if (te_pause2 >= 20) done = true;
		} else if (titlemode == TITLEMODE_HELP_1)
		{
			helpshape(HELPSHAPE_LEFT, 16, GameArea.OBJ_ALIEN_0 + 36 + anim);
			helpshape(HELPSHAPE_RIGHT, 16, GameArea.OBJ_ALIEN_0 + 27 + 7 - anim);
			helptext(16, "Drones - 50 pts");

			if (te_pause2 >= 2)
			{
				helpshape(HELPSHAPE_LEFT, 96, GameArea.OBJ_ALIEN_0 + 9 + 7 - anim);
				helpshape(HELPSHAPE_RIGHT, 96, GameArea.OBJ_ALIEN_1 + 9 + anim);
				helptext(96, "Guards - 100 pts");
			}

			if (te_pause2 >= 3)
			{
				// The 8*((gtime/8)%2) term alternates between two sprites 8 apart every 8 frames.
				helpshape(HELPSHAPE_LEFT, 172, GameArea.OBJ_ALIEN_0 + 45 + 8 * ((gtime / 8) % 2));
				helpshape(HELPSHAPE_RIGHT, 172, GameArea.OBJ_ALIEN_0 + 0 + 8 * ((gtime / 8) % 2));
				helptext(172, "Masters - 250 pts");
				helptext(172+ga.fh, "(Requires two shots)");
			}

			if (te_pause2 >= 5)
			{
				helpshape(HELPSHAPE_CENTER, 248, GameArea.OBJ_SHIP_0);
				helptext(248, "Your Fighter");
			}

			if (te_pause2 >= 10) done = true;
		} else if (titlemode == TITLEMODE_HELP_2)

		{
			helpshape(HELPSHAPE_CENTER, 32, GameArea.OBJ_ALIEN_0 + 45 + 4);
			helpshape(HELPSHAPE_CENTER, 64, GameArea.OBJ_TRACTORBEAM);
			helptext(112, "Masters fire a beam to capture your fighter");

			if (te_pause2 >= 2)
			{
				helpshape(HELPSHAPE_CENTER, 192, GameArea.OBJ_SHIP_1 + anim);
				helpshape(HELPSHAPE_CENTER, 224, GameArea.OBJ_ALIEN_0 + 45 + anim);
				helptext(224, "Shoot the Master to free your ship");
				helptext(224+ga.fh, "(Do this only while it's diving!)");
			}

			if (te_pause2 >= 4)
			{
				ga.drawshape(GameArea.WIDTH / 2 - 32, 300, GameArea.OBJ_SHIP_0);
				ga.drawshape(GameArea.WIDTH / 2, 300, GameArea.OBJ_SHIP_0);
				helptext(300, "Dock with the freed ship for double shots!");
			}

			if (te_pause2 >= 10) done = true;
		} else if (titlemode == TITLEMODE_HELP_3)

		{
			helpshape(HELPSHAPE_CENTER, 32, GameArea.OBJ_GIANT_0 + (gtime % 2));
			helptext(32+ga.object_height[GameArea.OBJ_GIANT_0] - ga.fh, "Every 10th level has Super-Masters!");
			helptext(32+ga.object_height[GameArea.OBJ_GIANT_0], "??? pts");
			helptext(32+ga.object_height[GameArea.OBJ_GIANT_0] + ga.fh, "(Requires many shots)");
			helptext(300, "Watch for other mysteries!");
			if (te_pause2 >= 10) done = true;
		} else if (titlemode == TITLEMODE_HIGHS)

		{

			ga.setColor(GameArea.explosioncolors[gtime % GameArea.NUM_EXPLOSION_COLORS]);
			ga.drawcenteredtext(0, GameArea.WIDTH, 80 - ga.fh * 3, "HIGH SCORES");
			ga.setColor(Color.white);

			ga.drawtext(20, 80 - ga.fh, "High Scores:");
			ga.drawtext(GameArea.WIDTH / 2 + 20, 80 - ga.fh, "High Levels:");

			// Reveals one row per te_pause step, starting from row 10, so the tables fill from the
			// bottom up; i < 10 stops at the table size.
			for(int i=0;i<te_pause && i < 10;i++)
			{
				int i2 = 9-i;

				if (i2 != highscoreslot)
				{ ga.setColor(Color.white); }
				else
				{ ga.setColor(GameArea.explosioncolors[(gtime/10) % GameArea.NUM_EXPLOSION_COLORS]); }
				// rightAlign pads rank, score and name to fixed widths so the columns line up; the
				// row equal to highscoreslot cycles through explosion colours instead of white.
				ga.drawtext(20, 80 + ga.fh * i2 + ga.fh, rightAlign((i2+1)+"",2)+" "+rightAlign(highscores[i2].score+"",6)+" "+rightAlign(highscores[i2].name,5));

				if (i2 != highlevelslot)
				{ ga.setColor(Color.white); }
				else
				{ ga.setColor(GameArea.explosioncolors[(gtime/10) % GameArea.NUM_EXPLOSION_COLORS]); }
				ga.drawtext(GameArea.WIDTH / 2 + 20, 80 + ga.fh * i2 + ga.fh, rightAlign(""+(i2+1),2)+" "+rightAlign(highlevels[i2].score+"",3)+" "+rightAlign(highlevels[i2].name,5));
			}


			// Shown once all ten rows are out.
			if (te_pause >= 11)
			{
				ga.setColor(Color.white);
				ga.drawcenteredtext(0, GameArea.WIDTH, 80 + ga.fh * 12, "Highest Hit Ratio:");
				String hs = highhitratio + "%   " + highhitrationame;

				if (highhitratioslot != 0)
				{ ga.setColor(Color.white); }
				else
				{ ga.setColor(GameArea.explosioncolors[(gtime/10) % GameArea.NUM_EXPLOSION_COLORS]); }
				ga.drawcenteredtext(0, GameArea.WIDTH, 80 + ga.fh * 14, hs);


				ga.setColor(Color.white);
			}

			if (te_pause2 >= 10) done = true;
		}

		// Moving to the next page also restarts both timers; the page after HIGHS wraps to TITLE.
		if (done == true)
		{
			done = false;
			te_pause = 0;
			te_pause2 = 0;
			titlemode++; if (titlemode >= NUM_TITLEMODES) titlemode = 0;
		}

		// The frame is presented and paced before the loop test, so Space ends the screen only
		// after the current frame.
		ga.frame();
		syncRate();

	} while (begin == false);

}




/**
 * Plays one game from initgame to game over and returns the title page to show next. Each frame
 * moves the ship and fires, starts the next level when no alien is left, and updates aliens,
 * bullets, effects, asteroids and the star warp before drawing. Pausing freezes the ship, aliens,
 * bullets, asteroids and extra ship, but stars, explosions and the warp keep running.
 */
int game()
{
	int gtime = 0;
	int flicker = 0;
	int shake = 0;
	int shakem = 1;
	String message = "";
	int messagetime = 0;

	boolean hasamovingguy;
	boolean hasbullets;
	int i2;

	ga.start_time = 0;

	boolean done = false;

	initgame();
	initlevel();

	flashscreen = 0;

	do
	{
		gtime++;

		// flicker toggles every 10 frames; while it is 0, waiting aliens show their frame-8
		// sprite.
		if (gtime % 10 == 0) flicker = 1-flicker;

		// shake moves by one every third frame and bounces between -5 and 5, driving the formation
		// wobble.
		if (gtime % 3 == 0)
		{
			shake += shakem;
			if (shake <= -5) shakem = 1;
			else if (shake >= 5) shakem = -1;
		}

		// SHIP MOVEMENT
		if ((player.alive == true) && (paused == false))
		{
			// Left/right arrows or K/L move 6 px; the right limit keeps a double ship's full 64 px
			// on screen.
			if ((km.isDown(KeyEvent.VK_LEFT)) && (player.x > 0))
			player.x -= 6;
			else if ((km.isDown(KeyEvent.VK_RIGHT)) && (player.x < GameArea.WIDTH - 32 * player.size - 1))
			player.x += 6;
			else if ((km.isDown(KeyEvent.VK_K)) && (player.x > 0))
			player.x -= 6;
			else if ((km.isDown(KeyEvent.VK_L)) && (player.x < GameArea.WIDTH - 32 * player.size - 1))
			player.x += 6;

			if ((km.wasPressed(KeyEvent.VK_SPACE)) == true)
			{
				// A double ship fires from the centre of each half, at x = player.x+16-4+32*i2.
				// Each shot needs room under the cap and a free bullet slot, and only shots that
				// succeed count towards the hit ratio.
				for(i2=0;i2 < player.size;i2++)
				{
					if ((player.shots_out < MAX_SHOTS_AT_A_TIME * player.size) && addbullet(player.x + 16 - BULLET_SIZE / 2 + 32 * i2, GameArea.HEIGHT - 32 - BULLET_SIZE / 2, 0, -10, OWNER_PLAYER))
					{
						num_shots++;
						player.shots_out++;
					}
				}
			}
		}

		if ((km.wasPressed(KeyEvent.VK_P)) == true)
		{ paused = !paused; }

		km.reset();

		// Counted before any alien moves, so every alien in this frame sees the same survivor
		// count and ship-holder flag.
		int numleft = 0;
		boolean has_ship = false;
		for(i2=0;i2 < MAX_ALIENS;i2++)
		{
			if (aliens[i2].alive == true)
			{
				numleft++;
				if (aliens[i2].hasship == true) has_ship = true;
			}
		}


		// The level clears when no alien is alive. Level 100 wraps to 0, and maxlevel grows so the
		// title screen can later start at the new level.
		if (numleft == 0)
		{
			level++;
			if (level > 99) level = 0;
			if (level > maxlevel) maxlevel = level;
			initlevel();
		}


		// ALIEN MOVEMENT
		for(i2=0;i2<MAX_ALIENS;i2++)
		{
			// Nothing moves during the warp, so aliens wait at their start positions until it
			// ends.
			if ((aliens[i2].alive == true) && (gamemode != GAMEMODE_WARP) && (paused == false))
			{
				// Make sure the direction is in bounds
				if (aliens[i2].dir < 0) aliens[i2].dir += 8;
				else if (aliens[i2].dir > 7) aliens[i2].dir -= 8;


				// Entering, attacking and retreating aliens fly along dir at alien_speed; waiting
				// and sucking aliens keep their position.
				if ((aliens[i2].mode != MODE_WAIT) && (aliens[i2].mode != MODE_SUCK))
				{
					aliens[i2].x = aliens[i2].x + ga.xms[aliens[i2].dir] * alien_speed;
					aliens[i2].y = aliens[i2].y + ga.yms[aliens[i2].dir] * alien_speed;

					// Every fourth frame, dir turns one step towards the goto point, chosen by the
					// signs of dx and dy. A target below and left gives DOWNLEFT. A target
					// straight above gives UP, and an exact match falls through to DOWN.
					if ((gtime % 4) == 0)
					{
						int left, right, up, down;
						left = right = up = down = 0;

						if (aliens[i2].x < aliens[i2].gotox)
							right = 1;
						else if (aliens[i2].x > aliens[i2].gotox)
							left = 1;

						if (aliens[i2].y < aliens[i2].gotoy)
							down = 1;
						else if (aliens[i2].y > aliens[i2].gotoy)
							up = 1;

						// Steer towards the goto point
						if (left != 0)
						{
							if (up != 0) aliens[i2].dir = dirtowards(DIR_UPLEFT, aliens[i2].dir);
							else if (down != 0) aliens[i2].dir = dirtowards(DIR_DOWNLEFT, aliens[i2].dir);
							else aliens[i2].dir = dirtowards(DIR_LEFT, aliens[i2].dir);
						} else if (right != 0)
						{
							if (up != 0) aliens[i2].dir = dirtowards(DIR_UPRIGHT, aliens[i2].dir);
							else if (down != 0) aliens[i2].dir = dirtowards(DIR_DOWNRIGHT, aliens[i2].dir);
							else aliens[i2].dir = dirtowards(DIR_RIGHT, aliens[i2].dir);
						} else
						{
							if (up != 0) aliens[i2].dir = dirtowards(DIR_UP, aliens[i2].dir);
							else aliens[i2].dir = dirtowards(DIR_DOWN, aliens[i2].dir);
						}
					}


					if (aliens[i2].mode == MODE_ATTACK)
					{
						// Passing the bottom wraps the diver to just above the top (y minus
						// HEIGHT+32) at a random x, aimed again at the player.
						if (aliens[i2].y > GameArea.HEIGHT)
						{
							aliens[i2].y = aliens[i2].y - GameArea.HEIGHT - 32;
							aliens[i2].x = Randnum.getInt(GameArea.WIDTH - 32);
							aliens[i2].gotox = player.x;
						}


						// Check to see if this alien is going to suck the ship
						if ((has_ship == false) && (player.alive == true) && (player.size == 1) && (aliens[i2].hasship == false) && (aliens[i2].mode == MODE_ATTACK) && (aliens[i2].y >= SUCK_HEIGHT) && ((aliens[i2].type == TYPE_MASTER_0) || (aliens[i2].type == TYPE_MASTER_1)))

						{
							// Only one capture can run at a time. No alien may already hold a
							// ship, the player must be alive with a single ship, and a master must
							// have reached SUCK_HEIGHT. sucktime 50 is how long the beam lasts
							// before the master re-enters.
							aliens[i2].mode = MODE_SUCK;
							aliens[i2].sucktime = 50;
						}
					}
				} else
				  if (aliens[i2].mode == MODE_WAIT)
				  {
					// A waiting alien first turns back to face up, one step per four frames, and
					// only then wobbles.
					if (aliens[i2].dir != DIR_UP)
					{
						if (((gtime) % 4) == 0) aliens[i2].dir = dirtowards(DIR_UP, aliens[i2].dir);
					} else
					{
						// Formation motion depends on level%3. At 0, alternate slots sway in
						// opposite directions; at 1, the whole formation sways together. At 2, x
						// spreads from the centre by (homex-WIDTH/2)/32 times shake and y bobs;
						// aliens within 32 px of the centre get scale 0 and only bob.
						if ((level % 3) == 0)
							if ((i2 % 2) == 0) aliens[i2].x = aliens[i2].homex + shake;
							else aliens[i2].x = aliens[i2].homex - shake;
						else
						if ((level % 3) == 1)
							aliens[i2].x = aliens[i2].homex + shake;
						else
						if ((level % 3) == 2)
						{
							int scale = (aliens[i2].homex - GameArea.WIDTH / 2) / 32;
							aliens[i2].x = aliens[i2].homex + shake * scale;
							aliens[i2].y = aliens[i2].homey + shake;
						}
					}
				  } else
				    if (aliens[i2].mode == MODE_SUCK)
				    {
					// Counts down to a return to ENTER; catching the player resets it to 1000 so
					// the beam stays on during the lift.
					aliens[i2].sucktime--;

					if (aliens[i2].sucktime <= 0) aliens[i2].mode = MODE_ENTER;


					if (aliens[i2].dir != DIR_DOWN)
					{
						if ((gtime % 4) == 0) aliens[i2].dir = dirtowards(DIR_DOWN, aliens[i2].dir);
					}

				    }


				if (aliens[i2].mode == MODE_ENTER)
				{
					aliens[i2].gotox = aliens[i2].homex;
					aliens[i2].gotoy = aliens[i2].homey;

					// Snaps home inside a cross-shaped zone, within 8 px on one axis and 32 px on
					// the other, so approaches along either axis are caught.
					if (((aliens[i2].x >= aliens[i2].homex-8) && (aliens[i2].x <= aliens[i2].homex+8) && (aliens[i2].y >= aliens[i2].homey-32) && (aliens[i2].y <= aliens[i2].homey+32)) || ((aliens[i2].x >= aliens[i2].homex-32) && (aliens[i2].x <= aliens[i2].homex+32) && (aliens[i2].y >= aliens[i2].homey-8) && (aliens[i2].y <= aliens[i2].homey+8)))
					{
						aliens[i2].x = aliens[i2].homex;
						aliens[i2].y = aliens[i2].homey;
						aliens[i2].mode = MODE_WAIT;
					}


					// Aliens marked goaway dive once they are on screen instead of settling. The attack
					// branch below removes them near the bottom.
					if ((aliens[i2].x >= 0) && (aliens[i2].x <= GameArea.WIDTH - 32) && (aliens[i2].goaway == 1))
					{
						aliens[i2].mode = MODE_ATTACK;
						aliens[i2].gotoy = GameArea.HEIGHT + 32;
					}
				} else
				  if (aliens[i2].mode == MODE_ATTACK)
				  {
					// Fire bullets randomly always

					if (Randnum.getInt(500) <= level / 2)
						if ((player.alive == true)) addbullet(aliens[i2].x + 16 - BULLET_SIZE / 2, aliens[i2].y + 32, ga.xms[aliens[i2].dir], 3, OWNER_ALIEN);


					// Pawns turn home before reaching the player row (y > HEIGHT-64). Guards turn
					// home only once the wrap above has put them above the top, so guards pass the
					// player and pawns do not. Divers with goaway set keep going.
					if ((((aliens[i2].type == TYPE_PAWN) || (aliens[i2].type == TYPE_PAWNA))
					     && (aliens[i2].y > GameArea.HEIGHT - 64)) || (((aliens[i2].type == TYPE_GUARD) ||
										      (aliens[i2].type == TYPE_GUARDA)) && (aliens[i2].y < 0)))

					{
						if (aliens[i2].goaway == 0) aliens[i2].mode = MODE_ENTER;
					}

					// Pulls the diver's heading one step down every eighth frame, on top of the
					// goto steering.
					if (((gtime) % 8) == 0) aliens[i2].dir = dirtowards(DIR_DOWN, aliens[i2].dir);

					// Divers with goaway set are removed near the bottom instead of wrapping.
					if ((aliens[i2].y >= GameArea.HEIGHT - 16) && (aliens[i2].goaway == 1)) aliens[i2].alive = false;
				  }


				// Randomly send a waiting alien to attack
				if ((player.alive == true) && (aliens[i2].mode == MODE_WAIT) && ((Randnum.getInt(1000) < level) || (numleft < 5)) && (gamemode == GAMEMODE_NORMAL) && ((aliens[i2].hasship == true) || (Randnum.getInt(10) < 1)))

				{
				  // A waiting alien launches when a level-scaled random test passes or fewer than
				  // 5 aliens remain, only in normal mode. A ship-holding alien skips the second
				  // random test. It aims at the centre of the player's ship.
				  aliens[i2].mode = MODE_ATTACK;
				  aliens[i2].gotox = player.x + 16 * player.size;
				  aliens[i2].gotoy = GameArea.HEIGHT;


				  // A launching master takes along waiting aliens with the same homex and a homey
				  // below its homey+64, aiming them 32 px lower than itself.
				  if ((aliens[i2].type == TYPE_MASTER_0) || (aliens[i2].type == TYPE_MASTER_1))
				  {
					for(int i3=0;i3 < MAX_ALIENS;i3++)
					{
						if (aliens[i3].alive == true)
						  if (aliens[i3].mode == MODE_WAIT)
							if ((aliens[i3].homex == aliens[i2].homex) && (aliens[i3].homey < aliens[i2].homey + 64))
							{
								aliens[i3].mode = MODE_ATTACK;
								aliens[i3].gotox = aliens[i2].gotox;
								aliens[i3].gotoy = aliens[i2].gotoy + 32;
							}
					}
				  }
				}




				// Player bullets hit with an 8 px margin to the left and above. While the alien
				// carries a captured ship, the zone reaches 32 px higher to cover the ship drawn
				// above it.
				for(int bc=0;bc < MAX_BULLETS;bc++)
				  if ((bullets[bc].alive == true) && (bullets[bc].owner == OWNER_PLAYER) && (aliens[i2].alive == true))

				{
					if ((bullets[bc].x >= aliens[i2].x - BULLET_SIZE) && (bullets[bc].x <= aliens[i2].x + 32) && (bullets[bc].y >= aliens[i2].y - BULLET_SIZE-32 * (aliens[i2].hasship == true ? 1 : 0)) && (bullets[bc].y <= aliens[i2].y + 32))

					{

						// killbullet only clears alive and adjusts shots_out, so bullets[bc].x and
						// y are still valid for the explosions below.
						killbullet(bc);
						num_hits++;

						// On normal levels the first hit turns MASTER_0 into MASTER_1 and the
						// second kills it. On giant levels hitpoints of 10 absorb ten hits, the
						// 11th converts and the 12th kills for level*100 points, 1000 on level 10.
						if (aliens[i2].type == TYPE_MASTER_0)
						{
							if ((giant_bugs == true) && (aliens[i2].hitpoints != 0))
							{
								aliens[i2].hitpoints--;
								addexplosion(bullets[bc].x, bullets[bc].y, 0, -2);
							} else
							  aliens[i2].type = TYPE_MASTER_1;
						} else
						{
							if ((aliens[i2].type == TYPE_MASTER_1) && (giant_bugs == true))
							{
								flashscreen = 1;
								score += level*100;
								addanimatedexplosion(aliens[i2].x, aliens[i2].y);
							} else
							  score += scores[aliens[i2].type];
							aliens[i2].alive = false;

							// A freed ship flying as an alien can still be shot, which loses it
							// for good.
							if (aliens[i2].isship == true)
							{
								message = "FIGHTER DESTROYED!";
								messagetime = 100;
								flashscreen = 3;
							}

							// bullet.y+16 >= alien.y means the carrier's own body was hit, not the
							// ship above it.
							if (aliens[i2].hasship == true)
							{
								if (bullets[bc].y + 16 >= aliens[i2].y)
								{
									// Only a diving carrier releases the fighter: all aliens
									// re-enter, and extraship falls from the carrier's position. A
									// carrier shot at home is replaced in its slot by the ship
									// itself, flying as an isship alien.
									if (aliens[i2].mode != MODE_WAIT)
									{
										gamemode = GAMEMODE_ENTER;
										for(int i4=0;i4 < MAX_ALIENS;i4++) aliens[i4].mode = MODE_ENTER;
										extraship.alive = true; extraship.x = aliens[i2].x; extraship.y = aliens[i2].y - 32;
										message = "FIGHTER FREED!";
										messagetime = 75;

									} else
									{
										aliens[i2].alive = true;
										aliens[i2].hasship = false;
										aliens[i2].isship = true;
									}
								} else
								{
									// Hitting the captive ship destroys it; the carrier survives
									// without it.
									flashscreen = 3;
									aliens[i2].hasship = false;
									aliens[i2].alive = true;
									message = "FIGHTER DESTROYED!";
									messagetime = 100;
								}
							}
						}


						addexplosion(bullets[bc].x, bullets[bc].y, 0, 0);
					}
				}


				// 2.  Check for collision

				// 2.a. Player/Alien
				if ((aliens[i2].x + 32 >= player.x) && (aliens[i2].x <= player.x + 32 * player.size) && (aliens[i2].y + 32 >= GameArea.HEIGHT - 32) && (player.alive == true))

				{
					// Ramming kills and scores ordinary aliens, while masters and any alien on a
					// giant level survive it; the player is hit in every case.
					if ((aliens[i2].type != TYPE_MASTER_0) && (aliens[i2].type != TYPE_MASTER_1) && (giant_bugs == false))
					{
						aliens[i2].alive = false;
						score += scores[aliens[i2].type];
					}
					killplayer(aliens[i2].x);
				}


				// 2.b. Alien suck height check

				if ((player.alive == true) && (aliens[i2].mode == MODE_SUCK) && (aliens[i2].x + 32 >= player.x) && (aliens[i2].x <= player.x + 32 * player.size))

				{
					// The beam takes the player when it overlaps horizontally. The player leaves
					// play, SUCK mode begins and the carrier's slot is remembered. sucktime 1000
					// holds the carrier in SUCK mode for the whole lift.
					player.alive = false;
					gamemode = GAMEMODE_SUCK;
					player.y = GameArea.HEIGHT - 32;
					alien_responsible = i2;
					aliens[i2].sucktime = 1000;
				}
			}     // if alive

		}



		// Ends up true when every living alien waits in formation, and also when none are alive;
		// it ends ENTER mode and allows a respawn.
		hasamovingguy = true;
		for(i2=0;i2<MAX_ALIENS;i2++)
		  if ((aliens[i2].alive == true) && (aliens[i2].mode != MODE_WAIT))

			hasamovingguy = false;
		hasbullets = false;
		for(int i3=0;i3<MAX_BULLETS;i3++)
		  if (bullets[i3].alive == true)
			hasbullets = true;

		if ((hasamovingguy == true) && (gamemode == GAMEMODE_ENTER))
		{
			gamemode = GAMEMODE_NORMAL;		// Everyone is home, normal play resumes
		}


		// Restart the player
		if ((player.alive == false) && (gamemode != GAMEMODE_SUCK) && (hasbullets == false) && (hasamovingguy == true) && (gameover == 0))
		{
			// Respawn waits until no capture is running, no bullet of either side is alive, the
			// formation has settled and lives remain.
			player.alive = true;
		}

		// Get the extra ship
		if (extraship.alive == true)
		{
			if (paused == false)
			{
				// The freed ship drifts 1 px per frame towards the player and falls 4 px per frame
				// until it reaches the player row.
				if (extraship.x > player.x) extraship.x--;
				else if (extraship.x < player.x) extraship.x++;

				if (extraship.y < GameArea.HEIGHT - 32) extraship.y += 4;

				// Docks once within 64 px of the bottom and overlapping a single ship's width. A
				// living player becomes a double ship, shifted left 32 if the newcomer came from
				// the left. If the player was dead, the freed ship becomes the new single fighter.
				if ((extraship.y >= GameArea.HEIGHT - 32-32) && (extraship.x + 32 >= player.x) && (extraship.x <= player.x + 32))

				{
					extraship.alive = false;
					if (player.alive == true)
					{
						// Shift left so both ships fit when docking from the left
						if (extraship.x < player.x) player.x -= 32;
						player.size = 2;
					} else
					{ player.size = 1; player.alive = true; }
				}
			}
		}


		for(int i=0;i<MAX_BULLETS;i++)
		{
			if ((bullets[i].alive == true) && (paused == false))
			{
				// Move the bullet
				bullets[i].x += bullets[i].xm;
				bullets[i].y += bullets[i].ym;

				// Bullets leaving the area are freed.
				if ((bullets[i].x < -BULLET_SIZE) || (bullets[i].x >= GameArea.WIDTH) || (bullets[i].y < -BULLET_SIZE) || (bullets[i].y >= GameArea.HEIGHT))
				{
					killbullet(i);
				}

				// Check to see if this bullet hits the player

				if ((bullets[i].x + BULLET_SIZE >= player.x) && (bullets[i].x <= player.x + 32 * player.size) && (bullets[i].y - BULLET_SIZE >= GameArea.HEIGHT - 32) && (bullets[i].owner != OWNER_PLAYER) && (player.alive == true))

				{
					// Alien bullets hit when they overlap the ship's span and their y minus 8 is
					// inside the bottom 32 px row.
					killbullet(i);

					killplayer(bullets[i].x);
				}
			}
		}


		for(i2=0;i2<MAX_EXPLOSIONBITS;i2++)
		{
			if (explosionbits[i2].alive == true)
			{
				explosionbits[i2].x += explosionbits[i2].xm;
				explosionbits[i2].y += explosionbits[i2].ym;
				explosionbits[i2].time--;

				if (explosionbits[i2].time <= 0) explosionbits[i2].alive = false;
			}
		}



		// Check all explosions to see if we need to animate them
		for(i2=0;i2<MAX_EXPLOSIONS;i2++)
		{
			if (explosions[i2].alive == true)
			{
				if (gtime % 4 == 0)
				  explosions[i2].frame++;

				// Frames advance every fourth game frame, so each explosion shape shows for 4
				// frames.
				if (explosions[i2].frame >= GameArea.NUM_EXPLODE_SHAPES)
				{ explosions[i2].alive = false; }
			}
		}


		// Asteroids, like aliens and bullets, neither move, spawn nor hit while paused.
		if (paused == false)
		for(i2=0;i2<MAX_ASTEROIDS;i2++)
		{
			if (asteroids[i2].alive == true)
			{
				asteroids[i2].x += asteroids[i2].xm;
				asteroids[i2].y += asteroids[i2].ym;

				// anim wraps within 0-4, the five frames per asteroid size.
				if ((gtime % asteroids[i2].animspeed) == 0)
				{
					asteroids[i2].anim += asteroids[i2].animm;
					if (asteroids[i2].anim < 0) asteroids[i2].anim = 4;
					else if (asteroids[i2].anim > 4) asteroids[i2].anim = 0;
				}

				// Kill asteroids that go out of bounds
				if ((asteroids[i2].x < -100) || (asteroids[i2].x > GameArea.WIDTH) || (asteroids[i2].y < -100) || (asteroids[i2].y > GameArea.HEIGHT))
				{ asteroids[i2].alive = false; }


				int xs, ys;

				// xs and ys both come from object_width, so the hit box is square.
				if (asteroids[i2].size == 1)
				{ xs = ga.object_width[GameArea.OBJ_ASTEROID_A]; ys = ga.object_width[GameArea.OBJ_ASTEROID_A]; }
				else
				{ xs = ga.object_width[GameArea.OBJ_ASTEROID_B]; ys = ga.object_width[GameArea.OBJ_ASTEROID_B]; }

				// Check for collision
				for(int i3=0;i3 < MAX_BULLETS;i3++)
				  if ((bullets[i3].alive == true) && (bullets[i3].owner == OWNER_PLAYER) && (asteroids[i2].alive == true))
				{
					if ((bullets[i3].x + BULLET_SIZE > asteroids[i2].x) && (bullets[i3].x < asteroids[i2].x + xs) && (bullets[i3].y + BULLET_SIZE > asteroids[i2].y) && (bullets[i3].y < asteroids[i2].y + ys))

					{
						// Shrink the asteroid, possibly splitting off a new one
						killbullet(i3);
						addexplosion(bullets[i3].x, bullets[i3].y, asteroids[i2].xm, asteroids[i2].ym);
						// A hit on a big asteroid (size 2) scores 50 and one on a small asteroid
						// 100.
						score += 150 - 50 * asteroids[i2].size;

						// A big asteroid shrinks to small, takes a new random velocity and spin,
						// and may split off a second small one; a small one is destroyed.
						asteroids[i2].size--;
						if (asteroids[i2].size == 0) asteroids[i2].alive = false;
						else
						{
							asteroids[i2].xm = Randnum.getInt(11)-5;
							asteroids[i2].ym = Randnum.getInt(11)-5;
							asteroids[i2].animm = Randnum.getInt(3) - 1;
							asteroids[i2].animspeed = Randnum.getInt(5) + 1;
							if (Randnum.getInt(10) < 5)
							  addasteroid(asteroids[i2].x, asteroids[i2].y, Randnum.getInt(11) - 5, Randnum.getInt(11) - 5, 1);
						}
					}
				}

				// Check for player collision
				if ((player.x + 32 * player.size > asteroids[i2].x) && (player.x < asteroids[i2].x + xs) && (asteroids[i2].y + ys > GameArea.HEIGHT - 32) && (player.alive == true))

				{ killplayer(asteroids[i2].x); }
			} else
			  if ((Randnum.getInt(10000) < level) && (level > 20))

			  {
				// Empty slots spawn asteroids only above level 20, with a chance that rises with
				// level; an x of -1 asks addasteroid for a random edge start.
				addasteroid(-1, -1, 0, 0, Randnum.getInt(2)+1);

			  }
		}


		for(i2=0;i2<MAX_STARS;i2++)
		{
			// During a capture, stars scroll upward and respawn just below the bottom.
			if (gamemode != GAMEMODE_SUCK)
			{
				stars[i2].y += starspeed + stars[i2].speed;
				if (stars[i2].y > GameArea.HEIGHT)
				{ stars[i2].x = Randnum.getInt(GameArea.WIDTH); stars[i2].speed = Randnum.getInt(5) + 1; stars[i2].y = -Randnum.getInt(20); }
			} else
			{
				stars[i2].y -= starspeed + stars[i2].speed;
				if (stars[i2].y < 0)
				{ stars[i2].x = Randnum.getInt(GameArea.WIDTH); stars[i2].speed = Randnum.getInt(5) + 1; stars[i2].y = GameArea.HEIGHT + Randnum.getInt(20); }
			}
		}


		if (planet.alive == true)
		{
			if (gamemode != GAMEMODE_SUCK)
			{
				planet.y += starspeed + 5;
				if (planet.y > GameArea.HEIGHT) planet.alive = false;
			} else
			{
				planet.y -= starspeed + 5;
			}
		} else
		  if (Randnum.getInt(1000) < 1)
		  {
			// A planet rarely appears just above the top, at a random x that may start up to 100
			// px left of the screen.
			planet.alive = true;
			planet.x = Randnum.getInt(GameArea.WIDTH + 100) - 100;
			planet.y = -100;
			planet.shape = Randnum.getInt(GameArea.NUM_PLANET_SHAPES);
		  }



		// Warp sequence: initlevel sets a 30-frame hold with starspeedm 0. When the hold ends,
		// starspeedm becomes +changestarspeed until speed passes faststarspeed. Speed is then
		// clamped, held 50 frames, and stepped down to wantstarspeed. At level 7, speed goes 2 up
		// to 20 in about 50 frames, holds 50, and falls back in about 45.
		if (gtime % 5 == 0) starspeed += starspeedm;
		if (starspeed > faststarspeed)
		{
			starspeed = faststarspeed;
			starspeedm = 0;
			starspeedtime = 50;
		}

		if (starspeedtime > 0)
		{
			starspeedtime--;
			if (starspeedtime <= 0)
			{
				if (starspeed == faststarspeed)
				{
					starspeedm = -changestarspeed;
				} else
				{
					starspeedm = changestarspeed;
				}
			}
		}

		// Reaching cruise speed while slowing ends the warp and starts ENTER.
		if ((starspeed <= wantstarspeed) && (starspeedm < 0))
		{
			starspeed = wantstarspeed;
			starspeedm = 0;
			gamemode = GAMEMODE_ENTER;
		}






		if (flashscreen <= 0) ga.clearbackbuffer();
		else { ga.clearbackbufferinvert(); flashscreen--; }


		ga.setColor(Color.gray);
		for(i2=0;i2<MAX_STARS;i2++)
		{
			// Slow stars are drawn as points; from speed 4 up, each becomes a streak starspeed
			// pixels long.
			if (starspeed < 4)
			ga.g_backbuffer.drawLine(stars[i2].x, stars[i2].y, stars[i2].x, stars[i2].y);
			else
			  ga.g_backbuffer.drawLine(stars[i2].x, stars[i2].y, stars[i2].x, stars[i2].y - starspeed);
		}


		if (planet.alive) ga.drawshape(planet.x, planet.y, GameArea.OBJ_PLANET_0 + planet.shape);


		for(int i=0;i<MAX_BULLETS;i++)
		  if (bullets[i].alive == true)
			if (bullets[i].owner == OWNER_PLAYER) ga.drawshape(bullets[i].x, bullets[i].y, GameArea.OBJ_BULLET);
			else ga.drawshape(bullets[i].x, bullets[i].y, GameArea.OBJ_ALIENBULLET);


		for(i2=0;i2<MAX_EXPLOSIONBITS;i2++)
		  if (explosionbits[i2].alive == true)
		{
			ga.setColor(GameArea.explosioncolors[Randnum.getInt(GameArea.NUM_EXPLOSION_COLORS)]);
			ga.g_backbuffer.drawLine(explosionbits[i2].x, explosionbits[i2].y, explosionbits[i2].x + explosionbits[i2].xm, explosionbits[i2].y + explosionbits[i2].ym);
		}

		for(i2=0;i2<MAX_EXPLOSIONS;i2++)
		{
			if (explosions[i2].alive == true)
			{
				// Explosion sprites are centred on their point.
				int s = GameArea.OBJ_EXPLODE + explosions[i2].frame;
				ga.drawshape(explosions[i2].x - ga.object_width[s] / 2, explosions[i2].y - ga.object_height[s] / 2, s);
			}
		}

		if (gamemode == GAMEMODE_WARP)        // Draw the level number
		{
			ga.drawshape(GameArea.WIDTH / 2 - 12, GameArea.HEIGHT / 2, level / 10);
			ga.drawshape(GameArea.WIDTH / 2 + 12, GameArea.HEIGHT / 2, level % 10);
		}

		for(i2 = 0; i2 < MAX_ALIENS; i2++)
		{
			if ((aliens[i2].alive == true) && (gamemode != GAMEMODE_WARP))
			{
				if (aliens[i2].isship == false)
				{
					// Giant masters are drawn at an offset of -29, -62 from the alien's position
					// and alternate two frames.
					if ((giant_bugs == true) && ((aliens[i2].type == TYPE_MASTER_0) || (aliens[i2].type == TYPE_MASTER_1)))
					{
						ga.drawshape(aliens[i2].x - 29, aliens[i2].y - 62, GameArea.OBJ_GIANT_0 + (gtime % 2));
					} else
					  if ((aliens[i2].mode == MODE_WAIT)&&(flicker==0))
						ga.drawshape(aliens[i2].x, aliens[i2].y, GameArea.OBJ_ALIEN_0 + aliens[i2].type * 9 + 8);
					else
					  ga.drawshape(aliens[i2].x, aliens[i2].y, GameArea.OBJ_ALIEN_0 + aliens[i2].type * 9 + aliens[i2].dir);
				} else
				  ga.drawshape(aliens[i2].x, aliens[i2].y, GameArea.OBJ_SHIP_1+aliens[i2].dir);

				// The captured ship is drawn 32 px above its carrier; on giant levels the dir term
				// is multiplied by 0, so it always shows frame 0.
				if (aliens[i2].hasship == true) ga.drawshape(aliens[i2].x, aliens[i2].y - 32, GameArea.OBJ_SHIP_1 + aliens[i2].dir*(1-(giant_bugs==true?1:0)));
				if (aliens[i2].mode == MODE_SUCK) ga.drawshape(aliens[i2].x-16, aliens[i2].y + 32, GameArea.OBJ_TRACTORBEAM);

			}
		}


		for(i2=0;i2<MAX_ASTEROIDS;i2++)
		  if (asteroids[i2].alive == true)
			ga.drawshape(asteroids[i2].x, asteroids[i2].y, GameArea.OBJ_ASTEROID_A+asteroids[i2].anim + asteroids[i2].size*5-5);


		if (player.alive == true)
		  for(int i=0;i<player.size;i++)
			ga.drawshape(player.x + i * 32, GameArea.HEIGHT - 32, GameArea.OBJ_SHIP_0);

		ga.setColor(Color.white);

		ga.drawtext(0, ga.fh, "Score: " + score);
		ga.drawcenteredtext(0, GameArea.WIDTH, ga.fh, "Level: " + level);
		ga.drawrighttext(GameArea.WIDTH, ga.fh, "Lives: " + lives);

		if (messagetime > 0)
		{
			ga.drawcenteredtext(0, GameArea.WIDTH, (GameArea.HEIGHT - ga.fh) / 2, message);
			messagetime--;
		}

		if ((paused == true) && (gtime % 10 < 5))
			ga.drawcenteredtext(0, GameArea.WIDTH, GameArea.HEIGHT/2, "PAUSED");

		// The game-over text shows for 99 frames while play keeps animating, then game() ends.
		if (gameover > 0)
		{
			ga.drawcenteredtext(0, GameArea.WIDTH, GameArea.HEIGHT/2, "GAME OVER");
			if (num_shots != 0)
			  ga.drawcenteredtext(0, GameArea.WIDTH, GameArea.HEIGHT/2+ga.fh, "Hit Ratio = " + (num_hits*100 / num_shots) + "%");
			gameover++;
			if (gameover == 100) done = true;
		}


		if (extraship.alive) ga.drawshape(extraship.x, extraship.y, GameArea.OBJ_SHIP_0 + (gtime/4) % 8);


		if (gamemode == GAMEMODE_SUCK)
		{
			// The fighter switches to the captured-ship frames once it is lifted above
			// SUCK_HEIGHT+32.
			if (player.y > SUCK_HEIGHT + 32)
				ga.drawshape(player.x, player.y, GameArea.OBJ_SHIP_0 + (gtime/4) % 8);
			else
				ga.drawshape(player.x, player.y, GameArea.OBJ_SHIP_1 + (gtime/4) % 8);
			// Rises 4 px every other frame while the carrier lives, and sinks 2 px if the carrier
			// was shot.
			if ((gtime%2) == 0)
			{
				if (aliens[alien_responsible].alive == true) player.y -= 4;
				else player.y += 2;
			}

			// The lift ends either at SUCK_HEIGHT-32, where the carrier keeps the ship and a life
			// is lost, or on the bottom row after the carrier died, where the player is restored.
			// In both cases aliens without goaway re-enter.
			if ((player.y <= SUCK_HEIGHT-32) || ((player.y >= GameArea.HEIGHT-32) && (aliens[alien_responsible].alive == false)))
			{
				gamemode = GAMEMODE_ENTER;
				for(i2=0;i2<MAX_ALIENS;i2++)
				  if (aliens[i2].goaway == 0)
					aliens[i2].mode = MODE_ENTER;
				if (player.y <= SUCK_HEIGHT-32)
				{
					aliens[alien_responsible].hasship = true;
					turnoffplayer();
					message = "FIGHTER CAPTURED!";
					messagetime = 100;
				} else player.alive = true;
			}

			// The fighter drifts 1 px per frame to stay under its carrier.
			if (player.x > aliens[alien_responsible].x) player.x--;
			else if (player.x < aliens[alien_responsible].x) player.x++;

		}



		ga.frame();
		syncRate();

	} while (done == false);


	// Deal with high scores here
	if (checkforhigh() == 1) return TITLEMODE_HIGHS;
	else return TITLEMODE_TITLE;
}

/**
 * Inserts the final score and level into the descending tables and checks the hit ratio, asking
 * for a name at most once and reusing it. Returns 1 when any record was set. With the default
 * table (10000 falling by 750), a score of 6000 first beats 5500 at slot 6, so rows 6-8 move down,
 * the last row drops out, and 6000 takes slot 6.
 */
int checkforhigh()
{
	int returnhigh = 0;
	String newname;
	int i;
	int slot;

	slot = -1;
	newname = null;

	// Strictly greater, so equalling a score does not enter the table.
	for(i=0;i<10 && slot == -1;i++)
	  if (score > highscores[i].score)
		slot = i;

	if (slot != -1)
	{
		returnhigh = 1;
		newname = getname("High Score");
		// Copies from the bottom up, so each row is moved before it is overwritten.
		for(i=9;i>slot;i--)
		{
			highscores[i].score = highscores[i-1].score;
			highscores[i].name = highscores[i-1].name;
		}
		highscores[slot].score = score;
		highscores[slot].name = newname;
		highscoreslot = slot;
	}


	slot = -1;
	for(i=0;i<10 && slot == -1;i++)
	  if (level > highlevels[i].score)
		slot = i;

	if (slot != -1)
	{
		returnhigh = 1;
		if (newname == null) newname = getname("High Level");
		for(i=9;i>slot;i--)
		{
			highlevels[i].score = highlevels[i-1].score;
			highlevels[i].name = highlevels[i-1].name;
		}
		highlevels[slot].score = level;
		highlevels[slot].name = newname;
		highlevelslot = slot;
	}


	// A ratio equal to the record also replaces it.
	if ((num_hits * 100.0) / num_shots >= highhitratio)
	{
		returnhigh = 1;
		if (newname == null) newname = getname("High Hit Ratio");
		highhitratio = (float)((num_hits * 100.0) / num_shots);
		highhitrationame = newname;
		highhitratioslot = 0;
	}

	return returnhigh;
}






/**
 * Returns n with letter appended when key was released and n is shorter than max; otherwise
 * returns n unchanged.
 */
String checkCharacter(int key, char letter, String n, int max)
{
	if (n.length() >= max) return n;
	else if (km.wasReleased(key))
	{ return n + letter; }

	return n;
}


/**
 * Runs a fireworks screen until Enter is released and returns the typed name, up to 5 letters or
 * digits and possibly empty. Left, Delete or Backspace removes the last character.
 */
String getname(String header)
{
	int gtime = 0;
	fireworks_type[] fireworks = new fireworks_type[MAX_FIREWORKS];
	for(int i=0;i<MAX_FIREWORKS;i++) { fireworks[i] = new fireworks_type(); fireworks[i].alive = false; }

	String n = "";
	boolean done = false;


	do
	{
		gtime++;

		ga.clearbackbuffer();

		for(int i=0;i<MAX_FIREWORKS;i++)
		{
			if (fireworks[i].alive == true)
			{
				fireworks[i].time--;
				// A rocket climbs while time > 0 under gravity of 0.125 per frame. At exactly 0
				// its bits take its position and its velocity plus a random spread. Below 0 the
				// bits fall and flicker until time passes -50.
				if (fireworks[i].time > 0)
				{
					fireworks[i].x += fireworks[i].xm;
					fireworks[i].y += fireworks[i].ym;
					fireworks[i].ym += 0.125f;
					ga.setColor(Color.white);
					ga.g_backbuffer.drawLine((int)fireworks[i].x, (int)fireworks[i].y, (int)(fireworks[i].x + fireworks[i].xm), (int)(fireworks[i].y + fireworks[i].ym));
				} else if (fireworks[i].time == 0)
				{
					for(int j=0;j<MAX_FIREWORKSBITS;j++)
					{
						fireworks[i].bit[j].x = fireworks[i].x;
						fireworks[i].bit[j].y = fireworks[i].y;
						fireworks[i].bit[j].xm = (float)((Randnum.getInt(70) - 30) / 10.0 + fireworks[i].xm);
						fireworks[i].bit[j].ym = (float)((Randnum.getInt(70) - 30) / 10.0 + fireworks[i].ym);
					}
				} else if (fireworks[i].time < 0)
				{
					for(int j=0;j<MAX_FIREWORKSBITS;j++)
					{
						fireworks[i].bit[j].x += fireworks[i].bit[j].xm;
						fireworks[i].bit[j].y += fireworks[i].bit[j].ym;
						fireworks[i].bit[j].ym += 0.125f;
						ga.setColor(GameArea.explosioncolors[Randnum.getInt(GameArea.NUM_EXPLOSION_COLORS)]);
						ga.g_backbuffer.drawLine((int)fireworks[i].bit[j].x, (int)fireworks[i].bit[j].y, (int)fireworks[i].bit[j].x, (int)fireworks[i].bit[j].y);
					}
				}
				if (fireworks[i].time < -50) fireworks[i].alive = false;
			} else if (Randnum.getInt(10) < 2)
			{
				fireworks[i].alive = true;
				fireworks[i].x = Randnum.getInt(GameArea.WIDTH);
				fireworks[i].y = GameArea.HEIGHT;
				// Launched from the bottom with an upward speed and a sideways speed pointing
				// towards the centre.
				fireworks[i].ym = -Randnum.getInt(10) - 1;
				fireworks[i].xm = Randnum.getInt(30) / 10.0f;
				if (fireworks[i].x > GameArea.WIDTH / 2) fireworks[i].xm = -fireworks[i].xm;
				fireworks[i].time = Randnum.getInt(50) + 20;
			}
		}



		ga.setColor(GameArea.explosioncolors[Randnum.getInt(GameArea.NUM_EXPLOSION_COLORS)]);
		ga.drawcenteredtext(0, GameArea.WIDTH, (GameArea.HEIGHT-ga.fh)/2-ga.fh, "Congratulations!");
		ga.drawcenteredtext(0, GameArea.WIDTH, (GameArea.HEIGHT-ga.fh)/2, header);

		ga.setColor(Color.white);

		// The cursor underscore blinks every other frame; leftAlign pads or cuts to 5, so the text
		// keeps the same centred width.
		if ((gtime % 2) == 0) ga.drawcenteredtext(0, GameArea.WIDTH, (GameArea.HEIGHT-ga.fh)/2+ga.fh*2, leftAlign(n+"_", 5));
		else ga.drawcenteredtext(0, GameArea.WIDTH, (GameArea.HEIGHT-ga.fh)/2+ga.fh*2, leftAlign(n, 5));

		if (((km.wasReleased(KeyEvent.VK_LEFT)) || (km.wasReleased(KeyEvent.VK_DELETE)) || (km.wasReleased(KeyEvent.VK_BACK_SPACE))) && (n.length() > 0))
		{
			n = n.substring(0, n.length()-1);
		}
		if (km.wasReleased(KeyEvent.VK_ENTER)) done = true;

		// Append any released letter or digit key, up to 5 characters
		n = checkCharacter(KeyEvent.VK_0, '0', checkCharacter(KeyEvent.VK_9, '9', checkCharacter(KeyEvent.VK_8, '8', checkCharacter(KeyEvent.VK_7, '7', checkCharacter(KeyEvent.VK_6, '6', checkCharacter(KeyEvent.VK_5, '5', checkCharacter(KeyEvent.VK_4, '4', checkCharacter(KeyEvent.VK_3, '3', checkCharacter(KeyEvent.VK_2, '2', checkCharacter(KeyEvent.VK_1, '1', checkCharacter(KeyEvent.VK_Z, 'Z', checkCharacter(KeyEvent.VK_Y, 'Y', checkCharacter(KeyEvent.VK_X, 'X', checkCharacter(KeyEvent.VK_W, 'W', checkCharacter(KeyEvent.VK_V, 'V', checkCharacter(KeyEvent.VK_U, 'U', checkCharacter(KeyEvent.VK_T, 'T', checkCharacter(KeyEvent.VK_S, 'S', checkCharacter(KeyEvent.VK_R, 'R', checkCharacter(KeyEvent.VK_Q, 'Q', checkCharacter(KeyEvent.VK_P, 'P', checkCharacter(KeyEvent.VK_O, 'O', checkCharacter(KeyEvent.VK_N, 'N', checkCharacter(KeyEvent.VK_M, 'M', checkCharacter(KeyEvent.VK_L, 'L', checkCharacter(KeyEvent.VK_K, 'K', checkCharacter(KeyEvent.VK_J, 'J', checkCharacter(KeyEvent.VK_I, 'I', checkCharacter(KeyEvent.VK_H, 'H', checkCharacter(KeyEvent.VK_G, 'G', checkCharacter(KeyEvent.VK_F, 'F', checkCharacter(KeyEvent.VK_E, 'E', checkCharacter(KeyEvent.VK_D, 'D', checkCharacter(KeyEvent.VK_C, 'C', checkCharacter(KeyEvent.VK_B, 'B', checkCharacter(KeyEvent.VK_A, 'A', n, 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5), 5);

		// The nested calls above apply A first, then B to Z, 1 to 9, and 0 last. Several keys
		// released in one frame are appended in that order, each seeing the name grown by the
		// earlier ones.
		km.reset();

		ga.frame();
		syncRate();

	} while (done == false);

	return n;
}


/**
 * Rebuilds the alien pool for the current level and resets the warp, alien speed and giant flag;
 * game() calls it at the start and whenever the field is cleared. Slots 0-9 are used on every
 * level, 10-19 from level 11 on, and 20-21 always hold two masters.
 */
void initlevel()
{
	int i2;
	for(i2=0;i2<MAX_ALIENS;i2++)
	{ aliens[i2].alive = false; }

	for(i2=0;i2<MAX_ALIENS;i2++)
	{
		if ((i2<10) || ((i2<20) && (level>10)))

		{
			aliens[i2].alive = true;
			aliens[i2].hasship = false;
			aliens[i2].isship = false;

			if (level % 2 == 0)
			{
				aliens[i2].type = TYPE_GUARD;
				if (i2>=5) aliens[i2].type = TYPE_PAWN;
			} else
			{
				aliens[i2].type = TYPE_GUARDA;
				if (i2>=5) aliens[i2].type = TYPE_PAWNA;
			}
			aliens[i2].mode = MODE_ENTER;

			// Five columns 48 px apart: i2%5 of 0 to 4 gives homex 48, 96, 144, 192 and 240. Rows
			// sit at y 48 (slots 0-4 and 15-19), 80 (slots 5-9) and 112 (slots 10-14).
			aliens[i2].homex = 24*(i2 % 5)*2 + 80 - 32;
			aliens[i2].homey = 48;
			if ((i2>=5) && (i2<10)) aliens[i2].homey = 80;
			else if ((i2>=10) && (i2<15)) aliens[i2].homey = 112;

			aliens[i2].gotox = aliens[i2].homex;
			aliens[i2].gotoy = aliens[i2].homey;

			aliens[i2].goaway = 0;
			// Slots 15-19 always dive away instead of joining the formation.
			if ((i2>=10) && (level<10)) aliens[i2].goaway = 1;
			else if (i2>=15) aliens[i2].goaway = 1;

			aliens[i2].dir = DIR_UP;

			// level%4 picks the entry start. Patterns 0 and 2 stagger slots 20 px apart off both
			// sides, even slots to the right and odd to the left. Pattern 1 starts all of them at
			// the edges, and pattern 3 also stacks them upward from the bottom.
			int pattern = level % 4;

			if (pattern == 0)
			{
				aliens[i2].x = -32-i2*20;
				if ((i2 % 2) == 0) aliens[i2].x = GameArea.WIDTH+i2*20;
				aliens[i2].y = GameArea.HEIGHT / 2 + (i2 % 5) * 10;
			} else if (pattern == 1)
			{
				aliens[i2].x = -32;
				if ((i2 % 2) == 0) aliens[i2].x = GameArea.WIDTH;
				aliens[i2].y = GameArea.HEIGHT / 2 + (i2 % 5) * 10;
			} else if (pattern == 2)
			{
				aliens[i2].x = -32-i2*20;
				if ((i2 % 2) == 0) aliens[i2].x = GameArea.WIDTH+i2*20;
				aliens[i2].y = GameArea.HEIGHT * 2 / 3;
			} else if (pattern == 3)
			{
				aliens[i2].x = -32 - i2*20;
				if ((i2 % 2) == 0) aliens[i2].x = GameArea.WIDTH + i2*20;
				aliens[i2].y = GameArea.HEIGHT-32 - (i2 / 2) * 16;
			}

		}
	}


	// Slot 20 starts off the left edge at x -32 and slot 21 at x WIDTH. Their goto point is
	// replaced by home on their first ENTER frame. The 10 hitpoints only matter on giant levels.
	for(i2=0;i2<2;i2++)
	{
		aliens[20+i2].alive = true;
		aliens[20+i2].type = TYPE_MASTER_0;
		aliens[20+i2].homex = GameArea.WIDTH/2 - 48 + i2 * 64;
		aliens[20+i2].homey = 16;
		aliens[20+i2].gotox = GameArea.WIDTH/2 - 16;
		aliens[20+i2].gotoy = GameArea.HEIGHT/3;
		aliens[20+i2].x = (GameArea.WIDTH + 32) * i2 - 32;
		aliens[20+i2].y = GameArea.HEIGHT/2;
		aliens[20+i2].goaway = 0;
		aliens[20+i2].dir = DIR_UP;
		aliens[20+i2].mode = MODE_ENTER;
		aliens[20+i2].hasship = false;
		aliens[20+i2].isship = false;
		aliens[20+i2].hitpoints = 10;
	}

	// Warp speeds step up every 5 levels: level 7 gives cruise 2, peak 20, step 2; level 12 gives
	// 3, 30 and 3.
	wantstarspeed = level/5 + 1;
	faststarspeed = (level/5 + 1)*10;
	changestarspeed = level/5 + 1;
	starspeed = wantstarspeed;
	starspeedm = 0;
	starspeedtime = 30;
	gamemode = GAMEMODE_WARP;

	// level/3 clamped to 1-4: levels 1-5 give 1, level 7 gives 2, and level 12 onward gives 4.
	alien_speed = level/3;
	if (alien_speed < 1) alien_speed = 1;
	if (alien_speed > 4) alien_speed = 4;

	giant_bugs = false;
	if (level % 10 == 0) giant_bugs = true;
}


/**
 * Resets the player, counters and every effect pool for a new game; aliens are left to initlevel,
 * which game() calls next.
 */
void initgame()
{
	player.alive = true;
	player.size = 1;
	player.x = GameArea.WIDTH / 2;
	extraship.alive = false;
	lives = 3;
	score = 0;
	gameover = 0;
	num_shots = 0;
	num_hits = 0;
	int i2;

	for(i2=0;i2<MAX_BULLETS;i2++)
	{ bullets[i2].alive = false; }
	player.shots_out = 0;
	for(i2=0;i2<MAX_EXPLOSIONBITS;i2++)
	{ explosionbits[i2].alive = false; }
	for(i2=0;i2<MAX_EXPLOSIONS;i2++)
	{ explosions[i2].alive = false; }

	initstars();
	planet.alive = false;

	for(i2=0;i2<MAX_ASTEROIDS;i2++)
	{ asteroids[i2].alive = false; }
}


void initstars()
{
	for(int i=0;i<MAX_STARS;i++)
	{
		stars[i].x = Randnum.getInt(GameArea.WIDTH);
		stars[i].y = Randnum.getInt(GameArea.HEIGHT);
		stars[i].speed = Randnum.getInt(5);
	}

}


// 8 directions
//        0, 1, 2, 3, 4, 5, 6, 7

//  Returns direction 'current' turned one step towards direction 'target',
//  taking the shorter way round.
int dirtowards(int target, int current)
{
	int dir = 0;

	if (target < current) target += 8;         // Make 'target' at least 'current' so the difference can be measured

	// Differences of 1-4 turn clockwise (+1) and 5-7 anticlockwise (-1); an exact half turn of 4
	// goes clockwise. Target 0 from 7 becomes 8-7 = 1, so +1 gives 8, wrapped to 0. Target 6 from
	// 1 is 5 away, so it turns to 0. Target 5 from 1 turns to 2.
	if (target == current) dir = 0;
	else if (target - current > 4) dir = -1;
	else if (target - current <= 4) dir = 1;

	dir += current;

	// Check bounds
	if (dir < 0) dir = 7;
	else if (dir > 7) dir = 0;

	return dir;
}

// Add a bullet according to the parameters given
boolean addbullet(int x, int y, int xm, int ym, int owner)
{
	int slot = -1;

	// The highest free slot wins. With the pool full the bullet is dropped, and false tells so.
	for(int i=0;i<MAX_BULLETS;i++)
	  if (bullets[i].alive == false) slot = i;

	if (slot != -1)
	{
		bullets[slot].alive = true;
		bullets[slot].x = x; bullets[slot].y = y;
		bullets[slot].xm = xm; bullets[slot].ym = ym;
		bullets[slot].owner = owner;
	}
	return slot != -1;
}


/**
 * Spawns five bits around x,y with velocities jittered around xm,ym; bits that find no free slot
 * are dropped.
 */
void addexplosion(int x, int y, int xm, int ym)
{
	for(int bc=0;bc<5;bc++)
	  addexplosionbit(x + Randnum.getInt(5) - 2, y - Randnum.getInt(5) + 2, xm + Randnum.getInt(5) - 2, ym + Randnum.getInt(5) - 2);
}


/**
 * Takes the highest free slot. Velocity is halved by integer division, so a step of 1 becomes 0,
 * and sometimes ym is replaced by the full reversed ym.
 */
void addexplosionbit(int x, int y, int xm, int ym)
{
	int j;
	j = -1;

	for(int i=0;i<MAX_EXPLOSIONBITS;i++)
	  if (explosionbits[i].alive == false) j = i;

	if (j != -1)
	{
		explosionbits[j].alive = true;
		explosionbits[j].time = 10 + Randnum.getInt(20);
		explosionbits[j].x = x;
		explosionbits[j].y = y;
		explosionbits[j].xm = xm/2;
		explosionbits[j].ym = ym/2;
		if (Randnum.getInt(10) < 3) explosionbits[j].ym = -ym;
	}
}


/**
 * Handles any hit on the player at horizontal position hitx. A single ship costs a life, and every
 * living home-bound alien re-enters. A double ship loses the half that was hit: if hitx is left of
 * player.x+32, x moves right 32, so the surviving right half stays where it was.
 */
void killplayer(int hitx)
{
	addanimatedexplosion(hitx, GameArea.HEIGHT - 16);
	if (player.size <= 1)
	{
		turnoffplayer();

		// Send the remaining home aliens back into enter mode
		for(int i=0;i<MAX_ALIENS;i++)
		  if ((aliens[i].alive == true) && (aliens[i].goaway == 0))
			aliens[i].mode = MODE_ENTER;
		gamemode = GAMEMODE_ENTER;     // Make everyone go back to their little cubby holes
	} else
	{
		player.size--;
		if (hitx < player.x + 32) player.x += 32;
	}

	flashscreen = 4;		// flash the screen when player dies
}

/**
 * Used both for a death and for a capture; gameover is set when the count reaches 0.
 */
void turnoffplayer()
{
	// Take the player off the field
	player.alive = false;

	// lose a life; the game is over when none are left
	lives--;
	if (lives == 0)
	  gameover = 1;
}

/**
 * Centres the shape on the screen, on the quarter line, or on the three-quarter line.
 */
void helpshape(int align, int y, int shape)
{
	int x;
	x = 0;

	// Any other align draws at x 0.
	if (align == HELPSHAPE_CENTER) x = (GameArea.WIDTH - ga.object_width[shape]) / 2;
	else if (align == HELPSHAPE_LEFT)
	{
		x = GameArea.WIDTH / 4 - ga.object_width[shape] / 2;
	} else if (align == HELPSHAPE_RIGHT)
	{
		x = GameArea.WIDTH * 3 / 4 - ga.object_width[shape] / 2;
	}

	ga.drawshape(x, y, shape);
}

/**
 * Places text 32 px plus one font height below y, under a 32 px shape drawn at the same y.
 */
void helptext(int y, String t)
{
	ga.setColor(Color.white);
	ga.drawcenteredtext(0, GameArea.WIDTH, y+32+ga.fh, t);
}

/**
 * Every bullet removal goes through here, so shots_out stays in step with live player bullets.
 */
void killbullet(int bc)
{
	if (bullets[bc].owner == OWNER_PLAYER)
	{ player.shots_out--; }
	bullets[bc].alive = false;
}

/**
 * Fills the tables with defaults: scores from 10000 down by 750 per row (3250 in row 10), each
 * with one of three names chosen at random; every level entry is 5, and the hit ratio is 50.
 */
void loadhighscores()
{
	for (int i=0;i<10;i++)
	{
		highscores[i].score = 10000 - i * 750;
		int q = Randnum.getInt(3);
		if (q == 0) highscores[i].name = "AAA";
		else if (q == 1) highscores[i].name = "BBB";
		else if (q == 2) highscores[i].name = "CCC";

		highlevels[i].score = 5;
		highlevels[i].name = "BBB";
	}
	highhitratio = 50; highhitrationame = "DDD";
}

void savehighscores()
{

}

/**
 * Takes the highest free slot; with only one slot, a new explosion restarts one already playing at
 * the new position.
 */
void addanimatedexplosion(int x, int y)
{
	// find free explosion
	int b, s;
	s = -1;

	for(b=0;b<MAX_EXPLOSIONS;b++)
	  if (explosions[b].alive == false) { s = b; }
	if (s == -1) s = 0;

	// add the explosion
	explosions[s].alive = true;
	explosions[s].frame = 0;
	explosions[s].x = x;
	explosions[s].y = y;
}

/**
 * Takes the highest free slot, or does nothing when none is free. An x of -1 asks for a random
 * start: from the top with xm pointing towards the centre, or from the left or right edge in the
 * upper two-thirds. A given velocity of 0,0 becomes ym 1 so the asteroid drifts off the area.
 */
void addasteroid(int x, int y, int xm, int ym, int size)
{
	int b, s;
	s = -1;

	for(b=0;b<MAX_ASTEROIDS;b++)
	  if (asteroids[b].alive == false) s = b;

	if ((xm == 0) && (ym == 0)) ym = 1;

	if (s != -1)
	{
		if (x == -1)
		{
			// Create a random asteroid
			int a;
			a = Randnum.getInt(3);

			if (a == 0)
			{
				x = Randnum.getInt(GameArea.WIDTH);
				xm = Randnum.getInt(5);
				if (x > GameArea.WIDTH / 2) xm = -xm;
				ym = Randnum.getInt(5);
			} else
			  if ((a == 1) || (a == 2))
			{
				if (a == 1)
				{ x = 0; xm = Randnum.getInt(5); } else
				if (a == 2)
				{ x = GameArea.WIDTH-50; xm = -Randnum.getInt(5); }

				y = Randnum.getInt((GameArea.HEIGHT / 3) * 2);
				ym = Randnum.getInt(5);
			}
		}

		asteroids[s].alive = true;
		asteroids[s].x = x; asteroids[s].y = y;
		asteroids[s].xm = xm; asteroids[s].ym = ym;
		asteroids[s].size = size;
		asteroids[s].anim = Randnum.getInt(5);
		asteroids[s].animm = Randnum.getInt(3) - 1;
		asteroids[s].animspeed = Randnum.getInt(5) + 1;

	}
}

/**
 * Pads with spaces on the right and cuts to exactly max characters: ("AB",5) gives "AB   " and
 * ("ABCDEFG",5) gives "ABCDE".
 */
public String leftAlign(String n, int max)
{
	String ns = "          ";
	while (n.length() < max) n += ns;
	return n.substring(0, max);
}

/**
 * Pads on the left and keeps the last max characters: ("7",2) gives " 7", and an overlong "123456"
 * at 5 gives "23456".
 */
public String rightAlign(String n, int max)
{
	String ns = "          ";
	while (n.length() < max) n = ns + n;
	return n.substring(n.length()-max);
}

}
