/*
 * Draws a four-set Venn diagram from four tilted ellipses, cut into the 15 regions where they
 * overlap. Each region is keyed by a four-character bit string in which the rightmost character
 * stands for the first set and the leftmost for the fourth; for example "0101" is the part inside
 * only the first and third ellipses. The constructor fills the inherited maps with each region's
 * colors and count text, then builds the regions and label points, and finally sizes the component
 * from the geometry. These maps share the bit-string keys, so a region's shape, colors, count text
 * and label point are all found through the same string.
 */
package org.renradex.pina4ms.internal.ui.venn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeSupport;

public class QuaternaryVennDiagram extends VennDiagram {
	/**
	 * The 15 disjoint regions; each is registered in areaBitsMap under its bit string, and the
	 * field names list the sets whose ellipses contain the region.
	 */
	private Area firstOnly;
	private Area secondOnly;
	private Area thirdOnly;
	private Area fourthOnly;
	private Area firstSecond;
	private Area firstThird;
	private Area firstFourth;
	private Area secondThird;
	private Area secondFourth;
	private Area thirdFourth;
	private Area firstSecondThird;
	private Area firstSecondFourth;
	private Area firstThirdFourth;
	private Area secondThirdFourth;
	private Area intersection;
	
	/**
	 * Kept so offsetLabels can find each label's entry in externalLabelCoordMap, which is keyed by
	 * the label text.
	 */
	private String firstLabel;
	private String secondLabel;
	private String thirdLabel;
	private String fourthLabel;
	
	// dimensions used in drawing
	private double width = vennScale * 300;
	/**
	 * Size of the unrotated ellipse; with vennScale at 1 it is 300 by 175.
	 */
	private double height = vennScale * 175;
	/**
	 * Free space kept to the left of and above the ellipses; with vennScale at 1 these are 75 and
	 * 25.
	 */
	private double xMargin = vennScale * 75;
	private double yMargin = vennScale * 25;
	
	public QuaternaryVennDiagram(Color firstColor, Color secondColor, Color thirdColor, Color fourthColor,
	                             String firstLabel, String secondLabel, String thirdLabel, String fourthLabel,
	                             int firstOnlySize, int secondOnlySize, int thirdOnlySize, int fourthOnlySize, 
	                             int firstSecondSize, int firstThirdSize, int firstFourthSize,
	                             int secondThirdSize, int secondFourthSize,
                                 int thirdFourthSize, int firstSecondThirdSize, 
                                 int firstSecondFourthSize, int firstThirdFourthSize,
	                             int secondThirdFourthSize, int intersectSize) {		
		// init color and size maps
		initColors(firstColor, secondColor, thirdColor, fourthColor);
		// Colors and sizes are keyed only by bit string, so they can be stored before any Area
		// exists.
		initSizes(firstOnlySize, secondOnlySize, thirdOnlySize, fourthOnlySize, firstSecondSize,
                  firstThirdSize, firstFourthSize,
                  secondThirdSize, secondFourthSize, thirdFourthSize, firstSecondThirdSize,
                  firstSecondFourthSize, firstThirdFourthSize, secondThirdFourthSize, intersectSize);
		// init areas
		Point2D maxPt = initAreas(firstLabel, secondLabel, thirdLabel, fourthLabel);
		// Created only after initAreas has run.
		pcs = new PropertyChangeSupport(this);
		// set preferred size
		int x = (int)(xMargin + maxPt.getX());
		// The preferred size is the far corner of the fourth ellipse's bounds plus the margins;
		// the fourth ellipse sits furthest to the right because it is shifted by width/2.5.
		int y = (int)(yMargin + maxPt.getY());
		Dimension size = new Dimension(x, y);
		setPreferredSize(size);
		setMinimumSize(size);

		// The same integer width is stored as the inherited minimum width.
		minWidth = x;
	}
	
