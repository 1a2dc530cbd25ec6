/*
 * Runs once when the OSGi bundle starts. It looks up the Cytoscape services the app needs and
 * bundles them into one shared LeStash. It then builds a single AppController, which every panel
 * and task factory receives along with that stash. The controller is created before anything else
 * is registered because every factory constructor takes it. Menu entries and node context-menu
 * entries differ only by the properties passed with them, which the two private helpers fill in.
 */
package org.renradex.pina4ms.internal;

import java.util.Properties;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.session.events.SessionAboutToBeSavedListener;
import org.cytoscape.session.events.SessionLoadedListener;
import org.cytoscape.task.NetworkTaskFactory;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.util.swing.OpenBrowser;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.events.NetworkViewAboutToBeDestroyedListener;
import org.cytoscape.view.model.events.NetworkViewAddedListener;
import org.cytoscape.view.presentation.RenderingEngineManager;
import org.cytoscape.view.presentation.customgraphics.CyCustomGraphicsFactory;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.TaskManager;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.BundleContext;
import org.renradex.pina4ms.internal.ui.ImportPanelComponent;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.circularhistogram.CircularHistogramImageFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.ProteinCancerCorrelationTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.ProteinTissueCorrelationTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.RnaCancerCorrelationTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.RnaTissueCorrelationTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectCancerNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectCoSubcellularLocationNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectRnaCellLineNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectRnaNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectRnaTissueNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectSubCellularLocationNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectTissueCancerComparisonNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.networktask.SelectTissueNodesTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.nodeviewtasks.ExpressionNodeViewTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.nodeviewtasks.HpaCancerNodeViewTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.nodeviewtasks.HpaRnaNodeViewTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.nodeviewtasks.HpaSubcellularNodeViewTaskFactory;
import org.renradex.pina4ms.internal.util.hpa.nodeviewtasks.HpaTissueNodeViewTaskFactory;
import org.renradex.pina4ms.internal.util.pie.PieImageFactory;

/**
 * The start of the app: gathers Cytoscape's services into a LeStash and registers the
 * AppController, the import panel, the menu and node context-menu task factories and the
 * custom graphics factories.
 */
public class CyActivator extends AbstractCyActivator {

	/**
	 * Menu path given as preferredMenu to every network task. The dot separates the Apps menu from
	 * its Venn Network submenu, so all twelve network entries appear together there.
	 */
	private static final String MENU = "Apps.Venn Network";

