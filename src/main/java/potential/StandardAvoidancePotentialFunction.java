package potential;

/**
 * This is an example of what a standard avoidance potential function may
 * look like.
 */
public class StandardAvoidancePotentialFunction implements PotentialFunction
{
    //Avoidance potential is computed by coefficient * charges / distance.
    private double coefficient;

    //epsilon is the smallest distance used by the avoidance function.
    private double epsilon;

    /**
     * This is the fraction of the total vehicle radii to count as acceptable
     * overlap before treating it as a conflict.
     */
    private double separation;

    public StandardAvoidancePotentialFunction()
    {
        // Defaults to a coefficient of 1, 90% of the summed radii counted as overlap, and a tiny
        // positive epsilon.
        this(1.0, 0.9, Float.MIN_VALUE);
    }

    public StandardAvoidancePotentialFunction(double coefficient,
                                              double separation, double epsilon)
    {
        setCoefficient(coefficient);
        setSeparation(separation);
        setEpsilon(epsilon);
    }

    public double getCoefficient()
    {
        return this.coefficient;
    }

    public void setCoefficient(double coefficient)
    {
        // The coefficient never goes below epsilon.
        this.coefficient = Math.max(coefficient, this.epsilon);
    }

    public double getSeparation()
    {
        return this.separation;
    }

    public void setSeparation(double separation)
    {
        // Clamped to the range 0 to 1.
        this.separation = Math.min(Math.max(separation, 0), 1);
    }

    public double getEpsilon()
    {
        return this.epsilon;
    }

    public void setEpsilon(double epsilon)
    {
        // Only the magnitude is stored.
        this.epsilon = Math.abs(epsilon);
        this.coefficient = Math.max(this.coefficient, this.epsilon);
    }

    /**
     * Compute the potential between two vehicles.
     */
    public double computePotential(TerrainObject ob1, TerrainObject ob2)
    {
        Vector3d diff = new Vector3d();
        diff.setDifference(ob1.getPosition(), ob2.getPosition());
        // Example: radii 0.5 and 0.5, separation 0.9, centers 2 apart gives dist = 2 - 0.9 = 1.1.
        double dist = diff.magnitude() -
                      this.separation * (ob1.radius + ob2.radius);
        // Clamping to epsilon keeps the division finite and positive when the objects overlap
        // beyond the allowed fraction.
        if (dist <= this.epsilon)
        {
            dist = this.epsilon;
        }
        return this.coefficient * ob1.getCharge() * ob2.getCharge() / dist;
    }
}
