/*
 * Builds the bass control panel: a centred "Parameters" title, a row of density, range and length
 * sliders above the inherited monitor button, and a titled grid of six chord rows, each pairing a
 * chord combo with a beats combo. Every control placed in the layout registers the Jam2jam passed
 * to the constructor as its controller listener. The accent, dynamic and shuffle dials are not
 * placed in this panel's layout; their values are reached through the getters and setShuffle. The
 * setters change selections and values programmatically.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Handles the user interface for playing Jam2Jam Bass
 * 
 */
public class SimpleBassPanel extends InstrumentPanel {
	private final SliderPanel range = new SliderPanel("Range", 1, 25, 13);
	private final SliderPanel articulation = new SliderPanel("Length", 10, 100, 90);
	private final SliderPanel density = new SliderPanel("Density", 0, 100, 2);

	private final DialPanel accent = new DialPanel("Accent", 0, 70, 0);
	private final DialPanel dynamic = new DialPanel("Dynamic", 0, 80, 30);
	private final DialPanel shuffle = new DialPanel("Shuffle", Color.lightGray, 0, 50, 0);

	/**
	 * Public so other code can read the chord and beat selections directly; each chordN pairs with
	 * barsN on the same row.
	 */
	public final ControllerComboBox chord1 = new ControllerComboBox();
	public final ControllerComboBox chord2 = new ControllerComboBox();
	public final ControllerComboBox chord3 = new ControllerComboBox();
	public final ControllerComboBox chord4 = new ControllerComboBox();
	public final ControllerComboBox chord5 = new ControllerComboBox();
	public final ControllerComboBox chord6 = new ControllerComboBox();
	public final ControllerComboBox bars1 = new ControllerComboBox();
	public final ControllerComboBox bars2 = new ControllerComboBox();
	public final ControllerComboBox bars3 = new ControllerComboBox();
	public final ControllerComboBox bars4 = new ControllerComboBox();
	public final ControllerComboBox bars5 = new ControllerComboBox();
	public final ControllerComboBox bars6 = new ControllerComboBox();

