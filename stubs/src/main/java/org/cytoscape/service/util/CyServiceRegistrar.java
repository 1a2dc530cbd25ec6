/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.service.util): only the members that the app calls, written from its callers.
 */
package org.cytoscape.service.util;

import java.util.Properties;

public interface CyServiceRegistrar {
	void registerService(Object service, Class<?> serviceClass, Properties props);
	void unregisterService(Object service, Class<?> serviceClass);
}
