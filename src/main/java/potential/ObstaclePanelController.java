/*
 * Operations ObstaclePanel calls to read and change the selected obstacle's position, radius and
 * charge, or to delete it; extends Constants.
 */
package potential;

public interface ObstaclePanelController extends Constants{
    
    public void deleteSelectedObstacle();
    
	public void setSelectedObstaclePosition(Vector3d position);
	public Vector3d getSelectedObstaclePosition();
	
	public void setSelectedObstacleRadius(float radius);
	public float getSelectedObstacleRadius();
	
	public void setSelectedObstacleCharge(double charge);
	public double getSelectedObstacleCharge();

	
}
