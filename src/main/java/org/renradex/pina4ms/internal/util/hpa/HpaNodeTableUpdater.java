/*
 * Fills HPA columns of a network's default node table from cancer, tissue and RNA models for the
 * groups the caller passes, matching each node by its NAME column. resetNodeTable runs first: it
 * creates the ten columns and writes "-" or -1 into the rows being refreshed, because the update
 * methods write only nodes that have data, leave the rest untouched and create no columns. The
 * cancer update also locks a circular histogram image on each node view through
 * NODE_CUSTOMGRAPHICS_2, which is looked up in the lexicon given to setVisualLexicon. All methods
 * are static.
 */
package org.renradex.pina4ms.internal.util.hpa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.VisualLexicon;
import org.cytoscape.view.model.VisualProperty;
import org.renradex.pina4ms.internal.util.circularhistogram.CircularHistogramImage;
import org.renradex.pina4ms.internal.util.hpa.cancer.CancerModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueCellProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;

/**
 * Writes the HPA data of the current selection into the node table
 * (and the cancer circular histogram into NODE_CUSTOMGRAPHICS_2).
 *
 */
public final class HpaNodeTableUpdater {

	/**
	 * Text columns default to "-"; CHInfo holds the per-cancer counts the histogram image is drawn
	 * from.
	 */
	private static final String[] stringColumns = {"Cancer Type", "Tissue Type", "Tissue Expression",
			"Tissue / Cell Line", "RNA Expression", "CHInfo"};
	/**
	 * Count columns default to noInfoInteger, the same -1 the cancer model reports for a cancer
	 * without data.
	 */
	private static final String[] integerColumns = {"Cancer High Expression", "Cancer Medium Expression",
			"Cancer Low Expression", "Cancer Not Detected Expression"};

	// the lexicon that knows NODE_CUSTOMGRAPHICS_2 (set by NetworkHighlighter)
	private static VisualLexicon lexicon = null;

	private HpaNodeTableUpdater() {
	}

	/**
	 * Has to be called before resetNodeTable or updateNodeCancerTable, since both read the lexicon
	 * through histogramProperty.
	 */
	public static void setVisualLexicon(VisualLexicon visualLexicon) {
		lexicon = visualLexicon;
	}

	/**
	 * Creates the HPA columns when missing and sets the rows of ids back to the defaults.
	 */
	public static void resetNodeTable(CyNetwork net, CyNetworkView view, Set<String> ids) {
		CyTable table = net.getDefaultNodeTable();
		for (String column : stringColumns) {
			if (table.getColumn(column) == null)
				table.createColumn(column, String.class, false, "-");
		}
		for (String column : integerColumns) {
			if (table.getColumn(column) == null)
				table.createColumn(column, Integer.class, false, HpaProperties.noInfoInteger);
		}
		for (CyNode node : net.getNodeList()) {
			CyRow row = net.getRow(node);
			// Rows whose name is not in ids keep their current values and histograms.
			if (!ids.contains(row.get(CyNetwork.NAME, String.class)))
				continue;
			for (String column : stringColumns)
				row.set(column, "-");
			for (String column : integerColumns)
				row.set(column, HpaProperties.noInfoInteger);
			// Locks null where a histogram from an earlier update may have been.
			view.getNodeView(node).setLockedValue(histogramProperty(), null);
		}
	}

