/*
 * Shows five pictures at fixed centres and lets the user resize each by pressing on it and
 * dragging vertically. The constructor loads and measures the images once; paint draws each one
 * centred at its point with its current scale. A press marks every picture whose scaled bounds
 * contain the pointer, each drag event then changes the scale of the marked pictures by 0.07, and
 * a release clears the marks. Drag changes to the drum picture are also converted to a value and
 * passed to jam.drumPan.sInt.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Stretch shows five instrument pictures, each of which can be scaled by
 * pressing on it and dragging vertically.
 */
public class Stretch extends JPanel implements ImageObserver, MouseMotionListener,
       MouseListener {

    private Image imgD;
    private Image imgP;
    private Image imgB;
    private Image imgG;
    private Image imgK;

    /**
     * Fixed centre points in panel pixels; paint and the press hit test both measure around them,
     * so moving a picture means changing only these.
     */
    private int centreXD=164;
    private int centreYD=70;
    private int centreXP=326;
    private int centreYP=70;
    private int centreXB=102;
    private int centreYB=210;
    private int centreXG=245;
    private int centreYG=210;
    private int centreXK=388;
    private int centreYK=210;


    /**
     * Natural image sizes, read after loading; they stay 0 if the load wait is interrupted, which
     * makes the picture draw at zero size and never match a press.
     */
    private int hD;
    private int wD;
    private int hP;
    private int wP;
    private int wB;
    private int hB;
    private int hG;
    private int wG;
    private int hK;
    private int wK;

    /**
     * Per-picture scale factors, changed by mouseDragged and used by both paint and mousePressed.
     */
    private double scaleD = 1.0;
    private double scaleP = 1.0;
    private double scaleB = 1.0;
    private double scaleG = 1.0;
    private double scaleK = 1.0;

    /**
     * Last drag y for each picture; comparing the new y with it decides the direction of the next
     * scale step.
     */
    private int oldMouseYD=centreYD;
    private int oldMouseYP=centreYP;
    private int oldMouseYB=centreYB;
    private int oldMouseYG=centreYG;
    private int oldMouseYK=centreYK;

    /**
     * Set by mousePressed for each picture under the pointer; overlapping pictures can all be set
     * by one press and then scale together.
     */
    private boolean startInsideD=false;
    private boolean startInsideP=false;
    private boolean startInsideB=false;
    private boolean startInsideG=false;
    private boolean startInsideK=false;

    private Jam2jam jam;



    public Stretch(Jam2jam jam_){
        super();
        jam=jam_;
        setPreferredSize(new Dimension(490,280));
        addMouseMotionListener(this);
        addMouseListener(this);

        Toolkit tk = Toolkit.getDefaultToolkit();
        URL imgbgURLD=null;
        URL imgbgURLP=null;
        URL imgbgURLB=null;
        URL imgbgURLG=null;
        URL imgbgURLK=null;

        imgbgURLD = this.getClass().getResource("drums.gif");
        imgbgURLP = this.getClass().getResource("percussion.gif");
        imgbgURLB = this.getClass().getResource("bass.gif");
        imgbgURLG = this.getClass().getResource("guitar.gif");
        imgbgURLK = this.getClass().getResource("keyboard.gif");

        MediaTracker tracker = new MediaTracker(this);

        imgD = tk.getImage(imgbgURLD);
        imgP = tk.getImage(imgbgURLP);
        imgB = tk.getImage(imgbgURLB);
        imgG = tk.getImage(imgbgURLG);
        imgK = tk.getImage(imgbgURLK);

        tracker.addImage(imgD, 0);
        tracker.addImage(imgP, 1);
        tracker.addImage(imgB, 2);
        tracker.addImage(imgG, 3);
        tracker.addImage(imgK, 4);

        try {
           // Blocks until all five images finish loading, so the getWidth and getHeight calls
           // below return real sizes rather than -1.
           tracker.waitForAll();
        } catch (InterruptedException e) {
           System.out.println("Stretch Error: Can't locate images to load....");
           return;
        }

        hD = imgD.getHeight(this);
        wD = imgD.getWidth(this);

        hP = imgP.getHeight(this);
        wP = imgP.getWidth(this);

        hB = imgB.getHeight(this);
        wB = imgB.getWidth(this);

        hG = imgG.getHeight(this);
        wG = imgG.getWidth(this);

        hK = imgK.getHeight(this);
        wK = imgK.getWidth(this);
    }



    public void paint(Graphics g) {
        Graphics2D g2D = (Graphics2D)g;
        g2D.setColor(getBackground());
        // Clears the whole panel first, since a picture that shrinks would otherwise leave its
        // larger earlier image behind.
        g2D.fillRect(0, 0, getWidth(), getHeight());
        // Example: wD=100 and scaleD=1.5 give a 150 pixel width with left edge 164-75=89.
        g2D.drawImage(imgD, centreXD - (int)((double)wD/2*scaleD), centreYD - (int)((double)hD/2*scaleD), (int)(wD*scaleD), (int)(hD*scaleD), this);
        g2D.drawImage(imgP, centreXP - (int)((double)wP/2*scaleP), centreYP - (int)((double)hP/2*scaleP), (int)(wP*scaleP), (int)(hP*scaleP), this);
        g2D.drawImage(imgB, centreXB - (int)((double)wB/2*scaleB), centreYB - (int)((double)hB/2*scaleB), (int)(wB*scaleB), (int)(hB*scaleB), this);
        g2D.drawImage(imgG, centreXG - (int)((double)wG/2*scaleG), centreYG - (int)((double)hG/2*scaleG), (int)(wG*scaleG), (int)(hG*scaleG), this);
        g2D.drawImage(imgK, centreXK - (int)((double)wK/2*scaleK), centreYK - (int)((double)hK/2*scaleK), (int)(wK*scaleK), (int)(hK*scaleK), this);
    }



    public void mouseMoved(MouseEvent e) {

    }


    public void mouseDragged(MouseEvent e) {
        int y=e.getY();
        if (startInsideD){
            // The scale shrinks only when y is greater than the previous y and the scale is above
            // 0.5; every other drag event grows it while it is below 2.0. Example: scale 1.0
            // dragged downward becomes 0.93.
            if (y>oldMouseYD && scaleD>0.5){
                scaleD-=0.07;
            }
            else {
                if(scaleD < 2.0){
                    scaleD+=0.07;
                }
            }
            oldMouseYD=y;
            System.out.println((int)(100*((scaleD-0.5)/(1.5))));
            // Maps scale 0.5 to 0 and 2.0 to 100; for example scaleD=1.25 gives (0.75/1.5)*100=50.
            jam.drumPan.sInt.setValue((int)(100*((scaleD-0.5)/(1.5))));
            repaint();
        }
        if (startInsideP){
            if (y>oldMouseYP && scaleP>0.5){
                scaleP-=0.07;
            }
            else {
                if(scaleP < 2.0){
                    scaleP+=0.07;
                }
            }
            oldMouseYP=y;
            repaint();
        }
        if (startInsideB){
            if (y>oldMouseYB && scaleB>0.5){
                scaleB-=0.07;
            }
            else {
                if(scaleB < 2.0){
                    scaleB+=0.07;
                }
            }
            oldMouseYB=y;
            repaint();
        }
        if (startInsideG){
            if (y>oldMouseYG && scaleG>0.5){
                scaleG-=0.07;
            }
            else {
                if(scaleG < 2.0){
                    scaleG+=0.07;
                }
            }
            oldMouseYG=y;
            repaint();
        }
        if (startInsideK){
            if (y>oldMouseYK && scaleK>0.5){
                scaleK-=0.07;
            }
            else {
                if(scaleK < 2.0){
                    scaleK+=0.07;
                }
            }
            oldMouseYK=y;
            repaint();
        }
    }


    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }


    public void mousePressed(MouseEvent e) {
        int y=e.getY();
        int x=e.getX();
        // The bounds use the current scale, so the clickable area follows the picture's drawn
        // size; strict comparisons exclude the edge pixels.
        if (y>centreYD-(int)((double)hD/2*scaleD) && y<centreYD+(int)((double)hD/2*scaleD) &&
        x>centreXD-(int)((double)wD/2*scaleD) && x<centreXD+(int)((double)wD/2*scaleD)){
            startInsideD=true;
        }
        if (y>centreYP-(int)((double)hP/2*scaleP) && y<centreYP+(int)((double)hP/2*scaleP) &&
        x>centreXP-(int)((double)wP/2*scaleP) && x<centreXP+(int)((double)wP/2*scaleP)){
            startInsideP=true;
        }
        if (y>centreYB-(int)((double)hB/2*scaleB) && y<centreYB+(int)((double)hB/2*scaleB) &&
        x>centreXB-(int)((double)wB/2*scaleB) && x<centreXB+(int)((double)wB/2*scaleB)){
            startInsideB=true;
        }
        if (y>centreYG-(int)((double)hG/2*scaleG) && y<centreYG+(int)((double)hG/2*scaleG) &&
        x>centreXG-(int)((double)wG/2*scaleG) && x<centreXG+(int)((double)wG/2*scaleG)){
            startInsideG=true;
        }
        if (y>centreYK-(int)((double)hK/2*scaleK) && y<centreYK+(int)((double)hK/2*scaleK) &&
        x>centreXK-(int)((double)wK/2*scaleK) && x<centreXK+(int)((double)wK/2*scaleK)){
            startInsideK=true;
        }
    }

    /**
     * All marks are cleared together, so drags after a release change no picture until the next
     * press lands on one.
     */
    public void mouseReleased(MouseEvent e) {
        startInsideD=false;
        startInsideP=false;
        startInsideB=false;
        startInsideG=false;
        startInsideK=false;

    }
}
