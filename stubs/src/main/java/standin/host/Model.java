/*
 * Stand-in for Cytoscape's model implementation (networks, tables, rows, nodes, edges), not a rebuild:
 * plain in-memory objects with SUIDs from one global counter.
 */
package standin.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedEvent;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedListener;
import org.cytoscape.model.events.RowSetRecord;
import org.cytoscape.model.events.RowsSetEvent;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.view.model.CyNetworkView;

public final class Model {
	private static final AtomicLong SUIDS = new AtomicLong(1);

	private Model() {
	}

	static long nextSuid() {
		return SUIDS.getAndIncrement();
	}

	public static final class NodeImpl implements CyNode {
		private final Long suid = nextSuid();

		@Override
		public Long getSUID() { return suid; }

		@Override
		public String toString() { return "node " + suid; }
	}

	public static final class EdgeImpl implements CyEdge {
		private final Long suid = nextSuid();
		private final CyNode source;
		private final CyNode target;
		private final boolean directed;

		EdgeImpl(CyNode source, CyNode target, boolean directed) {
			this.source = source;
			this.target = target;
			this.directed = directed;
		}

		@Override
		public Long getSUID() { return suid; }
		@Override
		public CyNode getSource() { return source; }
		@Override
		public CyNode getTarget() { return target; }
		@Override
		public boolean isDirected() { return directed; }

		@Override
		public String toString() { return "edge " + suid + " (" + source.getSUID() + "-" + target.getSUID() + ")"; }
	}

	public static final class ColumnImpl implements CyColumn {
		private final String name;
		private final Class<?> type;
		private final Object defaultValue;

		ColumnImpl(String name, Class<?> type, Object defaultValue) {
			this.name = name;
			this.type = type;
			this.defaultValue = defaultValue;
		}

		public String getName() { return name; }
		public Class<?> getType() { return type; }
		public Object getDefaultValue() { return defaultValue; }
	}

	public static final class TableImpl implements CyTable {
		private final Events events;
		private final Map<String, ColumnImpl> columns = new LinkedHashMap<>();
		private final Map<Long, RowImpl> rows = new LinkedHashMap<>();

		TableImpl(Events events) {
			this.events = events;
		}

		@Override
		public synchronized CyColumn getColumn(String columnName) {
			return columns.get(columnName);
		}

		@Override
		public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
			createColumn(columnName, type, isImmutable, null);
		}

