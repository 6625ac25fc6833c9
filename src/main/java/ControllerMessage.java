import java.io.Serializable;
import java.util.EventObject;

/** Serializable event sent to ControllerListeners, carrying the number of the
 * controller and its new value.
 */

public class ControllerMessage
	extends EventObject
	implements java.io.Serializable
{

	public int controllerNumber, controllerValue;
	private Controller source;

	public ControllerMessage(Controller c, int i, int j)
	{
		super(c);
		controllerNumber = i;
		controllerValue = j;
	}

	public int getControllerNumber()
		{return controllerNumber;}
	public int getControllerValue()
		{return controllerValue;}

	public String toString(){
		String s = " " + controllerNumber + " " + controllerValue;
		return s;
    }

}
