/*
 * Settings that SettingsPanel reads in update and writes from its listeners: frame rate, drawing
 * scale, three avoidance values as doubles or a byte epsilon, and the animated flag.
 */
package potential;

public interface SettingsPanelController extends Constants{
	
	public void setFrameRate(double frameRate);
	public double getFrameRate();
	
	public void setDrawingScale(float scale);
	public float getDrawingScale();
	
	public void setAvoidanceCoefficient(double avoidance);
	public double getAvoidanceCoefficient();
	
	public void setAvoidanceSeparation(double separation);
	public double getAvoidanceSeparation();
	
	public void setAvoidanceEpsilon(byte epsilon);
	public byte getAvoidanceEpsilon();
	
	public void setAnimated(boolean animated);
	public boolean isAnimated();

}
