/*
 * Starts a DSServer with two connected players and checks that a third unregistered player gets a
 * refusal ErrorMessage while the first two keep relaying to each other. Once one of the two
 * disconnects, a new player takes the freed place. The second test checks that JKeyNoGen rejects
 * an empty key and an invented one, and that a Jam2jam joining while two players hold the places
 * shows the refusal in a dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/** Only two unregistered players can jam; no key is accepted. */
public class LicenceTest {
    /**
     * Shared by both tests: the ErrorMessage text and the first line of the dialog.
     */
    static final String REFUSED = "Registration check failed: only two unregistered versions can jam.";

    /**
     * Shared with the second test; second is replaced below so the field always names a connected
     * player.
     */
    static JamTestSupport.Player first, second;

    @BeforeClass
    public static void twoPlayersJam() throws Exception {
        new DSServer();
        first = new JamTestSupport.Player();
        second = new JamTestSupport.Player();
        Thread.sleep(300);
    }

    @Test
    public void aThirdUnregisteredPlayerIsRefusedUntilAPlaceIsFree() throws Exception {
        first.send(new Message("first\n", null));
        JamTestSupport.waitUntil("the second player hears the first", () -> second.last(Message.class) != null);

        JamTestSupport.Player third = new JamTestSupport.Player();
        JamTestSupport.waitUntil("the third is refused", () -> third.last(ErrorMessage.class) != null);
        assertEquals(REFUSED, third.last(ErrorMessage.class).toString());
        // The server may already have closed the refused connection, so a failing send is expected
        // and ignored.
        try {
            third.send(new Message("third\n", null));
        } catch (RuntimeException closedByTheServer) {
        }
        first.send(new Message("again\n", null));
        JamTestSupport.waitUntil("the second player hears the first again",
                () -> second.last(Message.class).string.equals("again\n"));
        // Exactly two messages, "first" and "again", so the refused player's line never reached
        // the second player.
        assertEquals(2, second.received.size());
        // Players do not receive their own messages back.
        assertNull(first.last(Message.class));

        ((java.io.ObjectOutputStream) JamTestSupport.get(second.connection, "oos")).close();
        Thread.sleep(500);
        JamTestSupport.Player fourth = new JamTestSupport.Player();
        second = fourth;
        Thread.sleep(300);
        first.send(new Message("welcome\n", null));
        JamTestSupport.waitUntil("the freed place is taken", () -> fourth.last(Message.class) != null);
        // No ErrorMessage, so the fourth player took the freed place instead of being refused as a
        // third.
        assertNull(fourth.last(ErrorMessage.class));
    }

    @Test
    public void theRefusedProgramShowsTheRegistrationError() throws Exception {
        assertTrue(!new JKeyNoGen().checkKey("") && !new JKeyNoGen().checkKey("ANY-KEY-1234"));
        JamTestSupport.join("localhost", DSServer.PORT);
        JDialog dialog = JamTestSupport.window(JDialog.class, null);
        String text = "";
        // Label texts are gathered from containers one level below the content pane, each followed
        // by a newline, so the expected text below is two labels.
        for (java.awt.Component c : dialog.getContentPane().getComponents())
            if (c instanceof java.awt.Container)
                for (java.awt.Component l : ((java.awt.Container) c).getComponents())
                    if (l instanceof JLabel) text += ((JLabel) l).getText() + "\n";
        assertEquals(REFUSED + "\nFor registration and information, visit http://www.acme-sound.example\n", text);
        assertNotNull(JamTestSupport.find(dialog, javax.swing.AbstractButton.class, "OK"));
    }
}
