/*
 * Hosts a jam from the login window, connects a bare JamTestSupport.Player as the second player,
 * and shares both across the tests through static fields. Chat lines must reach the other player
 * once, in the sender's colour, and not be echoed to their sender. Slider and combo changes must
 * travel both ways without an incoming change being sent back. Two button-group choices sent
 * together must both apply. An object of an unexpected type must end its sender's connection and
 * free the place.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.Test;

/** This program hosts and a second player joins it: shared controls and chat. */
public class NetworkJamTest {
    static Jam2jam jam;
    /**
     * The last test replaces this player after the server closes its connection.
     */
    static JamTestSupport.Player other;

    @BeforeClass
    public static void hostAndJoin() throws Exception {
        jam = JamTestSupport.login("Host a Network Jam", null);
        other = new JamTestSupport.Player();
        Thread.sleep(500);
    }

    @Test
    public void chatReachesTheOtherPlayerButNotTheSender() throws Exception {
        SimpleChatPanel chatPan = (SimpleChatPanel) JamTestSupport.get(jam, "chatPan");
        // The empty line is sent first; the count of one Message below shows that it never went
        // out.
        JamTestSupport.chat(jam, "");
        JamTestSupport.chat(jam, "hello");
        JamTestSupport.waitUntil("the line arrives", () -> other.last(Message.class) != null);
        Message m = other.last(Message.class);
        assertEquals("User 1: hello\n", m.string);
        // The outgoing message carries the chat panel's own user colour.
        assertEquals(chatPan.getUserColor(), m.color);
        assertEquals(1, other.received.stream().filter(o -> o instanceof Message).count());

        other.send(new Message("Guest: hi there\n", Color.blue));
        JamTestSupport.waitUntil("the reply shows", () -> JamTestSupport.chatText(jam).contains("Guest: hi there"));
        assertEquals("User 1: hello\nGuest: hi there\n", JamTestSupport.chatText(jam));
        StyledDocument doc = chatPan.chatSpace.getStyledDocument();
        // The character where "Guest" begins is shown in blue, so the incoming message's colour is
        // applied to its text.
        assertEquals(Color.blue, StyleConstants.getForeground(doc.getCharacterElement(JamTestSupport.chatText(jam).indexOf("Guest")).getAttributes()));
        // Still one Message, so the guest's line was not echoed back to it.
        assertEquals(1, other.received.stream().filter(o -> o instanceof Message).count());
    }

    @Test
    public void controlChangesReachTheOtherPlayerAndComeBackFromIt() throws Exception {
        SliderPanel drums = jam.mixPan.drumsVol;
        // A press 27 pixels below y 35 sends controller value 27 to the other player.
        SwingUtilities.invokeAndWait(() -> drums.dispatchEvent(new MouseEvent(drums, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 30, 35 + 27, 1, false)));
        JamTestSupport.waitUntil("the change arrives", () -> other.last(ControllerMessage.class) != null);
        ControllerMessage sent = other.last(ControllerMessage.class);
        assertEquals(drums.getControllerNumber(), sent.getControllerNumber());
        assertEquals(27, sent.getControllerValue());

        other.send(new ControllerMessage(new ControllerComboBox(), drums.getControllerNumber(), 100));
        // An incoming value of 100 for that controller sets the drums volume to 21.
        JamTestSupport.waitUntil("the slider moves", () -> jam.mixPan.getDrumVolume() == 21);
    }

    @Test
    public void aComboChangedByTheOtherPlayerIsNotSentBackAndTheNextOwnChangeIs() throws Exception {
        ControllerComboBox chord2 = jam.bassPan.chord2;
        int n = chord2.getControllerNumber();
        // The remote change selects index 3; the chat line sent afterwards acts as a marker, so
        // once it arrives any echo of the combo change would already be in received.
        other.send(new ControllerMessage(new ControllerComboBox(), n, 3));
        JamTestSupport.waitUntil("the chord shows", () -> chord2.comboBox.getSelectedIndex() == 3);
        JamTestSupport.chat(jam, "after the chord");
        JamTestSupport.waitUntil("the chat arrives", () -> other.last(Message.class) != null
                && other.last(Message.class).string.contains("after the chord"));
        assertTrue(other.received.stream().noneMatch(o -> o instanceof ControllerMessage
                && ((ControllerMessage) o).getControllerNumber() == n));

        // A local selection of index 5 must still go out after an incoming change set the combo.
        SwingUtilities.invokeAndWait(() -> chord2.comboBox.setSelectedIndex(5));
        JamTestSupport.waitUntil("the player's own change arrives", () -> other.received.stream().anyMatch(
                o -> o instanceof ControllerMessage && ((ControllerMessage) o).getControllerNumber() == n
                        && ((ControllerMessage) o).getControllerValue() == 5));
    }

    @Test
    public void soundChoicesAreAppliedEvenAtTheIndexOfTheLastOne() throws Exception {
        // Groups are addressed by their position in AB_ButtonGroup.bgList; source is a fresh group
        // used only as the message's origin.
        AB_ButtonGroup guitar = jam.guitarPan.soundsGroup, keys = jam.keysPan.soundsGroup;
        AB_ButtonGroup source = new AB_ButtonGroup();
        // Index 4 selects acousticS in the guitar group and, below, organ in the keys group.
        other.send(new AB_ButtonGroupMessage(source, AB_ButtonGroup.bgList.indexOf(guitar), 4));
        JamTestSupport.waitUntil("the guitar sound changes", () -> jam.guitarPan.acousticS.isSelected());
        Thread.sleep(600);
        other.send(new AB_ButtonGroupMessage(source, AB_ButtonGroup.bgList.indexOf(keys), 4));
        JamTestSupport.waitUntil("the keys sound changes", () -> jam.keysPan.organ.isSelected());

        // Two changes sent back to back, to different groups at the same index 2, must both take
        // effect.
        other.send(new AB_ButtonGroupMessage(source, AB_ButtonGroup.bgList.indexOf(guitar), 2));
        other.send(new AB_ButtonGroupMessage(source, AB_ButtonGroup.bgList.indexOf(keys), 2));
        JamTestSupport.waitUntil("both sounds change at once", () -> guitar.getEnabledButtonIndex() == 2
                && keys.getEnabledButtonIndex() == 2);
    }

    @Test
    public void anObjectThatNoPlayerSendsEndsItsSendersConnectionAndFreesItsPlace() throws Exception {
        // The current player is kept in sender because other is reassigned below.
        JamTestSupport.Player sender = other;
        try {
            // A Date is not one of the message types players send; the server may close the
            // connection during the send, so the exception is ignored.
            sender.send(new java.util.Date());
        } catch (RuntimeException closedByTheServerWhileSending) {
        }
        JamTestSupport.waitUntil("the server ends the connection", () -> !sender.connection.isAlive());
        other = new JamTestSupport.Player();
        Thread.sleep(500);
        // The replacement player is connected and has received nothing yet.
        assertTrue(other.connection.isAlive() && other.received.isEmpty());
    }
}
