/*
 * Checks Terrain on its own, with no window or loop. Selection finds only objects of the requested
 * kind, and deletion and setters apply only to a selection of their own kind. One update step
 * draws free vehicles toward the target and leaves the selected one in place. With no target, only
 * avoidance moves things. Adding an object also selects it, which the helper relies on in order to
 * return the new vehicle.
 */
package potential;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The terrain's selection, deletion and update rules that the tabs and the loop rest on. */
class TerrainTest {
    private final Terrain terrain = new Terrain();

    private Vehicle addVehicle(float x, float y) {
        terrain.addVehicle(new Vector3d(x, y, 0));
        return (Vehicle) terrain.getSelection();
    }

    @Test
    void selectionAndDeletionKeepToTheirKind() {
        Vehicle lower = addVehicle(5, 5);
        Vehicle upper = addVehicle(5.2f, 5);
        terrain.addObstacle(new Vector3d(10, 10, 0));
        TerrainObject obstacle = terrain.getSelection();
        // Adding the obstacle moved the selection to it.
        assertFalse(upper.isSelected());

        // The last added of two overlapping vehicles lies on top and is picked.
        terrain.selectVehicle(new Vector3d(5.1f, 5, 0));
        assertSame(upper, terrain.getSelection());
        assertFalse(obstacle.isSelected());
        assertFalse(lower.isSelected());

        // The point (10, 10) holds only an obstacle, so selectVehicle finds nothing and clears the
        // selection. The same holds for selectObstacle at (5, 5), where only vehicles lie.
        terrain.selectVehicle(new Vector3d(10, 10, 0));
        assertNull(terrain.getSelection());
        terrain.selectObstacle(new Vector3d(5, 5, 0));
        assertNull(terrain.getSelection());

        terrain.selectObstacle(new Vector3d(10.4f, 10, 0));
        assertSame(obstacle, terrain.getSelection());
        // With an obstacle selected, vehicle queries fall back to null or the default radius.
        // Vehicle setters and deletes leave the vehicles alone: both remain and the mass stays
        // 1.0.
        assertNull(terrain.getSelectedVehiclePosition());
        assertEquals(TerrainObject.DEFAULT_RADIUS, terrain.getSelectedVehicleRadius());
        terrain.setSelectedVehicleMass(7);
        terrain.deleteSelectedVehicle();
        assertEquals(2, terrain.vehicles.size());
        assertEquals(1.0f, lower.getMass());
        // Deleting the selected obstacle also clears the selection.
        terrain.deleteSelectedObstacle();
        assertTrue(terrain.obstacles.isEmpty());
        assertNull(terrain.getSelection());

        terrain.selectVehicle(new Vector3d(5, 5, 0));
        // With a vehicle selected, deleting an obstacle does nothing and the selection stays.
        terrain.deleteSelectedObstacle();
        assertSame(upper, terrain.getSelection());
        terrain.deleteSelectedVehicle();
        assertEquals(1, terrain.vehicles.size());
        assertSame(lower, terrain.vehicles.get(0));

        // Where a vehicle and an obstacle overlap, select takes the vehicle alone.
        terrain.addObstacle(new Vector3d(5, 5, 0));
        TerrainObject under = terrain.getSelection();
        terrain.select(new Vector3d(5, 5, 0));
        assertSame(lower, terrain.getSelection());
        assertTrue(lower.isSelected());
        assertFalse(under.isSelected());
    }

    @Test
    void updateDrawsFreeVehiclesToTheTargetAndPinsTheSelected() {
        terrain.setAttractionPosition(new Vector3d(0, 0, 0));
        // addVehicle leaves the last vehicle selected, so `pinned` is held in place during update
        // while `free` moves straight along the x axis toward the origin.
        Vehicle free = addVehicle(5, 0);
        Vehicle pinned = addVehicle(-10, 8);
        terrain.update();
        assertTrue(free.getPosition().x < 5);
        assertEquals(0, free.getPosition().y, 1e-3);
        assertEquals(new Vector3d(-10, 8, 0), pinned.getPosition());
    }

    @Test
    void withoutTargetVehiclesAndObstaclesOnlyPushApart() {
        terrain.setAttractionPosition(new Vector3d(20, 20, 0));
        // Setting the target back to null removes it, so the lone vehicle at (4, 5) has nothing to
        // move it.
        terrain.setAttractionPosition(null);
        Vehicle a = addVehicle(4, 5);
        terrain.deselect();
        terrain.update();
        assertEquals(new Vector3d(4, 5, 0), a.getPosition());

        Vehicle b = addVehicle(5, 5);
        terrain.addObstacle(new Vector3d(15, 15, 0));
        Vehicle c = addVehicle(14, 15);
        // Deselecting means no vehicle is pinned. The pair 1 unit apart spread along x and keep y,
        // and c is pushed away from the obstacle at (15, 15).
        terrain.deselect();
        terrain.update();
        assertTrue(a.getPosition().x < 4);
        assertTrue(b.getPosition().x > 5);
        assertEquals(5, b.getPosition().y, 1e-3);
        assertTrue(c.getPosition().x < 14);
    }

    @Test
    void epsilonIsAPowerOfTenExponent() {
        // Every exponent from -127 to -1 must read back unchanged. The byte loop ends when the
        // counter reaches 0.
        for (byte exponent = -127; exponent <= -1; exponent++) {
            terrain.setAvoidanceEpsilon(exponent);
            assertEquals(exponent, terrain.getAvoidanceEpsilon());
        }
    }
}
