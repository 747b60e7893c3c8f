/*
 * Models one brick as eight 3D corners, rotates them about the y axis and then the x axis by
 * angles in degrees, shades five faces against a fixed light vector, and projects those faces to
 * screen polygons with a perspective divide. The tx/ty/tz arrays hold two copies of the shape.
 * Slots 0 to 8 are a working copy that rotation overwrites and that shading and projection read.
 * Slots 9 to 17 are a reference copy that the rotations read, so xrot and the per-face methods
 * take absolute angles instead of accumulating, while move and xrotate change the reference copy
 * itself. plane and projection read only working slots, so these must already hold rotated
 * corners, and insidetop tests a point against the top outline last projected.
 */
import java.awt.Color;
import java.awt.Polygon;

class brick2 {

/**
 * Loop counter shared by plane and move; because it is a field, it keeps the loop's end value (5
 * or 8) after either call.
 */
int n;
   
   int nx;
   int ny;
   int nz;

   /**
    * Last angles in radians, overwritten by each rotation method: yt holds the y-axis angle and xt
    * the x-axis angle.
    */
   double xt;
   double yt;
   double zt;

   /**
    * Light vector shared by every shading step. Only its dot product with each face normal and its
    * length are used. At these defaults its length is sqrt(10000² + 10000²), about 14142.1.
    */
   public float litex=10000;
   public float litey=-10000;
   public float litez=0;
   /**
    * Slots 0 to 7 are the working corners and slot 8 the working offset. Slots 9 to 16 are the
    * reference corners and slot 17 the reference offset, so corner c's reference sits at c + 9.
    */
   public float[] tx = new float[18];
   public float[] ty = new float[18];
   public float[] tz = new float[18];

/**
 * Screen corner lists with four points per face, filled by projection and the per-face methods.
 * endL holds corners 0 to 3, endR corners 4 to 7, top 0,1,5,4, back 0,3,7,4 and front 1,5,6,2,
 * each in the order its Polygon is traced.
 */
protected int[] xvxendL = new int[4];
protected int[] yvxendL = new int[4];   
protected int[] xvxendR = new int[4];
protected int[] yvxendR = new int[4];
protected int[] xvxtop = new int[4];
protected int[] yvxtop = new int[4];
protected int[] xvxbottom = new int[4];
protected int[] yvxbottom = new int[4];
protected int[] xvxfront = new int[4];
protected int[] yvxfront = new int[4];
protected int[] xvxback = new int[4];
protected int[] yvxback = new int[4];

   public int blen;
   /**
    * Counts xrotate calls, cycling 0, 1, 2, 3 and back to 0.
    */
   public int orientation;
   /**
    * Per-face scratch, indexed like brickside: 0 endL, 1 endR, 2 top, 3 back, 4 front. Pa and Pb
    * are two edge vectors of the face, PV is their cross product, PVM its length and
    * PVxNorm..PVzNorm the unit normal; vx..vz hold one corner lying in the face.
    */
   protected float[] Pax = new float[6];
   protected float[] Pay = new float[6];
   protected float[] Paz = new float[6];
   protected float[] Pbx = new float[6];
   protected float[] Pby = new float[6];
   protected float[] Pbz = new float[6];
   protected double[] PVx = new double[6];
   protected double[] PVy = new double[6];
   protected double[] PVz = new double[6];
   protected double[] PVM = new double[6];
   protected double[] LVM = new double[6];
   protected float[] vx = new float[6];
   protected float[] vy = new float[6];
   protected float[] vz = new float[6];
   protected float[] PVxNorm = new float[6];
   protected float[] PVyNorm = new float[6];
   protected float[] PVzNorm = new float[6];
   /**
    * planeconst is d in the plane equation N·p + d = 0. NV is the normal dotted with the offset
    * after negating its x and z. BF is planeconst + NV + Override. LV is the normal dotted with
    * the light, and LF is the light factor that scales the colour.
    */
   protected float[] NV = new float[6];
   protected float[] LV = new float[6];
   protected float[] planeconst = new float[6];
   protected float[] BF = new float[6];
   protected float[] LF = new float[6];
   /**
    * Added into BF per face. Java zero-fills the array, so BF equals planeconst + NV until an
    * entry is set.
    */
   protected int[] Override = new int[6];

   /**
    * Degrees become radians by multiplying by pi/180 with this value; for example, 90 becomes
    * about 1.5707963.
    */
   double pi = 3.14159265;

   /**
    * Base colour components, kept unchanged. Each shading pass builds its result from these: a
    * floor plus half the component times LF.
    */
   protected int rd;
   protected int gn;
   protected int bl;

   protected int tricR;
   protected int tricG;
   protected int tricB;

   /**
    * Floor added to each shaded component: the component itself when it is below 31, otherwise 90.
    * With rd 200 the floor is 90 and the shaded red is 90 + (int)(LF*100).
    */
   protected int redconst;
   protected int greenconst;
   protected int blueconst;

