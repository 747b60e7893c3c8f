/**
 * Drives one roaming sprite through a state machine of OFF, IN, AT, OUT, DYING and STRAY, with
 * update and draw each dispatching on the current state. enter spawns it just outside the 400x400
 * field and aims it at a random computer in game.net. update_in walks it there, update_at plays a
 * 13-frame swap of the computer's os for Library.WINGDOWS, and update_out walks it back off the
 * field. Along the way it adjusts shared counters in game.bill and game.net.
 */
public class Monster
{

	void get_border()
	{
		// Even edges randomise x and odd edges randomise y, then the switch pins the other
		// coordinate just outside the field; for example, edge 1 gives a random y with x = 401.
		int edge = game.RAND(0, 3);
		if(edge % 2 == 0)
			target_x = game.RAND(0, 400 - game.bill.width);
		else
			target_y = game.RAND(0, 400 - game.bill.height);
		switch(edge)
		{
		case 0:
			target_y = -game.bill.height - 16;
			break;

		case 1:
			target_x = 401;
			break;

		case 2:
			target_y = 401;
			break;

		case 3:
			target_x = -game.bill.width - 2;
			break;
		}
	}

	void enter()
	{
		state = IN;
		get_border();
		x = target_x;
		y = target_y;
		index = 0;
		cels = game.bill.lcels;
		cargo = Library.WINGDOWS;
		x_offset = -2;
		y_offset = -15;
		// The walk ends at the computer's right side minus XOFFSET, YOFFSET below its top.
		target_c = game.RAND(0, game.net.units - 1);
		target_x = game.net.computers[target_c].x + game.net.width - XOFFSET;
		target_y = game.net.computers[target_c].y + YOFFSET;
		game.bill.on_screen++;
		game.bill.off_screen--;
	}

	// Steps toward the target; returns 0 once the target has been reached.
	int move(int speed)
	{
		int dx = target_x - x;
		int dy = target_y - y;
		int step = step_size(game.level);
		int signX = dx < 0 ? -1 : 1;
		int signY = dy < 0 ? -1 : 1;
		int absX = Math.abs(dx);
		int absY = Math.abs(dy);
		if(absX == 0 && absY == 0)
			return 0;
		// When both distances are under one step it snaps to the target, so the next call sees
		// zero distance and returns 0.
		if(absX < step && absY < step)
		{
			x = target_x;
			y = target_y;
		} else
		{
			// The step is split in proportion to the distances: with dx=30, dy=10 and step 16,
			// stepX = 480/40 = 12 and stepY = 4, and FAST makes these 15 and 5.
			int stepX = (absX * step * signX) / (absX + absY);
			int stepY = (absY * step * signY) / (absX + absY);
			switch(speed)
			{
			case SLOW:
			default:
				break;

			case FAST:
				stepX = (5 * stepX) / 4;
				stepY = (5 * stepY) / 4;
				break;
			}
			x += stepX;
			y += stepY;
			if(stepX < 0)
				cels = game.bill.lcels;
			else
			if(stepX > 0)
				cels = game.bill.rcels;
		}
		return 1;
	}

	void draw()
	{
		switch(state)
		{
		case OFF:
		default:
			break;

		case IN:
		case OUT:
		case DYING:
			draw_std();
			break;

		case AT:
			draw_at();
			break;

		case STRAY:
			draw_stray();
			break;
		}
	}

	void update_in()
	{
		int i = move(SLOW);
		// It only claims a computer that is not already WINGDOWS and is not busy; otherwise it
		// retargets to a different computer.
		if(i == 0 && game.net.computers[target_c].os != Library.WINGDOWS && !game.net.computers[target_c].busy)
		{
			game.net.computers[target_c].busy = true;
			cels = game.bill.acels;
			index = 0;
			state = AT;
			return;
		}
		if(i == 0)
		{
			int j;
			do
				j = game.RAND(0, game.net.units - 1);
			while(j == target_c);
			target_c = j;
			target_x = game.net.computers[target_c].x + game.net.width - XOFFSET;
			target_y = game.net.computers[target_c].y + YOFFSET;
		}
		index++;
		index %= Horde.WCELS;
		// Adds +4 on odd frames and -4 on even ones, so the carried cargo bobs up and down.
		y_offset += 8 * (index % 2) - 4;
	}

