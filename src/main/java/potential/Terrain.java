/*
 * Holds the vehicles, obstacles and single target of a simulation and moves the vehicles through a
 * potential field. On each update, every unselected vehicle gets a potential made of an attraction
 * term toward the target, used only while the target is active, plus a repulsion term from every
 * other vehicle and every obstacle. The negative gradient of that potential is estimated by finite
 * differences and passed to the vehicle as a force. One selection field is shared by the hit-test,
 * add and delete methods and by the property setters and getters, which act only when the
 * selection is of the matching kind.
 */
package potential;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

/* -----------------------------------------------------------------------
   Terrain
   -----------------------------------------------------------------------
   The Terrain defines the movement area.
*/
public class Terrain implements Constants {
    /**
     * Finite-difference step added to a vehicle's x or y coordinate when the gradient is
     * estimated; a potential rise of 0.0002 over this step gives a force component of -2.
     */
    public static final float EPSILON = 0.0001f;

    protected   Dimension               size;
    
    protected   Random                  generator;
    
    /**
     * Vehicles are kept in insertion order. draw paints later entries over earlier ones, and the
     * select methods scan from the end, so the topmost hit wins.
     */
    protected   LinkedList<Vehicle>     vehicles = new LinkedList<Vehicle>();
    protected   LinkedList<TerrainObject>
                                        obstacles = new LinkedList<TerrainObject>();
    /**
     * The constructor always creates the target; its active flag decides whether attraction
     * contributes at all.
     */
    protected   Target                  target;
    /**
     * Holds a member of vehicles or of obstacles, or null, since only the select and add methods
     * fill it; the obstacle methods therefore treat any non-Vehicle selection as an obstacle.
     */
    protected   TerrainObject           selection;
    
    private     StandardAttractionPotentialFunction attraction 
                                        = new StandardAttractionPotentialFunction();
    private     StandardAvoidancePotentialFunction repulsion 
                                        = new StandardAvoidancePotentialFunction();
    
    public Terrain() {
        this(20.0, 20.0);
    }
    
    public Terrain(Dimension size) {
        this(size.getWidth(), size.getHeight());
    }
    
    public Terrain(double w, double h) {
        // The target must exist before setAttractionCharge below, which writes its charge. It
        // starts inactive, so no attraction applies until setAttractionPosition receives a
        // non-null position.
        this.target = new Target();
        this.target.setActive(false);
        this.selection = null;
        size = new Dimension();
        setSize(w, h);
        // Target charge lives on the target itself, maximum and breaking distance in the
        // attraction function, and the avoidance values in the repulsion function.
        setAttractionCharge(ATTRACTION_CHARGE_DEFAULT);
        setAttractionMaximum(ATTRACTION_MAXIMUM_DEFAULT);
        setAttractionBreaking(ATTRACTION_BREAKING_DEFAULT);
        setAvoidanceCoefficient(AVOIDANCE_COEFFICIENT_DEFAULT);
        setAvoidanceSeparation(AVOIDANCE_SEPARATION_DEFAULT);
        setAvoidanceEpsilon(AVOIDANCE_EPSILON_DEFAULT);
    }
    
    public void setSize(Dimension size) {
        setSize(size.getWidth(), size.getHeight());
    }
    
    public void setSize(double w, double h) {
        // Dimension keeps int sides and rounds fractional values up, so 20.5 by 10.2 is stored as
        // 21 by 11.
        size.setSize(w, h);
    }
    
    public Dimension getSize() {
        // Returns the live Dimension, so a caller who changes it also resizes the terrain.
        return size;
    }
    
    public void update() {
        if (target != null) {
            // update vehicles motion
            for (final Vehicle vehicle: vehicles) {
                // A selected vehicle gets no force here, but its repulsion still enters every
                // other vehicle's potential.
                if (!vehicle.isSelected()) {
                    vehicle.applyForce(getPotentialForce(vehicle));
                }
            }
        }
    }
    
