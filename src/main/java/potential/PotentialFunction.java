/*
 * Computes one double potential for a pair of terrain objects.
 */
package potential;

public interface PotentialFunction {

   public double computePotential(TerrainObject a, TerrainObject b);

}
