package potential;

import java.awt.Color;
import java.awt.Graphics2D;

public class Target extends TerrainObject
{
    /**
     * Red component of the drawn colour; the shade stays fixed while only alpha changes.
     */
    public final static float COLOR_SHADE = 0.5f;
    /**
     * Alpha step applied once per draw call, so the pulse rate follows the drawing rate.
     */
    public final static float COLOR_CHANGE = 0.1f;

    //An attraction is drawn red with a pulsing transparency.
    private float alpha = 1;
    private boolean lighten = true;

    //Inactive targets are not drawn.
    protected boolean active = true;

    /**
     * Constructs a new attractor at the origin with the default radius.
     */
    public Target()
    {
        this(new Vector3d(0, 0, 0), DEFAULT_RADIUS);
    }

    public Target(Vector3d position)
    {
        this(position, DEFAULT_RADIUS);
    }

    public Target(Vector3d position, float radius)
    {
        super(position, radius);
    }

    public boolean isActive()
    {
        return this.active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    /**
     * Draws the attractor in a shade of red whose transparency pulses.
     */
    @Override
    public void draw(Graphics2D g2, DrawingContext context)
    {
        if (!this.active)
        {
            return;
        }
        // Alpha moves before drawing, so the first visible frame is drawn at 0.9.
        alpha = (lighten) ? alpha - COLOR_CHANGE : alpha + COLOR_CHANGE;
        context.fillCircle(g2, this.position, this.radius,
                new Color(COLOR_SHADE, 0, 0, alpha));
        // The direction is reversed after drawing, once alpha reaches either end of 0 to 1.
        if (alpha <= 0)
        {
            lighten = false;
        }
        else if (alpha >= 1)
        {
            lighten = true;
        }
    }
}
