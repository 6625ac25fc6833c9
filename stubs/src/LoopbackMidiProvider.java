/*
 * STAND-IN for a sound card and a MIDI controller, which this machine lacks; it is not part of
 * the product. A MidiDeviceProvider offering a loopback pair of MIDI ports. "MidiOUT: Loopback"
 * takes what the program sends (its sequencers, run with
 * -Djavax.sound.midi.Receiver="#MidiOUT: Loopback", and its Controller Output), prints one line
 * for each message and passes it on to the receivers of the transmitters of "MidiIN: Loopback",
 * which the program lists as a Controller Input.
 */
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Both ports are shared static objects, so every provider instance hands out the same two devices
 * and the same lists of receivers and transmitters.
 */
public class LoopbackMidiProvider extends MidiDeviceProvider {
    static final Port IN = new Port("MidiIN: Loopback", 0, -1);
    static final Port OUT = new Port("MidiOUT: Loopback", -1, 0);

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] { IN.getDeviceInfo(), OUT.getDeviceInfo() };
    }

    public MidiDevice getDevice(MidiDevice.Info info) {
        if (info == IN.getDeviceInfo()) return IN;
        if (info == OUT.getDeviceInfo()) return OUT;
        throw new IllegalArgumentException("not a loopback port: " + info);
    }

    static class PortInfo extends MidiDevice.Info {
        PortInfo(String name) {
            super(name, "Loopback", "MIDI loopback stand-in", "1.0");
        }
    }

    /** One port; it works whether or not it was opened. */
    static class Port implements MidiDevice {
        private final PortInfo info;
        private final int maxReceivers, maxTransmitters;
        private final List<Receiver> receivers = new ArrayList<Receiver>();
        private final List<Transmitter> transmitters = new ArrayList<Transmitter>();
        private boolean open;

        Port(String name, int maxReceivers, int maxTransmitters) {
            info = new PortInfo(name);
            this.maxReceivers = maxReceivers;
            this.maxTransmitters = maxTransmitters;
        }

        public MidiDevice.Info getDeviceInfo() { return info; }
        public void open() { open = true; }
        /**
         * Unlike a javax.sound.midi device, whose close also closes every receiver and transmitter
         * it handed out, this stub only clears the flag and leaves them working.
         */
        public void close() { open = false; }
        public boolean isOpen() { return open; }
        public long getMicrosecondPosition() { return -1; }
        public int getMaxReceivers() { return maxReceivers; }
        public int getMaxTransmitters() { return maxTransmitters; }

        public synchronized Receiver getReceiver() {
            // Where the real interface reports a port with no receivers through
            // MidiUnavailableException, this stub throws IllegalStateException instead.
            if (maxReceivers == 0) throw new IllegalStateException(info + " has no receivers");
            Receiver r = new Receiver() {
                public void send(MidiMessage message, long timeStamp) {
                    print(message);
                    IN.pass(message, timeStamp);
                }
                public void close() {
                    synchronized (Port.this) { receivers.remove(this); }
                }
            };
            receivers.add(r);
            return r;
        }

        public synchronized List<Receiver> getReceivers() { return new ArrayList<Receiver>(receivers); }

        public synchronized Transmitter getTransmitter() {
            if (maxTransmitters == 0) throw new IllegalStateException(info + " has no transmitters");
            Transmitter t = new Transmitter() {
                private Receiver receiver;
                public void setReceiver(Receiver r) { receiver = r; }
                public Receiver getReceiver() { return receiver; }
                public void close() {
                    synchronized (Port.this) { transmitters.remove(this); }
                }
            };
            transmitters.add(t);
            return t;
        }

        public synchronized List<Transmitter> getTransmitters() { return new ArrayList<Transmitter>(transmitters); }

        private void pass(MidiMessage message, long timeStamp) {
            for (Transmitter t : getTransmitters()) {
                Receiver r = t.getReceiver();
                if (r != null) r.send(message, timeStamp);
            }
        }

        private void print(MidiMessage message) {
            if (message instanceof ShortMessage) {
                ShortMessage m = (ShortMessage) message;
                String command;
                switch (m.getCommand()) {
                case ShortMessage.NOTE_ON: command = "note on"; break;
                case ShortMessage.NOTE_OFF: command = "note off"; break;
                case ShortMessage.CONTROL_CHANGE: command = "control change"; break;
                case ShortMessage.PROGRAM_CHANGE: command = "program change"; break;
                default: command = "status " + m.getStatus();
                }
                System.out.println(info + ": " + command + " channel " + m.getChannel()
                        + " " + m.getData1() + " " + m.getData2());
            } else {
                System.out.println(info + ": message of " + message.getLength() + " bytes");
            }
        }
    }
}