	/**
	 * Builds four copies of one ellipse, places them, splits them into regions and records label
	 * points, returning the far corner of the fourth ellipse for sizing.
	 */
	private Point2D initAreas(String firstLabel, String secondLabel, String thirdLabel, String fourthLabel) {
		Ellipse2D ellipse = new Ellipse2D.Double(0, 0, width, height);
		Point2D anchor = new Point2D.Double();
		// Every rotation turns about this centre of the unmoved ellipse, so each copy keeps its
		// centre until it is translated.
		anchor.setLocation(ellipse.getBounds2D().getCenterX(), ellipse.getBounds2D().getCenterY());
		
		Area first = new Area(ellipse);
		// Math.PI/4.5 is 40 degrees; the first and second ellipses lean one way and the third and
		// fourth lean the other.
		first = first.createTransformedArea(AffineTransform.getRotateInstance(Math.PI/4.5, anchor.getX(), anchor.getY()));
		Area second = new Area(ellipse);
		second = second.createTransformedArea(AffineTransform.getRotateInstance(Math.PI/4.5, anchor.getX(), anchor.getY()));
		// The second copy moves right by a fifth of the width and up by a quarter of the height;
		// with vennScale at 1 that is 60 and 43.75.
		second = second.createTransformedArea(AffineTransform.getTranslateInstance(width/5, -height/4));
		// The second ellipse's top edge is recorded here; translating every shape by -offsetY
		// later moves that edge down to yMargin + 5.
		Double offsetY = second.getBounds2D().getMinY() - yMargin - 5;
		Area third = new Area(ellipse);		
		third = third.createTransformedArea(AffineTransform.getRotateInstance(-Math.PI/4.5, anchor.getX(), anchor.getY()));
		// The third gets the same shift as the second but the opposite tilt, so its bounding box
		// lines up vertically with the second's.
		third = third.createTransformedArea(AffineTransform.getTranslateInstance(width/5, -height/4));
		Area fourth = new Area(ellipse);
		fourth = fourth.createTransformedArea(AffineTransform.getRotateInstance(-Math.PI/4.5, anchor.getX(), anchor.getY()));
		// The fourth is shifted right by width/2.5 but not upward.
		fourth = fourth.createTransformedArea(AffineTransform.getTranslateInstance(width/2.5, 0));
		
		 // shift x and y to clear left, top margins
		double minX = first.getBounds2D().getMinX();
		// The shift moves the first ellipse's left edge onto xMargin, and the other three move by
		// the same amount so their overlaps stay the same.
		double shiftX = xMargin - minX;
		// All four shapes get one translation, so the regions built below line up with one
		// another.
		first = first.createTransformedArea(AffineTransform.getTranslateInstance(shiftX, -offsetY));
		second = second.createTransformedArea(AffineTransform.getTranslateInstance(shiftX, -offsetY));
		third = third.createTransformedArea(AffineTransform.getTranslateInstance(shiftX, -offsetY));
		fourth = fourth.createTransformedArea(AffineTransform.getTranslateInstance(shiftX, -offsetY));
		
		// maximum point, to be used for preferred size
		Point2D max = new Point2D.Double(fourth.getBounds2D().getMaxX(), fourth.getBounds2D().getMaxY());
		
		// Each region starts as a new Area holding a copy of an ellipse, because Area.subtract and
		// Area.intersect change the object they are called on; working on first, second, third or
		// fourth directly would spoil the shapes used for the later regions.
		firstOnly = new Area(); firstOnly.add(first);
		firstOnly.subtract(second); firstOnly.subtract(third); firstOnly.subtract(fourth);
		secondOnly = new Area(); secondOnly.add(second);
		secondOnly.subtract(first); secondOnly.subtract(third); secondOnly.subtract(fourth);
		thirdOnly = new Area(); thirdOnly.add(third);
		thirdOnly.subtract(first); thirdOnly.subtract(second); thirdOnly.subtract(fourth);
		fourthOnly = new Area(); fourthOnly.add(fourth);
		fourthOnly.subtract(first); fourthOnly.subtract(second); fourthOnly.subtract(third);
		// Two-set regions intersect the two ellipses and then remove the other two, which keeps
		// them apart from the three-set and four-set regions.
		firstSecond = new Area(); firstSecond.add(first);
		firstSecond.intersect(second);
		firstSecond.subtract(third); firstSecond.subtract(fourth);
		firstThird = new Area(); firstThird.add(first);
		firstThird.intersect(third);
		firstThird.subtract(second); firstThird.subtract(fourth);
		firstFourth = new Area(); firstFourth.add(first);
		firstFourth.intersect(fourth);
		firstFourth.subtract(second); firstFourth.subtract(third);
		secondThird = new Area(); secondThird.add(second);
		secondThird.intersect(third);
		secondThird.subtract(first); secondThird.subtract(fourth);
		secondFourth = new Area(); secondFourth.add(second);
		secondFourth.intersect(fourth);
		secondFourth.subtract(first); secondFourth.subtract(third);
		thirdFourth = new Area(); thirdFourth.add(third);
		thirdFourth.intersect(fourth);
		thirdFourth.subtract(first); thirdFourth.subtract(second);
		// Three-set regions intersect three ellipses and remove the fourth.
		firstSecondThird = new Area(); firstSecondThird.add(first);
		firstSecondThird.intersect(second);
		firstSecondThird.intersect(third);
		firstSecondThird.subtract(fourth);
		firstSecondFourth = new Area(); firstSecondFourth.add(first);
		firstSecondFourth.intersect(second);
		firstSecondFourth.intersect(fourth);
		firstSecondFourth.subtract(third);
		firstThirdFourth = new Area(); firstThirdFourth.add(first);
		firstThirdFourth.intersect(third);
		firstThirdFourth.intersect(fourth);
		firstThirdFourth.subtract(second);
		secondThirdFourth = new Area(); secondThirdFourth.add(second);
		secondThirdFourth.intersect(third);
		secondThirdFourth.intersect(fourth);
		secondThirdFourth.subtract(first);
		// The four-way region is the only one with nothing subtracted.
		intersection = new Area(); intersection.add(first);
		intersection.intersect(second); intersection.intersect(third);
		intersection.intersect(fourth);
		
		// Each bit string must match the keys used in initColors and initSizes, or the region will
		// not find its color or count.
		areaBitsMap.put(firstOnly, "0001");
		areaBitsMap.put(secondOnly, "0010");
		areaBitsMap.put(thirdOnly, "0100");
		areaBitsMap.put(fourthOnly, "1000");
		areaBitsMap.put(firstSecond, "0011");
		areaBitsMap.put(firstThird, "0101");
		areaBitsMap.put(firstFourth, "1001");
		areaBitsMap.put(secondThird, "0110");
		areaBitsMap.put(secondFourth, "1010");
		areaBitsMap.put(thirdFourth, "1100");
		areaBitsMap.put(firstSecondThird, "0111");
		areaBitsMap.put(firstSecondFourth, "1011");
		areaBitsMap.put(firstThirdFourth, "1101");
		areaBitsMap.put(secondThirdFourth, "1110");
		areaBitsMap.put(intersection, "1111");
		
		// Passes the placed ellipses rather than the regions, so the set names are positioned
		// against the whole ellipse outlines.
		initLabels(first, second, third, fourth, firstLabel, secondLabel, thirdLabel, fourthLabel);

		// return maximum point, to be used for preferred size
		return max;
	}
	
