/*
 * Builds the percussion part's panel: five density sliders (cowbell, tambourine, shaker, claps,
 * clave) in one row under a centred heading, with the inherited monitor button below them. Each
 * slider takes the Jam2jam passed in as its listener, and the getters read current values on
 * demand. A shuffle value is read and written through its own getter and setter.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimplePercussionPanel extends InstrumentPanel
{
	/**
	 * Only the tambourine construction differs, with 20 as its last argument where the others have
	 * 0.
	 */
	final SliderPanel cowInt = new SliderPanel("Cowbell", 0,100,0); 	
	final SliderPanel tambInt = new SliderPanel("Tambourine", 0,100,20);
	final SliderPanel shakInt = new SliderPanel("Shaker", 0,100,0);
	final SliderPanel clapInt = new SliderPanel("Claps", 0,100,0);
	final SliderPanel claveInt = new SliderPanel("Clave",0,100,0);
	final DialPanel shuffle = new DialPanel("Shuffle", Color.lightGray, 0, 50,0);

	public SimplePercussionPanel(Jam2jam jam_)
	{
		super(jam_);
		Box box = new Box(BoxLayout.Y_AXIS);
		Box bb= new Box(BoxLayout.Y_AXIS);
		
        JPanel titles=new JPanel(new BorderLayout());
        titles.add(new JPanel(), BorderLayout.NORTH);
        // Nine cells with the label in the fifth one place "Density" in the middle, above the
        // third of the five sliders.
        JPanel titles2=new JPanel(new GridLayout(1,9));
        JLabel aL=new JLabel("Density");
        titles2.add(new JPanel());
        titles2.add(new JPanel());
        titles2.add(new JPanel());
        titles2.add(new JPanel());                
        titles2.add(aL);
        titles2.add(new JPanel());
        titles2.add(new JPanel());
        titles2.add(new JPanel());
        titles2.add(new JPanel());                                
        titles.add(titles2, BorderLayout.CENTER);
		box.add(titles);
		
		JPanel slidersPanel = new JPanel();
		
		// There is one column per instrument, and the order of the add calls sets the
		// left-to-right order on screen.
		slidersPanel.setLayout(new GridLayout(1,5));
		slidersPanel.add(this.cowInt);
		cowInt.addControllerListener(jam_);
		slidersPanel.add(this.tambInt);
		tambInt.addControllerListener(jam_);
		slidersPanel.add(this.shakInt);		
		shakInt.addControllerListener(jam_);
		slidersPanel.add(this.clapInt);		
		clapInt.addControllerListener(jam_);
		slidersPanel.add(this.claveInt);		
		claveInt.addControllerListener(jam_);

		bb.add(slidersPanel);
		JPanel np = new JPanel();
		np.add(new JPanel());
		// monitorButton comes from InstrumentPanel. The WEST slot of pwest keeps it at the left
		// edge under the sliders.
		np.add(this.monitorButton);
		JPanel pwest = new JPanel(new BorderLayout());
		pwest.add(np, BorderLayout.WEST);
		bb.add(pwest);
		// box holds the heading above bb, and bb holds the slider row above the monitor-button
		// row.
		box.add(bb);
		add(box);


	}
	public int getCowbellIntensity()
	{
		return cowInt.getValue();
	}
	public int getTamborineIntensity()
	{
		return tambInt.getValue();
	}
	public int getShakerIntensity()
	{
		return shakInt.getValue();
	}
	
	public int getClapIntensity()
	{
		return clapInt.getValue();
	}

	public int getClavesIntensity()
	{
		return claveInt.getValue();
	}

	/**
	 * Shuffle uses a dial rather than a slider and has both a getter and a setter, while the
	 * intensities are read-only here.
	 */
	public int getShuffle()
	{
		return shuffle.getValue();
	}
	public void setShuffle(int newValue)
	{
		shuffle.setValue(newValue);
	}	

	
}
