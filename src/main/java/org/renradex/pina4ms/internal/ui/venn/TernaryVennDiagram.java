/*
 * Builds a three-set Venn panel from three colours, three labels and seven region counts. The
 * constructor fills the base class maps with colours and count text per region key, then builds
 * the seven disjoint region shapes under the same keys. Building the shapes also places the set
 * labels and the count labels. Each key has one character per set: the rightmost for the first
 * set, the middle for the second and the leftmost for the third, so "101" is the region in the
 * first and third sets only. The set label positions are finished by offsetLabels on the first
 * paint, once font metrics are known.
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

public class TernaryVennDiagram extends VennDiagram
{
	/**
	 * The seven disjoint regions are built by adding, intersecting and subtracting the three
	 * circles, so each point of the diagram lies in at most one of them.
	 */
	private Area firstOnly, secondOnly, thirdOnly, firstSecond, firstThird, secondThird, intersection;
	private String firstLabel, secondLabel, thirdLabel;
	/**
	 * With vennScale at 1.0 these are 175 and 25 pixels; field initialisers run after the base
	 * constructor, so vennScale is already set when they are read.
	 */
	private double diameter = vennScale * 175, margin = vennScale * 25;

	public TernaryVennDiagram(Color firstColor, Color secondColor, Color thirdColor, String firstLabel, String secondLabel, String thirdLabel, 
			int firstOnlySize, int secondOnlySize, int thirdOnlySize, int firstSecondSize, int firstThirdSize, int secondThirdSize, int intersectSize)
	{
		super();
		// The three init calls only fill maps; all must run before the first paint, which looks up
		// every region's colour, count and label position by its key.
		initColors(firstColor,secondColor,thirdColor);
		initSizes(firstOnlySize, secondOnlySize, thirdOnlySize, firstSecondSize, firstThirdSize, secondThirdSize, intersectSize);
		initAreas(firstLabel, secondLabel, thirdLabel);
		pcs = new PropertyChangeSupport(this);
		// The circles span 5/3 of a diameter across, because the second starts 2/3 of a diameter
		// to the right of the first. With the defaults, 2*25 + 175*5/3 = 341.67, truncated to 341
		// for both sides. That height also covers the lower circle's bottom, at about 301, plus
		// the margin.
		int x = (int)(2*margin + diameter * 5/3);
		int y = (int)(2*margin + diameter * 5/3);
		Dimension size = new Dimension(x,y);
		setPreferredSize(size);
		setMinimumSize(size);
		// Recorded so getMinimumWidth reports the diagram's full width.
		minWidth = x;
	}

	private void initAreas(String firstLabel, String secondLabel, String thirdLabel)
	{
		Area one = new Area(new Ellipse2D.Double(margin, margin, diameter, diameter));
		// The centres form an equilateral triangle with sides of 2/3 of a diameter: the second
		// circle is shifted right by that distance, and the third sits halfway between them and
		// lower by sin 60° times it.
		Area two = new Area(new Ellipse2D.Double(2*diameter/3 + margin, margin, diameter, diameter));
		Area three = new Area(new Ellipse2D.Double(diameter/3 + margin, Math.sin(Math.toRadians(60)) * (2*diameter/3) + margin, diameter, diameter));
		firstOnly = new Area(); firstOnly.add(one); firstOnly.subtract(two); firstOnly.subtract(three);
		secondOnly = new Area(); secondOnly.add(two); secondOnly.subtract(one); secondOnly.subtract(three);
		thirdOnly = new Area(); thirdOnly.add(three); thirdOnly.subtract(one); thirdOnly.subtract(two);
		firstSecond = new Area(); firstSecond.add(one); firstSecond.intersect(two); firstSecond.subtract(three);
		firstThird = new Area(); firstThird.add(one); firstThird.intersect(three); firstThird.subtract(two);
		secondThird = new Area(); secondThird.add(two); secondThird.intersect(three); secondThird.subtract(one);
		// Only this region lies inside all three circles; each pairwise region above subtracts the
		// third circle so it does not overlap this one.
		intersection = new Area(); intersection.add(one); intersection.intersect(two); intersection.intersect(three);
		// These keys must match the strings used in initColors and initSizes, since paintComponent
		// looks up each region's colour and count by them.
		areaBitsMap.put(firstOnly, "001");
		areaBitsMap.put(secondOnly, "010");
		areaBitsMap.put(thirdOnly, "100");
		areaBitsMap.put(firstSecond, "011");
		areaBitsMap.put(firstThird, "101");
		areaBitsMap.put(secondThird, "110");
		areaBitsMap.put(intersection, "111");
	
		initLabels(one, two, three, firstLabel, secondLabel, thirdLabel);
	}
	
	private void initColors(Color firstColor, Color secondColor, Color thirdColor)
	{
		bitsNormalColorMap.put("001", averageColor(normalAlpha, firstColor));
		bitsNormalColorMap.put("010", averageColor(normalAlpha, secondColor));
		bitsNormalColorMap.put("100", averageColor(normalAlpha, thirdColor));
		bitsNormalColorMap.put("011", averageColor(normalAlpha, firstColor, secondColor));
		bitsNormalColorMap.put("101", averageColor(normalAlpha, firstColor, thirdColor));
		bitsNormalColorMap.put("110", averageColor(normalAlpha, secondColor, thirdColor));
		bitsNormalColorMap.put("111", averageColor(normalAlpha, firstColor, secondColor, thirdColor));
		
		bitsClickedColorMap.put("001", averageColor(clickedAlpha, firstColor));
		bitsClickedColorMap.put("010", averageColor(clickedAlpha, secondColor));
		bitsClickedColorMap.put("100", averageColor(clickedAlpha, thirdColor));
		bitsClickedColorMap.put("011", averageColor(clickedAlpha, firstColor, secondColor));
		bitsClickedColorMap.put("101", averageColor(clickedAlpha, firstColor, thirdColor));
		bitsClickedColorMap.put("110", averageColor(clickedAlpha, secondColor, thirdColor));
		bitsClickedColorMap.put("111", averageColor(clickedAlpha, firstColor, secondColor, thirdColor));
		
		bitsColorCalcMap.put("001", new ColorCalculator(bitsClickedColorMap.get("001"),bitsNormalColorMap.get("001")));
		bitsColorCalcMap.put("010", new ColorCalculator(bitsClickedColorMap.get("010"),bitsNormalColorMap.get("010")));
		bitsColorCalcMap.put("100", new ColorCalculator(bitsClickedColorMap.get("100"),bitsNormalColorMap.get("100")));
		bitsColorCalcMap.put("011", new ColorCalculator(bitsClickedColorMap.get("011"),bitsNormalColorMap.get("011")));
		bitsColorCalcMap.put("101", new ColorCalculator(bitsClickedColorMap.get("101"),bitsNormalColorMap.get("101")));
		bitsColorCalcMap.put("110", new ColorCalculator(bitsClickedColorMap.get("110"),bitsNormalColorMap.get("110")));
		bitsColorCalcMap.put("111", new ColorCalculator(bitsClickedColorMap.get("111"),bitsNormalColorMap.get("111")));
		
		for (String key : bitsClickedColorMap.keySet())
		{
			// Chosen colours start as copies of the clicked colours, so every region is drawn
			// strongly until the first click dims them; each ColorCalculator likewise starts at
			// its high colour.
			bitsChosenColorMap.put(key, new Color(bitsClickedColorMap.get(key).getRGB(), true));
		}
	}
	
	private void initSizes(int firstOnlySize, int secondOnlySize, int thirdOnlySize, int firstSecondSize, int firstThirdSize, int secondThirdSize, int intersectSize)
	{
		bitsSizeMap.put("001", Integer.toString(firstOnlySize));
		bitsSizeMap.put("010", Integer.toString(secondOnlySize));
		bitsSizeMap.put("100", Integer.toString(thirdOnlySize));
		bitsSizeMap.put("011", Integer.toString(firstSecondSize));
		bitsSizeMap.put("101", Integer.toString(firstThirdSize));
		bitsSizeMap.put("110", Integer.toString(secondThirdSize));
		bitsSizeMap.put("111", Integer.toString(intersectSize));
	}

	private void initLabels(Area one, Area two, Area three, String firstLabel, String secondLabel, String thirdLabel)
	{
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;		
		this.thirdLabel = thirdLabel;
		double radius = diameter/2;
		// Half a margin beyond the circle's edge: with the defaults 12.5 + 87.5 = 100, so the
		// first two labels sit at y = 112.5 - 100 = 12.5 above the upper circles and the third
		// 12.5 below the lower circle.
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

		x = three.getBounds2D().getCenterX();
		y = three.getBounds2D().getCenterY();
		coords = new Point2D.Double(x, y + yMargin);
		externalLabelCoordMap.put(thirdLabel,coords);
		
		// Must run after initAreas has filled areaBitsMap, since it places one count label per
		// mapped region.
		initExclusivesLabels();
	}
	
	/**
	 * Turns the anchor points into text baselines: the first label is shifted left by its full
	 * width so it ends at its circle's centre, the second starts there, and the third is centred.
	 * All move down by half the font height. The stored points are replaced in place, so the
	 * caller runs this only once.
	 */
	@Override
	protected void offsetLabels(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();

		double halfHeight = ((double)fm.getHeight())/2;
		double x, y;
		
		x = externalLabelCoordMap.get(firstLabel).getX();
		y = externalLabelCoordMap.get(firstLabel).getY();
		Point2D coords = new Point2D.Double(x - fm.stringWidth(firstLabel), y + halfHeight);
		externalLabelCoordMap.put(firstLabel, coords);

		x = externalLabelCoordMap.get(secondLabel).getX();
		y = externalLabelCoordMap.get(secondLabel).getY();
		coords = new Point2D.Double(x, y + halfHeight);
		externalLabelCoordMap.put(secondLabel, coords);
		
		x = externalLabelCoordMap.get(thirdLabel).getX();
		y = externalLabelCoordMap.get(thirdLabel).getY();
		coords = new Point2D.Double(x - ((double)fm.stringWidth(thirdLabel)) / 2, y + halfHeight);
		externalLabelCoordMap.put(thirdLabel, coords);
	}

}
