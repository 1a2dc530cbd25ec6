/*
 * Drives NetworkHighlighter on a four-node network that has two registered views and checks the
 * visual values it writes: edge and node transparency, edge width, the pie graphic in custom
 * graphics slot 1, and node size. The host and the LeStash are started once for the class. Each
 * test gets a new network, both views, a new highlighter and reset node columns. Each node's
 * membership string in idMap decides its list colours; the rightmost character stands for the
 * first list, so node C ("10") shows BLUE, the second colour. Asserting on secondView as well as
 * view shows that every view of the network is updated.
 */
package org.renradex.pina4ms.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.GradientPaint;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.RenderingEngineManager;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.hpa.HpaNodeTableUpdater;
import org.renradex.pina4ms.internal.util.pie.PieImage;
import org.renradex.pina4ms.internal.util.pie.PieLayer;

import standin.host.StandInHost;

public class NetworkHighlighterTest {

	/**
	 * One colour per list, in list order: RED for the first list, BLUE for the second.
	 */
	private static final Color[] colors = {Color.RED, Color.BLUE};
	/**
	 * A and D are only in the first list, C only in the second, B in both.
	 */
	private static final Map<String, String> idMap = Map.of("A", "01", "B", "11", "C", "10", "D", "01");
	private static final Set<String> all = idMap.keySet();
	private static StandInHost host;
	private static LeStash stash;

	private CyNetwork net;
	private CyNetworkView view;
	private CyNetworkView secondView;
	private NetworkHighlighter highlighter;
	private Map<String, CyNode> nodes = new HashMap<>();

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

	/**
	 * Runs before each test, so edges added by one test never reach another.
	 */
	@Before
	public void buildNetwork() {
		net = host.getService(CyNetworkFactory.class).createNetwork();
		for (String id : new String[] {"A", "B", "C", "D"}) {
			CyNode node = net.addNode();
			net.getRow(node).set(CyNetwork.NAME, id);
			nodes.put(id, node);
		}
		// Both views are registered with the view manager before the highlighter is made; the
		// tests read values from each of them.
		view = addView();
		secondView = addView();
		highlighter = new NetworkHighlighter(stash, colors);
		// Puts the node columns of all four ids at their defaults before any highlighting.
		HpaNodeTableUpdater.resetNodeTable(net, view, all);
	}

	private CyNetworkView addView() {
		CyNetworkView v = host.getService(CyNetworkViewFactory.class).createNetworkView(net);
		stash.getNetworkViewManager().addNetworkView(v);
		return v;
	}

	private CyEdge edge(String source, String target, String interaction) {
		// Only "phospho" edges are directed; the tests below rely on their source and target
		// order, while "pp" edges are undirected.
		CyEdge edge = net.addEdge(nodes.get(source), nodes.get(target), interaction.equals("phospho"));
		net.getRow(edge).set(CyEdge.INTERACTION, interaction);
		return edge;
	}

	private <T> T edgeValue(CyEdge edge, VisualProperty<T> vp) {
		return view.getEdgeView(edge).getVisualProperty(vp);
	}

	/**
	 * Looks up NODE_CUSTOMGRAPHICS_1 by its id in the default lexicon, casts the value to PieImage
	 * and asks for its layers in the given view.
	 */
	private List<PieLayer> pie(CyNetworkView v, String id) {
		View<CyNode> nodeView = v.getNodeView(nodes.get(id));
		VisualProperty<?> vp = stash.getRenderingEngineManager().getDefaultVisualLexicon()
				.lookup(CyNode.class, "NODE_CUSTOMGRAPHICS_1");
		return ((PieImage) nodeView.getVisualProperty(vp)).getLayers(v, nodeView);
	}

