/*
 * Chat panel for sending messages: a name field tinted with a random colour, a message field and a
 * Send button. Pressing Enter in the message field or clicking Send with non-empty text builds
 * "name: text", sends it as a Message through jam's client, clears the field, appends the line to
 * the read-only pane in the user's colour and scrolls to the bottom.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class SimpleChatPanel extends JPanel implements ActionListener {
	private JTextField userName;
	private JButton sendMessageBtn;
	private JTextField messageBox;
	public JTextPane chatSpace;
	/**
	 * Random hue at full saturation and 0.8 brightness; hue 0 gives RGB (204, 0, 0).
	 */
	private Color userColor = new Color(Color.HSBtoRGB((float) Math.random(), 1, 0.8f));
	private Jam2jam jam;
	public JScrollPane sp;
	private Font font = new Font("SanSerif", Font.PLAIN, 12);

	/**
	 * Constructor configures the user interface
	 * @param jam the parent object letting us send messages
	 */
	public SimpleChatPanel(Jam2jam jam) {
		this.jam = jam;
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(300, 140));
		JPanel messagePanel = new JPanel();
	
		JLabel chatLabel = new JLabel("Name");
		chatLabel.setFont(font);	
		userName = new JTextField("User 1", 5);
		userName.setFont(font);
		userName.setForeground(userColor);
		messagePanel.add(chatLabel);
		messagePanel.add(userName);
		JLabel messageLabel = new JLabel("Message");
		messageLabel.setFont(font);
		
		

		messageBox = new JTextField(20);
		messageBox.addActionListener(this);
		messagePanel.add(messageLabel);
		messagePanel.add(messageBox);

		sendMessageBtn = new JButton("Send");
        sendMessageBtn.setFont(font);
		sendMessageBtn.setToolTipText("Transmit typed message");
		sendMessageBtn.addActionListener(this);		
		messagePanel.add(sendMessageBtn);
		add(messagePanel, BorderLayout.NORTH);
		
		chatSpace = new JTextPane();
		chatSpace.setEditable(false);
        sp = new JScrollPane(chatSpace);
        add(sp, BorderLayout.CENTER);
	}

	/**
	 * Getter
	 * @return userColor The Color assigned to this user.
	 */
	public Color getUserColor() {
		return userColor;
	}
	
	/**
	 * Handle either selecting the button or pressing return within the message
	 * box.
	 */
	public void actionPerformed(ActionEvent e) {

		// Either source triggers a send, but only when the message field has text; an empty field
		// does nothing.
		if (((e.getSource() == messageBox) && (messageBox.getText().length() > 0))
				|| ((e.getSource() == sendMessageBtn) && (messageBox.getText().length() > 0))) {
			try {
				// If sending throws, manageTextMessage stops before clearing the field or echoing,
				// so the typed text stays in the box and nothing is shown.
				manageTextMessage();
			} catch (IOException ioe) {}
		}
	}

	/**
	 * Send a message from a given user
	 * @throws IOException
	 */
	private void manageTextMessage() throws IOException {
		// The trailing newline puts each message on its own line in the pane.
		String text = userName.getText() + ": " + messageBox.getText() + "\n";
		sendMessage(new Message(text, userColor));
		// Reached only after sendMessage returned without throwing.
		messageBox.setText("");
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setForeground(sas, this.userColor);
        Document doc = chatSpace.getDocument();
        try {
            // Inserting at getLength() appends, which is why BadLocationException is not expected
            // here and is ignored.
            doc.insertString(doc.getLength(), text, sas);
        } catch (BadLocationException badEx) {
        }
        // The scrollbar model clamps Integer.MAX_VALUE to its maximum, which scrolls to the newest
        // line.
        sp.getVerticalScrollBar().setValue(Integer.MAX_VALUE);

	}

	/**
	 * Send a message to every connected user
	 * @param message The message to send!
	 * @throws IOException
	 */
	public void sendMessage(Message message) throws IOException {
		// Any IOException from the client propagates to the caller.
		jam.getClient().sendObject(message);
	}
}
