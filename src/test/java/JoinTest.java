/*
 * Starts a DSServer in this JVM and connects two Jam2jam windows to it, one through the login
 * window's join choice and one through a host and port. It then checks that a chat line from each
 * window shows up at the other. A second test joins a port where nothing listens and checks that
 * the window stays open and keeps what was typed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

/** Joining a host from the login window or from the command line, or a wrong address. */
public class JoinTest {

    @Test
    public void playersJoinTheHostFromTheLoginWindowAndFromTheCommandLine() throws Exception {
        new DSServer();
        Jam2jam fromLogin = JamTestSupport.login("Join a Network Jam, hosted by:", "127.0.0.1");
        Jam2jam fromArgs = JamTestSupport.join("localhost", DSServer.PORT);
        // fromArgs.getClient() is checked for null first because polling may begin before that
        // window has a client.
        JamTestSupport.waitUntil("both are connected", () -> fromLogin.getClient().isAlive()
                && fromArgs.getClient() != null && fromArgs.getClient().isAlive());
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w instanceof JFrame && "jam2jam Login".equals(((JFrame) w).getTitle()))
                assertFalse("one login window, hidden", w.isShowing());
        Thread.sleep(500);

        JamTestSupport.chat(fromLogin, "one");
        // Both windows label incoming lines "User 1", so this prefix does not tell which player
        // sent the line.
        JamTestSupport.waitUntil("the line reaches the other", () -> JamTestSupport.chatText(fromArgs).contains("User 1: one"));
        JamTestSupport.chat(fromArgs, "two");
        JamTestSupport.waitUntil("the answer comes back", () -> JamTestSupport.chatText(fromLogin).contains("User 1: two"));
    }

    @Test
    public void aWrongAddressLeavesTheWindowUsable() throws Exception {
        int port;
        // Port 0 asks the system for a free port, and the try block closes the socket at once, so
        // nothing is listening there when the window joins.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Jam2jam jam = JamTestSupport.join("localhost", port);
        JamTestSupport.waitUntil("the window shows", () -> jam.isShowing());
        assertFalse(jam.getClient().isAlive());
        JTextField box = JamTestSupport.chat(jam, "anyone?");
        assertEquals("anyone?", box.getText());
        // The line that could not be sent stays in the box, and nothing is added to the chat area.
        assertEquals("", JamTestSupport.chatText(jam));
        assertTrue(jam.isShowing());
        jam.dispose();
    }
}
