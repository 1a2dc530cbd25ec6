/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.view.presentation.customgraphics): only the members that the app calls, written from its callers.
 */
package org.cytoscape.view.presentation.customgraphics;

import java.awt.Image;
import java.util.List;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

public interface CyCustomGraphics<T extends CustomGraphicLayer> {
	Long getIdentifier();
	void setIdentifier(Long id);
	String getDisplayName();
	void setDisplayName(String displayName);
	String toSerializableString();
	List<T> getLayers(CyNetworkView networkView, View<? extends CyIdentifiable> graphObject);
	int getWidth();
	int getHeight();
	void setWidth(int width);
	void setHeight(int height);
	float getFitRatio();
	void setFitRatio(float ratio);
	Image getRenderedImage();
}
