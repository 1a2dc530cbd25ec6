/*
 * Creates CircularHistogramImage graphics from a text input under the prefix CHI, and reports
 * CircularHistogramImage as the class it produces.
 */
package org.renradex.pina4ms.internal.util.circularhistogram;

import java.net.URL;

import org.cytoscape.view.presentation.customgraphics.CyCustomGraphics;
import org.cytoscape.view.presentation.customgraphics.CyCustomGraphicsFactory;

public class CircularHistogramImageFactory implements CyCustomGraphicsFactory<CircularHistogramLayer>{

	private static final Class<? extends CyCustomGraphics> TARGET_CLASS = CircularHistogramImage.class;

	public CyCustomGraphics<CircularHistogramLayer> getInstance(URL url) {
		return null;
	}

	public CyCustomGraphics<CircularHistogramLayer> getInstance(String input) {
		// The string is kept unparsed here; the image splits it on commas into groups, and each
		// group on colons, when its layers are requested.
		return new CircularHistogramImage(input);
	}

	public String getPrefix() {
		return "CHI";
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class<? extends CyCustomGraphics> getSupportedClass() {
		return TARGET_CLASS;
	}

	public CyCustomGraphics<CircularHistogramLayer> parseSerializableString(
			String serializableString) {

		return null;
	}

	public boolean supportsMime(String mimeString) {
		return false;
	}

}
