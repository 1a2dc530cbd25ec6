/*
 * Draws a legend sample: a horizontal bar in a set colour, optionally ending in a triangular arrow
 * head and optionally with a text label above it. The bar is centred in whatever size the panel is
 * given. The preferred size is only the bar's own width and height, so room for a label has to
 * come from the layout.
 */
package org.renradex.pina4ms.internal.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class LegendLine extends JPanel {

	private int rectHeight;
	private int rectWidth;
	private Color color;
	private boolean withArrow;
	
	private Color labelColor = null;
	private String label = null;
	private Font font;

	/**
	 * With no label, font stays null; paint uses font only when label is set.
	 */
	public LegendLine(int height, int width, Color c, boolean isArrow) {
		this.rectHeight = height;
		this.rectWidth = width;
		this.color = c;
		this.withArrow = isArrow;
	}

	public LegendLine(int height, int width, Color c, boolean isArrow, Color labelColor, String label, Font font) {
		this.rectHeight = height;
		this.rectWidth = width;
		this.color = c;
		this.withArrow = isArrow;
		this.labelColor = labelColor;
		this.label = label;
		this.font = font;
	}

	@Override
	public void paint(Graphics g) {

		// get the size of the panel
		Dimension d = getSize();
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// set the color
		g.setColor(color);
		int y = d.height/2 - rectHeight/2;
		if (label != null)
			y = (int)(3.0*d.height/4.0 - rectHeight/2.0);
		int x = 0;
		// If the panel is narrower than the bar, x stays 0 and the bar is clipped on the right.
		if (d.width > rectWidth) {
			x = (d.width-rectWidth)/2;
		}
		if (withArrow) {
			// Fill the line and add an arrow head
			int tipWidth = 10;
			// The bar is shortened by the 10-pixel tip so the triangle ends exactly at
			// x+rectWidth. The tip reaches 2 pixels beyond the bar on top and bottom. A rectWidth
			// under 10 gives a negative bar width.
			g2.fillRect(x, y, rectWidth-tipWidth, rectHeight);
			int[] xPoints = {x+rectWidth-tipWidth, x+rectWidth,
					x+rectWidth-tipWidth};
			int[] yPoints = {y-2, y + rectHeight/2, y+rectHeight+2};
			g2.fillPolygon(xPoints, yPoints, 3);
		}
		else
			g2.fillRect(x, y, rectWidth, rectHeight);
		
		if (label != null) {
			// write the label
			g.setFont(font);
			FontMetrics fm = g.getFontMetrics();
			// Centred over the bar. y is the text baseline, so the glyphs sit just above the bar's
			// top edge.
			int labelX = x + rectWidth/2 - fm.stringWidth(label)/2;
			int labelY = y;
			g.setColor(labelColor);
			g.drawString(label, labelX, labelY);
		}
	}
	public void setColor(Color c) {
		this.color = c;
	}

	public void setRectWidth(int width) {
		rectWidth = width;
	}

	public void setRectHeight(int height) {
		rectHeight = height;
	}

	/**
	 * Ignores the label, so a labelled line asks for no extra height.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(rectWidth, rectHeight);
	}
}
