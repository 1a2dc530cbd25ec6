/*
 * Writes a correlation text for every edge of a network into one edge-table column chosen by the
 * correlation type, and locks the same text as the edge's label in the view. Each edge's endpoints
 * are looked up by their NAME column, and the model turns the two names, the type and a cutoff
 * into the text. A result of "NA" draws the edge long-dashed and any other text draws it solid.
 * The class has only static methods, and the four-argument overload passes the default cutoff.
 */
package org.renradex.pina4ms.internal.util.hpa;

import java.util.Map;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyTable;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.LineTypeVisualProperty;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaCorrelationType;
import org.renradex.pina4ms.internal.util.hpa.correlation.CorrelationModel;

/**
 * Writes the correlation of each edge's proteins into the edge table, its label and line type.
 *
 */
public final class HpaEdgeTableUpdater {

	/**
	 * One column per correlation type, so results for different types sit side by side in the
	 * table.
	 */
	private static final Map<HpaCorrelationType, String> columnNames = Map.of(
			HpaCorrelationType.PROTEIN_CANCER, "Protein-Cancer Correlation",
			HpaCorrelationType.PROTEIN_TISSUE, "Protein-Tissue Correlation",
			HpaCorrelationType.RNA_CANCER, "RNA-Cancer Correlation",
			HpaCorrelationType.RNA_TISSUE, "RNA-Tissue Correlation");

	/**
	 * Cutoff handed to the model when the caller gives none.
	 */
	private static final float defaultCutoff = 0.5f;

	private HpaEdgeTableUpdater() {
	}

	public static void updateEdgeTable(CyNetwork net, CyNetworkView view, CorrelationModel model, HpaCorrelationType type) {
		updateEdgeTable(net, view, model, type, defaultCutoff);
	}

	public static void updateEdgeTable(CyNetwork net, CyNetworkView view, CorrelationModel model, HpaCorrelationType type, float cutoff) {
		String column = columnNames.get(type);
		CyTable table = net.getDefaultEdgeTable();
		// The String column is created on first use, with isImmutable false so later calls can
		// overwrite its values.
		if (table.getColumn(column) == null)
			table.createColumn(column, String.class, false);
		for (CyEdge edge : net.getEdgeList()) {
			String source = net.getRow(edge.getSource()).get(CyNetwork.NAME, String.class);
			String target = net.getRow(edge.getTarget()).get(CyNetwork.NAME, String.class);
			// Source and target names are passed in edge order, whatever the direction means to
			// the model.
			String correlation = model.getCorrelationString(source, target, type, cutoff);
			net.getRow(edge).set(column, correlation);
			View<CyEdge> edgeView = view.getEdgeView(edge);
			// Locked values override any style mapping for this edge until they are cleared.
			edgeView.setLockedValue(BasicVisualLexicon.EDGE_LABEL, correlation);
			edgeView.setLockedValue(BasicVisualLexicon.EDGE_LINE_TYPE,
					correlation.equals("NA") ? LineTypeVisualProperty.LONG_DASH : LineTypeVisualProperty.SOLID);
		}
	}
}
