/*
 * Draws a bar chart panel with three horizontal guide lines and reports on the bar under the
 * mouse. The constructor sizes bars from the panel width and the expected bar count. Callers then
 * add bars left to right with addBar, which stores each bar's rectangle in vLine and its two
 * labels and ID in parallel arrays at the same index. paintComponent draws the guide lines, then
 * each bar with its first label. Moving the mouse highlights a bar red and sends its second label
 * to the owning StatWindow, and a mouse release opens a detail dialog. reset empties the bars for
 * refilling.
 */
package statistics;

import helper.DialogHelper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Stlpcovy graf statistik
 */
public class LineGraph extends JPanel implements MouseListener, MouseMotionListener
{
	/**
	 * At most this many bars fit between resets, since the per-bar label and ID arrays are sized
	 * by it.
	 */
	private static final int MAX_BARS=1024;

	/**
	 * Bars in the order added; index i here matches index i in barInfo1, barInfo2 and elementID.
	 */
	private Vector vLine;
	private Vector hLine = new Vector(); // pomocne ciary (graf bez stlpcov ich nema)

	private Color foreGroundColor;
	private Color backGroundColor;

	/**
	 * Left edge of the next bar to be added, advanced by addBar and zeroed by reset.
	 */
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;



	/**
	 * X of the previous mouse-move event, used to find which bar was highlighted last.
	 */
	private int mouseLastX;

	/**
	 * Number of bars added since construction or reset; hover and recolouring ignore indexes at or
	 * past it.
	 */
	private int numLines = 0;

	String barInfo1[] = new String[MAX_BARS];
	String barInfo2[] = new String[MAX_BARS];

	int elementID[] = new int[MAX_BARS];

	/**
	 * Selects the dialog title: 1 and 2 give the question and test detail titles, anything else a
	 * dash.
	 */
	int graphType;

	int graphPanelWidth = 400;
	int graphPanelHeight = 200;

	int barwidth;
	private StatWindow parent;

	public LineGraph(int width, int height, int barnum, StatWindow owner, int type)
	{
		parent = owner;

		graphPanelHeight = height;
		graphPanelWidth = width;

		vLine = new Vector();		
		
		// With no bars the constructor stops here: graphType stays 0, colours stay null, barwidth
		// stays 0, the guide list stays empty and no mouse listeners are registered.
		if (barnum == 0)
			return;
		// One pixel per bar is reserved for the gap, and the division is integer, so the result
		// rounds down: width 400 and 10 bars give 39, a 40 px stride filling exactly 400 px.
		barwidth = (int) Math.ceil((graphPanelWidth-barnum) / barnum);
			
		
		graphType = type;
		
		backGroundColor = new Color(255,255,255);
		foreGroundColor = new Color(116,188,233);
		
		numLines=0;
		initGraph();
				
		
		setBackGroundColor(new Color(255,255,255));




		addMouseListener( this );


		addMouseMotionListener(this);




	}


	public void mouseClicked(MouseEvent event)
	{
	}


	// ****************************************************************************
	// * METHOD : mouseDragged **************************************************** 
	// ****************************************************************************




	public void mouseDragged( MouseEvent event )
	{
	}



	public void mouseReleased( MouseEvent event )
	{
		// Any release over the graph opens a DialogHelper dialog owned by the StatWindow's dialog,
		// titled from graphType; the bar under the cursor is not passed to it.
		JDialog d = DialogHelper.createDialogWithLoader(getDialogTitle(), 500, 500, parent.getParentDialog());
		d.setVisible(true);
		
	}


	// ****************************************************************************
	// * METHOD : mousePressed **************************************************** 
	// ****************************************************************************


	public void mousePressed( MouseEvent event )
	{
	}

	// ****************************************************************************
	// * METHOD : mouseMoved ****************************************************** 
	// ****************************************************************************

	// - second method of MouseMotionListener

	public void mouseMoved(MouseEvent event)
	{
		int pos=0;
		int posact=0;
		
    	
    	// Bars sit at a stride of barwidth+1, so x divided by it is the bar index: with barwidth
    	// 39, x 85 gives bar 2.
    	pos=(int)Math.ceil((mouseLastX)/(barwidth+1));
		
		
		
		posact=(int)Math.ceil((event.getX())/(barwidth+1));
		
		// Moving into a new bar only restores the old bar's colour; the new bar turns red on the
		// next event inside it, when pos equals posact.
		if(posact!=pos)
		{
			changeBarColor(pos,foreGroundColor);
		}
		else
		{
			changeBarColor(pos,Color.RED);
		}
		mouseLastX=event.getX();


		
		
		// Past the last bar, or on a bar without a second label, the StatWindow keeps its previous
		// text.
		if(posact<numLines && barInfo2[posact]!=null)
		{
			parent.setColumnInfoText(barInfo2[posact]);
		}
		
		repaint();
	}





