/*
 * Calls the two potential functions and one vehicle step directly and compares them with
 * closed-form values. Attraction is checked for its value on each side of the crossover distance,
 * its continuity at that distance, its symmetry in argument order and its zero value for pairs
 * other than vehicle and target. Avoidance is checked for the clamp on small gaps and for the
 * limits its setters impose. The step test traces velocity and position through three forces in a
 * row.
 */
package potential;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The attraction and avoidance potentials, and the step a force gives a vehicle. */
class PotentialTest {
    private final Target target = new Target();

    @Test
    void attractionIsGaussianInsideTheCrossoverAndLinearBeyond() {
        StandardAttractionPotentialFunction f = new StandardAttractionPotentialFunction(0.5, 2.0);
        assertEquals(0.5, f.getMaximumForce(), 1e-12);
        double k = 2.0 / (Math.E * 0.5 * 2.0);
        // At distance 1 with crossover 2 the expected exponent is -(1/2)², which is -0.25.
        Vehicle near = new Vehicle(new Vector3d(1, 0, 0));
        assertEquals(-k * 0.0625 * Math.exp(-0.25), f.computePotential(near, target), 1e-12);
        assertEquals(f.computePotential(near, target), f.computePotential(target, near));

        Vehicle far = new Vehicle(new Vector3d(5, 0, 0));
        assertEquals(-k * 0.0625 * (-3.0 / Math.E + Math.exp(-1)), f.computePotential(far, target), 1e-12);
        Vehicle edge = new Vehicle(new Vector3d(2, 0, 0));
        Vehicle beyond = new Vehicle(new Vector3d(2.001f, 0, 0));
        // Points on either side of the crossover at 2 give almost the same value, so the two
        // pieces join.
        assertEquals(f.computePotential(edge, target), f.computePotential(beyond, target), 1e-4);

        // Two vehicles, or a target and a plain object, give zero.
        assertEquals(0, f.computePotential(near, far));
        assertEquals(0, f.computePotential(target, new TerrainObject()));
    }

    @Test
    void avoidanceFallsWithTheGapAndIsClampedAtEpsilon() {
        StandardAvoidancePotentialFunction f = new StandardAvoidancePotentialFunction(0.5, 0.9, 1e-3);
        TerrainObject a = new TerrainObject(new Vector3d(0, 0, 0));
        TerrainObject b = new TerrainObject(new Vector3d(2, 0, 0));
        assertEquals(0.5 * 0.0625 / 1.1, f.computePotential(a, b), 1e-6);

        b.setPosition(new Vector3d(0.5f, 0, 0));
        // At distance 0.5 the divisor is epsilon, 1e-3, instead of the gap.
        assertEquals(0.5 * 0.0625 / 1e-3, f.computePotential(a, b), 1e-9);

        // Separation is held to at most 1, and the coefficient to at least 1e-3.
        f.setSeparation(3);
        assertEquals(1.0, f.getSeparation());
        f.setCoefficient(0);
        assertEquals(1e-3, f.getCoefficient());
    }

    @Test
    void aForceStepIsDampedAndCappedAtTheMaximumSpeed() {
        Vehicle v = new Vehicle();
        v.setMass(2);
        v.applyForce(new Vector3d(1, 0, 0));
        // With mass 2, a unit force gives velocity 0.5, and the position moves by that same
        // velocity.
        assertEquals(new Vector3d(0.5f, 0, 0), v.getVelocity());
        assertEquals(new Vector3d(0.5f, 0, 0), v.getPosition());

        v.applyForce(new Vector3d(0, 0, 0));
        // With no force, the velocity falls from 0.5 to 0.375 through damping alone.
        assertEquals(0.375f, v.getVelocity().x, 1e-6);

        v.applyForce(new Vector3d(10, 0, 0));
        assertEquals(v.getMaximumSpeed(), v.getVelocity().approximateLength(), 1e-6);
        // The position is past 0.5 + 0.375, the sum of the first two steps.
        assertTrue(v.getPosition().x > 0.875f);
    }
}
