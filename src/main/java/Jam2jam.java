/*
 * Builds a jamming window whose panels set instruments, chords, mix and style, and regenerates a
 * multi-part Score one beat at a time from those settings. The constructor gets a host and port
 * from its arguments or from a login window and connects a DSClientConnector. It then creates the
 * JavaSoundMIDICycle with this frame, builds the GUI and menus, and starts a 300 ms poll thread
 * that starts and stops the cycle and pushes tempo and level changes. Controller and button-group
 * changes go out over the connection, and newObject applies incoming ones under the shared lock;
 * control changes are also mirrored to and from an optional external MIDI device through two
 * number maps. Each beat built by makeBeat is appended to a capture score, which record writes out
 * as a multi-track MIDI file through makeSeq and addNote.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.midi.Transmitter;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * One object serves as the listener for every widget, window, menu item and network callback it
 * creates, and as a MIDI Receiver, so all events arrive at the methods below and are told apart by
 * comparing the event source.
 */
public class Jam2jam extends JFrame implements ControllerListener, ABButtonGroupListener, DSClient,
        ActionListener, WindowListener, ChangeListener, ItemListener, Receiver {
    /**
     * Set in the constructor, and replaced when setConnection is called; every outgoing
     * controller, button-group and registration object is sent through it.
     */
    private DSClientConnector client;

    // GUI variables
    private PlayStopButtonPanel playPanel;
    /**
     * Master volume, range 0 to 127, starting at 100; makeBeat scales each part's mixer percentage
     * by it, and the poll thread copies it to both level meters.
     */
    private DialPanel mainVol;
    /**
     * Tempo dial, range 40 to 200, starting at 130; the poll thread reads it every cycle while
     * playing and pushes it to the score and the MIDI cycle.
     */
    private DialPanel tempoPanel;
    private VuPanel_gif levelsL, levelsR;
    private ControllerComboMenu styles;
    private final JPanel trans = new JPanel();
    private SimpleChatPanel chatPan;

    /**
     * The mixer's per-part solo buttons (ds, ps, bs, gs, ks) and volume percentages are read by
     * the poll thread and by makeBeat.
     */
    protected SimpleMixerPanel mixPan;
    protected SimpleDrumsPanel drumPan;
    protected SimplePercussionPanel percPan;
    protected SimpleBassPanel bassPan;
    protected SimpleGuitarPanel guitarPan;
    protected SimpleKeysPanel keysPan;
    /**
     * Shown only in simpleControlTabs, which replaces the instrument tabs when the Simple controls
     * menu item is checked.
     */
    private Stretch simpleController;

    /**
     * True while stopped; the poll thread starts the cycle only when this is true, so a start
     * happens once per stop, and stopPlaying sets it back.
     */
    private boolean firstTime = true;

    public static void main(String[] args) {
        new Jam2jam(args);
    }

    /**
     * Rebuilt from scratch on every beat by makeBeat, and handed out through getScore.
     */
    private Score score = new Score(120.0);
    private SimpleStyle style = new SimpleDefaultJamminStyle();
    /**
     * Kept in step with the tempo dial's starting value of 130; record stamps it onto the capture
     * score, and makeSeq uses it for the trailing note-off offset.
     */
    private int tempo = 130;

    /**
     * Beat index since the last start; makeBeat passes it to each style generator, uses it to
     * choose the chord slot, and then increments it.
     */
    private int counter = 0;

    /**
     * Capture of every beat since the last start, with six parts created on the first beat after
     * the poll thread empties it; record writes it to a MIDI file.
     */
    private final Score rScore = new Score();
    private boolean recording = false;
    /**
     * Tracks whether the MIDI cycle is running, as opposed to the play button's own state, which
     * the poll thread compares against it.
     */
    private boolean playing = false;

    private JButton loginButton;
    /**
     * Starts empty so the constructor's wait loop can tell when the login button has filled in the
     * host and port pair.
     */
    private String[] tempLoginDetails = new String[0];
    private JFrame loginFrame;
    private JTextField ipField;
    private JTextField portField;
    private FileDialog fd;

    private JRadioButton ind;
    private JRadioButton lead;
    private JRadioButton grp;
    private JRadioButton net;

    private JRadioButton ws1;
    private JRadioButton ws2;
    private JRadioButton ws3;
    private JRadioButton ws4;
    private JRadioButton ws5;
    private JRadioButton ws6;
    private JRadioButton ws7;
    private JRadioButton ws8;

    /**
     * Recomputed by the poll thread every 300 ms; when true, makeBeat builds only the soloed
     * parts.
     */
    private boolean soloed = false;
    /**
     * Recomputed by the poll thread; when true, makeBeat builds only the parts whose panels are
     * monitored, each at volume 100.
     */
    private boolean monitored = false;
    private JavaSoundMIDICycle jsmc;

    private int drumVol;
    private int percVol;
    private int bassVol;
    private int guitarVol;
    private int keysVol;

    /**
     * Set when a panel is monitored while nothing is playing, so playback starts for monitoring
     * without the play button, and cleared once nothing is monitored.
     */
    private boolean monPlayOnly = false;
    /**
     * Holds the properties loaded from a jar; the registration value is read from it in
     * setConnection and written to it after a key passes the login check.
     */
    private JarResourceSafe safe;
    private JTextField regEnter = new JTextField(10);
    private JTabbedPane tabs;
    private JTabbedPane simpleControlTabs;
    /**
     * Together with the time and group fields below, remembers the last applied incoming
     * button-group change so newObject can drop repeats that arrive within 500 ms.
     */
    private int lastButtonChanged = -1;
    private long lastButtonChangedTime = -1L;
    private AB_ButtonGroup lastButtonGroupChanged;

    // Menu stuff
    private MenuItem saveMidiItem;
    private MenuItem openItem;
    private MenuItem saveItem;
    private MenuItem recordItem;
    private CheckboxMenuItem transportItem;
    private CheckboxMenuItem chatItem;
    private CheckboxMenuItem controlsItem;

    private CheckboxMenuItem midiInDeviceItem0;
    private CheckboxMenuItem midiOutDeviceItem0;
    private CheckboxMenuItem midiInDeviceItem1;
    private CheckboxMenuItem midiOutDeviceItem1;
    private CheckboxMenuItem midiInDeviceItem2;
    private CheckboxMenuItem midiOutDeviceItem2;
    private CheckboxMenuItem midiInDeviceItem3;
    private CheckboxMenuItem midiOutDeviceItem3;
    private CheckboxMenuItem midiInDeviceItem4;
    private CheckboxMenuItem midiOutDeviceItem4;
    private CheckboxMenuItem midiInDeviceItem5;
    private CheckboxMenuItem midiOutDeviceItem5;
    private CheckboxMenuItem midiInDeviceItem6;
    private CheckboxMenuItem midiOutDeviceItem6;
    private boolean registered = false;
    private JDialog dialog;
    private JButton okButton;
    /**
     * At most one open input and one open output device at a time, chosen from the MIDI menu;
     * input feeds send, output receives sendMidiControllerMessage.
     */
    MidiDevice inputPort;
    MidiDevice outputPort;
    MidiDevice.Info[] midiDeviceInfo;

    /**
     * Parallel lists filled in createMenus: item i in midiInputItems stands for device info i in
     * midiInputDevices, and the same holds for the output pair, so itemStateChanged can map a menu
     * item to its device by index.
     */
    Vector midiInputItems = new Vector();
    Vector midiInputDevices = new Vector();
    Vector midiOutputItems = new Vector();
    Vector midiOutputDevices = new Vector();

    /**
     * Monitor held by newObject while it applies an incoming object, so incoming updates are
     * applied one at a time.
     */
    public final Object lock = new Object();

    /**
     * The window is built only after connection details exist: with fewer than two arguments a
     * login window is shown and this thread sleeps in one-second steps until the login button sets
     * them. Otherwise arguments 0 and 1 are used as host and port, and the port must parse as an
     * int. The GUI must be created before pollInterface, because the poll thread reads the panels
     * from its first pass.
     */
    public Jam2jam(String[] tempLoginDetails) {
        super("jam2jam 1.4 - www.acme-sound.example");

        // The first jar name is tried, and the second only if loading the first throws; if both
        // fail the trace is printed and the safe stays as constructed.
        safe = new JarResourceSafe();
        try {
            safe.load("jam2jam_1.4_registered.jar");
        } catch (IOException e) {
            try {
                safe.load("jam2jam_1.4.jar");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Uses the platform's own look and feel; if setting it fails, the default stays in place.
        String lf = UIManager.getSystemLookAndFeelClassName();
        try {
            UIManager.setLookAndFeel(lf);
        } catch (Exception e) {
        }

        // The login window uses this object as its window listener, so closing it goes through
        // windowClosing and exits the program.
        if (tempLoginDetails.length < 2) {
            // Login stuff
            loginFrame = new JFrame("jam2jam Login");
            loginFrame.addWindowListener(this);
            loginFrame.setResizable(false);
            loginFrame.getContentPane().setLayout(new BorderLayout());

            JPanel loginPanel = new JPanel(new BorderLayout());
            JPanel labelPanel = new JPanel(new BorderLayout());
            JLabel label = new JLabel("jam2jam");
            label.setFont(new Font("Helvetica", Font.PLAIN, 24));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            labelPanel.add(label, BorderLayout.CENTER);
            labelPanel.add(new JPanel(), BorderLayout.NORTH);
            labelPanel.add(new JPanel(), BorderLayout.SOUTH);
            loginPanel.add(labelPanel, BorderLayout.NORTH);

            JPanel infoPanel = new JPanel(new GridLayout(3, 1));
            JLabel label2 = new JLabel(
                    "\u00a9 2002-2008, Acme Sound Works");
            label2.setFont(new Font("Helvetica", Font.PLAIN, 12));
            label2.setHorizontalAlignment(SwingConstants.CENTER);
            infoPanel.add(label2);
            label2 = new JLabel("http://www.acme-sound.example");
            label2.setFont(new Font("Helvetica", Font.PLAIN, 12));
            label2.setHorizontalAlignment(SwingConstants.CENTER);
            infoPanel.add(label2);
            loginPanel.add(infoPanel, BorderLayout.CENTER);

            loginFrame.getContentPane().add(loginPanel, BorderLayout.NORTH);
            loginFrame.getContentPane().add(new JPanel(), BorderLayout.EAST);
            loginFrame.getContentPane().add(new JPanel(), BorderLayout.WEST);
            loginFrame.getContentPane().add(new JPanel(), BorderLayout.SOUTH);

            // Five stacked rows: three mutually exclusive mode buttons, the host IP field and the
            // start button; one-person mode is selected by default.
            JPanel selection = new JPanel();
            selection.setLayout(new GridLayout(5, 1));
            ButtonGroup mode = new ButtonGroup();
            ind = new JRadioButton("One Person Jam", true);
            mode.add(ind);
            selection.add(ind);
            lead = new JRadioButton("Host a Network Jam");
            mode.add(lead);
            selection.add(lead);
            net = new JRadioButton("Join a Network Jam, hosted by:");
            mode.add(net);
            selection.add(net);

            JPanel joinServer = new JPanel();
            joinServer.add(new JLabel("Host IP"));
            ipField = new JTextField("127.0.0.1", 20);
            joinServer.add(ipField);
            selection.add(joinServer);

            loginButton = new JButton("Start Jammin'");
            loginButton.addActionListener(this);
            JPanel loginb = new JPanel();
            loginb.add(loginButton);
            selection.setSize(new Dimension(180, 32));

            loginFrame.setLocation(100, 55);
            selection.add(loginb);
            loginFrame.getContentPane().add(selection, BorderLayout.CENTER);

            loginFrame.pack();
            loginFrame.setVisible(true);
            loginButton.requestFocus();

            // wait until the login button has supplied the connection details
            while (this.tempLoginDetails.length == 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        } else {
            this.tempLoginDetails = tempLoginDetails;
        }

        // In one-person and host modes this is localhost on port 6767, after actionPerformed has
        // started a local server.
        client = new DSClientConnector(this.tempLoginDetails[0],
                Integer.parseInt(this.tempLoginDetails[1]), this);

        // The cycle is given this frame and is only started and stopped later by the poll thread
        // and stopPlaying.
        jsmc = new JavaSoundMIDICycle(this);

        createGUI();
        createMenus();
        pack();
        setVisible(true);

        pollInterface();

    }

    /**
     * Lays out the transport row across the top, the tabbed instrument panels in the centre with a
     * hidden simple-control tab under them, and the chat panel at the bottom. Every control panel
     * is created with this frame so it can report back to it. The tab order matters: Mixer is at
     * index 0 and the five instrument panels follow, which stateChanged and setAllMonitoredOff
     * rely on when they skip index 0.
     */
    private void createGUI() {
        setSize(500, 400);
        setResizable(false);
        addWindowListener(this);
        JPanel iPanel = new JPanel();
        iPanel.setLayout(new BorderLayout());
        getContentPane().add(iPanel);

        playPanel = new PlayStopButtonPanel();
        mainVol = new DialPanel("Volume", 0, 127, 100);
        tempoPanel = new DialPanel("Tempo", 40, 200, 130);

        levelsL = new VuPanel_gif("", this, 1);
        levelsR = new VuPanel_gif("", this, 1);

        // The three style names added below are in index order for setStyle, which maps indices 0,
        // 1 and 2 to style classes.
        styles = new ControllerComboMenu("Styles");

        mixPan = new SimpleMixerPanel(this);
        drumPan = new SimpleDrumsPanel(this);
        percPan = new SimplePercussionPanel(this);
        bassPan = new SimpleBassPanel(this);
        guitarPan = new SimpleGuitarPanel(this);
        keysPan = new SimpleKeysPanel(this);

        chatPan = new SimpleChatPanel(this);

        trans.setBackground(tempoPanel.getBackground());

        // Divide the trans panel into cells
        trans.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // The transport row is a single GridBag row; each control gets the next gridx, and all
        // share 5-pixel side insets and left anchoring.
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 5, 0, 5);

        c.anchor = GridBagConstraints.WEST;

        JPanel play = new JPanel(new GridLayout(1, 1));
        play.add(playPanel);

        trans.add(new JPanel());
        c.gridx = 1;

        trans.add(play, c);
        c.gridx = 2;
        trans.add(tempoPanel, c);
        tempoPanel.addControllerListener(this);
        c.gridx = 3;

        trans.add(mainVol, c);
        mainVol.addControllerListener(this);

        c.gridx = 4;
        JPanel levelsPanel = new JPanel();
        levelsPanel.setLayout(new GridLayout(2, 1));
        levelsPanel.add(levelsL);
        levelsPanel.add(levelsR);
        trans.add(levelsPanel, c);

        c.gridx = 5;
        // Choosing a style fires actionPerformed, which calls setStyle to reset tempo, shuffle,
        // sounds, chords, guitar strings and intensities.
        styles.comboBox.addActionListener(this);
        styles.comboBox.setToolTipText("Select a musical style");
        styles.addControllerListener(this);
        styles.comboBox.addItem("Vox Pop");
        styles.comboBox.addItem("Street Jam");
        styles.comboBox.addItem("Thump it up");

        JPanel stylesPanel = new JPanel();
        stylesPanel.add(styles);
        trans.add(stylesPanel, c);

        c.gridx = 6;
        trans.add(new JPanel());
        c.gridx = 7;
        iPanel.add(trans, BorderLayout.NORTH);

        // Switching tabs calls stateChanged, which moves monitoring to the newly shown instrument.
        tabs = new JTabbedPane();
        tabs.addChangeListener(this);
        tabs.add("Mixer", mixPan);
        tabs.add("Drums", drumPan);
        tabs.add("Percussion", percPan);
        tabs.add("Bass", bassPan);
        tabs.add("Guitar", guitarPan);
        tabs.add("Keyboard", keysPan);

        simpleController = new Stretch(this);

        // Hidden at start; itemStateChanged shows it and hides the main tabs when the Simple
        // controls item is checked.
        simpleControlTabs = new JTabbedPane();
        simpleControlTabs.setVisible(false);
        simpleControlTabs.add("Density", simpleController);

        Box vert = new Box(BoxLayout.Y_AXIS);
        vert.add(tabs);
        vert.add(simpleControlTabs);
        iPanel.add(vert, BorderLayout.CENTER);
        iPanel.add(chatPan, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Builds File, View and MIDI menus. MIDI devices are sorted into input and output submenus by
     * whether their names contain MidiIN: or MidiOUT:, so a device with neither appears in neither
     * submenu. The menu bar is set only at the end of the try block, so if reading device info
     * throws, no menu bar is installed at all, including File and View.
     */
    private void createMenus() {
        Menu view = new Menu("View");
        transportItem = new CheckboxMenuItem("Transport panel", true);
        transportItem.addItemListener(this);
        view.add(transportItem);
        chatItem = new CheckboxMenuItem("Chat panel", true);
        chatItem.addItemListener(this);
        view.add(chatItem);
        controlsItem = new CheckboxMenuItem("Simple controls", false);
        controlsItem.addItemListener(this);
        view.add(controlsItem);
        Menu file = new Menu("File");

        // The only File entry; its shortcut and click both lead to record through actionPerformed.
        recordItem = new MenuItem("Save Last Performance As...", new MenuShortcut(
                KeyEvent.VK_M));
        recordItem.addActionListener(this);
        file.add(recordItem);

        try {
            midiDeviceInfo = MidiSystem.getMidiDeviceInfo();
            Menu midiMenu = new Menu("MIDI");

            Menu midiInputMenu = new Menu("Controller Input");
            Menu midiOutputMenu = new Menu("Controller Output");

            for (int i = 0; i < midiDeviceInfo.length; i++) {
                // A device whose name matches both patterns would be listed in both submenus, each
                // with its own checkbox.
                if (midiDeviceInfo[i].getName().matches(".*MidiIN:.*")) {
                    midiInputDevices.addElement(midiDeviceInfo[i]);
                    CheckboxMenuItem device = new CheckboxMenuItem(midiDeviceInfo[i].getVendor()
                            + " "
                            + midiDeviceInfo[i].toString());
                    device.addItemListener(this);
                    midiInputMenu.add(device);
                    midiInputItems.addElement(device);
                }
                if (midiDeviceInfo[i].getName().matches(".*MidiOUT:.*")) {
                    midiOutputDevices.addElement(midiDeviceInfo[i]);
                    CheckboxMenuItem device = new CheckboxMenuItem(midiDeviceInfo[i].getVendor()
                            + " "
                            + midiDeviceInfo[i].toString());
                    device.addItemListener(this);
                    midiOutputMenu.add(device);
                    midiOutputItems.addElement(device);
                }
            }
            midiMenu.add(midiInputMenu);
            midiMenu.add(midiOutputMenu);

            MenuBar bar = new MenuBar();

            bar.add(file);
            bar.add(view);
            bar.add(midiMenu);

            setMenuBar(bar);
        } catch (Exception ex) {
            System.out.println("Jam2jam error getting  MIDI device info");
            System.out.println(ex);
        }
    }

    /**
     * Starts a minimum-priority thread that loops forever and every 300 ms derives the solo and
     * monitor flags, starts or stops the MIDI cycle, and copies tempo and volume from the dials.
     * The loop has no exit condition, and windowClosing ends it by exiting the process.
     */
    private void pollInterface() {
        Thread pollInterface = new Thread(new Runnable() {
            public void run() {

                while (true) {
                    // what is soloed??
                    if (mixPan.ds.isSoloed() || mixPan.ps.isSoloed()
                            || mixPan.bs.isSoloed() || mixPan.gs.isSoloed()
                            || mixPan.ks.isSoloed()) {
                        soloed = true;
                    } else {
                        soloed = false;
                    }

                    // whats monitored??
                    if (drumPan.isMonitored() || percPan.isMonitored()
                            || bassPan.isMonitored() || keysPan.isMonitored()
                            || guitarPan.isMonitored()) {
                        // Example: monitoring the drum panel while stopped sets monPlayOnly, so
                        // the start check below fires even though the play button is off. Removing
                        // the monitor clears monPlayOnly, and on the next pass the stop check
                        // fires.
                        monitored = true;
                        if (!playing)
                            monPlayOnly = true;
                    } else {
                        monitored = false;
                        if (monPlayOnly == true)
                            monPlayOnly = false;
                    }

                    // See if the PlayPanel has been stopped
                    if (playing && !playPanel.getPlaying() && !monPlayOnly) {
                        // Reached when the play button is off while the cycle runs, unless it runs
                        // only for monitoring.
                        stopPlaying();
                    }

                    // See if the PlayPanel has been started
                    if (!playing
                            && (playPanel.getPlaying() || monPlayOnly)
                            && firstTime) {

                        // A new take: the beat counter restarts at 0, and the capture score and
                        // its end time are cleared so recording begins with this start.
                        counter = 0;
                        jsmc.start();
                        // restart recording score
                        rScore.empty();
                        rScoreEndTime = 0.0;
                        firstTime = false;
                        playing = true;
                        levelsL.setMuted(false);
                        levelsR.setMuted(false);
                    }

                    // Check for any change in tempo or volume
                    if (playing == true && playPanel.getPlaying() == true) {
                        // Pushed only while both the cycle and the play button are on, so dial
                        // changes made while stopped take effect at the next start.
                        tempo = tempoPanel.getValue();
                        score.setTempo(tempo);
                        setTempo(tempo);
                        levelsL.setLevel(mainVol.getValue());
                        levelsR.setLevel(mainVol.getValue());
                    }

                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ie) {
                    }
                }
            }
        });

        pollInterface.setPriority(Thread.MIN_PRIORITY);
        pollInterface.start();

    }

    /**
     * Mutes the meters, stops the cycle, and re-arms the poll thread's start check through
     * firstTime; monitors are switched off so monitor-only playback cannot restart straight away.
     */
    private void stopPlaying() {
        levelsL.setMuted(true);
        levelsR.setMuted(true);
        jsmc.stop();
        firstTime = true;
        playing = false;
        setAllMonitoredOff();
    }

    /**
     * Builds one beat of music into score: it picks the chord slot for the current counter, asks
     * the style for each part allowed by the solo and monitor state, and transposes the bass,
     * guitar and keys parts to that chord. It then cleans the score, increments counter and
     * appends the beat to the capture score. Volumes are the master value times the mixer
     * percentage, or 100 for a monitored panel.
     */
    public void makeBeat() {
        // update the chord score for this beat

        int[] chordScore = new int[24];
        // Chord slots are filled in order, chord1 first, each for bars plus one slots; index ends
        // as the number of filled slots.
        int index = 0;
        for (int i = 0; i <= bassPan.bars1.getValue(); i++)
            chordScore[index++] = bassPan.chord1.getValue();
        // Chords 2 to 6 are stored one higher so that 0 means "unused", and 1 is subtracted here
        // to get the real chord. Chord1 is stored as is. Each chord fills bars + 1 slots, because
        // the loops use <=.
        if (bassPan.chord2.getValue() != 0)
            for (int i = 0; i <= bassPan.bars2.getValue(); i++)
                chordScore[index++] = bassPan.chord2.getValue() - 1;
        if (bassPan.chord3.getValue() != 0)
            for (int i = 0; i <= bassPan.bars3.getValue(); i++)
                chordScore[index++] = bassPan.chord3.getValue() - 1;
        if (bassPan.chord4.getValue() != 0)
            for (int i = 0; i <= bassPan.bars4.getValue(); i++)
                chordScore[index++] = bassPan.chord4.getValue() - 1;
        if (bassPan.chord5.getValue() != 0)
            for (int i = 0; i <= bassPan.bars5.getValue(); i++)
                chordScore[index++] = bassPan.chord5.getValue() - 1;
        if (bassPan.chord6.getValue() != 0)
            for (int i = 0; i <= bassPan.bars6.getValue(); i++)
                chordScore[index++] = bassPan.chord6.getValue() - 1;

        // Selects the current chord slot; each slot lasts 8 beats and the pattern repeats every
        // index * 8 beats. Example: with only chord1 set for 16 beats, index is 4, so beat 13
        // gives 13 % 32 = 13 and 13 / 8 = 1, which is slot 1. Chord1 always fills at least one
        // slot, so index is never 0 and the modulo cannot divide by zero.
        int chordScoreTrans = chordScore[(counter % (index * 8)) / 8];

        // Cleared first because every beat is generated fresh from the current panel settings.
        score.empty();
        // The drum panel's shuffle is applied globally to the style before any part is generated.
        style.setGlobalShuffle(drumPan.getShuffle());

        // bass part
        if ((monitored == false && soloed == false) || mixPan.bs.isSoloed() == true
                || bassPan.isMonitored() == true) {
            // Example for the unmonitored case: master 100 and mixer bass at 80 give (int)(100 *
            // 0.8) = 80; master 127 and 50 give 63.
            if (bassPan.isMonitored() == true) {
                bassVol = 100;
            } else {
                bassVol = (int) (mainVol.getValue() * (mixPan.getBassVolume() * 0.01));
            }

            // Only the bass part is cleaned before it is added; the others are cleaned with the
            // whole score below.
            Part partToAdd = style.getBassPart(counter, bassVol, bassPan);
            partToAdd.clean();
            score.addPart(partToAdd);
        }

        // guitar part
        if ((monitored == false && soloed == false) || mixPan.gs.isSoloed() == true
                || guitarPan.isMonitored() == true) {
            if (guitarPan.isMonitored() == true) {
                guitarVol = 100;
            } else {
                guitarVol = (int) (mainVol.getValue() * (mixPan.getGuitarVolume() * 0.01));
            }

            score.addPart(style.getGuitarPart(counter, guitarVol, guitarPan));
        }

        // keys part
        if ((monitored == false && soloed == false) || mixPan.ks.isSoloed() == true
                || keysPan.isMonitored() == true) {
            if (keysPan.isMonitored() == true) {
                keysVol = 100;
            } else {
                keysVol = (int) (mainVol.getValue() * (mixPan.getKeysVolume() * 0.01));
            }

            score.addPart(style.getKeysPart(counter, keysVol, keysPan));
        }

        // now transpose everything but drums to the current
        // chord
        score.transpose(chordScoreTrans, new int[] { 0, 2, 4, 5, 7, 9, 11 }, 0);

        // drum part
        if ((monitored == false && soloed == false) || mixPan.ds.isSoloed() == true
                || drumPan.isMonitored() == true) {
            // The drum and percussion parts are added after the transpose call, so the chord
            // change leaves them at their generated pitches.
            if (drumPan.isMonitored() == true) {
                drumVol = 100;
            } else {
                drumVol = (int) (mainVol.getValue() * (mixPan.getDrumVolume() * 0.01));
            }

            score.addPart(style.getDrumPart(counter, drumVol, drumPan));
        }

        // perc part
        if ((monitored == false && soloed == false) || mixPan.ps.isSoloed() == true
                || percPan.isMonitored() == true) {
            if (percPan.isMonitored() == true) {
                percVol = 100;
            } else {
                percVol = (int) (mainVol.getValue() * (mixPan.getPercussionVolume() * 0.01));
            }

            score.addPart(style.getPercussionPart(counter, percVol, percPan));
        }

        // counter advances after every part has been generated with the old value, so all parts of
        // this beat share one beat index.
        score.clean();
        counter++;

        // A single note of pitch -1 lasting 0.5 keeps the score from being empty; makeSeq writes
        // only pitches above 0, so it is not heard in saved files.
        if (score.size() == 0)
            score.addPart(new Part(new Phrase(new Note(-1, 0.5))));

        // The beat is captured only after the placeholder step, so each captured beat has at least
        // one part.
        recordScore();
    }

    /**
     * Running start time, in beats, for the next captured beat; zeroed with the capture score by
     * the poll thread.
     */
    private double rScoreEndTime = 0.0;

    /**
     * Appends the current beat to rScore. Each phrase is copied and restarted at rScoreEndTime,
     * and then the end time moves forward by the beat's length. Example: beats ending at 4.0 and
     * 4.0 place the second beat's phrases at 4.0 and leave the end time at 8.0. Parts are matched
     * by position, so score part i always goes to rScore part i.
     */
    private void recordScore() {
        // On the first beat of a take, six capture parts are created, and instrument and channel
        // are copied from as many parts as the current beat has.
        if (rScore.size() == 0) {
            for (int i = 0; i < 6; i++)
                rScore.addPart(new Part("performance capture", 0, i));

            for (int i = 0; i < score.size(); i++) {
                rScore.getPart(i).setInstrument(score.getPart(i).getInstrument());
                rScore.getPart(i).setChannel(score.getPart(i).getChannel());
            }
        }

        int i, j;
        Phrase tmpPhr;
        Part tmpPart;
        for (i = 0; i < score.size(); i++) {
            tmpPart = score.getPart(i);
            for (j = 0; j < tmpPart.size(); j++) {
                tmpPhr = tmpPart.getPhrase(j).phraseCopy();
                tmpPhr.setStartTime(rScoreEndTime);
                rScore.getPart(i).addPhrase(tmpPhr);
            }
        }

        rScoreEndTime += score.getEndTime();
    }

    /**
     * Creates the server object for host and one-person modes; the client then connects to it on
     * localhost.
     */
    private void startServer() {
        new DSServer();
        System.out.println("Acme Sound Works jam2jam Server running....");
    }

    /**
     * Forwards a local controller change over the network, then to the MIDI output with the value
     * inverted; for the controllers that sendMidiControllerMessage inverts again, the device gets
     * the original value.
     */
    public void controllerAdjusted(ControllerMessage message) {
        try {
            client.sendObject(message);
        } catch (IOException ioe) {
        }

        // Now send a MIDI control message
        sendMidiControllerMessage(message.getControllerNumber(),
                127 - message.getControllerValue());

    }

    /**
     * Maps an incoming MIDI control-change number to a jam controller number, used as an index
     * into Controller.controllerList. There are 33 listed numbers, and every other number gives 0,
     * which send uses to ignore the message. Each pair here is the exact inverse of a pair in
     * jamToMidiMapping, for example MIDI 1 to jam 16 and jam 16 back to MIDI 1.
     */
    private int midiToJamMapping(int in) {
        int out = 0;
        switch (in) {
        case 1: {
            out = 16;
            break;
        }
        case 2: {
            out = 17;
            break;
        }
        case 3: {
            out = 18;
            break;
        }
        case 4: {
            out = 19;
            break;
        }
        case 5: {
            out = 20;
            break;
        }
        case 6: {
            out = 30;
            break;
        }
        case 7: {
            out = 28;
            break;
        }
        case 8: {
            out = 29;
            break;
        }
        case 9: {
            out = 22;
            break;
        }
        case 10: {
            out = 23;
            break;
        }
        case 11: {
            out = 24;
            break;
        }
        case 12: {
            out = 25;
            break;
        }
        case 13: {
            out = 26;
            break;
        }
        case 17: {
            out = 48;
            break;
        }
        case 18: {
            out = 47;
            break;
        }
        case 19: {
            out = 46;
            break;
        }
        case 20: {
            out = 49;
            break;
        }
        case 21: {
            out = 52;
            break;
        }
        case 22: {
            out = 53;
            break;
        }
        case 23: {
            out = 56;
            break;
        }
        case 24: {
            out = 57;
            break;
        }
        case 73: {
            out = 11;
            break;
        }
        case 74: {
            out = 12;
            break;
        }
        case 75: {
            out = 13;
            break;
        }
        case 76: {
            out = 14;
            break;
        }
        case 77: {
            out = 15;
            break;
        }
        case 81: {
            out = 6;
            break;
        }
        case 82: {
            out = 7;
            break;
        }
        case 83: {
            out = 8;
            break;
        }
        case 84: {
            out = 9;
            break;
        }
        case 85: {
            out = 10;
            break;
        }
        case 87: {
            out = 2;
            break;
        }
        case 88: {
            out = 1;
            break;
        }
        }
        return out;
    }

    /**
     * Reverse of midiToJamMapping for the same 33 pairs; a jam controller not listed gives control
     * number 0.
     */
    private int jamToMidiMapping(int in) {
        int out = 0;
        switch (in) {
        case 1: {
            out = 88;
            break;
        }
        case 2: {
            out = 87;
            break;
        }
        case 6: {
            out = 81;
            break;
        }
        case 7: {
            out = 82;
            break;
        }
        case 8: {
            out = 83;
            break;
        }
        case 9: {
            out = 84;
            break;
        }
        case 10: {
            out = 85;
            break;
        }
        case 11: {
            out = 73;
            break;
        }
        case 12: {
            out = 74;
            break;
        }
        case 13: {
            out = 75;
            break;
        }
        case 14: {
            out = 76;
            break;
        }
        case 15: {
            out = 77;
            break;
        }
        case 16: {
            out = 1;
            break;
        }
        case 17: {
            out = 2;
            break;
        }
        case 18: {
            out = 3;
            break;
        }
        case 19: {
            out = 4;
            break;
        }
        case 20: {
            out = 5;
            break;
        }
        case 22: {
            out = 9;
            break;
        }
        case 23: {
            out = 10;
            break;
        }
        case 24: {
            out = 11;
            break;
        }
        case 25: {
            out = 12;
            break;
        }
        case 26: {
            out = 13;
            break;
        }
        case 28: {
            out = 7;
            break;
        }
        case 29: {
            out = 8;
            break;
        }
        case 30: {
            out = 6;
            break;
        }
        case 46: {
            out = 19;
            break;
        }
        case 47: {
            out = 18;
            break;
        }
        case 48: {
            out = 17;
            break;
        }
        case 49: {
            out = 20;
            break;
        }
        case 52: {
            out = 21;
            break;
        }
        case 53: {
            out = 22;
            break;
        }
        case 56: {
            out = 23;
            break;
        }
        case 57: {
            out = 24;
            break;
        }
        }
        return out;
    }

    /**
     * Sends one control change on channel 0 to the selected output device, and does nothing when
     * no device is selected or it is closed. The device's receiver is fetched and closed around
     * every message, and any failure is dropped.
     */
    private void sendMidiControllerMessage(int controlNumber, int controlValue) {
        if (outputPort != null) {

            if (outputPort.isOpen()) {
                try {
                    Receiver recv = outputPort.getReceiver();
                    ShortMessage myMsg = new ShortMessage();
                    // Jam controllers 11 to 15, 1 and 2 (MIDI 73 to 77, 88 and 87) are inverted
                    // once more, mirroring send, which reads those MIDI numbers without inversion.
                    // Example: a value of 30 reaching controllerAdjusted becomes 97 there and goes
                    // out as 30.
                    if (controlNumber < 16
                            && controlNumber > 10
                            || controlNumber == 1
                            || controlNumber == 2)
                        controlValue = 127 - controlValue;
                    myMsg.setMessage(ShortMessage.CONTROL_CHANGE, 0,
                            jamToMidiMapping(controlNumber), controlValue);
                    recv.send(myMsg, -1);
                    recv.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Button-group changes are only sent over the connection; applying them locally is left to the
     * group itself.
     */
    public void abButtonGroupAdjusted(AB_ButtonGroupMessage message) {
        try {
            client.sendObject(message);
        } catch (IOException ioe) {
        }
    }

    /**
     * Replaces the connector and sends it the stored registration property; a send failure is
     * dropped.
     */
    public void setConnection(DSClientConnector conn) {

        client = conn;
        try {
            client.sendObject(safe.getProperty("jam2jam.prop",
                    "registration"));
        } catch (IOException ioe) {
        }
    }

    public DSClientConnector getClient() {
        return client;
    }

    public Score getScore() {
        return score;
    }

    /**
     * counter is also written by makeBeat on every beat, so a value set here is the beat index for
     * the next beat built.
     */
    public int getCounter() {
        return counter;
    }

    public void setCounter(int c) {
        counter = c;
    }

    /**
     * Handles one object from the connection while holding lock. Each instanceof test is checked
     * separately, so an object of a type that matches several tests is handled by each matching
     * branch. Known types are controller changes, error messages, chat messages and button-group
     * changes.
     */
    public void newObject(Object obj) {
        synchronized (lock) {
            // The controller is updated only when its number indexes controllerList, but the MIDI
            // output is sent even when it does not.
            if (obj instanceof ControllerMessage) {
                ControllerMessage tmp = (ControllerMessage) obj;
                int id = tmp.getControllerNumber();
                // ignore controller numbers outside the known list
                if (id >= 0 && id < Controller.controllerList.size()) {
                    Controller controller = (Controller) Controller.controllerList.elementAt(id);
                    controller.setSuperValue(tmp.getControllerValue());
                    controller.update();
                }
                sendMidiControllerMessage(id,
                        127 - tmp.getControllerValue());
            }

            // Shows the error text in a dialog together with a registration note.
            if (obj instanceof ErrorMessage) {

                ErrorMessage tmp = (ErrorMessage) obj;
                String strr =
                        "For registration and information, visit http://www.acme-sound.example";
                new ErrorDialog(new String[] { tmp.toString(), strr });
            }

            if (obj instanceof Message) {
                Message tmp = (Message) obj;

                SimpleAttributeSet tmpStyle = new SimpleAttributeSet();
                StyleConstants.setForeground(tmpStyle, tmp.color);
                // Appends the chat text in the sender's colour at the end of the document, then
                // scrolls the chat view to its bottom; an insert failure is dropped.
                Document dp = chatPan.chatSpace.getDocument();
                try {
                    dp.insertString(dp.getLength(), tmp.string, tmpStyle);
                } catch (BadLocationException ble) {
                }
                chatPan.sp.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
            }

            if (obj instanceof AB_ButtonGroupMessage) {
                // ignore repeated changes arriving within 500 ms
                AB_ButtonGroupMessage tmp = (AB_ButtonGroupMessage) obj;

                // Group numbers outside bgList are ignored.
                int bgNumber = tmp.getBGNumber();
                if (bgNumber >= 0 && bgNumber < AB_ButtonGroup.bgList.size()) {
                    AB_ButtonGroup tmpABBG = (AB_ButtonGroup) AB_ButtonGroup.bgList.elementAt(bgNumber);
                    // A message is applied if it names a different button or group than the last
                    // accepted one or more than 500 ms have passed. Because lastButtonChanged starts
                    // at -1, the first message always passes.
                    if (tmp.getButtonIndex() != lastButtonChanged || tmpABBG != lastButtonGroupChanged
                            || System.currentTimeMillis() > lastButtonChangedTime + 500) {
                        tmpABBG.setEnabledButtonIndex(tmp.getButtonIndex());
                        lastButtonChanged = tmp.getButtonIndex();
                        lastButtonGroupChanged = tmpABBG;
                        lastButtonChangedTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * Dispatches by event source: the login button, the style box, the dialog's OK button and the
     * record menu item. The login branch returns early, and the others are tested independently.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == loginButton) {
            loginFrame.setVisible(false);
            // A key that passes checkKey is stored in the safe's properties and written back; a
            // failed write prints a message and login carries on.
            String tmpRegKey = regEnter.getText();
            JKeyNoGen keyGen = new JKeyNoGen();
            if (keyGen.checkKey(tmpRegKey)) {
                safe.setProperty("jam2jam.prop", "registration",
                        tmpRegKey);
                try {
                    safe.update();
                } catch (IOException ioe) {
                    System.out.println("Can't update registration prop file!");
                }
            }

            // need to create the server if host,
            // otherwise a client connector
            String[] tmp = new String[2];
            // Both one-person and host modes start a local server and connect to localhost; only
            // the join mode uses the typed IP. All modes use port 6767.
            if (ind.isSelected() || (lead.isSelected() && !net.isSelected())) {
                tmp[0] = "localhost";
                tmp[1] = "6767";
                startServer();
            } else {
                tmp[0] = ipField.getText();
                tmp[1] = "6767";
            }
            // Assigning the filled array ends the constructor's wait loop, which was waiting for a
            // non-empty array.
            tempLoginDetails = tmp;
            return;
        }

        if (ae.getSource() == styles.comboBox) {
            setStyle();
        }

        // Hides and drops the dialog; the okButton and dialog fields are only compared and cleared
        // here.
        if (ae.getSource() == okButton) {
            dialog.setVisible(false);
            dialog = null;
        }

        if (ae.getSource() == recordItem)
            record();
    }

    /**
     * Asks for a file name in a save dialog, adds .mid when missing, and writes the capture score
     * as a type 1 (multi-track) MIDI file at 240 ticks per quarter. Cancelling the dialog leaves
     * getFile null, and nothing is written.
     */
    private void record() {
        FileDialog fd = new FileDialog(new Frame(), "Save the performance as as MIDI file...",
                FileDialog.SAVE);

        fd.setFile("FileName.mid");
        fd.setVisible(true);

        if (fd.getFile() != null) {
            String fname = fd.getFile();
            if (!fname.endsWith(".mid"))
                fname += ".mid";

            System.out.print("Saving MIDI file named " + fname + " ...");

            try {
                rScore.setTempo(tempo);
                Sequence midiSeq = null;

                // create a sequence with specified ppq (pulses per
                // quarter)
                midiSeq = new Sequence(Sequence.PPQ, resolution);

                // makeSeq fills the sequence with one track per non-empty part of the capture
                // score; a write failure prints a message and returns.
                makeSeq(rScore, midiSeq);
                // write to file
                try {
                    MidiSystem.write(midiSeq, 1,
                            new File(fd.getDirectory() + fname));
                } catch (IOException ioe) {
                    System.err.println("Couldn't write MIDI file : )");
                    return;
                }
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
            System.out.println(" done!");
        }
    }

    double prevPan = -1.0;

    // MIDI variables
    final int PROGRAM = ShortMessage.PROGRAM_CHANGE;
    final int NOTEOFF = ShortMessage.NOTE_OFF;

    /**
     * Meta-message type for a MIDI set-tempo event, whose three data bytes are microseconds per
     * quarter note.
     */
    final int TEMPO = 0x51;
    /**
     * Ticks per quarter note for saved files; a note at beat 2.5 starts at tick 600.
     */
    final int resolution = 240;
    /**
     * Base tick offset subtracted from each track's final note-off; makeSeq adjusts it for tempo.
     */
    final int advance = 10;

    // MIDI processing variables
    private double currentStartTime = 0.0;
    /**
     * Scratch references reused by makeSeq for the part, track and phrase in progress, and cleared
     * after each track.
     */
    private Part[] sPartArray;
    private Part sPart;
    private Track sTrack;
    private int tempoInMPQ;
    private Phrase[] sPhraseArray;
    private Phrase sPhrase;
    private Note[] sNoteArray;

    /**
     * Writes one track per non-empty part. Each track starts at tick 0 with a program change for
     * the part's instrument and a tempo event, then note events for every pitched note, ending
     * with a note-off near the part's end. Phrases keep their own start times, so beats captured
     * by recordScore land at their captured positions.
     */
    private void makeSeq(Score score, Sequence seq) {
        System.out.println("rScore size = " + rScore.size());
        currentStartTime = 0.0;

        // Cleaning before taking the part array means only the parts left after cleaning are
        // written.
        score.clean();

        sPartArray = score.getPartArray(); // array of parts
                                                // to be merged

        for (int i = 0; i < sPartArray.length; i++) {

            sPart = sPartArray[i];

            if (sPart.size() > 0) {
                sTrack = seq.createTrack();
                sTrack.add(createEvent(ShortMessage.PROGRAM_CHANGE,
                        sPart.getChannel(), sPart.getInstrument(), 0, 0));

                // Example: at 120 beats per minute, 60000000 / 120 = 500000 microseconds per
                // quarter; at 130 it is 461538 after truncation.
                tempoInMPQ = (int) (60000000 / score.getTempo());

                byte tempoArray[] = new byte[3];

                // The value is split into three big-endian bytes, as the set-tempo message
                // expects: 500000 becomes 0x07, 0xA1 and 0x20.
                tempoArray[0] = (byte) ((tempoInMPQ >> 16) & 0xFF);
                tempoArray[1] = (byte) ((tempoInMPQ >> 8) & 0xFF);
                tempoArray[2] = (byte) (tempoInMPQ & 0xFF);

                MetaMessage mt = new MetaMessage();
                try {
                    mt.setMessage(TEMPO, tempoArray, tempoArray.length);
                    MidiEvent tempoEvent = new MidiEvent(mt, 0);
                    sTrack.add(tempoEvent);
                } catch (InvalidMidiDataException imde) {
                    imde.printStackTrace();
                }

                prevPan = 0.5;

                sPhraseArray = sPart.getPhraseArray();

                for (int j = 0; j < sPhraseArray.length; j++) {

                    sPhrase = sPhraseArray[j];

                    sNoteArray = sPhrase.getNoteArray();

                    // Each phrase restarts the running time at its own start, and every note,
                    // pitched or not, advances it by its rhythm value.
                    currentStartTime = sPhrase.getStartTime();

                    for (int k = 0; k < sNoteArray.length; k++) {

                        // Pitches of 0 or below, such as the -1 placeholder from makeBeat, are
                        // skipped but still move time forward.
                        if (sNoteArray[k].getPitch() > 0) {
                            if (sPart.getChannel() == 2
                                    || sPart.getChannel() == 3) {
                                Note tmpNote = sNoteArray[k] = sNoteArray[k].copy();
                                // Notes on channels 2 and 3 are lengthened and made louder by
                                // half, in a copy, so the recorded note stays as it was played.
                                // Example: a duration of 1.0 becomes 1.5 beats, and a
                                // dynamic of 80 becomes 120. addNote later clamps dynamics to 127.
                                tmpNote.setDuration(tmpNote.getDuration() * 1.5);
                                tmpNote.setDynamic((int) (tmpNote.getDynamic() * 1.5));
                            }
                            addNote(sNoteArray[k], currentStartTime,
                                    sPart.getChannel(), sTrack,
                                    sNoteArray[k].getPan());
                        }

                        currentStartTime += sNoteArray[k].getRhythmValue();
                    }

                    sNoteArray = null;
                }

                // Integer division: at tempo 130 this is 10 + 1 = 11 ticks, at 125 it is 10 + 0,
                // and at 100 it is 10 - 2 = 8.
                int trailOff = advance + (tempo - 120) / 10;
                sTrack.add(createEvent(ShortMessage.NOTE_OFF,
                        sPart.getChannel(), 0, 0, (long) (sPart.getEndTime()
                        * resolution - trailOff)));

                sPhraseArray = null;
                sPart = null;
                sPhrase = null;
                sNoteArray = null;
                sTrack = null;
            }
        }
    }

    /**
     * Wraps one short message in an event at the given tick; if the data is rejected, the trace is
     * printed and null is returned.
     */
    private MidiEvent createEvent(int command, int channel, int data1,
            int data2, long tick) {
        ShortMessage tmpMsg = new ShortMessage();
        MidiEvent tmpEvent = null;
        try {
            tmpMsg.setMessage(command, channel, data1, data2);
            tmpEvent = new MidiEvent(tmpMsg, tick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpEvent;
    }

    /**
     * Adds a note-on and a matching note-off for one note. The start tick is (start + offset)
     * times 240, truncated, and the end tick adds duration times 240. Example: start 4.0, offset 0
     * and duration 0.5 give ticks 960 and 1080. Pitch and dynamic are clamped to 0 to 127 first,
     * and the note-off uses velocity 0.
     */
    private void addNote(Note n, double startTime, int channel, Track track,
            double pan) {
        // adding onsets

        long tmpStartTime = (long) ((startTime + n.getOffset()) * resolution);

        // calculate offset
        long tmpDuration = (long) (n.getDuration() * resolution);

        int pitchVal = n.getPitch();

        if (pitchVal > 127)
            pitchVal = 127;

        if (pitchVal < 0)
            pitchVal = 0;

        int dynamicVal = n.getDynamic();

        if (dynamicVal > 127)
            dynamicVal = 127;

        if (dynamicVal < 0)
            dynamicVal = 0;

        track.add(createEvent(ShortMessage.NOTE_ON, channel,
                pitchVal, dynamicVal, tmpStartTime));

        track.add(createEvent(ShortMessage.NOTE_OFF, channel,
                pitchVal, 0, tmpStartTime + tmpDuration));
    }

    /**
     * Handles the three View toggles, repacking the window after each, then searches the MIDI
     * input and output items for the source. Checking a device item opens that device and unchecks
     * the other items in the same submenu, and unchecking it closes the current port.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (ie.getSource() == transportItem) {
            trans.setVisible(transportItem.getState());
            pack();
        }

        if (ie.getSource() == chatItem) {
            chatPan.setVisible(chatItem.getState());
            pack();
        }

        if (ie.getSource() == controlsItem) {
            simpleControlTabs.setVisible(controlsItem.getState());
            tabs.setVisible(!controlsItem.getState());
            pack();
        }

        for (int i = 0; i < midiInputItems.size(); i++) {
            CheckboxMenuItem cmi = (CheckboxMenuItem) midiInputItems.elementAt(i);
            if (ie.getSource() == cmi) {
                if (cmi.getState()) {
                    try {
                        // The previously chosen input device is closed before the new one is
                        // opened, so only one input stays open.
                        if (inputPort != null) inputPort.close(); // the device chosen before
                        inputPort = MidiSystem.getMidiDevice((MidiDevice.Info) midiInputDevices.elementAt(i));
                        for (int j = 0; j < midiInputItems.size(); j++) {
                            if (j != i) {
                                ((CheckboxMenuItem) midiInputItems.elementAt(j)).setState(false);
                            }
                        }

                        if (inputPort.isOpen()) {
                            inputPort.close();
                        }

                        System.out.println("InputPort set to " + inputPort);
                        inputPort.open();
                        // Attaching the transmitter to this object routes the device's messages to
                        // send.
                        setupMidiTransmitter();
                    } catch (MidiUnavailableException ex) {
                        System.out.println("MIDI InputPort can't be opened: " + ex);
                        // If the device cannot be opened, its checkbox is cleared again so the
                        // menu does not show it as selected.
                        cmi.setState(false);
                    }
                } else {
                    if (inputPort.isOpen()) {
                        inputPort.close();
                    }
                    System.out.println("MIDI InputPort " + inputPort + " closed.");
                }
            }
        }

        for (int i = 0; i < midiOutputItems.size(); i++) {
            CheckboxMenuItem cmi = (CheckboxMenuItem) midiOutputItems.elementAt(i);
            if (ie.getSource() == cmi) {
                if (cmi.getState()) {
                    try {
                        // Output devices are swapped the same way as inputs, and an open failure
                        // is dropped, leaving the item checked.
                        outputPort = MidiSystem.getMidiDevice((MidiDevice.Info) midiOutputDevices.elementAt(i));
                        for (int j = 0; j < midiOutputItems.size(); j++) {
                            if (j != i) {
                                ((CheckboxMenuItem) midiOutputItems.elementAt(j)).setState(false);
                            }
                        }

                        if (outputPort.isOpen()) {
                            outputPort.close();
                        }

                        System.out.println("MIDI OutputPort set to " + outputPort);
                        outputPort.open();
                    } catch (MidiUnavailableException ex) {
                    }
                } else {
                    if (outputPort.isOpen()) {
                        outputPort.close();
                    }
                    System.out.println("MIDI OutputPort " + outputPort + " closed.");
                }
            }
        }
    }

    /**
     * Only an open input port gets a transmitter; a failure to get one is dropped, and no input
     * then reaches send.
     */
    private void setupMidiTransmitter() {
        if (inputPort.isOpen()) {
            try {
                Transmitter trans = inputPort.getTransmitter();
                trans.setReceiver(this);
            } catch (MidiUnavailableException ex) {
            }
        }
    }

    /**
     * Receiver interface method; only a message is printed, so no state changes.
     */
    public void close() {
        System.out.println("MIDI Receiver close() method called");
    }
    /**
     * Throttle state for send: when the last control change was accepted and which controller it
     * came from.
     */
    private long timeOfLastControllerMessage = 0;
    private int lastMidiControlNumber = -1;
    private byte[] midiMessage;
    private int midiStatus;
    private int midiCommand;
    private int midiChannel;
    private int midiValue;
    private int midiControllerNumber;

    /**
     * Turns incoming MIDI control changes into jam controller updates. Only control-change
     * messages for mapped controller numbers pass, and each accepted one is applied locally and
     * sent over the connection; all other messages are ignored.
     */
    public void send(MidiMessage message, long timeStamp) {
        midiMessage = message.getMessage();
        midiStatus = (midiMessage[0] & 0xff);
        if (message instanceof ShortMessage) {
            // The upper four status bits are the command and the lower four the channel; command
            // 0xB is control change, on any channel.
            midiCommand = (midiMessage[0] & 0xff) >> 4;
            midiChannel = midiMessage[0] & 0xf;
            midiControllerNumber = ((ShortMessage) message).getData1(); // 0 for a one-byte message
            // control change, throttled: 40 ms between different controllers,
            // 100 ms for repeats of the same controller
            if (midiCommand == 0xb && midiToJamMapping(midiControllerNumber) != 0
                    && (System.currentTimeMillis() - timeOfLastControllerMessage > 40 && midiControllerNumber != lastMidiControlNumber || System.currentTimeMillis()
                    - timeOfLastControllerMessage > 100
                    && midiControllerNumber == lastMidiControlNumber)) {
                // Example: a message from a different controller 30 ms after the last accepted one
                // is dropped, while at 50 ms it passes; the same controller needs over 100 ms.
                timeOfLastControllerMessage = System.currentTimeMillis();
                lastMidiControlNumber = midiControllerNumber;

                // Most controllers are inverted, so a raw value of 0 becomes 127. MIDI 73 to 77,
                // 87 and 88 keep the raw value, matching the second inversion in
                // sendMidiControllerMessage.
                midiValue = 127 - midiMessage[2];
                if (midiControllerNumber > 72 && midiControllerNumber < 78
                        || midiControllerNumber == 88
                        || midiControllerNumber == 87) {
                    midiValue = midiMessage[2];
                }

                // Only the controller numbers that midiToJamMapping lists get here; it gives 0
                // for the others.
                Controller controller = (Controller) Controller.controllerList.elementAt(midiToJamMapping(midiControllerNumber));
                controller.setSuperValue(midiValue);
                controller.update();

                // The ControllerMessage is built around a fresh combo box with the jam number and
                // value; a send failure is dropped.
                try {
                    client.sendObject(new ControllerMessage(new ControllerComboBox(),
                            midiToJamMapping(midiControllerNumber),
                            midiValue));
                } catch (IOException ioe) {
                }

            }
        }

    }

    /**
     * Replaces the style according to the combo index and then loads that style's defaults into
     * the panels. The tempo field and dial are both set, and the poll thread passes the dial value
     * to the cycle on its next pass while playing.
     */
    public void setStyle() {
        int styleNum = styles.comboBox.getSelectedIndex();

        if (styleNum == 0)
            style = new SimpleDefaultJamminStyle();
        if (styleNum == 1)
            style = new SimpleRapStyle();
        if (styleNum == 2)
            style = new SimpleHeavyRockStyle();
        if (styleNum == 3)
            style = new ElectroShakeStyle();

        // Now set some controllers
        tempo = style.getDefaultTempo();
        tempoPanel.setValue(style.getDefaultTempo());
        setShuffle();
        setSounds();
        setChords();
        setGuitarControls();
        setIntensities();
    }

    /**
     * One default shuffle value is pushed to every instrument panel, including both keyboard
     * hands.
     */
    private void setShuffle() {
        int shuff = style.getDefaultShuffle();
        drumPan.setShuffle(shuff);
        percPan.setShuffle(shuff);
        bassPan.setShuffle(shuff);
        guitarPan.setShuffle(shuff);
        keysPan.setShuffleL(shuff);
        keysPan.setShuffleR(shuff);
    }

    private void setSounds() {
        guitarPan.soundsGroup.setEnabledButtonIndex(style.getGuitarSound());
        keysPan.soundsGroup.setEnabledButtonIndex(style.getKeysSound());
    }

    /**
     * The style's progression is read as chord and bar pairs, up to six pairs. Chords 2 to 6 are
     * stored plus one, and a missing pair sets chord and bars to 0. Example: {0, 3, 4, 3} sets
     * chord1 0 and bars1 3, chord2 5 and bars2 3, and clears slots 3 to 6.
     */
    private void setChords() {
        int[] prog = style.getChordProgression();

        if (prog.length > 0) {
            bassPan.setChord1(prog[0]);
            bassPan.setBars1(prog[1]);
        } else {
            bassPan.setChord1(0);
            bassPan.setBars1(0);
        }

        if (prog.length > 2) {
            bassPan.setChord2(prog[2] + 1);
            bassPan.setBars2(prog[3]);
        } else {
            bassPan.setChord2(0);
            bassPan.setBars2(0);
        }

        if (prog.length > 4) {
            bassPan.setChord3(prog[4] + 1);
            bassPan.setBars3(prog[5]);
        } else {
            bassPan.setChord3(0);
            bassPan.setBars3(0);
        }

        if (prog.length > 6) {
            bassPan.setChord4(prog[6] + 1);
            bassPan.setBars4(prog[7]);
        } else {
            bassPan.setChord4(0);
            bassPan.setBars4(0);
        }

        if (prog.length > 8) {
            bassPan.setChord5(prog[8] + 1);
            bassPan.setBars5(prog[9]);
        } else {
            bassPan.setChord5(0);
            bassPan.setBars5(0);
        }

        if (prog.length > 10) {
            bassPan.setChord6(prog[10] + 1);
            bassPan.setBars6(prog[11]);
        } else {
            bassPan.setChord6(0);
            bassPan.setBars6(0);
        }
    }

    private void setGuitarControls() {
        guitarPan.setStrings(style.getGuitarStrings());
    }

    /**
     * Keeps the field in step with the cycle's tempo; the poll thread calls it on each pass while
     * playing.
     */
    public void setTempo(int t) {
        tempo = t;
        jsmc.setTempo(tempo);
    }

    public void setIntensities() {
        drumPan.setSnareIntensity(style.getSnareIntensity());
        bassPan.setBassRange(style.getBassRange());
    }

    /**
     * On a tab change, monitoring is cleared on all five instrument panels. If any of them was
     * monitored and an instrument tab is now selected, the selected panel becomes the monitored
     * one, so monitoring follows the visible instrument; selecting Mixer leaves none monitored.
     */
    public void stateChanged(ChangeEvent ce) {
        if (ce.getSource() == tabs) {
            int length = tabs.getTabCount();
            int monitoredFound = 0;

            for (int i = 1; i < length; i++) {
                InstrumentPanel ip = ((InstrumentPanel) tabs.getComponentAt(i));
                if (ip.isMonitored())
                    monitoredFound = 1;
                ip.setMonitored(false);
            }
            if (monitoredFound == 1 && tabs.getSelectedIndex() != 0)
                ((InstrumentPanel) tabs.getSelectedComponent()).setMonitored(true);
        }
    }

    /**
     * Index 0 is the Mixer tab, which is not an instrument panel, so the loop starts at 1.
     */
    public void setAllMonitoredOff() {
        int length = tabs.getTabCount();

        for (int i = 1; i < length; i++) {
            ((InstrumentPanel) tabs.getComponentAt(i)).setMonitored(false);
        }
    }

    // WindowListener methods
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Registered on both the main and the login window, so closing either ends the whole program,
     * including the poll thread.
     */
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Stops the cycle if the frame is ever finalized by the garbage collector.
     */
    public void finalize() {
        jsmc.stop();
    }
}
