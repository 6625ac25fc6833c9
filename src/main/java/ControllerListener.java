/*
 * Callback for objects told of each fired ControllerMessage.
 */
import java.util.EventListener;

public interface ControllerListener
	extends EventListener
{

	void controllerAdjusted(ControllerMessage c);
}
