/*
 * Registers PieImage with the custom graphics system under the prefix "PI". Only
 * getInstance(String) builds anything, passing the tab-separated description straight to the
 * PieImage constructor. Loading from a URL and parsing serialized strings both return null, and no
 * MIME type is accepted.
 */
package org.renradex.pina4ms.internal.util.pie;

import java.net.URL;

import org.cytoscape.view.presentation.customgraphics.CyCustomGraphics;
import org.cytoscape.view.presentation.customgraphics.CyCustomGraphicsFactory;

public class PieImageFactory implements CyCustomGraphicsFactory<PieLayer> {
    private static final Class<? extends CyCustomGraphics> TARGET_CLASS = PieImage.class;

    @Override
    public CyCustomGraphics<PieLayer> getInstance(URL url) {
        return null;
    }

    @Override
    public CyCustomGraphics<PieLayer> getInstance(String input) {
        return new PieImage(input);
    }

    @Override
    public String getPrefix() {
        return "PI";
    }

    @Override
    public Class<? extends CyCustomGraphics> getSupportedClass() {
        return TARGET_CLASS;
    }

    @Override
    public CyCustomGraphics<PieLayer> parseSerializableString(String serializedString) {
        return null;
    }

    @Override
    public boolean supportsMime(String mimeType) {
        return false;
    }

}
