/*
 * Builds a small jar on the fly and checks JarResourceSafe against it. The jar's property and
 * image entries must be listed and read, and a changed property must survive both writing to a new
 * jar and updating the loaded file in place, with other entries kept. A second test captures
 * standard output to check what MidiReceiver prints for a note and two system messages.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.sound.midi.ShortMessage;

import org.junit.Test;

/** The library classes JarResourceSafe and MidiReceiver. */
public class LibraryTest {

    /**
     * Writes one properties entry under a directory, one GIF copied from the test resource
     * /drums.gif, and one text entry that is neither, so the test can check that unmanaged entries
     * are carried over.
     */
    static void jar(File f) throws Exception {
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new JarEntry("conf/a.prop"));
            out.write("registration=\nname=jam\n".getBytes());
            out.putNextEntry(new JarEntry("pic.gif"));
            out.write(LibraryTest.class.getResourceAsStream("/drums.gif").readAllBytes());
            out.putNextEntry(new JarEntry("notes.txt"));
            out.write("kept".getBytes());
        }
    }

    @Test
    public void aJarsPropertiesAndImagesAreReadChangedAndWritten() throws Exception {
        File original = File.createTempFile("library", ".jar");
        jar(original);
        JarResourceSafe safe = new JarResourceSafe();
        safe.load(original.getPath());
        // The listed name keeps its directory prefix, and notes.txt appears in neither list.
        assertArrayEquals(new String[] { "conf/a.prop" }, safe.getPropertiesList());
        assertArrayEquals(new String[] { "pic.gif" }, safe.getImageList());
        assertNotNull(safe.getImage("pic.gif"));
        assertEquals("jam", safe.getProperty("conf/a.prop", "name"));

        // The new value is only held by safe until it is written out below.
        safe.setProperty("conf/a.prop", "registration", "KEY");
        File written = File.createTempFile("written", ".jar");
        safe.write(written.getPath());
        JarResourceSafe reread = new JarResourceSafe();
        reread.load(written.getPath());
        assertEquals("KEY", reread.getProperty("conf/a.prop", "registration"));
        assertEquals("jam", reread.getProperty("conf/a.prop", "name"));
        // notes.txt is read straight from the written jar to show that write copies entries
        // JarResourceSafe does not list.
        try (java.util.jar.JarFile j = new java.util.jar.JarFile(written)) {
            assertEquals("kept", new String(j.getInputStream(j.getEntry("notes.txt")).readAllBytes()));
        }

        File inPlace = new File("library-update.jar");
        jar(inPlace);
        // The same safe is reloaded from a relative path, and update takes no path, so the reread
        // of that name shows that update wrote back to the file last loaded.
        safe.load(inPlace.getName());
        safe.setProperty("conf/a.prop", "name", "updated");
        safe.update();
        reread.load(inPlace.getName());
        assertEquals("updated", reread.getProperty("conf/a.prop", "name"));
        inPlace.delete();
    }

    @Test
    public void midiReceiverPrintsEachMessage() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The capture stream autoflushes, and finally puts System.out back even if a send throws.
        System.setOut(new PrintStream(printed, true));
        try {
            MidiReceiver r = new MidiReceiver();
            r.send(new ShortMessage(ShortMessage.NOTE_ON, 2, 60, 100), 480);
            r.send(new ShortMessage(ShortMessage.TIMING_CLOCK), -1);
            r.send(new ShortMessage(ShortMessage.ACTIVE_SENSING), -1);
        } finally {
            System.setOut(console);
        }
        // "[9:2 60 100]" is the note-on's command nibble 9 (0x90 shifted right by four), channel
        // 2, key 60 and velocity 100, after timestamp 480. The two system messages add only "CA"
        // with no line break.
        assertEquals("480 [9:2 60 100]" + System.lineSeparator() + "CA", printed.toString());
    }
}
