package org.renradex.pina4ms.internal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.session.events.SessionLoadedListener;
import org.cytoscape.task.NetworkTaskFactory;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskManager;
import org.osgi.framework.ServiceReference;
import org.renradex.pina4ms.internal.ui.ImportPanelComponent;
import org.renradex.pina4ms.internal.ui.TissuePanelComponent;
import org.renradex.pina4ms.internal.ui.VennPanelComponent;
import org.renradex.pina4ms.internal.ui.venn.VennDiagram;
import org.renradex.pina4ms.internal.util.checkboxtree.CheckBoxNodePanel;
import org.renradex.pina4ms.internal.util.checkboxtree.CheckableTreeNode;

import standin.host.StandInHost;

/**
 * Starts the host stand-in headless with the app's activator (and the knowledge-server
 * stand-in), and does what a user does: fills the import panel, runs menu and node tasks.
 */
public class AppFixture implements AutoCloseable {

	public final StandInHost host;

	public AppFixture() throws Exception {
		host = StandInHost.startHeadless(StandInHost.APP_ACTIVATOR);
	}

	@Override
	public void close() throws Exception {
		host.stop();
	}

	public AppController controller() {
		return (AppController) host.getService(SessionLoadedListener.class);
	}

	public CyApplicationManager applicationManager() {
		return host.getService(CyApplicationManager.class);
	}

	/** Clicks a point inside the region of that bit of the (last) Venn diagram. */
	public void clickVenn(String bit) throws Exception {
		List<VennPanelComponent> vennPanels = panels(VennPanelComponent.class);
		VennDiagram venn = find(vennPanels.get(vennPanels.size() - 1), null, VennDiagram.class);
		onEdt(() -> click(venn, bit));
	}

	private static void click(VennDiagram venn, String bit) {
		// where the region is drawn: centred when the panel is larger than the diagram
		int dx = Math.max(0, (venn.getWidth() - venn.getPreferredSize().width) / 2);
		int dy = Math.max(0, (venn.getHeight() - venn.getPreferredSize().height) / 2);
		for (Map.Entry<Area, String> e : venn.getAreaBitsMap().entrySet()) {
			if (!e.getValue().equals(bit))
				continue;
			Rectangle2D box = e.getKey().getBounds2D();
			for (int x = (int) box.getMinX(); x < box.getMaxX(); x++)
				for (int y = (int) box.getMinY(); y < box.getMaxY(); y++)
					if (e.getKey().contains(x, y)) {
						venn.dispatchEvent(new MouseEvent(venn, MouseEvent.MOUSE_CLICKED, 0, 0, x + dx, y + dy, 1, false));
						return;
					}
		}
	}

	public <T> List<T> panels(Class<T> type) throws Exception {
		List<T> found = new ArrayList<>();
		for (CytoPanelComponent c : host.getServices(CytoPanelComponent.class))
			if (type.isInstance(c))
				found.add(type.cast(c));
		return found;
	}

	/** Fills the import panel with the lists (label "L1", "L2", ...) and presses Import. */
	public CyNetwork importLists(boolean discardLoners, String ppiType, String... lists) throws Exception {
		ImportPanelComponent panel = panels(ImportPanelComponent.class).get(0);
		onEdt(() -> {
			for (int i = 0; i < 4; i++) {
				find(panel, "label" + i, JTextComponent.class).setText("L" + (i + 1));
				find(panel, "ids" + i, JTextComponent.class).setText(i < lists.length ? lists[i] : "");
			}
			find(panel, "discardLoners", AbstractButton.class).setSelected(discardLoners);
			find(panel, "ppiType", JComboBox.class).setSelectedItem(ppiType);
			find(panel, "import", AbstractButton.class).doClick();
		});
		idle();
		return applicationManager().getCurrentNetwork();
	}

	/** Runs the Apps menu item of that title on the current network. */
	public void runMenu(String title) throws Exception {
		startMenu(title);
		idle();
	}

	/** Starts the Apps menu item of that title on the current network without waiting for it. */
	public void startMenu(String title) throws Exception {
		for (ServiceReference<NetworkTaskFactory> ref : host.getServiceReferences(NetworkTaskFactory.class))
			if (title.equals(ref.getProperty("title")))
				run(host.getBundleContext().getService(ref)
						.createTaskIterator(applicationManager().getCurrentNetwork()));
	}

	/** The node context-menu factory of that title, for the node of that UniProt id. */
	public NodeViewTaskFactory nodeMenu(String title) throws Exception {
		for (ServiceReference<NodeViewTaskFactory> ref : host.getServiceReferences(NodeViewTaskFactory.class))
			if (title.equals(ref.getProperty("title")))
				return host.getBundleContext().getService(ref);
		throw new AssertionError("no node menu " + title);
	}

	public void runNodeMenu(String title, String id) throws Exception {
		run(nodeMenu(title).createTaskIterator(nodeView(id), applicationManager().getCurrentNetworkView()));
		idle();
	}

	public View<CyNode> nodeView(String id) {
		CyNetworkView view = applicationManager().getCurrentNetworkView();
		return view.getNodeView(node(view.getModel(), id));
	}

	public static CyNode node(CyNetwork net, String id) {
		for (CyNode node : net.getNodeList())
			if (id.equals(net.getRow(node).get(CyNetwork.NAME, String.class)))
				return node;
		return null;
	}

	private void run(TaskIterator iterator) {
		host.getService(TaskManager.class).execute(iterator);
	}

	/** Waits for the task worker and then for the Swing queue. */
	public void idle() throws Exception {
		host.waitUntilIdle();
		onEdt(() -> { });
		host.waitUntilIdle();
	}

	public static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	/** The first showing window of that type, waited for up to 10 s. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** Presses the button of that text under root, on the Swing thread. */
	public static void press(Container root, String text) throws Exception {
		onEdt(() -> {
			for (AbstractButton b : findAll(root, AbstractButton.class))
				if (text.equals(b.getText())) {
					b.doClick();
					return;
				}
			throw new AssertionError("no button " + text);
		});
	}

	/** The components of that type under root, depth first. */
	public static <T> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(findAll((Container) c, type));
		}
		return found;
	}

	/** Ticks a tissue of the tree as a user does: a press on its row opens the editor, a click ticks its box. */
	public static void tickTissue(TissuePanelComponent panel, String tissue) throws Exception {
		onEdt(() -> {
			JTree tree = find(panel, null, JTree.class);
			for (int row = 0; row < tree.getRowCount(); row++) {
				TreePath path = tree.getPathForRow(row);
				if (!((CheckableTreeNode) path.getLastPathComponent()).getName().equals(tissue))
					continue;
				Rectangle r = tree.getPathBounds(path);
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
						r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
				for (Component c : tree.getComponents()) // the editor, beside the renderer's pane
					if (c instanceof CheckBoxNodePanel)
						find((CheckBoxNodePanel) c, null, JCheckBox.class).doClick();
			}
		});
	}

	/** The first component of that type (and name, unless null) under root. */
	public static <T> T find(Container root, String name, Class<T> type) {
		for (Component c : root.getComponents()) {
			if ((name == null || name.equals(c.getName())) && type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, name, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