	@Test
	public void highlightTakesEdgesWithBothEndsOrASelectedPhosphoSource() {
		CyEdge both = edge("A", "B", "pp");
		CyEdge fromSelected = edge("A", "C", "phospho");
		CyEdge toSelected = edge("C", "A", "phospho");
		// Dims everything first, so any highlighted value below comes from the highlight call.
		highlighter.dim(net, all, idMap, Set.of("pp"));

		// With A and B selected, A-B has both ends selected and is expected highlighted and thick.
		// A->C starts at selected A and is highlighted, while C->A only ends at A and stays
		// dimmed. On secondView, A is highlighted and C dimmed.
		highlighter.highlight(net, Set.of("A", "B"), idMap, Set.of("phospho"), true);

		assertEquals(NetworkProperty.highlightedTransparency, (int) edgeValue(both, BasicVisualLexicon.EDGE_TRANSPARENCY));
		assertEquals(NetworkProperty.thickEdgeWidth, edgeValue(both, BasicVisualLexicon.EDGE_WIDTH), 0.0);
		assertEquals(NetworkProperty.highlightedTransparency, (int) edgeValue(fromSelected, BasicVisualLexicon.EDGE_TRANSPARENCY));
		assertEquals(NetworkProperty.dimmedTransparency, (int) edgeValue(toSelected, BasicVisualLexicon.EDGE_TRANSPARENCY));
		assertEquals(NetworkProperty.highlightedTransparency,
				(int) secondView.getNodeView(nodes.get("A")).getVisualProperty(BasicVisualLexicon.NODE_TRANSPARENCY));
		assertEquals(NetworkProperty.dimmedTransparency,
				(int) secondView.getNodeView(nodes.get("C")).getVisualProperty(BasicVisualLexicon.NODE_TRANSPARENCY));
	}

	@Test
	public void dimTakesEdgesFromADimmedSourceOrPpEdgesWithOneDimmedEnd() {
		CyEdge pp = edge("C", "D", "pp");
		CyEdge phospho = edge("C", "D", "phospho");
		CyEdge fromDimmed = edge("D", "A", "phospho");
		// Highlights everything first, so any dimmed value below comes from the dim call.
		highlighter.highlight(net, all, idMap, Set.of("phospho"), false);

		// Dimming D: the undirected pp edge C-D has one dimmed end and is dimmed, the phospho edge
		// C->D only ends at D and stays highlighted, and D->A starts at D and is dimmed.
		highlighter.dim(net, Set.of("D"), idMap, Set.of("pp"));

		assertEquals(NetworkProperty.dimmedTransparency, (int) edgeValue(pp, BasicVisualLexicon.EDGE_TRANSPARENCY));
		assertEquals(NetworkProperty.highlightedTransparency, (int) edgeValue(phospho, BasicVisualLexicon.EDGE_TRANSPARENCY));
		assertEquals(NetworkProperty.dimmedTransparency, (int) edgeValue(fromDimmed, BasicVisualLexicon.EDGE_TRANSPARENCY));
	}

	@Test
	public void gradientDimGivesTheMoirePieOfTheNodesLists() {
		// After a plain dim, C, which is only in the second list, has a single solid BLUE layer.
		highlighter.dim(net, all, idMap, Set.of("pp"));
		assertEquals(Color.BLUE, pie(view, "C").get(0).getPaint(null));

		// After gradientDim of B and C, B, which is in both lists, has two layers and the second
		// one starts from BLUE. C's single layer turns into a GradientPaint, and C's node is then
		// expected at noInfoTransparency.
		highlighter.gradientDim(net, Set.of("B", "C"), idMap, Set.of("pp"));

		List<PieLayer> layers = pie(secondView, "B");
		assertEquals(2, layers.size());
		GradientPaint paint = (GradientPaint) layers.get(1).getPaint(null);
		assertEquals(Color.BLUE, paint.getColor1());
		assertTrue(pie(view, "C").get(0).getPaint(null) instanceof GradientPaint);
		assertEquals(NetworkProperty.noInfoTransparency,
				(int) view.getNodeView(nodes.get("C")).getVisualProperty(BasicVisualLexicon.NODE_TRANSPARENCY));
	}

	@Test
	public void nodeSizeGrowsWithIntensityAndIsPlainWithoutInformation() {
		// A has -1.0, which is expected to give the plain size; 0.0, 1.5 and 3.0 must give
		// strictly growing sizes above zero.
		highlighter.updateIntensity(net, Set.of("A", "B", "C", "D"), Map.of("A", -1.0, "B", 0.0, "C", 1.5, "D", 3.0));

		double[] sizes = new double[4];
		int i = 0;
		// Sizes are read from secondView, so the change must reach every view, not only the first.
		for (String id : new String[] {"A", "B", "C", "D"})
			sizes[i++] = secondView.getNodeView(nodes.get(id)).getVisualProperty(BasicVisualLexicon.NODE_SIZE);
		assertEquals(NetworkProperty.plainNodeSize, sizes[0], 0.0);
		assertTrue(sizes[1] > 0 && sizes[1] < sizes[2] && sizes[2] < sizes[3]);
	}
}
