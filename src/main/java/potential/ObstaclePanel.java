/*
 * Swing tab for editing the currently selected obstacle, with x and y fields, a Clear button,
 * radius and charge sliders, and fixed instructions. Widget listeners turn user input into calls
 * on an ObstaclePanelController, and each one does nothing while no controller is set.
 * setController stores the controller and calls update, which copies the selected obstacle's
 * radius, charge and position back into the widgets. Sliders work in integer ticks, converted to
 * and from floats and doubles using the bounds from the inherited constants.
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

public class ObstaclePanel extends TabComponent{

	private ObstaclePanelController controller;
	
	private JTextField xCoordinateField;
		
	private JTextField yCoordinateField;

	private JButton deleteButton;
	
	private JSlider obstacleRadiusSlider;
	
	private JSlider obstacleChargeSlider;
	
	/**
	 * Lays out the location row to the north, the sliders in the center and the instructions to
	 * the south.
	 */
	public ObstaclePanel() {
		
		this.setLayout(new BorderLayout());
		

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        labelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        labelPanel.setBorder(BorderFactory.createEmptyBorder(5,10,5,5));
        JLabel label = new JLabel ("Obstacle Location: ");

        
        JPanel locationPanel = new JPanel();
        locationPanel.setLayout(new BoxLayout(locationPanel, BoxLayout.X_AXIS));
        locationPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        locationPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));

        xCoordinateField = addField("x  ", 3, locationPanel);        
        // Runs when Enter is pressed in the field. A parsable value is reformatted with
        // COORDINATE_FORMAT under Locale.ROOT, so the decimal separator does not follow the user's
        // locale, and then both fields are applied. Text that does not parse is replaced with the
        // selected obstacle's current x, or blank if nothing is selected.
        xCoordinateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                if (controller!=null) {
                    try {
                        float num = Float.valueOf(xCoordinateField.getText());
                        xCoordinateField.setText(String.format(Locale.ROOT, COORDINATE_FORMAT, num));
                        recalculatePosition();
                    } catch (NumberFormatException e) {
                        Vector3d position = controller.getSelectedObstaclePosition();
                        xCoordinateField.setText(position==null?
                                "":String.format(Locale.ROOT, COORDINATE_FORMAT,position.x));
                    }
                }
            }
        });
        yCoordinateField = addField("y  ", 3, locationPanel);
        // Mirrors the x field's handler for the y coordinate.
        yCoordinateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                if (controller!=null) {
                    try {
                        float num = Float.valueOf(yCoordinateField.getText());
                        yCoordinateField.setText(String.format(Locale.ROOT, COORDINATE_FORMAT, num));
                        recalculatePosition();
                    } catch (NumberFormatException e) {
                        Vector3d position = controller.getSelectedObstaclePosition();
                        yCoordinateField.setText(position==null?
                                "":String.format(Locale.ROOT, COORDINATE_FORMAT,position.y));
                    }
                }
            }
        });
        deleteButton = new JButton("Clear");
        // Deletes the selection and blanks both fields directly, without going through update.
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                if (controller!=null) {
                    controller.deleteSelectedObstacle();
                    xCoordinateField.setText("");
                    yCoordinateField.setText("");
                }
            }
        });
        locationPanel.add(deleteButton);
        
        labelPanel.add(label);
        labelPanel.add(locationPanel);
        
        this.add(labelPanel, BorderLayout.NORTH);

        JPanel settingsPanel = new JPanel();
        settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));

        obstacleRadiusSlider = addSlider("Obstacle Radius: ", floatToTick(OBSTACLE_RADIUS_DEFAULT,
                OBSTACLE_RADIUS_MINIMUM, OBSTACLE_RADIUS_MAXIMUM), settingsPanel);
        obstacleRadiusSlider.setLabelTable(createLabels(OBSTACLE_RADIUS_MINIMUM, OBSTACLE_RADIUS_MAXIMUM));
        // JSlider also fires change events for programmatic setValue, so update's own slider
        // writes send the tick-rounded radius back to the controller.
        obstacleRadiusSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent arg0) {
                if (controller!=null) {
                    controller.setSelectedObstacleRadius(
                            tickToFloat(obstacleRadiusSlider.getValue(),
                                    OBSTACLE_RADIUS_MINIMUM, OBSTACLE_RADIUS_MAXIMUM));
                }
            }
        });
        
        // Charge goes through the double tick conversions, while radius uses the float ones.
        obstacleChargeSlider = addSlider("Obstacle Charge: ", doubleToTick(OBSTACLE_CHARGE_DEFAULT,
                OBSTACLE_CHARGE_MINIMUM, OBSTACLE_CHARGE_MAXIMUM), settingsPanel);
        obstacleChargeSlider.setLabelTable(createLabels(OBSTACLE_CHARGE_MINIMUM, OBSTACLE_CHARGE_MAXIMUM));
        obstacleChargeSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent arg0) {
                if (controller!=null) {
                    controller.setSelectedObstacleCharge(
                            tickToDouble(obstacleChargeSlider.getValue(),
                                    OBSTACLE_CHARGE_MINIMUM, OBSTACLE_CHARGE_MAXIMUM));
                }
            }
        });
        
        this.add(settingsPanel, BorderLayout.CENTER);

        JPanel descriptionPanel = new JPanel();
        descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.Y_AXIS));
        JTextArea descriptionArea = addArea("Instructions: ", 9, 20, descriptionPanel);
        descriptionArea.setText(
                "To create a new obstacle, Control-click\n" +
                "on its desired position.  Use a regular\n" +
                "click to select an existing obstacle for\n"+
                "editing. A selected obstacle is indicated\n" +
                "by a heavier border.\n\n" +
                
                "Only one obstacle may be selected at a\n" +
                "time.  Obstacle selection has no effect\n" +
                "on the simulation.");
        // Disabled and not editable so the text cannot be changed; the disabled text color keeps
        // it black instead of greyed out.
        descriptionArea.setEditable(false);
        descriptionArea.setEnabled(false);
        descriptionArea.setDisabledTextColor(Color.black);
        
        this.add(descriptionPanel, BorderLayout.SOUTH);
	}

	/**
	 * Leaves the widgets untouched when no controller is set. With a controller but no selected
	 * obstacle, the coordinate fields are blanked while the sliders still take whatever radius and
	 * charge the controller reports.
	 */
	public void update() {
		if (controller!=null) {
			obstacleRadiusSlider.setValue(floatToTick(controller.getSelectedObstacleRadius(),
				OBSTACLE_RADIUS_MINIMUM, OBSTACLE_RADIUS_MAXIMUM));
			obstacleChargeSlider.setValue(doubleToTick(controller.getSelectedObstacleCharge(),
				OBSTACLE_CHARGE_MINIMUM, OBSTACLE_CHARGE_MAXIMUM));
			Vector3d obstaclePos = controller.getSelectedObstaclePosition();
			if (obstaclePos==null) {
				xCoordinateField.setText("");
				yCoordinateField.setText("");
			} else {
				xCoordinateField.setText(String.format(Locale.ROOT, COORDINATE_FORMAT, obstaclePos.x));
				yCoordinateField.setText(String.format(Locale.ROOT, COORDINATE_FORMAT, obstaclePos.y));
			}
		}
	}

	/**
	 * Every call runs update; passing null stores null, and update then changes nothing.
	 */
	public void setController(ObstaclePanelController controller) {
		this.controller=controller;
		update();
	}
	
	public ObstaclePanelController getController() {
		return this.controller;
	}
	
	/**
	 * Sends both fields as one position with z 0, e.g. fields 1.50 and 2.00 give (1.5, 2.0, 0). If
	 * either field does not parse, including a blank field, the selected obstacle is deleted
	 * rather than moved.
	 */
	private void recalculatePosition() {
	    try {
	        float xPos = Float.valueOf(xCoordinateField.getText());
	        float yPos = Float.valueOf(yCoordinateField.getText());
	        controller.setSelectedObstaclePosition
	            (new Vector3d(xPos, yPos, 0));
	    } catch (NumberFormatException e) {
	        controller.deleteSelectedObstacle();
	    }
	}
}