	/**
	 * Fills three inherited color maps per region: a normal color, a clicked color, and a
	 * ColorCalculator built from the two. An overlap's color is averageColor applied to the colors
	 * of the sets it includes, with normalAlpha or clickedAlpha as the first argument.
	 */
	private void initColors(Color firstColor, Color secondColor, Color thirdColor, Color fourthColor) {
		bitsNormalColorMap.put("0001", averageColor(normalAlpha, firstColor));
		bitsNormalColorMap.put("0010", averageColor(normalAlpha, secondColor));
		bitsNormalColorMap.put("0100", averageColor(normalAlpha, thirdColor));
		bitsNormalColorMap.put("1000", averageColor(normalAlpha, fourthColor));
		bitsNormalColorMap.put("0011", averageColor(normalAlpha, firstColor, secondColor));
		bitsNormalColorMap.put("0101", averageColor(normalAlpha, firstColor, thirdColor));
		bitsNormalColorMap.put("1001", averageColor(normalAlpha, firstColor, fourthColor));
		bitsNormalColorMap.put("0110", averageColor(normalAlpha, secondColor, thirdColor));
		bitsNormalColorMap.put("1010", averageColor(normalAlpha, secondColor, fourthColor));
		bitsNormalColorMap.put("1100", averageColor(normalAlpha, thirdColor, fourthColor));
		bitsNormalColorMap.put("0111", averageColor(normalAlpha, firstColor, secondColor, thirdColor));
		bitsNormalColorMap.put("1011", averageColor(normalAlpha, firstColor, secondColor, fourthColor));
		bitsNormalColorMap.put("1101", averageColor(normalAlpha, firstColor, thirdColor, fourthColor));
		bitsNormalColorMap.put("1110", averageColor(normalAlpha, secondColor, thirdColor, fourthColor));
		bitsNormalColorMap.put("1111", averageColor(normalAlpha, firstColor, secondColor, thirdColor, fourthColor));
		
		bitsClickedColorMap.put("0001", averageColor(clickedAlpha, firstColor));
		bitsClickedColorMap.put("0010", averageColor(clickedAlpha, secondColor));
		bitsClickedColorMap.put("0100", averageColor(clickedAlpha, thirdColor));
		bitsClickedColorMap.put("1000", averageColor(clickedAlpha, fourthColor));
		bitsClickedColorMap.put("0011", averageColor(clickedAlpha, firstColor, secondColor));
		bitsClickedColorMap.put("0101", averageColor(clickedAlpha, firstColor, thirdColor));
		bitsClickedColorMap.put("1001", averageColor(clickedAlpha, firstColor, fourthColor));
		bitsClickedColorMap.put("0110", averageColor(clickedAlpha, secondColor, thirdColor));
		bitsClickedColorMap.put("1010", averageColor(clickedAlpha, secondColor, fourthColor));
		bitsClickedColorMap.put("1100", averageColor(clickedAlpha, thirdColor, fourthColor));
		bitsClickedColorMap.put("0111", averageColor(clickedAlpha, firstColor, secondColor, thirdColor));
		bitsClickedColorMap.put("1011", averageColor(clickedAlpha, firstColor, secondColor, fourthColor));
		bitsClickedColorMap.put("1101", averageColor(clickedAlpha, firstColor, thirdColor, fourthColor));
		bitsClickedColorMap.put("1110", averageColor(clickedAlpha, secondColor, thirdColor, fourthColor));
		bitsClickedColorMap.put("1111", averageColor(clickedAlpha, firstColor, secondColor, thirdColor, fourthColor));
		
		// Each calculator is given the clicked color first and the normal color second, both taken
		// from the maps filled just above, so those maps must be complete before this point.
		bitsColorCalcMap.put("0001", new ColorCalculator(bitsClickedColorMap.get("0001"), bitsNormalColorMap.get("0001")));
		bitsColorCalcMap.put("0010", new ColorCalculator(bitsClickedColorMap.get("0010"), bitsNormalColorMap.get("0010")));
		bitsColorCalcMap.put("0100", new ColorCalculator(bitsClickedColorMap.get("0100"), bitsNormalColorMap.get("0100")));
		bitsColorCalcMap.put("1000", new ColorCalculator(bitsClickedColorMap.get("1000"), bitsNormalColorMap.get("1000")));		
		bitsColorCalcMap.put("0011", new ColorCalculator(bitsClickedColorMap.get("0011"), bitsNormalColorMap.get("0011")));
		bitsColorCalcMap.put("0101", new ColorCalculator(bitsClickedColorMap.get("0101"), bitsNormalColorMap.get("0101")));
		bitsColorCalcMap.put("1001", new ColorCalculator(bitsClickedColorMap.get("1001"), bitsNormalColorMap.get("1001")));
		bitsColorCalcMap.put("0110", new ColorCalculator(bitsClickedColorMap.get("0110"), bitsNormalColorMap.get("0110")));
		bitsColorCalcMap.put("1010", new ColorCalculator(bitsClickedColorMap.get("1010"), bitsNormalColorMap.get("1010")));
		bitsColorCalcMap.put("1100", new ColorCalculator(bitsClickedColorMap.get("1100"), bitsNormalColorMap.get("1100")));
		bitsColorCalcMap.put("0111", new ColorCalculator(bitsClickedColorMap.get("0111"), bitsNormalColorMap.get("0111")));
		bitsColorCalcMap.put("1011", new ColorCalculator(bitsClickedColorMap.get("1011"), bitsNormalColorMap.get("1011")));
		bitsColorCalcMap.put("1101", new ColorCalculator(bitsClickedColorMap.get("1101"), bitsNormalColorMap.get("1101")));
		bitsColorCalcMap.put("1110", new ColorCalculator(bitsClickedColorMap.get("1110"), bitsNormalColorMap.get("1110")));
		bitsColorCalcMap.put("1111", new ColorCalculator(bitsClickedColorMap.get("1111"), bitsNormalColorMap.get("1111")));
		
		// The chosen colors start as the clicked colors; the true flag in the Color constructor
		// keeps their alpha instead of forcing them to opaque.
		for (String key : bitsClickedColorMap.keySet()) {
			bitsChosenColorMap.put(key, new Color(bitsClickedColorMap.get(key).getRGB(), true));
		}

	}
	
