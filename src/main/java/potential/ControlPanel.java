/*
 * Tabbed side panel holding the four settings panels, with tabs placed on the right. The order in
 * which the constructor adds the tabs gives them indices 0 to 3, which must match the MODE
 * constants because the controller reads the selected tab index as its mouse mode. The
 * set*Controller methods pass one controller to each panel, and update refreshes all four panels
 * at once.
 */
package potential;

import javax.swing.JTabbedPane;

public class ControlPanel extends JTabbedPane implements Constants
{
  // Tab indices, also used as interaction modes
  public final static int MODE_TARGET = 0;
  public final static int MODE_VEHICLE = 1;
  public final static int MODE_OBSTACLE = 2;
  public final static int MODE_SETTING = 3;
  
  private TargetPanel targetPanel;
  
  private VehiclePanel vehiclePanel;
  
  private ObstaclePanel obstaclePanel;
  
  private SettingsPanel settingsPanel;
  
  /**
   * The panels are created in the constructor, so these setters work on any constructed instance.
   */
  public void setTargetPanelController (TargetPanelController controller) {
    this.targetPanel.setController (controller);
  }
  
  public void setVehiclePanelController (VehiclePanelController controller) {
    this.vehiclePanel.setController (controller);
  }
  
  public void setObstaclePanelController (ObstaclePanelController controller) {
    this.obstaclePanel.setController (controller);
  }
  
  public void setSettingsPanelController (SettingsPanelController controller) {
    this.settingsPanel.setController (controller);
  }
  
  /**
   * Refreshes every panel, not just the visible one, so a tab shows current values when it is next
   * opened.
   */
  public void update () {
    this.targetPanel.update ();
    this.vehiclePanel.update ();
    this.obstaclePanel.update ();
    this.settingsPanel.update ();
  }
  
  public ControlPanel () {
    this.targetPanel = new TargetPanel ();
    addTab ("Target", this.targetPanel);
    
    this.vehiclePanel = new VehiclePanel ();
    addTab ("Vehicles", this.vehiclePanel);
    
    this.obstaclePanel = new ObstaclePanel ();
    addTab ("Obstacles", this.obstaclePanel);
    
    this.settingsPanel = new SettingsPanel ();
    addTab ("Settings", this.settingsPanel);
    // The tab strip has the keyboard focus at start and after a tab is clicked, so the space bar
    // is heard there.
    this.addKeyListener (new SettingsPanel.SpaceBarToggleListener (this.settingsPanel));
    
    this.setTabPlacement (JTabbedPane.RIGHT);
  }
}
