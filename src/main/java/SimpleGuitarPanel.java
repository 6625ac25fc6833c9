import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel that controls the parameters of a simple guitar part. It
 * subclasses InstrumentPanel to contain the sub-panels of controllers:
 * SliderPanel and ABButtonGroup.
 */

public class SimpleGuitarPanel extends InstrumentPanel {
    private final SliderPanel strum = new SliderPanel("Flam", 0, 10, 2);
    private final SliderPanel strings = new SliderPanel("Strings", 1, 6, 4);
    private final SliderPanel density = new SliderPanel("Density", 0, 100, 5);
    private final SliderPanel articulation = new SliderPanel("Length", 10, 100, 80);
    private final DialPanel dynamic = new DialPanel("Dynamic", 0, 50, 15);
    private final DialPanel shuffle = new DialPanel("Shuffle", Color.lightGray, 0, 50, 0);
    public JRadioButton acousticS, acousticN, clean, chorus, distorted, overdrive, muted, harmonics, fretNoise;
    public AB_ButtonGroup soundsGroup = new AB_ButtonGroup();

    /**
     * The main constructor for this panel. Also sets up the controller listener.
     * 
     * @param ancestor the interface for the instrument
     */
    public SimpleGuitarPanel(Jam2jam ancestor) {
        super(ancestor);

        Box b = new Box(BoxLayout.Y_AXIS);
        Box arrange = new Box(BoxLayout.Y_AXIS);

        // add the panel with title
        JPanel pg1 = new JPanel(new BorderLayout());
        // The empty north panel only adds space above the title row.
        pg1.add(new JPanel(), BorderLayout.NORTH);
        JPanel pt1 = new JPanel(new GridLayout(1, 5));
        JLabel label1 = new JLabel("Parameters");
        // Two empty cells on each side keep the label in the middle of the five columns.
        pt1.add(new JPanel());
        pt1.add(new JPanel());
        pt1.add(label1);
        pt1.add(new JPanel());
        pt1.add(new JPanel());
        pg1.add(pt1, BorderLayout.CENTER);
        arrange.add(pg1);

        // add the SliderPanel controllers
        JPanel pg2 = new JPanel(new GridLayout(1, 4));
        pg2.add(density);
        // Each slider reports its changes to the ancestor, which is also the listener for
        // soundsGroup.
        density.addControllerListener(ancestor);
        pg2.add(strings);
        strings.addControllerListener(ancestor);
        pg2.add(strum);
        strum.addControllerListener(ancestor);
        pg2.add(articulation);
        articulation.addControllerListener(ancestor);
        b.add(pg2);

        // add the monitor button
        JPanel pg = new JPanel();
        pg.add(new JPanel());
        // monitorButton comes from InstrumentPanel; the empty panel before it only pushes it in
        // from the left edge.
        pg.add(monitorButton);
        JPanel p4 = new JPanel(new BorderLayout());
        p4.add(pg, BorderLayout.WEST);
        b.add(p4);

        arrange.add(b);
        add(arrange);

        soundsGroup.addABButtonGroupListener(ancestor);
        // add the ABButtonGroup
        JPanel pg5 = new JPanel(new GridLayout(7, 1));
        // Clean Electric is the only button created selected, so it is the starting sound.
        clean = new JRadioButton("Clean Electric", true);
        pg5.add(clean);
        soundsGroup.add(clean);
        chorus = new JRadioButton("Chorus Electric", false);
        pg5.add(chorus);
        soundsGroup.add(chorus);
        distorted = new JRadioButton("Distorted Electric", false);
        pg5.add(distorted);
        soundsGroup.add(distorted);
        overdrive = new JRadioButton("Overdrive Electric", false);
        pg5.add(overdrive);
        soundsGroup.add(overdrive);
        acousticS = new JRadioButton("Acoustic Steel", false);
        pg5.add(acousticS);
        soundsGroup.add(acousticS);
        acousticN = new JRadioButton("Acoustic Nylon", false);
        pg5.add(acousticN);
        soundsGroup.add(acousticN);
        muted = new JRadioButton("Muted", false);
        pg5.add(muted);
        soundsGroup.add(muted);
        // Harmonics and Fret Noise join soundsGroup but are never added to pg5, so they are not
        // shown; the seven grid rows match the seven buttons that are.
        harmonics = new JRadioButton("Harmonics", false);
        soundsGroup.add(harmonics);
        fretNoise = new JRadioButton("Fret Noise", false);
        soundsGroup.add(fretNoise);
        pg5.setBorder(BorderFactory.createTitledBorder("Sound"));
        // This wraps the titled border set on the line above, so that call must come first; the
        // result adds 2 pixels of empty space below and to the right, outside the title.
        pg5.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2),
                pg5.getBorder()));
        add(pg5);
    }

    /**
     * Gets the strum parameter for the sequence.
     */
    public int getStrum() {
        return strum.getValue();
    }

    /**
     * Gets the strings parameter for the sequence.
     */
    public int getStrings() {
        return strings.getValue();
    }

    /**
     * Sets the strings parameter for the sequence.
     */
    public void setStrings(int value) {
        strings.setValue(value);
    }

    /**
     * Gets the density parameter for the sequence.
     */
    public int getDensity() {
        return density.getValue();
    }

    /**
     * Gets the length parameter for the sequence.
     */
    public int getArticulation() {
        return articulation.getValue();
    }

    /**
     * Gets the dynamic parameter for the sequence.
     */
    public int getDynamic() {
        return dynamic.getValue();
    }

    /**
     * Gets the shuffle parameter for the sequence.
     */
    public int getShuffle() {
        return shuffle.getValue();
    }

    /**
     * Sets the shuffle parameter for the sequence.
     */
    public void setShuffle(int value) {
        shuffle.setValue(value);
    }
}