   Polygon pgon = new Polygon();
   /**
    * Face outlines in screen pixels, indexed like the plane arrays. projection and the per-face
    * methods store a new Polygon in an entry on every call.
    */
   Polygon[] brickside = new Polygon[6];
   Polygon[] topsquares = new Polygon[8];
   /**
    * Shaded colour per face, rebuilt whenever that face's plane step runs.
    */
   Color[] tric = new Color[6];
   
/**
 * Leaves every coordinate, offset and colour component at zero.
 */
brick2()
{
}
/**
 * Parameters x0..z3 give corners 0 to 3, x4..z7 give corners 4 to 7, and p1..p3 give the offset. Each
 * value goes into both the reference and the working slot, so the brick can be projected before
 * any rotation.
 */
brick2(int rd,int gn,int bl,float x0,float y0,float z0,float x1,float y1,float z1,float x2,float y2,float z2,float x3,float y3,float z3,float x4,float y4,float z4,float x5,float y5,float z5,float x6,float y6,float z6,float x7,float y7,float z7,float p1,float p2,float p3,int len)
{
   this.rd = rd;
   this.gn = gn;
   this.bl = bl;

   tx[9] = x0;
   ty[9] = y0;
   tz[9] = z0;
   tx[10] = x1;
   ty[10] = y1;
   tz[10] = z1;
   tx[11] = x2;
   ty[11] = y2;
   tz[11] = z2;
   tx[12] = x3;
   ty[12] = y3;
   tz[12] = z3;

   // The offset is kept apart from the corners and only added at projection time. Rotations
   // therefore turn the corners about the coordinate origin, not about the offset point.
   tx[17] = p1;
   ty[17] = p2;
   tz[17] = p3;
   
   tx[13] = x4;
   ty[13] = y4;
   tz[13] = z4;
   tx[14] = x5;
   ty[14] = y5;
   tz[14] = z5;
   tx[15] = x6;
   ty[15] = y6;
   tz[15] = z6;
   tx[16] = x7;
   ty[16] = y7;
   tz[16] = z7;

   tx[0] = x0;
   ty[0] = y0;
   tz[0] = z0;
   tx[1] = x1;
   ty[1] = y1;
   tz[1] = z1;
   tx[2] = x2;
   ty[2] = y2;
   tz[2] = z2;
   tx[3] = x3;
   ty[3] = y3;
   tz[3] = z3;
   tx[8] = p1;
   ty[8] = p2;
   tz[8] = p3;

   tx[4] = x4;
   ty[4] = y4;
   tz[4] = z4;
   tx[5] = x5;
   ty[5] = y5;
   tz[5] = z5;
   tx[6] = x6;
   ty[6] = y6;
   tz[6] = z6;
   tx[7] = x7;
   ty[7] = y7;
   tz[7] = z7;
   
   blen = len;
} 
// perspective projection of the eight corners onto the screen
void projection()
{
		     // Screen x is 160 + 340·(x + offset x)/(z + offset z). For a corner at x 10, z 0 with
		     // offset (0,0,100) this gives 160 + 3400/100 = 194. The int cast truncates toward
		     // zero, and z plus offset z must not be 0, or the float division gives infinity or
		     // NaN.
		     xvxendL[0] = (int)(160+(340*(tx[0]+tx[8]))/(tz[0]+tz[8]));
		     xvxendL[1] = (int)(160+(340*(tx[1]+tx[8]))/(tz[1]+tz[8]));	
		     xvxendL[2] = (int)(160+(340*(tx[2]+tx[8]))/(tz[2]+tz[8]));
		     xvxendL[3] = (int)(160+(340*(tx[3]+tx[8]))/(tz[3]+tz[8]));

		     xvxendR[0] = (int)(160+(340*(tx[4]+tx[8]))/(tz[4]+tz[8]));
		     xvxendR[1] = (int)(160+(340*(tx[5]+tx[8]))/(tz[5]+tz[8]));
		     xvxendR[2] = (int)(160+(340*(tx[6]+tx[8]))/(tz[6]+tz[8]));
		     xvxendR[3] = (int)(160+(340*(tx[7]+tx[8]))/(tz[7]+tz[8]));

		     // y uses the same centre 160 and scale 340, so a point with x and y both zero lands
		     // at pixel (160,160). Larger y moves down the screen, since AWT's y axis points down.
		     yvxendL[0] = (int)(160+(340*(ty[0]+ty[8]))/(tz[0]+tz[8]));
		     yvxendL[1] = (int)(160+(340*(ty[1]+ty[8]))/(tz[1]+tz[8]));
		     yvxendL[2] = (int)(160+(340*(ty[2]+ty[8]))/(tz[2]+tz[8]));
		     yvxendL[3] = (int)(160+(340*(ty[3]+ty[8]))/(tz[3]+tz[8]));

		     yvxendR[0] = (int)(160+(340*(ty[4]+ty[8]))/(tz[4]+tz[8]));
         yvxendR[1] = (int)(160+(340*(ty[5]+ty[8]))/(tz[5]+tz[8]));	
		     yvxendR[2] = (int)(160+(340*(ty[6]+ty[8]))/(tz[6]+tz[8]));
		     yvxendR[3] = (int)(160+(340*(ty[7]+ty[8]))/(tz[7]+tz[8]));

			  // The top, back and front lists reuse the end corners already projected instead of
			  // projecting again. Each shared corner therefore gets identical pixels in every face
			  // that holds it.
			  xvxtop[0] = xvxback[0] = xvxendL[0];
	        xvxtop[1] = xvxfront[0] = xvxendL[1];
	        xvxtop[2] = xvxfront[1] = xvxendR[1];
	        xvxtop[3] = xvxback[3] = xvxendR[0];
	        yvxtop[0] = yvxback[0] = yvxendL[0];
	        yvxtop[1] = yvxfront[0] = yvxendL[1];
	        yvxtop[2] = yvxfront[1] = yvxendR[1];
	        yvxtop[3] = yvxback[3] = yvxendR[0];
		     xvxfront[3] = xvxendL[2];
	        xvxback[1] = xvxendL[3];
	        xvxback[2] = xvxendR[3];
	        xvxfront[2] = xvxendR[2];
	        yvxfront[3] = yvxendL[2];
	        yvxback[1] = yvxendL[3];
	        yvxback[2] = yvxendR[3];
	        yvxfront[2] = yvxendR[2];
 	
	        brickside[0] = new Polygon(xvxendL,yvxendL,4);
	        brickside[1] = new Polygon(xvxendR,yvxendR,4);
	        brickside[2] = new Polygon(xvxtop,yvxtop,4);
           brickside[3] = new Polygon(xvxback,yvxback,4);
	        brickside[4] = new Polygon(xvxfront,yvxfront,4);
}	
/**
 * Rebuilds all eight working corners from the reference: first a turn of py degrees about the y
 * axis, then px degrees about the x axis. Because it always starts from slots 9 to 16, repeating
 * the same angles gives the same corners. Offsets are not touched. Example: with py 90, cos is
 * about 0 and sin is 1, so a reference corner (10,0,0) ends near x 0, z −10.
 */
void xrot(double px,double py)
{	
      yt = py*(pi/180.0); 	
      double cosyt = Math.cos(yt);	
      double sinyt = Math.sin(yt);
			
	  float nxx0 = (float)(tx[9]*cosyt+tz[9]*sinyt);
	  float nzz0 = (float)((-tx[9]*sinyt)+tz[9]*cosyt);	

	  float nxx1 = (float)(tx[10]*cosyt+tz[10]*sinyt);
	  float nzz1 = (float)((-tx[10]*sinyt)+tz[10]*cosyt);

	  float nxx2 = (float)(tx[11]*cosyt+tz[11]*sinyt);
	  float nzz2 = (float)((-tx[11]*sinyt)+tz[11]*cosyt);

	  float nxx3 = (float)(tx[12]*cosyt+tz[12]*sinyt);
	  float nzz3 = (float)((-tx[12]*sinyt)+tz[12]*cosyt);

	  float nxx4 = (float)(tx[13]*cosyt+tz[13]*sinyt);
	  float nzz4 = (float)((-tx[13]*sinyt)+tz[13]*cosyt);

	  float nxx5 = (float)(tx[14]*cosyt+tz[14]*sinyt);
	  float nzz5 = (float)((-tx[14]*sinyt)+tz[14]*cosyt);

	  float nxx6 = (float)(tx[15]*cosyt+tz[15]*sinyt);
	  float nzz6 = (float)((-tx[15]*sinyt)+tz[15]*cosyt);

	  float nxx7 = (float)(tx[16]*cosyt+tz[16]*sinyt);
	  float nzz7 = (float)((-tx[16]*sinyt)+tz[16]*cosyt);

	  tx[0] = nxx0;
	  tz[0] = nzz0;
	  tx[1] = nxx1;
	  tz[1] = nzz1;
	  tx[2] = nxx2;
	  tz[2] = nzz2;
	  tx[3] = nxx3;
	  tz[3] = nzz3;
         
	  tx[4] = nxx4;
	  tz[4] = nzz4;
	  tx[5] = nxx5;
	  tz[5] = nzz5;
	  tx[6] = nxx6;
  	  tz[6] = nzz6; 	
  	  tx[7] = nxx7;
  	  tz[7] = nzz7;
 	
	  // The x-axis step takes y from the reference but z from the y-rotated value just stored in
	  // slot i. That is why the y turn must run first; reading reference z here would drop the y
	  // turn's effect on depth.
	  xt = px*(pi/180.0); 	   
      double cosxt = Math.cos(xt);	
      double sinxt = Math.sin(xt);
  
      float ny0 = (float)(ty[9]*cosxt-tz[0]*sinxt);
      float nz0 = (float)(ty[9]*sinxt+tz[0]*cosxt);	

      float ny1 = (float)(ty[10]*cosxt-tz[1]*sinxt);
      float nz1 = (float)(ty[10]*sinxt+tz[1]*cosxt);	

      float ny2 = (float)(ty[11]*cosxt-tz[2]*sinxt);
      float nz2 = (float)(ty[11]*sinxt+tz[2]*cosxt);	

      float ny3 = (float)(ty[12]*cosxt-tz[3]*sinxt);
      float nz3 = (float)(ty[12]*sinxt+tz[3]*cosxt);	

      float ny4 = (float)(ty[13]*cosxt-tz[4]*sinxt);
      float nz4 = (float)(ty[13]*sinxt+tz[4]*cosxt);	

      float ny5 = (float)(ty[14]*cosxt-tz[5]*sinxt);
      float nz5 = (float)(ty[14]*sinxt+tz[5]*cosxt);	

      float ny6 = (float)(ty[15]*cosxt-tz[6]*sinxt);
      float nz6 = (float)(ty[15]*sinxt+tz[6]*cosxt);	

      float ny7 = (float)(ty[16]*cosxt-tz[7]*sinxt);
      float nz7 = (float)(ty[16]*sinxt+tz[7]*cosxt);	

 	  ty[0] = ny0;
	  tz[0] = nz0;
 	  ty[1] = ny1;
	  tz[1] = nz1;
 	  ty[2] = ny2;
	  tz[2] = nz2;
  	  ty[3] = ny3;
	  tz[3] = nz3;
         
  	  ty[4] = ny4;
	  tz[4] = nz4;
  	  ty[5] = ny5;
	  tz[5] = nz5;
  	  ty[6] = ny6;
  	  tz[6] = nz6;
 	  ty[7] = ny7;
 	  tz[7] = nz7;
 	
} 
/**
 * Recomputes normals, plane constants and colours for faces 0 to 4 from the current working
 * corners. It needs slots 0 to 8 filled by a rotation first, and it leaves the screen outlines
 * alone.
 */
void plane()
{
	  // Each face gets two edge vectors that meet at a shared corner. Their cross product below is
	  // the face normal, and the order of the two edges sets which way the normal points; face 0
	  // uses edges 0→1 and 1→2.
	  Pax[0] = tx[1] - tx[0];
	  Pbx[0] = tx[2] - tx[1];
	  Pay[0] = ty[1] - ty[0];
	  Pby[0] = ty[2] - ty[1];
	  Paz[0] = tz[1] - tz[0];
	  Pbz[0] = tz[2] - tz[1];
      
	  Pax[1] = tx[5] - tx[4];
	  Pbx[1] = tx[5] - tx[6];
	  Pay[1] = ty[5] - ty[4];
	  Pby[1] = ty[5] - ty[6];
	  Paz[1] = tz[5] - tz[4];
	  Pbz[1] = tz[5] - tz[6];
	
		  Pax[2] = tx[5] - tx[1];
	  Pbx[2] = tx[1] - tx[0];
	  Pay[2] = ty[5] - ty[1];
	  Pby[2] = ty[1] - ty[0];
	  Paz[2] = tz[5] - tz[1];
	  Pbz[2] = tz[1] - tz[0];

	  Pax[3] = tx[3] - tx[0];
	  Pbx[3] = tx[7] - tx[3];
	  Pay[3] = ty[3] - ty[0];
	  Pby[3] = ty[7] - ty[3];
	  Paz[3] = tz[3] - tz[0];
	  Pbz[3] = tz[7] - tz[3];

	  Pax[4] = tx[2] - tx[1];
	  Pbx[4] = tx[1] - tx[5];
	  Pay[4] = ty[2] - ty[1];
	  Pby[4] = ty[1] - ty[5];
	  Paz[4] = tz[2] - tz[1];
	  Pbz[4] = tz[1] - tz[5];

      // One corner in each face fixes the plane constant: corner 0 for faces 0, 2 and 3, corner 4
      // for face 1, and corner 1 for face 4.
      vx[0] = tx[0];
	  vy[0] = ty[0];
	  vz[0] = tz[0];

      vx[1] = tx[4];
	  vy[1] = ty[4];
	  vz[1] = tz[4];

      vx[2] = tx[0];
	  vy[2] = ty[0];
	  vz[2] = tz[0];

      vx[3] = tx[0];
	  vy[3] = ty[0];
	  vz[3] = tz[0];
	  
      vx[4] = tx[1];
	  vy[4] = ty[1];
	  vz[4] = tz[1];

      // Offset with x and z negated. With move's offset (0,0,100) this is (0,0,−100), so NV
      // becomes −100 times the normal's z.
      float nvx = -tx[8]; 
      float nvy = ty[8]; 
      float nvz = -tz[8]; 
	  
     // A component below 31 becomes its own floor; any component from 31 up gets a floor of 90.
     if(rd < 31)redconst = rd;
	  else redconst = 90;
	      
     if(gn < 31)greenconst = gn;
	  else greenconst = 90;
 	      
     if(bl < 31)blueconst = bl;
	  else blueconst = 90;
	
	   
	 
      n=0;
      while(n<5) {
	  // Cross product Pa × Pb, computed in double. Example: Pa (1,0,0) and Pb (0,1,0) give PV
	  // (0,0,1). If the edges are parallel or zero, PVM is 0 and the division below gives NaN. The
	  // int cast of NaN is 0, so that face's colour falls back to the floor values.
	  PVx[n] = (((double)(Pay[n]*Pbz[n]))-(Paz[n]*Pby[n]));
	  PVy[n] = (((double)(Paz[n]*Pbx[n]))-(Pax[n]*Pbz[n]));
	  PVz[n] = (((double)(Pax[n]*Pby[n]))-(Pay[n]*Pbx[n]));
	 		
	  PVM[n] = Math.sqrt(Math.pow(PVx[n],2)+Math.pow(PVy[n],2)+Math.pow(PVz[n],2)); 
 	
	  PVxNorm[n] = (float)(PVx[n]/PVM[n]);
 	  PVyNorm[n] = (float)(PVy[n]/PVM[n]);
  	  PVzNorm[n] = (float)(PVz[n]/PVM[n]);

      // d = −(N·v), so every point p on the face satisfies N·p + d = 0.
      planeconst[n] =  -(PVxNorm[n]*vx[n] + PVyNorm[n]*vy[n] + PVzNorm[n]*vz[n]); 
 	 
      NV[n] = PVxNorm[n]*nvx + PVyNorm[n]*nvy + PVzNorm[n]*nvz; 
                
      BF[n] = planeconst[n] + NV[n] + Override[n];
 	 
      LV[n] = PVxNorm[n]*litex + PVyNorm[n]*litey + PVzNorm[n]*litez; 

	  // The light length depends only on litex..litez, so it is the same for every face; at the
	  // defaults it is about 14142.1.
	  LVM[n] = Math.sqrt(Math.pow(litex,2)+Math.pow(litey,2)+Math.pow(litez,2)); 
		    
	  // LF = 0.5·((d − N·L)/|L| + 1). Example: with d 0, N·L = −|L| gives LF 1 and N·L = +|L|
	  // gives 0. Because d is not bounded by |L|, LF can fall outside 0 to 1.
	  LF[n] = (0.5f*((planeconst[n]-LV[n])/(float)LVM[n]+1)); 

	  // Each component is floor + (int)(LF·base/2). new Color throws IllegalArgumentException for
	  // any value outside 0 to 255. For base 200 (floor 90), (int)(LF·100) must stay within −90 to
	  // 165, so LF must lie roughly between −0.9 and 1.65.
	  tricR = (int)(LF[n]*rd/2.0f)+redconst;
	  tricG = (int)(LF[n]*gn/2.0f)+greenconst;
	  tricB = (int)(LF[n]*bl/2.0f)+blueconst;
		
	  tric[n] = new Color(tricR,tricG,tricB);
	  
	  n++;
	   	   	 		 	 		     					  
      }	  
} 
   /**
    * Hit test on the top face's latest outline in xvxtop/yvxtop, so the result follows whichever
    * of projection or toppoly ran last. x and y are screen pixels. Before any projection all eight
    * entries are 0, so the outline shrinks to a point.
    */
   public boolean insidetop(int x,int y)
   {
      Polygon topface = new Polygon(xvxtop,yvxtop,4);
      if(topface.inside(x,y))return true;
      return false;
   }
// rotates the base corners about the y axis and shifts them one place around the brick
void xrotate(double p)
{		   
  	  // Unlike xrot, this writes the reference corners in place, so each call turns the brick
  	  // further from its last position. Only x and z are turned and moved to new slots; y stays
  	  // where it was.
  	  yt = p*(pi/180.0);
      double cos = Math.cos(yt);	
      double sin = Math.sin(yt);

	  float nx3 = (float)(tx[9]*cos+tz[9]*sin);
	  float nz3 = (float)((-tx[9]*sin)+tz[9]*cos);

	  float nx1 = (float)(tx[10]*cos+tz[10]*sin);
	  float nz1 = (float)((-tx[10]*sin)+tz[10]*cos);

	  float nx2 = (float)(tx[11]*cos+tz[11]*sin);
	  float nz2 = (float)((-tx[11]*sin)+tz[11]*cos);

	  float nx4 = (float)(tx[12]*cos+tz[12]*sin);
	  float nz4 = (float)((-tx[12]*sin)+tz[12]*cos);

	  float nx5 = (float)(tx[13]*cos+tz[13]*sin);
	  float nz5 = (float)((-tx[13]*sin)+tz[13]*cos);

	  float nx6 = (float)(tx[14]*cos+tz[14]*sin);
	  float nz6 = (float)((-tx[14]*sin)+tz[14]*cos);

	  float nx7 = (float)(tx[15]*cos+tz[15]*sin);
	  float nz7 = (float)((-tx[15]*sin)+tz[15]*cos);

	  float nx8 = (float)(tx[16]*cos+tz[16]*sin);
	  float nz8 = (float)((-tx[16]*sin)+tz[16]*cos);

	  // New corner 0 takes old 1, 1 takes 5, 2 takes 6, 3 takes 2, 4 takes 0, 5 takes 4, 6 takes 7
	  // and 7 takes 3. Corners 0,1,4,5 only trade among themselves, as do 2,3,6,7. Since y does
	  // not move, heights stay consistent only when each of those groups shares one y. The local
	  // names do not track the corner held; nx3 holds old corner 0.
	  tx[9] = nx1;
	  tz[9] = nz1;
	  tx[10] = nx6;
	  tz[10] = nz6;
	  tx[11] = nx7;
	  tz[11] = nz7;
         
	  tx[12] = nx2;
	  tz[12] = nz2;
	  tx[13] = nx3;
	  tz[13] = nz3;
	  tx[14] = nx5;
  	  tz[14] = nz5; 	
  	  tx[15] = nx8;
  	  tz[15] = nz8;
  	  tx[16] = nx4;
  	  tz[16] = nz4;
			 	
 	  // The working corners are not refreshed here, so the turn and relabelling show only after a
 	  // later xrot or per-face call.
 	  orientation++;
	  if(orientation > 3)orientation = 0;
} 	 
	  
/**
 * Shifts the reference corners by (dx,dy,dz), then sets both offsets to (0,0,100), replacing any
 * earlier offset rather than adding to it. Working corners keep their old values until a rotation
 * call copies the moved reference in; at angles 0, where cos is 1 and sin is 0, that call
 * reproduces the moved corners exactly.
 */
void move(float dx,float dy,float dz)
{
 n=0;
 while(n<8)
 {
	tx[9+n]+=dx;
    ty[9+n]+=dy;
    tz[9+n]+=dz;

    n++;
 }
     // Depth 100 keeps the projection divisor z + 100 positive for any corner whose z stays above
     // −100.
     tx[8]=0;
     ty[8]=0;
     tz[8]=100;

     tx[17]=0;
     ty[17]=0;
     tz[17]=100;
} 
/**
 * Applies xrot's y-then-x turn only to corners 0, 1, 4 and 5. It then recomputes face 2's normal,
 * plane constant and colour and reprojects the top outline. Those four corners are shared with
 * other faces, so the last per-face call decides their working values.
 */
void toppoly(double px,double py)
{

      yt = py*(pi/180.0); 	
      double cosyt = Math.cos(yt);	
      double sinyt = Math.sin(yt);

 	  float nxx0 = (float)(tx[9]*cosyt+tz[9]*sinyt);
	  float nzz0 = (float)((-tx[9]*sinyt)+tz[9]*cosyt);	

	  float nxx1 = (float)(tx[10]*cosyt+tz[10]*sinyt);
	  float nzz1 = (float)((-tx[10]*sinyt)+tz[10]*cosyt);

	  float nxx4 = (float)(tx[13]*cosyt+tz[13]*sinyt);
	  float nzz4 = (float)((-tx[13]*sinyt)+tz[13]*cosyt);

	  float nxx5 = (float)(tx[14]*cosyt+tz[14]*sinyt);
	  float nzz5 = (float)((-tx[14]*sinyt)+tz[14]*cosyt);

	  tx[0] = nxx0;
	  tz[0] = nzz0;
	  tx[1] = nxx1;
	  tz[1] = nzz1;

	  tx[4] = nxx4;
	  tz[4] = nzz4;
	  tx[5] = nxx5;
	  tz[5] = nzz5;

	  xt = px*(pi/180.0); 	
	 
      double cosxt = Math.cos(xt);	
      double sinxt = Math.sin(xt);

      // As in xrot, the x step reads reference y and the z just produced by the y step.
      float ny0 = (float)(ty[9]*cosxt-tz[0]*sinxt);
      float nz0 = (float)(ty[9]*sinxt+tz[0]*cosxt);	

      float ny1 = (float)(ty[10]*cosxt-tz[1]*sinxt);
      float nz1 = (float)(ty[10]*sinxt+tz[1]*cosxt);	

      float ny4 = (float)(ty[13]*cosxt-tz[4]*sinxt);
      float nz4 = (float)(ty[13]*sinxt+tz[4]*cosxt);	

      float ny5 = (float)(ty[14]*cosxt-tz[5]*sinxt);
      float nz5 = (float)(ty[14]*sinxt+tz[5]*cosxt);	

 	  ty[0] = ny0;
	  tz[0] = nz0;
 	  ty[1] = ny1;
	  tz[1] = nz1;

  	  ty[4] = ny4;
	  tz[4] = nz4;
  	  ty[5] = ny5;
	  tz[5] = nz5;

  	  // Face 2 uses edges 1→5 and 0→1, the same as plane, so the normal points the same way as in
  	  // a full pass.
  	  Pax[2] = tx[5] - tx[1];
	  Pbx[2] = tx[1] - tx[0];
	  Pay[2] = ty[5] - ty[1];
	  Pby[2] = ty[1] - ty[0];
	  Paz[2] = tz[5] - tz[1];
	  Pbz[2] = tz[1] - tz[0];

      vx[2] = tx[0];
	  vy[2] = ty[0];
	  vz[2] = tz[0];

      float nvx = -tx[8]; 
      float nvy = ty[8]; 
      float nvz = -tz[8]; 
	 
     if(rd < 31)redconst = rd;
	  else redconst = 90;
	      
     if(gn < 31)greenconst = gn;
	  else greenconst = 90;
 	      
     if(bl < 31)blueconst = bl;
	  else blueconst = 90;
	    
      PVx[2] = (((double)(Pay[2]*Pbz[2]))-(Paz[2]*Pby[2]));
	  PVy[2] = (((double)(Paz[2]*Pbx[2]))-(Pax[2]*Pbz[2]));
	  PVz[2] = (((double)(Pax[2]*Pby[2]))-(Pay[2]*Pbx[2]));
	 		
	  PVM[2] = Math.sqrt(Math.pow(PVx[2],2)+Math.pow(PVy[2],2)+Math.pow(PVz[2],2)); 
 	
	  PVxNorm[2] = (float)(PVx[2]/PVM[2]);
 	  PVyNorm[2] = (float)(PVy[2]/PVM[2]);
  	  PVzNorm[2] = (float)(PVz[2]/PVM[2]);

      planeconst[2] =  -(PVxNorm[2]*vx[2] + PVyNorm[2]*vy[2] + PVzNorm[2]*vz[2]); 
 	 
      NV[2] = PVxNorm[2]*nvx + PVyNorm[2]*nvy + PVzNorm[2]*nvz; 
                
      BF[2] = planeconst[2] + NV[2] + Override[2];
 	 
      LV[2] = PVxNorm[2]*litex + PVyNorm[2]*litey + PVzNorm[2]*litez; 

	  LVM[2] = Math.sqrt(Math.pow(litex,2)+Math.pow(litey,2)+Math.pow(litez,2)); 
		    
	  LF[2] = (0.5f*((planeconst[2]-LV[2])/(float)LVM[2]+1)); 

	  tricR = (int)(LF[2]*rd/2.0f)+redconst;
	  tricG = (int)(LF[2]*gn/2.0f)+greenconst;
	  tricB = (int)(LF[2]*bl/2.0f)+blueconst;
		
	  tric[2] = new Color(tricR,tricG,tricB);
 	
       // Projects straight from the working corners into the top arrays in order 0,1,5,4, without
       // going through the end arrays that projection uses.
       xvxtop[0] = (int)(160+(340*(tx[0]+tx[8]))/(tz[0]+tz[8]));
       xvxtop[1] = (int)(160+(340*(tx[1]+tx[8]))/(tz[1]+tz[8]));
       xvxtop[2] = (int)(160+(340*(tx[5]+tx[8]))/(tz[5]+tz[8]));
       xvxtop[3] = (int)(160+(340*(tx[4]+tx[8]))/(tz[4]+tz[8]));

       yvxtop[0] = (int)(160+(340*(ty[0]+ty[8]))/(tz[0]+tz[8]));
       yvxtop[1] = (int)(160+(340*(ty[1]+ty[8]))/(tz[1]+tz[8]));	
       yvxtop[2] = (int)(160+(340*(ty[5]+ty[8]))/(tz[5]+tz[8]));
       yvxtop[3] = (int)(160+(340*(ty[4]+ty[8]))/(tz[4]+tz[8]));

	     brickside[2] = new Polygon(xvxtop,yvxtop,4);
} 

/**
 * Full update for face 0 alone: turns corners 0 to 3 from the reference, then recomputes their
 * normal, plane constant, tric[0] and brickside[0]. Corners 0 to 3 also belong to the top, back
 * and front faces, so their working values change for those faces too.
 */
void leftpoly(double px,double py)
{	  
      yt = py*(pi/180.0); 	
      double cosyt = Math.cos(yt);	
      double sinyt = Math.sin(yt);

	  float nxx0 = (float)(tx[9]*cosyt+tz[9]*sinyt);
	  float nzz0 = (float)((-tx[9]*sinyt)+tz[9]*cosyt);	

	  float nxx1 = (float)(tx[10]*cosyt+tz[10]*sinyt);
	  float nzz1 = (float)((-tx[10]*sinyt)+tz[10]*cosyt);

	  float nxx2 = (float)(tx[11]*cosyt+tz[11]*sinyt);
	  float nzz2 = (float)((-tx[11]*sinyt)+tz[11]*cosyt);

	  float nxx3 = (float)(tx[12]*cosyt+tz[12]*sinyt);
	  float nzz3 = (float)((-tx[12]*sinyt)+tz[12]*cosyt);

	  tx[0] = nxx0;
	  tz[0] = nzz0;
	  tx[1] = nxx1;
	  tz[1] = nzz1;
	  tx[2] = nxx2;
	  tz[2] = nzz2;
	  tx[3] = nxx3;
	  tz[3] = nzz3;
 	
	  xt = px*(pi/180.0); 	   
      double cosxt = Math.cos(xt);	
      double sinxt = Math.sin(xt);
  
      float ny0 = (float)(ty[9]*cosxt-tz[0]*sinxt);
      float nz0 = (float)(ty[9]*sinxt+tz[0]*cosxt);	

      float ny1 = (float)(ty[10]*cosxt-tz[1]*sinxt);
      float nz1 = (float)(ty[10]*sinxt+tz[1]*cosxt);	

      float ny2 = (float)(ty[11]*cosxt-tz[2]*sinxt);
      float nz2 = (float)(ty[11]*sinxt+tz[2]*cosxt);	

      float ny3 = (float)(ty[12]*cosxt-tz[3]*sinxt);
      float nz3 = (float)(ty[12]*sinxt+tz[3]*cosxt);	

 	  ty[0] = ny0;
	  tz[0] = nz0;
 	  ty[1] = ny1;
	  tz[1] = nz1;
 	  ty[2] = ny2;
	  tz[2] = nz2;
  	  ty[3] = ny3;
	  tz[3] = nz3;

  	  // Edges 0→1 and 1→2 with corner 0 fixing the plane constant, matching plane's face 0.
  	  Pax[0] = tx[1] - tx[0];
	  Pbx[0] = tx[2] - tx[1];
	  Pay[0] = ty[1] - ty[0];
	  Pby[0] = ty[2] - ty[1];
	  Paz[0] = tz[1] - tz[0];
	  Pbz[0] = tz[2] - tz[1];

      vx[0] = tx[0];
	  vy[0] = ty[0];
	  vz[0] = tz[0];

      float nvx = -tx[8]; 
      float nvy = ty[8]; 
      float nvz = -tz[8]; 
	  
      if(rd < 31)redconst = rd;
	   else redconst = 90;

      if(gn < 31)greenconst = gn;
	   else greenconst = 90;

      if(bl < 31)blueconst = bl;
	   else blueconst = 90;
	 

      PVx[0] = (((double)(Pay[0]*Pbz[0]))-(Paz[0]*Pby[0]));
	  PVy[0] = (((double)(Paz[0]*Pbx[0]))-(Pax[0]*Pbz[0]));
	  PVz[0] = (((double)(Pax[0]*Pby[0]))-(Pay[0]*Pbx[0]));
	 		
	  PVM[0] = Math.sqrt(Math.pow(PVx[0],2)+Math.pow(PVy[0],2)+Math.pow(PVz[0],2)); 
 	
	  PVxNorm[0] = (float)(PVx[0]/PVM[0]);
 	  PVyNorm[0] = (float)(PVy[0]/PVM[0]);
  	  PVzNorm[0] = (float)(PVz[0]/PVM[0]);

      planeconst[0] =  -(PVxNorm[0]*vx[0] + PVyNorm[0]*vy[0] + PVzNorm[0]*vz[0]); 
 	 
      NV[0] = PVxNorm[0]*nvx + PVyNorm[0]*nvy + PVzNorm[0]*nvz; 
                
      BF[0] = planeconst[0] + NV[0] + Override[0];
 	 
      LV[0] = PVxNorm[0]*litex + PVyNorm[0]*litey + PVzNorm[0]*litez; 

	  LVM[0] = Math.sqrt(Math.pow(litex,2)+Math.pow(litey,2)+Math.pow(litez,2)); 
		    
      LF[0] = (0.5f*((planeconst[0]-LV[0])/(float)LVM[0]+1)); 

	  tricR = (int)(LF[0]*rd/2.0f)+redconst;
	  tricG = (int)(LF[0]*gn/2.0f)+greenconst;
	  tricB = (int)(LF[0]*bl/2.0f)+blueconst;

	  tric[0] = new Color(tricR,tricG,tricB);
 	
     xvxendL[0] = (int)(160+(340*(tx[0]+tx[8]))/(tz[0]+tz[8]));
     xvxendL[1] = (int)(160+(340*(tx[1]+tx[8]))/(tz[1]+tz[8]));	
     xvxendL[2] = (int)(160+(340*(tx[2]+tx[8]))/(tz[2]+tz[8]));
     xvxendL[3] = (int)(160+(340*(tx[3]+tx[8]))/(tz[3]+tz[8]));

     yvxendL[0] = (int)(160+(340*(ty[0]+ty[8]))/(tz[0]+tz[8]));
     yvxendL[1] = (int)(160+(340*(ty[1]+ty[8]))/(tz[1]+tz[8]));
     yvxendL[2] = (int)(160+(340*(ty[2]+ty[8]))/(tz[2]+tz[8]));
     yvxendL[3] = (int)(160+(340*(ty[3]+ty[8]))/(tz[3]+tz[8]));
 	
     brickside[0] = new Polygon(xvxendL,yvxendL,4);
}
/**
 * Full update for face 1 alone, using corners 4 to 7 and writing tric[1] and brickside[1]. The
 * turn is the same y-then-x rotation from the reference as in xrot.
 */
void rightpoly(double px,double py)
{
      yt = py*(pi/180.0); 	
      double cosyt = Math.cos(yt);	
      double sinyt = Math.sin(yt);

   	  float nxx4 = (float)(tx[13]*cosyt+tz[13]*sinyt);
	  float nzz4 = (float)((-tx[13]*sinyt)+tz[13]*cosyt);

	  float nxx5 = (float)(tx[14]*cosyt+tz[14]*sinyt);
	  float nzz5 = (float)((-tx[14]*sinyt)+tz[14]*cosyt);

	  float nxx6 = (float)(tx[15]*cosyt+tz[15]*sinyt);
	  float nzz6 = (float)((-tx[15]*sinyt)+tz[15]*cosyt);

	  float nxx7 = (float)(tx[16]*cosyt+tz[16]*sinyt);
	  float nzz7 = (float)((-tx[16]*sinyt)+tz[16]*cosyt);

 	  tx[4] = nxx4;
	  tz[4] = nzz4;
	  tx[5] = nxx5;
	  tz[5] = nzz5;
	  tx[6] = nxx6;
	  tz[6] = nzz6;
  	  tx[7] = nxx7;
  	  tz[7] = nzz7;

 	  xt = px*(pi/180.0); 	
	  
      double cosxt = Math.cos(xt);	
      double sinxt = Math.sin(xt);

      float ny4 = (float)(ty[13]*cosxt-tz[4]*sinxt);
      float nz4 = (float)(ty[13]*sinxt+tz[4]*cosxt);	

      float ny5 = (float)(ty[14]*cosxt-tz[5]*sinxt);
      float nz5 = (float)(ty[14]*sinxt+tz[5]*cosxt);	

      float ny6 = (float)(ty[15]*cosxt-tz[6]*sinxt);
      float nz6 = (float)(ty[15]*sinxt+tz[6]*cosxt);	

      float ny7 = (float)(ty[16]*cosxt-tz[7]*sinxt);
      float nz7 = (float)(ty[16]*sinxt+tz[7]*cosxt);	

  	  ty[4] = ny4;
	  tz[4] = nz4;
  	  ty[5] = ny5;
	  tz[5] = nz5;
  	  ty[6] = ny6;
  	  tz[6] = nz6;
 	  ty[7] = ny7;
 	  tz[7] = nz7;           

      // Face 1 uses edges 4→5 and 6→5, as in plane; the edge order sets the normal's direction.
      Pax[1] = tx[5] - tx[4];
	  Pbx[1] = tx[5] - tx[6];
	  Pay[1] = ty[5] - ty[4];
	  Pby[1] = ty[5] - ty[6];
	  Paz[1] = tz[5] - tz[4];
	  Pbz[1] = tz[5] - tz[6];

      vx[1] = tx[4];
	  vy[1] = ty[4];
	  vz[1] = tz[4];

      float nvx = -tx[8]; 
      float nvy = ty[8]; 
      float nvz = -tz[8]; 
	
      if(rd < 31)redconst = rd;
	   else redconst = 90;

      if(gn < 31)greenconst = gn;
	   else greenconst = 90;

      if(bl < 31)blueconst = bl;
	   else blueconst = 90;  

      PVx[1] = (((double)(Pay[1]*Pbz[1]))-(Paz[1]*Pby[1]));
	  PVy[1] = (((double)(Paz[1]*Pbx[1]))-(Pax[1]*Pbz[1]));
	  PVz[1] = (((double)(Pax[1]*Pby[1]))-(Pay[1]*Pbx[1]));
	 		
	  PVM[1] = Math.sqrt(Math.pow(PVx[1],2)+Math.pow(PVy[1],2)+Math.pow(PVz[1],2)); 
 	
	  PVxNorm[1] = (float)(PVx[1]/PVM[1]);
 	  PVyNorm[1] = (float)(PVy[1]/PVM[1]);
  	  PVzNorm[1] = (float)(PVz[1]/PVM[1]);

      planeconst[1] =  -(PVxNorm[1]*vx[1] + PVyNorm[1]*vy[1] + PVzNorm[1]*vz[1]); 
 	 
      NV[1] = PVxNorm[1]*nvx + PVyNorm[1]*nvy + PVzNorm[1]*nvz; 
                
      BF[1] = planeconst[1] + NV[1] + Override[1];
 	 
      LV[1] = PVxNorm[1]*litex + PVyNorm[1]*litey + PVzNorm[1]*litez; 

	  LVM[1] = Math.sqrt(Math.pow(litex,2)+Math.pow(litey,2)+Math.pow(litez,2)); 
		    
	  LF[1] = (0.5f*((planeconst[1]-LV[1])/(float)LVM[1]+1)); 

	  tricR = (int)(LF[1]*rd/2.0f)+redconst;
	  tricG = (int)(LF[1]*gn/2.0f)+greenconst;
	  tricB = (int)(LF[1]*bl/2.0f)+blueconst;
     
     tric[1] = new Color(tricR,tricG,tricB);
      
     xvxendR[0] = (int)(160+(340*(tx[4]+tx[8]))/(tz[4]+tz[8]));
     xvxendR[1] = (int)(160+(340*(tx[5]+tx[8]))/(tz[5]+tz[8]));	
     xvxendR[2] = (int)(160+(340*(tx[6]+tx[8]))/(tz[6]+tz[8]));
     xvxendR[3] = (int)(160+(340*(tx[7]+tx[8]))/(tz[7]+tz[8]));

     yvxendR[0] = (int)(160+(340*(ty[4]+ty[8]))/(tz[4]+tz[8]));
     yvxendR[1] = (int)(160+(340*(ty[5]+ty[8]))/(tz[5]+tz[8]));	
     yvxendR[2] = (int)(160+(340*(ty[6]+ty[8]))/(tz[6]+tz[8]));
     yvxendR[3] = (int)(160+(340*(ty[7]+ty[8]))/(tz[7]+tz[8]));
 	
     brickside[1] = new Polygon(xvxendR,yvxendR,4);
   
}    
/**
 * Full update for face 4 alone, using corners 1, 2, 5 and 6 and writing tric[4] and brickside[4].
 * The angles are absolute, as in xrot.
 */
void frontpoly(double px,double py)
{
      yt = py*(pi/180.0); 	
      double cosyt = Math.cos(yt);	
      double sinyt = Math.sin(yt);

      float nxx1 = (float)(tx[10]*cosyt+tz[10]*sinyt);
	  float nzz1 = (float)((-tx[10]*sinyt)+tz[10]*cosyt);

	  float nxx2 = (float)(tx[11]*cosyt+tz[11]*sinyt);
	  float nzz2 = (float)((-tx[11]*sinyt)+tz[11]*cosyt);

	  float nxx5 = (float)(tx[14]*cosyt+tz[14]*sinyt);
	  float nzz5 = (float)((-tx[14]*sinyt)+tz[14]*cosyt);

	  float nxx6 = (float)(tx[15]*cosyt+tz[15]*sinyt);
	  float nzz6 = (float)((-tx[15]*sinyt)+tz[15]*cosyt);

 	  tx[1] = nxx1;
	  tz[1] = nzz1;
	  tx[2] = nxx2;
	  tz[2] = nzz2;
  	  tx[5] = nxx5;
	  tz[5] = nzz5;
  	  tx[6] = nxx6;
  	  tz[6] = nzz6;

 	  xt = px*(pi/180.0); 	

      double cosxt = Math.cos(xt);	
      double sinxt = Math.sin(xt);

      float ny1 = (float)(ty[10]*cosxt-tz[1]*sinxt);
      float nz1 = (float)(ty[10]*sinxt+tz[1]*cosxt);	

      float ny2 = (float)(ty[11]*cosxt-tz[2]*sinxt);
      float nz2 = (float)(ty[11]*sinxt+tz[2]*cosxt);	

      float ny5 = (float)(ty[14]*cosxt-tz[5]*sinxt);
      float nz5 = (float)(ty[14]*sinxt+tz[5]*cosxt);	

      float ny6 = (float)(ty[15]*cosxt-tz[6]*sinxt);
      float nz6 = (float)(ty[15]*sinxt+tz[6]*cosxt);	

 	  ty[1] = ny1;
	  tz[1] = nz1;
 	  ty[2] = ny2;
	  tz[2] = nz2;
 	  ty[5] = ny5;
	  tz[5] = nz5;
  	  ty[6] = ny6;
	  tz[6] = nz6;         

      // Edges 1→2 and 5→1 with corner 1 fixing the plane constant, matching plane's face 4.
      Pax[4] = tx[2] - tx[1];
	  Pbx[4] = tx[1] - tx[5];
	  Pay[4] = ty[2] - ty[1];
	  Pby[4] = ty[1] - ty[5];
	  Paz[4] = tz[2] - tz[1];
	  Pbz[4] = tz[1] - tz[5];

      vx[4] = tx[1];
	  vy[4] = ty[1];
	  vz[4] = tz[1];

      float nvx = -tx[8]; 
      float nvy = ty[8]; 
      float nvz = -tz[8];

	  
      if(rd < 31)redconst = rd;
	   else redconst = 90;
	      
      if(gn < 31)greenconst = gn;
	   else greenconst = 90;

      if(bl < 31)blueconst = bl;
	   else blueconst = 90;

      PVx[4] = (((double)(Pay[4]*Pbz[4]))-(Paz[4]*Pby[4]));
	  PVy[4] = (((double)(Paz[4]*Pbx[4]))-(Pax[4]*Pbz[4]));
	  PVz[4] = (((double)(Pax[4]*Pby[4]))-(Pay[4]*Pbx[4]));
	 		
	  PVM[4] = Math.sqrt(Math.pow(PVx[4],2)+Math.pow(PVy[4],2)+Math.pow(PVz[4],2)); 
 	
	  PVxNorm[4] = (float)(PVx[4]/PVM[4]);
 	  PVyNorm[4] = (float)(PVy[4]/PVM[4]);
  	  PVzNorm[4] = (float)(PVz[4]/PVM[4]);

      planeconst[4] =  -(PVxNorm[4]*vx[4] + PVyNorm[4]*vy[4] + PVzNorm[4]*vz[4]); 
 	 
      NV[4] = PVxNorm[4]*nvx + PVyNorm[4]*nvy + PVzNorm[4]*nvz; 
                
      BF[4] = planeconst[4] + NV[4] + Override[4];
 	 
      LV[4] = PVxNorm[4]*litex + PVyNorm[4]*litey + PVzNorm[4]*litez; 

	  LVM[4] = Math.sqrt(Math.pow(litex,2)+Math.pow(litey,2)+Math.pow(litez,2)); 
		    
	  LF[4] = (0.5f*((planeconst[4]-LV[4])/(float)LVM[4]+1)); 

	  tricR = (int)(LF[4]*rd/2.0f)+redconst;
	  tricG = (int)(LF[4]*gn/2.0f)+greenconst;
	  tricB = (int)(LF[4]*bl/2.0f)+blueconst;
     
     tric[4] = new Color(tricR,tricG,tricB);

         // The front outline is traced 1, 5, 6, 2, the same order projection uses.
         xvxfront[0] = (int)(160+(340*(tx[1]+tx[8]))/(tz[1]+tz[8]));
         xvxfront[1] = (int)(160+(340*(tx[5]+tx[8]))/(tz[5]+tz[8]));	
         xvxfront[2] = (int)(160+(340*(tx[6]+tx[8]))/(tz[6]+tz[8]));
         xvxfront[3] = (int)(160+(340*(tx[2]+tx[8]))/(tz[2]+tz[8]));

         yvxfront[0] = (int)(160+(340*(ty[1]+ty[8]))/(tz[1]+tz[8]));
         yvxfront[1] = (int)(160+(340*(ty[5]+ty[8]))/(tz[5]+tz[8]));	
         yvxfront[2] = (int)(160+(340*(ty[6]+ty[8]))/(tz[6]+tz[8]));
         yvxfront[3] = (int)(160+(340*(ty[2]+ty[8]))/(tz[2]+tz[8]));
 	
         brickside[4] = new Polygon(xvxfront,yvxfront,4);
 	
}	 
/**
 * Full update for face 3 alone, using corners 0, 3, 4 and 7 and writing tric[3] and brickside[3].
 */
void backpoly(double px,double py)
{
      yt = py*(pi/180.0); 	
      double cosyt = Math.cos(yt);	
      double sinyt = Math.sin(yt);

      float nxx0 = (float)(tx[9]*cosyt+tz[9]*sinyt);
	  float nzz0 = (float)((-tx[9]*sinyt)+tz[9]*cosyt);

      float nxx3 = (float)(tx[12]*cosyt+tz[12]*sinyt);
	  float nzz3 = (float)((-tx[12]*sinyt)+tz[12]*cosyt);

      float nxx4 = (float)(tx[13]*cosyt+tz[13]*sinyt);
	  float nzz4 = (float)((-tx[13]*sinyt)+tz[13]*cosyt);

      float nxx7 = (float)(tx[16]*cosyt+tz[16]*sinyt);
	  float nzz7 = (float)((-tx[16]*sinyt)+tz[16]*cosyt);

 	  tx[0] = nxx0;
	  tz[0] = nzz0;
 	  tx[3] = nxx3;
	  tz[3] = nzz3;
 	  tx[4] = nxx4;
	  tz[4] = nzz4;
  	  tx[7] = nxx7;
	  tz[7] = nzz7;

 	  xt = px*(pi/180.0); 
	 
      double cosxt = Math.cos(xt);	
      double sinxt = Math.sin(xt);

      float ny0 = (float)(ty[9]*cosxt-tz[0]*sinxt);
      float nz0 = (float)(ty[9]*sinxt+tz[0]*cosxt);	

      float ny3 = (float)(ty[12]*cosxt-tz[3]*sinxt);
      float nz3 = (float)(ty[12]*sinxt+tz[3]*cosxt);	

      float ny4 = (float)(ty[13]*cosxt-tz[4]*sinxt);
      float nz4 = (float)(ty[13]*sinxt+tz[4]*cosxt);	

      float ny7 = (float)(ty[16]*cosxt-tz[7]*sinxt);
      float nz7 = (float)(ty[16]*sinxt+tz[7]*cosxt);	

 	  ty[0] = ny0;
	  tz[0] = nz0;
 	  ty[3] = ny3;
	  tz[3] = nz3;
 	  ty[4] = ny4;
	  tz[4] = nz4;
  	  ty[7] = ny7;
	  tz[7] = nz7;    

      // Edges 0→3 and 3→7 with corner 0 fixing the plane constant, matching plane's face 3.
      Pax[3] = tx[3] - tx[0];
	  Pbx[3] = tx[7] - tx[3];
	  Pay[3] = ty[3] - ty[0];
	  Pby[3] = ty[7] - ty[3];
	  Paz[3] = tz[3] - tz[0];
	  Pbz[3] = tz[7] - tz[3];

      vx[3] = tx[0];
	  vy[3] = ty[0];
	  vz[3] = tz[0];

      float nvx = -tx[8]; 
      float nvy = ty[8]; 
      float nvz = -tz[8];
	 
      if(rd < 31)redconst = rd;
	   else redconst = 90;
	      
      if(gn < 31)greenconst = gn;
	   else greenconst = 90;

      if(bl < 31)blueconst = bl;
	   else blueconst = 90;

      PVx[3] = (((double)(Pay[3]*Pbz[3]))-(Paz[3]*Pby[3]));
	  PVy[3] = (((double)(Paz[3]*Pbx[3]))-(Pax[3]*Pbz[3]));
	  PVz[3] = (((double)(Pax[3]*Pby[3]))-(Pay[3]*Pbx[3]));
	 		
	  PVM[3] = Math.sqrt(Math.pow(PVx[3],2)+Math.pow(PVy[3],2)+Math.pow(PVz[3],2)); 
 	
	  PVxNorm[3] = (float)(PVx[3]/PVM[3]);
 	  PVyNorm[3] = (float)(PVy[3]/PVM[3]);
  	  PVzNorm[3] = (float)(PVz[3]/PVM[3]);

      planeconst[3] =  -(PVxNorm[3]*vx[3] + PVyNorm[3]*vy[3] + PVzNorm[3]*vz[3]); 
 	 
      NV[3] = PVxNorm[3]*nvx + PVyNorm[3]*nvy + PVzNorm[3]*nvz; 
                
      BF[3] = planeconst[3] + NV[3] + Override[3];
 	 
      LV[3] = PVxNorm[3]*litex + PVyNorm[3]*litey + PVzNorm[3]*litez; 

	  LVM[3] = Math.sqrt(Math.pow(litex,2)+Math.pow(litey,2)+Math.pow(litez,2)); 
		    
	  LF[3] = (0.5f*((planeconst[3]-LV[3])/(float)LVM[3]+1)); 

	  tricR = (int)(LF[3]*rd/2.0f)+redconst;
	  tricG = (int)(LF[3]*gn/2.0f)+greenconst;
	  tricB = (int)(LF[3]*bl/2.0f)+blueconst;
     
     tric[3] = new Color(tricR,tricG,tricB);

       // The back outline is projected directly in order 0, 3, 7, 4, like toppoly, rather than
       // from the end arrays.
       xvxback[0] = (int)(160+(340*(tx[0]+tx[8]))/(tz[0]+tz[8]));
       xvxback[1] = (int)(160+(340*(tx[3]+tx[8]))/(tz[3]+tz[8]));	
       xvxback[2] = (int)(160+(340*(tx[7]+tx[8]))/(tz[7]+tz[8]));
       xvxback[3] = (int)(160+(340*(tx[4]+tx[8]))/(tz[4]+tz[8]));
       
       yvxback[0] = (int)(160+(340*(ty[0]+ty[8]))/(tz[0]+tz[8]));
       yvxback[1] = (int)(160+(340*(ty[3]+ty[8]))/(tz[3]+tz[8]));	
       yvxback[2] = (int)(160+(340*(ty[7]+ty[8]))/(tz[7]+tz[8]));
       yvxback[3] = (int)(160+(340*(ty[4]+ty[8]))/(tz[4]+tz[8]));

       brickside[3] = new Polygon(xvxback,yvxback,4);
	
}

}
