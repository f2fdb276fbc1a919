/*
 * Holds the starting value and the allowed maximum and minimum for each adjustable setting: frame
 * rate, drawing scale, attraction, avoidance, obstacles and vehicles. Interface fields are
 * implicitly public, static and final, so classes implementing this interface, such as the
 * application controller, use them unqualified. The controller's constructor sets the frame rate
 * from FRAMES_DEFAULT, and the vehicle and obstacle defaults seed its caches for objects added
 * with a control-click.
 */
package potential;

public interface Constants
{
  /**
   * Gives a 40 ms frame slice in the controller.
   */
  public final static double FRAMES_DEFAULT = 25d;
  public final static double FRAMES_MAXIMUM = 100d;
  /**
   * A frame rate of 0 makes the controller's slice Long.MAX_VALUE.
   */
  public final static double FRAMES_MINIMUM = 0d;
  public final static float SCALE_DEFAULT = 20f;
  public final static float SCALE_MAXIMUM = 50f;
  public final static float SCALE_MINIMUM = 0f;
  
  /**
   * 1/e, about 0.368.
   */
  public final static double ATTRACTION_MAXIMUM_DEFAULT = (1d / Math.E);
  public final static double ATTRACTION_MAXIMUM_MAXIMUM = 1d;
  public final static double ATTRACTION_MAXIMUM_MINIMUM = 0d;
  public final static double ATTRACTION_CHARGE_DEFAULT = 0.25d;
  public final static double ATTRACTION_CHARGE_MAXIMUM = 1d;
  public final static double ATTRACTION_CHARGE_MINIMUM = 0d;
  public final static double ATTRACTION_BREAKING_DEFAULT = 2d;
  public final static double ATTRACTION_BREAKING_MAXIMUM = 5d;
  public final static double ATTRACTION_BREAKING_MINIMUM = 0d;
  
  public final static double AVOIDANCE_COEFFICIENT_DEFAULT = 0.1d;
  public final static double AVOIDANCE_COEFFICIENT_MAXIMUM = 1d;
  public final static double AVOIDANCE_COEFFICIENT_MINIMUM = 0d;
  public final static double AVOIDANCE_SEPARATION_DEFAULT = 0.95d;
  public final static double AVOIDANCE_SEPARATION_MAXIMUM = 1d;
  public final static double AVOIDANCE_SEPARATION_MINIMUM = 0d;
  /**
   * All three epsilon values are negative bytes.
   */
  public final static byte AVOIDANCE_EPSILON_DEFAULT = -64;
  public final static byte AVOIDANCE_EPSILON_MAXIMUM = -1;
  public final static byte AVOIDANCE_EPSILON_MINIMUM = -127;
  
  public final static float OBSTACLE_RADIUS_DEFAULT = 0.5f;
  public final static float OBSTACLE_RADIUS_MAXIMUM = 10f;
  public final static float OBSTACLE_RADIUS_MINIMUM = 0f;
  public final static double OBSTACLE_CHARGE_DEFAULT = 0.25d;
  public final static double OBSTACLE_CHARGE_MAXIMUM = 1d;
  public final static double OBSTACLE_CHARGE_MINIMUM = 0d;
  
  /**
   * These vehicle defaults apply to added vehicles until a vehicle's settings are set or read
   * through the controller.
   */
  public final static float VEHICLE_RADIUS_DEFAULT = 0.5f;
  public final static float VEHICLE_RADIUS_MAXIMUM = 10f;
  public final static float VEHICLE_RADIUS_MINIMUM = 0f;
  public final static float VEHICLE_MASS_DEFAULT = 1f;
  public final static float VEHICLE_MASS_MAXIMUM = 20f;
  public final static float VEHICLE_MASS_MINIMUM = 0f;
  public final static double VEHICLE_CHARGE_DEFAULT = 0.25d;
  public final static double VEHICLE_CHARGE_MAXIMUM = 1d;
  public final static double VEHICLE_CHARGE_MINIMUM = 0d;
  public final static float VEHICLE_DAMPING_DEFAULT = 0.75f;
  public final static float VEHICLE_DAMPING_MAXIMUM = 1f;
  public final static float VEHICLE_DAMPING_MINIMUM = 0f;
  public final static float VEHICLE_MAXIMUM_DEFAULT = 0.6f;
  public final static float VEHICLE_MAXIMUM_MAXIMUM = 2f;
  public final static float VEHICLE_MAXIMUM_MINIMUM = 0f;
}
