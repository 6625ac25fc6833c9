import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Styles, the mixer, the instrument tabs and the View menu. */
public class ControlsTest {
    static Jam2jam jam;

    @BeforeClass
    public static void start() throws Exception {
        new DSServer();
        jam = JamTestSupport.join("localhost", DSServer.PORT);
        JamTestSupport.waitUntil("the window shows", () -> jam.isShowing());
    }

    static List<String> beat(int counter) {
        jam.setCounter(counter);
        jam.makeBeat();
        List<String> titles = new ArrayList<String>();
        for (Part p : jam.getScore().getPartArray())
            titles.add(p.title);
        return titles;
    }

    static Part part(String title) {
        for (Part p : jam.getScore().getPartArray())
            if (p.title.equals(title)) return p;
        throw new AssertionError("no part " + title);
    }

    @Test
    public void eachStyleSetsTheControlsAndTheMusicFollows() throws Exception {
        JComboBox styles = ((ControllerComboMenu) JamTestSupport.get(jam, "styles")).comboBox;
        SimpleStyle[] expected = { new SimpleDefaultJamminStyle(), new SimpleRapStyle(), new SimpleHeavyRockStyle() };
        assertEquals(3, styles.getItemCount());
        int[] guitarPrograms = { 27, 26, 30, 29, 25, 24, 28 };
        int[] keysPrograms = { 0, 4, 5, 7, 17, 6, 89 };
        for (int i = expected.length - 1; i >= 0; i--) {
            final int index = i;
            SwingUtilities.invokeAndWait(() -> styles.setSelectedIndex(index));
            SimpleStyle s = expected[i];
            DialPanel tempo = (DialPanel) JamTestSupport.get(jam, "tempoPanel");
            assertEquals(s.getDefaultTempo(), tempo.getValue(), 1);
            assertEquals(s.getDefaultShuffle(), jam.drumPan.getShuffle(), 1);
            assertEquals(s.getGuitarSound(), jam.guitarPan.soundsGroup.getEnabledButtonIndex());
            assertEquals(s.getKeysSound(), jam.keysPan.soundsGroup.getEnabledButtonIndex());
            assertEquals(s.getGuitarStrings(), jam.guitarPan.getStrings());
            assertEquals(s.getSnareIntensity(), jam.drumPan.getSnareIntensity());
            assertEquals(s.getBassRange(), jam.bassPan.getRange());
            int[] prog = s.getChordProgression();
            ControllerComboBox[] chords = { jam.bassPan.chord1, jam.bassPan.chord2, jam.bassPan.chord3,
                    jam.bassPan.chord4, jam.bassPan.chord5, jam.bassPan.chord6 };
            ControllerComboBox[] bars = { jam.bassPan.bars1, jam.bassPan.bars2, jam.bassPan.bars3,
                    jam.bassPan.bars4, jam.bassPan.bars5, jam.bassPan.bars6 };
            for (int c = 0; c < 6; c++) {
                int chord = 2 * c < prog.length ? prog[2 * c] + (c == 0 ? 0 : 1) : 0;
                assertEquals("chord " + (c + 1), chord, chords[c].getValue());
                assertEquals("beats " + (c + 1), 2 * c < prog.length ? prog[2 * c + 1] : 0, bars[c].getValue());
            }
            beat(0);
            assertEquals(guitarPrograms[s.getGuitarSound()], part("Guitar").getInstrument());
            assertEquals(keysPrograms[s.getKeysSound()], part("Keys").getInstrument());
        }
    }

    @Test
    public void soloPlaysOnePartAndTheMixerSetsLoudness() throws Exception {
        jam.mixPan.setDrumVolume(50);
        beat(0);
        assertEquals(List.of("bass", "Guitar", "Keys", "drums", "percussion"), beat(0));
        assertEquals(50 + 20, part("drums").getPhrase(0).getNoteArray()[0].getDynamic());
        jam.mixPan.setDrumVolume(100);
        beat(0);
        assertEquals(100 + 20, part("drums").getPhrase(0).getNoteArray()[0].getDynamic());

        SwingUtilities.invokeAndWait(() -> jam.mixPan.ds.button.doClick());
        assertTrue(jam.mixPan.keysVol.getSoloed());
        Thread.sleep(700);
        assertEquals(List.of("drums"), beat(0));
        SwingUtilities.invokeAndWait(() -> jam.mixPan.ps.button.doClick());
        assertFalse(jam.mixPan.ds.isSoloed());
        Thread.sleep(700);
        assertEquals(List.of("percussion"), beat(0));
        SwingUtilities.invokeAndWait(() -> jam.mixPan.ps.button.doClick());
        assertFalse(jam.mixPan.keysVol.getSoloed());
        Thread.sleep(700);
        assertEquals(5, beat(0).size());

        SliderPanel drums = jam.mixPan.drumsVol;
        SwingUtilities.invokeAndWait(() -> drums.dispatchEvent(new MouseEvent(drums, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 30, 35 + 127, 1, false)));
        assertEquals(0, jam.mixPan.getDrumVolume());
    }

    @Test
    public void aDialReadsBackEachValueItIsSetTo() throws Exception {
        DialPanel dynamic = (DialPanel) JamTestSupport.get(jam.bassPan, "dynamic");
        for (int v = 0; v <= 80; v++) {
            dynamic.setValue(v);
            assertEquals(v, dynamic.getValue());
        }
        dynamic.setValue(30);
    }

