/*
 * Owns one Venn network for its whole life. Either constructor ends with a network, a view and a
 * TextListDecoder trimmed to the ids the network holds. init then builds the HPA models, the Venn
 * model and diagram, the Venn and interaction-table panels, and the NetworkManager that does the
 * work. The public on... methods first check that the request concerns this network (the current
 * network or the clicked view's network) and otherwise return, so a call meant for another network
 * does nothing here. Panels and dialogs are made on first use, kept, and released when the network
 * is about to be destroyed.
 */
package org.renradex.pina4ms.internal.network;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.cytoscape.application.events.SetCurrentNetworkEvent;
import org.cytoscape.application.events.SetCurrentNetworkListener;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedEvent;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedListener;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.ArrowShapeVisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.ui.CancerDialog;
import org.renradex.pina4ms.internal.ui.CancerPanel;
import org.renradex.pina4ms.internal.ui.CancerPanelComponent;
import org.renradex.pina4ms.internal.ui.CorrelationCoefficientDialog;
import org.renradex.pina4ms.internal.ui.DetailedNodeExpressionComponent;
import org.renradex.pina4ms.internal.ui.InteractionTableComponent;
import org.renradex.pina4ms.internal.ui.RnaDialog;
import org.renradex.pina4ms.internal.ui.RnaSubPanel;
import org.renradex.pina4ms.internal.ui.SubCellularLocationDialog;
import org.renradex.pina4ms.internal.ui.SubCellularLocationPanel;
import org.renradex.pina4ms.internal.ui.TissuePanelComponent;
import org.renradex.pina4ms.internal.ui.VennPanelComponent;
import org.renradex.pina4ms.internal.ui.venn.VennDiagram;
import org.renradex.pina4ms.internal.ui.venn.VennDiagramFactory;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.TextListDecoder;
import org.renradex.pina4ms.internal.util.hpa.CheckBoxListCheckingModel.CheckBoxListCheckingMode;
import org.renradex.pina4ms.internal.util.hpa.HpaNodeTableUpdater;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaCorrelationType;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaDataType;
import org.renradex.pina4ms.internal.util.hpa.cancer.CancerModel;
import org.renradex.pina4ms.internal.util.hpa.cellularlocation.CellularLocationModel;
import org.renradex.pina4ms.internal.util.hpa.correlation.CorrelationModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaTissueCellLineBiMap;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;
import org.renradex.pina4ms.internal.util.layout.ClusteredCircularLayout;
import org.renradex.pina4ms.internal.util.venn.BinaryVennModel;
import org.renradex.pina4ms.internal.util.venn.QuaternaryVennModel;
import org.renradex.pina4ms.internal.util.venn.TernaryVennModel;
import org.renradex.pina4ms.internal.util.venn.UnaryVennModel;
import org.renradex.pina4ms.internal.util.venn.VennModel;

/**
 * Builds one Venn network (from imported lists, or from a restored session) with its
 * models, Venn diagram, panels and NetworkManager, and acts for that network alone.
 *
 * @see NetworkManager
 */
public class NetworkController implements SetCurrentNetworkListener, NetworkAboutToBeDestroyedListener {

	private final LeStash stash;
	/**
	 * colors and labels follow the order of the imported lists. colors feeds the pie colours and
	 * the Venn diagram, and labels feeds the Venn diagram and the network name.
	 */
	private final Color[] colors;
	private final String[] labels;
	/**
	 * Holds the decoded lists. Its id map keeps every id still in play, maps each to the
	 * membership string drawn as a pie, and is trimmed through remove().
	 */
	private final TextListDecoder tld;

	/**
	 * Both are set by a constructor before init runs; updateNetworkView may later replace
	 * cyNetworkView.
	 */
	private CyNetwork cyNetwork;
	private CyNetworkView cyNetworkView;

	private CancerModel cancerModel;
	private CellularLocationModel cellularModel;
	private RnaModel rnaModel;
	private TissueModel tissueModel;
	/**
	 * Created in init and used by nearly every on... method, so none of them may run before a
	 * constructor has finished.
	 */
	private NetworkManager manager;

