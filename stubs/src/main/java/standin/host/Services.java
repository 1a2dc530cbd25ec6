/*
 * Stand-in for Cytoscape's service registrar and browser opener, not a rebuild: the registrar works on the
 * (Felix) service registry; the browser opener only prints and records the URLs.
 */
package standin.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.util.swing.OpenBrowser;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public final class Services {
	private Services() {
	}

	/** Registers under the class's name; keeps the registration per (service object, class) to unregister it. */
	public static final class RegistrarImpl implements CyServiceRegistrar {
		private final BundleContext bc;
		private final Map<Object, Map<Class<?>, ServiceRegistration<?>>> registrations = new IdentityHashMap<>();

		public RegistrarImpl(BundleContext bc) {
			this.bc = bc;
		}

		@Override
		public void registerService(Object service, Class<?> serviceClass, Properties props) {
			Hashtable<String, Object> dict = new Hashtable<>();
			if (props != null)
				for (Map.Entry<Object, Object> e : props.entrySet())
					dict.put(e.getKey().toString(), e.getValue());
			ServiceRegistration<?> reg = bc.registerService(serviceClass.getName(), service, dict);
			synchronized (registrations) {
				registrations.computeIfAbsent(service, k -> new HashMap<>()).put(serviceClass, reg);
			}
		}

		@Override
		public void unregisterService(Object service, Class<?> serviceClass) {
			ServiceRegistration<?> reg;
			synchronized (registrations) {
				Map<Class<?>, ServiceRegistration<?>> byClass = registrations.get(service);
				reg = byClass == null ? null : byClass.remove(serviceClass);
				if (byClass != null && byClass.isEmpty())
					registrations.remove(service);
			}
			if (reg != null)
				reg.unregister();
		}
	}

	/** Opens nothing: prints the URL and records it. */
	public static final class OpenBrowserImpl implements OpenBrowser {
		private final List<String> urls = Collections.synchronizedList(new ArrayList<>());

		@Override
		public boolean openURL(String url) {
			System.out.println("Open URL: " + url);
			urls.add(url);
			return true;
		}

		/** The URLs asked for, oldest first. */
		public List<String> getOpenedUrls() {
			synchronized (urls) {
				return new ArrayList<>(urls);
			}
		}
	}
}
