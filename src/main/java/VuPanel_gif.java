import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A VuPanel_gif animates a series of LEDs to give a moving level
 * meter effect.
 *
 * A background thread repaints the meter every 100ms, and each paint
 * varies the shown amount randomly around the current level.
 */
class VuPanel_gif extends Controller implements Runnable {
  private Image greenOffImg;
  private Image greenOnImg;
  private Image redOffImg;
  private Image redOnImg;
  private Image amberOffImg;
  private Image amberOnImg;


  
  private int topLableHeight=35;
    
  private int xPos;	   

  /** The current level of the meter */
  private int level = 100;

  /** The tracker used to load the images */
  private MediaTracker tracker;

  /**
   * The object which is being represented by this panel.
   */
  private Object passedObject;

  /**
   * A flag used to indicate whether the meter should show no level.
   */
  private boolean muted = true;

  /**
   * The orientation of this meter: 0 for vertical, otherwise horizontal.
   */
  private int orientation = 0; //VERTICAL

  /**
   * This starts from level, so the first paint jitters around 100.
   */
  int amount=level; //the amount currently shown by the LEDs

    /**
     *
     * @param args
     */
    public static void main(String args[]){ 

        JFrame f = new JFrame();
        JPanel p= new JPanel();
        p.add(new VuPanel_gif("Title") );
        f.setContentPane(p);
        f.pack();
        f.setVisible(true);
    }

  /**
   * Construct a new VU panel with a blank label.
   */
    public VuPanel_gif(){ this(" "); }

    /**
     *
     * @param label
     */
    public VuPanel_gif(String label){
        this( label, new Object() );
    }

    /**
     *
     * @param label
     * @param passedObject
     */
    public VuPanel_gif(String label, Object passedObject){
        this(label, passedObject, 0); //VERTICAL
    }

    /**
     *
     * @param label
     * @param passedObject
     * @param orientation
     */
    public VuPanel_gif(String label, Object passedObject, int orientation) {
    this.label = label;

    this.passedObject = passedObject;
    this.orientation = orientation;

        if (orientation == 0) { //VERTICAL
            setPreferredSize(new Dimension(13, 165));
        }
        else {
            setPreferredSize(new Dimension(130, 19));
        }

    tracker = new MediaTracker(this);
        
    Toolkit tk = Toolkit.getDefaultToolkit();
    
    greenOffImg = tk.getImage(this.getClass().getResource("led_green.gif"));
    greenOnImg = tk.getImage(this.getClass().getResource("led_green_on.gif"));
        
    amberOffImg = tk.getImage(this.getClass().getResource("led_amber.gif"));
    amberOnImg = tk.getImage(this.getClass().getResource("led_amber_on.gif"));

    redOffImg = tk.getImage(this.getClass().getResource("led_red.gif"));
    redOnImg = tk.getImage(this.getClass().getResource("led_red_on.gif"));

    tracker.addImage(greenOffImg, 0);
    tracker.addImage(greenOnImg, 1);

    tracker.addImage(amberOffImg, 2);
    tracker.addImage(amberOnImg, 3);
    
    tracker.addImage(redOffImg, 4);
    tracker.addImage(redOnImg, 5);
    
    // If the wait is interrupted, the constructor returns before starting the repaint thread, and
    // the meter then changes only when something else repaints it.
    try {
      tracker.waitForAll();
    }
    catch (InterruptedException e) {
      return;
    }

        Thread repaints = new Thread(this);
        repaints.setDaemon(true); // the meter doesn't keep the program running
        repaints.start();
  }

    /**
     *
     * @param value
     */
    public void setValue(int value){
        // This goes to setLevel, so the value is clamped to 0..127 and only sets the meter level.
        setLevel(value);
    }


  /**
   * Toggle the muting of the meter.
   *
   * @param muted true to mute this meter, false to unmute
   */
  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  /**
   * Find out whether the meter is currently muted.
   *
   * @return true if this meter is muted
   */
  public boolean getMuted() {
    return this.muted;
  }

  /**
   * Set the orientation of the meter.
   *
   * @param orientation 0 for vertical, otherwise horizontal
   */
  public void setOrientation(int orientation) {
    this.orientation = orientation;
    setPreferredSize(orientation == 0 ? new Dimension(13, 165) : new Dimension(130, 19));
    revalidate();
    repaint();
  }

