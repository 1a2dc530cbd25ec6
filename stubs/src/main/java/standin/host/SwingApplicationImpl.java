/*
 * Stand-in for Cytoscape's desktop (CySwingApplication), not a rebuild: a JFrame with the CytoPanels WEST, EAST
 * and SOUTH as tabbed panes that follow the CytoPanelComponent services, and a status bar.
 */
package standin.host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;

public final class SwingApplicationImpl implements CySwingApplication {
	private final Map<CytoPanelName, CytoPanelImpl> panels = new EnumMap<>(CytoPanelName.class);
	private JFrame frame;
	private JLabel statusBar;

	/** A CytoPanel: a tabbed pane. */
	public static final class CytoPanelImpl implements CytoPanel {
		private final JTabbedPane tabs = new JTabbedPane();

		public JTabbedPane getTabbedPane() { return tabs; }

		@Override
		public int indexOfComponent(Component component) {
			return tabs.indexOfComponent(component);
		}

		@Override
		public void setSelectedIndex(int index) {
			tabs.setSelectedIndex(index);
		}
	}

	/** Builds the frame (not shown) and follows the CytoPanelComponent services of the registry. */
	public SwingApplicationImpl(BundleContext bc) {
		onSwingThread(this::build);
		ServiceListener listener = event -> {
			CytoPanelComponent c = (CytoPanelComponent) bc.getService(event.getServiceReference());
			if (c == null)
				return;
			JTabbedPane tabs = panels.get(c.getCytoPanelName()).getTabbedPane();
			if (event.getType() == ServiceEvent.REGISTERED)
				onSwingThread(() -> tabs.addTab(c.getTitle(), c.getIcon(), c.getComponent()));
			else if (event.getType() == ServiceEvent.UNREGISTERING)
				onSwingThread(() -> tabs.remove(c.getComponent()));
			bc.ungetService(event.getServiceReference());
		};
		try {
			bc.addServiceListener(listener, "(objectClass=" + CytoPanelComponent.class.getName() + ")");
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Only the WEST, EAST and SOUTH panes are placed in the frame, so tabs for any other
	 * CytoPanelName are added to a pane that is never shown, whereas Cytoscape's desktop also
	 * shows its south-west panel.
	 */
	private void build() {
		for (CytoPanelName name : CytoPanelName.values())
			panels.put(name, new CytoPanelImpl());
		statusBar = new JLabel(" ");
		JPanel south = new JPanel(new BorderLayout());
		south.add(panels.get(CytoPanelName.SOUTH).getTabbedPane(), BorderLayout.CENTER);
		south.add(statusBar, BorderLayout.SOUTH);
		frame = new JFrame("Cytoscape stand-in");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(panels.get(CytoPanelName.WEST).getTabbedPane(), BorderLayout.WEST);
		frame.getContentPane().add(panels.get(CytoPanelName.EAST).getTabbedPane(), BorderLayout.EAST);
		frame.getContentPane().add(south, BorderLayout.SOUTH);
		frame.setSize(1200, 800);
	}

	@Override
	public JFrame getJFrame() { return frame; }

	@Override
	public CytoPanelImpl getCytoPanel(CytoPanelName name) { return panels.get(name); }

	/** The status bar of the frame (the task manager writes to it). */
	public JLabel getStatusBar() { return statusBar; }

	/** Runs r on the Swing thread and waits for it. */
	static void onSwingThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
