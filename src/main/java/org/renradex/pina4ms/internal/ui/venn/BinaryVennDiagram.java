/*
 * Draws a two-list Venn diagram from two overlapping circles, cut into three disjoint Areas filed
 * under the bit strings "01" (first list only), "10" (second only) and "11" (both). The
 * constructor fills the maps inherited from VennDiagram in a fixed order: colours and counts by
 * bits first, then the areas and the label anchors. offsetLabels later moves the anchors once font
 * metrics are known.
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

public class BinaryVennDiagram extends VennDiagram
{
	private Area firstOnly, secondOnly, intersection;
	private String firstLabel, secondLabel;
	/**
	 * Both values scale with vennScale; at a vennScale of 1 they are 175 and 25 pixels.
	 */
	private double diameter = vennScale * 175, margin = vennScale * 25;

	public BinaryVennDiagram(Color firstColor, Color secondColor, String firstLabel, String secondLabel, 
			int firstOnlySize, int secondOnlySize, int intersectSize)
	{
		super();
		initColors(firstColor, secondColor);
		initSizes(firstOnlySize, secondOnlySize, intersectSize);
		initAreas(firstLabel, secondLabel);
		pcs = new PropertyChangeSupport(this);
		// The second circle starts 2/3 of a diameter to the right, so both span 5/3 of a diameter.
		// At a vennScale of 1 the size is 50 + 291.67, cut to 341, by 50 + 175 = 225.
		int x = (int)(2*margin + diameter * 5/3);
		int y = (int)(2*margin + diameter);
		Dimension size = new Dimension(x,y);
		setPreferredSize(size);
		setMinimumSize(size);
		minWidth = x;
	}

	private void initAreas(String firstLabel, String secondLabel)
	{
		Area one = new Area(new Ellipse2D.Double(margin, margin, diameter, diameter));
		// The shift of 2/3 of a diameter leaves an overlap one third of a diameter wide.
		Area two = new Area(new Ellipse2D.Double(2*diameter/3 + margin, margin, diameter, diameter));
		// Each region is built in a fresh Area, so subtracting or intersecting never changes one
		// or two, which initLabels still needs whole.
		firstOnly = new Area(); firstOnly.add(one); firstOnly.subtract(two);
		secondOnly = new Area(); secondOnly.add(two); secondOnly.subtract(one);
		intersection = new Area(); intersection.add(one); intersection.intersect(two);
		areaBitsMap.put(firstOnly, "01");
		areaBitsMap.put(secondOnly, "10");
		areaBitsMap.put(intersection, "11");
	
		initLabels(one, two, firstLabel, secondLabel);
	}
	
	private void initColors(Color firstColor, Color secondColor)
	{
		bitsNormalColorMap.put("01", averageColor(normalAlpha, firstColor));
		bitsNormalColorMap.put("10", averageColor(normalAlpha, secondColor));
		bitsNormalColorMap.put("11", averageColor(normalAlpha, firstColor, secondColor));
		
		bitsClickedColorMap.put("01", averageColor(clickedAlpha, firstColor));
		bitsClickedColorMap.put("10", averageColor(clickedAlpha, secondColor));
		bitsClickedColorMap.put("11", averageColor(clickedAlpha, firstColor, secondColor));
		
		bitsColorCalcMap.put("01", new ColorCalculator(bitsClickedColorMap.get("01"),bitsNormalColorMap.get("01")));
		bitsColorCalcMap.put("10", new ColorCalculator(bitsClickedColorMap.get("10"),bitsNormalColorMap.get("10")));
		bitsColorCalcMap.put("11", new ColorCalculator(bitsClickedColorMap.get("11"),bitsNormalColorMap.get("11")));
		
		// The Color(int, true) copy keeps the alpha of the clicked colour, so the chosen colours
		// start equal to the clicked ones but are separate objects.
		for (String key : bitsClickedColorMap.keySet())
		{
			bitsChosenColorMap.put(key, new Color(bitsClickedColorMap.get(key).getRGB(), true));
		}
	}
	
	private void initSizes(int firstOnlySize, int secondOnlySize, int intersectSize)
	{
		bitsSizeMap.put("01", Integer.toString(firstOnlySize));
		bitsSizeMap.put("10", Integer.toString(secondOnlySize));
		bitsSizeMap.put("11", Integer.toString(intersectSize));
	}

	private void initLabels(Area one, Area two, String firstLabel, String secondLabel)
	{
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		double radius = diameter/2;
		// The anchor sits half a margin above each circle's top. At a vennScale of 1 the centre y
		// of 112.5 minus 100 gives 12.5.
		double yMargin = margin/2 + radius;
		double x, y;
		
		x = one.getBounds2D().getCenterX();
		y = one.getBounds2D().getCenterY();
		Point2D coords = new Point2D.Double(x, y - yMargin);
		externalLabelCoordMap.put(firstLabel,coords);

		x = two.getBounds2D().getCenterX();
		y = two.getBounds2D().getCenterY();
		coords = new Point2D.Double(x, y - yMargin);
		externalLabelCoordMap.put(secondLabel,coords);
		
		initExclusivesLabels();
	}
	
	@Override
	protected void offsetLabels(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();

		double halfHeight = ((double)fm.getHeight())/2;
		double x, y;
		
		x = externalLabelCoordMap.get(firstLabel).getX();
		y = externalLabelCoordMap.get(firstLabel).getY();
		// The first label is moved left by its own width so it ends at its circle's centre; the
		// second starts at its centre. Both are lowered by half the font height.
		Point2D coords = new Point2D.Double(x - fm.stringWidth(firstLabel), y + halfHeight);
		externalLabelCoordMap.put(firstLabel, coords);

		x = externalLabelCoordMap.get(secondLabel).getX();
		y = externalLabelCoordMap.get(secondLabel).getY();
		coords = new Point2D.Double(x, y + halfHeight);
		externalLabelCoordMap.put(secondLabel, coords);
	}

}
