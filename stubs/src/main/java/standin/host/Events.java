/*
 * Stand-in for Cytoscape's event helper, not a rebuild: fires an event synchronously to every listener service
 * of a type in the (Felix) service registry.
 */
package standin.host;

import java.util.Collection;
import java.util.function.Consumer;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public final class Events {
	private final BundleContext bc;

	public Events(BundleContext bc) {
		this.bc = bc;
	}

	/** Calls {@code call} on every registered service of {@code listenerType}, in this thread. */
	public <L> void fire(Class<L> listenerType, Consumer<L> call) {
		Collection<ServiceReference<L>> refs;
		try {
			refs = bc.getServiceReferences(listenerType, null);
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
		for (ServiceReference<L> ref : refs) {
			L listener = bc.getService(ref);
			if (listener == null)
				continue;
			try {
				call.accept(listener);
			} catch (RuntimeException e) {
				// as in Cytoscape, a failing listener does not stop the others nor the caller
				e.printStackTrace();
			} finally {
				bc.ungetService(ref);
			}
		}
	}
}
