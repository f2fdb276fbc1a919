/*
 * Runs a terrain simulation on a worker thread and routes user input from the control panel and
 * the terrain panel into it. start launches a thread that executes run: each frame updates the
 * terrain, repaints the panel, then sleeps out the rest of the frame slice, until stop clears the
 * alive flag. The tab panels call the setters and getters here, and the mouse listener on the
 * terrain panel sets the target, adds or selects vehicles and obstacles, and drags the selection.
 * Each of these terrain accesses locks the terrain object, so they never run while run's update
 * holds that lock. setTerrain, setTerrainPanel and setControlPanel must all be called before start
 * and before any mouse input arrives.
 */
package potential;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * One instance serves as the controller for all four tabs, and implementing Constants lets the
 * defaults below be used unqualified.
 */
public class ApplicationController implements Runnable, Constants, TargetPanelController, VehiclePanelController, ObstaclePanelController, SettingsPanelController
{
  /**
   * Both the model and the lock for every terrain access in this class; synchronizing on a null
   * terrain throws NullPointerException, so it must be set first.
   */
  private Terrain terrain;
  
  public void setTerrain (Terrain terrain) {
    this.terrain = terrain;
  }
  
  public Terrain getTerrain () {
    return this.terrain;
  }
  
  private TerrainPanel terrainPanel;
  
  /**
   * The same adapter is registered twice because press and release arrive through MouseListener
   * but drag events only through MouseMotionListener; mouseController is a field initializer, so
   * it already exists when this runs.
   */
  public void setTerrainPanel (TerrainPanel terrainPanel) {
    this.terrainPanel = terrainPanel;
    this.terrainPanel.addMouseListener (this.mouseController);
    this.terrainPanel.addMouseMotionListener (this.mouseController);
  }
  
  public TerrainPanel getTerrainPanel () {
    return this.terrainPanel;
  }
  
  private ControlPanel controlPanel;
  
  /**
   * Hands this same object to every tab, so each panel's edits come back through the methods
   * below.
   */
  public void setControlPanel (ControlPanel controlPanel) {
    this.controlPanel = controlPanel;
    this.controlPanel.setTargetPanelController (this);
    this.controlPanel.setVehiclePanelController (this);
    this.controlPanel.setObstaclePanelController (this);
    this.controlPanel.setSettingsPanelController (this);
  }
  
  public ControlPanel getControlPanel () {
    return this.controlPanel;
  }
  
  /**
   * Like every terrain pass-through in this class, the change is made under the terrain lock, so
   * it lands between two updates, never inside one.
   */
  public void setAttractionCharge (double value) {
    synchronized (this.terrain) {
      this.terrain.setAttractionCharge (value);
    }
  }

  public double getAttractionCharge () {
    synchronized (this.terrain) {
      return this.terrain.getAttractionCharge ();
    }
  }
  
  public void setAttractionMaximum (double value) {
    synchronized (this.terrain) {
      this.terrain.setAttractionMaximum (value);
    }
  }

  public double getAttractionMaximum () {
    synchronized (this.terrain) {
      return this.terrain.getAttractionMaximum ();
    }
  }
  
  public void setAttractionBreaking (double value) {
    synchronized (this.terrain) {
      this.terrain.setAttractionBreaking (value);
    }
  }

  public double getAttractionBreaking () {
    synchronized (this.terrain) {
      return this.terrain.getAttractionBreaking ();
    }
  }
  
  public void setAttractionPosition (Vector3d position) {
    synchronized (this.terrain) {
      this.terrain.setAttractionPosition (position);
    }
  }

  public Vector3d getAttractionPosition () {
    synchronized (this.terrain) {
      return this.terrain.getAttractionPosition ();
    }
  }
  
  public void deleteSelectedVehicle () {
    synchronized (this.terrain) {
      this.terrain.deleteSelectedVehicle ();
    }
  }
  
  public void setSelectedVehiclePosition (Vector3d position) {
    synchronized (this.terrain) {
      this.terrain.setSelectedVehiclePosition (position);
    }
  }

  public Vector3d getSelectedVehiclePosition () {
    synchronized (this.terrain) {
      return this.terrain.getSelectedVehiclePosition ();
    }
  }
  
  // Last known vehicle settings, applied to vehicles added with a control-click
  private float vehicleRadiusCache = VEHICLE_RADIUS_DEFAULT;
  
