package potential;

/**
 * This is an example of what an attraction potential function may look like.
 */
public class StandardAttractionPotentialFunction implements PotentialFunction
{
    private double coefficient;
    private double crossover;

    public StandardAttractionPotentialFunction()
    {
        // Defaults to a maximum force of exp(-1) and a crossover of 1, so setMaximumForce gives a
        // coefficient of 2 / (e * exp(-1) * 1) = 2.
        this(Constants.ATTRACTION_MAXIMUM_DEFAULT, 1.0);
    }

    public StandardAttractionPotentialFunction(double force, double crossover)
    {
        // The crossover must be assigned before setMaximumForce, because the coefficient is
        // derived from it.
        this.crossover = crossover;
        setMaximumForce(force);
    }

    /**
     * Only the crossover changes here; the coefficient stays, so getMaximumForce reports a
     * different value afterward.
     */
    public void setBreakingDistance(double crossover)
    {
        this.crossover = crossover;
    }

    public double getBreakingDistance()
    {
        return this.crossover;
    }

    /**
     * Sets the coefficient from the given maximum force and the current
     * crossover distance.
     *
     * @param force  Maximum magnitude of the attraction force
     */
    public void setMaximumForce(double force)
    {
        // A force of zero makes this an infinite coefficient rather than an exception.
        this.coefficient = 2.0 /
                (Math.E * force * this.crossover);
    }

    public double getMaximumForce()
    {
        // Inverts setMaximumForce for the current crossover, returning the force that was set as
        // long as the crossover has not changed since.
        return 2.0 / (this.coefficient * this.crossover * Math.E);
    }


    /**
     * Compute the potential for an attractor & a vehicle.
     */
    public double computePotential(TerrainObject ob1, TerrainObject ob2)
    {
        //Tell which object is the attractor, & which is the vehicle.
        if (ob1 instanceof Vehicle && ob2 instanceof Target)
        {
            return computeAttraction((Vehicle)ob1, (Target)ob2);
        }
        else if (ob2 instanceof Vehicle && ob1 instanceof Target)
        {
            return computeAttraction((Vehicle)ob2, (Target)ob1);
        }
        else
        {
            // Pairs that are not one vehicle and one target do not attract each other.
            return 0;
        }
    }

    private double computeAttraction(Vehicle v, Target a)
    {
        Vector3d diff = new Vector3d();
        diff.setDifference(v.getPosition(), a.getPosition());
        double dist = diff.magnitude();

        double potential;
        //Beyond the crossover distance the gaussian is continued linearly.
        if (dist > this.crossover)
        {
            // The slope -2 / (e * crossover) and the value exp(-1) match the gaussian and its
            // derivative at dist == crossover, so the potential and its slope stay continuous
            // there.
            potential = (-2.0 / (Math.E * this.crossover)) * (dist -
                        this.crossover) + 1 / Math.E;
        }
        else
        {
            potential = Math.exp(-dist * dist / (crossover * crossover));
        }

        return -this.coefficient * v.getCharge() * a.getCharge() * potential;
    }
}