	// Panels registered in the CytoPanels, and dialogs, each made once and shown again
	private final List<CytoPanelComponent> panels = new ArrayList<>();
	/**
	 * Keyed by a fixed name per action ("cancer", "location", "rna", "rnaTissue", "rnaCellLine"),
	 * so each of these dialogs is built once and then reused.
	 */
	private final Map<String, JDialog> dialogs = new HashMap<>();
	/**
	 * Holds one correlation dialog per correlation type, built on first request.
	 */
	private final Map<HpaCorrelationType, CorrelationCoefficientDialog> correlationDialogs =
			new EnumMap<>(HpaCorrelationType.class);
	/**
	 * These stay null until first requested; comparisonCancerPanel and comparisonTissuePanel are
	 * always created together.
	 */
	private TissuePanelComponent tissuePanel;
	private CancerPanelComponent comparisonCancerPanel;
	private TissuePanelComponent comparisonTissuePanel;
	private DetailedNodeExpressionComponent detailPanel;

	/**
	 * Import: queries the interactions and gene names of the listed ids and builds a new network
	 * with its view, laid out by ClusteredCircularLayout.
	 */
	public NetworkController(List<String> lists, Color[] colors, String[] labels, boolean discardLoners,
			String ppiType, TaskMonitor taskMonitor, LeStash stash) {
		this.stash = stash;
		this.colors = colors;
		this.labels = labels;
		tld = new TextListDecoder(lists);

		taskMonitor.setTitle("Importing lists");
		taskMonitor.setStatusMessage("Querying interactions and gene names ...");
		String interactions;
		String proteins;
		try {
			// Both queries send every id of every list. An IOException is rethrown unchecked
			// because the constructor declares no checked exception, so the failure propagates out
			// of it.
			interactions = PpiKsClient.queryInteractions(tld.getIdMap().keySet(), ppiType);
			proteins = PpiKsClient.queryProteins(tld.getIdMap().keySet());
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}

		// Answer lines are read as idA, idB and interaction type separated by tabs. A line with
		// fewer than three fields, or with an id outside the lists, is skipped. Every id starts as
		// a loner and stops being one once a kept edge touches it. Example: lists {A,B,C} with the
		// single line "A\tB\tphospho" leave C as the only loner.
		List<String[]> edges = new ArrayList<>();
		Set<String> loners = new HashSet<>(tld.getIdMap().keySet());
		for (String line : interactions.trim().split("\n")) {
			String[] fields = line.trim().split("\t");
			if (fields.length < 3 || !tld.getIdMap().containsKey(fields[0]) || !tld.getIdMap().containsKey(fields[1]))
				continue;
			edges.add(fields);
			loners.remove(fields[0]);
			loners.remove(fields[1]);
		}
		// loners holds only ids that no kept edge touches, so dropping them never leaves an edge
		// without its nodes.
		if (discardLoners)
			tld.remove(loners);

		// Protein lines map an id to its gene name, and lines with fewer than two fields are
		// skipped. Ids the server never answered get "-" below.
		Map<String, String> genes = new HashMap<>();
		for (String line : proteins.trim().split("\n")) {
			String[] fields = line.trim().split("\t");
			if (fields.length >= 2)
				genes.put(fields[0], fields[1]);
		}

		taskMonitor.setStatusMessage("Building the network ...");
		cyNetwork = stash.getNetworkFactory().createNetwork();
		// The name joins the list labels, e.g. "Up / Down", and uniqueName numbers it if that name
		// is already taken.
		cyNetwork.getRow(cyNetwork).set(CyNetwork.NAME, uniqueName(String.join(" / ", labels)));
		// createColumn rejects a column that already exists, so the column is added only when it
		// is missing.
		if (cyNetwork.getDefaultNodeTable().getColumn("Gene Name") == null)
			cyNetwork.getDefaultNodeTable().createColumn("Gene Name", String.class, false);

		Map<String, CyNode> nodes = new HashMap<>();
		// TreeSet makes node creation follow sorted id order rather than hash order. The nodes map
		// links ids to their new nodes for the edge loop.
		for (String id : new TreeSet<>(tld.getIdMap().keySet())) {
			CyNode node = cyNetwork.addNode();
			cyNetwork.getRow(node).set(CyNetwork.NAME, id);
			cyNetwork.getRow(node).set("Gene Name", genes.getOrDefault(id, "-"));
			nodes.put(id, node);
		}
		for (String[] fields : edges) {
			// Only phospho edges are directed. An edge is named like "A (phospho) B", and its type
			// also goes to the interaction column.
			CyEdge edge = cyNetwork.addEdge(nodes.get(fields[0]), nodes.get(fields[1]), fields[2].equals("phospho"));
			cyNetwork.getRow(edge).set(CyNetwork.NAME, fields[0] + " (" + fields[2] + ") " + fields[1]);
			cyNetwork.getRow(edge).set(CyEdge.INTERACTION, fields[2]);
		}
		// The network is registered first; the view is then created, styled and registered.
		stash.getNetworkManager().addNetwork(cyNetwork);

		cyNetworkView = stash.getNetworkViewFactory().createNetworkView(cyNetwork);
		// Node labels are set directly on the view from the gene name column, and directed edges
		// get a delta arrow at the target.
		for (CyNode node : cyNetwork.getNodeList())
			cyNetworkView.getNodeView(node).setVisualProperty(BasicVisualLexicon.NODE_LABEL,
					cyNetwork.getRow(node).get("Gene Name", String.class));
		for (CyEdge edge : cyNetwork.getEdgeList())
			if (edge.isDirected())
				cyNetworkView.getEdgeView(edge).setVisualProperty(BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE,
						ArrowShapeVisualProperty.DELTA);
		stash.getNetworkViewManager().addNetworkView(cyNetworkView);

		// The layout runs once the view exists and is registered; it receives tld along with the
		// network and the view.
		new ClusteredCircularLayout(cyNetwork, cyNetworkView, tld, stash).run(taskMonitor);

		// init needs cyNetwork, cyNetworkView and the trimmed tld, so it runs last.
		init();
	}

