/*
 * Represents one pie slice as a painted shape: a start angle and a sweep in degrees, a fill colour
 * and an optional gradient. It is drawn inside a bounding box that starts at 200 by 200 and
 * changes only through transform.
 */
package org.renradex.pina4ms.internal.util.pie;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

import org.cytoscape.view.presentation.customgraphics.PaintedShape;

public class PieLayer implements PaintedShape {
    private double arcStart;
    private double arc;
    private Color color;
    private boolean isGradient;

    protected Rectangle2D bbox;

    public PieLayer(double arcStart, double arc, Color color, boolean isGradient) {
        this.arcStart = arcStart;
        this.arc = arc;
        this.color = color;
        this.isGradient = isGradient;
        bbox = new Rectangle2D.Double(0.0, 0.0, 200.0, 200.0);

    }

    @Override
    public Rectangle2D getBounds2D() {
        return bbox;
    }

    public Paint getPaint() {
        if (isGradient) {
            // Builds a cyclic gradient from the colour at (0,0) to dark grey at (2,2), so the fill
            // repeats in narrow diagonal bands. The bounding box plays no part.
            return new GradientPaint(0, 0, color,2, 2,
                    Color.DARK_GRAY, true);
        } else {
            return color;
        }
    }

    @Override
    public Paint getPaint ( Rectangle2D newBbox ) {
        if (isGradient) {
            return new GradientPaint(0, 0, color,2, 2,
                    Color.DARK_GRAY, true);
        } else {
            return color;
        }
    }

    @Override
    public PieLayer transform(AffineTransform xform) {
        // Only the box is transformed. The new layer keeps the same angles, and getShape rebuilds
        // the arc from the new box's size.
        Shape newBbox = xform.createTransformedShape(bbox);

        PieLayer pie = new PieLayer(arcStart, arc, color, isGradient);
        pie.bbox = newBbox.getBounds2D();

        return pie;
    }

    @Override
    public Shape getShape() {
        double w = bbox.getWidth();
        double h = bbox.getHeight();
        double halfBorderWidth = 1.0;
        // The arc is centred on the origin whatever the box position, and inset by one unit on
        // each side. A 200 by 200 box gives a 198 by 198 pie starting at (-99,-99).
        return new Arc2D.Double(-w / 2.0 + halfBorderWidth, -h / 2.0 + halfBorderWidth, w-2, h-2, arcStart, arc, Arc2D.PIE);
    }

    @Override
    public Stroke getStroke() {
        return null;
    }

    @Override
    public Paint getStrokePaint() {
        return null;
    }

}
