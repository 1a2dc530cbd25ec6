/*
 * Arranges the nodes of a network view into one ring per group, where a node's group is the value
 * that tld.getIdMap() gives for its "name" column, and then pushes the rings apart by fixed
 * offsets per group. Both doLayout and the static layoutNetwork run two passes in the same order.
 * First, layoutSelectedNodes lays out each group, centres it on the origin and returns its width
 * or height, whichever is larger. After every group is measured, transformVennNodes shifts each
 * group by vennCoords scaled by the largest of those extents, and the view is fitted to its
 * content.
 */
package org.renradex.pina4ms.internal.util.layout;

import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Set;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.layout.AbstractLayoutTask;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.TextListDecoder;

public class ClusteredCircularLayout extends AbstractLayoutTask {
    /**
     * Set by cancel. doLayout checks it only after each group in the first pass, and stopping
     * there leaves the groups already laid out centred on the origin, on top of each other.
     */
    private volatile boolean cancelled = false;

    private CyNetwork cyNetwork;
    private CyNetworkView cNV;
    private TextListDecoder tld;
    private LeStash stash;

    /**
     * Keeps the network, view, decoder and stash for doLayout. The superclass gets an empty node
     * set, an empty attribute name and an undo support that discards every edit.
     */
    public ClusteredCircularLayout(final CyNetwork cyNetwork, final CyNetworkView cNV,
                                   final TextListDecoder tld, final LeStash stash) {
        // no network attribute
        // no undo supported
        super("Clustered Circular Layout", cNV, new HashSet<>(), "", new LayoutUndoSupport());
        this.cyNetwork = cyNetwork;
        this.cNV = cNV;
        this.tld = tld;
        this.stash = stash;
    }

    /**
     * Runs the same two passes as doLayout, without progress reporting or cancellation. The second
     * pass must wait for the first, because the shift for every group uses the maximum extent over
     * all groups.
     */
    public static void layoutNetwork(CyNetwork cyNetwork, CyNetworkView cNV,
                                     TextListDecoder tld, LeStash stash) {
        // Collects the distinct group values, so each group is laid out once even though many ids
        // map to it.
        Set<String> bitNames = new HashSet<>();
        bitNames.addAll(tld.getIdMap().values());

        double maxCirc = -1.0;
        for (String bitName : bitNames) {
            double circumference = layoutSelectedNodes(cyNetwork, cNV, tld, bitName, stash);
            maxCirc = Math.max(maxCirc, circumference);
        }

        for (String bitName : bitNames) {
            transformVennNodes(cyNetwork, cNV, tld, bitName, maxCirc);
        }
        cNV.fitContent();
    }

