import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.BindException;
import java.net.ServerSocket;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

public class LoginTest {

    @Test
    public void onePersonJamStartsTheServerAndOpensTheMainWindow() throws Exception {
        // main runs on its own thread so the test thread stays free to find and drive the windows
        // it opens.
        new Thread(() -> Jam2jam.main(new String[0])).start();
        JFrame login = JamTestSupport.window(JFrame.class, "jam2jam Login");
        for (String choice : new String[] { "One Person Jam", "Host a Network Jam",
                "Join a Network Jam, hosted by:", "Start Jammin'" })
            assertNotNull(choice, JamTestSupport.find(login, AbstractButton.class, choice));
        assertEquals("127.0.0.1", JamTestSupport.find(login, JTextField.class, null).getText());
        JamTestSupport.find(login, AbstractButton.class, "Start Jammin'").doClick();

        Jam2jam jam = JamTestSupport.window(Jam2jam.class, null);
        JamTestSupport.waitUntil("connected", () -> jam.getClient() != null && jam.getClient().isAlive());
        // Binding the port must fail: a BindException shows something already listens there, while
        // a successful bind throws the AssertionError.
        try (ServerSocket taken = new ServerSocket(DSServer.PORT)) {
            throw new AssertionError("nothing listens on port 6767");
        } catch (BindException listening) {
        }
        // The tabs and panels are read from the window's fields by name through the support
        // helper.
        JTabbedPane tabs = (JTabbedPane) JamTestSupport.get(jam, "tabs");
        String[] titles = { "Mixer", "Drums", "Percussion", "Bass", "Guitar", "Keyboard" };
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], tabs.getTitleAt(i));
        assertTrue(((SimpleChatPanel) JamTestSupport.get(jam, "chatPan")).isShowing());
        assertTrue(((PlayStopButtonPanel) JamTestSupport.get(jam, "playPanel")).isShowing());
    }
}
