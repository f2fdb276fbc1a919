/*
 * Builds a Swing tab that edits the currently selected vehicle through a VehiclePanelController:
 * text fields for its x and y position, a button that deletes it, and sliders for radius, mass,
 * charge, damping and maximum speed. User edits flow from each listener straight to the
 * controller's setters, while update() pulls the controller's current values back into the
 * controls. The controller lives in one shared field that stays null until setController is
 * called; until then every listener and update() do nothing. Calling setController, or update()
 * after the selection changes, is what keeps the controls in step with the selected vehicle.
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

/**
    Tab component for editing of vehicle properties
 */
public class VehiclePanel extends TabComponent {
    /**
     * Null until setController is called; each listener and update() test it first, so the
     * controls have no effect without one.
     */
    private VehiclePanelController controller;
    
    private JTextField xCoordinateField;
    private JTextField yCoordinateField;
    private JButton deleteButton;
    
    private JSlider vehicleRadiusSlider;
    private JSlider vehicleChargeSlider;
    private JSlider vehicleMassSlider;
    private JSlider vehicleDampingSlider;
    private JSlider vehicleMaximumSlider;
    
    /**
     * Lays out three regions in a BorderLayout: location editing in NORTH, tuning sliders in
     * CENTER and read-only instructions in SOUTH. No controller exists yet, so the sliders start
     * at the default values rather than at any vehicle's values.
     */
    public VehiclePanel() {
        this.setLayout( new BorderLayout() );

        JPanel locationPanel = new JPanel();
        locationPanel.setLayout( new BoxLayout( locationPanel, BoxLayout.Y_AXIS ) );
        locationPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        locationPanel.setBorder( BorderFactory.createEmptyBorder(5, 10, 5, 5) );

        JLabel locationLabel = new JLabel( "Vehicle Location: " );

        JPanel xyPanel = new JPanel();
        xyPanel.setLayout( new BoxLayout( xyPanel, BoxLayout.X_AXIS ) );
        xyPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        xyPanel.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 5 ) );
        
        // Pressing Enter in this field parses the text, rewrites it through COORDINATE_FORMAT and
        // then applies both coordinates together via recalculatePosition.
        xCoordinateField = addField( "x  ", 3, xyPanel );
        xCoordinateField.addActionListener( 
            new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    if ( controller != null ) {
                        try {
                            float xValue = Float.valueOf( 
                                xCoordinateField.getText() );
                            // Formatting with Locale.ROOT keeps a period as the decimal separator,
                            // which Float.valueOf in recalculatePosition can parse back; a locale
                            // that writes a comma would make that later parse fail.
                            xCoordinateField.setText( String.format( Locale.ROOT,
                                 COORDINATE_FORMAT, xValue ) );
                            recalculatePosition();
                        } catch ( NumberFormatException nfe ) {
                            // Reset to selected vehicle x value; or clear
                            // if none selected.
                            Vector3d position = 
                                controller.getSelectedVehiclePosition();
                            // Invalid text such as "abc" is replaced by the selected vehicle's
                            // current x, or blanked when getSelectedVehiclePosition returns null
                            // because nothing is selected; no position update is sent in that
                            // case.
                            xCoordinateField.setText( 
                                ( position == null ) ? "" :
                                String.format( Locale.ROOT, COORDINATE_FORMAT, position.x ) );
                        }
                    }
                }
            } );
        
        // Mirrors the x field: the same parse, reformat and fallback, but it reads and restores
        // the y coordinate.
        yCoordinateField = addField( "y  ", 3, xyPanel );
        yCoordinateField.addActionListener( 
            new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    if ( controller != null ) {
                        try {
                            float yValue = Float.valueOf( 
                                yCoordinateField.getText() );
                            yCoordinateField.setText( String.format( Locale.ROOT,
                                 COORDINATE_FORMAT, yValue ) );
                            recalculatePosition();
                        } catch ( NumberFormatException nfe ) {
                            // Reset to selected vehicle y value; or clear
                            // if none selected.                            
                            Vector3d position = 
                                controller.getSelectedVehiclePosition();
                            yCoordinateField.setText(
                                ( position == null ) ? "" :
                                String.format( Locale.ROOT, COORDINATE_FORMAT, position.y ) );
                        }
                    }                    
                }
            } );
        
        deleteButton = new JButton( "Clear" );
        deleteButton.addActionListener( 
            new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    if ( controller != null ) {
                        controller.deleteSelectedVehicle();
                        // Blanks both fields because the deleted vehicle has no position to show,
                        // matching what update() displays for a null position.
                        xCoordinateField.setText( "" );
                        yCoordinateField.setText( "" );
                    }
                }
            } );
        xyPanel.add( deleteButton );
        locationPanel.add( locationLabel );
        locationPanel.add( xyPanel );        
        this.add( locationPanel, BorderLayout.NORTH );
        
        JPanel tunePanel = new JPanel();
        tunePanel.setLayout( new BoxLayout( tunePanel, BoxLayout.Y_AXIS ) ); 
                
        // Each slider starts at its default value, placed within its own minimum and maximum by
        // floatToTick, and its label table is built from that same minimum and maximum.
        vehicleRadiusSlider = addSlider( "Vehicle Radius: ",
                floatToTick( VEHICLE_RADIUS_DEFAULT,
                    VEHICLE_RADIUS_MINIMUM, VEHICLE_RADIUS_MAXIMUM ), tunePanel );  
        vehicleRadiusSlider.setLabelTable( 
            createLabels( VEHICLE_RADIUS_MINIMUM, VEHICLE_RADIUS_MAXIMUM ) );
        vehicleRadiusSlider.addChangeListener(
            new ChangeListener() {
                public void stateChanged( ChangeEvent ce ) {
                    if ( controller != null ) {
                        // Maps the slider position back with the same radius bounds that placed
                        // it; using different bounds here would scale the value sent to the
                        // controller wrongly.
                        controller.setSelectedVehicleRadius(
                            tickToFloat( vehicleRadiusSlider.getValue(), 
                            VEHICLE_RADIUS_MINIMUM, VEHICLE_RADIUS_MAXIMUM ) );
                    }
                }
            } );
        
        vehicleMassSlider = addSlider( "Vehicle Mass: ", 
                floatToTick( VEHICLE_MASS_DEFAULT,
                    VEHICLE_MASS_MINIMUM, VEHICLE_MASS_MAXIMUM ), tunePanel);
        vehicleMassSlider.setLabelTable( createLabels( VEHICLE_MASS_MINIMUM, VEHICLE_MASS_MAXIMUM ) );
        vehicleMassSlider.addChangeListener(
            new ChangeListener() {
                public void stateChanged( ChangeEvent ce ) {
                    if ( controller != null ) {
                        controller.setSelectedVehicleMass(
                            tickToFloat( vehicleMassSlider.getValue(), 
                            VEHICLE_MASS_MINIMUM, VEHICLE_MASS_MAXIMUM ) );
                    }
                }
            } );
        
        // Charge alone uses doubleToTick and tickToDouble, matching the double-typed charge getter
        // and setter on the controller, while every other slider uses the float versions.
        vehicleChargeSlider = addSlider( "Vehicle Charge: ", 
                doubleToTick( VEHICLE_CHARGE_DEFAULT,
                    VEHICLE_CHARGE_MINIMUM, VEHICLE_CHARGE_MAXIMUM ), tunePanel);
        vehicleChargeSlider.setLabelTable(
                createLabels( VEHICLE_CHARGE_MINIMUM, VEHICLE_CHARGE_MAXIMUM ) );
        vehicleChargeSlider.addChangeListener(
            new ChangeListener() {
                public void stateChanged( ChangeEvent ce ) {
                    if ( controller != null ) {
                        controller.setSelectedVehicleCharge(
                            tickToDouble( vehicleChargeSlider.getValue(), 
                            VEHICLE_CHARGE_MINIMUM, VEHICLE_CHARGE_MAXIMUM ) );
                    }
                }
            } );
        
        vehicleDampingSlider = addSlider( "Vehicle Damping: ", 
                floatToTick( VEHICLE_DAMPING_DEFAULT,
                    VEHICLE_DAMPING_MINIMUM, VEHICLE_DAMPING_MAXIMUM ), tunePanel);
        vehicleDampingSlider.setLabelTable(
                createLabels( VEHICLE_DAMPING_MINIMUM, VEHICLE_DAMPING_MAXIMUM ) );
        vehicleDampingSlider.addChangeListener(
            new ChangeListener() {
                public void stateChanged( ChangeEvent ce ) {
                    if ( controller != null ) {
                        controller.setSelectedVehicleDamping(
                            tickToFloat( vehicleDampingSlider.getValue(), 
                            VEHICLE_DAMPING_MINIMUM, VEHICLE_DAMPING_MAXIMUM ) );
                    }
                }
            } );        
        
        vehicleMaximumSlider = addSlider( "Vehicle Maximum Speed: ", 
                floatToTick( VEHICLE_MAXIMUM_DEFAULT,
                    VEHICLE_MAXIMUM_MINIMUM, VEHICLE_MAXIMUM_MAXIMUM ), tunePanel);
        vehicleMaximumSlider.setLabelTable(
                createLabels( VEHICLE_MAXIMUM_MINIMUM, VEHICLE_MAXIMUM_MAXIMUM ) );
        vehicleMaximumSlider.addChangeListener(
            new ChangeListener() {
                public void stateChanged( ChangeEvent ce ) {
                    if ( controller != null ) {
                        controller.setSelectedVehicleMaximumSpeed(
                            tickToFloat( vehicleMaximumSlider.getValue(), 
                            VEHICLE_MAXIMUM_MINIMUM, VEHICLE_MAXIMUM_MAXIMUM ) );
                    }
                }
            } );        
                
        this.add( tunePanel, BorderLayout.CENTER );
        
        // Instructions
        JPanel infoPanel = new JPanel();
        infoPanel.setLayout( new BoxLayout( infoPanel, BoxLayout.Y_AXIS ) );
        
        JTextArea instructions = addArea( "Instructions: ", 10, 20, infoPanel );

        instructions.setText( "To create a new vehicle, Control-click\n" +
                "on its desired position.  Use a regular\n" +
                "click to select an existing vehicle for\n" +
                "editing. A selected vehicle is indicated\n" +
                "by a heavier border.\n\n" +
                "Only one vehicle may be selected at a\n" +
                "time.  A selected vehicle is pinned and\n" +
                "will not move, but will still exert a\n" +
                "force for ovoidance.");

        // Disabling blocks focus and selection as well as editing; the disabled text color is set
        // to black so the instructions are not drawn in the look and feel's greyed-out color.
        instructions.setEditable( false );
        instructions.setEnabled( false );
        instructions.setDisabledTextColor( Color.black );
        this.add( infoPanel, BorderLayout.SOUTH );        
    }
    
    /**
        Update all sliders & controls from current values in the
        main controller.
     */
    @Override
    public void update() {
        // Writing each slider with setValue fires its ChangeListener whenever the position
        // actually changes, so a refresh also sends the tick-converted value back through the
        // matching controller setter for the selected vehicle.
        if ( controller != null ) {
            vehicleRadiusSlider.setValue( floatToTick( 
                controller.getSelectedVehicleRadius(), VEHICLE_RADIUS_MINIMUM, VEHICLE_RADIUS_MAXIMUM ) );
            vehicleMassSlider.setValue( floatToTick( 
                controller.getSelectedVehicleMass(), VEHICLE_MASS_MINIMUM, VEHICLE_MASS_MAXIMUM ) );        
            vehicleChargeSlider.setValue( doubleToTick( 
                controller.getSelectedVehicleCharge(), VEHICLE_CHARGE_MINIMUM, VEHICLE_CHARGE_MAXIMUM ) );
            vehicleDampingSlider.setValue( floatToTick( 
                controller.getSelectedVehicleDamping(), VEHICLE_DAMPING_MINIMUM, VEHICLE_DAMPING_MAXIMUM ) );
            vehicleMaximumSlider.setValue( floatToTick( 
                controller.getSelectedVehicleMaximumSpeed(),
                        VEHICLE_MAXIMUM_MINIMUM, VEHICLE_MAXIMUM_MAXIMUM ) );
            
            // A null position means no vehicle is selected, so both fields are blanked rather than
            // left showing the previous vehicle's coordinates.
            Vector3d position = controller.getSelectedVehiclePosition();            
            if ( position == null ) {
                xCoordinateField.setText( "" );
                yCoordinateField.setText( "" );
            } else {
                xCoordinateField.setText( 
                    String.format( Locale.ROOT, COORDINATE_FORMAT, position.x ) );
                yCoordinateField.setText( 
                    String.format( Locale.ROOT, COORDINATE_FORMAT, position.y ) );
            }
        }
    }
    
    /**
     * Stores the controller and refreshes every control at once so it shows that controller's
     * selected vehicle; passing null leaves the controls as they are and turns every listener into
     * a no-op.
     */
    public void setController( VehiclePanelController whichController ) {
        controller = whichController;
        update();
    }
    
    public VehiclePanelController getController() {
        return controller;
    }    
    
    /**
     * Called only from the two field listeners, after one field has just parsed, it re-parses both
     * fields so the vehicle moves as a single Vector3d with z fixed at 0. If the other field is
     * blank or invalid, for example y is empty while x was just set to 4, the parse throws and the
     * selected vehicle is deleted instead of moved. It relies on controller being non-null, which
     * both callers check first.
     */
    private void recalculatePosition() {
        try {
            float x = Float.valueOf( xCoordinateField.getText() );            
            float y = Float.valueOf( yCoordinateField.getText() );
            
            controller.setSelectedVehiclePosition( new Vector3d( x, y, 0 ) );
        } catch ( NumberFormatException nfe ) {
            controller.deleteSelectedVehicle();
        }
    }
}