	/**
	 * Stores each region's count as text under its bit string. The value is converted unchanged,
	 * so zero appears as "0" and a negative number keeps its sign.
	 */
	private void initSizes(int firstOnlySize, int secondOnlySize, int thirdOnlySize, int fourthOnlySize, 
	                       int firstSecondSize, int firstThirdSize, int firstFourthSize,
	                       int secondThirdSize, int secondFourthSize, int thirdFourthSize, 
	                       int firstSecondThirdSize, int firstSecondFourthSize, int firstThirdFourthSize,
		               int secondThirdFourthSize, int intersectSize) {
		bitsSizeMap.put("0001", Integer.toString(firstOnlySize));
		bitsSizeMap.put("0010", Integer.toString(secondOnlySize));
		bitsSizeMap.put("0100", Integer.toString(thirdOnlySize));
		bitsSizeMap.put("1000", Integer.toString(fourthOnlySize));
		bitsSizeMap.put("0011", Integer.toString(firstSecondSize));
		bitsSizeMap.put("0101", Integer.toString(firstThirdSize));
		bitsSizeMap.put("1001", Integer.toString(firstFourthSize));
		bitsSizeMap.put("0110", Integer.toString(secondThirdSize));
		bitsSizeMap.put("1010", Integer.toString(secondFourthSize));
		bitsSizeMap.put("1100", Integer.toString(thirdFourthSize));
		bitsSizeMap.put("0111", Integer.toString(firstSecondThirdSize));
		bitsSizeMap.put("1011", Integer.toString(firstSecondFourthSize));
		bitsSizeMap.put("1101", Integer.toString(firstThirdFourthSize));
		bitsSizeMap.put("1110", Integer.toString(secondThirdFourthSize));
		bitsSizeMap.put("1111", Integer.toString(intersectSize));
	}
	
