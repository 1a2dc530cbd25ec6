/*
 * Tests each HPA overlay end to end, as a user starts it. Every test imports the same two lists
 * into a fresh headless host, starts an overlay from its Apps menu and answers its dialog or panel
 * on the Swing thread. It then reads the node rows and the node and edge visual properties the
 * overlay set. The helpers read from the current network view, so each assertion relies on the
 * import having made its network current. runMenu and app.idle wait for the task worker and the
 * Swing queue before anything is read.
 */
package org.renradex.pina4ms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.renradex.pina4ms.internal.AppFixture.find;
import static org.renradex.pina4ms.internal.AppFixture.findAll;
import static org.renradex.pina4ms.internal.AppFixture.node;
import static org.renradex.pina4ms.internal.AppFixture.onEdt;
import static org.renradex.pina4ms.internal.AppFixture.press;
import static org.renradex.pina4ms.internal.AppFixture.tickTissue;
import static org.renradex.pina4ms.internal.AppFixture.window;
import static org.renradex.pina4ms.internal.network.NetworkProperty.dimmedTransparency;
import static org.renradex.pina4ms.internal.network.NetworkProperty.highlightedTransparency;
import static org.renradex.pina4ms.internal.network.NetworkProperty.noInfoTransparency;
import static org.renradex.pina4ms.internal.network.NetworkProperty.nodeSize;
import static org.renradex.pina4ms.internal.network.NetworkProperty.normalEdgeWidth;
import static org.renradex.pina4ms.internal.network.NetworkProperty.thickEdgeWidth;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.LineTypeVisualProperty;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.renradex.pina4ms.internal.ui.CancerDialog;
import org.renradex.pina4ms.internal.ui.CancerPanelComponent;
import org.renradex.pina4ms.internal.ui.CorrelationCoefficientDialog;
import org.renradex.pina4ms.internal.ui.DetailedNodeExpressionComponent;
import org.renradex.pina4ms.internal.ui.JNumberCheckBox;
import org.renradex.pina4ms.internal.ui.RnaDialog;
import org.renradex.pina4ms.internal.ui.SubCellularLocationDialog;
import org.renradex.pina4ms.internal.ui.TissuePanelComponent;
import org.renradex.pina4ms.internal.ui.UniProtEnsemblSelectionDialog;

/** The HPA overlays, started from their menus as a user starts them. */
public class HpaJobsTest {

	// GRB2 (P62993) has no HPA data; P04637 has two Ensembl genes in the cancer data
	static final String LIST1 = "P04637\nQ00987\nP38398\nP62993\nP00533";
	/**
	 * P04637 and P38398 are in both lists, so the network holds 5 + 6 - 2 = 9 proteins, the 9 that
	 * the subcellular summary counts.
	 */
	static final String LIST2 = "P38398\nP51587\nP04637\nP60484\nP24941\nP04626";

	/**
	 * Both are rebuilt before each test, so no test sees another's network or overlay state.
	 */
	private AppFixture app;
	private CyNetwork net;

	/**
	 * false keeps proteins without interactions, and "all" is the item chosen in the PPI type
	 * combo box.
	 */
	@Before
	public void start() throws Exception {
		app = new AppFixture();
		net = app.importLists(false, "all", LIST1, LIST2);
	}

	/**
	 * Stops the host, so the next test starts from a new one.
	 */
	@After
	public void stop() throws Exception {
		app.close();
	}

	/**
	 * Every visual lookup goes through this view, so a test that switches networks must switch
	 * back before reading.
	 */
	private CyNetworkView view() {
		return app.applicationManager().getCurrentNetworkView();
	}

	/**
	 * Node transparency in the current view, compared with the highlighted, dimmed and no-info
	 * constants.
	 */
	private int alpha(String id) {
		return app.nodeView(id).getVisualProperty(BasicVisualLexicon.NODE_TRANSPARENCY);
	}

	private double size(String id) {
		return app.nodeView(id).getVisualProperty(BasicVisualLexicon.NODE_SIZE);
	}

	/**
	 * Read as Object so one helper serves text and count columns; assertEquals then compares with
	 * a String or a boxed int.
	 */
	private Object row(String id, String column) {
		return net.getRow(node(net, id)).get(column, Object.class);
	}

