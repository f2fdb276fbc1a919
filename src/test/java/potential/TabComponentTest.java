/*
 * Checks the scaling that maps slider ticks 0 to 500 linearly onto a value range and back, for
 * doubles, floats and byte exponents. It also checks the tick labels built for an exponent range.
 * A SettingsPanel stands in for any tab, because the conversions live on TabComponent.
 */
package potential;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The mapping between slider ticks 0..500 and the values the tabs set. */
class TabComponentTest {
    private final TabComponent tab = new SettingsPanel();

    @Test
    void ticksMapOntoEachRange() {
        // 0.25 in the range 0 to 1 is a quarter of 500, which is 125.
        assertEquals(125, tab.doubleToTick(0.25, 0, 1));
        assertEquals(2.0, tab.tickToDouble(200, 0, 5));
        assertEquals(25, tab.floatToTick(0.5f, 0, 10));
        assertEquals(8.0f, tab.tickToFloat(80, 0, 50));
        assertEquals(0, tab.doubleToTick(0, 0, 100));
        assertEquals(500, tab.floatToTick(50, 0, 50));
    }

    @Test
    void epsilonTicksMapOntoNegativeExponents() {
        assertEquals(-127, tab.tickToByte(0, -127, -1));
        // Tick 250 is halfway, so the result is -127 + 126 / 2 = -64.
        assertEquals(-64, tab.tickToByte(250, -127, -1));
        assertEquals(-1, tab.tickToByte(500, -127, -1));
        assertEquals(250, tab.byteToTick(-64, (byte) -127, (byte) -1));
        assertEquals(500, tab.byteToTick(-1, (byte) -127, (byte) -1));

        // Six labels are built, with the end ones at ticks 0 and 500 showing the prefix and the
        // exponent.
        Hashtable<Integer, JLabel> labels = tab.createLabels((byte) -127, (byte) -1, "e", "");
        assertEquals(6, labels.size());
        assertEquals("e-127", labels.get(0).getText());
        assertEquals("e-1", labels.get(500).getText());
    }
}
