/**
 * Holds an (x,y) cell and packs it into one number as x+32768*y; check accepts only coordinates
 * from 1 up to 32566.
 */
class cell {
	// class to represent a cell as (x,y) mapped as x+32768*y

 
     static final int lowerbound=1;  
     static final int upperbound=32567; 

	public int x,y;

	cell(int crdx,int crdy){
		x=crdx;
		y=crdy;
	}

	public static int  center(){
		return 16284;
	}

	public static boolean  check(int x,int y){
		if ((x<lowerbound)||(x>=upperbound)||(y<lowerbound)||(y>=upperbound)) return false;
		return true;
	}


 	public long tolong(){
		// Example: (3,2) packs to 3+65536=65539, and xfromlong gives 3, yfromlong 2.
		return x+32768*y;
	}

	public static int xfromlong(long l){
		return (int)l%32768;
	}

	public static int yfromlong(long l){
		return (int)l/32768;
	}
	

}