	/** "source>target" -> the edge's value of that visual property. */
	private Map<String, Object> edges(VisualProperty<?> property) {
		// Keys keep the stored source and target order, so lookups must use that order, e.g.
		// "P00533>P04626" and not the reverse.
		Map<String, Object> edges = new HashMap<>();
		for (CyEdge e : net.getEdgeList())
			edges.put(net.getRow(e.getSource()).get(CyNetwork.NAME, String.class) + ">"
					+ net.getRow(e.getTarget()).get(CyNetwork.NAME, String.class),
					view().getEdgeView(e).getVisualProperty(property));
		return edges;
	}

	/** Runs the cancer menu item and answers the Ensembl gene question for P04637. */
	private void cancerMenu(String title, String ensembl) throws Exception {
		// startMenu rather than runMenu, so the Ensembl dialog can be answered while the task
		// runs; idle waits for the rest after OK.
		app.startMenu(title);
		// window polls for up to 10 s until the dialog is showing.
		UniProtEnsemblSelectionDialog choice = window(UniProtEnsemblSelectionDialog.class);
		// The first combo box under the dialog holds the genes offered for P04637; it is set on
		// the Swing thread.
		onEdt(() -> find(choice, null, JComboBox.class).setSelectedItem(ensembl));
		press(choice, "OK");
		app.idle();
	}

	/** The texts of the boxes with counts, "label (count)". */
	private static List<String> counts(Container root) {
		List<String> texts = new ArrayList<>();
		// findAll walks depth first, so the texts follow the order of the boxes in the dialog,
		// which the cancer test's subList(0, 8) relies on.
		for (JCheckBox box : findAll(root, JNumberCheckBox.class))
			texts.add(box.getText());
		return texts;
	}

	@Test
	public void cancerDialogCountsProteinsAndHighlightsThoseAboveThePatientPercentage() throws Exception {
		// The last test shows this gene is the one preselected, so this answer keeps the default.
		cancerMenu("Cancer Expression...", "ENSG00000141510");
		CancerDialog dialog = window(CancerDialog.class);

		// Each label carries the number of proteins with data for that cancer type; only the first
		// eight boxes are checked.
		assertEquals(List.of("breast cancer (8)", "carcinoid (0)", "cervical cancer (0)", "colorectal cancer (8)",
				"endometrial cancer (0)", "glioma (8)", "head and neck cancer (0)", "liver cancer (7)"),
				counts(dialog).subList(0, 8));
		// Pressing the box ticks breast cancer; nothing changes in the network until the highlight
		// button is pressed.
		press(dialog, "breast cancer (8)");
		press(dialog, "Highlight sub-Network");

		assertEquals("breast cancer", row("P04637", "Cancer Type"));
		// Patients per level for TP53: 0 + 1 + 3 + 6 = 10, the ten patients of the comment below.
		assertEquals(List.of(0, 1, 3, 6), List.of(row("P04637", "Cancer High Expression"),
				row("P04637", "Cancer Medium Expression"), row("P04637", "Cancer Low Expression"),
				row("P04637", "Cancer Not Detected Expression")));
		// The same four counts joined by colons in the same high, medium, low, not-detected order.
		assertEquals("0:1:3:6", row("P04637", "CHInfo"));
		// A protein without HPA data gets "-" instead of a cancer type.
		assertEquals("-", row("P62993", "Cancer Type"));
		// TP53: 4 of 10 patients < 50 %; BRCA2: 6 of 12 patients
		assertEquals(dimmedTransparency, alpha("P04637"));
		// BRCA2 with 6 of 12 patients, exactly 50 %, is highlighted, so reaching the percentage is
		// enough.
		assertEquals(highlightedTransparency, alpha("P51587"));
		assertEquals(noInfoTransparency, alpha("P62993"));
		// The size grows with patient fractions: 4/12 + 2 × 5/12 = 14/12 ≈ 1.167, compared within
		// 1e-6.
		assertEquals(nodeSize(4 / 12.0 + 2 * 5 / 12.0), size("P38398"), 1e-6);
		// -1 is the size argument for a protein without data.
		assertEquals(nodeSize(-1), size("P62993"), 1e-6);
	}

	@Test
	public void tissuePanelRefreshHighlightsTheProteinsOfTheTickedTissue() throws Exception {
		app.runMenu("Tissue Expression...");
		TissuePanelComponent panel = app.panels(TissuePanelComponent.class).get(0);
		// The panel title is built from the network name, "L1 / L2".
		assertEquals("Tissue: L1 / L2", panel.getTitle());

		// tickTissue presses the row to open the editor, then clicks its check box; a plain click
		// on the renderer would not tick it.
		tickTissue(panel, "liver");
		press(panel, "Refresh");

		// Tissue and cell type are stored in one column, joined by a bar.
		assertEquals("liver|hepatocytes", row("P38398", "Tissue Type"));
		assertEquals("Medium", row("P38398", "Tissue Expression"));
		assertEquals(highlightedTransparency, alpha("P38398"));
		assertEquals(dimmedTransparency, alpha("P04637")); // not detected
		assertEquals(noInfoTransparency, alpha("P62993"));
		// Medium maps to size argument 2.0 and not detected to 0.0.
		assertEquals(nodeSize(2.0), size("P38398"), 1e-6);
		assertEquals(nodeSize(0.0), size("P04637"), 1e-6);
	}

