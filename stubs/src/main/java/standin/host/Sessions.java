/*
 * Stand-in for Cytoscape's session saving and loading, not a rebuild: a session is a zip with, per network, its
 * three tables (typed columns, every row's values, keyed by the old SUIDs), its nodes with positions and its edges,
 * plus the app files handed in through SessionAboutToBeSavedEvent.
 */
package standin.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.session.CySession;
import org.cytoscape.session.events.SessionAboutToBeSavedEvent;
import org.cytoscape.session.events.SessionAboutToBeSavedListener;
import org.cytoscape.session.events.SessionLoadedEvent;
import org.cytoscape.session.events.SessionLoadedListener;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;

/**
 * Zip entries: {@code networks/<i>/network.tsv}, {@code node.tsv}, {@code edge.tsv} (header "SUID" then
 * "name:Type" per column, one line per row) and {@code graph.tsv} ("node SUID x y", "edge SUID source target
 * directed"); {@code apps/<appName>/<fileName>}. Values are tab-separated, null is \N, and \, tab and newline are
 * escaped with a backslash.
 */
public final class Sessions {
	private static final String NULL = "\\N";

	private final StandInHost host;
	private final Events events;

	public Sessions(StandInHost host) {
		this.host = host;
		this.events = new Events(host.getBundleContext());
	}

