/**
 * Holds MAX_COMPUTERS computers and cables, created once and reused. setup sets units to 8+level,
 * capped at 20, and stops early at the first computer whose setup returns 0. draw and update only
 * visit the first units computers and ncables cables.
 */
public class Network
{

	void setup()
	{
		units = on(game.level);
		for(int i = 0; i < units; i++)
		{
			if(computers[i].setup(i) == 0)
			{
				units = i;
				break;
			}
		}

		base = units;
		win = 0;
		off = 0;
		// For example, level 3 with 11 units gives 3 cables.
		ncables = game.MIN(game.level, units / 2);
		for(int j = 0; j < ncables; j++)
			cables[j].setup();

	}

	void draw()
	{
		for(int i = 0; i < ncables; i++)
			cables[i].draw();

		for(int j = 0; j < units; j++)
			computers[j].draw();

	}

	void update()
	{
		for(int i = 0; i < ncables; i++)
			cables[i].update();

	}

	void toasters()
	{
		for(int i = 0; i < units; i++)
		{
			computers[i].type = Computer.TOASTER;
			computers[i].os = Library.OFF;
		}

		ncables = 0;
	}

	int on(int level)
	{
		return game.MIN(8 + level, MAX_COMPUTERS);
	}

	void load_pix()
	{
		String s[] = {
			"toaster", "maccpu", "nextcpu", "sgicpu", "suncpu", "os2cpu", "bsdcpu"
		};
		for(int i = 0; i <= 6; i++)
		{
			pictures[i] = new Picture(game);
			pictures[i].load(s[i]);
		}

		// Cell size comes from the toaster picture, the first of the seven.
		width = pictures[0].width;
		height = pictures[0].height;
	}

	public Network(JBill2 game)
	{
		pictures = new Picture[7];
		computers = new Computer[MAX_COMPUTERS];
		cables = new Cable[MAX_COMPUTERS];
		this.game = game;
		for(int i = 0; i < MAX_COMPUTERS; i++)
		{
			cables[i] = new Cable(game);
			computers[i] = new Computer(game);
		}

	}

	static final int MAX_COMPUTERS = 20;
	static final int NUM_SYS = 6;
	Computer computers[];
	Cable cables[];
	int ncables;
	Picture pictures[];
	int width;
	int height;
	int units;
	int win;
	int base;
	int off;
	JBill2 game;
}
