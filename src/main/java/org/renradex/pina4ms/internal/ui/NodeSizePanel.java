/*
 * Paints a circle of fixed diameter centred in the panel with a 1.5-pixel black outline. It is
 * filled either with one colour or, when the moire flag is set, with a two-colour gradient that
 * cycles back and forth every two pixels along the diagonal.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;

public class NodeSizePanel extends JPanel {

	private double diameter;
	private Color circleColor;
	private boolean isMoire;

	// Declare the parameter as Ellipse2D.Double
	// to allow subpixel x,y,width,height specification
	private Ellipse2D.Double leCircle;

	public NodeSizePanel(double dia, Color circleColor, boolean isMoire) {
		super();
		this.diameter = dia;
		this.circleColor = circleColor;
		this.isMoire = isMoire;
		leCircle = new Ellipse2D.Double(0, 0, dia, dia);
		// The preferred size truncates the diameter, so a diameter of 20.6 asks for a 20 by 20
		// panel.
		setPreferredSize(new Dimension((int) dia, (int) dia)); 
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The cast applies before the halving, so with width 50 and diameter 20.6 the offset is
		// (int) 29.4 / 2 = 14.
		int x = (int) (getWidth() - diameter) / 2;
		int y = (int) (getHeight() - diameter) / 2;
		if (isMoire) { 
		    g2d.setPaint(new GradientPaint(0, 0, circleColor, 2.0f, 2.0f, Color.DARK_GRAY, true));
		} else {
		    g2d.setColor(circleColor);
		}
		g2d.translate(x, y);
		g2d.fill(leCircle);
		g2d.setColor(Color.BLACK);
		g2d.setStroke(new BasicStroke(1.5f));
		g2d.drawOval(0, 0, (int) diameter, (int) diameter);
	}

}