	// ****************************************************************************
	// * METHOD : initGraph ******************************************************* 
	// * - vytvaranie pomocnych ciar grafu
	// ****************************************************************************

	
	private void initGraph()
	{
		hLine = new Vector();
		
		
		// Guide lines lie at a quarter, half and three quarters of the height, e.g. y 50, 100 and
		// 150 for height 200, with the middle one darker; here the Coordinate holds line
		// endpoints.
		hLine.add(new Coordinate(0,(int)Math.round(graphPanelHeight/4.0),graphPanelWidth,(int)Math.round(graphPanelHeight/4.0),new Color(220,220,220)));
		hLine.add(new Coordinate(0,(int)Math.round(graphPanelHeight/2.0),graphPanelWidth,(int)Math.round(graphPanelHeight/2.0),Color.LIGHT_GRAY));
		hLine.add(new Coordinate(0,(int)Math.round(graphPanelHeight/4.0)*3,graphPanelWidth,(int)Math.round(graphPanelHeight/4.0)*3,new Color(220,220,220)));
		
	}


	// ****************************************************************************
	// * METHOD : addbar ****************************************************************** 
	// * - vytvaranie stlpca grafu
	// ****************************************************************************


	public void addBar(double height,String info1,String info2,int elid)
	{
		// Height is a fraction of the panel: 0.75 on a 200 px panel gives top y 50 and a 150 px
		// bar.
		if(height>0)
		{
			// For bars the Coordinate's x2 and y2 hold width and height, as fillRect in
			// redrawGraph expects.
			vLine.add(new Coordinate(x1,(int)Math.round((1-height)*graphPanelHeight),barwidth,graphPanelHeight-(int)Math.round((1-height)*graphPanelHeight),foreGroundColor));
		}
		else
		{
			// Zero or negative heights become a 1 px bar on the bottom row, so the bar still has a
			// hover target and a label.
			vLine.add(new Coordinate(x1,graphPanelHeight-1,barwidth,1,foreGroundColor));
		}
		
		barInfo1[numLines] = info1;
		barInfo2[numLines] = info2;
		elementID[numLines]=elid;
		
		// The 1 px gap keeps the stride at barwidth+1, the same stride mouseMoved divides by.
		x1=x1+barwidth+1;
		x2=0;
		y1=0;
		y2=0;
		
		numLines++;
	}
	
	private void changeBarColor(int pos, Color col)
	{
		if (pos < numLines)
		{
			((Coordinate) vLine.elementAt(pos)).setColor(col);
		}
	}



	public void mouseEntered( MouseEvent event )
	{
		setCursor( new Cursor( Cursor.CROSSHAIR_CURSOR ) );
	}

	public void mouseExited( MouseEvent event )
	{
		setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}




