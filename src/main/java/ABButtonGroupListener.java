import java.util.EventListener;

/**
 * Listener notified when the selection in an AB_ButtonGroup changes.
 */

public interface ABButtonGroupListener extends java.util.EventListener {
	void abButtonGroupAdjusted(AB_ButtonGroupMessage m);


}
