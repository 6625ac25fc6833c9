import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.Window;

import javax.swing.JButton;

import org.junit.Test;

/** Each control's demo opens a window showing it. */
public class DemosTest {

    static <T> T shown(Class<T> control) throws Exception {
        final Object[] found = new Object[1];
        JamTestSupport.waitUntil("a window showing " + control.getName(), () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (found[0] = JamTestSupport.find(w, control, null)) != null) return true;
            return false;
        });
        Component shown = (Component) found[0];
        assertTrue(control.getName() + " can be seen", shown.getWidth() > 0 && shown.getHeight() > 0);
        return control.cast(shown);
    }

    @Test
    public void eachDemoShowsItsControl() throws Exception {
        DialPanel.main(new String[0]);
        assertEquals("Title", shown(DialPanel.class).label);
        VuPanel_gif.main(new String[0]);
        shown(VuPanel_gif.class);
        PlayStopButtonPanel.main(new String[0]);
        PlayStopButtonPanel play = shown(PlayStopButtonPanel.class);
        assertEquals(25, JamTestSupport.find(play, JButton.class, null).getIcon().getIconWidth());
        RecordStopButtonPanel.main(new String[0]);
        RecordStopButtonPanel record = shown(RecordStopButtonPanel.class);
        assertEquals(25, JamTestSupport.find(record, JButton.class, null).getIcon().getIconWidth());
    }

    @Test
    public void thePlayButtonReportsTheStateItIsSetTo() throws Exception {
        PlayStopButtonPanel play = new PlayStopButtonPanel();
        play.setPlaying(true);
        assertTrue(play.getPlaying());
        play.setPlaying(false);
        assertFalse(play.getPlaying());
        JamTestSupport.find(play, JButton.class, null).doClick();
        assertTrue(play.getPlaying());
    }

    @Test
    public void theMeterShowsAllItsLedsAndCentresItsLabelInEitherOrientation() throws Exception {
        VuPanel_gif meter = new VuPanel_gif("Title");
        assertTrue(meter.getPreferredSize().height >= 35 + 9 * 13 + 12);
        meter.setOrientation(1);
        assertEquals(new Dimension(130, 19), meter.getPreferredSize());

        meter.setSize(130, 40);
        BufferedImage image = new BufferedImage(130, 40, BufferedImage.TYPE_INT_RGB);
        meter.paint(image.getGraphics());
        int labelRight = 0;
        for (int x = 0; x < 130; x++)
            for (int y = 0; y < 14; y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0) labelRight = x;
        assertTrue("the label reaches past the middle", labelRight > 65);
    }
}
