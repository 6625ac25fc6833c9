/*
 * Joins a server with a Jam2jam window plus a bare second player and routes the program's
 * controller output and input to loopback ports chosen from the MIDI menu. A press on the drums
 * volume slider must send a control change out. A control change fed into the loopback port must
 * then move the kick control and be relayed to the other player.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.sound.midi.ShortMessage;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Control changes go out as MIDI CC, and CCs coming in move the controls. */
public class MidiControllerTest {

    @Test
    public void controlChangesGoOutAndComeInThroughTheChosenPorts() throws Exception {
        new DSServer();
        Jam2jam jam = JamTestSupport.join("localhost", DSServer.PORT);
        JamTestSupport.Player other = new JamTestSupport.Player();
        // Vector's synchronized methods let this thread read the list while listen adds to it.
        List<ShortMessage> out = new Vector<ShortMessage>();
        JamTestSupport.listen(out);

        JamTestSupport.choose(jam, JamTestSupport.menuItem(jam, "MIDI", "Controller Output", "Loopback MidiOUT: Loopback"), true);
        JamTestSupport.choose(jam, JamTestSupport.menuItem(jam, "MIDI", "Controller Input", "Loopback MidiIN: Loopback"), true);

        SliderPanel drums = jam.mixPan.drumsVol;
        // The press lands 27 pixels below y 35, and the message expected out is controller 81 with
        // value 127 - 27 = 100.
        SwingUtilities.invokeAndWait(() -> drums.dispatchEvent(new MouseEvent(drums, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 30, 35 + 27, 1, false)));
        JamTestSupport.waitUntil("the CC goes out", () -> !out.isEmpty());
        ShortMessage cc = out.get(0);
        assertEquals(ShortMessage.CONTROL_CHANGE, cc.getCommand());
        assertEquals(81, cc.getData1());
        assertEquals(127 - 27, cc.getData2());

        Thread.sleep(200);
        JamTestSupport.port("MidiOUT: Loopback").getReceiver().send(new ShortMessage(ShortMessage.TIMING_CLOCK), -1);
        // Controller 1 with value 27 on channel 0 is expected to set kick intensity to 21 and to
        // reach the other player as controller 16 with value 100.
        ShortMessage kick = new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 1, 27);
        JamTestSupport.port("MidiOUT: Loopback").getReceiver().send(kick, -1);
        JamTestSupport.waitUntil("the kick slider moves", () -> jam.drumPan.getKickIntensity() == 21);
        JamTestSupport.waitUntil("the other player gets it", () -> other.received.stream().anyMatch(
                o -> o instanceof ControllerMessage && ((ControllerMessage) o).getControllerNumber() == 16
                        && ((ControllerMessage) o).getControllerValue() == 100));
    }
}