	/**
	 * Restore: takes over a network of a loaded session and its view.
	 */
	public NetworkController(CyNetwork network, List<String> lists, Color[] colors, String[] labels,
			LeStash stash) {
		this.stash = stash;
		this.colors = colors;
		this.labels = labels;
		this.cyNetwork = network;
		tld = new TextListDecoder(lists);

		// Ids of the saved lists that no node is named after are removed, so the models see only
		// ids the restored network holds. Nodes whose names are not in the lists are left alone.
		Set<String> missing = new HashSet<>(tld.getIdMap().keySet());
		for (CyNode node : network.getNodeList())
			missing.remove(network.getRow(node).get(CyNetwork.NAME, String.class));
		tld.remove(missing);

		// If the network has several views, the last one returned is kept. If it has none, a new
		// view is made and registered.
		for (CyNetworkView view : stash.getNetworkViewManager().getNetworkViews(network))
			cyNetworkView = view;
		if (cyNetworkView == null) {
			cyNetworkView = stash.getNetworkViewFactory().createNetworkView(network);
			stash.getNetworkViewManager().addNetworkView(cyNetworkView);
		}

		init();
	}

	private void init() {
		// allIds holds every id left after the constructors' removals.
		Set<String> allIds = tld.getIdMap().keySet();
		NetworkHighlighter highlighter = new NetworkHighlighter(stash, colors);
		// The node table is reset before any model, panel or highlight uses it.
		HpaNodeTableUpdater.resetNodeTable(cyNetwork, cyNetworkView, allIds);

		cancerModel = new CancerModel();
		cellularModel = new CellularLocationModel();
		rnaModel = new RnaModel();
		tissueModel = new TissueModel();
		// The Venn model is built from the trimmed lists, so its regions match the nodes in the
		// network.
		VennModel vennModel = createVennModel();

		// Panel titles carry the network name so that panels of different networks can be told
		// apart.
		String title = getNetworkName();
		VennDiagram venn = VennDiagramFactory.createVennDiagram(vennModel, colors, labels);
		VennPanelComponent vennPanel = new VennPanelComponent(title, venn);
		InteractionTableComponent itPanel = new InteractionTableComponent(title, cyNetwork, vennModel, labels);
		// register both publishes a panel and records it for removal when the network is
		// destroyed.
		register(vennPanel);
		register(itPanel);

		// manager receives every model, view and panel made here; the correlation model is bound
		// to this network.
		manager = new NetworkManager(cyNetwork, cyNetworkView, highlighter, cancerModel, cellularModel, rnaModel,
				tissueModel, new CorrelationModel(cyNetwork), vennModel, vennPanel, venn, itPanel,
				itPanel.getCellSelectionListener(), tld, stash);
		// Every list node starts opaque with a plain pie, and edges get normal width. With
		// {phospho} as sourceHighlights, a phospho edge is highlighted when its source is a list
		// id, even if its target is not.
		highlighter.highlight(cyNetwork, allIds, tld.getIdMap(), Set.of("phospho"), false);

		// This network and its view become current before focusOnPanels runs.
		stash.getApplicationManager().setCurrentNetwork(cyNetwork);
		stash.getApplicationManager().setCurrentNetworkView(cyNetworkView);
		manager.focusOnPanels();
	}

