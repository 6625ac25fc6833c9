import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base class for the controls (dials, toggle buttons, combo boxes) which send
 * ControllerMessages to their ControllerListeners.
 */


abstract class Controller extends JPanel implements Serializable{
	protected String label;
	protected Font font = new Font("SanSerif",Font.PLAIN,12);
	protected Color 	controlColor 	= Color.white,tickColor = Color.darkGray,
							bgColor	= Color.lightGray, labelColor 	= Color.black,
							valueColor 				= Color.darkGray;

	protected boolean pressed, within;
	/**
	 * This variable determines whether or not the control has been pressed.
	 */

	protected int clickLocX, clickLocY, minValue, maxValue;
	/**
	 * maxValue is the max values for the range of values gotten by
	 * getValue for the dial, etc.
	 *
	 * <P>minValue is the min for the range of values gotten by
	 * getValue for the dial, etc.
	 *
	 * <P>clickLocX and clickLocY hold the last mouse position.
	 */

	protected Graphics g;
	protected Image image;
	protected int panelWidth = 0, panelHeight = 0;

	private int value = 0;
	protected int controllerNumber = indexNumber++;
	private static int indexNumber = 0;
	public static Vector controllerList = new Vector();

	public Controller()
	{
        controllerList.addElement(this);
	}

	public void setValue(int temp){value = temp;}
	public void setSuperValue(int temp){value = temp;}
	public int getSuperValue(){return value;}
	public int getValue(){return value;}

	public void setControlColor(Color temp)	{controlColor 	= temp;}
	public Color getControlColor()			{return controlColor;}
	public void setTickColor(Color temp)	{tickColor 	= temp;}
	public Color getTickColor()				{return tickColor;}
	public void setBgColor(Color temp)		{bgColor 	= temp;}
	public Color getBgColor()				{return bgColor;}
	public void setLabelColor(Color temp)	{labelColor 	= temp;}
	public Color getLabelColor()			{return labelColor;}
	public void setValueColor(Color temp)	{valueColor 	= temp;}
	public Color getValueColor()			{return valueColor;}
	public void setFont(Font temp)			{font	= temp;}
	public Font getFont()					{return font;}
	public void setMinValue(int temp)		{minValue 	= temp;}
	public int getMinValue()				{return minValue;}
	public void setMaxValue(int temp)		{maxValue 	= temp;}
	public int getMaxValue()				{return maxValue;}
	public int getControllerNumber()		{return controllerNumber;}



	//---------- functions for firing and listening ----------//

	public void addControllerListener(ControllerListener t)
		{
		    listenerList.add(ControllerListener.class,t);
		}
	public void removeControllerListener(ControllerListener t)
		{
				listenerList.remove(ControllerListener.class,t);
		    }

	public void fireEvent(int i)
	{
		    Object listenerList[] = this.listenerList.getListenerList();

		    // the list holds pairs of listener class and listener
		    for(int i1 = 0; i1 < listenerList.length; i1 += 2)
		        if(listenerList[i1] == ControllerListener.class)
		            ((ControllerListener)listenerList[i1 + 1]).controllerAdjusted(
		                new ControllerMessage(this,controllerNumber, i));
	}



	public void update(){}




}
