/*
 * Receives MIDI messages and prints a text form of each to standard output, chosen by the message
 * kind: channel messages on one line with a timestamp, system bytes as short markers, sysex and
 * meta messages as bracketed byte lists.
 */
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

/**
 * Receiver that prints every incoming MIDI message to standard output.
 */

public class MidiReceiver implements Receiver {

    public void close() {
	System.out.println("TestReceiver close () method called");

    }


    public void send(MidiMessage message, long time) {
	int status, command, channel;
	byte[] data;

	data = message.getMessage();
	status = data[0] & 255;

	if (message instanceof ShortMessage) {
	    // The high four bits of the status byte give the command and the low four the channel, so
	    // status 144 gives command 9 on channel 0.
	    command = (data[0] & 255 ) >> 4;
	    channel = data[0] & 15;
	    // Command 15 means a status byte of 240 or more, a system message with no channel.
	    if (command != 15) { 
		System.out.print (time);
		System.out.print (" [" + command + ":" + channel);
		for (int i = 1; i < data.length; i++) {
		    System.out.print (" " + data[i]);
		}
		System.out.println ("]");
	    } else {
		// system messages: 248 is timing clock, 254 is active sensing
		if (status == 248) {
		    System.out.print ("C");
		} else if (status == 254) {
		    System.out.print ("A");
		} else {
		    System.out.print (" " + status);
		}
	    }
	} else if (message instanceof SysexMessage) {
	    System.out.println();
	    System.out.print ("<<");
	    for (int i = 0; i < data.length; i++) {
		System.out.print (" " + data[i]);
	    }
	    System.out.println (">>");
	} else if (message instanceof MetaMessage) {
	    System.out.println();
	    System.out.print ("{");
	    for (int i = 0; i < data.length; i++) {
		System.out.print (" " + data[i]);
	    }
	    System.out.println ("}");
	} else {
	    System.out.println ("Uncast message");
	}
    }

}