    /**
     * Paint order is target, obstacles, vehicles, so vehicles cover obstacles; this matches
     * select, which tries vehicles before obstacles.
     */
    public void draw(Graphics2D g, final DrawingContext context) {
        // draw target
        if (target != null) {
            target.draw(g, context);
        }

        // draw obstacles
        for (final TerrainObject o: obstacles) {
            o.draw(g, context);
        }

        // draw vehicles
        for (final Vehicle v: vehicles) {
            v.draw(g, context);
        }
    }
    
    private void wrapVehicle() {
    };
    
    // negative gradient of the potential, estimated by finite differences
    private Vector3d getPotentialForce(Vehicle v) {
        // getPosition returns the vehicle's live position, so the steps below shift the vehicle
        // for a moment and computePotential sees the shifted point. Each offset is undone before
        // the next one, so the y difference is taken from the centre and not from the diagonal.
        final Vector3d position = v.getPosition();
        final double center     = computePotential(v);
        position.x += EPSILON;
        final double right      = computePotential(v);
        position.x -= EPSILON;
        position.y += EPSILON;
        final double top        = computePotential(v);
        position.y -= EPSILON;

        // Forward differences give minus the slope. With center 1.0 and right 1.0003, the x force
        // is (1.0 - 1.0003) / 0.0001 = -3, which points toward lower potential. z is always zero,
        // so the force stays in the plane.
        return  new Vector3d((float)((center - right) / EPSILON), 
                             (float)((center - top)   / EPSILON), 
                             0);
    };

    private double computePotential(Vehicle vehicle) {
        double potential;
        // compute attraction
        if (target.isActive()) {
            potential = this.attraction.computePotential(vehicle, target);
        } else {
            potential = 0;
        }
        
        // compute avoidance
        for (final Vehicle current: vehicles) {
            // The identity comparison skips the vehicle's own repulsion, which would otherwise be
            // taken at zero distance.
            if (current != vehicle) {
                potential += this.repulsion.computePotential(vehicle, current);
            }
        }

        // avoid obstacles
        for (final TerrainObject current: obstacles) {
            // Obstacles share the same repulsion function and parameters as vehicles.
            potential += this.repulsion.computePotential(vehicle, current);
        }
        
        return potential;
    };

    // selection

    // select object at given position
    // vehicles first, then obstacles
    public void select(Vector3d position) {
        // The previous selection is cleared first, so a click that hits nothing leaves nothing
        // selected.
        if (selection != null) {
            selection.setSelected(false);
            selection = null;
        }
        // Scanning from the last element picks the most recently added object, which draw paints
        // on top.
        ListIterator<Vehicle> vehicleIterator = vehicles.listIterator(vehicles.size());
        while (vehicleIterator.hasPrevious()) {
            TerrainObject object = vehicleIterator.previous();
            if (object.contains(position)) {
                selection = object;
                object.setSelected(true);
                break;
            }
        }
        ListIterator<TerrainObject> obstacleIterator = obstacles.listIterator(obstacles.size());
        // Obstacles are tried only when no vehicle contained the point.
        while (selection == null && obstacleIterator.hasPrevious()) {
            TerrainObject object = obstacleIterator.previous();
            if (object.contains(position)) {
                selection = object;
                object.setSelected(true);
                break;
            }
        }
    }

    // select vehicle at given position
    public void selectVehicle(Vector3d position) {
        if (selection != null) {
            selection.setSelected(false);
            selection = null;
        }
        // Same reverse scan as select, but over vehicles only, so an obstacle under the point is
        // never selected.
        ListIterator<Vehicle> vi = vehicles.listIterator(vehicles.size());
        while (vi.hasPrevious()) {
            Vehicle v = vi.previous();
            if (v.contains(position)) {
                selection = v;
                v.setSelected(true);
                break;
            }
        }
    }

    // select obstacles at given position
    public void selectObstacle(Vector3d position) {
        if (selection != null) {
            selection.setSelected(false);
            selection = null;
        }
        // Obstacles only; a vehicle over the point is ignored.
        ListIterator<TerrainObject> oi = obstacles.listIterator(obstacles.size());
        while (oi.hasPrevious()) {
            TerrainObject o = oi.previous();
            if (o.contains(position)) {
                selection = o;
                o.setSelected(true);
                break;
            }
        }
    }

