import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/** extends the functionality of ButtonGroup so that it messages the system through the
* serializable object AB_ButtonGroupMessage when an individual button is pressed.
* this happens through standard swing action events: each button added to the group
* gets this group as its action listener.
*/

public class AB_ButtonGroup extends ButtonGroup implements Serializable,ActionListener
{
	private Vector buttonList = new Vector();
	//this duplicates the list of buttons that ButtonGroup keeps itself.
	private int bgNumber;
	private Vector listenerList = new Vector();
	private AbstractButton prevButton;
	private static int indexNumber = 0;
	public static Vector bgList = new Vector();

	public AB_ButtonGroup()
	{
		super();
			bgNumber = indexNumber++;
			bgList.addElement(this);
	}


	public void add(AbstractButton b)
	{
		super.add(b);
		buttonList.addElement(b);
		b.addActionListener(this);
	}

	public void remove(AbstractButton b)
	{
		super.remove(b);
		buttonList.removeElement(b);
		b.removeActionListener(this);
	}

	public Vector getButtonList()
	{
		return buttonList;
	}


	/**
	 * Selects the button with the given index by clicking it.
	 */

	public void setEnabledButtonIndex(int temp)
	{
		if(temp < buttonList.size())
			((AbstractButton)buttonList.elementAt(temp)).doClick();
	}

	public int getEnabledButtonIndex()
	{
		int temp = 0;
		for(int i = 0; i < buttonList.size(); i++)
			if(((AbstractButton)buttonList.elementAt(i)).isSelected())
				temp = i;
		return temp;
	}

	public void actionPerformed(ActionEvent a)
	{
		if(a.getSource() != prevButton)
		{
			fireEvent();
			prevButton = (AbstractButton)a.getSource();
		}
	}

	public void addABButtonGroupListener(ABButtonGroupListener a)
		{listenerList.addElement(a);}

	public void removeABButtonGroupListener(ABButtonGroupListener a)
		{listenerList.removeElement(a);}

	public void fireEvent()
	{
		for(int i = 0; i < listenerList.size(); i++)
			((ABButtonGroupListener)listenerList.elementAt(i)).abButtonGroupAdjusted(
				new AB_ButtonGroupMessage(this, bgNumber, getEnabledButtonIndex()));
	}
}
