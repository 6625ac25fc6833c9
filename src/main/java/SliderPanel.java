import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 * A SliderPanel is a custom fader control allowing one of a range of values to
 * be selected by moving its handle within a vertical track.
 *
 * Each SliderPanel can be given a certain value range linked to the track.
 */
class SliderPanel extends Controller implements MouseListener,  MouseMotionListener, Serializable {
    private int controlWidth = 16;
    private int controlHeight = 25;
    private int xPos = 20;

    private String sliderLabel="Label";

    /**
     * Track position 0 is drawn this many pixels down, leaving room for the label above.
     */
    private int topLableHeight=35;
        
    private boolean muted=false;
    private boolean soloed=false;
    private boolean scrolling=false;

    /**
     * This value is restored on unmute or unsolo. Muting and soloing share it, so either one
     * overwrites what the other saved.
     */
    private int savedValue=0;
    private int scrollStart=0;

    public SliderPanel() {
        this("Slider",Color.white);
    }

    /**
     * @param sliderLabel the textual lable associated with this control.
     */
    public SliderPanel(String sliderLabel){
        this(sliderLabel,Color.white);
    }


    /**
     * Default value range is 0 to 127, starting at 100.
     *
     * @param sliderLabel the textual lable associated with this control.
     * @param handleColor a colour to use for the draggable handle.
     */
    public SliderPanel(String sliderLabel, Color handleColor){
        this(sliderLabel,handleColor,0,127,100);
    }


    /**
     * @param sliderLabel the textual lable associated with this control.
     * @param minValue the minimum value which can be returned from the
     * control handle position.
     * @param maxValue the maximum value which can be returned from the
     * control handle position.
     * @param value the initial value for the handle position.
     */
    public SliderPanel(String sliderLabel, int minValue, int maxValue, int value){
        this(sliderLabel,Color.white,minValue,maxValue,value);
    }


    /**
     * @param sliderLabel the textual lable associated with this control.
     * @param handleColor a colour to use for the draggable handle.
     * @param minValue the minimum value which can be returned from the
     * control handle position.
     * @param maxValue the maximum value which can be returned from the
     * control handle position.
     * @param value the initial value for the handle position.
     */
    public SliderPanel(String sliderLabel,Color handleColor, int minValue,
            int maxValue, int value){
        super();

        // The range must be set before setValue below, which maps the initial value through it.
        this.minValue = minValue;
        this.maxValue = maxValue;

        setValue(value);
        this.controlColor=handleColor;
        this.sliderLabel=sliderLabel;
                      
        addMouseListener(this);
        addMouseMotionListener(this);

        setPreferredSize(new Dimension(62,192));


    }

    /**
     * Maps a value in the min/max range onto the inverted 0 to 127 track position.
     *
     * @param newValue
     */
    public void setValue(int newValue){
        // The track is inverted so position 0 (top) is maxValue. With the default 0..127, value
        // 100 gives 127 - 100 = 27. Values outside the range are clamped to the track ends below.
        int invValue=
        127-(int)Math.round((double)(newValue-minValue)/(maxValue-minValue)*127.0);

        if (invValue<0){
            invValue=0;
        }

        if (invValue>127){
            invValue=127;
        }

        super.setValue(invValue);

        repaint();
    }

    /**
     * @return the track position mapped back into the min/max range
     */
    public int getValue(){
        int tempInt=super.getValue();
        // This rounds as setValue does, so a round trip is exact while the range spans at most
        // 127 steps. With 0..1000, setValue(1) stores position 127, which reads back as 0.
        int newState = (int)Math.round(maxValue-minValue-tempInt/127.0*(maxValue-minValue))+minValue;
        return newState;
    }

    public boolean getMuted(){
        return muted;
    }

    /**
     * Muting saves the current value and drops to the minimum; unmuting
     * restores the saved value if the slider is still at the minimum.
     *
     * @param muted
     */
    public void setMuted(boolean muted){
        this.muted=muted;

        if (muted){
            savedValue=getValue();
            setValue(minValue);
        }
        else{
            // This restores only while the handle still sits at the minimum. A handle moved while
            // muted keeps its new place.
            if (getValue()==minValue){
                setValue(savedValue);
            }
        }
    }

    public boolean getSoloed(){
        return soloed;
    }

    /**
     * @param soloed
     */
    public void setSoloed(boolean soloed){
        // Soloing saves the value but leaves the handle where it is. Un-soloing restores only if a
        // solo was active, so repeated false calls do nothing.
        if (soloed){
            savedValue=getValue();
            this.soloed=soloed;
        }
        else if (this.soloed){
            //restore the value saved when soloing began
            setValue(savedValue);
            this.soloed=soloed;
        }
    }

    public int getSavedValue(){
        return savedValue;
    }


