package potential;

import java.awt.Color;
import java.awt.Graphics2D;

/**
    Represents a vehicle in the controller
    
 */
public class Vehicle extends TerrainObject implements Constants {

    // Automatically-assigned incrementing vehicle id.
    public static int COUNTER = 1;
    public int id;

    // Static display styles
    public static final Color VEHICLE_LINE_COLOR = new Color(0, 0.3f, 0);
    public static final Color VEHICLE_FILL_COLOR = new Color(0.5f, 1, 0.5f);
    public static final Color COLLIDE_LINE_COLOR = new Color(0, 0.4f, 0.4f);
    public static final Color COLLIDE_FILL_COLOR = new Color(0.5f, 0.9f, 0.9f);
    public static final Color VELOCITY_LINE_COLOR = Color.magenta;
    public static final float VELOCITY_LINE_SCALE = 20;

    // General properties
    protected float mass = VEHICLE_MASS_DEFAULT;
    protected float maxSpeed = VEHICLE_MAXIMUM_DEFAULT;
    protected float damping = VEHICLE_DAMPING_DEFAULT;

    // State
    protected Vector3d velocity = new Vector3d();
    protected Vector3d acceleration = new Vector3d();
    
    // Cache
    protected Vector3d forceCache = new Vector3d();
        
    /** 
        Constructs a vehicle at position 0,0 with radius 0.5.
     */
    public Vehicle() {
        this(new Vector3d(0, 0, 0), DEFAULT_RADIUS);
    }
    
    /**
        Creates a vehicle with the given initial position and radius 0.5.
     */
    public Vehicle(Vector3d position) {
        this(position, DEFAULT_RADIUS);
    }
    
    /**
        Creates a vehicle with the given initial position and radius.
     */    
    public Vehicle(Vector3d position, float radius) {
        super(position, radius);
        // Every constructor ends here, so ids follow creation order across all vehicles, starting
        // at 1. The counter is never reset.
        id = COUNTER++;        
    }        
    
    /* Reference getters */
    public Vector3d getVelocity() { return velocity; }
    public Vector3d getAcceleration() { return acceleration; }
    
    /** 
        Sets the mass of the vehicle. It is assumed that the mass is
        greater than zero.
     */
    public void setMass(float newMass) {
        mass = newMass;
    }

    /** 
        Retrieves the mass of the vehicle.
     */
    public float getMass() {
        return mass;
    }

    /** 
        Sets the maximum speed of the vehicle.
     */
    public void setMaximumSpeed(float newMaxSpeed) {
        maxSpeed = newMaxSpeed;
    }

    /** 
        Retrieves the maximum speed of the vehicle.
     */
    public float getMaximumSpeed() {
        return maxSpeed;
    }
    
    public void setDamping(float newDamp) {
        damping = newDamp;
    }
    
    public float getDamping() {
        return damping;
    }

    /**
        Applies the given vector force to the vehicle.
     */
    public void applyForce(Vector3d newForce) {
        // Newton's Law says:  a = F/m
        forceCache.setScale(1.0f / mass, newForce);
        // Acceleration is replaced, not summed, so each call integrates one step from this force
        // alone. The 1/mass factor is why mass must stay above zero.
        acceleration.set(forceCache);
        
        // Friction = c * v  (c == coefficient, v == velocity)
        velocity.setScale(damping, velocity);
        // Damping scales the old velocity before the new acceleration is added. With no force and
        // damping 0.75, speed 0.4 becomes 0.3, then 0.225.
        velocity.setSum(velocity, acceleration);
        // The cap comes after the sum, so the acceleration cannot push the step past about
        // maxSpeed. Position then moves by one velocity per call.
        velocity.setApproximateTruncate(maxSpeed);
        
        // Update vector positions based on velocity.
        position.setSum(position, velocity);
    }

    /**
        Draws this vehicle, as a circle, with a single vector
        indicating velocity.
     */
    @Override
    public void draw(Graphics2D g, DrawingContext context) {
        Color fillColor = touched ? COLLIDE_FILL_COLOR : VEHICLE_FILL_COLOR;
        Color lineColor = touched ? COLLIDE_LINE_COLOR : VEHICLE_LINE_COLOR;
        
        context.setWeight( selected ? WEIGHT_HEAVY : WEIGHT_NORMAL );
        context.outlineCircle( g, position, radius, fillColor, lineColor );
        // Arrow length is speed times 20, so a vehicle at the default 0.6 cap draws a 12-unit
        // arrow.
        context.drawVector(
                g, velocity, position, 
                velocity.approximateLength() * VELOCITY_LINE_SCALE,
                VELOCITY_LINE_COLOR );        
    }
}
