/**
 * Runs a Soyuz craft's automatic flights as tables of eight steps per class, played from step 7
 * down to 0: launch, orbit changes, rendezvous and docking with a station, or separation and
 * descent. triggerSoyuz advances a launch counter that picks the class and arms step 7.
 * nextManeuver loads the next step into OM when nothing is pending and applies its immediate
 * effects. navigate, called repeatedly, completes steps that wait for an angle, a phase timer or a
 * distance, and clears OMPending so the next step can load. Some steps write angles into later
 * rows of the table, and reset sets angles back to NIL.
 */
final class Autopilot
{
   static final float DEG2RAD = (float)Math.PI / 180.0f;
   static final float RAD2DEG = (float)180 / (float)Math.PI;
   
   /**
    * Classes index the first table dimension; triggerSoyuz picks one per launch from the launch
    * counter.
    */
   static final int OM_CLASSES      = 4;
   static final int OMC_LODOCK      = 0;
   static final int OMC_LOSEPR      = 1;
   static final int OMC_HIDOCK      = 2;
   static final int OMC_HISEPR      = 3;
   
   static final int OM_STEPS        = 8;
   
   /**
    * Step type codes stored in AutopilotTable.maneuverType; nextManeuver and navigate both switch
    * on them.
    */
   static final int OM_INITLAUNCH   = 0;
   static final int OM_MANEUVER     = 1;
   static final int OM_RENDEZVOUS   = 2;
   static final int OM_HIDESOYUZ    = 3;
   static final int OM_DOCKING      = 4;
   static final int OM_SEPARATION   = 5;
   static final int OM_SHOWSOYUZ    = 6;
   static final int OM_CLEANUPDESCENT = 7;
   static final int OM_NOP          = 8;
   
   /**
    * In OMIndex it marks an idle sequence; in the table it marks an unset angle or unused radius,
    * stored as -1.
    */
   static final int NIL             = -1;


   /**
    * Written into spacecraft.thrust at each burn, while sequence-ending steps write zero.
    */
   static final int SOYUZTHRUST_NUM_FRAMES = 10;

   //current maneuver and the maneuver steps of each class (run from index OM_STEPS - 1 down to 0)
   private AutopilotTable OM;
   private AutopilotTable[][] OMTable;

   /**
    * Next step to load, counting down from 7; NIL once step 0 has been loaded or before any
    * trigger.
    */
   private int OMIndex;
   /**
    * True while the loaded step waits for navigate to finish it; nextManeuver loads nothing new
    * until it is false.
    */
   private boolean OMPending;
   private int OMClass;

   /**
    * TD is the phase angle in degrees still to close before the rendezvous burn; deltaTD is the
    * amount navigate removes per call.
    */
   private float TD, deltaTD;

   /**
    * Set once the target angle lies ahead, so a burn fires only when the craft moves from before
    * the target angle to past it.
    */
   private boolean readyJets;
   private int soyuzLaunchCount;

   /**
    * Direction vector set at each burn; it is unit length only at launch, otherwise it has the
    * velocity's length.
    */
   public float soyuzVelocityDirX;
   public float soyuzVelocityDirY;

   
   