	void update_at()
	{
		// A computer that is already OFF skips ahead to frame 6, taking a stray's cargo if one is
		// found, or no cargo (-1) if not.
		if(index == 0 && game.net.computers[target_c].os == Library.OFF)
		{
			index = 6;
			int stray = game.net.computers[target_c].find_stray();
			if(stray < 0)
				cargo = -1;
			else
			{
				cargo = game.bill.list[stray].cargo;
				game.bill.list[stray].state = OFF;
			}
		} else
		{
			index++;
		}
		if(index == 13)
		{
			y_offset = -15;
			x_offset = -2;
			get_border();
			index = 0;
			cels = game.bill.lcels;
			state = OUT;
			game.net.computers[target_c].busy = false;
			return;
		}
		y_offset = game.bill.height - game.OS.height;
		switch(index)
		{
		case 1:
		case 2:
			// x and x_offset move by opposite amounts, so the cargo drawn at x + x_offset stays
			// put while the sprite shifts.
			x -= 8;
			x_offset += 8;
			break;

		case 3:
			x -= 10;
			x_offset += 10;
			break;

		case 4:
			x += 3;
			x_offset -= 3;
			break;

		case 5:
			x += 2;
			x_offset -= 2;
			break;

		// Frame 6 takes the computer's os as cargo and moves it from base to off; frame 11
		// installs WINGDOWS, moving it from off to win.
		case 6:
			if(game.net.computers[target_c].os != Library.OFF)
			{
				game.net.base--;
				game.net.off++;
				cargo = game.net.computers[target_c].os;
			} else
			{
				x -= 21;
				x_offset += 21;
			}
			game.net.computers[target_c].os = Library.OFF;
			y_offset = -15;
			x += 20;
			x_offset -= 20;
			break;

		case 7:
			sy = y_offset;
			sx = -2;
			break;

		case 8:
			sy = -15;
			sx = -2;
			break;

		case 9:
			sy = -7;
			sx = -7;
			x -= 8;
			x_offset += 8;
			break;

		case 10:
			sy = 0;
			sx = -7;
			x -= 15;
			x_offset += 15;
			break;

		case 11:
			sy = 0;
			sx = -7;
			game.net.computers[target_c].os = Library.WINGDOWS;
			game.net.off--;
			game.net.win++;
			break;

		case 12:
			x += 11;
			x_offset -= 11;
			break;
		}
	}

	void update_out()
	{
		// It keeps moving at FAST speed while its box still overlaps the field; once it is fully
		// outside, it is counted off-screen again.
		if(game.INTERSECT(x, y, game.bill.width, game.bill.height, 0, 0, 400, 400))
		{
			move(FAST);
			index++;
			index %= Horde.WCELS;
			y_offset += 8 * (index % 2) - 4;
		} else
		{
			state = OFF;
			game.bill.on_screen--;
			game.bill.off_screen++;
		}
	}

	void update_dying()
	{
		if(index < Horde.DCELS - 1)
		{
			// With GRAVITY 3, frames 0, 1 and 2 add 0, 3 and 6, so the fall speeds up.
			y_offset += index * GRAVITY;
			index++;
		} else
		{
			y += y_offset;
			// Only non-WINGDOWS cargo stays behind as a clickable STRAY.
			if(cargo >= 0 && cargo != Library.WINGDOWS)
				state = STRAY;
			else
				state = OFF;
			game.bill.on_screen--;
		}
	}

	void update()
	{
		switch(state)
		{
		case AT:
			update_at();
			return;

		case IN:
			update_in();
			return;

		case OUT:
			update_out();
			return;

		case DYING:
			update_dying();
			return;

		case OFF:
		case STRAY:
		default:
			return;
		}
	}

	boolean clicked(int px, int py)
	{
		// These are strict bounds, so a click exactly on the box edge does not count.
		return px > x && px < x + game.bill.width && py > y && py < y + game.bill.height;
	}

	boolean clickedstray(int px, int py)
	{
		return px > x && px < x + game.OS.width && py > y && py < y + game.OS.height;
	}

	int step_size(int level)
	{
		// Level 2 gives 16; level 4 and above cap at 18.
		return game.MIN(14 + level, 18);
	}

	void draw_std()
	{
		if(cargo >= 0)
			game.ui.draw(game.OS.os[cargo], x + x_offset, y + y_offset);
		try
		{
			game.ui.draw(cels[index], x, y);
		}
		catch(Exception e)
		{
			// An out-of-range frame index is logged rather than stopping the draw.
			System.out.println("Caught Exception in Draw_Std with index: " + index + " Exception:" + e);
		}
	}

	void draw_at()
	{
		// Frames 7 to 11 also draw os[0] at the sx and sy offsets set in update_at.
		if(index > 6 && index < 12)
			game.ui.draw(game.OS.os[0], x + sx, y + sy);
		if(cargo >= 0)
			game.ui.draw(game.OS.os[cargo], x + x_offset, y + y_offset);
		game.ui.draw(cels[index], game.net.computers[target_c].x, game.net.computers[target_c].y);
	}

	void draw_stray()
	{
		// A stray is skipped while a grabbed sprite shares its x.
		if(game.grabbed < 0 || x != game.bill.list[game.grabbed].x)
			game.ui.draw(game.OS.os[cargo], x, y);
	}

	public Monster(JBill2 game)
	{
		this.game = game;
	}

	static final int SLOW = 0;
	static final int FAST = 1;
	static final int OFF = 0;
	static final int IN = 1;
	static final int AT = 2;
	static final int OUT = 3;
	static final int DYING = 4;
	static final int STRAY = 5;
	static final int GRAVITY = 3;
	static final int XOFFSET = 20;
	static final int YOFFSET = 3;
	int state;
	int index;
	Picture cels[];
	int x;
	int y;
	int target_x;
	int target_y;
	int target_c;
	int cargo;
	int x_offset;
	int y_offset;
	int sx;
	int sy;
	JBill2 game;
}