    // deselect the currently selected object
    public void deselect() {
        if (selection != null) {
            selection.setSelected(false);
        }
        selection = null;
    }

    // returns the currently selected object
    public TerrainObject getSelection() {
        return selection;
    }

    // edit vehicles

    // add a vehicle
    public void addVehicle(Vector3d position) {
        // The old object is unflagged and then replaced below, so the new vehicle becomes the only
        // selected object.
        if (selection != null) {
            selection.setSelected(false);
        }
        Vehicle v = new Vehicle();
        // Copies the coordinates, so later changes to the caller's vector do not move the vehicle.
        v.position.set(position);
        selection = v;
        v.setSelected(true);
        vehicles.add(v);
    }

    // delete the selected vehicle
    public void deleteSelectedVehicle() {
        if (selection != null && selection instanceof Vehicle) {
            // The removed vehicle keeps its selected flag, but the terrain no longer draws or
            // updates it.
            vehicles.remove(selection);
            selection = null;
        }
    }

    // set position of selected vehicle
    public void setSelectedVehiclePosition(Vector3d position) {
        if (selection != null && selection instanceof Vehicle) {
            selection.getPosition().set(position);
        }
    }

    public Vector3d getSelectedVehiclePosition() {
        if (selection != null && selection instanceof Vehicle) {
            // Returns a copy, so changing it does not move the vehicle; setSelectedVehiclePosition
            // does that.
            return new Vector3d(selection.getPosition());
        } else {
            return null;
        }
    }

    // set radius of selected vehicle
    public void setSelectedVehicleRadius(float radius) {
        if (selection != null && selection instanceof Vehicle) {
            // The charge is left as it was; only the constructor derives charge from radius.
            selection.setRadius(radius);
        }
    }

    public float getSelectedVehicleRadius() {
        if (selection != null && selection instanceof Vehicle) {
            return selection.getRadius();
        } else {
            // The getters fall back to default constants whenever no vehicle is selected,
            // including when an obstacle is.
            return TerrainObject.DEFAULT_RADIUS;
        }
    }

    // set mass of selected vehicle
    public void setSelectedVehicleMass(float mass) {
        if (selection != null && selection instanceof Vehicle) {
            ((Vehicle) selection).setMass(mass);
        }
    }

    public float getSelectedVehicleMass() {
        if (selection != null && selection instanceof Vehicle) {
            return ((Vehicle) selection).getMass();
        } else {
            return VEHICLE_MASS_DEFAULT;
        }
    }

    // set charge of selected vehicle
    public void setSelectedVehicleCharge(double charge) {
        if (selection != null && selection instanceof Vehicle) {
            selection.setCharge(charge);
        }
    }

    public double getSelectedVehicleCharge() {
        if (selection != null && selection instanceof Vehicle) {
            return selection.getCharge();
        } else {
            return VEHICLE_CHARGE_DEFAULT;
        }
    }

    // set damping of selected vehicle
    public void setSelectedVehicleDamping(float damping) {
        if (selection != null && selection instanceof Vehicle) {
            ((Vehicle) selection).setDamping(damping);
        }
    }

    public float getSelectedVehicleDamping() {
        if (selection != null && selection instanceof Vehicle) {
            return ((Vehicle) selection).getDamping();
        } else {
            return VEHICLE_DAMPING_DEFAULT;
        }
    }
    
    // set maximum speed of selected vehicle
    public void setSelectedVehicleMaximumSpeed(float maximum) {
        if (selection != null && selection instanceof Vehicle) {
            ((Vehicle) selection).setMaximumSpeed(maximum);
        }
    }

    public float getSelectedVehicleMaximumSpeed() {
        if (selection != null && selection instanceof Vehicle) {
            return ((Vehicle) selection).getMaximumSpeed();
        } else {
            return VEHICLE_MAXIMUM_DEFAULT;
        }
    }

    // edit obstacles

