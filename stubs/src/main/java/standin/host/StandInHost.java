/*
 * Stand-in for the Cytoscape desktop application, not a rebuild: starts the knowledge-server stand-in, an embedded
 * Felix framework whose system bundle context is the service registry, registers the stand-in services of this
 * package, and starts an app's activator on that bundle context.
 */
package standin.host;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.swing.JFrame;

import org.apache.felix.framework.Felix;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedListener;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.util.swing.OpenBrowser;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.events.NetworkViewAboutToBeDestroyedListener;
import org.cytoscape.view.presentation.RenderingEngineManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.TaskManager;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

import standin.ks.KnowledgeServer;

public final class StandInHost {
	public static final String APP_ACTIVATOR = "org.renradex.pina4ms.internal.CyActivator";
	private static final String PPIKS_URL = "ppiks.url";

	private final KnowledgeServer knowledgeServer;
	private final Path storage;
	private final Felix felix;
	private final BundleContext bc;
	private final SwingApplicationImpl swing;
	private final TaskManagerImpl taskManager;
	private final Services.OpenBrowserImpl openBrowser = new Services.OpenBrowserImpl();
	private BundleActivator activator;

	/**
	 * Starts the host without showing its window, then (when the name is not null) the activator of that class.
	 */
	public static StandInHost startHeadless(String activatorClassName) throws Exception {
		StandInHost host = new StandInHost();
		if (activatorClassName != null) {
			try {
				host.activator = (BundleActivator) Class.forName(activatorClassName).getDeclaredConstructor().newInstance();
				host.activator.start(host.bc);
			} catch (Exception | Error e) {
				host.activator = null;
				host.stop();
				throw e;
			}
		}
		return host;
	}

	/**
	 * Starts the host with the app's activator (or the class named by the first argument), adds the centre tables
	 * and the menus to the window and shows it.
	 */
	public static void main(String[] args) throws Exception {
		StandInHost host = startHeadless(args.length > 0 ? args[0] : APP_ACTIVATOR);
		new MainWindow(host, host.swing, host.taskManager);
		JFrame frame = host.getFrame();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				new Thread(() -> {
					try {
						host.stop();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					System.exit(0);
				}).start();
			}
		});
		SwingApplicationImpl.onSwingThread(() -> frame.setVisible(true));
	}

	private StandInHost() throws Exception {
		if (System.getProperty(PPIKS_URL) == null) {
			knowledgeServer = KnowledgeServer.start(0, dataDir());
			System.setProperty(PPIKS_URL, knowledgeServer.getUrl());
		} else {
			knowledgeServer = null;
		}
		storage = Files.createTempDirectory("standin-felix");
		Map<String, Object> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		felix = new Felix(config);
		felix.start();
		bc = felix.getBundleContext();

		Events events = new Events(bc);
		Services.RegistrarImpl registrar = new Services.RegistrarImpl(bc);
		Views.NetworkViewManagerImpl viewManager = new Views.NetworkViewManagerImpl(events);
		Views.ApplicationManagerImpl applicationManager = new Views.ApplicationManagerImpl(events, viewManager);
		swing = new SwingApplicationImpl(bc);
		taskManager = new TaskManagerImpl(swing.getJFrame(), swing.getStatusBar());

		Properties none = new Properties();
		registrar.registerService(applicationManager, CyApplicationManager.class, none);
		registrar.registerService(applicationManager, NetworkAboutToBeDestroyedListener.class, none);
		registrar.registerService(applicationManager, NetworkViewAboutToBeDestroyedListener.class, none);
		registrar.registerService(new Model.NetworkFactoryImpl(events), CyNetworkFactory.class, none);
		registrar.registerService(new Model.NetworkManagerImpl(events, viewManager), CyNetworkManager.class, none);
		registrar.registerService(new Views.NetworkViewFactoryImpl(), CyNetworkViewFactory.class, none);
		registrar.registerService(viewManager, CyNetworkViewManager.class, none);
		registrar.registerService(registrar, CyServiceRegistrar.class, none);
		registrar.registerService(swing, CySwingApplication.class, none);
		registrar.registerService(taskManager, DialogTaskManager.class, none);
		registrar.registerService(taskManager, TaskManager.class, none);
		registrar.registerService(openBrowser, OpenBrowser.class, none);
		registrar.registerService(new Views.RenderingEngineManagerImpl(), RenderingEngineManager.class, none);
		registrar.registerService(new CyLayoutAlgorithmManager() {}, CyLayoutAlgorithmManager.class, none);
		registrar.registerService(new VisualMappingManager() {}, VisualMappingManager.class, none);
		registrar.registerService(new VisualStyleFactory() {}, VisualStyleFactory.class, none);
		for (String type : new String[] {"continuous", "discrete", "passthrough"}) {
			Properties props = new Properties();
			props.setProperty("mapping.type", type);
			registrar.registerService(new VisualMappingFunctionFactory() {}, VisualMappingFunctionFactory.class, props);
		}
	}

	/** stubs/data of the project, looked for from the working directory upwards. */
	private static File dataDir() throws FileNotFoundException {
		for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile())
			if (new File(dir, "stubs/data").isDirectory())
				return new File(dir, "stubs/data");
		throw new FileNotFoundException("no stubs/data above " + System.getProperty("user.dir"));
	}

	/** The service registry (Felix's system bundle context), as the app's activator gets it. */
	public BundleContext getBundleContext() { return bc; }

	/** The first service of this type, or null. */
	public <S> S getService(Class<S> type) {
		ServiceReference<S> ref = bc.getServiceReference(type);
		return ref == null ? null : bc.getService(ref);
	}

	/** The services of this type in the order they were registered. */
	public <S> List<S> getServices(Class<S> type) throws Exception {
		List<S> services = new ArrayList<>();
		for (ServiceReference<S> ref : getServiceReferences(type))
			services.add(bc.getService(ref));
		return services;
	}

	/**
	 * The references of the services of this type in the order they were registered: {@code getProperty(key)}
	 * gives a property, {@code getBundleContext().getService(ref)} the service.
	 */
	public <S> List<ServiceReference<S>> getServiceReferences(Class<S> type) throws Exception {
		Collection<ServiceReference<S>> refs = bc.getServiceReferences(type, null);
		List<ServiceReference<S>> sorted = new ArrayList<>(refs);
		sorted.sort(Comparator.comparing(ref -> (Long) ref.getProperty(Constants.SERVICE_ID)));
		return sorted;
	}

	/** Blocks until the task manager has no task queued or running. */
	public void waitUntilIdle() throws InterruptedException {
		taskManager.waitUntilIdle();
	}

	/** The OpenBrowser service, which records the URLs it was asked to open. */
	public Services.OpenBrowserImpl getOpenBrowser() { return openBrowser; }

	public JFrame getFrame() { return swing.getJFrame(); }

	/** Stops the activator, Felix, and the knowledge server if this host started it. */
	public void stop() throws Exception {
		if (activator != null)
			activator.stop(bc);
		taskManager.shutdown();
		felix.stop();
		felix.waitForStop(10000);
		SwingApplicationImpl.onSwingThread(getFrame()::dispose);
		if (knowledgeServer != null) {
			knowledgeServer.stop();
			System.clearProperty(PPIKS_URL);
		}
		try (Stream<Path> paths = Files.walk(storage)) {
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