  /**
   * Applies the radius to the current selection and also remembers it, so the next vehicle added
   * with a control-click gets the same radius.
   */
  public void setSelectedVehicleRadius (float radius) {
    synchronized (this.terrain) {
      this.terrain.setSelectedVehicleRadius (radius);
    }
    
    this.vehicleRadiusCache = radius;
  }
  
  /**
   * Reading the selected vehicle's radius also refreshes the cache, so simply showing a vehicle's
   * settings in the panel makes them the defaults for the next added vehicle.
   */
  public float getSelectedVehicleRadius () {
    synchronized (this.terrain) {
      this.vehicleRadiusCache = this.terrain.getSelectedVehicleRadius ();
    }
    
    return this.vehicleRadiusCache;
  }
  
  /**
   * Mass, charge, damping and maximum speed follow the same pattern as the radius: setters write
   * the selection and the cache, and getters refresh the cache from the selection.
   */
  private float vehicleMassCache = VEHICLE_MASS_DEFAULT;
  
  public void setSelectedVehicleMass (float mass) {
    synchronized (this.terrain) {
      this.terrain.setSelectedVehicleMass (mass);
    }
    
    this.vehicleMassCache = mass;
  }
  
  public float getSelectedVehicleMass () {
    synchronized (this.terrain) {
      this.vehicleMassCache = this.terrain.getSelectedVehicleMass ();
    }
    
    return this.vehicleMassCache;
  }
  
  private double vehicleChargeCache = VEHICLE_CHARGE_DEFAULT;
  
  public void setSelectedVehicleCharge (double charge) {
    synchronized (this.terrain) {
      this.terrain.setSelectedVehicleCharge (charge);
    }
    
    this.vehicleChargeCache = charge;
  }
  
  public double getSelectedVehicleCharge () {
    synchronized (this.terrain) {
      this.vehicleChargeCache = this.terrain.getSelectedVehicleCharge ();
    }
    
    return this.vehicleChargeCache;
  }
  
  private float vehicleDampingCache = VEHICLE_DAMPING_DEFAULT;
  
  public void setSelectedVehicleDamping (float damping) {
    synchronized (this.terrain) {
      this.terrain.setSelectedVehicleDamping (damping);
    }
    
    this.vehicleDampingCache = damping;
  }
  
  public float getSelectedVehicleDamping () {
    synchronized (this.terrain) {
      this.vehicleDampingCache = this.terrain.getSelectedVehicleDamping ();
    }
    
    return this.vehicleDampingCache;
  }
  
  private float vehicleMaximumCache = VEHICLE_MAXIMUM_DEFAULT;
  
  public void setSelectedVehicleMaximumSpeed (float speed) {
    synchronized (this.terrain) {
      this.terrain.setSelectedVehicleMaximumSpeed (speed);
    }
    
    this.vehicleMaximumCache = speed;
  }
  
  public float getSelectedVehicleMaximumSpeed () {
    synchronized (this.terrain) {
      this.vehicleMaximumCache = this.terrain.getSelectedVehicleMaximumSpeed ();
    }
    
    return this.vehicleMaximumCache;
  }
  
  public void deleteSelectedObstacle () {
    synchronized (this.terrain) {
      this.terrain.deleteSelectedObstacle ();
    }
  }
  
  public void setSelectedObstaclePosition (Vector3d position) {
    synchronized (this.terrain) {
      this.terrain.setSelectedObstaclePosition (position);
    }
  }

  public Vector3d getSelectedObstaclePosition () {
    synchronized (this.terrain) {
      return this.terrain.getSelectedObstaclePosition ();
    }
  }
  
  // Last known obstacle settings, applied to obstacles added with a control-click
  private float obstacleRadiusCache = OBSTACLE_RADIUS_DEFAULT;
  
  public void setSelectedObstacleRadius (float radius) {
    synchronized (this.terrain) {
      this.terrain.setSelectedObstacleRadius (radius);
    }
    
    this.obstacleRadiusCache = radius;
  }
  
  /**
   * As with vehicles, reading the selected obstacle's radius makes it the radius for the next
   * obstacle added with a control-click.
   */
  public float getSelectedObstacleRadius () {
    synchronized (this.terrain) {
      this.obstacleRadiusCache = this.terrain.getSelectedObstacleRadius ();
    }
    
    return this.obstacleRadiusCache;
  }
  
  private double obstacleChargeCache = OBSTACLE_CHARGE_DEFAULT;
  
  public void setSelectedObstacleCharge (double charge) {
    synchronized (this.terrain) {
      this.terrain.setSelectedObstacleCharge (charge);
    }
    
    this.obstacleChargeCache = charge;
  }
  