	@Test
	public void tissueAndCancerPanelsHighlightTheProteinsOfBoth() throws Exception {
		// This menu also asks for P04637's Ensembl gene, so it goes through cancerMenu too.
		cancerMenu("Tissue and Cancer Expression...", "ENSG00000141510");
		CancerPanelComponent cancer = app.panels(CancerPanelComponent.class).get(0);
		TissuePanelComponent tissue = app.panels(TissuePanelComponent.class).get(0);

		// The cancer panel's boxes carry no counts, so the plain type name is pressed.
		press(cancer, "lung cancer");
		tickTissue(tissue, "breast");
		press(tissue, "Refresh");

		assertEquals("lung cancer", row("P38398", "Cancer Type"));
		assertEquals(6, row("P38398", "Cancer High Expression"));
		assertEquals("breast|glandular cells", row("P38398", "Tissue Type"));
		assertEquals("High", row("P38398", "Tissue Expression"));
		// P38398 passes both the lung cancer and the breast tissue filters, so it is highlighted.
		assertEquals(highlightedTransparency, alpha("P38398"));
		// CDK2: medium or high in 5 of 11 lung cancer patients
		assertEquals(dimmedTransparency, alpha("P24941"));
		// P62993 has no data for either overlay and keeps the no-info transparency.
		assertEquals(noInfoTransparency, alpha("P62993"));

		// A second press unticks lung cancer; after Refresh CDK2 is judged on breast tissue alone
		// and P38398's cancer type resets to "-".
		press(cancer, "lung cancer");
		press(cancer, "Refresh");
		assertEquals(highlightedTransparency, alpha("P24941"));
		assertEquals("-", row("P38398", "Cancer Type"));
	}

	@Test
	public void tickedSubcellularLocationHighlightsItsProteinsWithThickEdges() throws Exception {
		app.runMenu("Subcellular Location...");
		SubCellularLocationDialog dialog = window(SubCellularLocationDialog.class);
		// 8 of the 9 proteins have location data; P62993 is the one without.
		assertTrue(find(dialog, null, JTextArea.class).getText()
				.startsWith(" - 8 out of 9 proteins have HPA Subcellular Location information."));

		// The count 2 matches the two proteins expected highlighted below, P00533 and P04626.
		press(dialog, "Plasma membrane (2)");
		press(dialog, "Highlight sub-Network");

		assertEquals(highlightedTransparency, alpha("P00533"));
		assertEquals(highlightedTransparency, alpha("P04626"));
		assertEquals(dimmedTransparency, alpha("P38398"));
		assertEquals(noInfoTransparency, alpha("P62993"));
		Map<String, Object> widths = edges(BasicVisualLexicon.EDGE_WIDTH);
		// An edge between two highlighted proteins is thickened; an edge to the no-data P62993
		// keeps the normal width.
		assertEquals(thickEdgeWidth, widths.get("P00533>P04626"));
		assertEquals(normalEdgeWidth, widths.get("P00533>P62993"));
	}

	@Test
	public void sharedLocationThickensTheEdgesOfColocatedProteins() throws Exception {
		// No dialog is needed: the menu thickens edges at once.
		app.runMenu("Shared Subcellular Location");

		Map<String, Object> widths = edges(BasicVisualLexicon.EDGE_WIDTH);
		// The message argument names the failing edge; the seven listed edges and the two edges to
		// P62993 make up all nine of the network.
		for (String edge : new String[] { "P04637>Q00987", "P38398>P51587", "P38398>P04637", "P00533>P04626",
				"P60484>P04637", "P24941>P04637", "P24941>P38398" })
			assertEquals(edge, thickEdgeWidth, widths.get(edge));
		// Edges touching P62993, which has no location data, stay at normal width.
		assertEquals(normalEdgeWidth, widths.get("P00533>P62993"));
		assertEquals(normalEdgeWidth, widths.get("P04626>P62993"));
		assertEquals(highlightedTransparency, alpha("P04637"));
		assertEquals(noInfoTransparency, alpha("P62993"));
	}

