/*
 * Stand-in for Cytoscape's view model, visual lexicon and application manager, not a rebuild:
 * views only keep visual property values (nothing is drawn; there is no renderer).
 */
package standin.host;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.events.SetCurrentNetworkEvent;
import org.cytoscape.application.events.SetCurrentNetworkListener;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedEvent;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedListener;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualLexicon;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.model.events.NetworkViewAboutToBeDestroyedEvent;
import org.cytoscape.view.model.events.NetworkViewAboutToBeDestroyedListener;
import org.cytoscape.view.model.events.NetworkViewAddedEvent;
import org.cytoscape.view.model.events.NetworkViewAddedListener;
import org.cytoscape.view.presentation.RenderingEngineManager;
import org.cytoscape.view.presentation.customgraphics.CyCustomGraphics;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;

public final class Views {
	private Views() {
	}

	/** A view of a node, an edge or a network: a value and a locked value per visual property. */
	public static class ViewImpl<S> implements View<S> {
		private final S model;
		private final Map<VisualProperty<?>, Object> values = new HashMap<>();
		private final Map<VisualProperty<?>, Object> locked = new HashMap<>();

		ViewImpl(S model) {
			this.model = model;
		}

		@Override
		public S getModel() { return model; }

		@Override
		public synchronized <T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value) {
			put(values, vp, value);
		}

		@Override
		public synchronized <T, V extends T> void setLockedValue(VisualProperty<? extends T> vp, V value) {
			put(locked, vp, value);
		}

		/** The locked value if set, else the value if set, else the property's default. */
		@Override
		@SuppressWarnings("unchecked")
		public synchronized <T> T getVisualProperty(VisualProperty<T> vp) {
			if (locked.containsKey(vp))
				return (T) locked.get(vp);
			if (values.containsKey(vp))
				return (T) values.get(vp);
			return vp.getDefault();
		}

