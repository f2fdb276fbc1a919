/*
 * Each test drives a fresh window the way a user would and reads the results back from the
 * terrain, the controller and the tab fields. Pixel pairs turn into terrain points through the
 * drawing scale: at scale 20, a press at (300, 100) is (15, 5). A control-press on the Vehicles or
 * Obstacles tab adds an object and selects it, a plain press elsewhere deselects, and the selected
 * vehicle stays pinned while the others move. Movement checks poll with a timeout, because the
 * animation steps run outside the test thread. Stillness checks wait a fixed time and then compare
 * positions.
 */
package potential;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test for each thing the program does, through the window that Main builds. At scale 20, pixel (100, 60) is (5, 3). */
class MainTest {
    /**
     * JUnit makes a new instance for each test, so every test builds its own Main and its own
     * terrain.
     */
    private final Window w = new Window();
    private final Locale locale = Locale.getDefault();

    @AfterEach
    void close() {
        w.close();
        // Restores the locale, because editObstacles switches it to German and a changed default
        // would carry over into later tests.
        Locale.setDefault(locale);
    }

    private Vehicle vehicle(int index) {
        // Reads the list under the terrain's monitor, the same lock that Window.position takes.
        synchronized (w.terrain) {
            return w.terrain.vehicles.get(index);
        }
    }

    /** Ctrl-clicks vehicles in at the given pixel pairs, frees them with a click on empty ground, and returns the first. */
    private Vehicle freeVehicles(int... xy) {
        w.tab("Vehicles");
        for (int i = 0; i < xy.length; i += 2) {
            w.press(xy[i], xy[i + 1], true);
        }
        // (500, 500) is (25, 25) at scale 20, a point where none of these tests puts anything, so
        // the press clears the selection and releases the pinned vehicle.
        w.press(500, 500, false);
        return vehicle(0);
    }

    private void assertStill(Vehicle v, Vector3d at) throws InterruptedException {
        // 300 ms gives the loop time for several steps, so any movement would show in the
        // position.
        Thread.sleep(300);
        assertEquals(at, w.position(v));
    }

