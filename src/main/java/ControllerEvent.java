/*
 * Event with a Controller as source and an int value fixed at construction.
 */
import java.util.EventObject;

public class ControllerEvent extends EventObject
{

    public ControllerEvent(Controller controller, int i)
    {
        super(controller);
        value = i;
    }

    public int getValue()
    {
        return value;
    }

    private int value;
}