	/**
	 * Picks the model by list count: 1, 2 and 3 give unary, binary and ternary. Any other count,
	 * four included, gives the quaternary model.
	 */
	private VennModel createVennModel() {
		List<Set<String>> idListSet = tld.getIdListSet();
		switch (idListSet.size()) {
		case 1:
			return new UnaryVennModel(idListSet);
		case 2:
			return new BinaryVennModel(idListSet);
		case 3:
			return new TernaryVennModel(idListSet);
		default:
			return new QuaternaryVennModel(idListSet);
		}
	}

	/**
	 * Appends " (2)", " (3)" and so on until the name is free among all registered networks.
	 * Example: with "A / B" and "A / B (2)" taken, base "A / B" yields "A / B (3)".
	 */
	private String uniqueName(String base) {
		Set<String> names = new HashSet<>();
		for (CyNetwork net : stash.getNetworkManager().getNetworkSet())
			names.add(net.getRow(net).get(CyNetwork.NAME, String.class));
		String name = base;
		for (int i = 2; names.contains(name); i++)
			name = base + " (" + i + ")";
		return name;
	}

	private String getNetworkName() {
		return cyNetwork.getRow(cyNetwork).get(CyNetwork.NAME, String.class);
	}

	/**
	 * Every panel this controller makes goes through here, so the destroy handler can unregister
	 * all of them.
	 */
	private void register(CytoPanelComponent panel) {
		stash.getServiceRegistrar().registerService(panel, CytoPanelComponent.class, new Properties());
		panels.add(panel);
	}

	/**
	 * Selects the panel's tab in its CytoPanel. The panel must already be registered so that the
	 * CytoPanel contains its component.
	 */
	private void showPanel(CytoPanelComponent panel) {
		CytoPanel cytoPanel = stash.getSwingApplication().getCytoPanel(panel.getCytoPanelName());
		cytoPanel.setSelectedIndex(cytoPanel.indexOfComponent(panel.getComponent()));
	}

	/** The JFrame jobs act only for the application's current network. */
	private boolean isCurrent() {
		// Compared by reference, so only this exact network object counts.
		return stash.getApplicationManager().getCurrentNetwork() == cyNetwork;
	}

	/**
	 * The supplier runs only on the first call for a key. Later calls just show the stored dialog,
	 * so the frame and network name captured the first time stay in use.
	 */
	private void showDialog(String key, Supplier<JDialog> dialogMaker) {
		dialogs.computeIfAbsent(key, k -> dialogMaker.get()).setVisible(true);
	}

	public CyNetwork getCyNetwork() {
		return cyNetwork;
	}

	/**
	 * Returns the lists as trimmed by the constructors.
	 */
	public List<Set<String>> getTextLists() {
		return tld.getIdListSet();
	}

	public boolean isPinaNetwork(CyNetwork net) {
		return net == cyNetwork;
	}

