/*
 * Provides the shared Swing panel for Venn diagrams: subclasses fill maps keyed by region bit
 * strings with shapes, colours, counts and label positions, and this class paints them, hit-tests
 * clicks and animates colour changes. A 20 ms timer calls actionPerformed, which advances each
 * region's ColorCalculator while it is changing and repaints. A click dims every region unless
 * Ctrl is held, highlights the region under the cursor, records its key in clicked and notifies
 * listeners. Subclasses must fill the maps before the first paint and may override offsetLabels to
 * adjust label positions once font metrics exist.
 */
package org.renradex.pina4ms.internal.ui.venn;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.Timer;

public class VennDiagram extends JPanel implements ActionListener
{
	protected PropertyChangeSupport pcs;
	/**
	 * Key of the region last clicked, or the empty string when the last click hit no region; null
	 * before any click.
	 */
	protected String clicked;
	protected boolean isCtrlDown;
	/**
	 * Alpha for dimmed and highlighted fills; subclasses put them into the colours they store in
	 * the colour maps.
	 */
	protected final int normalAlpha = 50, clickedAlpha = 250;
	protected float vennScale = 1.0f;
	protected final Stroke outlineStroke = new BasicStroke(vennScale * 1.2f);
	/**
	 * Each region shape maps to its bit-string key, and the maps below share those keys: normal,
	 * clicked and currently drawn colours, count text, count label position and colour animator.
	 */
	protected Map<Area, String> areaBitsMap;
	protected Map<String, Color> bitsNormalColorMap, bitsClickedColorMap, bitsChosenColorMap;
	protected Map<String, String> bitsSizeMap;
	protected Map<String, Point2D> externalLabelCoordMap, bitsLabelCoordMap;
	protected Map<String, ColorCalculator> bitsColorCalcMap;
	protected boolean isLabelOffset = false;
	protected Timer timer;
	protected int minWidth = 50;
	
	public VennDiagram()
	{
		isCtrlDown = false;
		areaBitsMap = new HashMap<Area, String>();
		bitsNormalColorMap = new HashMap<String, Color>();
		bitsClickedColorMap = new HashMap<String, Color>();
		bitsSizeMap = new HashMap<String, String>();
		bitsChosenColorMap = new HashMap<String, Color>();
		externalLabelCoordMap = new HashMap<String, Point2D>();
		bitsLabelCoordMap = new HashMap<String, Point2D>();
		bitsColorCalcMap = new HashMap<String, ColorCalculator>();
		pcs = new PropertyChangeSupport(this);
		// Fires every 20 ms to drive the colour fades; addNotify restarts it and removeNotify
		// stops it when the panel leaves its displayable hierarchy.
		timer = new Timer(20,this);
		timer.start();
		setBackground(Color.WHITE);
		addMouseListener(new VennMouseListener());
	}

//	########### GETTERS/SETTERS ###########
	public String getClicked(){return clicked;}
	protected void setClicked(String clicked){this.clicked = clicked;}
	
	public boolean isCtrlDown(){return isCtrlDown;}
	protected void setCtrlDown(boolean ctrlDown){isCtrlDown = ctrlDown;}

	public PropertyChangeSupport getPCS(){return pcs;}
	public void setPCS(PropertyChangeSupport pcs){this.pcs = pcs;}

	@Override
	public void addNotify(){super.addNotify(); timer.start();}

	@Override
	public void removeNotify(){timer.stop(); super.removeNotify();}

	protected Color averageColor(int alpha, Color... colors)
	{
		// Integer mean of the RGB channels with the given alpha; for example red (255,0,0) and
		// blue (0,0,255) give (127,0,127).
		int red = 0, green = 0, blue = 0, n = 0;
		for (Color c : colors)
		{
			red += c.getRed();
			green += c.getGreen();
			blue += c.getBlue();
			n++;
		}
		red /= n;
		green /= n;
		blue /= n;
		return new Color(red, green, blue, alpha);
	}
	
	public void resetChosenColors()
	{
		for (String key : bitsChosenColorMap.keySet()) // e.g. "111", "101" etc...
		{
			// Starts a fade towards the dimmed colour, unless it is already there, and takes the
			// first step now; the timer carries out the remaining steps.
			ColorCalculator colCalc = bitsColorCalcMap.get(key);
			colCalc.dim();
			Color normalColor = colCalc.nextColor();
			bitsChosenColorMap.put(key, new Color(normalColor.getRed(),normalColor.getGreen(),normalColor.getBlue(),normalColor.getAlpha()));
		}
	}
	
