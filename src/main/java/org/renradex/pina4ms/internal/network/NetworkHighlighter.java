package org.renradex.pina4ms.internal.network;

import java.awt.Color;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.hpa.HpaNodeTableUpdater;
import org.renradex.pina4ms.internal.util.pie.PieImage;
import org.renradex.pina4ms.internal.util.pie.PieSerializer;

/**
 * Highlights and dims nodes (pie of their list membership) and edges
 * on every view of a network, through locked values.
 *
 */
public class NetworkHighlighter {

	private final LeStash stash;
	private final String colours;

	public NetworkHighlighter(LeStash stash, Color[] listColors) {
		this.stash = stash;
		this.colours = PieSerializer.serializeColourList(Arrays.asList(listColors));
		// the node table updater sets the cancer histograms with the same lexicon
		HpaNodeTableUpdater.setVisualLexicon(stash.getRenderingEngineManager().getDefaultVisualLexicon());
	}

	/**
	 * Nodes in ids opaque with a plain pie; an edge is highlighted when both ends are in ids,
	 * or its interaction is in sourceHighlights and its source is in ids.
	 */
	public void highlight(CyNetwork net, Set<String> ids, Map<String, String> idMap, Set<String> sourceHighlights, boolean thick) {
		double width = thick ? NetworkProperty.thickEdgeWidth : NetworkProperty.normalEdgeWidth;
		for (CyNetworkView view : stash.getNetworkViewManager().getNetworkViews(net)) {
			setNodes(net, view, ids, idMap, NetworkProperty.highlightedTransparency, "0");
			for (CyEdge edge : net.getEdgeList()) {
				boolean source = ids.contains(name(net, edge.getSource()));
				boolean target = ids.contains(name(net, edge.getTarget()));
				String interaction = net.getRow(edge).get(CyEdge.INTERACTION, String.class);
				if ((source && target) || (source && sourceHighlights.contains(interaction)))
					setEdge(view, edge, NetworkProperty.highlightedTransparency, width);
			}
		}
	}

	/**
	 * Nodes in ids dimmed with a plain pie; an edge is dimmed when its source is in ids,
	 * or its interaction is in targetDims and either end is in ids.
	 */
	public void dim(CyNetwork net, Set<String> ids, Map<String, String> idMap, Set<String> targetDims) {
		dim(net, ids, idMap, targetDims, NetworkProperty.dimmedTransparency, "0");
	}

	/**
	 * As dim, with the moire pie and the no-information transparency.
	 */
	public void gradientDim(CyNetwork net, Set<String> ids, Map<String, String> idMap, Set<String> targetDims) {
		dim(net, ids, idMap, targetDims, NetworkProperty.noInfoTransparency, "1");
	}

	public void updateIntensity(CyNetwork net, Set<String> ids, Map<String, Double> intensities) {
		for (CyNetworkView view : stash.getNetworkViewManager().getNetworkViews(net)) {
			for (CyNode node : net.getNodeList()) {
				String name = name(net, node);
				if (ids.contains(name))
					view.getNodeView(node).setLockedValue(BasicVisualLexicon.NODE_SIZE,
							NetworkProperty.nodeSize(intensities.get(name)));
			}
		}
	}

	private void dim(CyNetwork net, Set<String> ids, Map<String, String> idMap, Set<String> targetDims,
			int nodeTransparency, String gradientBit) {
		for (CyNetworkView view : stash.getNetworkViewManager().getNetworkViews(net)) {
			setNodes(net, view, ids, idMap, nodeTransparency, gradientBit);
			for (CyEdge edge : net.getEdgeList()) {
				boolean source = ids.contains(name(net, edge.getSource()));
				boolean target = ids.contains(name(net, edge.getTarget()));
				String interaction = net.getRow(edge).get(CyEdge.INTERACTION, String.class);
				if (source || (targetDims.contains(interaction) && (source || target)))
					setEdge(view, edge, NetworkProperty.dimmedTransparency, NetworkProperty.normalEdgeWidth);
			}
		}
	}

	private void setNodes(CyNetwork net, CyNetworkView view, Set<String> ids, Map<String, String> idMap,
			int transparency, String gradientBit) {
		VisualProperty<?> pie = stash.getRenderingEngineManager().getDefaultVisualLexicon()
				.lookup(CyNode.class, "NODE_CUSTOMGRAPHICS_1");
		for (CyNode node : net.getNodeList()) {
			String name = name(net, node);
			if (!ids.contains(name))
				continue;
			View<CyNode> nodeView = view.getNodeView(node);
			nodeView.setLockedValue(BasicVisualLexicon.NODE_TRANSPARENCY, transparency);
			nodeView.setLockedValue(pie, new PieImage(idMap.get(name) + "\t" + colours + "\t" + gradientBit));
		}
	}

	private void setEdge(CyNetworkView view, CyEdge edge, int transparency, double width) {
		View<CyEdge> edgeView = view.getEdgeView(edge);
		edgeView.setLockedValue(BasicVisualLexicon.EDGE_TRANSPARENCY, transparency);
		edgeView.setLockedValue(BasicVisualLexicon.EDGE_WIDTH, width);
	}

	private String name(CyNetwork net, CyNode node) {
		return net.getRow(node).get(CyNetwork.NAME, String.class);
	}
}
