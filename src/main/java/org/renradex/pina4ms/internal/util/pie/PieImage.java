/*
 * Custom node graphic that draws a node as a pie with one equal slice per '1' in a bit string,
 * each slice coloured from a parsed colour list. The constructor parses a tab-separated
 * description once. The renderer then calls getLayers for each node view, which picks the fit
 * ratio from the node's CHInfo column and rebuilds the PieLayer slices.
 */
package org.renradex.pina4ms.internal.util.pie;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.customgraphics.CyCustomGraphics;

public class PieImage implements CyCustomGraphics<PieLayer> {
    // To distinguish different graphics
    protected Long id = null;
    protected float fitRatio = 1.0f;
    protected int width = 200;
    protected int height = 200;
    protected String displayName;

    protected List<PieLayer> layers;
    protected Color defaultColour = Color.LIGHT_GRAY;

    protected String bitName;
    private List<Color> colorList = null;
    private int nOnes;
    private int nSlices; // e.g., bitName = 0001 -> nSlices = 4
    private boolean isGradient;

    /**
     * Input needs at least three tab-separated fields: the bit string, a PieSerializer colour list
     * and a gradient flag. Fewer fields throw ArrayIndexOutOfBoundsException.
     */
    public PieImage(final String input) {
        layers = new ArrayList<>();
        String[] words = input.trim().split("\t");

        bitName = words[0];
        nOnes = PieSerializer.nOnes(bitName);
        nSlices = bitName.length();
        colorList = PieSerializer.deserializeColourList(words[1]);

        setGradient(words[2]);
    }

    private void setGradient(final String gradientBit) {
        // Only the exact string "1" turns the gradient on; any other value gives flat colours.
        if (gradientBit.equals("1")) {
            isGradient = true;
        } else {
            isGradient = false;
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public float getFitRatio() {
        return fitRatio;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Long getIdentifier() {
        return id;
    }

    @Override
    public List<PieLayer> getLayers(CyNetworkView networkView, View<? extends CyIdentifiable> nodeView) {
        CyNetwork network = networkView.getModel();
        CyRow row = network.getRow((CyNode) nodeView.getModel());
        String label = row.get("CHInfo", String.class);
        // A node whose CHInfo is "-" gets the full size and any other value gets half. fitRatio is
        // a single field, so getFitRatio returns whatever the last call left.
        if (label.equals("-")) {
            this.fitRatio = 1.0f;
        } else {
            this.fitRatio = 0.5f;
        }

        // rebuild the slices on every call
        layers.clear();

        // Slices start at 90 degrees, which is the top in Arc2D terms, and a negative sweep runs
        // clockwise.
        double arcStart = 90;
        double arcAngle = -360;

        // special case
        if (nOnes == 0) {
            // With no set bits, the node gets one full circle in the default grey.
            PieLayer pl = new PieLayer(arcStart, arcAngle, defaultColour, isGradient);
            layers.add(pl);
            return layers;
        }

        // 2 ones give -180 each, 3 give -120, and 7 give -51.43, so the slices always cover 360
        // degrees.
        arcAngle /= nOnes;
        char[] bitCode = bitName.toCharArray();

        // For "0101", i = 0 reads the last character '1' and draws colour 0 from 90 with a sweep
        // of -180. Then i = 2 reads the second character '1' and draws colour 2 from -90. Colour
        // indices follow bit positions, so colorList needs an entry for the highest set position.
        for (int i = 0; i < nSlices; i++) {
            // bits are read from the right end of the code
            if (bitCode[nSlices - i - 1] == '1') {
                PieLayer pl = new PieLayer(arcStart, arcAngle, colorList.get(i), isGradient);
                layers.add(pl);
                arcStart += arcAngle;
            }
        }
        // The same list instance is returned on every call and is refilled by the next call.
        return layers;
    }

    @Override
    public Image getRenderedImage() {
        return null;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void setFitRatio(float ratio) {
        this.fitRatio = ratio;
    }

    @Override
    public void setHeight(int h) {
        this.height = h;
    }

    @Override
    public void setIdentifier(Long id) {
        this.id = id;
    }

    @Override
    public void setWidth(int w) {
        this.width = w;
    }

    @Override
    public String toSerializableString() {
        return getIdentifier().toString() + "," + this.displayName;
    }
}