	@Test
	public void rnaDialogsShowTheirGroupsAndATickedCellLineSetsTheRnaRows() throws Exception {
		// Each row holds a menu title, then the group titles its dialog is expected to show, in
		// order.
		String[][] menus = { { "RNA Expression...", "Blood & immune system", "Brain", "Brain cell lines",
				"Gastrointestinal tract", "Myeloid & lymphoid cell lines", "Other cell lines", "Other tissues" },
				{ "RNA Expression in Tissues...", "Blood & immune system", "Brain", "Gastrointestinal tract",
						"Other tissues" },
				{ "RNA Expression in Cell Lines...", "Brain cell lines", "Myeloid & lymphoid cell lines",
						"Other cell lines" } };
		RnaDialog dialog = null;
		for (String[] menu : menus) {
			app.runMenu(menu[0]);
			// shown is a final copy for the lambda below; dialog keeps the last one for the
			// cell-line checks.
			RnaDialog shown = dialog = window(RnaDialog.class);
			List<String> titles = new ArrayList<>();
			for (JComponent c : findAll(dialog, JComponent.class))
				if (c.getBorder() instanceof TitledBorder)
					titles.add(((TitledBorder) c.getBorder()).getTitle());
			// The first titled border is skipped, and the rest must equal the expected groups
			// exactly.
			assertEquals(menu[0], List.of(menu).subList(1, menu.length), titles.subList(1, titles.size()));
			// Earlier dialogs are hidden so the next window() call finds the new one; the
			// cell-line dialog stays open for HeLa.
			if (menu != menus[2])
				onEdt(() -> shown.setVisible(false));
		}

		press(dialog, "HeLa");
		press(dialog, "Highlight sub-Network");

		assertEquals("HeLa", row("P38398", "Tissue / Cell Line"));
		assertEquals("High", row("P38398", "RNA Expression"));
		assertEquals("Medium", row("P04637", "RNA Expression"));
		assertEquals("-", row("P62993", "RNA Expression"));
		// High maps to size argument 3.0, against 2.0 for medium in the tissue test.
		assertEquals(nodeSize(3.0), size("P38398"), 1e-6);
		assertEquals(noInfoTransparency, alpha("P62993"));
	}

	@Test
	public void correlationsLabelEdgesAtOnceAndAgainAtTheDialogsCutoff() throws Exception {
		app.runMenu("Protein-Cancer Correlation...");

		// One entry per network edge: "+" or "-" for a correlation past the cut-off, "" for one
		// below it, "NA" where P62993 has no data.
		Map<String, Object> labels = new HashMap<>(Map.of("P24941>P04637", "-", "P38398>P04637", "",
				"P00533>P04626", "+", "P04626>P62993", "NA", "P04637>Q00987", "", "P38398>P51587", "+"));
		labels.putAll(Map.of("P24941>P38398", "", "P60484>P04637", "", "P00533>P62993", "NA"));
		assertEquals(labels, edges(BasicVisualLexicon.EDGE_LABEL));
		// Edges touching P62993 are drawn long-dashed and all others solid.
		for (CyEdge e : net.getEdgeList())
			assertEquals(e.getSource() == node(net, "P62993") || e.getTarget() == node(net, "P62993")
					? LineTypeVisualProperty.LONG_DASH : LineTypeVisualProperty.SOLID,
					view().getEdgeView(e).getVisualProperty(BasicVisualLexicon.EDGE_LINE_TYPE));

		CorrelationCoefficientDialog dialog = window(CorrelationCoefficientDialog.class);
		// Lowering the cut-off to 0.25 lets the 0.2571 correlation of P38398>P04637 pass, so only
		// that label changes.
		onEdt(() -> find(dialog, null, JSpinner.class).setValue(0.25));
		press(dialog, "Confirm Selection");
		labels.put("P38398>P04637", "+"); // 0.2571
		assertEquals(labels, edges(BasicVisualLexicon.EDGE_LABEL));
		// The label is also written to the edge's table row, under the column of the correlation
		// kind.
		assertEquals("+", net.getRow(net.getEdgeList().stream().filter(e -> e.getSource() == node(net, "P38398")
				&& e.getTarget() == node(net, "P04637")).findFirst().get()).get("Protein-Cancer Correlation", String.class));

		// Each of the other correlation menus relabels an edge from its own values.
		app.runMenu("Protein-Tissue Correlation...");
		assertEquals("+", edges(BasicVisualLexicon.EDGE_LABEL).get("P24941>P04637")); // 0.5114
		app.runMenu("RNA-Cancer Correlation...");
		assertEquals("-", edges(BasicVisualLexicon.EDGE_LABEL).get("P04637>Q00987")); // -0.6
		app.runMenu("RNA-Tissue Correlation...");
		assertEquals("+", edges(BasicVisualLexicon.EDGE_LABEL).get("P24941>P38398")); // 0.9
	}

