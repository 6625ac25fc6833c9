/*
 * Same behaviour as the plain combo box controller, with a caption above the box on a larger
 * panel. A selection made by the user stores the index and fires it; update() reselects the stored
 * index and uses the updated flag to skip the one action event this causes.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A labelled pull-down menu controller. The value that's actually sent with this
is the selected index, which can be called back from getValue (or ControllerMessage).
*/

public class ControllerComboMenu extends Controller implements Serializable,ActionListener
{	
	private String label;
	public JComboBox comboBox = new JComboBox();
	private boolean updated = false;

	public ControllerComboMenu(String tempLabel)
	{
		label = tempLabel;
		setPreferredSize(new Dimension(120,75));
		setLayout(new BorderLayout());
		JPanel smallPanel = new JPanel();
		smallPanel.add(new JLabel(label),BorderLayout.NORTH);
		smallPanel.add(comboBox);
		add(smallPanel, BorderLayout.CENTER);
		comboBox.addActionListener (this);

	}
	/**
	 * The value is an item index, so it must lie within the items already added.
	 */
	public void setValue(int temp){
		comboBox.setSelectedIndex(temp);
		setSuperValue(temp);
	}
	
	public int getValue(){
		int j = comboBox.getSelectedIndex();
		setSuperValue(j);
		return j;
	}
	public void update(){
		// Consumed by the next actionPerformed, which clears it instead of firing.
		updated = true;
		comboBox.setSelectedIndex (getSuperValue());
	}
	public void actionPerformed(ActionEvent e){
		if(updated)
			updated = false;
		else{
			int j = comboBox.getSelectedIndex();
			setSuperValue(j);
			fireEvent(j);
		}
	}

}
