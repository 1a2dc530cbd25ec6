/*
 * Stand-in for Cytoscape's desktop window, not a rebuild: around the CytoPanels of SwingApplicationImpl it puts a
 * network chooser and two tables of the current view (nodes, edges) in the centre instead of a drawing, a node
 * context menu on the node rows, an Apps menu of the NetworkTaskFactory services and a File menu.
 */
package standin.host;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.events.SetCurrentNetworkListener;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedListener;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.task.NetworkTaskFactory;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.model.events.NetworkViewAddedListener;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.values.LineType;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.osgi.framework.ServiceReference;

final class MainWindow {
	private static final String[] NODE_COLUMNS = {"name", "Gene Name", "NODE_SIZE", "NODE_TRANSPARENCY"};
	private static final String[] EDGE_COLUMNS = {"source name", "target name", "interaction", "EDGE_WIDTH",
			"EDGE_TRANSPARENCY", "EDGE_LABEL", "EDGE_LINE_TYPE"};

	private final StandInHost host;
	private final TaskManagerImpl taskManager;
	private final Sessions sessions;
	private final JFrame frame;
	private final JTabbedPane south;
	private final CyApplicationManager appManager;
	private final CyNetworkManager networkManager;
	private final JComboBox<NetworkItem> chooser = new JComboBox<>();
	private final DefaultTableModel nodeModel = readOnlyModel(NODE_COLUMNS);
	private final DefaultTableModel edgeModel = readOnlyModel(EDGE_COLUMNS);
	private final List<CyNode> nodeRows = new ArrayList<>();
	private final AtomicBoolean refreshQueued = new AtomicBoolean();
	private boolean updating;

	/** A network in the chooser, shown by its name. */
	private static final class NetworkItem {
		final CyNetwork network;

		NetworkItem(CyNetwork network) {
			this.network = network;
		}

		@Override
		public String toString() { return network.getRow(network).get(CyNetwork.NAME, String.class); }
	}

	/** Builds the centre and the menus into the host's frame and refreshes them on the host's events. */
	MainWindow(StandInHost host, SwingApplicationImpl swing, TaskManagerImpl taskManager) {
		this.south = swing.getCytoPanel(CytoPanelName.SOUTH).getTabbedPane();
		this.host = host;
		this.taskManager = taskManager;
		this.sessions = new Sessions(host);
		this.frame = swing.getJFrame();
		this.appManager = host.getService(CyApplicationManager.class);
		this.networkManager = host.getService(CyNetworkManager.class);
		SwingApplicationImpl.onSwingThread(this::build);

		CyServiceRegistrar registrar = host.getService(CyServiceRegistrar.class);
		Properties none = new Properties();
		registrar.registerService((SetCurrentNetworkListener) e -> refreshLater(), SetCurrentNetworkListener.class, none);
		registrar.registerService((RowsSetListener) e -> refreshLater(), RowsSetListener.class, none);
		registrar.registerService((NetworkViewAddedListener) e -> refreshLater(), NetworkViewAddedListener.class, none);
		registrar.registerService((NetworkAboutToBeDestroyedListener) e -> refreshLater(),
				NetworkAboutToBeDestroyedListener.class, none);
		taskManager.setAfterEach(this::refreshLater);
		refreshLater();
	}

