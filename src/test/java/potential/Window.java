/*
 * Builds the whole program through Main and gives tests handles to the terrain panel, the tab
 * pane, the controller and the terrain. Mouse and key input is delivered by calling the
 * components' own listeners directly on the test thread, so each press has taken effect by the
 * time the call returns. Tab widgets are found by a depth-first search of the component tree,
 * sliders by their label text and buttons by their exact text. Callers must call close at the end
 * of each test, so that the animation stops and the frame is disposed.
 */
package potential;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * The program as Main joins it, driven the way a user drives it: mouse events through the terrain
 * panel's own listeners, and the tabs' own fields, buttons and sliders.
 */
class Window {
    final Main main = new Main();
    final TerrainPanel terrainPanel = find(main.getContentPane(), TerrainPanel.class).get(0);
    final ControlPanel controlPanel = find(main.getContentPane(), ControlPanel.class).get(0);
    /**
     * The controller is read from the first tab, which must be the Target panel or the cast fails.
     */
    final ApplicationController controller = (ApplicationController)
            ((TargetPanel) controlPanel.getComponentAt(0)).getController();
    final Terrain terrain = controller.getTerrain();

    /**
     * Searches depth first, so results come in component order, a parent before its children.
     */
    static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /** Clicks the tab with the given title and returns its panel. */
    Container tab(String title) {
        controlPanel.setSelectedIndex(controlPanel.indexOfTab(title));
        // The returned container stays valid after another tab is selected.
        return (Container) controlPanel.getSelectedComponent();
    }

    private MouseEvent mouse(int id, int x, int y, boolean control) {
        // Always button 1 with one click. Control is held only when asked for.
        return new MouseEvent(terrainPanel, id, System.currentTimeMillis(),
                control ? InputEvent.CTRL_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    void press(int x, int y, boolean control) {
        for (MouseListener l : terrainPanel.getMouseListeners()) {
            l.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, control));
        }
    }

    void drag(int x, int y) {
        for (MouseMotionListener l : terrainPanel.getMouseMotionListeners()) {
            l.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x, y, false));
        }
    }

    void release(int x, int y) {
        for (MouseListener l : terrainPanel.getMouseListeners()) {
            l.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, false));
        }
    }

    void pressSpace() {
        KeyEvent space = new KeyEvent(controlPanel, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' ');
        // The event goes only to listeners on the tab pane itself.
        for (KeyListener l : controlPanel.getKeyListeners()) {
            l.keyPressed(space);
        }
    }

    /** The slider under the label that starts with the given text. */
    static JSlider slider(Container tab, String label) {
        // Matching by prefix allows labels that carry a value after the name. The slider is the
        // first one under the label's parent, so each label must share a container with its
        // slider.
        for (JLabel l : find(tab, JLabel.class)) {
            if (l.getText().startsWith(label)) {
                return find(l.getParent(), JSlider.class).get(0);
            }
        }
        throw new AssertionError("no slider " + label);
    }

    static AbstractButton button(Container tab, String text) {
        for (AbstractButton b : find(tab, AbstractButton.class)) {
            if (b.getText().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The tab's x and y fields. */
    static List<JTextField> fields(Container tab) {
        // Tests take the first field as x and the second as y, which depends on the order the
        // search finds them in.
        return find(tab, JTextField.class);
    }

    static void type(JTextField field, String text) {
        field.setText(text);
        // Fires the field's action listeners the way pressing Enter would, so the value is parsed
        // and applied before this returns.
        field.postActionEvent();
    }

    Vector3d position(TerrainObject object) {
        // Reads under the terrain's monitor and returns a copy, so later steps do not change the
        // value a test holds.
        synchronized (terrain) {
            return object.getPosition().copy();
        }
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop after 5 s. Otherwise the condition is polled
                // every 20 ms.
                fail("condition not met within 5 s");
            }
            Thread.sleep(20);
        }
    }

    void close() {
        // The controller is stopped before the frame is disposed.
        controller.stop();
        main.dispose();
    }
}