	/**
	 * Ownership is checked first, so manager is asked only about views of this network.
	 */
	public boolean hasEnsemblId(CyNetworkView netView, View<CyNode> nodeView, HpaDataType type) {
		return netView.getModel() == cyNetwork && manager.hasEnsemblId(nodeView, type);
	}

	/**
	 * Views of other networks are ignored. For this network, the new view replaces the stored one
	 * and manager is told about it.
	 */
	public void updateNetworkView(CyNetworkView view) {
		if (view.getModel() != cyNetwork)
			return;
		cyNetworkView = view;
		manager.updateNetworkView(view);
	}

	/**
	 * Cancer data is initialised on every call, before the dialog is shown, whether or not the
	 * dialog already exists.
	 */
	public void onCancer(JFrame frame) {
		if (!isCurrent())
			return;
		manager.initCancer();
		showDialog("cancer", () -> new CancerDialog(frame, false, manager, new CancerPanel(HpaProperties.allCancerTypes,
				cancerModel, CheckBoxListCheckingMode.SIMPLE, false), getNetworkName()));
	}

	public void onSubCellularLocation(JFrame frame) {
		if (!isCurrent())
			return;
		manager.initSubCellularLocations();
		showDialog("location", () -> new SubCellularLocationDialog(frame, false, manager,
				new SubCellularLocationPanel(HpaProperties.allSubCellularLocations, cellularModel), getNetworkName()));
	}

	/**
	 * The plain RNA action offers all groups. The tissue and cell-line variants offer subsets and
	 * use their own dialog keys, so the three dialogs stay separate.
	 */
	public void onRna(JFrame frame) {
		onRna(frame, "rna", RnaTissueCellLineBiMap.getSortedGroupIds());
	}

	public void onRnaTissue(JFrame frame) {
		onRna(frame, "rnaTissue", rnaGroups(false));
	}

	public void onRnaCellLine(JFrame frame) {
		onRna(frame, "rnaCellLine", rnaGroups(true));
	}

	private void onRna(JFrame frame, String key, List<String> groups) {
		if (!isCurrent())
			return;
		manager.initRna();
		showDialog(key, () -> new RnaDialog(frame, false, manager,
				new RnaSubPanel(groups, CheckBoxListCheckingMode.SIMPLE, false), getNetworkName()));
	}

	/** A group is a cell-line group when its entries have a cell line summary. */
	private static List<String> rnaGroups(boolean cellLines) {
		// Only the first entry of each group is tested, so the group's kind follows that entry.
		// Each group must hold at least one entry, since get(0) is read.
		List<String> groups = new ArrayList<>();
		for (String gId : RnaTissueCellLineBiMap.getSortedGroupIds()) {
			String first = RnaTissueCellLineBiMap.getSortedTissueCellLines(gId).get(0);
			if ((RnaTissueCellLineBiMap.getCellLineSummary(first) != null) == cellLines)
				groups.add(gId);
		}
		return groups;
	}

	public void onTissue(JFrame frame) {
		if (!isCurrent())
			return;
		manager.initTissueCell();
		// The panel is built and registered once. Its refresh listener reads the panel's selection
		// at click time.
		if (tissuePanel == null) {
			tissuePanel = new TissuePanelComponent("Tissue: " + getNetworkName(), tissueModel);
			tissuePanel.getRefreshButton().addActionListener(
					e -> manager.onTissue(tissuePanel.getSelected(), tissuePanel.getSelectedExpressions()));
			register(tissuePanel);
		}
		showPanel(tissuePanel);
	}

	public void onTissueCancerComparison(JFrame frame) {
		if (!isCurrent())
			return;
		manager.initCancer();
		manager.initTissueCell();
		// Both comparison panels are created in this branch, so onComparisonRefresh can rely on
		// both existing.
		if (comparisonCancerPanel == null) {
			comparisonCancerPanel = new CancerPanelComponent("Cancer: " + getNetworkName(),
					HpaProperties.allCancerTypes, CheckBoxListCheckingMode.SIMPLE, stash);
			comparisonTissuePanel = new TissuePanelComponent("Tissue vs Cancer: " + getNetworkName(), tissueModel);
			// Either refresh button runs the same combined query over the selections of both
			// panels.
			comparisonCancerPanel.getRefreshButton().addActionListener(e -> onComparisonRefresh());
			comparisonTissuePanel.getRefreshButton().addActionListener(e -> onComparisonRefresh());
			register(comparisonCancerPanel);
			register(comparisonTissuePanel);
		}
		// Only the cancer panel of the pair is brought to the front.
		showPanel(comparisonCancerPanel);
	}

