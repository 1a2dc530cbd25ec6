/*
 * Builds a one-set Venn panel: a single circle with one label and one count, drawn by the base
 * class under the single key "1". The constructor fills colours, then the count text, then the
 * shape, which places the label and count positions; offsetLabels centres the label on the first
 * paint.
 */
package org.renradex.pina4ms.internal.ui.venn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeSupport;

public class UnaryVennDiagram extends VennDiagram
{
	private Area firstOnly, intersection;
	private double diameter = vennScale * 175, margin = vennScale * 25;
	private String firstLabel;

	public UnaryVennDiagram(Color firstColor, String firstLabel, int firstOnlySize, int intersectSize)
	{
		super();
		initColors(firstColor);
		initSizes(firstOnlySize, intersectSize);
		initAreas(firstLabel);
		pcs = new PropertyChangeSupport(this);
		// With the defaults this is 2*25 + 175 = 225 pixels square; the maximum size is pinned to
		// the same value.
		int x = (int)(2*margin + diameter);
		int y = (int)(2*margin + diameter);
		Dimension size = new Dimension(x,y);
		setMaximumSize(size);
		setPreferredSize(size);
		setMinimumSize(size);
		minWidth = x;
	}

	private void initAreas(String firstLabel)
	{
		Area one = new Area(new Ellipse2D.Double(margin, margin, diameter, diameter));
		// Both fields hold the whole circle, and both are mapped to the key "1".
		firstOnly = new Area(); firstOnly.add(one);
		intersection = new Area(); intersection.add(one);
		areaBitsMap.put(firstOnly, "1");
		areaBitsMap.put(intersection, "1");
	
		initLabels(one, firstLabel);
	}
	
	private void initColors(Color firstColor)
	{
		bitsNormalColorMap.put("1", averageColor(normalAlpha, firstColor));
		
		bitsClickedColorMap.put("1", averageColor(clickedAlpha, firstColor));
		
		bitsColorCalcMap.put("1", new ColorCalculator(bitsClickedColorMap.get("1"),bitsNormalColorMap.get("1")));
		
		for (String key : bitsClickedColorMap.keySet())
		{
			bitsChosenColorMap.put(key, new Color(bitsClickedColorMap.get(key).getRGB(), true));
		}
	}
	
	private void initSizes(int firstOnlySize, int intersectSize)
	{
		bitsSizeMap.put("1", Integer.toString(firstOnlySize));
		bitsSizeMap.put("1", Integer.toString(intersectSize));
	}

	private void initLabels(Area one, String firstLabel)
	{
		this.firstLabel = firstLabel;
		double radius = diameter/2;
		// Places the label above the circle, half a margin beyond its top edge: 112.5 - 100 = 12.5
		// with the defaults.
		double yMargin = margin/2 + radius;
		double x,y;
		
		x = one.getBounds2D().getCenterX();
		y = one.getBounds2D().getCenterY();
		Point2D coords = new Point2D.Double(x, y - yMargin);
		externalLabelCoordMap.put(firstLabel,coords);
		
		initExclusivesLabels();
	}
	
	/**
	 * Centres the label horizontally on the circle and moves it down by half the font height; the
	 * point is replaced in place, so it must run only once.
	 */
	@Override
	protected void offsetLabels(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		
		double halfHeight = ((double)fm.getHeight())/2;
		double x, y;

		x = externalLabelCoordMap.get(firstLabel).getX();
		y = externalLabelCoordMap.get(firstLabel).getY();
		Point2D coords = new Point2D.Double(x - ((double)fm.stringWidth(firstLabel)) / 2, y + halfHeight);
		externalLabelCoordMap.put(firstLabel, coords);
	}

}