		private static void put(Map<VisualProperty<?>, Object> map, VisualProperty<?> vp, Object value) {
			if (value == null)
				map.remove(vp);
			else
				map.put(vp, value);
		}
	}

	public static final class NetworkViewImpl extends ViewImpl<CyNetwork> implements CyNetworkView {
		private final Map<CyNode, View<CyNode>> nodeViews = new LinkedHashMap<>();
		private final Map<CyEdge, View<CyEdge>> edgeViews = new LinkedHashMap<>();

		NetworkViewImpl(CyNetwork network) {
			super(network);
		}

		/** The node's view (made on first use), or null when the node is not in the network. */
		@Override
		public synchronized View<CyNode> getNodeView(CyNode node) {
			View<CyNode> view = nodeViews.get(node);
			if (view == null && getModel().getNodeList().contains(node)) {
				view = new ViewImpl<>(node);
				nodeViews.put(node, view);
			}
			return view;
		}

		@Override
		public synchronized View<CyEdge> getEdgeView(CyEdge edge) {
			View<CyEdge> view = edgeViews.get(edge);
			if (view == null && getModel().getEdgeList().contains(edge)) {
				view = new ViewImpl<>(edge);
				edgeViews.put(edge, view);
			}
			return view;
		}

		@Override
		public synchronized Collection<View<CyNode>> getNodeViews() {
			List<View<CyNode>> views = new ArrayList<>();
			for (CyNode node : getModel().getNodeList())
				views.add(nodeViews.computeIfAbsent(node, ViewImpl::new));
			return views;
		}

		@Override
		public synchronized Collection<View<CyEdge>> getEdgeViews() {
			List<View<CyEdge>> views = new ArrayList<>();
			for (CyEdge edge : getModel().getEdgeList())
				views.add(edgeViews.computeIfAbsent(edge, ViewImpl::new));
			return views;
		}

		/**
		 * Empty here, so nothing is drawn; in Cytoscape this pushes pending visual property
		 * changes to the rendering engines.
		 */
		@Override
		public void updateView() {
		}

		/**
		 * Does nothing in this stub; Cytoscape's view zooms and pans so that every node fits in
		 * the window.
		 */
		@Override
		public void fitContent() {
		}
	}

	public static final class NetworkViewFactoryImpl implements CyNetworkViewFactory {
		@Override
		public CyNetworkView createNetworkView(CyNetwork network) {
			return new NetworkViewImpl(network);
		}
	}

	public static final class NetworkViewManagerImpl implements CyNetworkViewManager {
		private final Events events;
		private final List<CyNetworkView> views = new ArrayList<>();

		public NetworkViewManagerImpl(Events events) {
			this.events = events;
		}

		@Override
		public void addNetworkView(CyNetworkView view) {
			synchronized (views) {
				views.add(view);
			}
			NetworkViewAddedEvent e = new NetworkViewAddedEvent(view);
			events.fire(NetworkViewAddedListener.class, l -> l.handleEvent(e));
		}

		@Override
		public Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
			List<CyNetworkView> found = new ArrayList<>();
			synchronized (views) {
				for (CyNetworkView view : views)
					if (view.getModel().equals(network))
						found.add(view);
			}
			return found;
		}

		@Override
		public void destroyNetworkView(CyNetworkView view) {
			NetworkViewAboutToBeDestroyedEvent e = new NetworkViewAboutToBeDestroyedEvent(view);
			events.fire(NetworkViewAboutToBeDestroyedListener.class, l -> l.handleEvent(e));
			// Unlike Cytoscape, no NetworkViewDestroyedEvent follows the removal, so listeners
			// only ever see the about-to-be-destroyed event.
			synchronized (views) {
				views.remove(view);
			}
		}
	}

	/** Its default lexicon knows every BasicVisualLexicon property and NODE_CUSTOMGRAPHICS_1/2 by id. */
	public static final class RenderingEngineManagerImpl implements RenderingEngineManager {
		private final Map<String, VisualProperty<?>> properties = new HashMap<>();
		/**
		 * The type argument is ignored, and the id must match a key exactly. Cytoscape's lexicon
		 * looks ids up per target type, so here an edge lookup with a node property's id still
		 * finds the node property.
		 */
		private final VisualLexicon lexicon = (type, id) -> properties.get(id);

		public RenderingEngineManagerImpl() {
			for (Field field : BasicVisualLexicon.class.getFields())
				if (Modifier.isStatic(field.getModifiers()) && VisualProperty.class.isAssignableFrom(field.getType()))
					try {
						VisualProperty<?> vp = (VisualProperty<?>) field.get(null);
						properties.put(vp.getIdString(), vp);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
			// Only two custom graphics slots exist here, while Cytoscape's renderer defines
			// NODE_CUSTOMGRAPHICS_1 through NODE_CUSTOMGRAPHICS_9; looking up any other slot gives
			// null.
			properties.put("NODE_CUSTOMGRAPHICS_1", customGraphics("NODE_CUSTOMGRAPHICS_1"));
			properties.put("NODE_CUSTOMGRAPHICS_2", customGraphics("NODE_CUSTOMGRAPHICS_2"));
		}

		@Override
		public VisualLexicon getDefaultVisualLexicon() { return lexicon; }

		@SuppressWarnings("rawtypes")
		private static VisualProperty<CyCustomGraphics> customGraphics(String id) {
			return new VisualProperty<CyCustomGraphics>() {
				@Override
				public String getIdString() { return id; }
				@Override
				public CyCustomGraphics getDefault() { return null; }
				@Override
				public String toString() { return id; }
			};
		}
	}

	/**
	 * Current network and view. Also a listener (registered by the host) that forgets the current network or
	 * view when it is destroyed.
	 */
	public static final class ApplicationManagerImpl
			implements CyApplicationManager, NetworkAboutToBeDestroyedListener, NetworkViewAboutToBeDestroyedListener {
		private final Events events;
		private final NetworkViewManagerImpl viewManager;
		private volatile CyNetwork currentNetwork;
		private volatile CyNetworkView currentView;

		public ApplicationManagerImpl(Events events, NetworkViewManagerImpl viewManager) {
			this.events = events;
			this.viewManager = viewManager;
		}

		@Override
		public CyNetwork getCurrentNetwork() { return currentNetwork; }

		@Override
		public CyNetworkView getCurrentNetworkView() { return currentView; }

		/** Also makes one of the network's views current (if it has one); fires SetCurrentNetworkEvent. */
		@Override
		public void setCurrentNetwork(CyNetwork network) {
			currentNetwork = network;
			CyNetworkView view = currentView;
			if (view == null || !view.getModel().equals(network)) {
				Collection<CyNetworkView> views = network == null ? List.of() : viewManager.getNetworkViews(network);
				currentView = views.isEmpty() ? null : views.iterator().next();
			}
			SetCurrentNetworkEvent e = new SetCurrentNetworkEvent(this, network);
			events.fire(SetCurrentNetworkListener.class, l -> l.handleEvent(e));
		}

		/** Also makes the view's network current when it is not. */
		@Override
		public void setCurrentNetworkView(CyNetworkView view) {
			// No SetCurrentNetworkViewEvent is ever fired, unlike Cytoscape. A listener hears of
			// the change only through the SetCurrentNetworkEvent that setCurrentNetwork fires, and
			// only when the view's network was not already current.
			currentView = view;
			if (view != null && !view.getModel().equals(currentNetwork))
				setCurrentNetwork(view.getModel());
		}

		@Override
		public void handleEvent(NetworkAboutToBeDestroyedEvent e) {
			if (e.getNetwork().equals(currentNetwork))
				currentNetwork = null;
		}

		@Override
		public void handleEvent(NetworkViewAboutToBeDestroyedEvent e) {
			if (e.getNetworkView().equals(currentView))
				currentView = null;
		}
	}
}