    /**
     * Places every node whose id maps to bitName evenly on a circle, then subtracts the mean
     * position so the ring is centred on (0,0). The radius is r = 100 * (int)sqrt(n), so 1 to 3
     * nodes get 100 and 4 to 8 get 200. For 4 nodes phi = pi/2 and the points are (200,400),
     * (400,200), (200,0), (0,200). The mean is (200,200), which gives (0,200), (200,0), (0,-200),
     * (-200,0), and the method returns max(400, 400) = 400.
     */
    private static double layoutSelectedNodes(CyNetwork cyNetwork, CyNetworkView cNV,
                                              TextListDecoder tld, String bitName, LeStash stash) {
        Set<View<CyNode>> nodeViews = new HashSet<>();
        Set<CyNode> nodes = new HashSet<>();
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = Double.MIN_VALUE;
        double maxY = Double.MIN_VALUE;
        double aveX = 0.0;
        double aveY = 0.0;
        int r, nNodes = 0;
        String id;

        // Membership uses the name column as the key into the id map. A node whose name has no
        // entry is never laid out here.
        for (CyNode node : cyNetwork.getNodeList()) {
            id = cyNetwork.getRow(node).get("name", String.class);
            if (bitName.equals(tld.getIdMap().get(id))) {
                nodes.add(node);
                nodeViews.add(cNV.getNodeView(node));
            }
        }
        r = 100 * (int)Math.sqrt(nodes.size());
        double phi = 2 * Math.PI / nodes.size();
        double x, y;

        // Angles are handed out in HashSet iteration order, so which node lands at which angle
        // does not follow the order of the node list.
        for (View<CyNode> nodeView : nodeViews) {
            x = r + r * Math.sin(nNodes * phi);
            y = r + r * Math.cos(nNodes * phi);

            nodeView.setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, x);
            nodeView.setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, y);
            nNodes ++;
            aveX += x; aveY += y;
            minX = Math.min(minX, x); minY = Math.min(minY, y);
            maxX = Math.max(maxX, x); maxY = Math.max(maxY, y);
        }

        // Reached when no node maps to bitName. The loop above then set no positions, and the
        // exception aborts the whole layout.
        if (nNodes == 0) {
            throw new RuntimeException("Number of nodes for " + bitName + " must be a positive integer!");
        }
        aveX /= nNodes;
        aveY /= nNodes;

        // Reads back the positions just written, so it can only run once the mean of all of them
        // is known.
        for (View<CyNode> nodeView : nodeViews) {
            x = nodeView.getVisualProperty(BasicVisualLexicon.NODE_X_LOCATION);
            y = nodeView.getVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION);

            nodeView.setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, x - aveX);
            nodeView.setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, y - aveY);
        }
        // The extent is measured before centring, which does not change it.
        return Math.max(maxX - minX, maxY - minY);
    }

    /**
     * Adds vennCoords(bitName) times circ to the position of every node in the group. With circ =
     * 400 and group "10", each node moves 400 to the right. A group with no entry in vennCoords
     * stays where layoutSelectedNodes left it.
     */
    private static void transformVennNodes(CyNetwork cyNetwork, CyNetworkView cNV,
                                           TextListDecoder tld, String bitName, double circ) {
        Point2D coords;
        double dx, dy, x, y;
        String id;

        coords = vennCoords(bitName);
        dx = coords.getX() * circ;
        dy = coords.getY() * circ;
        for (CyNode node : cyNetwork.getNodeList()) {
            id = cyNetwork.getRow(node).get("name", String.class);
            if (bitName.equals(tld.getIdMap().get(id))) {
                View<CyNode> nv = cNV.getNodeView(node);
                x = nv.getVisualProperty(BasicVisualLexicon.NODE_X_LOCATION);
                y = nv.getVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION);

                nv.setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, x + dx);
                nv.setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, y + dy);
            }
        }

    }

    public static String name() {
        return "Clustered Circular Layout";
    }

    /**
     * Holds fixed unit offsets for the listed two-, three- and four-character bit strings. Any
     * other string maps to (0,0).
     */
    private static Point2D vennCoords(String bitName) {
        if (bitName.equals("01")) {
            return new Point2D.Double(-1.0, 0.0);
        } else if (bitName.equals("10")) {
            return new Point2D.Double(1.0, 0.0);
        } else if (bitName.equals("001")) {
            return new Point2D.Double(-1.61, -0.93);
        } else if (bitName.equals("010")) {
            return new Point2D.Double(1.61, -0.93);
        } else if (bitName.equals("011")) {
            return new Point2D.Double(0.0, -1.0);
        } else if (bitName.equals("100")) {
            return new Point2D.Double(0.0, 1.86);
        } else if (bitName.equals("101")) {
            return new Point2D.Double(-0.87, 0.5);
        } else if (bitName.equals("110")) {
            return new Point2D.Double(0.87, 0.5);
        } else if (bitName.equals("0001")) {
            return new Point2D.Double(-2.81, -0.27);
        } else if (bitName.equals("0010")) {
            return new Point2D.Double(-1.5, -2.89);
        } else if (bitName.equals("0011")) {
            return new Point2D.Double(-2.19, -1.87);
        } else if (bitName.equals("0100")) {
            return new Point2D.Double(1.5, -2.89);
        } else if (bitName.equals("0101")) {
            return new Point2D.Double(-1.97, 0.27);
        } else if (bitName.equals("0110")) {
            return new Point2D.Double(0.0, -2.25);
        } else if (bitName.equals("0111")) {
            return new Point2D.Double(-1.24, -1.04);
        } else if (bitName.equals("1000")) {
            return new Point2D.Double(2.81, -0.27);
        } else if (bitName.equals("1001")) {
            return new Point2D.Double(0.0, 1.77);
        } else if (bitName.equals("1010")) {
            return new Point2D.Double(1.97, 0.27);
        } else if (bitName.equals("1011")) {
            return new Point2D.Double(0.87, 0.91);
        } else if (bitName.equals("1100")) {
            return new Point2D.Double(2.19, -1.87);
        } else if (bitName.equals("1101")) {
            return new Point2D.Double(-0.87, 0.91);
        } else if (bitName.equals("1110")) {
            return new Point2D.Double(1.24, -1.04);
        } else {
            return new Point2D.Double(0.0, 0.0);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    protected final void doLayout(final TaskMonitor taskMonitor) {
        double curProgress = 0.0;
        taskMonitor.setTitle("Clustered Circular Layout");
        taskMonitor.setProgress(curProgress);
        taskMonitor.setStatusMessage("Measuring crop circles circumference ...");

        Set<String> bitNames = new HashSet<>();
        bitNames.addAll(tld.getIdMap().values());

        double maxCirc = -1.0;
        // Each group adds 0.8 divided by the number of ids. Ids are at least as many as groups, so
        // this pass ends at or below 0.8.
        double progressStep = 0.8 / tld.getIdMap().size();
        for (String bitName : bitNames) {
            double circumference = layoutSelectedNodes(cyNetwork, cNV, tld, bitName, stash);
            maxCirc = Math.max(maxCirc, circumference);

            curProgress += progressStep;
            taskMonitor.setProgress(curProgress);
            if (cancelled) return;
        }

        // Jumps to 0.85 whatever the first pass reached. No further progress is reported before
        // the method ends.
        curProgress = 0.85;
        taskMonitor.setProgress(curProgress);
        taskMonitor.setStatusMessage("Draw the crop circles ...");
        for (String bitName : bitNames) {
            transformVennNodes(cyNetwork, cNV, tld, bitName, maxCirc);
        }
        cNV.fitContent();
    }

}