	public void setChosenToClickedColor(String bitName)
	{
		ColorCalculator colCalc = bitsColorCalcMap.get(bitName);
		// Jumps to the darker clicked shade and fades back up to the highlighted colour over the
		// following timer ticks.
		colCalc.highlight();
		bitsChosenColorMap.put(bitName, new Color(colCalc.nextColor().getRGB(), true));
	}
	
	protected void offsetLabels(Graphics g)
	{
		// #override me!
	}
	
	protected void initExclusivesLabels()
	{
		// Puts each region's count at the centre of the region's bounding box, keyed by the
		// region's bit string.
		for (Area a : areaBitsMap.keySet())
		{
			Point2D coords = new Point2D.Double(a.getBounds2D().getCenterX(), a.getBounds2D().getCenterY());
			bitsLabelCoordMap.put(areaBitsMap.get(a), coords);
		}
	}
	
	/**
	 * Estimates the centre of mass by sampling the bounding box on a half-pixel grid and averaging
	 * the points that lie inside the area.
	 */
	protected Point2D centroid(Area a)
	{
		Rectangle2D bbox = a.getBounds2D();
		double maxX = bbox.getMaxX();
		double maxY = bbox.getMaxY();
		double aveX = 0, aveY = 0;
		int nCoords = 0;
		double increment = 0.5;
		for (double x = bbox.getMinX(); x < maxX; x += increment)
		{
			for (double y = bbox.getMinY(); y < maxY; y+= increment)
			{
				if (a.contains(x,y))
				{
					nCoords++;
					aveX += x;
					aveY += y;
				}
			}
		}
		return new Point2D.Double(aveX/nCoords, aveY/nCoords);
	}

	public int getMinimumWidth(){return minWidth;}

	/** The drawing's offset in the panel: centred where the panel is larger than its preferred size. */
	protected Point2D drawingOffset()
	{
		Dimension preferredDim = getPreferredSize();
		Dimension curDim = getSize();
		return new Point2D.Double(Math.max(0, (curDim.getWidth() - preferredDim.getWidth()) / 2),
				Math.max(0, (curDim.getHeight() - preferredDim.getHeight()) / 2));
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		Point2D offset = drawingOffset();
		g2d.translate(offset.getX(), offset.getY());

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke(outlineStroke);

		// All fills come first, so the black outlines drawn afterwards are not covered by a
		// neighbouring region's fill.
		for (Area a : areaBitsMap.keySet())
		{
			String bitName = areaBitsMap.get(a);
			g.setColor(bitsChosenColorMap.get(bitName));
			g2d.fill(a);
		}

		g.setColor(Color.BLACK);

		for (Area a : areaBitsMap.keySet())
		{
			g2d.draw(a);
		}

		g.setFont(new Font("SansSerif", Font.BOLD, (int)(15 * vennScale)));

		// offsetLabels moves the stored label points in place, so it runs only on the first paint,
		// when font metrics first become available.
		if (!isLabelOffset)
		{
			offsetLabels(g);
			isLabelOffset = true;
		}

		for (String label : externalLabelCoordMap.keySet())
		{
			Point2D p = externalLabelCoordMap.get(label);
			g.drawString(label, (int)p.getX(), (int)p.getY());
		}

		g.setFont(new Font("Dialog", Font.PLAIN, (int)(14 * vennScale)));

		for (String bitName : bitsLabelCoordMap.keySet())
		{
			Point2D p = bitsLabelCoordMap.get(bitName);
			String label = bitsSizeMap.get(bitName);
			g.setColor(fontColor(bitsChosenColorMap.get(bitName)));
			// Centres the count horizontally and lowers the baseline by a quarter of the font
			// height.
			g.drawString(label, (int)(p.getX() - g.getFontMetrics().stringWidth(label) /2.0), (int)(p.getY() + g.getFontMetrics().getHeight()/4.0));
		}
	}

	private Color fontColor(Color background)
	{
		// Weighted brightness of the fill, scaled up by the inverse of its opacity so faint fills
		// count as light. Pure red at alpha 250 gives about 139 / 0.98 ≈ 142, so white text; at
		// alpha 50 it gives about 139 / 0.196 ≈ 711, so black.
		double toGray = Math.sqrt(0.299 * Math.pow(background.getRed(), 2) + 0.587 * Math.pow(background.getGreen(), 2) + 0.114 * Math.pow(background.getBlue(), 2));
		toGray = toGray / (background.getAlpha() / 255.0);
		return toGray > 186 ? Color.BLACK : Color.WHITE;
	}

	/**
	 * Read-only view, used by the mouse listener for hit-testing.
	 */
	public Map<Area, String> getAreaBitsMap() {return Collections.unmodifiableMap(areaBitsMap);}