		@Override
		public synchronized <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable,
				T defaultValue) {
			if (columns.containsKey(columnName))
				throw new IllegalArgumentException("column already exists: " + columnName);
			// isImmutable is dropped here; in Cytoscape it marks a column that cannot be deleted.
			columns.put(columnName, new ColumnImpl(columnName, type, defaultValue));
		}

		/** The columns in the order they were made. */
		public synchronized List<ColumnImpl> getColumns() {
			return new ArrayList<>(columns.values());
		}

		/** The row of this SUID, made when missing (as Cytoscape's CyTable.getRow does). */
		public synchronized RowImpl getRow(Long suid) {
			return rows.computeIfAbsent(suid, k -> new RowImpl(this, k));
		}

		/** The rows in the order they were made. */
		public synchronized List<RowImpl> getRows() {
			return new ArrayList<>(rows.values());
		}

		synchronized ColumnImpl column(String name) {
			return columns.get(name);
		}
	}

	public static final class RowImpl implements CyRow {
		private final TableImpl table;
		private final Long suid;
		private final Map<String, Object> values = new LinkedHashMap<>();

		RowImpl(TableImpl table, Long suid) {
			this.table = table;
			this.suid = suid;
		}

		public Long getSUID() { return suid; }

		@Override
		public <T> T get(String columnName, Class<? extends T> type) {
			ColumnImpl column = table.column(columnName);
			if (column == null)
				return null;
			Object value;
			synchronized (this) {
				value = values.containsKey(columnName) ? values.get(columnName) : column.getDefaultValue();
			}
			return value == null ? null : type.cast(value);
		}

		@Override
		public <T> void set(String columnName, T value) {
			ColumnImpl column = table.column(columnName);
			if (column == null)
				throw new IllegalArgumentException("no column " + columnName);
			if (value != null && !column.getType().isInstance(value))
				throw new IllegalArgumentException("column " + columnName + " is of type " + column.getType().getName()
						+ ", not " + value.getClass().getName());
			synchronized (this) {
				values.put(columnName, value);
			}
			// Each set fires its own RowsSetEvent with one record straight away, whereas Cytoscape
			// gathers row changes as event payloads and delivers them in batches.
			RowsSetEvent e = new RowsSetEvent(table, List.of(new RowSetRecord(this, columnName, value)));
			table.events.fire(RowsSetListener.class, l -> l.handleEvent(e));
		}
	}

	public static final class NetworkImpl implements CyNetwork {
		private final Long suid = nextSuid();
		private final Map<Long, NodeImpl> nodes = new LinkedHashMap<>();
		private final Map<Long, EdgeImpl> edges = new LinkedHashMap<>();
		private final TableImpl networkTable;
		private final TableImpl nodeTable;
		private final TableImpl edgeTable;

		NetworkImpl(Events events) {
			networkTable = new TableImpl(events);
			nodeTable = new TableImpl(events);
			edgeTable = new TableImpl(events);
			// Only name is made here, plus interaction for edges. Cytoscape's default tables also
			// have a SUID key column and columns such as shared name and selected, so getColumn
			// gives null for those in this stub.
			networkTable.createColumn(NAME, String.class, true);
			nodeTable.createColumn(NAME, String.class, true);
			edgeTable.createColumn(NAME, String.class, true);
			edgeTable.createColumn(CyEdge.INTERACTION, String.class, true);
			networkTable.getRow(suid);
		}

		@Override
		public Long getSUID() { return suid; }

		@Override
		public CyRow getRow(CyIdentifiable entry) {
			TableImpl table = entry instanceof CyNode ? nodeTable : entry instanceof CyEdge ? edgeTable : networkTable;
			return table.getRow(entry.getSUID());
		}

		@Override
		public synchronized List<CyNode> getNodeList() {
			return new ArrayList<>(nodes.values());
		}

		@Override
		public synchronized List<CyEdge> getEdgeList() {
			return new ArrayList<>(edges.values());
		}

		@Override
		public CyNode addNode() {
			NodeImpl node = new NodeImpl();
			synchronized (this) {
				nodes.put(node.getSUID(), node);
			}
			nodeTable.getRow(node.getSUID());
			return node;
		}

		@Override
		public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
			// There is no check that source and target belong to this network; Cytoscape's addEdge
			// throws IllegalArgumentException when either does not.
			EdgeImpl edge = new EdgeImpl(source, target, isDirected);
			synchronized (this) {
				edges.put(edge.getSUID(), edge);
			}
			edgeTable.getRow(edge.getSUID());
			return edge;
		}

		@Override
		public TableImpl getDefaultNetworkTable() { return networkTable; }
		@Override
		public TableImpl getDefaultNodeTable() { return nodeTable; }
		@Override
		public TableImpl getDefaultEdgeTable() { return edgeTable; }

		@Override
		public String toString() { return "network " + suid + " " + getRow(this).get(NAME, String.class); }
	}

	public static final class NetworkFactoryImpl implements CyNetworkFactory {
		private final Events events;

		public NetworkFactoryImpl(Events events) {
			this.events = events;
		}

		@Override
		public CyNetwork createNetwork() {
			return new NetworkImpl(events);
		}
	}

	public static final class NetworkManagerImpl implements CyNetworkManager {
		private final Events events;
		private final Views.NetworkViewManagerImpl viewManager;
		private final Set<CyNetwork> networks = Collections.synchronizedSet(new LinkedHashSet<>());

		public NetworkManagerImpl(Events events, Views.NetworkViewManagerImpl viewManager) {
			this.events = events;
			this.viewManager = viewManager;
		}

		@Override
		public void addNetwork(CyNetwork network) {
			// No NetworkAddedEvent is fired here, unlike Cytoscape.
			networks.add(network);
		}

		@Override
		public Set<CyNetwork> getNetworkSet() {
			synchronized (networks) {
				return new LinkedHashSet<>(networks);
			}
		}

		/** Fires NetworkAboutToBeDestroyedEvent, destroys the network's views, then forgets the network. */
		@Override
		public void destroyNetwork(CyNetwork network) {
			NetworkAboutToBeDestroyedEvent e = new NetworkAboutToBeDestroyedEvent(network);
			events.fire(NetworkAboutToBeDestroyedListener.class, l -> l.handleEvent(e));
			for (CyNetworkView view : viewManager.getNetworkViews(network))
				viewManager.destroyNetworkView(view);
			// No NetworkDestroyedEvent follows, unlike Cytoscape, which fires one after it removes
			// the network.
			networks.remove(network);
		}
	}
}
