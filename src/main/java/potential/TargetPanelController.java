/*
 * Attraction settings that TargetPanel reads in update and writes from its sliders, fields and
 * Clear button; a null position means there is no target.
 */
package potential;

public interface TargetPanelController extends Constants
{

    public void setAttractionCharge(double multiplier);

    public double getAttractionCharge();

    public void setAttractionMaximum(double force);

    public double getAttractionMaximum();

    public void setAttractionBreaking(double crossover);

    public double getAttractionBreaking();

    public void setAttractionPosition(Vector3d pos);

    public Vector3d getAttractionPosition();
}
