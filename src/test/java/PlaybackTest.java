/*
 * Joins a DSServer with one Jam2jam window and collects every ShortMessage the program sends into
 * heard through JamTestSupport.listen, then samples that list over timed windows. The tests check
 * that the tempo and volume dials change how many beats are played and how loud they are, and that
 * a second press of play stops the notes. A monitored part must play alone while stopped and
 * follow the selected tab. Saving must write a five-track MIDI file that holds each note heard,
 * with the same bytes on a second save.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** What the program plays reaches the MIDI stand-in, and what it saves. */
public class PlaybackTest {
    static Jam2jam jam;
    /**
     * Every read and clear in this class locks on the list itself.
     */
    static final List<ShortMessage> heard = new ArrayList<ShortMessage>();

    @BeforeClass
    public static void startAndListen() throws Exception {
        // Set before any file dialog exists, so AWT builds its own FileDialog with AWT buttons
        // that saveAs can find.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        new DSServer();
        jam = JamTestSupport.join("localhost", DSServer.PORT);
        JamTestSupport.listen(heard);
    }

    /**
     * Clears heard, waits, and returns a copy taken under the lock, so callers only see messages
     * sent during the wait and can iterate without racing listen.
     */
    static List<ShortMessage> heardFor(long millis) throws Exception {
        synchronized (heard) {
            heard.clear();
        }
        Thread.sleep(millis);
        synchronized (heard) {
            return new ArrayList<ShortMessage>(heard);
        }
    }

    /**
     * A note-on with velocity 0 counts as a note off in MIDI, so it is left out; note-on key 60
     * velocity 0 adds nothing to the count.
     */
    static int count(List<ShortMessage> messages, int command) {
        int n = 0;
        for (ShortMessage m : messages)
            if (m.getCommand() == command && (command != ShortMessage.NOTE_ON || m.getData2() > 0)) n++;
        return n;
    }

    /**
     * Returns 0 when no note-on was heard.
     */
    static int loudest(List<ShortMessage> messages) {
        int max = 0;
        for (ShortMessage m : messages)
            if (m.getCommand() == ShortMessage.NOTE_ON) max = Math.max(max, m.getData2());
        return max;
    }

