/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation;

import org.cytoscape.view.model.VisualLexicon;

public interface RenderingEngineManager {
	VisualLexicon getDefaultVisualLexicon();
}
