/*
 * Checks the import panel, the Venn diagram and the interaction table against the network they
 * build. Each test starts a fresh headless host, fills the panel's fields and then reads the
 * names, rows, edges and transparencies of the current network and view. The highlighting tests
 * check all seven ids at once, so any node left wrongly highlighted or dimmed fails. The error
 * tests point ppiks.url at a missing path and read the task manager's last error or the panel's
 * message.
 */
package org.renradex.pina4ms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.renradex.pina4ms.internal.AppFixture.node;
import static org.renradex.pina4ms.internal.AppFixture.onEdt;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.session.events.SessionAboutToBeSavedEvent;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.TaskManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.ui.ImportPanelComponent;
import org.renradex.pina4ms.internal.ui.InteractionTableComponent;
import org.renradex.pina4ms.internal.ui.VennPanelComponent;
import org.renradex.pina4ms.internal.ui.venn.VennDiagram;

import standin.host.TaskManagerImpl;

/** Import, Venn and table highlighting, and network rename and delete, started as a user starts them. */
public class ImportAndVennJobsTest {

	// "01": Q00987, P62993 (a loner); "10": P51587, P60484, P24941; "11": P04637, P38398
	static final String LIST1 = "P04637\nQ00987\nP38398\nP62993";
	/**
	 * Together with LIST1 this gives 4 + 5 - 2 = 7 distinct ids, split into regions as the comment
	 * above lists.
	 */
	static final String LIST2 = "P38398\nP51587\nP04637\nP60484\nP24941";

	private AppFixture app;

	@Before
	public void start() throws Exception {
		// No import here, because some tests import nothing or must fail.
		app = new AppFixture();
	}

	@After
	public void stop() throws Exception {
		app.close();
	}

	private int transparency(String id) {
		return app.nodeView(id).getVisualProperty(BasicVisualLexicon.NODE_TRANSPARENCY);
	}

	/**
	 * Every id outside the set must be dimmed, not only the ids inside it highlighted.
	 */
	private void assertHighlighted(Set<String> ids, CyNetwork net) {
		for (String id : new String[] { "P04637", "Q00987", "P38398", "P62993", "P51587", "P60484", "P24941" })
			assertEquals(id, ids.contains(id) ? NetworkProperty.highlightedTransparency
					: NetworkProperty.dimmedTransparency, transparency(id));
	}

	@Test
	public void importBuildsTheVennNetworkAndDropsLonersWhenAsked() throws Exception {
		CyNetwork net = app.importLists(false, "all", LIST1, LIST2);

		// The network name joins the list labels with " / ".
		assertEquals("L1 / L2", net.getRow(net).get(CyNetwork.NAME, String.class));
		// Seven nodes, the loner P62993 included, since discardLoners is false.
		assertEquals(7, net.getNodeList().size());
		assertEquals("TP53", net.getRow(node(net, "P04637")).get("Gene Name", String.class));
		Set<String> edges = new HashSet<>();
		for (CyEdge e : net.getEdgeList())
			edges.add(net.getRow(e.getSource()).get(CyNetwork.NAME, String.class) + ">"
					+ net.getRow(e.getTarget()).get(CyNetwork.NAME, String.class) + " "
					+ net.getRow(e).get(CyEdge.INTERACTION, String.class) + " " + e.isDirected());
		// pp edges are undirected and phospho edges directed.
		assertEquals(Set.of("P04637>Q00987 pp false", "P38398>P51587 pp false", "P38398>P04637 pp false",
				"P60484>P04637 pp false", "P24941>P04637 phospho true", "P24941>P38398 phospho true"), edges);
		assertEquals(1, app.panels(VennPanelComponent.class).size());
		assertEquals(1, app.panels(InteractionTableComponent.class).size());
		CyNetworkView view = app.applicationManager().getCurrentNetworkView();
		// Q00987 is in region "01" and P51587 in "10"; different x positions show the layout
		// separates regions.
		assertNotEquals(view.getNodeView(node(net, "Q00987")).getVisualProperty(BasicVisualLexicon.NODE_X_LOCATION),
				view.getNodeView(node(net, "P51587")).getVisualProperty(BasicVisualLexicon.NODE_X_LOCATION));

		// The same name is taken, so the second network gets " (2)"; with loners dropped only
		// P62993 goes, leaving 6 nodes.
		CyNetwork withoutLoners = app.importLists(true, "all", LIST1, LIST2);
		assertEquals("L1 / L2 (2)", withoutLoners.getRow(withoutLoners).get(CyNetwork.NAME, String.class));
		assertEquals(6, withoutLoners.getNodeList().size());
		assertNull(node(withoutLoners, "P62993"));
	}

	@Test
	public void anEmptyImportRunsNothingAndSaysSo() throws Exception {
		// All four id fields are left blank.
		app.importLists(false, "all");

		assertTrue(app.host.getService(CyNetworkManager.class).getNetworkSet().isEmpty());
		ImportPanelComponent panel = app.panels(ImportPanelComponent.class).get(0);
		assertEquals("No UniProt ids to import.", AppFixture.find(panel, "message", JLabel.class).getText());
	}

