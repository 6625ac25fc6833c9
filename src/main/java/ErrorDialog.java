import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A window showing the given lines, one a row, and an OK button that closes it.
 */
public class ErrorDialog extends JDialog implements ActionListener {

	public ErrorDialog(String[] lines) {
		setTitle("jam2jam");
		JPanel text = new JPanel(new GridLayout(lines.length, 1));
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		for (int i = 0; i < lines.length; i++)
			text.add(new JLabel(lines[i]));
		getContentPane().add(text, BorderLayout.CENTER);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