	private void build() {
		JTable nodeTable = new JTable(nodeModel);
		JTable edgeTable = new JTable(edgeModel);
		nodeTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				popup(e, nodeTable);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				popup(e, nodeTable);
			}
		});
		JScrollPane nodes = new JScrollPane(nodeTable);
		nodes.setBorder(BorderFactory.createTitledBorder("Nodes (right-click a row for the node's menu)"));
		JScrollPane edges = new JScrollPane(edgeTable);
		edges.setBorder(BorderFactory.createTitledBorder("Edges"));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, nodes, edges);
		split.setResizeWeight(0.5);

		chooser.addActionListener(e -> {
			NetworkItem item = (NetworkItem) chooser.getSelectedItem();
			if (updating || item == null || item.network == appManager.getCurrentNetwork())
				return;
			appManager.setCurrentNetwork(item.network);
			for (CyNetworkView view : host.getService(CyNetworkViewManager.class).getNetworkViews(item.network)) {
				appManager.setCurrentNetworkView(view);
				break;
			}
		});
		chooser.setPreferredSize(new Dimension(300, chooser.getPreferredSize().height));
		JButton refresh = new JButton("Refresh");
		refresh.addActionListener(e -> refresh());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Network:"));
		top.add(chooser);
		top.add(refresh);
		JPanel centre = new JPanel(new BorderLayout());
		centre.add(top, BorderLayout.NORTH);
		centre.add(split, BorderLayout.CENTER);
		frame.getContentPane().add(centre, BorderLayout.CENTER);
		south.setPreferredSize(new Dimension(0, 220));

		JMenu file = new JMenu("File");
		file.add(item("Save Session...", this::saveSession));
		file.add(item("Open Session...", this::openSession));
		file.addSeparator();
		file.add(item("Rename Network...", this::renameNetwork));
		file.add(item("Delete Network", this::deleteNetwork));
		file.addSeparator();
		file.add(item("Exit", frame::dispose));
		JMenu apps = new JMenu("Apps");
		apps.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				fillApps(apps);
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		bar.add(apps);
		frame.setJMenuBar(bar);
	}

	/** Items from the NetworkTaskFactory services: submenus from preferredMenu (below "Apps"), labels from title. */
	private void fillApps(JMenu apps) {
		apps.removeAll();
		CyNetwork current = appManager.getCurrentNetwork();
		// Every NetworkTaskFactory is placed under Apps here, with its preferredMenu path nested
		// below it (a path of File.Import gives Apps > File > Import). Only isReady sets the
		// enabled state, and menuGravity and separators are ignored; Cytoscape puts each item in
		// the top-level menu its path names and orders items by gravity.
		for (ServiceReference<NetworkTaskFactory> ref : references(NetworkTaskFactory.class)) {
			NetworkTaskFactory factory = host.getBundleContext().getService(ref);
			JMenu menu = apps;
			String path = (String) ref.getProperty("preferredMenu");
			for (String name : path == null ? new String[0] : path.split("\\.")) {
				if (menu == apps && name.equals("Apps"))
					continue;
				menu = submenu(menu, name);
			}
			JMenuItem item = item((String) ref.getProperty("title"),
					() -> taskManager.execute(factory.createTaskIterator(appManager.getCurrentNetwork())));
			item.setEnabled(current != null && factory.isReady(current));
			menu.add(item);
		}
	}

	private static JMenu submenu(JMenu parent, String name) {
		for (int i = 0; i < parent.getItemCount(); i++)
			if (parent.getItem(i) instanceof JMenu && parent.getItem(i).getText().equals(name))
				return (JMenu) parent.getItem(i);
		JMenu menu = new JMenu(name);
		parent.add(menu);
		return menu;
	}

	/** On a right-click on a node row: the titles of the NodeViewTaskFactory services ready for that node. */
	private void popup(MouseEvent e, JTable table) {
		if (!e.isPopupTrigger())
			return;
		int row = table.rowAtPoint(e.getPoint());
		CyNetworkView view = appManager.getCurrentNetworkView();
		if (row < 0 || row >= nodeRows.size() || view == null)
			return;
		table.setRowSelectionInterval(row, row);
		View<CyNode> nodeView = view.getNodeView(nodeRows.get(row));
		JPopupMenu menu = new JPopupMenu();
		// The items form one flat list of titles, with no preferredMenu submenus and no gravity
		// order, unlike Cytoscape's node context menu.
		for (ServiceReference<NodeViewTaskFactory> ref : references(NodeViewTaskFactory.class)) {
			NodeViewTaskFactory factory = host.getBundleContext().getService(ref);
			if (factory.isReady(nodeView, view))
				menu.add(item((String) ref.getProperty("title"),
						() -> taskManager.execute(factory.createTaskIterator(nodeView, view))));
		}
		if (menu.getComponentCount() == 0)
			menu.add(new JMenuItem("(nothing for this node)")).setEnabled(false);
		menu.show(table, e.getX(), e.getY());
	}

	private void saveSession() {
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
			return;
		// A name without a dot gets ".zip" here, whereas Cytoscape saves sessions as .cys files.
		File f = fc.getSelectedFile().getName().contains(".") ? fc.getSelectedFile()
				: new File(fc.getSelectedFile().getPath() + ".zip");
		runTask("Saving session", () -> sessions.save(f));
	}

	private void openSession() {
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
			runTask("Opening session", () -> sessions.open(fc.getSelectedFile()));
	}

	private void renameNetwork() {
		CyNetwork network = appManager.getCurrentNetwork();
		if (network == null)
			return;
		String name = JOptionPane.showInputDialog(frame, "New name of the network:",
				network.getRow(network).get(CyNetwork.NAME, String.class));
		if (name != null && !name.isBlank())
			network.getRow(network).set(CyNetwork.NAME, name.trim());
	}

	private void deleteNetwork() {
		CyNetwork network = appManager.getCurrentNetwork();
		if (network == null)
			return;
		networkManager.destroyNetwork(network);
		for (CyNetwork other : networkManager.getNetworkSet()) {
			appManager.setCurrentNetwork(other);
			break;
		}
		refresh();
	}

	private interface Job {
		void run() throws Exception;
	}

	/** Runs a host job through the task manager (status bar, error dialog, refresh afterwards). */
	private void runTask(String title, Job job) {
		taskManager.execute(new TaskIterator(new AbstractTask() {
			@Override
			public void run(TaskMonitor monitor) throws Exception {
				monitor.setTitle(title);
				job.run();
			}
		}));
	}

	private void refreshLater() {
		if (refreshQueued.compareAndSet(false, true))
			SwingUtilities.invokeLater(() -> {
				refreshQueued.set(false);
				refresh();
			});
	}

	/** Refills the chooser from the network manager and the tables from the current network and view. */
	private void refresh() {
		CyNetwork current = appManager.getCurrentNetwork();
		updating = true;
		chooser.removeAllItems();
		for (CyNetwork network : networkManager.getNetworkSet()) {
			NetworkItem item = new NetworkItem(network);
			chooser.addItem(item);
			if (network == current)
				chooser.setSelectedItem(item);
		}
		if (current == null)
			chooser.setSelectedItem(null);
		updating = false;

		nodeModel.setRowCount(0);
		edgeModel.setRowCount(0);
		nodeRows.clear();
		if (current == null)
			return;
		CyNetworkView view = appManager.getCurrentNetworkView();
		if (view != null && view.getModel() != current)
			view = null;
		for (CyNode node : current.getNodeList()) {
			View<CyNode> nv = view == null ? null : view.getNodeView(node);
			nodeModel.addRow(new Object[] {name(current, node), current.getRow(node).get("Gene Name", String.class),
					visual(nv, BasicVisualLexicon.NODE_SIZE), visual(nv, BasicVisualLexicon.NODE_TRANSPARENCY)});
			nodeRows.add(node);
		}
		for (CyEdge edge : current.getEdgeList()) {
			View<CyEdge> ev = view == null ? null : view.getEdgeView(edge);
			Object lineType = visual(ev, BasicVisualLexicon.EDGE_LINE_TYPE);
			edgeModel.addRow(new Object[] {name(current, edge.getSource()), name(current, edge.getTarget()),
					current.getRow(edge).get(CyEdge.INTERACTION, String.class), visual(ev, BasicVisualLexicon.EDGE_WIDTH),
					visual(ev, BasicVisualLexicon.EDGE_TRANSPARENCY), visual(ev, BasicVisualLexicon.EDGE_LABEL),
					lineType == null ? null : ((LineType) lineType).getSerializableString()});
		}
	}

	private static String name(CyNetwork network, CyNode node) {
		return network.getRow(node).get(CyNetwork.NAME, String.class);
	}

	private static <T> Object visual(View<?> view, VisualProperty<T> vp) {
		return view == null ? null : view.getVisualProperty(vp);
	}

	private <S> List<ServiceReference<S>> references(Class<S> type) {
		try {
			return host.getServiceReferences(type);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JMenuItem item(String title, Runnable action) {
		JMenuItem item = new JMenuItem(title);
		item.addActionListener(e -> action.run());
		return item;
	}

	private static DefaultTableModel readOnlyModel(String[] columns) {
		return new DefaultTableModel(columns, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
	}
}
