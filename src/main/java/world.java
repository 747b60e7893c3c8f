/**
 * Holds a Life population as an unsorted array of cells with a count; add doubles the array when
 * it is full and stores a cell only if cell.check accepts it. The copy constructor builds the next
 * generation. It lists every live cell's packed long value plus eight neighbour offsets, then
 * repeatedly takes the first candidate and removes all its copies, counting them in d, the number
 * of live neighbours. That position lives if d is 3, or if d is 2 and the old world has it. delete
 * fills the gap with the last entry. randomfill scatters cells over a 16x16 square at cell.center
 * and deletes before adding, so no position is stored twice.
 */
class world
{
	static int maxcells = 8000;
	cell[] celltable;
	int time, cells;

	world(int ltime) {
		time = ltime;
		celltable = new cell[maxcells];
		cells = 0;
	}

	world(world lworld) {
		celltable = new cell[maxcells];
		cells = 0;
		time = lworld.time + 1;
		long key = 0;
		int c = 0, d = 0, i;
		long candidate[] = new long[8 * lworld.cells];
		for (i = 0; i < lworld.cells; i++) {
			long tolong = lworld.celltable[i].tolong();
			candidate[c++] = tolong +     1;
			candidate[c++] = tolong -     1;
			candidate[c++] = tolong + 32767;
			candidate[c++] = tolong + 32768;
			candidate[c++] = tolong + 32769;
			candidate[c++] = tolong - 32767;
			candidate[c++] = tolong - 32768;
			candidate[c++] = tolong - 32769;
		}
		while (c > 0) {
			key = candidate[0];
			d = 0;
			for (i = 0; c > 0 && i < c;)
				if (candidate[i] == key) {
					d++;
					c--;
					candidate[i] = candidate[c];
				} else
					i++;
			int ax = cell.xfromlong(key);
			int ay = cell.yfromlong(key);
			if (d == 3
				|| (d == 2 && lworld.exists(ax, ay)))
				add(ax, ay);
		}
	}

	/**
	 * Adds only when cell.check accepts the position. Duplicates are not checked. A full table
	 * doubles in size.
	 */
	public void add(int x, int y) {
		if (cells == celltable.length)
			celltable = java.util.Arrays.copyOf(celltable, 2 * cells);
		if (cell.check(x, y))
			celltable[cells++] = new cell(x, y);
	}

	public boolean delete(int x, int y) {
		for (int i = 0; i < cells; i++)
			if (celltable[i].x == x && celltable[i].y == y) {
				celltable[i] = celltable[--cells];
				return true;
			}
		return false;
	}

	public void empty() {
		for (int i = cells; i > 0; cells--) {
			i--;
			celltable[i] = null;
		}
		time = 0;
	}

	public boolean exists(int x, int y) {
		for (int i = 0; i < cells; i++)
			if (celltable[i].x == x && celltable[i].y == y)
				return true;
		return false;
	}

	public void randomfill(int newcells) {
		empty();
		int x0 = cell.center();
		for (int i = 0; i < newcells; i++) {
			int x = (int) (Math.random() * 16) + x0;
			int y = (int) (Math.random() * 16) + x0;
			delete(x, y);
			add(x, y);
		}
	}
}