	@Test
	public void anImportFailsWithTheServersErrorAndBuildsNothing() throws Exception {
		String url = System.getProperty("ppiks.url");
		System.setProperty("ppiks.url", url + "/missing");
		try {
			app.importLists(false, "all", LIST1);
		} finally {
			System.setProperty("ppiks.url", url);
		}

		assertTrue(app.host.getService(CyNetworkManager.class).getNetworkSet().isEmpty());
		Throwable error = ((TaskManagerImpl) app.host.getService(TaskManager.class)).getLastError();
		// The server's 404 status reaches the task's error message.
		assertTrue(error.getMessage(), error.getMessage().contains("404"));
	}

	@Test
	public void aClickInAVennRegionHighlightsItsNodes() throws Exception {
		CyNetwork net = app.importLists(false, "all", LIST1, LIST2);
		// "01" is the first list alone: Q00987 and P62993.
		app.clickVenn("01");

		assertHighlighted(Set.of("Q00987", "P62993"), net);
	}

	@Test
	public void aClickInAVennLargerThanItsDrawingHitsTheRegionDrawnThere() throws Exception {
		CyNetwork net = app.importLists(false, "all", LIST1, LIST2);
		VennDiagram venn = AppFixture.find(app.panels(VennPanelComponent.class).get(0), null, VennDiagram.class);
		// 300 × 200 pixels larger centres the drawing 150 px right and 100 px down; clickVenn adds
		// that offset to hit the region.
		onEdt(() -> venn.setSize(venn.getPreferredSize().width + 300, venn.getPreferredSize().height + 200));
		app.clickVenn("01");

		assertHighlighted(Set.of("Q00987", "P62993"), net);
	}

	@Test
	public void aTableCellHighlightsItsTwoRegions() throws Exception {
		CyNetwork net = app.importLists(false, "all", LIST1, LIST2);
		JTable table = app.panels(InteractionTableComponent.class).get(0).getInteractionTable();

		// Row 0, column 1 pairs regions "01" and "10", so the five ids of both are highlighted.
		onEdt(() -> table.changeSelection(0, 1, false, false));

		assertHighlighted(Set.of("Q00987", "P62993", "P51587", "P60484", "P24941"), net);
	}

	@Test
	public void aRenamedNetworkKeepsItsControllerAndADeletedOneTakesItsPanels() throws Exception {
		CyNetwork net = app.importLists(false, "all", LIST1, LIST2);

		net.getRow(net).set(CyNetwork.NAME, "Renamed");
		SessionAboutToBeSavedEvent save = new SessionAboutToBeSavedEvent();
		// The save writes the properties file from the current name, so the rename must appear and
		// the old title must not.
		app.controller().handleEvent(save);
		File props = save.getAppFileListMap().get("PINA").get(0);
		String saved = new String(Files.readAllBytes(props.toPath()));
		assertTrue(saved.contains("Title: Renamed\n"));
		assertTrue(!saved.contains("Title: L1 / L2"));
		assertTrue(app.controller().isPinaNetwork(net));

		// Destroying the network removes its Venn and table panels.
		app.host.getService(CyNetworkManager.class).destroyNetwork(net);
		assertTrue(app.panels(VennPanelComponent.class).isEmpty());
		assertTrue(app.panels(InteractionTableComponent.class).isEmpty());
	}

	@Test
	public void aSingleLocationHighlightsOnlyTheCurrentNetwork() throws Exception {
		CyNetwork first = app.importLists(false, "all", LIST1, LIST2);
		CyNetwork second = app.importLists(false, "all", LIST1, LIST2);
		app.applicationManager().setCurrentNetwork(first);

		// Only the current network, the first, gets the location overlay.
		app.controller().onSingleSubCellularLocation("Nucleoli");

		// Set again because the helpers read the current view.
		app.applicationManager().setCurrentNetwork(first);
		assertEquals(NetworkProperty.highlightedTransparency, transparency("P04637"));
		assertEquals(NetworkProperty.highlightedTransparency, transparency("Q00987"));
		assertEquals(NetworkProperty.dimmedTransparency, transparency("P38398"));
		CyEdge shared = first.getEdgeList().stream().filter(e -> e.getTarget() == node(first, "Q00987")).findFirst()
				.get();
		// P04637 and Q00987 share the location, so the edge into Q00987 is thick.
		assertEquals(NetworkProperty.thickEdgeWidth, app.applicationManager().getCurrentNetworkView()
				.getEdgeView(shared).getVisualProperty(BasicVisualLexicon.EDGE_WIDTH), 0.0);
		app.applicationManager().setCurrentNetwork(second);
		// The second network is left as imported, where P38398 still has highlighted transparency
		// rather than dimmed.
		assertEquals(NetworkProperty.highlightedTransparency, transparency("P38398"));
	}
}