	// ****************************************************************************
	// * METHOD : paintComponent ************************************************** 
	// ****************************************************************************


	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		java.awt.Graphics2D g2d = (java.awt.Graphics2D)g;
		g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);

		redrawGraph(g2d);		

	}





	// ****************************************************************************
	// * METHOD : setForeGroundColor ********************************************** 
	// * - nastaveni foreground color
	// ****************************************************************************


	public void setForeGroundColor(Color inputColor)
	{
		foreGroundColor = inputColor;
	}


	// ****************************************************************************
	// * METHOD : getForeGroundColor ********************************************** 
	// * - gettery
	// ****************************************************************************
	public Color getForeGroundColor()
	{
		return foreGroundColor;
	}

	// ****************************************************************************
	// * METHOD : setBackGroundColor ********************************************** 
	// * - nastaveni backgroung color
	// ****************************************************************************

	public void setBackGroundColor(Color inputColor)
	{
		backGroundColor = inputColor;
		setBackground(backGroundColor);
	}


	// ****************************************************************************
	// * METHOD : getBackGroundColor ********************************************** 
	// * - gettery
	// ****************************************************************************
	public Color getBackGroundColor()
	{
		return backGroundColor;
	}




	// ****************************************************************************
	// * CLASS : Coordinate ******************************************************* 
	// * - coordinate class - trieda koordinatov
	// ****************************************************************************


	private class Coordinate
	{
		/**
		 * For guide lines these are both endpoints; for bars x1 and y1 are the top-left corner and
		 * x2 and y2 the width and height.
		 */
		private int x1;
		private int y1;
		private int x2;
		private int y2;
		private Color foreColor;

		private Vector xPoly;
		private Vector yPoly;


		public Coordinate(int inx1,int iny1,int inx2,int iny2,Color color)
		{
			x1 = inx1;
			y1 = iny1;
			x2 = inx2;
			y2 = iny2;
			foreColor = color;
		}

		public Coordinate(Vector inXPolygon,Vector inYPolygon, Color color)
		{
			// Vector.clone is a shallow copy, so later changes to the caller's vectors don't
			// change this polygon.
			xPoly = (Vector) inXPolygon.clone();
			yPoly = (Vector) inYPolygon.clone();

			foreColor = color;
		}

		public Color colour()
		{
			return foreColor;
		}
		
		public void setColor(Color newcol)
		{
			foreColor = newcol;
		}


		public int getX1(){ return x1; } 
		public int getX2(){ return x2; } 
		public int getY1(){ return y1; } 
		public int getY2(){ return y2; } 


		public void setX1(int newx1){ x1 = newx1; }
		public void setX2(int newx2){ x2 = newx2; }
		public void setY1(int newy1){ y1 = newy1; }
		public void setY2(int newy2){ y2 = newy2; }

	}




	// ****************************************************************************
	// * METHOD : redrawGraph ***************************************************** 
	// ****************************************************************************

	public void redrawGraph(Graphics g)
	{
		int fontSize;
		// Fewer than 20 bars get 12 pt labels; 20 or more get 8 pt.
		if(numLines<20)
		{
			fontSize=12;
		}
		else
		{
			fontSize=8;
		}

		// Guide lines are drawn first so the bars paint over them.
		for(int i=0;i < hLine.size(); i++)
		{
			g.setColor(((Coordinate) hLine.elementAt(i)).colour());
			g.drawLine(((Coordinate) hLine.elementAt(i)).getX1(), ((Coordinate) hLine.elementAt(i)).getY1(), ((Coordinate) hLine.elementAt(i)).getX2(), ((Coordinate) hLine.elementAt(i)).getY2());
		}

		for(int i=0;i < vLine.size(); i++)
		{
			g.setColor(((Coordinate) vLine.elementAt(i)).colour());
			g.fillRect(((Coordinate) vLine.elementAt(i)).getX1(), ((Coordinate) vLine.elementAt(i)).getY1(), ((Coordinate) vLine.elementAt(i)).getX2(), ((Coordinate) vLine.elementAt(i)).getY2());
			// Labels default to white, drawn inside the top of the bar with the baseline
			// fontSize+1 below it.
			g.setColor(new Color(255,255,255));
			g.setFont(new Font("Arial",Font.BOLD,fontSize));
			if(barInfo1[i]!=null)
			{
				
				// A 1 px bar, from a zero height or a tiny one that rounds to 1, gets a gray label
				// above it: on a 200 px panel with 12 pt text the baseline is at 191.
				if(((Coordinate) vLine.elementAt(i)).getY2()==1)
				{
					g.setColor(Color.GRAY);
					g.drawString(barInfo1[i], ((Coordinate) vLine.elementAt(i)).getX1()+2,((Coordinate) vLine.elementAt(i)).getY1()-fontSize+4);
				}
				else
				{
					g.drawString(barInfo1[i], ((Coordinate) vLine.elementAt(i)).getX1()+2,((Coordinate) vLine.elementAt(i)).getY1()+fontSize+1);
				}
			}
			
		}

	}

	/**
	 * Clears bars, labels and the x position; elementID entries are overwritten as bars are
	 * re-added, while barwidth, colours and graphType are kept.
	 */
	public void reset()
	{
		x1 = 0;
		y1 = 0;
		x2 = 0;
		y2 = 0;

		numLines=0;

		vLine = new Vector();
		initGraph();

		barInfo1 = new String[MAX_BARS];
		barInfo2 = new String[MAX_BARS];

	}



	// ****************************************************************************
	// * METHOD : set - pomocne metody **************************************************** 
	// ****************************************************************************

	public void setInfo1(int pos,String info1)
	{
		// Only the array size bounds pos, so a label can be set at an index with no bar yet.
		barInfo1[pos]=info1;
	}

	public void setInfo2(int pos, String info2)
	{
		barInfo2[pos]=info2;
	}

	public void setBarnum(int bars)
	{
		// Unlike the constructor, no pixel is reserved per gap: 400 px and 10 bars give width 40,
		// so ten bars with gaps span 410 px. It affects only bars added afterwards, and bars of 0
		// throws ArithmeticException.
		barwidth = (int) Math.floor(graphPanelWidth / bars);
	}
	
	private String getDialogTitle() {
		switch(graphType) {
			case 1:
				return "Detail otázky";
			case 2:
				return "Detail testu";
			default:
				return "-";
		}
	}
}
