/*
 * Wraps a JComboBox as a Controller whose value is the selected index. User selections reach
 * actionPerformed, store the index and fire it to listeners; update() resyncs the box from the
 * stored value without firing.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JComboBox;

/** A combo box controller. Its value is the index of the selected item, which is
also what is sent with each ControllerMessage.
*/

public class ControllerComboBox extends Controller implements Serializable,
ActionListener
{
	public JComboBox comboBox = new JComboBox();
	private boolean updated = false;

	public ControllerComboBox()
	{
		add(comboBox);
		comboBox.addActionListener (this);
		setPreferredSize(new Dimension(66, 28));

	}
	/**
	 * No flag is set here, so the action event from a changed selection goes through
	 * actionPerformed and is fired.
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
	
	public void addItem(Object S){
		comboBox.addItem(S);
	}
	
	public void update(){
		// Set before selecting so that the action event this causes is swallowed once rather than
		// sent on.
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
	public void setSelectedItem(Object S){
		comboBox.setSelectedItem(S);
	}
	public void setSelectedIndex(int S){
		setValue(S);
	}
}