    /**
     * Collects only channels with at least one sounding note-on.
     */
    static Set<Integer> channels(List<ShortMessage> messages) {
        Set<Integer> s = new HashSet<Integer>();
        for (ShortMessage m : messages)
            if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0) s.add(m.getChannel());
        return s;
    }

    /**
     * The same button both starts and stops playback, so each call toggles.
     */
    static void pressPlay() throws Exception {
        PlayStopButtonPanel play = (PlayStopButtonPanel) JamTestSupport.get(jam, "playPanel");
        SwingUtilities.invokeAndWait(() -> JamTestSupport.find(play, JButton.class, null).doClick());
    }

    static DialPanel dial(String name) throws Exception {
        return (DialPanel) JamTestSupport.get(jam, name);
    }

    @Test
    public void playFollowsTheTempoAndVolumeDialsAndStopHaltsIt() throws Exception {
        VuPanel_gif meter = (VuPanel_gif) JamTestSupport.get(jam, "levelsL");
        dial("tempoPanel").setValue(200);
        dial("mainVol").setValue(127);
        pressPlay();
        // Each poll clears heard and listens for another half second.
        JamTestSupport.waitUntil("notes are played", () -> !heardFor(500).isEmpty());
        assertFalse(meter.getMuted());
        List<ShortMessage> fastAndLoud = heardFor(3000);
        // Channel 9 carries the drums and channel 1 the bass, as the monitor test shows.
        assertTrue(channels(fastAndLoud).containsAll(java.util.Arrays.asList(1, 9)));

        dial("tempoPanel").setValue(60);
        dial("mainVol").setValue(40);
        // The first 1.5 seconds after the dial changes are discarded so notes at the old tempo and
        // volume are not counted.
        heardFor(1500);
        List<ShortMessage> slowAndSoft = heardFor(3000);
        // every beat opens with a program change for each part
        int fastBeats = count(fastAndLoud, ShortMessage.PROGRAM_CHANGE);
        int slowBeats = count(slowAndSoft, ShortMessage.PROGRAM_CHANGE);
        // Tempo 200 against 60 is about 3.3 times as many beats in equal 3-second windows, so more
        // than double is required; slowBeats > 0 keeps an empty slow window from passing.
        assertTrue(fastBeats + " against " + slowBeats, fastBeats > 2 * slowBeats && slowBeats > 0);
        assertTrue(loudest(fastAndLoud) + " against " + loudest(slowAndSoft),
                loudest(fastAndLoud) > loudest(slowAndSoft) + 30);

        // The second press stops playback, and the first 1.5 seconds are skipped before no
        // note-ons may be heard.
        pressPlay();
        heardFor(1500);
        assertEquals(0, count(heardFor(1500), ShortMessage.NOTE_ON));
        assertTrue(meter.getMuted());
    }

    @Test
    public void monitorPlaysOnlyItsPartWhileStoppedAndFollowsTheTab() throws Exception {
        JTabbedPane tabs = (JTabbedPane) JamTestSupport.get(jam, "tabs");
        dial("tempoPanel").setValue(200);
        // Playback is not started; the monitor button alone makes the drums sound.
        SwingUtilities.invokeAndWait(() -> {
            tabs.setSelectedIndex(1);
            jam.drumPan.monitorButton.doClick();
        });
        JamTestSupport.waitUntil("the drums play", () -> !heardFor(500).isEmpty());
        assertEquals(Set.of(9), channels(heardFor(2000)));

        // Selecting tab 3 moves monitoring from the drums to the bass.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(3));
        assertTrue(jam.bassPan.isMonitored() && !jam.drumPan.isMonitored());
        heardFor(1000);
        assertEquals(Set.of(1), channels(heardFor(2000)));

        // Tab 0 monitors no part, so nothing sounds.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
        assertFalse(jam.bassPan.isMonitored());
        heardFor(1500);
        assertEquals(0, count(heardFor(1500), ShortMessage.NOTE_ON));
    }

    @Test
    public void theLastPerformanceIsSavedAsAMultiTrackMidiFile() throws Exception {
        dial("tempoPanel").setValue(200);
        pressPlay();
        JamTestSupport.waitUntil("notes are played", () -> !heardFor(300).isEmpty());
        // Clearing once notes flow limits played to about 3 seconds of playback plus the 1.5
        // seconds after stop.
        synchronized (heard) {
            heard.clear();
        }
        Thread.sleep(3000);
        pressPlay();
        Thread.sleep(1500);
        List<ShortMessage> played;
        synchronized (heard) {
            played = new ArrayList<ShortMessage>(heard);
        }

        File dir = Files.createTempDirectory("performance").toFile();
        dir.deleteOnExit();
        File saved = saveAs(dir, "jam");

        Sequence sequence = MidiSystem.getSequence(saved);
        Track[] tracks = sequence.getTracks();
        assertEquals("bass, guitar, keys, drums, percussion", 5, tracks.length);
        Set<String> inFile = new HashSet<String>();
        // Notes are keyed as channel and key, e.g. "9:36" for key 36 on channel 9, so timing and
        // repeat counts are not compared.
        for (Track t : tracks)
            for (int i = 0; i < t.size(); i++) {
                MidiEvent e = t.get(i);
                if (e.getMessage() instanceof ShortMessage) {
                    ShortMessage m = (ShortMessage) e.getMessage();
                    if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0)
                        inFile.add(m.getChannel() + ":" + m.getData1());
                }
            }
        for (ShortMessage m : played)
            if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0)
                assertTrue(m.getChannel() + ":" + m.getData1(), inFile.contains(m.getChannel() + ":" + m.getData1()));
        // More than 10 sounding notes, so the check above is not passed by an empty list.
        assertTrue(count(played, ShortMessage.NOTE_ON) > 10);
        // A second save of the same performance must give identical bytes.
        assertArrayEquals("saved again, the same", Files.readAllBytes(saved.toPath()),
                Files.readAllBytes(saveAs(dir, "again").toPath()));
    }

    static File saveAs(File dir, String name) throws Exception {
        Object recordItem = JamTestSupport.get(jam, "recordItem");
        // actionPerformed runs on a new thread because it waits on the file dialog, which this
        // thread must find and fill in.
        new Thread(() -> jam.actionPerformed(new ActionEvent(recordItem, ActionEvent.ACTION_PERFORMED, ""))).start();
        FileDialog fd = JamTestSupport.window(FileDialog.class, "Save the performance as as MIDI file...");
        SwingUtilities.invokeAndWait(() -> {
            fd.setFile(new File(dir, name).getPath());
            Button save = JamTestSupport.find(fd, Button.class, "Save");
            // The Save button's action is fired as an event on the event thread rather than by a
            // mouse click.
            save.dispatchEvent(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, save.getActionCommand()));
        });
        // The test expects .mid to be added to the chosen name.
        File saved = new File(dir, name + ".mid");
        saved.deleteOnExit();
        // A non-zero length only shows that writing has begun, and the extra half second lets it
        // finish before the file is read.
        JamTestSupport.waitUntil("the file is written", () -> saved.length() > 0);
        Thread.sleep(500);
        return saved;
    }
}