  public double getSelectedObstacleCharge () {
    synchronized (this.terrain) {
      this.obstacleChargeCache = this.terrain.getSelectedObstacleCharge ();
    }
    
    return this.obstacleChargeCache;
  }
  
  // Duration of one frame in milliseconds
  private long slice;
  
  /**
   * The cast truncates: 25 fps gives 40 ms, but 30 fps gives 33 ms, which getFrameRate reports as
   * about 30.3. An fps of 0 divides to infinity, which the cast turns into Long.MAX_VALUE; above
   * 1000 fps the slice is 0 and getFrameRate returns infinity.
   */
  public void setFrameRate (double fps) {
    this.slice = (long) (1000d / fps);
  }
  
  public double getFrameRate () {
    return 1000d / this.slice;
  }
  
  /**
   * The scale lives in the terrain panel, not the terrain, so no lock is taken, but the panel must
   * already be set.
   */
  public void setDrawingScale (float value) {
    this.terrainPanel.setScale (value);
  }
  
  public float getDrawingScale () {
    return this.terrainPanel.getScale ();
  }
  
  public void setAvoidanceCoefficient (double value) {
    synchronized (this.terrain) {
      this.terrain.setAvoidanceCoefficient (value);
    }
  }
  
  public double getAvoidanceCoefficient () {
    synchronized (this.terrain) {
      return this.terrain.getAvoidanceCoefficient ();
    }
  }
  
  public void setAvoidanceSeparation (double value) {
    synchronized (this.terrain) {
      this.terrain.setAvoidanceSeparation (value);
    }
  }
  
  public double getAvoidanceSeparation () {
    synchronized (this.terrain) {
      return this.terrain.getAvoidanceSeparation ();
    }
  }
  
  /**
   * The epsilon is a byte; Constants gives it the range -127 to -1.
   */
  public void setAvoidanceEpsilon (byte value) {
    synchronized (this.terrain) {
      this.terrain.setAvoidanceEpsilon (value);
    }
  }
  
  public byte getAvoidanceEpsilon () {
    synchronized (this.terrain) {
      return this.terrain.getAvoidanceEpsilon ();
    }
  }
  
  /**
   * Volatile so a change made on the event thread is seen by the worker thread on its next pass.
   */
  private volatile boolean pause = false;
  
  public void setAnimated (boolean animated) {
    this.pause = !animated;
  }
  
  public boolean isAnimated () {
    return !this.pause;
  }
  
  /**
   * Volatile for the same reason; after stop the worker finishes its current frame, including its
   * sleep, before the loop exits.
   */
  private volatile boolean alive = true;
  
  /**
   * Each call starts another thread running the same loop over the same fields.
   */
  public void start () {
    new Thread (this).start ();
  }
  
  public void stop () {
    this.alive = false;
  }
  
  public void run () {
    while (this.alive) {
      // Checked on every pass; starting before setTerrainPanel ends the worker with this
      // exception.
      if (this.terrainPanel == null) {
        throw new IllegalStateException ();
      }
      
      long startTime = System.currentTimeMillis (), endTime;
      
      // While paused the terrain is neither updated nor repainted, and with endTime equal to
      // startTime the loop sleeps the whole slice before checking the flags again.
      if (this.pause) {
        endTime = startTime;
      }
      else {
        synchronized (this.terrain) {
          this.terrain.update ();
        }
        
        // repaint only queues a paint request for the Swing event thread, so it is called after
        // the lock is released.
        this.terrainPanel.repaint ();
        
        endTime = System.currentTimeMillis ();
      }
      
      // Sleep for whatever is left of the frame slice
      long delay = startTime + (this.slice - endTime);
      
      try {
        if (delay > 0L) {
          Thread.sleep (delay);
        }
      }
      catch (InterruptedException ex) {
      }
    }
  }
  
  // Drag state: last pointer position in terrain coordinates and the step since then
  private Vector3d previous = null;
  /**
   * Reused by every drag and release event rather than allocating a new vector each time.
   */
  private Vector3d difference = new Vector3d ();
  
