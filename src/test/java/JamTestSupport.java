import static org.junit.Assert.fail;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Helpers for the tests: reaching the program's fields, finding its windows and components,
 * starting it from its login window, and a second player that records what it is sent.
 */
class JamTestSupport {

    static Object get(Object o, String name) throws Exception {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (condition.call()) return;
            Thread.sleep(100);
        }
        fail("timed out waiting until " + what);
    }

    static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(textOf(child))))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String textOf(Component c) {
        if (c instanceof AbstractButton) return ((AbstractButton) c).getText();
        if (c instanceof java.awt.Button) return ((java.awt.Button) c).getLabel();
        return null;
    }

    /** The newest showing window of that type and title. */
    static <T extends Window> T window(Class<T> type, String title) throws Exception {
        final Object[] found = new Object[1];
        waitUntil("a window " + title, () -> {
            Window[] all = Window.getWindows();
            for (int i = all.length - 1; i >= 0; i--) {
                Window w = all[i];
                if (type.isInstance(w) && w.isShowing()
                        && (title == null || title.equals(w instanceof Frame ? ((Frame) w).getTitle()
                                : w instanceof Dialog ? ((Dialog) w).getTitle() : null))) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Starts the program with no arguments and answers its login window as a user would. */
    static Jam2jam login(String choice, String hostIp) throws Exception {
        new Thread(() -> Jam2jam.main(new String[0])).start();
        JFrame login = window(JFrame.class, "jam2jam Login");
        SwingUtilities.invokeAndWait(() -> {
            find(login, AbstractButton.class, choice).doClick();
            if (hostIp != null) find(login, JTextField.class, null).setText(hostIp);
            find(login, AbstractButton.class, "Start Jammin'").doClick();
        });
        Jam2jam jam = window(Jam2jam.class, null);
        waitUntil("the main window is built", () -> get(jam, "chatPan") != null);
        return jam;
    }

    /** Starts the program as `Jam2jam HOST PORT` does. */
    static Jam2jam join(String host, int port) throws Exception {
        final Jam2jam[] jam = new Jam2jam[1];
        new Thread(() -> jam[0] = new Jam2jam(new String[] { host, "" + port })).start();
        waitUntil("the program has started", () -> jam[0] != null);
        return jam[0];
    }

    /** Types a chat line into the program's Message box and presses Send; returns the box. */
    static JTextField chat(Jam2jam jam, String text) throws Exception {
        SimpleChatPanel chatPan = (SimpleChatPanel) get(jam, "chatPan");
        JTextField box = (JTextField) get(chatPan, "messageBox");
        SwingUtilities.invokeAndWait(() -> {
            box.setText(text);
            find(chatPan, AbstractButton.class, "Send").doClick();
        });
        return box;
    }

    static String chatText(Jam2jam jam) throws Exception {
        return ((SimpleChatPanel) get(jam, "chatPan")).chatSpace.getText();
    }

    /** The check item at the end of the menu path, such as "View", "Chat panel". */
    static CheckboxMenuItem menuItem(Jam2jam jam, String... path) {
        MenuBar bar = jam.getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++)
            if (bar.getMenu(m).getLabel().equals(path[0])) {
                MenuItem item = bar.getMenu(m);
                for (int p = 1; p < path.length && item != null; p++) {
                    Menu menu = (Menu) item;
                    item = null;
                    for (int i = 0; i < menu.getItemCount(); i++)
                        if (menu.getItem(i).getLabel().equals(path[p])) item = menu.getItem(i);
                }
                if (item != null) return (CheckboxMenuItem) item;
            }
        throw new AssertionError("no menu item " + String.join(" > ", path));
    }

    /** Checks or unchecks a menu item as a click does. */
    static void choose(Jam2jam jam, CheckboxMenuItem item, boolean state) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            item.setState(state);
            jam.itemStateChanged(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(),
                    state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    /** Hands every message that reaches the stand-in's in port to the list. */
    static void listen(List<ShortMessage> heard) throws Exception {
        port("MidiIN: Loopback").getTransmitter().setReceiver(new Receiver() {
            public void send(MidiMessage m, long t) {
                synchronized (heard) {
                    heard.add((ShortMessage) m);
                }
            }
            public void close() {
            }
        });
    }

    static MidiDevice port(String name) throws Exception {
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
            if (info.getName().equals(name)) return MidiSystem.getMidiDevice(info);
        throw new AssertionError("no port " + name);
    }

    /** Another player, connected the way the program connects: it sends the same empty code. */
    static class Player implements DSClient {
        final List<Object> received = new Vector<Object>();
        DSClientConnector connection;

        Player() {
            new DSClientConnector("localhost", DSServer.PORT, this);
        }

        public void setConnection(DSClientConnector c) {
            connection = c;
            send("");
        }

        public void newObject(Object o) {
            received.add(o);
        }

        void send(Object o) {
            try {
                connection.sendObject(o);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        <T> T last(Class<T> type) {
            for (int i = received.size() - 1; i >= 0; i--)
                if (type.isInstance(received.get(i))) return type.cast(received.get(i));
            return null;
        }
    }
}