    // add an obstacle
    public void addObstacle(Vector3d position) {
        if (selection != null) {
            selection.setSelected(false);
        }
        TerrainObject o = new TerrainObject();
        o.position.set(position);
        selection = o;
        o.setSelected(true);
        // Obstacles are plain TerrainObject instances, so each starts with a charge equal to its
        // radius squared.
        obstacles.add(o);
    }

    // delete the selected obstacle
    public void deleteSelectedObstacle() {
        // Any non-Vehicle selection can only have come from the obstacles list.
        if (selection != null && !(selection instanceof Vehicle)) {
            obstacles.remove(selection);
            selection = null;
        }
    }

    // set position of selected obstacle
    public void setSelectedObstaclePosition(Vector3d position) {
        if (selection != null && !(selection instanceof Vehicle)) {
            selection.getPosition().set(position);
        }
    }

    public Vector3d getSelectedObstaclePosition() {
        if (selection != null && !(selection instanceof Vehicle)) {
            return new Vector3d(selection.getPosition());
        } else {
            return null;
        }
    }

    // set radius of selected obstacle
    public void setSelectedObstacleRadius(float radius) {
        if (selection != null && !(selection instanceof Vehicle)) {
            selection.setRadius(radius);
        }
    }

    public float getSelectedObstacleRadius() {
        if (selection != null && !(selection instanceof Vehicle)) {
            return selection.getRadius();
        } else {
            return TerrainObject.DEFAULT_RADIUS;
        }
    }

    // set charge of selected obstacle
    public void setSelectedObstacleCharge(double charge) {
        if (selection != null && !(selection instanceof Vehicle)) {
            selection.setCharge(charge);
        }
    }

    public double getSelectedObstacleCharge() {
        if (selection != null && !(selection instanceof Vehicle)) {
            return selection.getCharge();
        } else {
            return OBSTACLE_CHARGE_DEFAULT;
        }
    }

    // edit potential function

    // charge of the target
    public void setAttractionCharge(double charge) {
        // Attraction charge is stored on the target, not in the attraction function.
        target.setCharge(charge);
    }
    
    public double getAttractionCharge() {
        return target.getCharge();
    }

    // maximum force value of the attraction function
    public void setAttractionMaximum(double maximum) {
        attraction.setMaximumForce(maximum);
    }
    
    public double getAttractionMaximum() {
        return attraction.getMaximumForce();
    }
    
    // breaking distance of the attraction function
    public void setAttractionBreaking(double breaking) {
        attraction.setBreakingDistance(breaking);
    }
    
    public double getAttractionBreaking() {
        return attraction.getBreakingDistance();
    }

    public void setAttractionPosition(Vector3d position) {
        // A null position switches attraction off instead of moving the target; otherwise the
        // coordinates are copied and the target is activated.
        if (position == null) {
            target.setActive(false);
        } else {
            target.getPosition().set(position);
            target.setActive(true);
        }
    }

    public Vector3d getAttractionPosition() {
        // Returns null while the target is inactive, mirroring setAttractionPosition, and a copy
        // otherwise.
        if (target.isActive()) {
            return new Vector3d(target.getPosition());
        } else {
            return null;
        }
    }

    // separation distance of the repulsion function
    public void setAvoidanceSeparation(double separation) {
        repulsion.setSeparation(separation);
    }

    public double getAvoidanceSeparation() {
        return repulsion.getSeparation();
    }

    // coefficient of the repulsion function
    public void setAvoidanceCoefficient(double coefficient) {
        repulsion.setCoefficient(coefficient);
    }

    public double getAvoidanceCoefficient() {
        return repulsion.getCoefficient();
    }
  
    // epsilon of the repulsion function, given as a power of ten exponent
    public void setAvoidanceEpsilon(byte exponent) {
        // The exponent is widened to double; -3 stores 0.001 in the repulsion function.
        repulsion.setEpsilon(Math.pow(10, exponent));
    }
    
    public byte getAvoidanceEpsilon() {
        // The byte cast drops any fractional part toward zero, so a log of -2.3 would read back as
        // -2.
        return (byte)Math.log10(repulsion.getEpsilon());
    }
}
