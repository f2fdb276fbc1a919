/*
 * Swing tab for simulation settings, with Resume and Pause radio buttons plus sliders for frame
 * rate, drawing scale and three avoidance values. Each widget listener forwards the converted
 * value to a SettingsPanelController and does nothing while none is set. setController stores the
 * controller and calls update, which pulls every value back into the widgets. The nested key
 * listener lets the space bar flip between the two radio buttons.
 */
package potential;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsPanel extends TabComponent {

	private SettingsPanelController controller;
	
	private JRadioButton resumeButton;
	
	private JRadioButton pauseButton;
	
	private JSlider animationSpeedSlider;
	
	private JSlider drawingScaleSlider;
	
	
    
	private JSlider avoidCoefficientSlider;
	
	private JSlider avoidSeparationSlider;
	
	private JSlider avoidEpsilonSlider;
	
	
	/**
	 * Radio buttons go north and the slider column fills the center.
	 */
	public SettingsPanel() {
		
		this.setLayout(new BorderLayout());
		
	    // Each radio listener only reports the choice; the ButtonGroup handles deselecting the
	    // other button.
	    resumeButton = new JRadioButton("Resume");
	    resumeButton.setMnemonic(KeyEvent.VK_R);
	    resumeButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent arg0) {
	            if (controller!=null) {
	                controller.setAnimated(true);
	            }
	        }
	    });
	    pauseButton = new JRadioButton("Pause");
	    pauseButton.setMnemonic(KeyEvent.VK_P);
	    pauseButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent arg0) {
	            if (controller!=null) {
	                controller.setAnimated(false);
	            }
	        }
	    });
	    // The group keeps at most one of Resume and Pause selected; neither is selected until
	    // update or a click sets one.
	    ButtonGroup animationRadioGroup = new ButtonGroup();
	    animationRadioGroup.add(resumeButton);
	    animationRadioGroup.add(pauseButton);
	    
	    JPanel radioButtonsPanel = new JPanel();
	    radioButtonsPanel.setLayout(new BoxLayout(radioButtonsPanel, BoxLayout.X_AXIS));
	    radioButtonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	    JPanel leftPanel = new JPanel();
	    JPanel rightPanel = new JPanel();
	    leftPanel.add(resumeButton);
	    rightPanel.add(pauseButton);
	    radioButtonsPanel.add(leftPanel);
	    radioButtonsPanel.add(rightPanel);
	    radioButtonsPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	    
	    this.add(radioButtonsPanel, BorderLayout.NORTH);
	    
	    JPanel settingsPanel = new JPanel();
	    settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));

	    // Slider values are integer ticks; doubleToTick and tickToDouble map them to and from the
	    // frame-rate range given by the FRAMES constants.
	    animationSpeedSlider = addSlider("Frames Per Second: ", doubleToTick(FRAMES_DEFAULT,
	    	FRAMES_MINIMUM, FRAMES_MAXIMUM), settingsPanel);
	    animationSpeedSlider.setLabelTable(createLabels(FRAMES_MINIMUM, FRAMES_MAXIMUM));
	    animationSpeedSlider.addChangeListener(new ChangeListener() {
	        public void stateChanged(ChangeEvent arg0) {
	            if (controller!=null) {
	                controller.setFrameRate(tickToDouble(animationSpeedSlider.getValue(),
	                	FRAMES_MINIMUM, FRAMES_MAXIMUM));
	            }
	        }
	    });

	    // Drawing scale uses the float conversions here, matching the controller's float setter.
	    drawingScaleSlider = addSlider("Drawing Scale: ", floatToTick(SCALE_DEFAULT,
	    	SCALE_MINIMUM, SCALE_MAXIMUM), settingsPanel);
	    drawingScaleSlider.setLabelTable(createLabels(SCALE_MINIMUM, SCALE_MAXIMUM));
	    drawingScaleSlider.addChangeListener(new ChangeListener() {
	        public void stateChanged(ChangeEvent arg0) {
	            if (controller!=null) {
	                controller.setDrawingScale(tickToFloat(drawingScaleSlider.getValue(),
	                	SCALE_MINIMUM, SCALE_MAXIMUM));
	            }
	        }
	    });
	    
	    // Coefficient and separation follow the same pattern, each with its own minimum and
	    // maximum constants.
	    avoidCoefficientSlider = addSlider("Avoidance Coefficient: ", doubleToTick(AVOIDANCE_COEFFICIENT_DEFAULT,
	    	AVOIDANCE_COEFFICIENT_MINIMUM, AVOIDANCE_COEFFICIENT_MAXIMUM), settingsPanel);
	    avoidCoefficientSlider.setLabelTable(
	    	createLabels(AVOIDANCE_COEFFICIENT_MINIMUM, AVOIDANCE_COEFFICIENT_MAXIMUM));
	    avoidCoefficientSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent arg0) {
                if (controller!=null) {
                    controller.setAvoidanceCoefficient(tickToDouble(avoidCoefficientSlider.getValue(),
                            AVOIDANCE_COEFFICIENT_MINIMUM, AVOIDANCE_COEFFICIENT_MAXIMUM));
                }
            }
        });
	    
	    avoidSeparationSlider = addSlider("Avoidance Separation: ", doubleToTick(AVOIDANCE_SEPARATION_DEFAULT,
	    	AVOIDANCE_SEPARATION_MINIMUM, AVOIDANCE_SEPARATION_MAXIMUM), settingsPanel);
	    avoidSeparationSlider.setLabelTable(
	    	createLabels(AVOIDANCE_SEPARATION_MINIMUM, AVOIDANCE_SEPARATION_MAXIMUM));
	    avoidSeparationSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent arg0) {
                if (controller!=null) {
                    controller.setAvoidanceSeparation(tickToDouble(avoidSeparationSlider.getValue(),
                            AVOIDANCE_SEPARATION_MINIMUM, AVOIDANCE_SEPARATION_MAXIMUM));
                }
            }
        });

	    avoidEpsilonSlider = addSlider("Avoidance Epsilon: ", doubleToTick(AVOIDANCE_EPSILON_DEFAULT,
	    	AVOIDANCE_EPSILON_MINIMUM, AVOIDANCE_EPSILON_MAXIMUM), settingsPanel); 
        // Epsilon labels get an "e" prefix, and the value reaches the controller as a byte through
        // tickToByte, unlike the other sliders.
        avoidEpsilonSlider.setLabelTable(createLabels(
        		AVOIDANCE_EPSILON_MINIMUM, AVOIDANCE_EPSILON_MAXIMUM, "e", ""));
        avoidEpsilonSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent arg0) {
                if (controller!=null) {
                    controller.setAvoidanceEpsilon(tickToByte(avoidEpsilonSlider.getValue(),
                            AVOIDANCE_EPSILON_MINIMUM, AVOIDANCE_EPSILON_MAXIMUM));
                }
            }
        });

        this.add(settingsPanel, BorderLayout.CENTER);
        
	    
	    
	}
	
	/**
	 * Does nothing without a controller. setValue on each slider fires its change listener when
	 * the value moves, so tick-rounded values go back to the controller. setSelected on a radio
	 * button fires no action event and so never calls setAnimated.
	 */
	public void update() {
		if (controller!=null) {
		    animationSpeedSlider.setValue(
		    	doubleToTick(controller.getFrameRate(), FRAMES_MINIMUM, FRAMES_MAXIMUM));
		    drawingScaleSlider.setValue(
			    doubleToTick(controller.getDrawingScale(), SCALE_MINIMUM, SCALE_MAXIMUM));
		    avoidCoefficientSlider.setValue(
		    	doubleToTick(controller.getAvoidanceCoefficient(),
		    		AVOIDANCE_COEFFICIENT_MINIMUM, AVOIDANCE_COEFFICIENT_MAXIMUM));
		    avoidSeparationSlider.setValue(
		    	doubleToTick(controller.getAvoidanceSeparation(),
		    		AVOIDANCE_SEPARATION_MINIMUM, AVOIDANCE_SEPARATION_MAXIMUM));
		    avoidEpsilonSlider.setValue(byteToTick(controller.getAvoidanceEpsilon(),
		    		AVOIDANCE_EPSILON_MINIMUM, AVOIDANCE_EPSILON_MAXIMUM));
		    
		    if (controller.isAnimated()) {
		    	resumeButton.setSelected(true);
		    } else {
		    	pauseButton.setSelected(true);
		    }
		}
	}

	/**
	 * Storing first and then calling update fills the widgets from the new controller.
	 */
	public void setController(SettingsPanelController controller) {
     	this.controller = controller;
     	update();
	}
	
	public SettingsPanelController getController() {
		return this.controller;
	}

	// Toggles between resume and pause when the space bar is pressed.
	static class SpaceBarToggleListener extends KeyAdapter {
	    /**
	     * Panel whose radio buttons the listener reads and clicks; it can reach their private
	     * fields because the class is nested.
	     */
	    final SettingsPanel settingsPanel;

	    SpaceBarToggleListener(SettingsPanel p) {
	        settingsPanel=p;
	    }

	    /**
	     * On space, clicks whichever button is not selected. Unlike setSelected, doClick fires the
	     * button's action listener, so it also calls setAnimated on the controller. If neither
	     * button is selected yet, Resume is clicked. Other keys only print the first debug line.
	     */
	    public void keyPressed(KeyEvent k) {
	        System.out.println("Handling!!!!");
	        if (k.getKeyCode()==KeyEvent.VK_SPACE) {
	            if (settingsPanel.resumeButton.isSelected()) {
	                settingsPanel.pauseButton.doClick();
	            } else {
	                settingsPanel.resumeButton.doClick();
	            }
	            System.out.println("Toggle");
	        }
	    }
	}
	
}
