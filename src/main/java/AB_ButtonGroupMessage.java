import java.io.Serializable;
import java.util.EventObject;

/** Serializable event sent to ABButtonGroupListeners, carrying the number of the
* button group and the index of its selected button.
*/



public class AB_ButtonGroupMessage extends java.util.EventObject implements java.io.Serializable
{
	public int bgNumber, buttonIndex;
	public AB_ButtonGroupMessage(AB_ButtonGroup s, int n, int m)
	{
		super(s);
		bgNumber = n;
		buttonIndex = m;
	}

	public int getBGNumber()
		{return bgNumber;}
	public int getButtonIndex()
		{return buttonIndex;}


}
