/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.customgraphics): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.customgraphics;

import java.net.URL;

public interface CyCustomGraphicsFactory<T extends CustomGraphicLayer> {
	CyCustomGraphics<T> getInstance(URL url);
	CyCustomGraphics<T> getInstance(String input);
	String getPrefix();
	@SuppressWarnings("rawtypes")
	Class<? extends CyCustomGraphics> getSupportedClass();
	CyCustomGraphics<T> parseSerializableString(String serializedString);
	boolean supportsMime(String mimeType);
}
