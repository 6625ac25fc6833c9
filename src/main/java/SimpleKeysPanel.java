/*
 * Builds the keyboard part's control panel. It has a left-hand and a right-hand group, each with a
 * density slider and a length slider, plus a column of seven sound choices held in one button
 * group. The sliders and the button group all take the Jam2jam passed in as their listener. The
 * getters let callers read current values on demand, and shuffle values can also be written in
 * from outside through the setters.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SimpleKeysPanel extends InstrumentPanel
{
	/**
	 * Left and right controls are separate instances, so each hand's values are read on their own.
	 * Among the sliders, only the density constructions differ between hands, with a last argument
	 * of 0 on the left and 10 on the right.
	 */
	private final SliderPanel densityL = new SliderPanel("Density", 0,100,0); 	
	private final SliderPanel articulationL = new SliderPanel("Length", 10,100,90);
	private final DialPanel dynamicL = new DialPanel("Dynamic", 0,50,15);
	private final DialPanel shuffleL = new DialPanel("Shuffle", Color.lightGray, 0, 50,0);

    private final SliderPanel densityR = new SliderPanel("Density", 0, 100, 10);
    private final SliderPanel articulationR = new SliderPanel("Length", 10, 100, 90);
    private final DialPanel dynamicR = new DialPanel("Dynamic", 0, 50, 15);
    private final DialPanel shuffleR = new DialPanel("Shuffle", Color.lightGray, 0, 50, 0);
    
    public JRadioButton acoustic;
    public JRadioButton electric;
    public JRadioButton electric2;
    public JRadioButton organ;
    public JRadioButton clavinet;
    public JRadioButton harpsichord;
    public JRadioButton synthesizer;
    /**
     * Holds all seven sound buttons. The Jam2jam is registered as its listener before any button
     * joins the group.
     */
    public AB_ButtonGroup soundsGroup;
	public SimpleKeysPanel(Jam2jam jam_)
	{
		super(jam_);
		// b stacks the parameter area above the monitor-button row, and bb stacks the centred
		// heading above the two hand groups.
		Box b = new Box(BoxLayout.Y_AXIS);
		Box bb= new Box(BoxLayout.Y_AXIS);
		
        JPanel titles=new JPanel(new BorderLayout());
        titles.add(new JPanel(), BorderLayout.NORTH);
        // Five cells with the label in the middle one centre the "Parameters" heading over the
        // hand groups. The blank panels only fill the side cells.
        JPanel titles2=new JPanel(new GridLayout(1,5));
        JLabel aL=new JLabel("Parameters");
        titles2.add(new JPanel());
        titles2.add(new JPanel());
        titles2.add(aL);
        titles2.add(new JPanel());                
        titles2.add(new JPanel());
        titles.add(titles2, BorderLayout.CENTER);
        bb.add(titles);
		
		Box c= new Box(BoxLayout.X_AXIS);
		JPanel kl = new JPanel(new GridLayout(1,2));
        kl.setBorder(BorderFactory.createTitledBorder("Left Hand"));		
		// Wrapping the titled border in an empty one adds a 2-pixel gap at the bottom and right,
		// outside the frame. getBorder has to be read after the titled border is set, or the frame
		// would be lost from the compound.
		kl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,0,2,2), kl.getBorder()));
		
		kl.add(this.densityL);
		// Each slider gets the same Jam2jam as its listener, and the right-hand group below
		// repeats this for its own pair.
		densityL.addControllerListener(jam_);
		kl.add(this.articulationL);
		articulationL.addControllerListener(jam_);
		c.add(kl);
		
		JPanel kr = new JPanel(new GridLayout(1,2));
        kr.setBorder(BorderFactory.createTitledBorder("Right Hand"));
		kr.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,0,2,2), kr.getBorder()));
        
        
		kr.add(this.densityR);
		densityR.addControllerListener(jam_);
		kr.add(this.articulationR);
		articulationR.addControllerListener(jam_);
		c.add(kr);
		
		bb.add(c);
		b.add(bb);
		// The empty panel ahead of the inherited monitor button gives it a small leading gap. The
		// WEST slot of pwest keeps that row at the left edge.
		JPanel p = new JPanel();
		p.add(new JPanel());
		p.add(this.monitorButton);
		JPanel pwest = new JPanel(new BorderLayout());
		pwest.add(p, BorderLayout.WEST);
		b.add(pwest);
		add(b);
		
		// Seven rows match the seven sound buttons added below, so each button gets its own row.
		JPanel keys = new JPanel(new GridLayout(7,1));
        soundsGroup=new AB_ButtonGroup();
        soundsGroup.addABButtonGroupListener(jam_);
        this.acoustic=new JRadioButton("Acoustic Piano", false);
        keys.add(acoustic);
        soundsGroup.add(acoustic);
        this.electric=new JRadioButton("Electric Piano 1", true);
        keys.add(electric);
        soundsGroup.add(electric);
        this.electric2=new JRadioButton("Electric Piano 2", true);
        keys.add(electric2);
        soundsGroup.add(electric2);
        this.clavinet=new JRadioButton("Clavinet", false);
        keys.add(clavinet);
        soundsGroup.add(clavinet);
        this.organ=new JRadioButton("Organ", false);
        keys.add(organ);
        soundsGroup.add(organ);
        this.harpsichord=new JRadioButton("Harpsichord", false);
        keys.add(harpsichord);
        soundsGroup.add(harpsichord);
        this.synthesizer=new JRadioButton("Synthesizer", false);
        keys.add(synthesizer);
        soundsGroup.add(synthesizer);
        
	    keys.setBorder(BorderFactory.createTitledBorder("Sound"));
		keys.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,0,2,2), keys.getBorder()));

        
		add(keys);
	}
	
	/**
	 * Each getter reads the widget's value at the moment of the call, and nothing is cached in
	 * this class.
	 */
	public int getDensityL()
	{
		return densityL.getValue();
	}
    public int getDensityR()
    {
        return densityR.getValue();
    }

	public int getShuffleL()
	{
		return shuffleL.getValue();
	}
    public int getShuffleR()
    {
        return shuffleR.getValue();
    }
    
	public int getArticulationL()
	{
		return articulationL.getValue();
	}
    public int getArticulationR()
    {
        return articulationR.getValue();
    }
	public int getDynamicR()
	{
		return dynamicR.getValue();
	}
	public int getDynamicL()
	{
		return dynamicL.getValue();
	}
	/**
	 * The setters write straight into the dials. Whether listeners hear about that change depends
	 * on DialPanel.
	 */
	public void setShuffleL(int newValue)
	{
		shuffleL.setValue(newValue);
	}
    public void setShuffleR(int newValue)
    {
        shuffleR.setValue(newValue);
    }
}
