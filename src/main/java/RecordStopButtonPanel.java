import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Handles the user interface for recording notes played
 * 
 */
class RecordStopButtonPanel extends Controller implements ActionListener {
	private Image play_btn, stop_btn;
	private ImageIcon playImg, stopImg, blankImg;
	private MediaTracker tracker;
	/**
	 * The flag and the button icon stay in step only through setRecording and actionPerformed;
	 * setRecordIcon and setBlankIcon change the icon alone.
	 */
	private boolean recording = false;
	private JButton btn;

	/**
	 * The main method takes no arguments.
	 */
	public static void main(String args[]) {
		Frame f = new Frame("Play / Stop");
		RecordStopButtonPanel p = new RecordStopButtonPanel();
		f.add(p);
		f.setSize(65, 80);
		f.setVisible(true);
	}

	/**
	 * Constructor
	 */
	public RecordStopButtonPanel() {
		// Set the size then create a media tracker and load the images
		// used to represent play and stop.
		setSize(new Dimension(30, 20));
		tracker = new MediaTracker(this);
		Toolkit kit = Toolkit.getDefaultToolkit();
		play_btn = kit.getImage("record_btn_clear.gif");
		stop_btn = kit.getImage("record_stop_btn_clear.gif");

		// Insert the images into the media tracker to ensure they are
		// fully loaded in before proceeding.
		tracker.addImage(play_btn, 0);
		tracker.addImage(stop_btn, 1);
		try {
			// This blocks the constructor until both images finish loading or fail; if
			// interrupted, it returns before the icons and the button are created.
			tracker.waitForAll();
		} catch (InterruptedException ie) {
			return;
		}

		// Create the icons used for the buttons.
		playImg = new ImageIcon(play_btn);
		stopImg = new ImageIcon(stop_btn);
		// An image-less icon, shown by setBlankIcon.
		blankImg = new ImageIcon();

		// Create the buttons then attach any listeners to the button that
		// should fire.
		btn = new JButton(playImg);
		btn.addActionListener(this);

		// Set the size of the button then attach this button to the
		// panel
		btn.setSize(new Dimension(20, 15));
		btn.setToolTipText("Capture music as a MIDI file");
		add(btn);
	}

	/**
	 * Getter
	 * @return recording - are we recording?
	 */
	public boolean getRecording() {
		return recording;
	}

	/**
	 * Are we recording? 
	 * @return recording True if we are recording
	 */
	public boolean isRecording() {
		return recording;
	}

	/**
	 * Setter for recording
	 * @param recording
	 */
	public void setRecording(boolean recording) {
		this.recording = recording;
		if (recording == false) {
			btn.setIcon(playImg);
		} else {
			btn.setIcon(stopImg);
		}
	}

	/**
	 * actionPerformed - determine if we've stopped or started
	 * recording and update the user interface accordingly.
	 */
	public void actionPerformed(ActionEvent e) {
		// This is an identity check against the same ImageIcon instance, so the icon now shown
		// picks the next one, not the flag: from stop or blank, a click shows play.
		if (btn.getIcon() == playImg) {
			btn.setIcon(stopImg);
		} else {
			btn.setIcon(playImg);
		}
		// The flag flips on every click whatever icon was showing.
		recording = !recording;
	}


	/**
	 * Set the interface to record.
	 */
	public void setRecordIcon() {
		btn.setIcon(stopImg);
	}

	/**
	 * Show a blank icon on the button.
	 */
	public void setBlankIcon() {
		btn.setIcon(blankImg);
	}
}
