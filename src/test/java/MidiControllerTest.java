import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 15: control changes go out as MIDI CC, and CCs coming in move the controls. */
public class MidiControllerTest {

    static CheckboxMenuItem item(Jam2jam jam, String menu, String label) {
        MenuBar bar = jam.getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++)
            if (bar.getMenu(m).getLabel().equals("MIDI"))
                for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
                    Menu sub = (Menu) bar.getMenu(m).getItem(i);
                    if (sub.getLabel().equals(menu))
                        for (int j = 0; j < sub.getItemCount(); j++)
                            if (sub.getItem(j).getLabel().equals(label)) return (CheckboxMenuItem) sub.getItem(j);
                }
        return null;
    }

    static MidiDevice port(String name) throws Exception {
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
            if (info.getName().equals(name)) return MidiSystem.getMidiDevice(info);
        throw new AssertionError("no port " + name);
    }

    @Test
    public void controlChangesGoOutAndComeInThroughTheChosenPorts() throws Exception {
        new DSServer();
        Jam2jam jam = JamTestSupport.join("localhost", DSServer.PORT);
        JamTestSupport.Player other = new JamTestSupport.Player();
        List<ShortMessage> out = new Vector<ShortMessage>();
        port("MidiIN: Loopback").getTransmitter().setReceiver(new Receiver() {
            public void send(MidiMessage m, long t) {
                out.add((ShortMessage) m);
            }
            public void close() {
            }
        });

        CheckboxMenuItem output = item(jam, "Controller Output", "Loopback MidiOUT: Loopback");
        CheckboxMenuItem input = item(jam, "Controller Input", "Loopback MidiIN: Loopback");
        assertNotNull(output);
        assertNotNull(input);
        for (CheckboxMenuItem chosen : new CheckboxMenuItem[] { output, input })
            SwingUtilities.invokeAndWait(() -> {
                chosen.setState(true);
                jam.itemStateChanged(new ItemEvent(chosen, ItemEvent.ITEM_STATE_CHANGED, chosen.getLabel(),
                        ItemEvent.SELECTED));
            });

        SliderPanel drums = jam.mixPan.drumsVol;
        SwingUtilities.invokeAndWait(() -> drums.dispatchEvent(new MouseEvent(drums, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 30, 35 + 27, 1, false)));
        JamTestSupport.waitUntil("the CC goes out", () -> !out.isEmpty());
        ShortMessage cc = out.get(0);
        assertEquals(ShortMessage.CONTROL_CHANGE, cc.getCommand());
        assertEquals(81, cc.getData1());
        assertEquals(127 - 27, cc.getData2());

        Thread.sleep(200);
        ShortMessage kick = new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 1, 27);
        port("MidiOUT: Loopback").getReceiver().send(kick, -1);
        JamTestSupport.waitUntil("the kick slider moves", () -> jam.drumPan.getKickIntensity() == 21);
        JamTestSupport.waitUntil("the other player gets it", () -> other.received.stream().anyMatch(
                o -> o instanceof ControllerMessage && ((ControllerMessage) o).getControllerNumber() == 16
                        && ((ControllerMessage) o).getControllerValue() == 100));
    }
}