	private void initLabels(Area first, Area second, Area third, Area fourth, String firstLabel, String secondLabel, String thirdLabel, String fourthLabel) {
		this.firstLabel = firstLabel; this.secondLabel = secondLabel; this.thirdLabel = thirdLabel; this.fourthLabel = fourthLabel;
		
		// The first and second labels are placed at the top-left corner of their ellipse's bounds,
		// and the third and fourth at the top-right. Coordinates are cut to whole pixels.
		Point2D coords = new Point2D.Double((int)(first.getBounds2D().getMinX()), (int)(first.getBounds2D().getMinY()));
		// This map is keyed by the label text, so if two sets share a label, the later put
		// replaces the earlier point.
		externalLabelCoordMap.put(firstLabel, coords);
		coords = new Point2D.Double((int)(second.getBounds2D().getMinX()), (int)(second.getBounds2D().getMinY()));
		externalLabelCoordMap.put(secondLabel, coords);
		coords = new Point2D.Double((int)(third.getBounds2D().getMaxX()), (int)(third.getBounds2D().getMinY()));
		externalLabelCoordMap.put(thirdLabel, coords);
		coords = new Point2D.Double((int)(fourth.getBounds2D().getMaxX()), (int)(fourth.getBounds2D().getMinY()));
		externalLabelCoordMap.put(fourthLabel, coords);
		
		initExclusivesLabels();
	}
	
	/**
	 * Puts each region's count at the centroid of that region and stores the point under the
	 * region's bit string.
	 */
	protected void initExclusivesLabels() {
		for (Area a : areaBitsMap.keySet()) {
			Point2D coords = centroid(a);
			bitsLabelCoordMap.put(areaBitsMap.get(a), coords);
		}
	}
	
	/**
	 * Moves the set labels beside their ellipses using the current font. For the first and second
	 * labels, the text's width is subtracted and 50 is added, so the text ends 50 pixels to the
	 * right of the corner found in initLabels; for example, a corner at x 75 and a text width of
	 * 40 give 85, ending at 125. The third and fourth labels move 50 pixels left of their
	 * right-hand corner. All four labels rise by 2 pixels.
	 */
	protected void offsetLabels(Graphics g) {
		int ellipseShift = 50;
		int yShift = -2;
		
		// Each step reads the point already in the map and writes the moved point back, so every
		// call shifts the stored points again from where they are.
		double x = externalLabelCoordMap.get(firstLabel).getX();
		double y = externalLabelCoordMap.get(firstLabel).getY();
		Point2D coords = new Point2D.Double(x - g.getFontMetrics().stringWidth(firstLabel) + ellipseShift, y + yShift);
		externalLabelCoordMap.put(firstLabel, coords);
		x = externalLabelCoordMap.get(secondLabel).getX();
		y = externalLabelCoordMap.get(secondLabel).getY();
		coords = new Point2D.Double(x - g.getFontMetrics().stringWidth(secondLabel) + ellipseShift, y + yShift);
		externalLabelCoordMap.put(secondLabel, coords);
		x = externalLabelCoordMap.get(thirdLabel).getX();
		y = externalLabelCoordMap.get(thirdLabel).getY();
		// No text width is used here, so these labels start 50 pixels inside the right edge of
		// their ellipse's bounds, whatever their length.
		coords = new Point2D.Double(x - ellipseShift, y + yShift);
		externalLabelCoordMap.put(thirdLabel, coords);
		x = externalLabelCoordMap.get(fourthLabel).getX();
		y = externalLabelCoordMap.get(fourthLabel).getY();
		coords = new Point2D.Double(x - ellipseShift, y + yShift);
		externalLabelCoordMap.put(fourthLabel, coords);		
	}
}