	/**
	 * Constructor - configure the user interface for the bass parameters
	 * and the chord progression
	 */
	public SimpleBassPanel(Jam2jam jam) {
		// InstrumentPanel receives jam first; monitorButton, added further down, is inherited from
		// it rather than declared here.
		super(jam);

		// Box b holds the chord grid, b3 stacks the title above b1, and b1 stacks the slider row
		// above the monitor row.
		Box b = new Box(BoxLayout.Y_AXIS);
		Box b1 = new Box(BoxLayout.Y_AXIS);
		Box b3 = new Box(BoxLayout.Y_AXIS);
		JPanel maintitlePanel = new JPanel(new BorderLayout());
		// An empty panel in the north slot pads the title down from the top edge.
		maintitlePanel.add(new JPanel(), BorderLayout.NORTH);
		JPanel main = new JPanel(new GridLayout(1, 3));

		JLabel title = new JLabel("Parameters");
		// Empty panels in the outer cells of the 1x3 grid push the title into the middle third.
		main.add(new JPanel());
		main.add(title);
		main.add(new JPanel());
		maintitlePanel.add(main, BorderLayout.CENTER);
		b3.add(maintitlePanel);

		// The sliders are added to p further down, after p is already inside b1; Swing lays out
		// children whenever they are added, so the order is harmless.
		JPanel p = new JPanel(new GridLayout(1, 3));
		Box b2 = new Box(BoxLayout.X_AXIS);
		b1.add(p);

		JPanel lo = new JPanel();
		lo.add(new JPanel());
		lo.add(monitorButton);
		JPanel monitor = new JPanel(new BorderLayout());
		monitor.add(lo, BorderLayout.WEST);
		b1.add(monitor);
		b3.add(b1);
		add(b3);
		// Six rows, one for each chord and beats pair.
		JPanel chords = new JPanel(new GridLayout(6, 1));
		chords.setBorder(BorderFactory.createTitledBorder("Chord Progression"));
		// Reads back the titled border set just above and wraps it with 2 pixels of empty space
		// below, so these two steps must stay in this order.
		chords.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0), chords
				.getBorder()));
		b.add(chords);

		p.add(density);
		density.addControllerListener(jam);

		p.add(range);
		range.addControllerListener(jam);

		p.add(articulation);
		articulation.addControllerListener(jam);

		add(b);

		// add items to chords combo
		addComboItems(chord1);
		// All six chord combos are filled here, before any of them gets its listener below.
		addComboItems(chord2);
		addComboItems(chord3);
		addComboItems(chord4);
		addComboItems(chord5);
		addComboItems(chord6);

		JPanel q1 = new JPanel();
		q1.add(new JLabel("Chord 1"));
		chord1.addControllerListener(jam);
		q1.add(chord1);
		q1.add(new JLabel("# Beats"));
		addBarItems(bars1);
		// Index 0 is "4", so every row starts at four beats.
		bars1.setSelectedIndex(0);
		bars1.addControllerListener(jam);
		q1.add(bars1);
		chords.add(q1);

		JPanel q2 = new JPanel();
		q2.add(new JLabel("Chord 2"));
		chord2.addControllerListener(jam);
		q2.add(chord2);
		q2.add(new JLabel("# Beats"));
		bars2.addControllerListener(jam);
		addBarItems(bars2);
		bars2.setSelectedIndex(0);
		q2.add(bars2);
		chords.add(q2);

		JPanel q3 = new JPanel();
		q3.add(new JLabel("Chord 3"));
		chord3.addControllerListener(jam);
		q3.add(chord3);
		q3.add(new JLabel("# Beats"));
		bars3.addControllerListener(jam);
		addBarItems(bars3);
		bars3.setSelectedIndex(0);
		q3.add(bars3);
		chords.add(q3);

		JPanel q4 = new JPanel();
		q4.add(new JLabel("Chord 4"));
		chord4.addControllerListener(jam);
		q4.add(chord4);
		q4.add(new JLabel("# Beats"));
		bars4.addControllerListener(jam);
		addBarItems(bars4);
		bars4.setSelectedIndex(0);
		q4.add(bars4);
		chords.add(q4);

		JPanel q5 = new JPanel();
		q5.add(new JLabel("Chord 5"));
		chord5.addControllerListener(jam);
		q5.add(chord5);
		q5.add(new JLabel("# Beats"));
		bars5.addControllerListener(jam);
		addBarItems(bars5);
		bars5.setSelectedIndex(0);
		q5.add(bars5);
		chords.add(q5);

		JPanel q6 = new JPanel();
		q6.add(new JLabel("Chord 6"));
		chord6.addControllerListener(jam);
		q6.add(chord6);
		q6.add(new JLabel("# Beats"));
		bars6.addControllerListener(jam);
		addBarItems(bars6);
		bars6.setSelectedIndex(0);
		q6.add(bars6);
		chords.add(q6);

	}

	/**
	 * add items to combo box
	 * 
	 * @param combo
	 */
	private void addComboItems(ControllerComboBox combo) {
		// Only chord1 lacks the "--" entry, so its indices run C=0 to B°=6, while chords 2 to 6
		// put "--" at 0 and C at 1; for example setChord1(1) selects Dm but setChord2(1) selects
		// C.
		if (combo != chord1)
			combo.addItem("--");
		combo.addItem("C");
		combo.addItem("Dm");
		combo.addItem("Em");
		combo.addItem("F");
		combo.addItem("G");
		combo.addItem("Am");
		combo.addItem("B\u00b0");
	}

	/**
	 * add items to combo box
	 * 
	 * @param combo
	 */
	private void addBarItems(ControllerComboBox combo) {
		// Indices 0 to 3 map to 4, 8, 12 and 16 beats; setBars3(2) selects "12".
		combo.addItem("4");
		combo.addItem("8");
		combo.addItem("12");
		combo.addItem("16");

	}

	/**
	 * Getter
	 * 
	 * @return range
	 */
	public int getRange() {
		// Each getter returns the control's current value as the user left it or a setter last set
		// it.
		return range.getValue();
	}

	/**
	 * Getter
	 * 
	 * @return articulation
	 */
	public int getArticulation() {
		return articulation.getValue();
	}

	/**
	 * Getter
	 * 
	 * @return density
	 */
	public int getDensity() {
		return density.getValue();
	}

	/**
	 * Getter
	 * 
	 * @return dynamic
	 */
	public int getDynamic() {
		return dynamic.getValue();
	}

	/**
	 * Getter
	 * 
	 * @return accent
	 */
	public int getAccent() {
		return accent.getValue();
	}

	/**
	 * Getter
	 * 
	 * @return shuffle
	 */
	public int getShuffle() {
		return shuffle.getValue();
	}

	/**
	 * Setter
	 * 
	 * @param s
	 */
	public void setShuffle(int s) {
		// Changes only the dial's stored value; the dial is not in this panel's layout.
		shuffle.setValue(s);
	}

	/**
	 * Setter
	 * 
	 * @param s
	 */
	public void setChord1(int s) {
		// JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or at
		// or past the item count, so chord1 accepts 0 to 6 and chords 2 to 6 accept 0 to 7; -1
		// clears the selection.
		chord1.setSelectedIndex(s);
	}

	/**
	 * Setter
	 * 
	 * @param s
	 */
	public void setChord2(int s) {
		chord2.setSelectedIndex(s);
	}

	/**
	 * Setter
	 * 
	 * @param s
	 */
	public void setChord3(int s) {
		chord3.setSelectedIndex(s);
	}

	/**
	 * Setter
	 * 
	 * @param s
	 */
	public void setChord4(int s) {
		chord4.setSelectedIndex(s);
	}

	/**
	 * Setter
	 * 
	 * @param s
	 */
	public void setChord5(int s) {
		chord5.setSelectedIndex(s);
	}

	/**
	 * Setter
	 * 
	 * @param s
	 */
	public void setChord6(int s) {
		chord6.setSelectedIndex(s);
	}

	/**
	 * Setter - beats per chord
	 * 
	 * @param s
	 */
	public void setBars1(int s) {
		// Valid indices are 0 to 3, selecting 4 to 16 beats; the same bounds rule as the chord
		// setters applies.
		bars1.setSelectedIndex(s);
	}

	/**
	 * Setter - beats per chord
	 * 
	 * @param s
	 */
	public void setBars2(int s) {
		bars2.setSelectedIndex(s);
	}

	/**
	 * Setter - beats per chord
	 * 
	 * @param s
	 */
	public void setBars3(int s) {
		bars3.setSelectedIndex(s);
	}

	/**
	 * Setter - beats per chord
	 * 
	 * @param s
	 */
	public void setBars4(int s) {
		bars4.setSelectedIndex(s);
	}

	/**
	 * Setter - beats per chord
	 * 
	 * @param s
	 */
	public void setBars5(int s) {
		bars5.setSelectedIndex(s);
	}

	/**
	 * Setter - beats per chord
	 * 
	 * @param s
	 */
	public void setBars6(int s) {
		bars6.setSelectedIndex(s);
	}

	/**
	 * Setter - Update range
	 * 
	 * @param s
	 */
	public void setBassRange(int s) {
		// Moves the range slider, the control read back by getRange.
		range.setValue(s);
	}
}