   public Autopilot()
   {
       OM = new AutopilotTable();
      
       OMTable = new AutopilotTable[OM_CLASSES][OM_STEPS];         
       
       //orbit radii as fractions of the geostationary radius
       float geo = Spacecraft.GEOSTATIONARY_RADIUS;
       float orbit014 = (float)(0.14285714285714285 * geo);
       float orbit032 = (float)(0.3214285714285714 * geo);
       float orbit050 = (float)(0.5 * geo);
       float orbit065 = (float)(0.65 * geo);
       float orbit080 = (float)(0.8 * geo);
       float orbit085 = (float)(0.85 * geo);
       float orbit090 = (float)(0.9 * geo);
       float orbit110 = (float)(1.1 * geo);
       float orbit120 = (float)(1.2 * geo);
       
       //LOW ORBIT
       OMTable[OMC_LOSEPR][7] = new AutopilotTable(NIL, orbit090, OM_SEPARATION);   
       // Separation rows hold NIL angles here; OM_SEPARATION fills rows 1 to 5 from the station's
       // angle at undocking.
       OMTable[OMC_LOSEPR][6] = new AutopilotTable(NIL, NIL, OM_SHOWSOYUZ);         
       OMTable[OMC_LOSEPR][5] = new AutopilotTable(NIL, orbit080, OM_MANEUVER);         
       OMTable[OMC_LOSEPR][4] = new AutopilotTable(NIL, orbit065, OM_MANEUVER);                 
       OMTable[OMC_LOSEPR][3] = new AutopilotTable(NIL, orbit050, OM_MANEUVER);        
       OMTable[OMC_LOSEPR][2] = new AutopilotTable(NIL, orbit032, OM_MANEUVER);               
       OMTable[OMC_LOSEPR][1] = new AutopilotTable(NIL, orbit014, OM_MANEUVER);
       OMTable[OMC_LOSEPR][0] = new AutopilotTable(NIL, NIL, OM_CLEANUPDESCENT);
           
       // In docking classes the step 7 angle field holds the launch radius, not an angle, and step
       // 1's angle is filled in at rendezvous.
       OMTable[OMC_LODOCK][7] = new AutopilotTable(orbit014, orbit032, OM_INITLAUNCH);         
       OMTable[OMC_LODOCK][6] = new AutopilotTable(NIL, orbit050, OM_MANEUVER);
       OMTable[OMC_LODOCK][5] = new AutopilotTable(NIL, orbit065, OM_MANEUVER);
       OMTable[OMC_LODOCK][4] = new AutopilotTable(NIL, orbit080, OM_MANEUVER);
       OMTable[OMC_LODOCK][3] = new AutopilotTable(NIL, orbit090, OM_RENDEZVOUS);         
       OMTable[OMC_LODOCK][2] = new AutopilotTable(NIL, NIL, OM_HIDESOYUZ);               
       OMTable[OMC_LODOCK][1] = new AutopilotTable(NIL, Spacecraft.GEOSTATIONARY_RADIUS, OM_MANEUVER);
       OMTable[OMC_LODOCK][0] = new AutopilotTable(NIL, NIL, OM_DOCKING);
         
       
       
       
       //HIGH ORBIT
       OMTable[OMC_HISEPR][7] = new AutopilotTable(NIL, orbit110, OM_SEPARATION);         
       OMTable[OMC_HISEPR][6] = new AutopilotTable(NIL, NIL, OM_SHOWSOYUZ);
       OMTable[OMC_HISEPR][5] = new AutopilotTable(NIL, orbit120, OM_MANEUVER);               
       OMTable[OMC_HISEPR][4] = new AutopilotTable(NIL, orbit085, OM_MANEUVER);
       OMTable[OMC_HISEPR][3] = new AutopilotTable(NIL, orbit050, OM_MANEUVER);         
       OMTable[OMC_HISEPR][2] = new AutopilotTable(NIL, orbit032, OM_MANEUVER);
       OMTable[OMC_HISEPR][1] = new AutopilotTable(NIL, orbit014, OM_MANEUVER);         
       OMTable[OMC_HISEPR][0] = new AutopilotTable(NIL, NIL, OM_CLEANUPDESCENT);                 
                  
       // The semi-axis rises through 0.5, 0.85 and 1.2 of the geostationary radius before a
       // rendezvous burn to 1.1, and OM_RENDEZVOUS reverses its phase signs for this class.
       OMTable[OMC_HIDOCK][7] = new AutopilotTable(orbit014, orbit032, OM_INITLAUNCH);         
       OMTable[OMC_HIDOCK][6] = new AutopilotTable(NIL, orbit050, OM_MANEUVER);
       OMTable[OMC_HIDOCK][5] = new AutopilotTable(NIL, orbit085, OM_MANEUVER);               
       OMTable[OMC_HIDOCK][4] = new AutopilotTable(NIL, orbit120, OM_MANEUVER);
       OMTable[OMC_HIDOCK][3] = new AutopilotTable(NIL, orbit110, OM_RENDEZVOUS);
       OMTable[OMC_HIDOCK][2] = new AutopilotTable(NIL, NIL, OM_HIDESOYUZ);
       OMTable[OMC_HIDOCK][1] = new AutopilotTable(NIL, Spacecraft.GEOSTATIONARY_RADIUS, OM_MANEUVER);         
       OMTable[OMC_HIDOCK][0] = new AutopilotTable(NIL, NIL, OM_DOCKING);    
   }
   
   
   
   
   //speed at the current radius on an orbit with semi major axis r (vis-viva)
   private float DeltaVHohmann(Spacecraft spacecraft_, float r)
   {
       // The square root below is only real when r is at least half of r1.
       float r1 = (float)Math.sqrt(spacecraft_.x * spacecraft_.x + spacecraft_.y * spacecraft_.y);
       
       // With r equal to the current radius this is the circular speed sqrt(GM / r1). A larger r
       // gives more speed and raises the far side of the orbit.
       return (float)Math.sqrt(2 * Spacecraft.GM / r1 - Spacecraft.GM / r);
   } 
   
   
   
   
   /**
    * Polar angle of (x_, y_) in degrees within [0, 360); for example (0, -1) gives atan2 -90,
    * which becomes 270.
    */
   private float atan360(float x_, float y_)
   {
      double arc = Math.atan2(y_, x_) * RAD2DEG;
      if(arc < 0.0)
         arc = 360 + arc;      
      
      return (float)arc;
   }   
   
   
   
   
   public int getManeuverClass()
   {
      return OMClass;
   }
   
   
   
   
   public int getManeuverType()
   {
      // Keeps returning the last loaded type after that step completes and after the sequence
      // ends.
      return OM.maneuverType;
   }
   
   
   
   
   /**
    * Completes the pending step once its condition holds; steps that finish inside nextManeuver
    * never reach it pending.
    */
   public void navigate(MirBob mirBob_, Bob SoyuzBob_, MirSpacecraft mirSpacecraft_, Spacecraft spacecraft_)
   { 
      // Compared against squared distances, so the zone radius is 8 / ZOOM; with a ZOOM of 2 that
      // is 4 units.
      float OM_SAFE_ZONE = (64.0f / (RocketScience.ZOOM * RocketScience.ZOOM));

      if(OMPending)
      {
         switch(OM.maneuverType)
         { 
            case OM_MANEUVER:
               float alfa = OM.alfa - atan360(spacecraft_.x, spacecraft_.y);
               
               // Wraps only large negative gaps: target 10 and current 350 give -340, which
               // becomes 20, so the target is still ahead.
               if(alfa < -180.0f)
                  alfa += 360.0f;
              
               if(alfa > 0.0f && readyJets == false)
                  readyJets = true;
               
               // Fires on the first frame the gap turns negative after being positive, i.e. just
               // after crossing the target angle.
               if(alfa < 0.0f && readyJets)
               {
                  float vt = DeltaVHohmann(spacecraft_, OM.semiAxis);
                     
                  spacecraft_.v = (float)Math.sqrt(spacecraft_.vx * spacecraft_.vx + spacecraft_.vy * spacecraft_.vy);
    
                  // Ratio minus one: vt 1.1 against speed 1.0 gives 0.1, so the velocity is scaled
                  // by 1.1 and keeps its direction.
                  float deltaV = vt / spacecraft_.v - 1.0f;
                     
                  spacecraft_.thrust = SOYUZTHRUST_NUM_FRAMES;
                  // Points against the velocity when speeding up and along it when slowing down.
                  soyuzVelocityDirX = (deltaV < 0f) ? spacecraft_.vx : -spacecraft_.vx;
                  soyuzVelocityDirY = (deltaV < 0f) ? spacecraft_.vy : -spacecraft_.vy;
                  spacecraft_.vx = spacecraft_.vx + spacecraft_.vx * deltaV;
                  spacecraft_.vy = spacecraft_.vy + spacecraft_.vy * deltaV;

                  OMPending = false;
                  readyJets = false;   
               }
            break;
            
            case OM_RENDEZVOUS:
               // deltaTD was fixed when the step loaded, so TD tracks the real phase only if
               // navigate runs once per that deltaTime_.
               TD -= deltaTD;            

               if(TD <= 0.0f)
               {
                  // Raised here while the Soyuz heads in; OM_DOCKING lowers it again.
                  mirSpacecraft_.setBlockAtlantisDocking(true);

                  if(OMClass == OMC_LODOCK)
                  {
                     // Step 1 burns half an orbit after this one, at the far end of the transfer;
                     // trim360 keeps the sum below 360 since atan360 stays under 360.
                     OMTable[OMC_LODOCK][1].alfa = trim360(atan360(spacecraft_.x, spacecraft_.y) + 180);
                  }
                  if(OMClass == OMC_HIDOCK)
                  {
                     OMTable[OMC_HIDOCK][1].alfa = trim360(atan360(spacecraft_.x, spacecraft_.y) + 180);
                  }      
                  float vt = DeltaVHohmann(spacecraft_, OM.semiAxis);
                     
                  spacecraft_.v = (float)Math.sqrt(spacecraft_.vx * spacecraft_.vx + spacecraft_.vy * spacecraft_.vy);
    
                  float deltaV = vt / spacecraft_.v - 1.0f;
                     
                  spacecraft_.thrust = SOYUZTHRUST_NUM_FRAMES;       
                  soyuzVelocityDirX = (deltaV < 0f) ? spacecraft_.vx : -spacecraft_.vx;
                  soyuzVelocityDirY = (deltaV < 0f) ? spacecraft_.vy : -spacecraft_.vy;
                  spacecraft_.vx = spacecraft_.vx + spacecraft_.vx * deltaV;
                  spacecraft_.vy = spacecraft_.vy + spacecraft_.vy * deltaV;
                     

                  OMPending = false;   
               }
            break;
            
            case OM_HIDESOYUZ:
               float dx = mirSpacecraft_.x - spacecraft_.x;
               float dy = mirSpacecraft_.y - spacecraft_.y;

               // Inside the zone the Soyuz sprite is hidden and the station's frame row changes
               // for the first two launch counts.
               if((dx * dx + dy * dy) < OM_SAFE_ZONE)
               {
                  SoyuzBob_.setVisible(false);
                  
                  if(soyuzLaunchCount == 0)
                     mirBob_.setFrameRow(1);    
                  if(soyuzLaunchCount == 1)
                     mirBob_.setFrameRow(2);                       
                  
                  OMPending = false;
               }
            break;
            
            case OM_SHOWSOYUZ:
               dx = mirSpacecraft_.x - spacecraft_.x;
               dy = mirSpacecraft_.y - spacecraft_.y;

               // Same zone test reversed: the sprite reappears only after the craft leaves the
               // zone.
               if((dx * dx + dy * dy) > OM_SAFE_ZONE)
               {
                  SoyuzBob_.setVisible(true);
                  
                  if(soyuzLaunchCount == 2)
                     mirBob_.setFrameRow(1);    
                  if(soyuzLaunchCount == 3)
                     mirBob_.setFrameRow(0);                       
                  
                  OMPending = false;
               }
            break;              
         }
      }
   }  
   
   
   
   
   /**
    * Loads one step per call and decrements OMIndex even if the step stays pending, so step order
    * is fixed by the table.
    */
   public void nextManeuver(MirBob mirBob_, Bob SoyuzBob_, MirSpacecraft mirSpacecraft_, Spacecraft spacecraft_, int deltaTime_)
   {
      if(OMIndex != NIL && OMPending == false)
      {
         OMPending = true;
         
         // Fields are copied, so later writes into the table row do not change the loaded step.
         OM.alfa = OMTable[OMClass][OMIndex].alfa;
         OM.semiAxis = OMTable[OMClass][OMIndex].semiAxis;
         OM.maneuverType = OMTable[OMClass][OMIndex].maneuverType;
                  
         OMIndex--;
         if(OMIndex < 0)
            OMIndex = NIL;
         
         switch(OM.maneuverType)
         { 
            case OM_INITLAUNCH:
               if(soyuzLaunchCount == 0)
                  mirBob_.setFrameRow(0);
               if(soyuzLaunchCount == 1)
                  mirBob_.setFrameRow(1);                       
               // Random launch direction; later step angles are derived from it below.
               float rand = (float)(360 * Math.random());
               float cosRand = (float)Math.cos(DEG2RAD * rand);
               float sinRand = (float)Math.sin(DEG2RAD * rand);

               // For this step alfa holds the launch radius, orbit014 in both docking classes.
               spacecraft_.x = OM.alfa * cosRand;
               spacecraft_.y = OM.alfa * sinRand;

               float vt = DeltaVHohmann(spacecraft_, OM.semiAxis);
               
               // Velocity is perpendicular to the radius and counterclockwise, so atan360 of the
               // position grows, as navigate's crossing test expects.
               spacecraft_.vx = vt * -sinRand;
               spacecraft_.vy = vt * cosRand;
               spacecraft_.thrust = SOYUZTHRUST_NUM_FRAMES;
               soyuzVelocityDirX = sinRand;
               soyuzVelocityDirY = -cosRand;
               
               // Steps 6 and 5 burn on the far side of the launch point, step 4 back at the launch
               // angle.
               OMTable[OMClass][6].alfa = trim360(rand + 180);
               OMTable[OMClass][5].alfa = trim360(rand + 180);
               OMTable[OMClass][4].alfa = rand;

               spacecraft_.onScreen = true;
               SoyuzBob_.setVisible(true);
               
               // Launch completes at once, so the next call can load step 6.
               OMPending = false;               
            break;
            
            case OM_MANEUVER:
               float alfa = OM.alfa - atan360(spacecraft_.x, spacecraft_.y);
               if(alfa < -180.0f)
                  alfa += 360.0f;

               // If the target is already behind, for example a gap of -100, it must grow past
               // -180 and wrap positive before arming, almost one orbit later.
               readyJets = (alfa > 0.0f);
            break;
            
            case OM_RENDEZVOUS:
               spacecraft_.r = (float)Math.sqrt(spacecraft_.x * spacecraft_.x + spacecraft_.y * spacecraft_.y);
               spacecraft_.v = (float)Math.sqrt(spacecraft_.vx * spacecraft_.vx + spacecraft_.vy * spacecraft_.vy);
               
               mirSpacecraft_.r = (float)Math.sqrt(mirSpacecraft_.x * mirSpacecraft_.x + mirSpacecraft_.y * mirSpacecraft_.y);
               mirSpacecraft_.v = (float)Math.sqrt(mirSpacecraft_.vx * mirSpacecraft_.vx + mirSpacecraft_.vy * mirSpacecraft_.vy);
               
               //phase angle to the station and the angle needed for the transfer
               alfa = atan360(mirSpacecraft_.x, mirSpacecraft_.y) - atan360(spacecraft_.x, spacecraft_.y);
               // Lead angle for a transfer: radii 0.8 and 0.9 give ratio 0.944, power 0.918, and
               // 180 times 0.082 is about 14.8 degrees.
               float alfaH = (float)(180 * (1.0 - Math.pow(0.5 * (spacecraft_.r + mirSpacecraft_.r) / mirSpacecraft_.r, 1.5)));

               if(OMClass == OMC_LODOCK)
               {
                  // Brings the phase into [alfaH, alfaH + 360) so the countdown is never negative
                  // at the start.
                  if(alfa < 0.0f)
                     alfa += 360.0f;
                  if(alfa < alfaH)
                     alfa += 360.0f;
                  // Difference of angular speeds in radians per time unit, times deltaTime_,
                  // converted to degrees; positive when the lower craft is faster.
                  deltaTD = (spacecraft_.v / spacecraft_.r - mirSpacecraft_.v / mirSpacecraft_.r) * deltaTime_ * RAD2DEG;
               }
               if(OMClass == OMC_HIDOCK)
               {
                  // With the craft above the station alfaH comes out negative (radii 1.2 and 1.1
                  // give about -12.4), so it and the phase are negated.
                  alfaH = -alfaH;
                  deltaTD = -(spacecraft_.v / spacecraft_.r - mirSpacecraft_.v / mirSpacecraft_.r) * deltaTime_ * RAD2DEG;
                  alfa = -alfa;
               
                  if(alfa < 0.0f)
                     alfa += 360.0f;
                  if(alfa < alfaH)
                     alfa += 360.0f;
               }

               // Remaining phase to close; navigate burns when it reaches zero.
               TD = alfa - alfaH;
            break;  
 
            // Final step of a docking class: thrust off, craft off screen, docking block lowered.
            case OM_DOCKING:               
               spacecraft_.thrust = 0.0f;   
               spacecraft_.onScreen = false;
               mirSpacecraft_.setBlockAtlantisDocking(false);
               OMPending = false;                  
            break;               
            
            case OM_SEPARATION:
               if(soyuzLaunchCount == 2)
                  mirBob_.setFrameRow(2);    
               if(soyuzLaunchCount == 3)
                  mirBob_.setFrameRow(1);                       

               // The craft starts exactly at the station's position and velocity.
               spacecraft_.x = mirSpacecraft_.x;
               spacecraft_.y = mirSpacecraft_.y;
               spacecraft_.vx = mirSpacecraft_.vx;
               spacecraft_.vy = mirSpacecraft_.vy;
               float arc = atan360(spacecraft_.x, spacecraft_.y);

               // Steps 5 and 4 burn opposite the undocking point, steps 3 and 2 at it, step 1 a
               // quarter turn ahead.
               OMTable[OMClass][5].alfa = trim360(arc + 180);
               OMTable[OMClass][4].alfa = trim360(arc + 180);
               OMTable[OMClass][3].alfa = arc;
               OMTable[OMClass][2].alfa = arc;
               OMTable[OMClass][1].alfa = trim360(arc + 90);
               
               // Burn to row 7's semi-axis, 0.9 for the low class and 1.1 for the high class.
               vt = DeltaVHohmann(spacecraft_, OM.semiAxis);

               spacecraft_.v = (float)Math.sqrt(spacecraft_.vx * spacecraft_.vx + spacecraft_.vy * spacecraft_.vy);

               float deltaV = vt / spacecraft_.v - 1.0f;
 
               spacecraft_.thrust = SOYUZTHRUST_NUM_FRAMES;   
               soyuzVelocityDirX = (deltaV < 0f) ? spacecraft_.vx : -spacecraft_.vx;
               soyuzVelocityDirY = (deltaV < 0f) ? spacecraft_.vy : -spacecraft_.vy;
               spacecraft_.vx = spacecraft_.vx + spacecraft_.vx * deltaV;
               spacecraft_.vy = spacecraft_.vy + spacecraft_.vy * deltaV;
               
               spacecraft_.onScreen = true;
               // Stays hidden until OM_SHOWSOYUZ finds the craft outside the safe zone.
               SoyuzBob_.setVisible(false);
               OMPending = false;  
              
            break;  
            
            case OM_CLEANUPDESCENT:
               spacecraft_.thrust = 0.0f;   
               spacecraft_.onScreen = false;
               SoyuzBob_.setVisible(false);

               OMPending = false;
            break;               
         }
      }
   }

   
   
   
   /**
    * Subtracts 360 once and only above 360; inputs here are under 540, so one pass is enough, and
    * exactly 360 passes unchanged.
    */
   private float trim360(float alfa)
   {
      if(alfa > 360.0f)
         alfa -= 360.0f;
      
      return alfa;
   }
  
   
   
   
   public void reset(MirSpacecraft mirSpacecraft_, Spacecraft spacecraft_)
   {
      spacecraft_.thrust = 0.0f;
      mirSpacecraft_.setBlockAtlantisDocking(false);
     
      OMIndex = NIL;
      OMPending = false;
      // Only steps 0 to 6 are cleared: step 7 holds the launch radius in docking classes and must
      // survive a reset.
      for(int x = 0; x < OM_STEPS - 1; x++)
      {
         for(int y = 0; y < OM_CLASSES; y++)
         {
            OMTable[y][x].alfa = NIL;
         }
      }         
   }
   
   
   
   
   public void setSoyuzLaunchCount(int count_)
   {
      // triggerSoyuz increments before choosing, so setting n makes the next launch use count n +
      // 1 modulo 4.
      soyuzLaunchCount = count_;
   }

   
   
   
   public void triggerSoyuz()
   {
      // Ignored while a sequence is still loading steps.
      if(OMIndex == NIL)
      {
         soyuzLaunchCount++;
         if(soyuzLaunchCount == 4)
            soyuzLaunchCount = 0;
            
         // Counts run 1, 2, 3, 0: high dock, high separation, low separation, low dock.
         switch(soyuzLaunchCount)
         {
            case 0:
               OMClass = OMC_LODOCK;
            break;
            case 1:
               OMClass = OMC_HIDOCK;
            break;
            case 2:
               OMClass = OMC_HISEPR;
            break;
            case 3:
               OMClass = OMC_LOSEPR;
            break;                                
         }   
            
         // Arms step 7; the next nextManeuver call loads it.
         OMIndex = OM_STEPS - 1;                 
      }      
   }
   

}
