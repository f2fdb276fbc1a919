package potential;

/**
    Controller interactions the VehiclePanel can have with the
    selected vehicle.
 */
public interface VehiclePanelController extends Constants {
    /** Deletes the currently-selected vehicle. */
    public void deleteSelectedVehicle();
    
    /** Sets the selected vehicle's position. */
    public void setSelectedVehiclePosition( Vector3d newPosition );
    
    /** Retrieves the selected vehicle's position. */
    public Vector3d getSelectedVehiclePosition();
    
    /** Sets the selected vehicle's radius. */
    public void setSelectedVehicleRadius( float newRadius );
    
    /** Retrieves the selected vehicle's radius. */
    public float getSelectedVehicleRadius();    
    
    /** Sets the selected vehicle's mass. */
    public void setSelectedVehicleMass( float newMass );
    
    /** Retrieves the selected vehicle's mass. */    
    public float getSelectedVehicleMass();
    
    /** Sets the selected vehicle's charge. */    
    public void setSelectedVehicleCharge( double newCharge );
    
    /** Retrieves the selected vehicle's charge. */    
    public double getSelectedVehicleCharge();
    
    /** Sets the selected vehicle's damping. */    
    public void setSelectedVehicleDamping( float newDamping );
    
    /** Retrieves the selected vehicle's damping. */    
    public float getSelectedVehicleDamping();
    
    /** Sets the selected vehicle's maximum velocity. */    
    public void setSelectedVehicleMaximumSpeed( float newSpeed );
    
    /** Retrieves the selected vehicle's maximum velocity. */    
    public float getSelectedVehicleMaximumSpeed();    
}
