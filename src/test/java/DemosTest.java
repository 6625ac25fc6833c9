import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;

import org.junit.Test;

/** Job 16: each control's demo opens a window showing it. */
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
}