	private void onComparisonRefresh() {
		manager.handleTissueCancerComparison(comparisonCancerPanel.getSelected(),
				comparisonCancerPanel.getSelectedExpressions(), comparisonCancerPanel.getSelectedPatientPercentage(),
				comparisonTissuePanel.getSelected(), comparisonTissuePanel.getSelectedExpressions());
	}

	public void onProteinCancerCorrelation(JFrame frame) {
		if (!isCurrent())
			return;
		// Each correlation action first asks manager to compute for this network, then shows the
		// dialog of the matching type.
		manager.onProteinCancerCorrelation();
		showCorrelationDialog(frame, HpaCorrelationType.PROTEIN_CANCER);
	}

	public void onProteinTissueCorrelation(JFrame frame) {
		if (!isCurrent())
			return;
		manager.onProteinTissueCorrelation();
		showCorrelationDialog(frame, HpaCorrelationType.PROTEIN_TISSUE);
	}

	public void onRnaCancerCorrelation(JFrame frame) {
		if (!isCurrent())
			return;
		manager.onRnaCancerCorrelation();
		showCorrelationDialog(frame, HpaCorrelationType.RNA_CANCER);
	}

	public void onRnaTissueCorrelation(JFrame frame) {
		if (!isCurrent())
			return;
		manager.onRnaTissueCorrelation();
		showCorrelationDialog(frame, HpaCorrelationType.RNA_TISSUE);
	}

	private void showCorrelationDialog(JFrame frame, HpaCorrelationType type) {
		// The dialog for each type is made once, with the frame from the first call.
		correlationDialogs.computeIfAbsent(type, t -> new CorrelationCoefficientDialog(frame, false, manager, t))
				.setVisible(true);
	}

	public void onCoExpression() {
		if (isCurrent())
			manager.onCoExpressedLocations();
	}

	public void onSingleSubCellularLocation(String location) {
		if (isCurrent())
			manager.onSingleSubCellularLocation(location);
	}

	/**
	 * One detail panel serves all nodes of this network; manager fills it for the clicked node
	 * before it is shown.
	 */
	public void onDetailedExpression(CyNetworkView netView, View<CyNode> nodeView) {
		if (netView.getModel() != cyNetwork)
			return;
		if (detailPanel == null) {
			detailPanel = new DetailedNodeExpressionComponent();
			register(detailPanel);
		}
		manager.onDetailedExpression(detailPanel, nodeView);
		showPanel(detailPanel);
	}

	public void onHpaExternalLink(CyNetworkView netView, View<CyNode> nodeView, HpaDataType type) {
		if (netView.getModel() == cyNetwork)
			manager.onHpaExternalLink(nodeView, type);
	}

	@Override
	public void handleEvent(SetCurrentNetworkEvent e) {
		// Whenever this network becomes current again, its panels are brought forward.
		if (e.getNetwork() == cyNetwork)
			manager.focusOnPanels();
	}

	@Override
	public void handleEvent(NetworkAboutToBeDestroyedEvent e) {
		// Releases everything this controller set up: panels are unregistered, dialogs are
		// disposed, and the controller removes itself as a listener, so later events no longer
		// reach it.
		if (e.getNetwork() != cyNetwork)
			return;
		for (CytoPanelComponent panel : panels)
			stash.getServiceRegistrar().unregisterService(panel, CytoPanelComponent.class);
		panels.clear();
		for (JDialog dialog : dialogs.values())
			dialog.dispose();
		for (JDialog dialog : correlationDialogs.values())
			dialog.dispose();
		stash.getServiceRegistrar().unregisterService(this, SetCurrentNetworkListener.class);
		stash.getServiceRegistrar().unregisterService(this, NetworkAboutToBeDestroyedListener.class);
	}
}
