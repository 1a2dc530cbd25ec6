package org.renradex.pina4ms.internal.util.circularhistogram;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import org.cytoscape.view.presentation.customgraphics.CustomGraphicLayer;
import org.cytoscape.view.presentation.customgraphics.PaintedShape;

public class CircularHistogramLayer implements PaintedShape{

	private double arcStart, arcExtent, innerR, outerR;
	private Color color;
	protected Rectangle2D bbox;

	/**
	 * 
	 * @param arcStart Around which the wedge is made in degrees
	 * @param arc Angle of the wedge in degrees
	 * @param innerRad inner circle radius as a factor of the maximum radius
	 * @param outerRad outer circle radius as a factor of the maximum radius
	 * @param color color
	 */
	public CircularHistogramLayer(double arcStart, double arc, double innerRad, double outerRad, Color color){
		this.arcStart = arcStart;
		this.arcExtent = arc;
		this.innerR = innerRad;
		this.outerR = outerRad;
		this.color = color;
		this.bbox = new Rectangle2D.Double(0,0, 400,400);
	}

	public Rectangle2D getBounds2D() {
		return bbox;
	}

	public Paint getPaint(Rectangle2D bounds) {
		return this.color; 
	}

	public CustomGraphicLayer transform(AffineTransform xform) {
		Shape newBbox = xform.createTransformedShape(bbox);
		CircularHistogramLayer wedge = new CircularHistogramLayer(arcStart, arcExtent,innerR, outerR,color); 
		wedge.bbox = newBbox.getBounds2D();
		return wedge;
	}
	
	public Paint getPaint() {
		return this.color; 
	}

	// Ring segment between the inner and outer radius
	public Shape getShape() {
		double chH = bbox.getHeight()*outerR;
		double chW = bbox.getWidth()*outerR;
		
		double pH = bbox.getHeight()*innerR;
		double pW = bbox.getWidth()*innerR;

		Area chArea =  new Area(new Arc2D.Double(-chW/2, -chH/2, chW, chH, arcStart, arcExtent, Arc2D.PIE));
		Area innerArc = new Area (new Arc2D.Double(-pW/2, -pH/2, pW, pH, arcStart, arcExtent, Arc2D.PIE));
		Area wedge = new Area();
		wedge.add(chArea);
		wedge.subtract(innerArc);
		return wedge;
	}

	// no strokes are drawn for the shape
	public Stroke getStroke() {
		return null;
	}

	public Paint getStrokePaint() {
		return null;
	}

}