    @Test
    void startShowsTerrainAndFourTabsAndSteps() throws Exception {
        assertEquals(new Dimension(600, 600), w.terrainPanel.getPreferredSize());
        assertEquals(4, w.controlPanel.getTabCount());
        String[] titles = {"Target", "Vehicles", "Obstacles", "Settings"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], w.controlPanel.getTitleAt(i));
        }
        assertTrue(w.controller.isAnimated());

        // The Target tab is selected at start, so this plain press puts the target at (5, 5). The
        // vehicle at (15, 5) must then move left toward it.
        w.press(100, 100, false);
        Vehicle v = freeVehicles(300, 100);
        Window.waitUntil(() -> w.position(v).x < 14.5f);

        // A panel squeezed to no height gets no buffer rather than failing in the resize handler.
        SwingUtilities.invokeAndWait(() -> {
            // A height of 0 is passed straight to each resize listener, so a failure there would
            // throw inside invokeAndWait and fail the test.
            w.terrainPanel.setSize(600, 0);
            for (ComponentListener l : w.terrainPanel.getComponentListeners()) {
                l.componentResized(new ComponentEvent(w.terrainPanel, ComponentEvent.COMPONENT_RESIZED));
            }
        });
    }

    @Test
    void placeTarget() {
        List<JTextField> xy = Window.fields(w.tab("Target"));
        w.press(100, 60, false);
        assertEquals(new Vector3d(5, 3, 0), w.terrain.getAttractionPosition());
        assertEquals("5.00", xy.get(0).getText());
        assertEquals("3.00", xy.get(1).getText());

        // A valid entry is parsed, moves the target and is written back with two decimals: "7.5"
        // becomes "7.50".
        Window.type(xy.get(0), "7.5");
        assertEquals("7.50", xy.get(0).getText());
        assertEquals(new Vector3d(7.5f, 3, 0), w.terrain.getAttractionPosition());

        // Text that does not parse is rejected: the field goes back to the last value and the
        // target stays where it was.
        Window.type(xy.get(1), "north");
        assertEquals("3.00", xy.get(1).getText());
        assertEquals(new Vector3d(7.5f, 3, 0), w.terrain.getAttractionPosition());

        Window.button(w.tab("Target"), "Clear").doClick();
        assertNull(w.terrain.getAttractionPosition());
        assertEquals("", xy.get(0).getText());
        // With no target, rejected text leaves the field empty rather than showing a stale number.
        Window.type(xy.get(0), "north");
        assertEquals("", xy.get(0).getText());
    }

    @Test
    void tuneAttraction() throws InterruptedException {
        Container tab = w.tab("Target");
        // 300 of the 500 ticks gives 0.6. The next slider gives 4.0 at 400 ticks.
        Window.slider(tab, "Maximum Attraction").setValue(300);
        assertEquals(0.6, w.terrain.getAttractionMaximum(), 1e-9);
        Window.slider(tab, "Breaking Distance").setValue(400);
        assertEquals(4.0, w.terrain.getAttractionBreaking(), 1e-9);

        // With no charge on the target a vehicle feels no pull; with one it is drawn in.
        Window.slider(tab, "Target Charge").setValue(0);
        assertEquals(0.0, w.terrain.getAttractionCharge());
        w.press(100, 100, false);
        // The vehicle is put at (20, 5) and freed, and with a zero charge it must stay exactly
        // there.
        Vehicle v = freeVehicles(400, 100);
        assertStill(v, new Vector3d(20, 5, 0));

        // 250 ticks gives a charge of 0.5, and then the vehicle must move below x = 19.5.
        Window.slider(tab, "Target Charge").setValue(250);
        assertEquals(0.5, w.terrain.getAttractionCharge(), 1e-9);
        Window.waitUntil(() -> w.position(v).x < 19.5f);
    }

    @Test
    void editVehicles() {
        Container tab = w.tab("Vehicles");
        List<JTextField> xy = Window.fields(tab);
        // The slider is set before the vehicle is added, so the new vehicle takes radius 2.0 at
        // 100 ticks.
        Window.slider(tab, "Vehicle Radius").setValue(100);
        w.press(200, 200, true);
        Vehicle v = vehicle(0);
        assertSame(v, w.terrain.getSelection());
        assertTrue(v.isSelected());
        assertEquals(2.0f, v.getRadius());
        assertEquals("10.00", xy.get(0).getText());

        w.press(500, 500, false);
        assertNull(w.terrain.getSelection());
        assertFalse(v.isSelected());
        assertEquals("", xy.get(0).getText());

        // (220, 200) is (11, 10), one unit from the vehicle's centre at (10, 10) and inside its
        // radius of 2, so a plain press selects it.
        w.press(220, 200, false);
        assertSame(v, w.terrain.getSelection());
        w.drag(260, 200);
        w.release(300, 220);
        // The vehicle ends at the release point (300, 220), that is (15, 11), and not offset by
        // where it was grabbed.
        assertEquals(new Vector3d(15, 11, 0), w.position(v));
        assertEquals("15.00", xy.get(0).getText());

        Window.type(xy.get(0), "3");
        assertEquals(new Vector3d(3, 11, 0), w.position(v));
        Window.type(xy.get(1), "up");
        assertEquals("11.00", xy.get(1).getText());

        Window.button(tab, "Clear").doClick();
        assertTrue(w.terrain.vehicles.isEmpty());
        assertEquals("", xy.get(0).getText());
    }

    @Test
    void tuneVehicle() {
        Container tab = w.tab("Vehicles");
        w.press(100, 100, true);
        // The first vehicle is still selected while these sliders move, and the second is added
        // after them. The loop checks that both end up with the same values: 150 ticks gives
        // radius 3, 100 gives mass 4, 250 gives charge 0.5, 100 gives damping 0.2 and 250 gives
        // maximum speed 1.
        Window.slider(tab, "Vehicle Radius").setValue(150);
        Window.slider(tab, "Vehicle Mass").setValue(100);
        Window.slider(tab, "Vehicle Charge").setValue(250);
        Window.slider(tab, "Vehicle Damping").setValue(100);
        Window.slider(tab, "Vehicle Maximum Speed").setValue(250);
        w.press(400, 400, true);
        for (int i = 0; i < 2; i++) {
            Vehicle v = vehicle(i);
            assertEquals(3.0f, v.getRadius(), 1e-6);
            assertEquals(4.0f, v.getMass(), 1e-6);
            assertEquals(0.5, v.getCharge(), 1e-9);
            assertEquals(0.2f, v.getDamping(), 1e-6);
            assertEquals(1.0f, v.getMaximumSpeed(), 1e-6);
        }
    }

    @Test
    void editObstacles() {
        // A comma decimal separator must not reach the fields, which are parsed back with a point.
        Locale.setDefault(Locale.GERMANY);
        Container tab = w.tab("Obstacles");
        List<JTextField> xy = Window.fields(tab);
        Window.slider(tab, "Obstacle Radius").setValue(50);
        Window.slider(tab, "Obstacle Charge").setValue(400);
        w.press(200, 200, true);
        TerrainObject o = w.terrain.obstacles.get(0);
        assertSame(o, w.terrain.getSelection());
        assertEquals(1.0f, o.getRadius(), 1e-6);
        assertEquals(0.8, o.getCharge(), 1e-9);
        // Moving a slider while an obstacle is selected changes that obstacle too: radius goes
        // from 1 to 2.
        Window.slider(tab, "Obstacle Radius").setValue(100);
        assertEquals(2.0f, o.getRadius(), 1e-6);

        w.press(500, 500, false);
        assertNull(w.terrain.getSelection());
        w.press(200, 200, false);
        w.drag(240, 200);
        w.release(240, 260);
        // The release at (240, 260) puts the obstacle at (12, 13).
        assertEquals(new Vector3d(12, 13, 0), o.getPosition());

        Window.type(xy.get(1), "4");
        assertEquals(new Vector3d(12, 4, 0), o.getPosition());
        Window.type(xy.get(0), "left");
        assertEquals("12.00", xy.get(0).getText());

        Window.button(tab, "Clear").doClick();
        assertTrue(w.terrain.obstacles.isEmpty());
        assertEquals("", xy.get(1).getText());
    }

    @Test
    void simulateDrawsUnselectedVehiclesAndPinsTheSelected() throws InterruptedException {
        w.press(100, 100, false);
        w.tab("Vehicles");
        // The second control-press selects the new vehicle, and that deselects the first. So
        // vehicle 0 is free and moves toward the target at (5, 5), while vehicle 1 stays pinned at
        // (15, 25).
        w.press(300, 100, true);
        w.press(300, 500, true);
        Vehicle free = vehicle(0);
        Vehicle pinned = vehicle(1);
        Window.waitUntil(() -> w.position(free).x < 12);
        assertEquals(new Vector3d(15, 25, 0), w.position(pinned));
    }

    @Test
    void pauseAndResume() throws InterruptedException {
        // The Settings panel is kept as a reference, and the Target tab is then selected so the
        // next press places a target.
        Container tab = w.tab("Settings");
        w.tab("Target");
        w.press(100, 100, false);
        Vehicle v = freeVehicles(300, 100);

        Window.button(tab, "Pause").doClick();
        assertFalse(w.controller.isAnimated());
        // Waits out any step already under way before taking the reference position.
        Thread.sleep(100);
        Vector3d stopped = w.position(v);
        assertStill(v, stopped);

        Window.button(tab, "Resume").doClick();
        assertTrue(w.controller.isAnimated());
        Window.waitUntil(() -> !w.position(v).equals(stopped));

        // The space key toggles the animation, and the Pause and Resume buttons follow that state.
        w.pressSpace();
        assertFalse(w.controller.isAnimated());
        assertTrue(Window.button(tab, "Pause").isSelected());
        w.pressSpace();
        assertTrue(w.controller.isAnimated());
        assertTrue(Window.button(tab, "Resume").isSelected());
    }

    @Test
    void frameRateAndScale() {
        Container tab = w.tab("Settings");
        // 250 ticks gives 50 frames per second. 100 ticks gives scale 10, after which the same
        // pixel (100, 60) maps to (10, 6) rather than (5, 3).
        Window.slider(tab, "Frames Per Second").setValue(250);
        assertEquals(50.0, w.controller.getFrameRate(), 1e-9);
        Window.slider(tab, "Drawing Scale").setValue(100);
        assertEquals(10.0f, w.terrainPanel.getScale());
        w.tab("Target");
        w.press(100, 60, false);
        assertEquals(new Vector3d(10, 6, 0), w.terrain.getAttractionPosition());
    }

    @Test
    void avoidance() throws InterruptedException {
        Container tab = w.tab("Settings");
        Window.slider(tab, "Avoidance Separation").setValue(400);
        assertEquals(0.8, w.terrain.getAvoidanceSeparation(), 1e-9);
        // Epsilon is a power-of-ten exponent: 500 ticks gives -1 and 0 ticks gives -127.
        Window.slider(tab, "Avoidance Epsilon").setValue(500);
        assertEquals(-1, w.terrain.getAvoidanceEpsilon());
        Window.slider(tab, "Avoidance Epsilon").setValue(0);
        assertEquals(-127, w.terrain.getAvoidanceEpsilon());

        // The least coefficient leaves two neighbours where they are; a full one pushes them apart.
        Window.slider(tab, "Avoidance Coefficient").setValue(0);
        // No target is placed, so these two vehicles, at (10, 10) and (11.5, 10), feel only each
        // other.
        Vehicle left = freeVehicles(200, 200, 230, 200);
        assertStill(left, new Vector3d(10, 10, 0));

        Window.slider(tab, "Avoidance Coefficient").setValue(500);
        assertEquals(1.0, w.terrain.getAvoidanceCoefficient(), 1e-9);
        Window.waitUntil(() -> w.position(left).x < 9.5f);
    }
}
