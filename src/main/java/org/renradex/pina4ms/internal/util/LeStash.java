/*
 * Holds the Cytoscape service references the rest of the app needs. All of them are supplied once
 * through the constructor and handed back unchanged by getters. Every field is final, so no
 * service can be swapped after construction, and callers can pass this one object around instead
 * of each service separately. Nothing here checks arguments, so a null passed in comes back as
 * null from the matching getter.
 */
package org.renradex.pina4ms.internal.util;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.util.swing.OpenBrowser;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.presentation.RenderingEngineManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.TaskManager;
import org.cytoscape.work.swing.DialogTaskManager;

public class LeStash {

	private final CyApplicationManager applicationManager;
	private final CyLayoutAlgorithmManager layoutAlgorithmManager;
	private final CyNetworkFactory networkFactory;
	private final CyNetworkManager networkManager;
	private final CyNetworkViewFactory networkViewFactory;
	private final CyNetworkViewManager networkViewManager;
	/**
	 * Registrar for registering or looking up services beyond the ones held as fields here.
	 */
	private final CyServiceRegistrar serviceRegistrar;
	private final CySwingApplication swingApplication;
	/**
	 * Kept alongside the more general TaskManager below; callers choose which one runs a given
	 * task.
	 */
	private final DialogTaskManager dialogTaskManager;
	private final OpenBrowser openBrowser;
	private final RenderingEngineManager renderingEngineManager;
	/**
	 * Stored separately from dialogTaskManager, even though both are task managers, so each getter
	 * returns only what was passed in its own slot.
	 */
	private final TaskManager taskManager;
	/**
	 * Three fields share one type. Only their position in the constructor decides which getter
	 * returns which: C is continuous, D is discrete, P is passthrough.
	 */
	private final VisualMappingFunctionFactory vmfFactoryC;
	private final VisualMappingFunctionFactory vmfFactoryD;
	private final VisualMappingFunctionFactory vmfFactoryP;
	private final VisualMappingManager vmManager;
	private final VisualStyleFactory vsFactory;

	/**
	 * Arguments are stored by position, and several share a type, most of all the three
	 * VisualMappingFunctionFactory parameters. Call sites must keep this exact order, because a
	 * swap compiles and then silently hands out the wrong factory.
	 */
	public LeStash(final CyApplicationManager applicationManager,
			final CyLayoutAlgorithmManager layoutAlgorithmManager,
			final CyNetworkFactory networkFactory,
			final CyNetworkManager networkManager,
			final CyNetworkViewFactory networkViewFactory,
			final CyNetworkViewManager networkViewManager,
			final CyServiceRegistrar serviceRegistrar,
			final CySwingApplication swingApplication,
			final DialogTaskManager dialogTaskManager,
			final OpenBrowser openBrowser,
			final RenderingEngineManager renderingEngineManager,
			final TaskManager taskManager,
			final VisualMappingFunctionFactory vmfFactoryC,
			final VisualMappingFunctionFactory vmfFactoryD,
			final VisualMappingFunctionFactory vmfFactoryP,
			final VisualMappingManager vmManager,
			final VisualStyleFactory vsFactory) {
		// Plain field assignments with no copying or validation, so the stored references are the
		// caller's own objects.
		this.applicationManager = applicationManager;
		this.layoutAlgorithmManager = layoutAlgorithmManager;
		this.networkFactory = networkFactory;
		this.networkManager = networkManager;
		this.networkViewFactory = networkViewFactory;
		this.networkViewManager = networkViewManager;
		this.serviceRegistrar = serviceRegistrar;
		this.swingApplication = swingApplication;
		this.dialogTaskManager = dialogTaskManager;
		this.openBrowser = openBrowser;
		this.renderingEngineManager = renderingEngineManager;
		this.taskManager = taskManager;
		this.vmfFactoryC = vmfFactoryC;
		this.vmfFactoryD = vmfFactoryD;
		this.vmfFactoryP = vmfFactoryP;
		this.vmManager = vmManager;
		this.vsFactory = vsFactory;
	}

	public CyApplicationManager getApplicationManager() {
		return applicationManager;
	}

	public CyLayoutAlgorithmManager getLayoutAlgorithmManager() {
		return layoutAlgorithmManager;
	}

	public CyNetworkFactory getNetworkFactory() {
		return networkFactory;
	}

	public CyNetworkManager getNetworkManager() {
		return networkManager;
	}

	public CyNetworkViewFactory getNetworkViewFactory() {
		return networkViewFactory;
	}

	public CyNetworkViewManager getNetworkViewManager() {
		return networkViewManager;
	}

	public CyServiceRegistrar getServiceRegistrar() {
		return serviceRegistrar;
	}

	public CySwingApplication getSwingApplication() {
		return swingApplication;
	}

	public DialogTaskManager getDialogTaskManager() {
		return dialogTaskManager;
	}

	public OpenBrowser getOpenBrowser() {
		return openBrowser;
	}

	public RenderingEngineManager getRenderingEngineManager() {
		return renderingEngineManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	/**
	 * Returns whatever was passed as vmfFactoryC. The getter's name gives it its meaning; nothing
	 * here verifies it.
	 */
	public VisualMappingFunctionFactory getVisualMappingFunctionContinuousFactory() {
		return vmfFactoryC;
	}

	/**
	 * Returns the argument passed in the vmfFactoryD position.
	 */
	public VisualMappingFunctionFactory getVisualMappingFunctionDiscreteFactory() {
		return vmfFactoryD;
	}

	/**
	 * Returns the argument passed in the vmfFactoryP position.
	 */
	public VisualMappingFunctionFactory getVisualMappingFunctionPassthroughFactory() {
		return vmfFactoryP;
	}

	public VisualMappingManager getVisualMappingManager() {
		return vmManager;
	}

	public VisualStyleFactory getVisualStyleFactory() {
		return vsFactory;
	}

}
