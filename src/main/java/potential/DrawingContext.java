/*
 * Draws lines, vectors, wide lines, circles, targets, rectangles and rounded rectangles on a
 * Graphics2D, multiplying world coordinates by scale to get pixels. Each call sets its own color,
 * and most also install the stroke that setWeight replaces. Shapes are built in one reused cache
 * per kind, so every call overwrites the previous shape, and concurrent calls on one context would
 * clash. The toggle flag only gates print and println to standard output.
 */
package potential;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class DrawingContext {
    /**
     * Installed by every method that calls setStroke; drawLine and drawVector skip it and keep
     * whatever stroke g already has.
     */
    private BasicStroke stroke = new BasicStroke(1);
    /**
     * World-to-pixel factor; at scale 10 the world point (3, 4) lands at pixel (30, 40).
     */
    private float scale;

    /**
     * Scratch objects rewritten by each call; xCache and yCache hold the four polygon corners of
     * drawWideLine.
     */
    private Vector3d vectorCache = new Vector3d();
    private Line2D.Float lineCache = new Line2D.Float();
    private Ellipse2D.Float ovalCache = new Ellipse2D.Float();
    private Rectangle2D.Float rectCache = new Rectangle2D.Float();
    private RoundRectangle2D.Float roundCache = new RoundRectangle2D.Float();
    private int[] xCache = new int[4];
    private int[] yCache = new int[4];

    private boolean toggle = false;

    public DrawingContext() {
        this(1);
    }

    public DrawingContext(float scale) {
        this.scale = scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setWeight(float weight) {
        stroke = new BasicStroke(weight);
    }

    public float getWeight() {
        return stroke.getLineWidth();
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public boolean getToggle() {
        return toggle;
    }

    public void print(String text) {
        if (toggle) System.out.print(text);
    }

    public void println(String text) {
        if (toggle) System.out.println(text);
    }

    /**
     * Builds the end point in the shared vectorCache with setScale and setSum, then draws from
     * origin to it.
     */
    public void drawVector(Graphics2D g, Vector3d direction,
                           Vector3d origin, float factor, Color c) {
        vectorCache.setScale(factor, direction);
        vectorCache.setSum(origin, vectorCache);
        drawLine(g, origin, vectorCache, c);
    }

    public void drawLine(Graphics2D g, Vector3d a, Vector3d b, Color c) {
        lineCache.setLine(scale * a.x, scale * a.y, scale * b.x, scale * b.y);
        g.setColor(c);
        g.draw(lineCache);
    }

    /**
     * Fills a quadrilateral weight wide around a to b instead of stroking a line. The unit
     * direction is turned a quarter by mapping (x, y) to (y, -x) and scaled to half the weight,
     * e.g. a (0, 0), b (2, 0), weight 1 gives offset (0, ±0.5) and corners (0, 0.5), (0, -0.5),
     * (2, -0.5), (2, 0.5) before scaling.
     */
    public void drawWideLine(Graphics2D g, Vector3d a, Vector3d b, Color c, float weight) {
        vectorCache.setDifference(a, b);
        vectorCache.setNormalized();
        float temp = -vectorCache.x;
        vectorCache.x = vectorCache.y;
        vectorCache.y = temp;
        vectorCache.setScale(weight/2, vectorCache);
        // Adding 0.5 before the int cast rounds non-negative pixel values to the nearest integer,
        // e.g. 12.6 to 13.
        xCache[0] = (int) (scale * (a.x + vectorCache.x) + 0.5f);
        xCache[1] = (int) (scale * (a.x - vectorCache.x) + 0.5f);
        xCache[2] = (int) (scale * (b.x - vectorCache.x) + 0.5f);
        xCache[3] = (int) (scale * (b.x + vectorCache.x) + 0.5f);
        yCache[0] = (int) (scale * (a.y + vectorCache.y) + 0.5f);
        yCache[1] = (int) (scale * (a.y - vectorCache.y) + 0.5f);
        yCache[2] = (int) (scale * (b.y - vectorCache.y) + 0.5f);
        yCache[3] = (int) (scale * (b.y + vectorCache.y) + 0.5f);
        g.setColor(c);
        // fillPolygon ignores the stroke; setting it here only affects later draw calls on g.
        g.setStroke(stroke);
        g.fillPolygon(xCache, yCache, 4);
    }

    public void drawCircle(Graphics2D g, Vector3d center,
                           float radius, Color c) {
        // The radius scales with the center and the frame starts one radius up and left, e.g.
        // scale 10, center (3, 4), radius 0.5 gives frame (25, 35, 10, 10).
        radius = scale * radius;
        g.setColor(c);
        g.setStroke(stroke);
        ovalCache.setFrame(scale * center.x - radius, scale * center.y - radius,
            2*radius, 2*radius);
        g.draw(ovalCache);
    }

    public void fillCircle(Graphics2D g, Vector3d center,
                           float radius, Color c) {
        radius = scale * radius;
        g.setColor(c);
        g.setStroke(stroke);
        ovalCache.setFrame(scale * center.x - radius, scale * center.y - radius,
            2*radius, 2*radius);
        g.fill(ovalCache);
    }

    /**
     * Fill comes first so the outline is painted over it.
     */
    public void outlineCircle(Graphics2D g, Vector3d center, float radius,
                              Color fill, Color outline) {
        radius = scale * radius;
        ovalCache.setFrame(
            scale * center.x - radius, scale * center.y - radius,
            2*radius, 2*radius);
        g.setStroke(stroke);
        g.setColor(fill);
        g.fill(ovalCache);
        g.setColor(outline);
        g.draw(ovalCache);
    }


    /**
     * Draws a circle one world unit across plus a cross reaching one unit each way, e.g. scale 10
     * at (2, 2) gives circle frame (15, 15, 10, 10) and lines spanning 10 to 30.
     */
    public void drawTarget(Graphics2D g, Vector3d center, Color c) {
        float half = 0.5f * scale;
        float x = scale * center.x;
        float y = scale * center.y;
        g.setColor(c);
        g.setStroke(stroke);
        ovalCache.setFrame(x-half, y-half, scale, scale);
        g.draw(ovalCache);
        lineCache.setLine(x+scale, y, x-scale, y);
        g.draw(lineCache);
        lineCache.setLine(x, y+scale, x, y-scale);
        g.draw(lineCache);
    }

    /**
     * Orders each corner pair so the frame starts at the smaller value and width and height are
     * never negative, e.g. (5, 1) and (2, 4) give x 2, width 3, y 1, height 3, all then scaled.
     */
    private void setRect(float x1, float y1, float x2, float y2) {
        float x, y, width, height;
        if (x1 < x2) { x = x1; width = x2; }
        else         { x = x2; width = x1; }
        width -= x;
        if (y1 < y2) { y = y1; height = y2; }
        else         { y = y2; height = y1; }
        height -= y;
        rectCache.setFrame(scale * x, scale * y, scale * width, scale * height);
    }

    public void drawRect(Graphics2D g, float x1, float y1, float x2, float y2,
                         Color c) {
        setRect(x1, y1, x2, y2);
        g.setColor(c);
        g.setStroke(stroke);
        g.draw(rectCache);
    }

    public void fillRect(Graphics2D g, float x1, float y1, float x2, float y2,
                         Color c) {
        setRect(x1, y1, x2, y2);
        g.setColor(c);
        g.setStroke(stroke);
        g.fill(rectCache);
    }

    public void outlineRect(Graphics2D g, float x1, float y1, float x2, float y2,
                            Color fill, Color outline) {
        setRect(x1, y1, x2, y2);
        g.setStroke(stroke);
        g.setColor(fill);
        g.fill(rectCache);
        g.setColor(outline);
        g.draw(rectCache);
    }

    /**
     * Same ordering as setRect; RoundRectangle2D takes arc diameters, hence twice cornerRadius,
     * e.g. radius 0.5 at scale 10 gives 10-pixel arcs.
     */
    private void setRoundRect(float x1, float y1, float x2, float y2,
                              float cornerRadius) {
        float x, y, width, height;
        if (x1 < x2) { x = x1; width = x2; }
        else         { x = x2; width = x1; }
        width -= x;
        if (y1 < y2) { y = y1; height = y2; }
        else         { y = y2; height = y1; }
        height -= y;
        roundCache.setRoundRect(scale * x, scale * y, scale * width, scale * height,
            scale * cornerRadius * 2, scale * cornerRadius* 2);
    }

    public void drawRoundRect(Graphics2D g, float x1, float y1, float x2, float y2,
                              float cornerRadius, Color c) {
        setRoundRect(x1, y1, x2, y2, cornerRadius);
        g.setColor(c);
        g.setStroke(stroke);
        g.draw(roundCache);
    }

    public void fillRoundRect(Graphics2D g, float x1, float y1, float x2, float y2,
                              float cornerRadius, Color c) {
        setRoundRect(x1, y1, x2, y2, cornerRadius);
        g.setColor(c);
        g.setStroke(stroke);
        g.fill(roundCache);
    }

    public void outlineRoundRect(Graphics2D g, float x1, float y1, float x2, float y2,
                                 float cornerRadius, Color fill, Color outline) {
        setRoundRect(x1, y1, x2, y2, cornerRadius);
        g.setStroke(stroke);
        g.setColor(fill);
        g.fill(roundCache);
        g.setColor(outline);
        g.draw(roundCache);
    }
}
