import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Base of the five instrument tabs. Each tab places monitorButton itself. The button is a plain
 * toggle, not a Controller, so it takes no Controller number and stays with this player.
 */
public class InstrumentPanel extends JPanel
{
	public JToggleButton monitorButton = new JToggleButton("Monitor");

	/**
	 * The tabs hand jam_ on to their own controls as their listener.
	 */
	public InstrumentPanel(Jam2jam jam_)
	{
		super();
	}

	public boolean isMonitored()
	{
		return monitorButton.isSelected();
	}

	public void setMonitored(boolean monitored)
	{
		monitorButton.setSelected(monitored);
	}
}