    /**
     *
     * @param g
     */
    public void paint(Graphics g){
        super.paint(g);

        // This is recomputed on every paint so the track stays centred after a resize.
        xPos=getSize().width/2;

        FontMetrics fm=g.getFontMetrics(font);

        g.setFont(font);
        g.setColor(labelColor);
        g.drawString(sliderLabel,xPos-fm.stringWidth(sliderLabel)/2,
                fm.getHeight()/2+fm.getAscent());

       //draw scale marks
        g.setColor(tickColor);

        // Ticks sit at i = 1, 9, ..., 121, sixteen in all, and narrow downwards. The half-width is
        // scale*(127-i), so i = 1 gives 9 and i = 121 gives 0. Ticks above the handle take the
        // handle colour.
        double scale = 0.07874015748031496;
        for (int i = 1; i < 127; i=i + 8) {
            int pos = i + topLableHeight;
            if (pos < super.getValue() + topLableHeight) {
                g.setColor(controlColor);
            }
            else {
                g.setColor(tickColor);
            }
                g.drawLine(xPos - (int)(scale * (127-i)) - 6, pos, xPos + (int)(scale * (127
                - i)) + 5, pos);
        }

      // Put in vertical bar
      g.setColor(Color.lightGray);
      g.fillRoundRect(xPos-2, topLableHeight, 4, 127, 4, 4);

      // and a darker vertical bar edge
      g.setColor(Color.darkGray);
      g.drawRoundRect(xPos-2, topLableHeight, 4, 127, 4, 4);

        //draw draggable faders
        int control_extent=super.getValue()+topLableHeight;
        int y = control_extent - controlHeight/2;
        int x = xPos - controlWidth/2;

      // If mouse is inside or pressed, outline the handle area
      if (within || pressed) {
              g.setColor(Color.darkGray);
              // This is drawn first and one pixel larger, so after the fill below only its right
              // and bottom edges show.
              g.drawRoundRect(x, y, controlWidth+1, controlHeight+1, 4, 4);
      }

      // And finish with border and normal fill.
      g.setColor(controlColor);
      g.fillRoundRect(x, y, controlWidth, controlHeight, 4, 4);
      g.setColor(Color.black);
      g.drawRoundRect(x, y, controlWidth, controlHeight, 4, 4);

      g.setColor(Color.gray);  // for ridges on sliding handle
      for (int i=1;i<7;i++) {
          g.drawLine(x+2,y+(int)(controlHeight/7.0*i),x+controlWidth-2,y+(int)(controlHeight/7.0*i));
      }
      // Put in handle centre line
      g.setColor(Color.darkGray);
      g.drawLine(x+2, y+controlHeight/2+1, x+controlWidth-2, y+controlHeight/2+1);
      g.drawLine(x+2, y+controlHeight/2-1, x+controlWidth-2, y+controlHeight/2-1);


        //print out the current integer value of the fader position
      if (scrolling){
          g.setColor(Color.blue);
      }
      else{
          g.setColor(valueColor);
      }
        
        int valueTemp=getValue();
        String outString=""+valueTemp;
        g.drawString(outString,xPos-fm.stringWidth(outString)/2,
                127+controlHeight/2+topLableHeight+fm.getHeight()/2+fm.getAscent()/2+2);
    }
    

    public void mouseDragged(MouseEvent mEvt){
        int y=super.getValue();

        if (scrolling){
            // In relative mode the handle moves by the mouse delta since the last event instead of
            // jumping to the pointer.
            y-=(scrollStart-mEvt.getY());
            scrollStart=mEvt.getY();
        }
        else if (pressed || within){
            y=mEvt.getY()-topLableHeight;
        }

        if (y<0)  y=0;
        if (y>127) y=127;

        // Listeners get the raw inverted track position (0..127, 0 at top) through fireEvent
        // below, not the mapped getValue().
        super.setValue(y);
        repaint();

        //passing the event to any global listeners
        fireEvent(super.getValue());
    }


    public void mouseMoved(MouseEvent mEvt){
    }


    public void mouseClicked(MouseEvent mEvt){

    }


    public void mouseEntered(MouseEvent mEvt){
        within=true;
        repaint();
    }


    public void mouseExited(MouseEvent mEvt){
        within=false;
        repaint();
    }


    public void mousePressed(MouseEvent mEvt){
        pressed=true;
        int y=super.getValue();

        //on the bottom section so we scroll
        if (mEvt.getY()>topLableHeight+140 && !scrolling){
            scrolling=true;
            scrollStart=mEvt.getY();
        }
        else{
            //normal fader control submission
            y=mEvt.getY()-topLableHeight;
        }

        if (y<0) y=0;
        if (y>127) y=127;

        super.setValue(y);

        // This runs after the new position is set, so a muted slider keeps the pressed position.
        // Only a press on a muted slider landing on the minimum brings back the saved value.
        if (muted) setMuted(false);

        repaint();

        //passing the event to any global listeners
        fireEvent(super.getValue());
    }


    public void mouseReleased(MouseEvent mEvt){
        pressed=false;
        // Any release ends relative scrolling.
        scrolling=false;
        repaint();
    }

    public void update(){
        repaint();
    }
}
