/*
 * Builds a Swing panel with five density sliders (kick, snare, hats, toms, cymbals) and a shuffle
 * dial, registering the Jam2jam instance as the listener on each control. The getters return the
 * current control values, and the drum generator compares them against random draws to decide
 * which hits sound.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for controlling the basic drums settings, including: kick intensity,
 * snare intensity, hats intensity, and toms intensity.
 */

public class SimpleDrumsPanel extends InstrumentPanel
{
    /**
     * Each slider runs from 0 to 100; kick, snare and hats start at 10, and toms and cymbals start
     * at 0.
     */
    final SliderPanel kInt = new SliderPanel("Kick", 0, 100, 10);
    final SliderPanel sInt = new SliderPanel("Snare", 0, 100, 10);
    final SliderPanel hInt = new SliderPanel("Hats", 0, 100, 10);
    final SliderPanel tInt = new SliderPanel("Toms", 0, 100, 0);
    final SliderPanel cInt = new SliderPanel("Cymbals", 0, 100, 0);

    /**
     * The shuffle dial runs from 0 to 50 and starts at 0.
     */
    final DialPanel shuffle = new DialPanel("Shuffle", Color.lightGray, 0, 50, 0);
    
    public SimpleDrumsPanel(Jam2jam jam_)
    {
        super(jam_);
        
        Box master = new Box(BoxLayout.Y_AXIS);
        Box master_c = new Box(BoxLayout.Y_AXIS);       
 
        JPanel p = new JPanel(new BorderLayout());
        
        p.add(new JPanel(), BorderLayout.NORTH);
               
        // The label sits in the fifth of nine columns, with empty panels filling the rest, so it
        // lines up over the middle of the controls.
        JPanel p2 = new JPanel(new GridLayout(1, 9));
        
        JLabel ddl = new JLabel("Density");
       
        p2.add(new JPanel());
        p2.add(new JPanel());
        p2.add(new JPanel());
        p2.add(new JPanel());
        p2.add(ddl);
        p2.add(new JPanel());
        p2.add(new JPanel());
        p2.add(new JPanel());
        p2.add(new JPanel());
        
        p.add(p2, BorderLayout.CENTER);
        master_c.add(p);
        
        JPanel lkInt = new JPanel();
        // The grid has one column for each of the six controls.
        lkInt.setLayout(new GridLayout(1, 6));
        lkInt.add(kInt);
        kInt.addControllerListener(jam_);
        
        lkInt.add(sInt);
        sInt.addControllerListener(jam_);

        lkInt.add(hInt);
        hInt.addControllerListener(jam_);

        lkInt.add(tInt);
        tInt.addControllerListener(jam_);

        lkInt.add(cInt);
        cInt.addControllerListener(jam_);
        
        lkInt.add(shuffle);
        shuffle.addControllerListener(jam_);
        
        master.add(lkInt);
     
        JPanel p4 = new JPanel();
        p4.add(new JPanel());
        // monitorButton comes from InstrumentPanel and is placed at the lower left of the panel.
        p4.add(monitorButton);        
        
        p = new JPanel(new BorderLayout());
        p.add(p4, BorderLayout.WEST);
        
        master.add(p);

        master_c.add(master);

        add(master_c);
    }

    public int getKickIntensity() { return kInt.getValue(); }
    public int getSnareIntensity() { return sInt.getValue(); }
    /**
     * Setting the value here moves the slider, and getSnareIntensity returns the value the slider
     * then holds.
     */
    public void setSnareIntensity(int i) { sInt.setValue(i); }
    public int getHatsIntensity() { return hInt.getValue(); }
    public int getTomsIntensity() { return tInt.getValue(); }
    public int getCymbalsIntensity() { return cInt.getValue(); }
    public int getShuffle() { return shuffle.getValue(); }
    public void setShuffle(int i) { shuffle.setValue(i); }
}