    static void chords(int chord1, int bars1, int chord2to6, int bars) {
        jam.bassPan.setChord1(chord1);
        jam.bassPan.setBars1(bars1);
        ControllerComboBox[] chords = { jam.bassPan.chord2, jam.bassPan.chord3, jam.bassPan.chord4,
                jam.bassPan.chord5, jam.bassPan.chord6 };
        ControllerComboBox[] beats = { jam.bassPan.bars2, jam.bassPan.bars3, jam.bassPan.bars4,
                jam.bassPan.bars5, jam.bassPan.bars6 };
        for (int i = 0; i < 5; i++) {
            chords[i].setSelectedIndex(i == 0 || chord2to6 == 0 ? chord2to6 : 0);
            beats[i].setSelectedIndex(bars);
        }
    }

    static int bassRoot(int counter) {
        beat(counter);
        return part("bass").getPhrase(0).getNoteArray()[0].getPitch();
    }

    @Test
    public void theChordProgressionSetsTheHarmonyBeatByBeat() throws Exception {
        chords(0, 0, 5, 0); // C for 4 beats, then G for 4 beats
        assertEquals(36, bassRoot(0));
        assertEquals(43, bassRoot(8));
        assertEquals(36, bassRoot(16));

        chords(5, 3, 0, 3); // Am for 16 beats
        assertEquals(45, bassRoot(24));
        assertEquals(45, bassRoot(0));

        jam.bassPan.setChord1(0);
        for (ControllerComboBox c : new ControllerComboBox[] { jam.bassPan.chord2, jam.bassPan.chord3,
                jam.bassPan.chord4, jam.bassPan.chord5 })
            c.setSelectedIndex(1);
        jam.bassPan.setChord6(6); // six chords of 16 beats; the last is Am
        for (ControllerComboBox b : new ControllerComboBox[] { jam.bassPan.bars1, jam.bassPan.bars2,
                jam.bassPan.bars3, jam.bassPan.bars4, jam.bassPan.bars5, jam.bassPan.bars6 })
            b.setSelectedIndex(3);
        assertEquals(36, bassRoot(8 * 19));
        assertEquals(45, bassRoot(8 * 20));
        assertEquals(45, bassRoot(8 * 23));
        assertEquals(36, bassRoot(8 * 24));
    }

    @Test
    public void theSecondStrumRunsFromTheTopStringWithTheLowestLast() throws Exception {
        ((SliderPanel) JamTestSupport.get(jam.guitarPan, "density")).setValue(100);
        ((SliderPanel) JamTestSupport.get(jam.guitarPan, "strum")).setValue(10);
        jam.guitarPan.setStrings(4);
        Phrase[] strings = new SimpleDefaultJamminStyle().getGuitarPart(0, 100, jam.guitarPan).getPhraseArray();
        assertEquals(8, strings.length);
        for (int i = 0; i < 4; i++) {
            Note first = strings[i].getNoteArray()[0], second = strings[4 + i].getNoteArray()[0];
            assertEquals(i * 0.04, first.getOffset(), 1e-9);
            assertEquals(new int[] { 64, 60, 55, 52 }[i], second.getPitch());
            assertEquals(i * 0.04, second.getOffset(), 1e-9);
        }
    }

    @Test
    public void theViewMenuHidesPanelsAndShowsTheDensityView() throws Exception {
        JTabbedPane tabs = (JTabbedPane) JamTestSupport.get(jam, "tabs");
        JTabbedPane density = (JTabbedPane) JamTestSupport.get(jam, "simpleControlTabs");
        CheckboxMenuItem simple = JamTestSupport.menuItem(jam, "View", "Simple controls");
        assertFalse(simple.getState());
        JamTestSupport.choose(jam, simple, true);
        assertTrue(density.isShowing() && !tabs.isShowing());
        assertEquals("Density", density.getTitleAt(0));

        Stretch stretch = (Stretch) density.getComponentAt(0);
        jam.drumPan.setSnareIntensity(10);
        SwingUtilities.invokeAndWait(() -> {
            long now = System.currentTimeMillis();
            stretch.dispatchEvent(new MouseEvent(stretch, MouseEvent.MOUSE_PRESSED, now, 0, 164, 70, 1, false));
            stretch.dispatchEvent(new MouseEvent(stretch, MouseEvent.MOUSE_DRAGGED, now, 0, 164, 60, 1, false));
            stretch.dispatchEvent(new MouseEvent(stretch, MouseEvent.MOUSE_RELEASED, now, 0, 164, 60, 1, false));
        });
        assertEquals(38, jam.drumPan.getSnareIntensity());
        JamTestSupport.choose(jam, simple, false);
        assertTrue(tabs.isShowing() && !density.isShowing());

        JamTestSupport.choose(jam, JamTestSupport.menuItem(jam, "View", "Transport panel"), false);
        assertFalse(((PlayStopButtonPanel) JamTestSupport.get(jam, "playPanel")).isShowing());
        JamTestSupport.choose(jam, JamTestSupport.menuItem(jam, "View", "Chat panel"), false);
        assertFalse(((SimpleChatPanel) JamTestSupport.get(jam, "chatPan")).isShowing());
        JamTestSupport.choose(jam, JamTestSupport.menuItem(jam, "View", "Transport panel"), true);
        JamTestSupport.choose(jam, JamTestSupport.menuItem(jam, "View", "Chat panel"), true);
        assertTrue(((SimpleChatPanel) JamTestSupport.get(jam, "chatPan")).isShowing());
    }
}
