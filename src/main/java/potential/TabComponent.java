/*
 * Base for the settings tabs: subclasses call addSlider, addField and addArea to build labelled
 * controls inside a container they pass in. They then use the ...ToTick and tickTo... pairs to map
 * a value range onto the slider's fixed integer scale of 0 to SLIDER_TICK_SIZE and back. Every
 * createLabels overload walks that scale in MAJOR_TICK_INCREMENT steps and labels each major tick
 * with the value it stands for, so the tables fit sliders made by addSlider. Subclasses implement
 * update to pull current values into their controls, and since the class implements Constants, the
 * range constants are visible to subclasses without qualification.
 */
package potential;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * A common abstract class to define a few helper methods to the tabs.
 */
public abstract class TabComponent extends JPanel implements Constants
{
    /**
     * Two decimal places; TargetPanel formats coordinates with it under Locale.ROOT, so the text
     * always uses a dot and parses back with Float.valueOf.
     */
    public final static String COORDINATE_FORMAT = "%.2f";

    /**
     * Every slider from addSlider runs from 0 to this value, and all the tick conversions scale
     * against it, so any value range is split into 500 steps.
     */
    public final static int SLIDER_TICK_SIZE = 500;
    /**
     * With 500 ticks, major ticks fall at 0, 100, ..., 500, giving six labelled positions in each
     * createLabels table.
     */
    public final static int MAJOR_TICK_INCREMENT = 100;
    public final static int MINOR_TICK_INCREMENT = 20;
    /**
     * Point size for the tick labels made by createLabels; the default label font's name and style
     * are kept.
     */
    public final static int FONT_SIZE = 9;

    //Refreshes the panel's controls.
    public abstract void update();

    /**
     * Adds a labelled slider to the given container.
     *
     * @return  The slider in question.
     */
    protected JSlider addSlider(String sliderLabel, int sliderStart, Container
                                c)
    {
        // The panel stacks vertically, so the label sits above the slider; left and top alignment
        // line this group up with its siblings in a BoxLayout container.
        JPanel sliderPanel = new JPanel();
        JLabel label = new JLabel(sliderLabel);
        sliderPanel.setLayout(new BoxLayout(sliderPanel, BoxLayout.Y_AXIS));
        sliderPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        sliderPanel.setAlignmentY(Component.TOP_ALIGNMENT);

        // sliderStart is a tick, not a value, so callers convert it with a ...ToTick method first;
        // a start outside 0 to SLIDER_TICK_SIZE makes the slider's model throw
        // IllegalArgumentException.
        JSlider slider = new JSlider(SwingConstants.HORIZONTAL, 0,
                              SLIDER_TICK_SIZE, sliderStart);
        slider.setMajorTickSpacing(MAJOR_TICK_INCREMENT);
        slider.setMinorTickSpacing(MINOR_TICK_INCREMENT);
        // With labels painted and a major spacing set, the slider shows default numeric tick
        // labels until a caller replaces them with a createLabels table through setLabelTable.
        slider.setPaintLabels(true);
        slider.setPaintTicks(true);
        slider.setPaintTrack(true);
        slider.setAlignmentX(Component.LEFT_ALIGNMENT);

        sliderPanel.add(label);
        sliderPanel.add(slider);
        sliderPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
        c.add(sliderPanel);

        // Only the slider is returned, not its wrapping panel, so the caller can attach listeners
        // and label tables.
        return slider;
    }

