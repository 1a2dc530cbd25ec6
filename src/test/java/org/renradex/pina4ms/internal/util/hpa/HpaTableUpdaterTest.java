/*
 * Checks the HPA column writers on a three-node network with one registered view.
 * HpaNodeTableUpdater.updateNodeCancerTable must sum the expression counts of the selected cancers
 * into a node's columns, record each cancer's counts in CHInfo, and set a CircularHistogramImage
 * in custom graphics slot 2. resetNodeTable must put those columns back to their no-information
 * values and clear the graphic. HpaEdgeTableUpdater.updateEdgeTable must write a correlation sign
 * or "NA" to each edge's column and label, using a long-dash line only where the correlation is
 * missing. Each test gets a fresh network and view; the host and the LeStash are shared by the
 * class.
 */
package org.renradex.pina4ms.internal.util.hpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.RenderingEngineManager;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.LineTypeVisualProperty;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.renradex.pina4ms.internal.network.NetworkHighlighter;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.circularhistogram.CircularHistogramImage;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaCorrelationType;
import org.renradex.pina4ms.internal.util.hpa.cancer.CancerModel;
import org.renradex.pina4ms.internal.util.hpa.cancer.CancerProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.correlation.CorrelationModel;

import standin.host.StandInHost;

public class HpaTableUpdaterTest {

	private static StandInHost host;
	private static LeStash stash;

	private CyNetwork net;
	private CyNetworkView view;
	private CyNode p1, p2, p3;