	@Test
	public void aCorrelationTheServerFailedToGiveIsAskedForAgain() throws Exception {
		// The address is read from this property, so changing it redirects the next requests.
		String url = System.getProperty("ppiks.url");
		// An unknown path makes the server answer with an error; the finally block restores the
		// address even if the run throws.
		System.setProperty("ppiks.url", url + "/missing");
		try {
			app.runMenu("Protein-Cancer Correlation...");
		} finally {
			System.setProperty("ppiks.url", url);
		}
		// The second run has to fetch again: a failed answer must not be kept as an empty result.
		app.runMenu("Protein-Cancer Correlation...");

		assertEquals("+", edges(BasicVisualLexicon.EDGE_LABEL).get("P00533>P04626"));
	}

	@Test
	public void expressionDetailsShowTheNodesRows() throws Exception {
		app.runMenu("Tissue Expression...");
		TissuePanelComponent panel = app.panels(TissuePanelComponent.class).get(0);
		tickTissue(panel, "breast");
		press(panel, "Refresh");

		// No cancer overlay was run, so the details show "-" for cancer while the tissue part
		// comes from the breast Refresh.
		app.runNodeMenu("Show Expression Details", "P04637");

		String text = app.panels(DetailedNodeExpressionComponent.class).get(0).getText();
		assertTrue(text, text.contains("Gene Name: TP53\nUniProt Id: P04637\n"));
		assertTrue(text, text.contains("  Cancer Type: -\n  High: -\n"));
		assertTrue(text, text.contains("  Tissue: breast\n  Cell Type: glandular cells\n  Expression: High\n"));
	}

	@Test
	public void hpaPageLinksAreReadyOnceTheirDataIsLoaded() throws Exception {
		String[] pages = { "Open HPA Cancer Page", "Open HPA Tissue Page", "Open HPA Subcellular Location Page",
				"Open HPA RNA Page" };
		// Before any overlay has loaded data, no page item is ready even for a protein with data.
		for (String page : pages)
			assertFalse(page, app.nodeMenu(page).isReady(app.nodeView("P38398"), view()));

		cancerMenu("Cancer Expression...", "ENSG00000141510");
		app.runMenu("Tissue Expression...");
		app.runMenu("Subcellular Location...");
		app.runMenu("RNA Expression...");

		for (String page : pages) {
			assertTrue(page, app.nodeMenu(page).isReady(app.nodeView("P38398"), view()));
			// P62993 has no HPA data, so its items stay not ready after loading.
			assertFalse(page, app.nodeMenu(page).isReady(app.nodeView("P62993"), view()));
			app.runNodeMenu(page, "P38398");
		}
		// All four pages share P38398's gene and differ in the last path part, in the order the
		// pages were run.
		String hpa = "http://www.proteinatlas.org/ENSG00000012048/";
		assertEquals(List.of(hpa + "pathology", hpa + "tissue", hpa + "subcellular", hpa + "cell"),
				app.host.getOpenBrowser().getOpenedUrls());
	}

	@Test
	public void theChosenEnsemblGeneOfAnAmbiguousIdIsUsedAfterwards() throws Exception {
		app.startMenu("Cancer Expression...");
		UniProtEnsemblSelectionDialog choice = window(UniProtEnsemblSelectionDialog.class);
		JComboBox<?> combo = find(choice, null, JComboBox.class);
		// The first gene is preselected; the test then picks the other.
		assertEquals("ENSG00000141510", combo.getSelectedItem());
		// Choosing the other gene changes the counts and the page link for P04637 afterwards.
		onEdt(() -> combo.setSelectedItem("ENSG00000283417"));
		press(choice, "OK");
		app.idle();

		// the chosen gene of TP53 has no glioma data
		assertTrue(counts(window(CancerDialog.class)).contains("glioma (7)"));
		// The page opens with the chosen gene, not the preselected one.
		app.runNodeMenu("Open HPA Cancer Page", "P04637");
		assertEquals(List.of("http://www.proteinatlas.org/ENSG00000283417/pathology"),
				app.host.getOpenBrowser().getOpenedUrls());
	}
}