	protected class VennMouseListener implements MouseListener
	{
		VennMouseListener(){}

		public void mouseClicked(MouseEvent e)
		{
			VennDiagram diagram = (VennDiagram) e.getSource();
			diagram.setCtrlDown(e.isControlDown());
			if (!e.isControlDown())
			{
				diagram.resetChosenColors();
			}
			// hit test in the drawing's coordinates, as paintComponent translates it
			Point2D offset = diagram.drawingOffset();
			double x = e.getX() - offset.getX();
			double y = e.getY() - offset.getY();
			// Cleared first, so a click outside every region leaves clicked empty; only the first
			// region found containing the point is taken.
			diagram.setClicked("");
			Map<Area, String> map = diagram.getAreaBitsMap();
			for (Area a : map.keySet())
			{
				if (a.contains(x,y))
				{
					String bitName = new String(map.get(a));
					diagram.setClicked(bitName);
					diagram.setChosenToClickedColor(bitName);
					break;
				}
			}
			// PropertyChangeSupport suppresses an event only when old and new values are both
			// non-null and equal, so this null event always reaches listeners.
			diagram.getPCS().firePropertyChange(null,null,null);			
		}
		
		public void mousePressed(MouseEvent e){}
		public void mouseReleased(MouseEvent e){}
		public void mouseEntered(MouseEvent e){}
		public void mouseExited(MouseEvent e){}
	}
		
	protected class ColorCalculator
	{
		/**
		 * Fades one region's colour: highlighted and dimmed are the two endpoints, clicked is a
		 * darker shade shown at the start of a highlight, and curI counts the steps left.
		 */
		Color highlighted, dimmed, clicked, target, current;
		boolean isChanged;
		int nIterations = 25, curI;
		
		ColorCalculator(Color high, Color low)
		{
			highlighted = high;
			dimmed = low;
			clicked = checkColor(high.darker());
			current = high;
			target = high;
			isChanged = false;
			curI = 0;
		}
		
		public boolean isChanging(){return isChanged;}
		
		/**
		 * Returns the colour after one step: while curI is above 0 it moves and counts down. At 0
		 * it clears isChanged, so the timer stops stepping this region.
		 */
		public Color nextColor()
		{
			if (curI == 0)
			{
				isChanged = false;
			}
			else
			{
				current = increment();
				if (curI < 3) // keep components within the valid range for the last steps
				{
					current = checkColor(current);
				}
				curI--;				
			}
			return current;
		}
		
		public void highlight()
		{
			current = clicked;
			target = highlighted;
			curI = nIterations;
			isChanged = true;
		}
		
		public void dim()
		{
			// Returning here keeps a region that is already dim from being marked as changing
			// again on every reset.
			if (current.equals(dimmed))
			{
				return;
			}
			target = dimmed;
			curI = nIterations;
			isChanged = true;
		}
		
		private Color increment()
		{
			// Moves 1/curI of the remaining distance, so the steps are about equal and the last,
			// at curI = 1, lands on the target. For example, alpha from 250 to 50 goes 242, 234
			// and so on, 8 per step.
			int red = (int)(current.getRed() + (float)(target.getRed() - current.getRed()) / curI);
			int green = (int)(current.getGreen() + (float)(target.getGreen() - current.getGreen()) / curI);
			int blue = (int)(current.getBlue() + (float)(target.getBlue() - current.getBlue()) / curI);
			int alpha = (int)(current.getAlpha() + (float)(target.getAlpha() - current.getAlpha()) / curI);
			return new Color(red,green,blue,alpha);
		}
		
		private Color checkColor(Color c)
		{
			return new Color(cap(c.getRed()),cap(c.getGreen()),cap(c.getBlue()),cap(c.getAlpha()));
		}
		
		/**
		 * Clamps each component to 1..255, inside the 0..255 range the Color constructor accepts.
		 */
		private int cap(int colorComponent)
		{
			if (colorComponent > 255)
			{
				return 255;
			}
			else if (colorComponent < 1)
			{
				return 1;
			}
			else
			{
				return colorComponent;
			}
		}
		
	}
	
	@Override
    public void actionPerformed(ActionEvent e)
	{
		// Only calculators that are mid-fade are stepped, but a repaint is requested on every
		// tick.
		for (String bitName : bitsColorCalcMap.keySet())
		{
			ColorCalculator colCalc = bitsColorCalcMap.get(bitName);
			if (colCalc.isChanging())
			{
				bitsChosenColorMap.put(bitName, colCalc.nextColor());
			}
		}		
		repaint();
	}
	
}
