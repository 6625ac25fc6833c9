import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JToggleButton;

/** This handles a Button that is either on or off.
* It acts like a slider when it tells the user
* what value it is turned to, which is either 1 or 0.
*/

public class ControllerToggleButton extends Controller implements Serializable, ActionListener
{
	public JToggleButton button;

	public ControllerToggleButton(String t)
	{
		button = new JToggleButton (t);
		button.setPreferredSize(new Dimension(67,24));
		add(button);
		button.addActionListener (this);

	}

	public void setValue(int j){
		if(j==1)
			button.setSelected(true);
		else
			button.setSelected(false);
		setSuperValue(j);
	}

	public void setSelected(boolean temp){
		if(temp) setValue(1);
		else setValue(0);
	}

	public boolean isSelected(){
		return button.isSelected();
	}

	public int getValue(){
		int j;
		if(button.isSelected()) j = 1;
		else j = 0;
		setSuperValue(j);
		return j;
	}
	public void update(){
		if(this.getSuperValue() == 1) setSelected(true);
		else button.setSelected(false);
	}
	public void actionPerformed(ActionEvent e){
		int j;
		if(this.button.isSelected()) j = 1;
		else j = 0;
		setSuperValue(j);
		fireEvent(j);
	}
}
