/*
 * A circular object with a position, radius and charge and a local frame of side, up and forward
 * axes. Obstacles use it directly, and Vehicle is a subtype of it. It hit-tests points by
 * Euclidean distance, converts vectors between its local frame and world coordinates, and draws
 * itself as an outlined circle. The colors follow the touched flag and the line weight follows the
 * selected flag.
 */
package potential;

import java.awt.Color;
import java.awt.Graphics2D;

/* -----------------------------------------------------------------------
   TerrainObject
   -----------------------------------------------------------------------
   Base class for an obstacle in Terrain.
*/
public class TerrainObject {
    public static final float   WEIGHT_NORMAL           = 1.0f;
    public static final float   WEIGHT_HEAVY            = 2.0f;
    public static final Color   NORMAL_LINE_COLOR       = new Color(0.2f, 0.2f, 0.2f);
    public static final Color   NORMAL_FILL_COLOR       = new Color(0.7f, 0.7f, 0.7f);
    public static final Color   IMPACT_LINE_COLOR       = new Color(0.3f, 0.0f, 0.0f);
    public static final Color   IMPACT_FILL_COLOR       = new Color(1.0f, 0.5f, 0.5f);
    public static final Vector3d GLOBAL_UP              = new Vector3d(0.0f, 0.1f, 0.0f);
    public static final float   DEFAULT_RADIUS          = 0.5f;

    protected   Vector3d                    position;
    protected   float                       radius;
    protected   double                      charge;

    // collision flag, highlighted when true
    protected   boolean                     touched = false;
    // selected flag, highlighted when true
    protected   boolean                     selected = false;

    // own local space
    protected   Vector3d                    forward, side, up;

    public TerrainObject() {
        this(new Vector3d(0, 0, 0), DEFAULT_RADIUS);
    }

    public TerrainObject(Vector3d position) {
        this(position, DEFAULT_RADIUS);
    }

    public TerrainObject(Vector3d position, float radius) {
        // The given vector is copied, so the object owns its position. Charge defaults to the
        // radius squared, for example 0.25 for the default radius 0.5, and does not follow later
        // setRadius calls.
        this.position = position.copy();
        setRadius(radius);
        setCharge(radius * radius);
        initializeFacing();
    }

    private void initializeFacing() {
        // The frame starts as the world axes, so globalizing and localizing are identity rotations
        // until setForward or setLateral change them.
        forward = new Vector3d(0, 0, 1);
        side = new Vector3d(1, 0, 0);
        up = new Vector3d(0, 1, 0);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    // accessors for position and basis vectors of local space

    public final Vector3d getPosition() {
        // Returns the live vector; Terrain relies on this to nudge and restore positions and to
        // set them in place.
        return position;
    }

    public final void setPosition(Vector3d position) {
        // Copies into the existing vector, so references that others hold stay valid.
        this.position.set(position);
    }

    public final Vector3d getForward() {
        return forward;
    }

    public final void setForward(Vector3d forward) {
        this.forward.set(forward);
    }

    public final Vector3d getLateral() {
        return side;
    }

    public final void setLateral(Vector3d side) {
        this.side.set(side);
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // hit test the given position
    public boolean contains(Vector3d position) {
        float dx = (position.x - this.position.x);
        float dy = (position.y - this.position.y);
        float dz = (position.z - this.position.z);
        // Inclusive test: with radius 0.5 at the origin, the point (0.3, 0.4, 0) lies exactly 0.5
        // away and counts as inside.
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= radius;
    }

    // transform the local position (originated at world origin) to the global one
    public void globalizePosition(Vector3d local, Vector3d global) {
        // Rotates first and then adds the position. global may be the same object as local,
        // because globalizeDirection reads all inputs before it writes.
        globalizeDirection(local, global);
        global.setSum(global, position);
    }

    // transform the local direction to the global one
    public void globalizeDirection(Vector3d local, Vector3d global) {
        // Local x runs along side, y along up and z along forward, so local (1, 0, 0) maps to the
        // side vector.
        global.set( local.x * side.x + local.y * up.x + local.z * forward.x,
                    local.x * side.y + local.y * up.y + local.z * forward.y,
                    local.x * side.z + local.y * up.z + local.z * forward.z);
    }

    // and the reverse
    public void localizePosition(Vector3d global, Vector3d local) {
        // Projects the offset onto each axis, which inverts globalizePosition only while the three
        // axes are orthonormal.
        local.setDifference(global, position);
        local.set(  local.dot(side),
                    local.dot(up),
                    local.dot(forward));
    }

    // draw the object
    public void draw(Graphics2D g, final DrawingContext context) {
        // The touched flag alone picks the impact colors; selection only thickens the outline.
        Color fill, line;
        if (touched) {
            fill = IMPACT_FILL_COLOR;
            line = IMPACT_LINE_COLOR;
        } else {
            fill = NORMAL_FILL_COLOR;
            line = NORMAL_LINE_COLOR;
        }

        // set selection outline weight
        context.setWeight(selected ? WEIGHT_HEAVY : WEIGHT_NORMAL);

        // draw outlined circle
        context.outlineCircle(g, position, radius, fill, line);
    }
}
