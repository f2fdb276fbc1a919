package potential;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/* -----------------------------------------------------------------------
   TerrainPanel
   -----------------------------------------------------------------------
   A swing component to display a Terrain in the application window.
*/
public class TerrainPanel extends JPanel implements Constants {
    public static final Color   BACK_COLOR  = new Color(0.9f, 0.9f, 0.6f);
    public static final Color   FORE_COLOR  = Color.black;

    // user interface params
    private Terrain             terrain;
    private DrawingContext      context;
    private Rectangle           window;
    private BufferedImage       buffer;
    private Graphics2D          graphics;

    /**
     * Every resize rebuilds the buffer to the new bounds. Until then the buffer may be missing,
     * and paint draws nothing.
     */
    private ComponentListener   listener = new ComponentAdapter() {
        public void componentResized(ComponentEvent event) {
            window = event.getComponent().getBounds();
            createBuffer();
        }
    };
    
    public TerrainPanel() {
        context = new DrawingContext(SCALE_DEFAULT);
        addComponentListener(listener);
        // getBounds returns a new Rectangle, so createBuffer's changes to window do not move the
        // panel.
        window = getBounds();
        createBuffer();
    }

    public void setTerrain(Terrain terrain) {
        this.terrain = terrain;
    }

    public Terrain getTerrain() {
        return terrain;
    }

    public void setScale(float scale) {
        context.setScale(scale);
    }

    public float getScale() {
        return context.getScale();
    }

    // returns the drawing context
    public DrawingContext getContext() {
        return context;
    }

    // Creates the buffered image in order to update periodically the
    // entire image in the paint method
    private void createBuffer() {
        // free if necessary
        if (buffer != null) {
            // The old image is released, and graphics is disposed with it, so paint never draws
            // into a stale buffer.
            buffer.flush();
            buffer = null;
            graphics.dispose();
            graphics = null;
        }
        
        // A zero width or height gets no image; graphics stays null and paint returns early.
        if (window.width > 0 && window.height > 0) {
            // create buffer
            buffer = new BufferedImage( window.width,
                                        window.height,
                                        BufferedImage.TYPE_INT_ARGB);
            graphics = (Graphics2D) buffer.getGraphics();
        }
        // window becomes the clear and border rectangle in buffer coordinates. The origin is 0,
        // and it is one pixel smaller so the outline stays inside the image: a 400x300 buffer gets
        // a border spanning 0..399 by 0..299.
        window.x = 0;
        window.y = 0;
        window.width--;
        window.height--;
    } 
    
    // Called to display the simulation, by drawing the buffered image
    // on the panel
    public void paint(Graphics g) {
        if (graphics == null) {
            // cannot draw, no buffer available
            return;
        }
        
        // clear image buffer
        graphics.setColor(BACK_COLOR);
        graphics.fill(window);

        // draw each simulation entity
        if (terrain != null) {
            terrain.draw(graphics, context);
        }

        // then draw the border
        graphics.setColor(FORE_COLOR);
        graphics.draw(window);

        // copy to screen
        g.drawImage(buffer, 0, 0, this);
    }

    // converts the view coordinate to a position in world coordinates
    public Vector3d getPosition(Point point) {
        return getPosition(point.x, point.y);
    }

    public Vector3d getPosition(int x, int y) {
        // There is no offset, so pixel (0, 0) is the world origin. If getScale returns 20, pixel
        // (40, 60) maps to (2, 3, 0).
        return new Vector3d(x / context.getScale(), y / context.getScale(), 0);
    }
}
