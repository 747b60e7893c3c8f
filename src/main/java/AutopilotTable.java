/**
 * Holds one autopilot step: an angle or launch radius, a target semi-axis, and a type code.
 */
final class AutopilotTable
{
   float alfa, semiAxis; 
   int maneuverType;

   public AutopilotTable()
   {
      
   }
   
   public AutopilotTable(float alfa, float semiAxis, int maneuverType)
   {
      this.alfa = alfa;
      this.semiAxis = semiAxis;
      this.maneuverType = maneuverType;
   }
}