    /**
     * Adds a text field of size width to the given container.  The fieldLabel
     * is a label that identifies the text field.
     *
     * @return  The text field in question.
     */
    protected JTextField addField(String fieldLabel, int width, Container c)
    {
        // Horizontal box, so the bold label sits to the left of the field.
        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.X_AXIS));
        fieldPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
        JLabel label = new JLabel(fieldLabel);
        Font labelFont = label.getFont();
        // Bold copy of the label's current font, with the same name and size.
        label.setFont(new Font(labelFont.getName(), Font.BOLD,
                               labelFont.getSize()));
        // width is a column count that sets the preferred size; it is not a limit on how much text
        // can be typed.
        JTextField field = new JTextField(width);

        fieldPanel.add(label);
        fieldPanel.add(field);
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 5));
        c.add(fieldPanel);

        return field;
    }

    /**
     * Adds a text area of rows by width to the given container.  The areaLabel
     * is a label that identifies the text area.
     *
     * @return  The text area in question.
     */
    protected JTextArea addArea(String areaLabel, int rows, int width,
                                Container c)
    {
        JPanel areaPanel = new JPanel();
        areaPanel.setLayout(new BoxLayout(areaPanel, BoxLayout.Y_AXIS));
        areaPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        areaPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
        JLabel label = new JLabel(areaLabel);
        label.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        // rows and width are row and column counts that set the area's preferred size.
        JTextArea area = new JTextArea(rows, width);

        // Both children are left aligned so the vertical BoxLayout puts them flush on one edge;
        // differing alignmentX values would offset them from each other.
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        area.setAlignmentX(Component.LEFT_ALIGNMENT);

        areaPanel.add(label);
        areaPanel.add(area);
        areaPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        c.add(areaPanel);

        return area;
    }

    /**
     * Float range: each key is a tick and each text is tickToFloat of that tick. With minimum 0
     * and maximum 1, ticks 0, 100, ..., 500 are labelled 0.0, 0.2, ..., 1.0.
     */
    protected Hashtable<Integer, JLabel> createLabels(float minimum,
                                                      float maximum)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            // Concatenation prints the value with Float.toString, so labels have no fixed number
            // of decimals.
            JLabel label = new JLabel("" +
                                      tickToFloat(currVal, minimum, maximum));
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * Same walk as the two-argument float version, with prefix and postfix wrapped around each
     * value; prefix "x" and postfix "%" turn 0.2 into "x0.2%".
     */
    protected Hashtable<Integer, JLabel> createLabels(float minimum,
                                                 float maximum,
                                                 String prefix, String postfix)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel(prefix +
                                      tickToFloat(currVal, minimum, maximum) +
                                      postfix);
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * Double range through tickToDouble; a range of 0 to 10 is labelled 0.0, 2.0, 4.0, 6.0, 8.0,
     * 10.0.
     */
    protected Hashtable<Integer, JLabel> createLabels(double minimum,
                                                      double maximum)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel("" +
                                      tickToDouble(currVal, minimum, maximum));
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                                   FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * Double version with prefix and postfix around each label text.
     */
    protected Hashtable<Integer, JLabel> createLabels(double minimum,
                                                 double maximum,
                                                 String prefix, String postfix)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel(prefix +
                                      tickToDouble(currVal, minimum, maximum) +
                                      postfix);
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * tickToLong uses integer division, so labels are truncated; a range of 0 to 7 gives 0, 1, 2,
     * 4, 5, 7.
     */
    protected Hashtable<Integer, JLabel> createLabels(long minimum, long maximum)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel("" +
                                      tickToLong(currVal, minimum, maximum));
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * Long version with prefix and postfix around each label text.
     */
    protected Hashtable<Integer, JLabel> createLabels(long minimum, long maximum,
                                                 String prefix, String postfix)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel(prefix +
                                      tickToLong(currVal, minimum, maximum) +
                                      postfix);
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * tickToInt truncates in the same way; a range of 0 to 3 gives 0, 0, 1, 1, 2, 3, so
     * neighbouring labels can repeat.
     */
    protected Hashtable<Integer, JLabel> createLabels(int minimum, int maximum)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel("" +
                                      tickToInt(currVal, minimum, maximum));
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * Int version with prefix and postfix around each label text.
     */
    protected Hashtable<Integer, JLabel> createLabels(int minimum, int maximum,
                                                 String prefix, String postfix)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel(prefix +
                                      tickToInt(currVal, minimum, maximum) +
                                      postfix);
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * The bytes widen to int for tickToByte; a range of -10 to 10 gives -10, -6, -2, 2, 6, 10.
     */
    protected Hashtable<Integer, JLabel> createLabels(byte minimum, byte maximum)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel("" +
                                      tickToByte(currVal, minimum, maximum));
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    /**
     * Byte version with prefix and postfix around each label text.
     */
    protected Hashtable<Integer, JLabel> createLabels(byte minimum, byte maximum,
                                                 String prefix, String postfix)
    {
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        int currVal = 0;
        while (currVal <= SLIDER_TICK_SIZE)
        {
            JLabel label = new JLabel(prefix +
                                      tickToByte(currVal, minimum, maximum) +
                                      postfix);
            Font font = label.getFont();
            label.setFont(new Font(font.getName(), font.getStyle(),
                          FONT_SIZE));
            table.put(currVal, label);
            currVal += MAJOR_TICK_INCREMENT;
        }
        return table;
    }

    //Methods to facilitate in converting floats/doubles/bytes/ints/etc to
    // a slider tick value.
    protected int floatToTick(float value, float minimum, float maximum)
    {
        // Linear map onto 0 to SLIDER_TICK_SIZE, truncated toward zero by the cast: 2.5 in 0 to 10
        // gives 2.5 * 500 / 10 = 125. A value outside the range gives a tick outside 0 to 500.
        return (int) ((value - minimum) * SLIDER_TICK_SIZE / (maximum -
               minimum));
    }

    protected int doubleToTick(double value, double minimum, double maximum)
    {
        // Same mapping in double; 0.25 in 0 to 1 gives 125.
        return (int) ((value - minimum) * SLIDER_TICK_SIZE / (maximum -
               minimum));
    }

    protected int byteToTick(int value, byte minimum, byte maximum)
    {
        // The value arrives as an int while the bounds are bytes; all the arithmetic is int, so 3
        // in -10 to 10 gives 13 * 500 / 20 = 325.
        return (value - minimum) * SLIDER_TICK_SIZE / (maximum -
               minimum);
    }

    protected int intToTick(int value, int minimum, int maximum)
    {
        // Multiplies before dividing so small ranges keep their resolution: 1 in 0 to 3 gives 500
        // / 3 = 166.
        return (value - minimum) * SLIDER_TICK_SIZE / (maximum -
               minimum);
    }

    protected int longToTick(long value, long minimum, long maximum)
    {
        // Computed in long, then narrowed to int for the slider.
        return (int) ((value - minimum) * SLIDER_TICK_SIZE / (maximum -
               minimum));
    }

    protected float tickToFloat(int value, float minimum, float maximum)
    {
        // Inverse of floatToTick; because floatToTick truncates, a round trip can land up to one
        // tick width, (maximum - minimum) / 500, below the original value.
        return (maximum - minimum) * value / SLIDER_TICK_SIZE + minimum;
    }

    protected double tickToDouble(int value, double minimum, double maximum)
    {
        // Tick 125 in 0 to 10 gives 10 * 125 / 500 = 2.5, which reverses the doubleToTick example.
        return (maximum - minimum) * value / SLIDER_TICK_SIZE + minimum;
    }

    protected long tickToLong(int value, long minimum, long maximum)
    {
        // The product is a long before the division, so results step down toward zero in whole
        // units.
        return (maximum - minimum) * value / SLIDER_TICK_SIZE + minimum;
    }

    protected int tickToInt(int value, int minimum, int maximum)
    {
        // Int arithmetic: tick 250 in 0 to 3 gives 750 / 500 = 1.
        return (maximum - minimum) * value / SLIDER_TICK_SIZE + minimum;
    }

    protected byte tickToByte(int value, int minimum, int maximum)
    {
        // The sum is worked out in int, and the byte cast keeps only its low 8 bits, so results
        // within -128 to 127 are unchanged.
        return (byte)((maximum - minimum) * value / SLIDER_TICK_SIZE + minimum);
    }
}
