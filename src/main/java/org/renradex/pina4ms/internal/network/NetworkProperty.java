/*
 * Shared constants for the help font, RNA panel sizes, node sizes, transparencies and edge widths,
 * plus the rule that turns an intensity into a node size.
 */
package org.renradex.pina4ms.internal.network;

import java.awt.Dimension;
import java.awt.Font;

public final class NetworkProperty {

	public static final Font helpTextFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	public static final Dimension rnaPanelTissuePreferredSize = new Dimension(300, 450);
	public static final Dimension rnaPanelCellLinePreferredSize = new Dimension(450, 450);

	// node size: intensity -1 (no information) gets the plain size, else minNodeSize + intensity * nodeSizeStep
	public static final double plainNodeSize = 50.0;
	public static final double minNodeSize = 20.0;
	public static final double nodeSizeStep = 20.0;

	/**
	 * Cytoscape transparency runs from 0 to 255, with 255 fully opaque.
	 */
	public static final int highlightedTransparency = 255;
	public static final int dimmedTransparency = 40;
	public static final int noInfoTransparency = 120;

	public static final double normalEdgeWidth = 2.0;
	public static final double thickEdgeWidth = 6.0;

	/**
	 * Example: intensity 2 gives 20 + 2 × 20 = 60. Any negative intensity, such as -1, gives 50.
	 */
	public static double nodeSize(double intensity) {
		if (intensity < 0)
			return plainNodeSize;
		return minNodeSize + intensity * nodeSizeStep;
	}

	private NetworkProperty() {
	}
}