  /**
   * Set the feedback level of the meter.
   *
   * @param level the level of the meter
   */
  public void setLevel(int level) {
    this.level = level;

    if (this.level < 0) this.level = 0;
    if (this.level > 127) this.level = 127;

    repaint();
  }


  /**
   * Repaints the meter every 100ms.
   */
  public void run() {while (true) {
    try {
      // Interruptions are ignored and the loop never ends, so the thread repaints for as long as
      // the program runs.
      Thread.sleep(100);
    }
    catch (InterruptedException e) {
    }

    repaint();
  }}

  public void paint(Graphics g) {
    super.paint(g);

      FontMetrics fm=g.getFontMetrics(font);	   
      xPos=getSize().width/2;
      g.setFont(font);
      g.setColor(labelColor);
      g.drawString(label,xPos-fm.stringWidth(label)/2, fm.getHeight()/2+fm.getAscent());


      // The random step is -13..15 after truncation, so the shown amount wanders. It is then held
      // within level-20..level+10 and after that within 1..127.
      amount+=(int)((Math.random()*30)-14);
       
       if (amount<level-20){
            amount=level-20;
       }
       if (amount>level+10){
           amount=level+10;
       }
        
        if (amount<1){
            amount=1;
        }
        if (amount>127){
            amount=127;
        }

        // Muting or a zero level overrides the jitter. The meter starts muted, so nothing lights
        // until setMuted(false).
        if (muted || level==0){
            amount=0;
        }

        
        if (orientation == 0) { //VERTICAL
                drawV(g, amount);
        }
        else {
            drawH(g, amount);
        }
  }


   /**
    * Draws the meter vertically.
    *
    * @param g
    * @param amount
    */
    private void drawV(Graphics g, int amount){
           
        xPos=getSize().width/2;

        
        // Ten LEDs sit 13 pixels apart from the top: two red, three amber, five green. LED i
        // lights when amount >= 120 - 12*i, so the top LED needs 120 and the bottom needs 12. An
        // amount of 1..11 lights none, and 60 lights the five green.
        for (int i=0;i<10;i++){

            if (i<2){
                if (amount<120-(i*12)) {
                    g.drawImage(redOffImg, xPos-6, (i*13)+topLableHeight, this);
                }
                else {
                    g.drawImage(redOnImg, xPos-6, (i*13)+topLableHeight, this);
                }	
            }
            else if (i<5){
                if (amount<120-(i*12)) {
                    g.drawImage(amberOffImg, xPos-6, (i*13)+topLableHeight, this);
                }
                else {
                    g.drawImage(amberOnImg, xPos-6, (i*13)+topLableHeight, this);
                }
            }
            else {
                if (amount<120-(i*12)) {
                    g.drawImage(greenOffImg, xPos-6, (i*13)+topLableHeight, this);
                }
                else {
                    g.drawImage(greenOnImg, xPos-6, (i*13)+topLableHeight, this);
                }
            }
        }
    }

    /**
     * Draws the meter horizontally.
     *
     * @param g
     * @param amount
     */
    private void drawH(Graphics g, int amount) {
    int i;
        
    // LEDs are centred vertically, six pixels above the middle.
    int mHeight=getSize().height/2;
    // These use the same thresholds as drawV, laid right to left: LED 0 (red) at x = 117, LED 9 at
    // x = 0.
    for (i=0;i<10;i++){
        if (i<2){
            if (amount<120-(i*12)) {
                g.drawImage(redOffImg, 117-(i*13),mHeight-6, this);
            }
            else {
                g.drawImage(redOnImg, 117-(i*13), mHeight-6, this);
            }
        }
        else if (i<5){
            if (amount<120-(i*12)) {
                g.drawImage(amberOffImg, 117-(i*13), mHeight-6, this);
            }
            else {
                g.drawImage(amberOnImg, 117-(i*13), mHeight-6, this);
            }
        }
        else {
            if (amount<120-(i*12)) {
                g.drawImage(greenOffImg, 117-(i*13), mHeight-6, this);
            }
            else {
                g.drawImage(greenOnImg, 117-(i*13), mHeight-6, this);
            }
        }
    }
  }

  
}