  private MouseInputAdapter mouseController = new MouseInputAdapter () {
    public void mousePressed (MouseEvent event) {
      Vector3d position = ApplicationController.this.terrainPanel.getPosition (event.getPoint ());
      // MODE_SETTING matches no case, so a press on that tab only refreshes the panels and
      // repaints.
      switch (ApplicationController.this.controlPanel.getSelectedIndex ()) {
        case (ControlPanel.MODE_TARGET): {
          synchronized (ApplicationController.this.terrain) {
            ApplicationController.this.terrain.setAttractionPosition (position);
          }
          break;
        }
        
        case (ControlPanel.MODE_VEHICLE): {
          synchronized (ApplicationController.this.terrain) {
            Vehicle selection;
            
            // Control-click adds a new vehicle, a plain click selects one
            if (event.isControlDown ()) {
              // The new vehicle is read back as the selection and given the cached settings, so it
              // matches the last values set or shown in the vehicle tab.
              ApplicationController.this.terrain.addVehicle (position);
              selection = (Vehicle) ApplicationController.this.terrain.getSelection ();
              selection.setRadius (ApplicationController.this.vehicleRadiusCache);
              selection.setMass (ApplicationController.this.vehicleMassCache);
              selection.setCharge (ApplicationController.this.vehicleChargeCache);
              selection.setDamping (ApplicationController.this.vehicleDampingCache);
              selection.setMaximumSpeed (ApplicationController.this.vehicleMaximumCache);
            }
            else {
              ApplicationController.this.terrain.selectVehicle (position);
              selection = (Vehicle) ApplicationController.this.terrain.getSelection ();
            }
            
            // With nothing selected, previous stays null and the drag and release handlers do
            // nothing; it is a copy so that later previous.set calls never write into the
            // selection's own position vector.
            if (selection != null) {
              ApplicationController.this.previous = new Vector3d (selection.getPosition ());
            }
          }
          break;
        }
        
        case (ControlPanel.MODE_OBSTACLE): {
          synchronized (ApplicationController.this.terrain) {
            TerrainObject selection;
            
            // Control-click adds a new obstacle, a plain click selects one
            if (event.isControlDown ()) {
              // The new obstacle receives the cached radius and charge in the same way as a new
              // vehicle.
              ApplicationController.this.terrain.addObstacle (position);
              selection = ApplicationController.this.terrain.getSelection ();
              selection.setRadius (ApplicationController.this.obstacleRadiusCache);
              selection.setCharge (ApplicationController.this.obstacleChargeCache);
            }
            else {
              ApplicationController.this.terrain.selectObstacle (position);
              selection = ApplicationController.this.terrain.getSelection ();
            }
            
            if (selection != null) {
              ApplicationController.this.previous = new Vector3d (selection.getPosition ());
            }
          }
          break;
        }
      }
      
      // Refreshes every tab so their fields show the new target or selection.
      ApplicationController.this.controlPanel.update ();
      ApplicationController.this.terrainPanel.repaint ();
    }
    
    public void mouseDragged (MouseEvent event) {
      // A null previous means no drag began with the last press.
      if (ApplicationController.this.previous != null) {
        Vector3d position = ApplicationController.this.terrainPanel.getPosition (event.getPoint ());
        // Because previous starts at the selection's own position, not at the pressed point, the
        // first step carries the selection to the pointer; later steps follow the pointer's
        // movement.
        ApplicationController.this.difference.setDifference (position, ApplicationController.this.previous);
        synchronized (ApplicationController.this.terrain) {
          TerrainObject selection = ApplicationController.this.terrain.getSelection ();
          if (selection != null) {
            // Adding the step instead of assigning the pointer position keeps any movement the
            // terrain update made between two events.
            selection.getPosition ().setSum (selection.getPosition (), ApplicationController.this.difference);
          }
        }
        ApplicationController.this.previous.set (position);
        
        ApplicationController.this.controlPanel.update ();
        ApplicationController.this.terrainPanel.repaint ();
      }
    }
    
    // Applies the final step exactly as a drag does, then clears previous to end the drag.
    public void mouseReleased (MouseEvent event) {
      if (ApplicationController.this.previous != null) {
        ApplicationController.this.difference.setDifference (ApplicationController.this.terrainPanel.getPosition (event.getPoint ()), ApplicationController.this.previous);
        synchronized (ApplicationController.this.terrain) {
          TerrainObject selection = ApplicationController.this.terrain.getSelection ();
          if (selection != null) {
            selection.getPosition ().setSum (selection.getPosition (), ApplicationController.this.difference);
          }
        }
        ApplicationController.this.previous = null;
        
        ApplicationController.this.controlPanel.update ();
        ApplicationController.this.terrainPanel.repaint ();
      }
    }
  };
  
  /**
   * Field initializers, including the caches and the mouse adapter, have already run; 25 fps gives
   * a 40 ms slice.
   */
  public ApplicationController () {
    setFrameRate (FRAMES_DEFAULT);
  }
}