	/**
	 * For each protein with data for some given cancer: the cancers, the counts summed over them,
	 * CHInfo ("high:medium:low:notDetected" per cancer) and its circular histogram.
	 */
	public static void updateNodeCancerTable(CyNetwork net, CyNetworkView view, CancerModel cancerModel, Set<String> cancerIds) {
		// Sorting fixes the order of the Cancer Type list and of the CHInfo segments, so the same
		// set of cancers always yields the same text and image.
		List<String> cancers = new ArrayList<String>(cancerIds);
		Collections.sort(cancers);
		for (CyNode node : net.getNodeList()) {
			CyRow row = net.getRow(node);
			String pId = row.get(CyNetwork.NAME, String.class);
			List<String> types = new ArrayList<String>();
			List<String> chInfo = new ArrayList<String>();
			int high = 0, medium = 0, low = 0, notDetected = 0;
			for (String cId : cancers) {
				// A high count of noInfoInteger marks a cancer without data for this protein; it
				// is skipped and adds nothing to the sums.
				if (cancerModel.getHighCount(cId, pId) == HpaProperties.noInfoInteger)
					continue;
				int h = cancerModel.getHighCount(cId, pId);
				int m = cancerModel.getMediumCount(cId, pId);
				int l = cancerModel.getLowCount(cId, pId);
				int n = cancerModel.getNotDetectedCount(cId, pId);
				high += h;
				medium += m;
				low += l;
				notDetected += n;
				types.add(cId);
				// Example: cancers A with counts 2,1,0,3 and B with 1,0,4,0 give Cancer Type "A,
				// B", sums 3,1,4,3 and CHInfo "2:1:0:3,1:0:4:0".
				chInfo.add(h + ":" + m + ":" + l + ":" + n);
			}
			// A protein with no data in any given cancer keeps what resetNodeTable wrote.
			if (types.isEmpty())
				continue;
			row.set("Cancer Type", String.join(", ", types));
			row.set("Cancer High Expression", high);
			row.set("Cancer Medium Expression", medium);
			row.set("Cancer Low Expression", low);
			row.set("Cancer Not Detected Expression", notDetected);
			String info = String.join(",", chInfo);
			row.set("CHInfo", info);
			// The image is built from the same info string that was stored in CHInfo.
			view.getNodeView(node).setLockedValue(histogramProperty(), new CircularHistogramImage(info));
		}
	}

	/**
	 * Tissue Type and Tissue Expression of the given tcId where the protein has its highest level.
	 */
	public static void updateNodeTissueTable(CyNetwork net, CyNetworkView view, TissueModel tissueModel, Set<String> tcIds) {
		// Sorted, so on equal intensities the alphabetically first tcId wins, since only a
		// strictly greater value replaces best.
		List<String> sortedIds = new ArrayList<String>(tcIds);
		Collections.sort(sortedIds);
		for (CyNode node : net.getNodeList()) {
			CyRow row = net.getRow(node);
			String pId = row.get(CyNetwork.NAME, String.class);
			TissueCellProteinHpa best = null;
			for (String tcId : sortedIds) {
				TissueCellProteinHpa info = tissueModel.getProteinHpa(pId, tcId);
				if (info != null && (best == null || info.getIntensity() > best.getIntensity()))
					best = info;
			}
			// A protein without a record in any given tcId keeps the reset values.
			if (best == null)
				continue;
			row.set("Tissue Type", best.getTcId());
			row.set("Tissue Expression", best.getExpression());
		}
	}

	/**
	 * Tissue / Cell Line and RNA Expression of the given tclId where the protein has its highest level.
	 */
	public static void updateNodeRnaTable(CyNetwork net, CyNetworkView view, RnaModel rnaModel, Set<String> tclIds) {
		// Same tie rule as the tissue update: the first tclId in sorted order wins on equal
		// intensity.
		List<String> sortedIds = new ArrayList<String>(tclIds);
		Collections.sort(sortedIds);
		for (CyNode node : net.getNodeList()) {
			CyRow row = net.getRow(node);
			String pId = row.get(CyNetwork.NAME, String.class);
			RnaProteinHpa best = null;
			for (String tclId : sortedIds) {
				RnaProteinHpa info = rnaModel.getProteinHpa(pId, tclId);
				if (info != null && (best == null || info.getIntensity() > best.getIntensity()))
					best = info;
			}
			if (best == null)
				continue;
			row.set("Tissue / Cell Line", best.getTclId());
			row.set("RNA Expression", best.getExpression());
		}
	}

	private static VisualProperty<?> histogramProperty() {
		// Looked up by identifier on every call, so the lexicon must already be set.
		return lexicon.lookup(CyNode.class, "NODE_CUSTOMGRAPHICS_2");
	}
}
