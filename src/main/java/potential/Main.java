/*
 * Builds the window: creates the terrain, the terrain and control panels and the application
 * controller, gives each the shared terrain and panels, lays them out, starts the controller and
 * shows the frame.
 */
package potential;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

public class Main extends JFrame {

	private Terrain terrain;

	private TerrainPanel terrainPanel;
	private ControlPanel controlPanel;

	private ApplicationController controller;

	public Main() {
		initializeComponents();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		terrainPanel.setPreferredSize(new Dimension(600, 600));
		pack();
	}

	private void initializeComponents() {
		terrainPanel = new TerrainPanel();
		controlPanel = new ControlPanel();

		terrain = new Terrain();

		terrainPanel.setTerrain(terrain);

		// The controller receives the terrain and both panels before start is called.
		this.controller = new ApplicationController();
		controller.setTerrain(terrain);
		controller.setTerrainPanel(terrainPanel);
		controller.setControlPanel(controlPanel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(terrainPanel, BorderLayout.CENTER);
		getContentPane().add(controlPanel, BorderLayout.EAST);
		controller.start();
	}

	public static void main(String[] args) {
		(new Main()).show();
	}

}
