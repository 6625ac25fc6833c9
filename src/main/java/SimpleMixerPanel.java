/*
 * Builds a five-column volume mixer for drums, percussion, bass, guitar and keyboard, with each
 * column holding a volume slider above a solo control. Every solo control is given the other four
 * volume sliders and the other four solo controls, so the five form a fully cross-linked set. Each
 * slider and each solo control takes the Jam2jam passed in as its listener. The getters read the
 * sliders on demand, and the drum volume can also be set from outside.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleMixerPanel extends Box
{
	/**
	 * Stored from the constructor argument, and only the constructor uses it, as the listener for
	 * every control.
	 */
	private Jam2jam jam;
	final SliderPanel drumsVol = new SliderPanel("Drums", 0,100,80); 	
	final SliderPanel percussionVol = new SliderPanel("Percussion", 0,100,80);
	final SliderPanel bassVol = new SliderPanel("Bass", 0,100,80);
	final SliderPanel guitarVol = new SliderPanel("Guitar", 0,100,80);
	final SliderPanel keysVol = new SliderPanel("Keyboard", 0,100,80);
	/**
	 * All five solo panels are created as fields, which run before the constructor body, so each
	 * column can pass in the others before their own columns are built. Creating them inside the
	 * constructor in column order would hand nulls to the earlier columns.
	 */
	public SimpleSoloPanel ds = new SimpleSoloPanel();
	public SimpleSoloPanel ps = new SimpleSoloPanel();
	public SimpleSoloPanel bs = new SimpleSoloPanel();
	public SimpleSoloPanel gs = new SimpleSoloPanel();
	public SimpleSoloPanel ks = new SimpleSoloPanel();
	public SimpleMixerPanel(Jam2jam jam_)
	{
		super(BoxLayout.Y_AXIS);
		jam = jam_;
		
        JPanel titles=new JPanel(new BorderLayout());
        titles.add(new JPanel(), BorderLayout.NORTH);
	    // Nine cells with the label in the fifth one centre the "Volume" heading over the five
	    // columns.
	    JPanel titles2=new JPanel(new GridLayout(1,9));
	    JLabel aL=new JLabel("Volume");
	    titles2.add(new JPanel());titles2.add(new JPanel());titles2.add(new JPanel());titles2.add(new JPanel());
	    titles2.add(aL);
	    titles2.add(new JPanel());titles2.add(new JPanel());titles2.add(new JPanel());titles2.add(new JPanel());
		titles.add(titles2, BorderLayout.CENTER);
		add(titles);
		
		// The grid has one cell per instrument, filled left to right as drums, percussion, bass,
		// guitar, keyboard. b1 is added to this box first and filled afterwards, which Swing
		// allows.
		JPanel b1 = new JPanel(new GridLayout(1,5));
		add(b1);
		drumsVol.addControllerListener(jam);
		Box db = new Box(BoxLayout.Y_AXIS);

		db.add(this.drumsVol);
		JPanel p1 = new JPanel();
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.anchor=GridBagConstraints.EAST;
		constraints.gridx=1;
		constraints.anchor=GridBagConstraints.WEST;
		// Each column's arrays list the four other instruments and never the column's own, so no
		// solo control is linked to itself. The order of elements differs from column to column.
		SliderPanel[] c =
			new SliderPanel[4];
		c[0] = percussionVol;
		c[1] = bassVol;
		c[2] = guitarVol;
		c[3] = keysVol;
		// setControllers and setOtherSolos are both called before the Jam2jam is registered, so
		// each solo panel is fully linked by the time it gets a listener.
		ds.setControllers(c);
		SimpleSoloPanel[] o =
			new SimpleSoloPanel[4];
		o[0] = ps;
		o[1] = bs;
		o[2] = gs;
		o[3] = ks;
		ds.setOtherSolos(o);
		ds.addControllerListener(jam);
		p1.add(ds);
		db.add(p1);
		b1.add(db);
		
		percussionVol.addControllerListener(jam);
		db = new Box(BoxLayout.Y_AXIS);
		db.add(this.percussionVol);
		p1 = new JPanel();
		
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.anchor=GridBagConstraints.EAST;
		constraints.gridx=1;
		constraints.anchor=GridBagConstraints.WEST;
		// A new array is built for each column, so no two solo panels are handed the same array
		// object.
		c = new SliderPanel[4];
		c[0] = drumsVol;
		c[1] = bassVol;
		c[2] = guitarVol;
		c[3] = keysVol;
		ps.setControllers(c);
		o = new SimpleSoloPanel[4];
		o[0] = ds;
		o[1] = bs;
		o[2] = gs;
		o[3] = ks;
		ps.setOtherSolos(o);
		ps.addControllerListener(jam);
		p1.add(ps);
		db.add(p1);
		b1.add(db);

		bassVol.addControllerListener(jam);
		db = new Box(BoxLayout.Y_AXIS);
		db.add(this.bassVol);
		p1 = new JPanel();
		
		constraints.gridx=0;
		constraints.anchor=GridBagConstraints.EAST;
		constraints.gridx=1;
		constraints.anchor=GridBagConstraints.WEST;
		c = new SliderPanel[4];
		c[0] = drumsVol;
		c[1] = percussionVol;
		c[2] = guitarVol;
		c[3] = keysVol;
		bs.setControllers(c);
		o = new SimpleSoloPanel[4];
		o[0] = ps;
		o[1] = ds;
		o[2] = gs;
		o[3] = ks;
		bs.setOtherSolos(o);
		bs.addControllerListener(jam);
		p1.add(bs);
		db.add(p1);
		b1.add(db);
		
		guitarVol.addControllerListener(jam);
		db = new Box(BoxLayout.Y_AXIS);
		db.add(this.guitarVol);
		p1 = new JPanel();
		
		constraints.gridx=0;
		constraints.anchor=GridBagConstraints.EAST;
		constraints.gridx=1;
		constraints.anchor=GridBagConstraints.WEST;
		c = new SliderPanel[4];
		c[0] = bassVol;
		c[1] = percussionVol;
		c[2] = drumsVol;
		c[3] = keysVol;
		gs.setControllers(c);
		o = new SimpleSoloPanel[4];
		o[0] = ps;
		o[1] = bs;
		o[2] = ds;
		o[3] = ks;
		gs.setOtherSolos(o);
		gs.addControllerListener(jam);
		p1.add(gs);
		db.add(p1);
		b1.add(db);		
		
		keysVol.addControllerListener(jam);
		db = new Box(BoxLayout.Y_AXIS);
		db.add(this.keysVol);
		p1 = new JPanel();
		
		constraints.gridx=0;
		constraints.anchor=GridBagConstraints.EAST;
		constraints.gridx=1;
		constraints.anchor=GridBagConstraints.WEST;
		// Adding a sixth instrument means adding a slider, a solo panel and a column here, and
		// then adding them to the arrays of all five existing columns.
		c = new SliderPanel[4];
		c[0] = bassVol;
		c[1] = guitarVol;
		c[2] = drumsVol;
		c[3] = percussionVol;
		ks.setControllers(c);
		o = new SimpleSoloPanel[4];
		o[0] = ps;
		o[1] = bs;
		o[2] = gs;
		o[3] = ds;
		ks.setOtherSolos(o);
		ks.addControllerListener(jam);
		p1.add(ks);
		db.add(p1);
		b1.add(db);
	}
	/**
	 * The volume getters return each slider's current value, and the drum volume is the only one
	 * with a setter.
	 */
	public int getDrumVolume()
	{
		return drumsVol.getValue();
	}

	public void setDrumVolume(int newValue)
	{
		drumsVol.setValue(newValue);
	}	
	
	public int getPercussionVolume()
	{
		return percussionVol.getValue();
	}
	public int getBassVolume()
	{
		return bassVol.getValue();
	}
	public int getGuitarVolume()
	{
		return guitarVol.getValue();
	}
	public int getKeysVolume()
	{
		return keysVol.getValue();
	}

}