	@BeforeClass
	public static void startHost() throws Exception {
		host = StandInHost.startHeadless(null);
		// Only the network view manager and the rendering engine manager are given; every other
		// argument is null.
		stash = new LeStash(null, null, null, null, null, host.getService(CyNetworkViewManager.class), null, null,
				null, null, host.getService(RenderingEngineManager.class), null, null, null, null, null, null);
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	@Before
	public void buildNetwork() {
		net = host.getService(CyNetworkFactory.class).createNetwork();
		p1 = node("P1");
		p2 = node("P2");
		p3 = node("P3");
		view = host.getService(CyNetworkViewFactory.class).createNetworkView(net);
		// Registered in the same view manager the stash holds.
		stash.getNetworkViewManager().addNetworkView(view);
		new NetworkHighlighter(stash, new Color[] {Color.RED});
		// Sets the columns of all three ids to their defaults before each test.
		HpaNodeTableUpdater.resetNodeTable(net, view, Set.of("P1", "P2", "P3"));
	}

	private CyNode node(String name) {
		CyNode node = net.addNode();
		net.getRow(node).set(CyNetwork.NAME, name);
		return node;
	}

	/**
	 * Reads slot 2, while the pie checks read slot 1; a node without a histogram is expected to
	 * give null.
	 */
	private Object histogram(CyNode node) {
		VisualProperty<?> vp = stash.getRenderingEngineManager().getDefaultVisualLexicon()
				.lookup(CyNode.class, "NODE_CUSTOMGRAPHICS_2");
		return view.getNodeView(node).getVisualProperty(vp);
	}

	@Test
	public void cancerTableSumsTheSelectedCancersAndResetRestoresDefaults() {
		CancerModel model = new CancerModel();
		// The numbers after the cancer name are the high, medium, low and not-detected patient
		// counts followed by their total: 1 + 0 + 0 + 4 = 5.
		model.addProtein(new CancerProteinHpa("E1", "P1", "melanoma", 1, 0, 0, 4, 5, -1.0, "x"));
		model.addProtein(new CancerProteinHpa("E1", "P1", "glioma", 3, 2, 1, 0, 6, -1.0, "x"));
		model.addProtein(new CancerProteinHpa("E1", "P1", "lymphoma", 9, 9, 9, 9, 36, -1.0, "x"));
		model.addProtein(new CancerProteinHpa("E2", "P2", "lymphoma", 1, 1, 1, 1, 4, -1.0, "x"));

		// Only melanoma and glioma are selected, so P1's lymphoma entry and all of P2 are left
		// out.
		HpaNodeTableUpdater.updateNodeCancerTable(net, view, model, Set.of("melanoma", "glioma"));

		CyRow row = net.getRow(p1);
		// Cancer names are listed in sorted order and joined with a comma and a space.
		assertEquals("glioma, melanoma", row.get("Cancer Type", String.class));
		// Sums over melanoma and glioma: high 1 + 3 = 4, medium 0 + 2 = 2, low 0 + 1 = 1, not
		// detected 4 + 0 = 4.
		assertEquals(4, (int) row.get("Cancer High Expression", Integer.class));
		assertEquals(2, (int) row.get("Cancer Medium Expression", Integer.class));
		assertEquals(1, (int) row.get("Cancer Low Expression", Integer.class));
		assertEquals(4, (int) row.get("Cancer Not Detected Expression", Integer.class));
		// CHInfo keeps each selected cancer's counts as high:medium:low:notDetected in the same
		// sorted order as the names, so glioma 3:2:1:0 comes before melanoma 1:0:0:4.
		assertEquals("3:2:1:0,1:0:0:4", row.get("CHInfo", String.class));
		assertTrue(histogram(p1) instanceof CircularHistogramImage);
		// P2 has only the unselected lymphoma, so it keeps the "-" default and gets no histogram.
		assertEquals("-", net.getRow(p2).get("Cancer Type", String.class));
		assertNull(histogram(p2));

		// Resetting P1 alone must undo the cancer update: CHInfo goes back to "-", the counts back
		// to noInfoInteger, and the histogram is removed.
		HpaNodeTableUpdater.resetNodeTable(net, view, Set.of("P1"));

		assertEquals("-", row.get("CHInfo", String.class));
		assertEquals(HpaProperties.noInfoInteger, (int) row.get("Cancer High Expression", Integer.class));
		assertNull(histogram(p1));
	}

	@Test
	public void edgeCorrelationLabelAndLineType() {
		CyEdge positive = net.addEdge(p1, p2, false);
		CyEdge negative = net.addEdge(p2, p3, false);
		CyEdge missing = net.addEdge(p1, p3, false);
		CorrelationModel model = new CorrelationModel(net);
		// P1-P2 is +0.7 and P2-P3 is -0.7; P1-P3 is stored as 0 with the last flag true and is
		// expected to count as missing.
		model.setCorrelation("P1", "P2", 0.7f, HpaCorrelationType.RNA_TISSUE, false);
		model.setCorrelation("P2", "P3", -0.7f, HpaCorrelationType.RNA_TISSUE, false);
		model.setCorrelation("P1", "P3", 0f, HpaCorrelationType.RNA_TISSUE, true);

		// With a threshold of 0.6, the +0.7 and -0.7 values are expected as the signs "+" and "-",
		// and the missing one as "NA".
		HpaEdgeTableUpdater.updateEdgeTable(net, view, model, HpaCorrelationType.RNA_TISSUE, 0.6f);

		String[] expected = {"+", "-", "NA"};
		CyEdge[] edges = {positive, negative, missing};
		for (int i = 0; i < 3; i++) {
			View<CyEdge> edgeView = view.getEdgeView(edges[i]);
			// The column name comes from RNA_TISSUE, and the same text goes into the edge label.
			assertEquals(expected[i], net.getRow(edges[i]).get("RNA-Tissue Correlation", String.class));
			assertEquals(expected[i], edgeView.getVisualProperty(BasicVisualLexicon.EDGE_LABEL));
			// Only the missing correlation is drawn with LONG_DASH; both signed ones stay SOLID.
			assertEquals(i == 2 ? LineTypeVisualProperty.LONG_DASH : LineTypeVisualProperty.SOLID,
					edgeView.getVisualProperty(BasicVisualLexicon.EDGE_LINE_TYPE));
		}
	}
}
