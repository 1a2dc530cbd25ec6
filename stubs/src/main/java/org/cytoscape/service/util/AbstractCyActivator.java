/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.service.util): only the members that the app calls, written from its callers.
 */
package org.cytoscape.service.util;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public abstract class AbstractCyActivator implements BundleActivator {

	/**
	 * The body is empty in this stub, whereas Cytoscape's activator closes its trackers and
	 * unregisters the services it registered when the bundle stops.
	 */
	@Override
	public void stop(BundleContext bc) {
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
		ServiceReference<S> ref = bc.getServiceReference(serviceClass);
		if (ref == null)
			throw new IllegalStateException("no service " + serviceClass.getName());
		return bc.getService(ref);
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass, String filter) {
		try {
			Collection<ServiceReference<S>> refs = bc.getServiceReferences(serviceClass, filter);
			if (refs.isEmpty())
				throw new IllegalStateException("no service " + serviceClass.getName() + " " + filter);
			return bc.getService(refs.iterator().next());
		} catch (InvalidSyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	protected void registerService(BundleContext bc, Object service, Class<?> serviceClass, Properties props) {
		bc.registerService(serviceClass.getName(), service, toDictionary(props));
	}

	/** Registers the service under every interface it implements. */
	protected void registerAllServices(BundleContext bc, Object service, Properties props) {
		Set<String> names = new LinkedHashSet<>();
		for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass())
			addInterfaces(c, names);
		bc.registerService(names.toArray(new String[0]), service, toDictionary(props));
	}

	private static void addInterfaces(Class<?> c, Set<String> names) {
		for (Class<?> i : c.getInterfaces()) {
			names.add(i.getName());
			addInterfaces(i, names);
		}
	}

	private static Dictionary<String, Object> toDictionary(Properties props) {
		Hashtable<String, Object> dict = new Hashtable<>();
		for (String key : props.stringPropertyNames())
			dict.put(key, props.getProperty(key));
		return dict;
	}
}
