/*
 * Draws a round dial control and lets the mouse turn it. The value is stored inside Controller on
 * a 0 to 127 scale; setValue and getValue convert to and from minValue..maxValue. Dragging changes
 * the stored value pixel by pixel, and a click on the dial jumps to a preset. Events fired by the
 * mouse carry the 0 to 127 value, not the scaled one.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

class DialPanel extends Controller implements 
			MouseListener, MouseMotionListener{
	private int xPos;
	private final int dialWidth = 12, outerWidth = 12, radius = 20, topLableHeight = 30, bottomLableHeight = 32,
			buffer = 4;
	private boolean scrolling = false;
	private int x, y, h, w, cx, cy, dx, dy, dx2, dy2, theWidth;
	private double scale = 2.5;
	
	public static void main(String[] args){
		JFrame frame = new JFrame();
		JPanel content = new JPanel(new GridLayout(1,3));
		
		content.add(new DialPanel ("Title"));
		content.add(new DialPanel ("High Pass",Color.yellow));
		content.add(new DialPanel ("Pan",Color.cyan));

		
		frame.setContentPane(content);
		frame.pack();
		frame.setVisible(true);
		
	}
	
	public DialPanel ()
        { this(" ");}
	public DialPanel (String s)
        { this(s,Color.white); }
	/**
	 * Defaults to a 0 to 127 range starting at 64.
	 */
	public DialPanel (String s, Color c)
		{ this(s,c,0,127,64); }
	public DialPanel (String s,int min,int max,int dval)
		{this(s,Color.white,min,max,dval);}
	public DialPanel (String s,Color cc,int min,int max,int dval){
		// Min and max must be set before setValue, which scales with them.
		minValue = min;
        maxValue = max;
        setValue(dval);
        label = s;
        controlColor = cc;
        addMouseListener(this);
        addMouseMotionListener(this);
        setPreferredSize(new Dimension(66,75));
        
	}

	public void setValue(int temp){//temp is from minValue to maxValue, stored scaled to 0 to 127
		// With min -64 and max 63, a value of 0 gives 64/127*127 = 64; values outside the range
		// are clamped.
		int dialValue = (int)Math.round((double)(temp-minValue)/(double)(maxValue-minValue)*127.0);
		if(dialValue<0) dialValue = 0;
		if(dialValue >127) dialValue =127;
		super.setValue(dialValue);
		repaint();
	}
	public int getValue(){//rounds as setValue does, so ranges of up to 127 steps read back exactly
		int p = super.getValue();
		// With min 0 and max 10, a stored 64 gives round(5.04) = 5.
		return (int)Math.round(((double)p/127.0)*(maxValue-minValue))+minValue;
		
	}
	

	public void paint(Graphics g){
		super.paint(g);
		xPos = getSize().width/2; // puts the dial in the center of the window
										//both horizontally and verticall
		int yPos = getSize().height/2;

        FontMetrics fm = g.getFontMetrics();
		g.setColor(labelColor);
        g.drawString(label,xPos-fm.stringWidth(label)/2,yPos - topLableHeight - fm.getHeight()/2 + fm.getAscent());


		int outerWidth2 = outerWidth;
		if(within || pressed)
			outerWidth2+=2;
		g.setColor(Color.darkGray);
		g.fillOval(xPos-(dialWidth+outerWidth2)/2,yPos-(dialWidth+outerWidth2)/2,
			(dialWidth+outerWidth2),(dialWidth+outerWidth2));
		g.setColor(controlColor);
		g.fillOval(xPos-dialWidth/2,yPos-dialWidth/2,dialWidth,dialWidth);
		g.setColor(Color.black);
		
		// maps the 0 to 127 value onto 144 to 396 degrees
		int angle = (int)(1.98425*super.getValue()+144.0);
		// Fourteen ticks 18 degrees apart; those at or below the current angle take tickColor,
		// marking the level.
		for(int i = 144; i<396; i+=18){
			dx = (int)(radius*Math.cos(i*Math.PI/180));
			dy = (int)(radius*Math.sin(i*Math.PI/180));
			dx2 = (int)((radius-5)*Math.cos(i*Math.PI/180));
			dy2 = (int)((radius-5)*Math.sin(i*Math.PI/180));
			if(i<=angle)
				g.setColor(tickColor);
			else
				g.setColor(controlColor);
			g.drawLine(xPos+dx2,yPos+dy2,xPos+dx,yPos+dy);			
		}

		theWidth = dialWidth-2;
		// The pointer is three lines at the angle and 4 degrees either side, to thicken it.
		dx = (int)(theWidth*Math.cos(angle*Math.PI/180));
		dy = (int)(theWidth*Math.sin(angle*Math.PI/180));
		g.setColor(controlColor);
		g.drawLine(xPos,yPos,xPos+dx,yPos+dy);

		dx = (int)(theWidth*Math.cos((angle+4)*Math.PI/180));
		dy = (int)(theWidth*Math.sin((angle+4)*Math.PI/180));
		g.drawLine(xPos,yPos,xPos+dx,yPos+dy);

		dx = (int)(theWidth*Math.cos((angle-4)*Math.PI/180));
		dy = (int)(theWidth*Math.sin((angle-4)*Math.PI/180));
		g.drawLine(xPos,yPos,xPos+dx,yPos+dy);

		if(scrolling)
			g.setColor(Color.blue);
		else
			g.setColor(valueColor);
        String valueString = ""+getValue();
		g.drawString(valueString,xPos-fm.stringWidth(valueString)/2,
				yPos + bottomLableHeight - fm.getHeight()/2 + fm.getAscent()/2);
	}


	public void mouseDragged(MouseEvent e){
		// Clearing this stops the release after a drag from counting as a click.
		pressed = false;
		int val = super.getSuperValue();
		x = e.getX();
		y = e.getY();
		h = getSize().height;
		w = getSize().width;
		cx = w/2;
		cy = h/2;
		// the value follows the larger of the horizontal and vertical mouse movement
		if(Math.abs(clickLocX-e.getX()) >Math.abs(clickLocY-e.getY()))
			val = super.getValue()+e.getX()-clickLocX;
		else
			val = super.getValue()+clickLocY-e.getY();
		if(val < 0) val = 0;
		if(val > 127) val = 127;
		super.setSuperValue(val);
		fireEvent(val);
		repaint();
		// Storing the position makes the next drag add only the new movement.
		clickLocY = e.getY();
		clickLocX = e.getX();
	}
	public void mouseMoved(MouseEvent e){ }
	public void mouseClicked(MouseEvent e){ }
	public void mouseEntered(MouseEvent e)
		{ within=true; repaint();}
	public void mouseExited(MouseEvent e)
		{ within=false; repaint();}
	public void mousePressed(MouseEvent e){
		pressed=true;
		clickLocY = e.getY();
		clickLocX = e.getX();
		// A press below the dial turns the value text blue until release.
		if(clickLocY > getSize().height/2+radius)
			scrolling = true;
	}
	public void mouseReleased(MouseEvent e){
	
		// Release at the press position counts as a click.
		if(pressed && e.getX() == clickLocX && e.getY() == clickLocY){
			int y = e.getY();
			int x = e.getX();
			int cx = getSize().width/2;
			int cy = getSize().height/2;
			// Later tests override earlier ones, so a click left of centre and 10 pixels below it
			// gives 0.
			if(new Rectangle(cx-radius,cy-radius,radius*2,radius*2).contains(x,y)){
				// a click on the dial jumps to a fixed value for that region
				int j = 0;                
				if(x<cx && y> cy+7)
                    j = 0;
				if(x<cx && y> cy-7 && y< cy+7)
                    j = 20;
				if(x<cx-5 && y<cy)
                    j = 42;
				if(x<cx+5 && x>cx-5 && y<cy)
                    j = 64;
				if(x>cx+5 && y<cy)
                    j = 84;
				if(x>cx && y> cy-7 && y< cy+7)
                    j = 109;
				if(x>cx && y> cy+7)
                    j = 127;
				super.setValue(j);
				fireEvent(j);
				repaint();
			}
		}
		pressed = false;
		scrolling = false;
		repaint();
	
	}
	public void update(){
		repaint();
	}
}
