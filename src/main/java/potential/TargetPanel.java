/*
 * Tab that edits the attraction target through a TargetPanelController: two coordinate fields and
 * a Clear button set or remove its position, and three sliders set its charge, maximum attraction
 * and breaking distance. On each change, a slider's tick is mapped to a controller value with
 * tickToDouble, and update maps values back with doubleToTick. No listener does anything until
 * setController has been called, and setController runs update right away so the controls show the
 * controller's state.
 */
package potential;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TargetPanel extends TabComponent
{

    /**
     * Null until setController is called; every listener checks it, so the controls built in the
     * constructor do nothing before then.
     */
    private TargetPanelController controller;
    /**
     * recalculatePosition reads both fields, so an edit to one field resubmits the position
     * together with the other field's current text.
     */
    JTextField xCoordinateField;
    JTextField yCoordinateField;

    JButton deleteButton;

    private JSlider attractionChargeSlider;
    private JSlider maximumAttractionSlider;
    private JSlider breakingDistanceSlider;

    public TargetPanel()
    {
        //Panel's layout is border layout
        setLayout(new BorderLayout());

        //Controls for the target position
        JPanel sourcePanel = new JPanel();
        sourcePanel.setLayout(new BoxLayout(sourcePanel, BoxLayout.Y_AXIS));
        sourcePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        sourcePanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
        JLabel sourceLabel = new JLabel("Target Location: ");
        JPanel coordinateHolder = new JPanel();
        coordinateHolder.setLayout(new BoxLayout(coordinateHolder,
                                                 BoxLayout.X_AXIS));
        coordinateHolder.setAlignmentX(Component.LEFT_ALIGNMENT);
        coordinateHolder.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        this.xCoordinateField = addField("x  ", 3, coordinateHolder);
        this.xCoordinateField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (controller != null)
                {
                    try
                    {
                        // Float.valueOf throws NumberFormatException for empty or non-numeric
                        // text, which goes to the catch below.
                        float x = Float.valueOf(
                                      xCoordinateField.getText()).floatValue();
                        // The field is rewritten in the shared format before recalculatePosition
                        // reads it, so the stored x is the typed value rounded to two decimals;
                        // typing 1.234 stores 1.23.
                        xCoordinateField.setText(String.format(Locale.ROOT, COORDINATE_FORMAT, x));
                        recalculatePosition();
                    }
                    catch (NumberFormatException ex)
                    {
                        // Bad input is replaced with the controller's current x, or with blank
                        // when no position is set; the controller itself is not changed.
                        Vector3d pos = controller.getAttractionPosition();
                        xCoordinateField.setText((pos == null) ? "" : String.format(Locale.ROOT, COORDINATE_FORMAT, pos.x));
                    }
                }
            }
        });
        this.yCoordinateField = addField("y  ", 3, coordinateHolder);
        this.yCoordinateField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (controller != null)
                {
                    try
                    {
                        float y = Float.valueOf(
                                      yCoordinateField.getText()).floatValue();
                        // As with x, the text is reformatted first so the stored y matches what is
                        // shown.
                        yCoordinateField.setText(String.format(Locale.ROOT, COORDINATE_FORMAT, y));
                        recalculatePosition();
                    }
                    catch (NumberFormatException ex)
                    {
                        // Restores the last known y, or blank when there is no position.
                        Vector3d pos = controller.getAttractionPosition();
                        yCoordinateField.setText((pos == null) ? "" : String.format(Locale.ROOT, COORDINATE_FORMAT, pos.y));
                    }
                }
            }
        });
        this.deleteButton = new JButton("Clear");
        this.deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (controller != null)
                {
                    // Null removes the position, and the fields are blanked to match, which is
                    // also how update shows a null position.
                    controller.setAttractionPosition(null);
                    xCoordinateField.setText("");
                    yCoordinateField.setText("");
                }
            }
        });

        coordinateHolder.add(this.deleteButton);
        sourcePanel.add(sourceLabel);
        sourcePanel.add(coordinateHolder);
        add(sourcePanel, BorderLayout.NORTH);

        //Attraction force adjusters
        JPanel attractionPanel = new JPanel();
        attractionPanel.setLayout(new BoxLayout(attractionPanel,
                                                BoxLayout.Y_AXIS));
        // The starting tick comes from the default charge; the listener below maps ticks back onto
        // the same minimum to maximum range.
        attractionChargeSlider = addSlider("Target Charge: ",
                                            doubleToTick(ATTRACTION_CHARGE_DEFAULT,
                                                ATTRACTION_CHARGE_MINIMUM,
                                                ATTRACTION_CHARGE_MAXIMUM),
                                            attractionPanel);
        // Replaces the slider's default integer tick labels with the charge each major tick stands
        // for.
        this.attractionChargeSlider.setLabelTable(
                createLabels(ATTRACTION_CHARGE_MINIMUM, ATTRACTION_CHARGE_MAXIMUM));
        this.attractionChargeSlider.addChangeListener(
                new ChangeListener()
                {
                    public void stateChanged(ChangeEvent event)
                    {
                        if (controller != null)
                        {
                            // Runs on every slider change, including dragging and the setValue
                            // calls in update.
                            controller.setAttractionCharge(
                                tickToDouble(
                                    attractionChargeSlider.getValue(),
                                    ATTRACTION_CHARGE_MINIMUM, ATTRACTION_CHARGE_MAXIMUM)
                            );
                        }
                    }
                }
        );
        // Starts at tick 183, the truncated position of 1/e on a 0 to 1 range.
        maximumAttractionSlider = addSlider("Maximum Attraction Factor: ",
                                            doubleToTick(
                                                    ATTRACTION_MAXIMUM_DEFAULT,
                                                    ATTRACTION_MAXIMUM_MINIMUM, ATTRACTION_MAXIMUM_MAXIMUM),
                                            attractionPanel);
        this.maximumAttractionSlider.setLabelTable(
                createLabels(ATTRACTION_MAXIMUM_MINIMUM, ATTRACTION_MAXIMUM_MAXIMUM));
        this.maximumAttractionSlider.addChangeListener(
                new ChangeListener()
                {
                    public void stateChanged(ChangeEvent event)
                    {
                        if (controller != null)
                        {
                            // Sends the maximum force to the controller on each change of the
                            // slider.
                            controller.setAttractionMaximum(
                                tickToDouble(
                                    maximumAttractionSlider.getValue(),
                                    ATTRACTION_MAXIMUM_MINIMUM, ATTRACTION_MAXIMUM_MAXIMUM)
                            );
                        }
                    }
                }
        );
        // Same tick mapping as the other sliders, over the breaking distance range.
        this.breakingDistanceSlider = addSlider("Breaking Distance: ",
                                                doubleToTick(ATTRACTION_BREAKING_DEFAULT,
                                                ATTRACTION_BREAKING_MINIMUM,
                                                ATTRACTION_BREAKING_MAXIMUM),
                            attractionPanel);
        this.breakingDistanceSlider.setLabelTable(
                createLabels(ATTRACTION_BREAKING_MINIMUM, ATTRACTION_BREAKING_MAXIMUM));
        this.breakingDistanceSlider.addChangeListener(
                new ChangeListener()
                {
                    public void stateChanged(ChangeEvent event)
                    {
                        if (controller != null)
                        {
                            // Sends the breaking distance to the controller on each change of the
                            // slider.
                            controller.setAttractionBreaking(
                                tickToDouble(
                                    breakingDistanceSlider.getValue(),
                                    ATTRACTION_BREAKING_MINIMUM, ATTRACTION_BREAKING_MAXIMUM)
                            );
                        }
                    }
                }
        );
        add(attractionPanel, BorderLayout.CENTER);

        //Instructions text area
        JPanel instrPanel = new JPanel();
        instrPanel.setLayout(new BoxLayout(instrPanel, BoxLayout.Y_AXIS));
        // 8 rows by 10 columns; the text below breaks its lines explicitly rather than wrapping.
        JTextArea instructions = addArea("Instructions: ", 8, 10, instrPanel);
        instructions.setText("To create an attractive charge, either" +
                             "\nenter an x and y coordinate above, or" +
                             "\nclick within the panel to the left." +
                             "\nUse the sliders to adjust the values" +
                             "\nof the attractive charge." +
                             "\n\nThere is no more than one attractive" +
                             "\nforce at a time.");
        instructions.setEditable(false);
        // Disabled so it takes no input or focus; the black disabled colour keeps the text from
        // showing greyed.
        instructions.setEnabled(false);
        instructions.setDisabledTextColor(Color.black);
        add(instrPanel, BorderLayout.SOUTH);
    }

    @Override
    public void update()
    {
        if (this.controller != null)
        {
            // setValue fires the slider listeners when the tick changes, so the controller gets
            // back the tick-rounded value: doubleToTick truncates, and tickToDouble of that tick
            // can come out slightly below the original.
            this.attractionChargeSlider.setValue(doubleToTick(
                    this.controller.getAttractionCharge(),
                    ATTRACTION_CHARGE_MINIMUM, ATTRACTION_CHARGE_MAXIMUM));
            this.maximumAttractionSlider.setValue(doubleToTick(
                    this.controller.getAttractionMaximum(),
                    ATTRACTION_MAXIMUM_MINIMUM, ATTRACTION_MAXIMUM_MAXIMUM));
            this.breakingDistanceSlider.setValue(doubleToTick(
                    this.controller.getAttractionBreaking(),
                    ATTRACTION_BREAKING_MINIMUM, ATTRACTION_BREAKING_MAXIMUM));
            // A null position means there is no target, so both fields are blanked.
            Vector3d target = this.controller.getAttractionPosition();
            if (target == null)
            {
                this.xCoordinateField.setText("");
                this.yCoordinateField.setText("");
            }
            else
            {
                this.xCoordinateField.setText(
                    String.format(Locale.ROOT, COORDINATE_FORMAT, target.x));
                this.yCoordinateField.setText(
                    String.format(Locale.ROOT, COORDINATE_FORMAT, target.y));
            }
        }
    }

    /**
     * Calling update here copies the new controller's values into the controls at once.
     */
    public void setController(TargetPanelController controller)
    {
        this.controller = controller;
        update();
    }

    public TargetPanelController getController()
    {
        return this.controller;
    }

    /**
     * Both fields must parse; if either is empty or invalid, the controller's position is set to
     * null even though the other field keeps its text. z is always 0, and callers check that the
     * controller is non-null first.
     */
    private void recalculatePosition()
    {
        try
        {
            float x = Float.valueOf(
                          this.xCoordinateField.getText()).floatValue();
            float y = Float.valueOf(
                          this.yCoordinateField.getText()).floatValue();
            this.controller.setAttractionPosition(new Vector3d(x, y, 0));
        }
        catch (NumberFormatException e)
        {
            this.controller.setAttractionPosition(null);
        }
    }
}
