import java.awt.event.ActionEvent;

/**
 * The Solo button under a mixer slider. Pressing it releases the other Solo buttons and solos
 * the other sliders, which keep their values; releasing it restores them. A press here and a
 * value from the network (update) act the same.
 */
public class SimpleSoloPanel extends ControllerToggleButton
{
	private SliderPanel[] controllers = new SliderPanel[0];
	private SimpleSoloPanel[] otherSolos = new SimpleSoloPanel[0];

	public SimpleSoloPanel()
	{
		super("Solo");
	}

	public void setControllers(SliderPanel[] c)
	{
		controllers = c;
	}

	public void setOtherSolos(SimpleSoloPanel[] o)
	{
		otherSolos = o;
	}

	public boolean isSoloed()
	{
		return isSelected();
	}

	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		solo();
	}

	public void update()
	{
		super.update();
		solo();
	}

	private void solo()
	{
		if (isSoloed())
			for (int i = 0; i < otherSolos.length; i++)
				if (otherSolos[i].isSoloed()) {
					otherSolos[i].setSelected(false);
					otherSolos[i].solo();
				}
		for (int i = 0; i < controllers.length; i++)
			controllers[i].setSoloed(isSoloed());
	}
}