	@Override
	public void start(BundleContext bc) {
		// The three VisualMappingFunctionFactory lookups filter on mapping.type because Cytoscape
		// publishes one factory per mapping kind under the same interface; without the filter any
		// of them could be returned. The argument order must match the LeStash constructor.
		LeStash stash = new LeStash(
				getService(bc, CyApplicationManager.class),
				getService(bc, CyLayoutAlgorithmManager.class),
				getService(bc, CyNetworkFactory.class),
				getService(bc, CyNetworkManager.class),
				getService(bc, CyNetworkViewFactory.class),
				getService(bc, CyNetworkViewManager.class),
				getService(bc, CyServiceRegistrar.class),
				getService(bc, CySwingApplication.class),
				getService(bc, DialogTaskManager.class),
				getService(bc, OpenBrowser.class),
				getService(bc, RenderingEngineManager.class),
				getService(bc, TaskManager.class),
				getService(bc, VisualMappingFunctionFactory.class, "(mapping.type=continuous)"),
				getService(bc, VisualMappingFunctionFactory.class, "(mapping.type=discrete)"),
				getService(bc, VisualMappingFunctionFactory.class, "(mapping.type=passthrough)"),
				getService(bc, VisualMappingManager.class),
				getService(bc, VisualStyleFactory.class));

		// The same controller instance goes to every panel and factory below. It is also
		// registered under five listener interfaces, so session saving and loading, view creation
		// and destruction, and row changes all reach the object the menus act through.
		AppController controller = new AppController(stash);
		registerService(bc, controller, SessionAboutToBeSavedListener.class, new Properties());
		registerService(bc, controller, SessionLoadedListener.class, new Properties());
		registerService(bc, controller, NetworkViewAboutToBeDestroyedListener.class, new Properties());
		registerService(bc, controller, NetworkViewAddedListener.class, new Properties());
		registerService(bc, controller, RowsSetListener.class, new Properties());

		// Registered as a CytoPanelComponent, the import panel is placed by Cytoscape in the
		// CytoPanel it names.
		registerService(bc, new ImportPanelComponent(controller, stash), CytoPanelComponent.class, new Properties());

		// Each network task is offered under MENU with the given title. Its factory gets the
		// controller and the stash so the task can reach the shared controller.
		registerNetworkTask(bc, new SelectCancerNodesTaskFactory(controller, stash), "Cancer Expression...");
		registerNetworkTask(bc, new SelectTissueNodesTaskFactory(controller, stash), "Tissue Expression...");
		registerNetworkTask(bc, new SelectTissueCancerComparisonNodesTaskFactory(controller, stash),
				"Tissue and Cancer Expression...");
		registerNetworkTask(bc, new SelectSubCellularLocationNodesTaskFactory(controller, stash),
				"Subcellular Location...");
		registerNetworkTask(bc, new SelectCoSubcellularLocationNodesTaskFactory(controller, stash),
				"Shared Subcellular Location");
		registerNetworkTask(bc, new SelectRnaNodesTaskFactory(controller, stash), "RNA Expression...");
		registerNetworkTask(bc, new SelectRnaTissueNodesTaskFactory(controller, stash), "RNA Expression in Tissues...");
		registerNetworkTask(bc, new SelectRnaCellLineNodesTaskFactory(controller, stash),
				"RNA Expression in Cell Lines...");
		registerNetworkTask(bc, new ProteinCancerCorrelationTaskFactory(controller, stash),
				"Protein-Cancer Correlation...");
		registerNetworkTask(bc, new ProteinTissueCorrelationTaskFactory(controller, stash),
				"Protein-Tissue Correlation...");
		registerNetworkTask(bc, new RnaCancerCorrelationTaskFactory(controller, stash), "RNA-Cancer Correlation...");
		registerNetworkTask(bc, new RnaTissueCorrelationTaskFactory(controller, stash), "RNA-Tissue Correlation...");

		// Node-view tasks get only a title, with no preferredMenu, so they are offered from a
		// node's context menu rather than under MENU.
		registerNodeViewTask(bc, new ExpressionNodeViewTaskFactory(controller, stash), "Show Expression Details");
		registerNodeViewTask(bc, new HpaCancerNodeViewTaskFactory(controller, stash), "Open HPA Cancer Page");
		registerNodeViewTask(bc, new HpaTissueNodeViewTaskFactory(controller, stash), "Open HPA Tissue Page");
		registerNodeViewTask(bc, new HpaSubcellularNodeViewTaskFactory(controller, stash),
				"Open HPA Subcellular Location Page");
		registerNodeViewTask(bc, new HpaRnaNodeViewTaskFactory(controller, stash), "Open HPA RNA Page");

		// The two custom graphics factories are registered as services so Cytoscape knows the pie
		// and circular histogram graphics types.
		registerService(bc, new PieImageFactory(), CyCustomGraphicsFactory.class, new Properties());
		registerService(bc, new CircularHistogramImageFactory(), CyCustomGraphicsFactory.class, new Properties());
	}

	/**
	 * Fresh Properties are built on each call. preferredMenu places the entry under MENU, and
	 * title is the text of the menu item.
	 */
	private void registerNetworkTask(BundleContext bc, NetworkTaskFactory factory, String title) {
		Properties props = new Properties();
		props.setProperty("preferredMenu", MENU);
		props.setProperty("title", title);
		registerService(bc, factory, NetworkTaskFactory.class, props);
	}

	/**
	 * Same as registerNetworkTask but without preferredMenu, since node-view factories are offered
	 * in the node context menu.
	 */
	private void registerNodeViewTask(BundleContext bc, NodeViewTaskFactory factory, String title) {
		Properties props = new Properties();
		props.setProperty("title", title);
		registerService(bc, factory, NodeViewTaskFactory.class, props);
	}
}