	/** Saves every network of the network manager, its first view's node positions and the apps' files. */
	public void save(File file) throws IOException {
		SessionAboutToBeSavedEvent e = new SessionAboutToBeSavedEvent();
		events.fire(SessionAboutToBeSavedListener.class, l -> l.handleEvent(e));
		CyNetworkViewManager viewManager = host.getService(CyNetworkViewManager.class);
		// Cytoscape's sessions also hold visual styles and every view's visual properties; this
		// zip keeps only the tables, the graph and the first view's node x and y.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			int i = 0;
			for (CyNetwork network : host.getService(CyNetworkManager.class).getNetworkSet()) {
				Model.NetworkImpl net = (Model.NetworkImpl) network;
				String dir = "networks/" + i++ + "/";
				put(zip, dir + "network.tsv", table(net.getDefaultNetworkTable()));
				put(zip, dir + "node.tsv", table(net.getDefaultNodeTable()));
				put(zip, dir + "edge.tsv", table(net.getDefaultEdgeTable()));
				CyNetworkView view = viewManager.getNetworkViews(net).stream().findFirst().orElse(null);
				StringBuilder graph = new StringBuilder();
				for (CyNode node : net.getNodeList()) {
					graph.append("node\t").append(node.getSUID());
					if (view != null) {
						View<CyNode> nv = view.getNodeView(node);
						graph.append('\t').append(nv.getVisualProperty(BasicVisualLexicon.NODE_X_LOCATION))
								.append('\t').append(nv.getVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION));
					}
					graph.append('\n');
				}
				for (CyEdge edge : net.getEdgeList())
					graph.append("edge\t").append(edge.getSUID()).append('\t').append(edge.getSource().getSUID())
							.append('\t').append(edge.getTarget().getSUID()).append('\t').append(edge.isDirected())
							.append('\n');
				put(zip, dir + "graph.tsv", graph.toString());
			}
			for (Map.Entry<String, List<File>> app : e.getAppFileListMap().entrySet())
				for (File f : app.getValue()) {
					zip.putNextEntry(new ZipEntry("apps/" + app.getKey() + "/" + f.getName()));
					zip.write(Files.readAllBytes(f.toPath()));
					zip.closeEntry();
				}
		}
	}

	/**
	 * Destroys the current networks, rebuilds the session's networks with their views, fires SessionLoadedEvent
	 * with the app files (extracted to a temporary directory) and makes a network current when none is.
	 */
	public void open(File file) throws IOException {
		Map<String, byte[]> entries = new LinkedHashMap<>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
				entries.put(entry.getName(), zip.readAllBytes());
		}
		CyNetworkManager networkManager = host.getService(CyNetworkManager.class);
		CyNetworkViewManager viewManager = host.getService(CyNetworkViewManager.class);
		CyApplicationManager appManager = host.getService(CyApplicationManager.class);
		// Only SessionLoadedEvent is fired on open, whereas Cytoscape also fires
		// SessionAboutToBeLoadedEvent before it clears the old session.
		for (CyNetwork network : networkManager.getNetworkSet())
			networkManager.destroyNetwork(network);

		List<CyNetwork> networks = new ArrayList<>();
		for (int i = 0; entries.containsKey("networks/" + i + "/network.tsv"); i++) {
			String dir = "networks/" + i + "/";
			// Loaded objects get new SUIDs, and the map from old to new SUIDs lives only in this
			// method. Cytoscape's CySession lets apps look up the new object for an old SUID.
			Model.NetworkImpl net = (Model.NetworkImpl) host.getService(CyNetworkFactory.class).createNetwork();
			Map<Long, Long> suids = new HashMap<>();
			Map<Long, double[]> positions = new HashMap<>();
			Map<Long, CyNode> nodes = new HashMap<>();
			for (String line : lines(entries.get(dir + "graph.tsv"))) {
				String[] f = line.split("\t");
				if (f[0].equals("node")) {
					CyNode node = net.addNode();
					nodes.put(Long.valueOf(f[1]), node);
					suids.put(Long.valueOf(f[1]), node.getSUID());
					if (f.length > 3)
						positions.put(node.getSUID(), new double[] {Double.parseDouble(f[2]), Double.parseDouble(f[3])});
				} else {
					CyEdge edge = net.addEdge(nodes.get(Long.valueOf(f[2])), nodes.get(Long.valueOf(f[3])),
							Boolean.parseBoolean(f[4]));
					suids.put(Long.valueOf(f[1]), edge.getSUID());
				}
			}
			List<String> networkRows = lines(entries.get(dir + "network.tsv"));
			if (networkRows.size() > 1)
				suids.put(Long.valueOf(networkRows.get(1).split("\t")[0]), net.getSUID());
			readTable(net.getDefaultNetworkTable(), networkRows, suids);
			readTable(net.getDefaultNodeTable(), lines(entries.get(dir + "node.tsv")), suids);
			readTable(net.getDefaultEdgeTable(), lines(entries.get(dir + "edge.tsv")), suids);
			networkManager.addNetwork(net);
			CyNetworkView view = host.getService(CyNetworkViewFactory.class).createNetworkView(net);
			for (CyNode node : net.getNodeList()) {
				double[] xy = positions.get(node.getSUID());
				if (xy != null) {
					view.getNodeView(node).setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, xy[0]);
					view.getNodeView(node).setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, xy[1]);
				}
			}
			viewManager.addNetworkView(view);
			networks.add(net);
		}

		Path appDir = Files.createTempDirectory("standin-session");
		Map<String, List<File>> appFiles = new LinkedHashMap<>();
		for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
			String[] parts = entry.getKey().split("/");
			if (parts.length != 3 || !parts[0].equals("apps"))
				continue;
			File f = appDir.resolve(parts[1]).resolve(parts[2]).toFile();
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), entry.getValue());
			appFiles.computeIfAbsent(parts[1], k -> new ArrayList<>()).add(f);
		}
		SessionLoadedEvent e = new SessionLoadedEvent(new CySession(appFiles));
		events.fire(SessionLoadedListener.class, l -> l.handleEvent(e));
		if (appManager.getCurrentNetwork() == null && !networks.isEmpty())
			appManager.setCurrentNetwork(networks.get(0));
	}

	private static String table(Model.TableImpl table) {
		List<Model.ColumnImpl> columns = table.getColumns();
		StringBuilder out = new StringBuilder("SUID");
		for (Model.ColumnImpl c : columns)
			out.append('\t').append(escape(c.getName() + ":" + c.getType().getSimpleName()));
		out.append('\n');
		for (Model.RowImpl row : table.getRows()) {
			out.append(row.getSUID());
			for (Model.ColumnImpl c : columns) {
				Object value = row.get(c.getName(), c.getType());
				out.append('\t').append(value == null ? NULL : escape(value.toString()));
			}
			out.append('\n');
		}
		return out.toString();
	}

	/** Creates the missing columns and sets the values of the rows whose old SUID is known. */
	private static void readTable(Model.TableImpl table, List<String> lines, Map<Long, Long> suids) {
		String[] header = lines.get(0).split("\t", -1);
		Class<?>[] types = new Class<?>[header.length];
		String[] names = new String[header.length];
		for (int c = 1; c < header.length; c++) {
			String h = unescape(header[c]);
			names[c] = h.substring(0, h.lastIndexOf(':'));
			types[c] = type(h.substring(h.lastIndexOf(':') + 1));
			if (table.getColumn(names[c]) == null)
				table.createColumn(names[c], types[c], false);
		}
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split("\t", -1);
			Long suid = suids.get(Long.valueOf(f[0]));
			if (suid == null)
				continue;
			Model.RowImpl row = table.getRow(suid);
			for (int c = 1; c < f.length; c++)
				if (!f[c].equals(NULL))
					row.set(names[c], value(types[c], unescape(f[c])));
		}
	}

	/**
	 * Only these five scalar types can be read back. Cytoscape tables can also hold List columns,
	 * which this stub cannot reload.
	 */
	private static Class<?> type(String name) {
		switch (name) {
		case "String": return String.class;
		case "Integer": return Integer.class;
		case "Long": return Long.class;
		case "Double": return Double.class;
		case "Boolean": return Boolean.class;
		default: throw new IllegalArgumentException("column type not supported: " + name);
		}
	}

	private static Object value(Class<?> type, String s) {
		if (type == Integer.class)
			return Integer.valueOf(s);
		if (type == Long.class)
			return Long.valueOf(s);
		if (type == Double.class)
			return Double.valueOf(s);
		if (type == Boolean.class)
			return Boolean.valueOf(s);
		return s;
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	private static String unescape(String s) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\\' && i + 1 < s.length()) {
				char next = s.charAt(++i);
				out.append(next == 't' ? '\t' : next == 'n' ? '\n' : next == 'r' ? '\r' : next);
			} else {
				out.append(ch);
			}
		}
		return out.toString();
	}

	private static void put(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private static List<String> lines(byte[] bytes) {
		List<String> lines = new ArrayList<>();
		for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n"))
			if (!line.isEmpty())
				lines.add(line);
		return lines;
	}
}
