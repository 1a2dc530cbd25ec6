// Stands in for the protein knowledge server (interactions and Human Protein Atlas data) that PpiKsClient asks.
package standin.ks;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the rows of stubs/data/*.tsv filtered to the POSTed ids (one per line),
 * and Spearman correlations of expression profiles for POSTed edges "a:b".
 */
public class KnowledgeServer {

	private static final String[] TABLES = {"proteins", "interactions", "cancer", "tissue", "subcellular", "rnaseq"};
	private static final Set<String> CORRELATIONS = Set.of("protein-cancer", "protein-tissue", "rna-cellline", "rna-tissue");
	private static final Map<String, Double> LEVELS = Map.of("Not detected", 0.0, "Low", 1.5, "Medium", 2.0, "High", 3.0);

	private final Map<String, List<String[]>> tables = new HashMap<>();
	private final HttpServer server;

	public static void main(String[] args) throws IOException {
		KnowledgeServer ks = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Knowledge server stand-in at " + ks.getUrl());
	}

	/** Starts the server on the loopback address; port 0 takes a free port. */
	public static KnowledgeServer start(int port, File dataDir) throws IOException {
		return new KnowledgeServer(port, dataDir);
	}

	private KnowledgeServer(int port, File dataDir) throws IOException {
		for (String name : TABLES) {
			List<String[]> rows = new ArrayList<>();
			for (String line : Files.readAllLines(new File(dataDir, name + ".tsv").toPath(), StandardCharsets.UTF_8))
				if (!line.isBlank() && !line.startsWith("#"))
					rows.add(line.split("\t", -1));
			tables.put(name, rows);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Set<String> asked = new HashSet<>();
		for (String line : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n"))
			if (!line.isBlank())
				asked.add(line.trim());
		String answer = answer(ex.getRequestURI().getPath().substring(1), ex.getRequestURI().getQuery(), asked);
		byte[] body = (answer == null ? "Not found\n" : answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The answer lines for a path, or null for an unknown path. */
	private String answer(String path, String query, Set<String> asked) {
		StringBuilder sb = new StringBuilder();
		if (path.equals("interactions")) {
			String type = query != null && query.startsWith("type=") ? query.substring(5) : "all";
			for (String[] r : tables.get(path))
				if (asked.contains(r[0]) && asked.contains(r[1]) && (type.equals("all") || type.equals(r[2])))
					sb.append(r[0]).append('\t').append(r[1]).append('\t').append(r[2]).append('\n');
		} else if (path.equals("proteins")) {
			for (String[] r : tables.get(path))
				if (asked.contains(r[0]))
					sb.append(r[0]).append('\t').append(r[2]).append('\n');
		} else if (Set.of("cancer", "tissue", "subcellular", "rnaseq").contains(path)) {
			for (String[] r : tables.get(path))
				if (asked.contains(r[1]))
					sb.append(String.join("\t", r)).append('\n');
		} else if (path.startsWith("correlation/") && CORRELATIONS.contains(path.substring(12))) {
			Map<String, Map<String, Double>> profiles = profiles(path.substring(12));
			for (String edge : asked) {
				String[] ab = edge.split(":");
				if (ab.length == 2)
					sb.append(ab[0]).append('\t').append(ab[1]).append('\t')
							.append(spearman(profiles.get(ab[0]), profiles.get(ab[1]))).append('\n');
			}
		} else
			return null;
		return sb.toString();
	}

	/**
	 * UniProt id -> sample -> value for a correlation kind. A UniProt id with
	 * several Ensembl ids counts the rows of the first one only.
	 */
	private Map<String, Map<String, Double>> profiles(String kind) {
		String table = kind.startsWith("rna") ? "rnaseq" : kind.equals("protein-cancer") ? "cancer" : "tissue";
		Map<String, String> ensembl = new HashMap<>();
		Map<String, Map<String, Double>> profiles = new HashMap<>();
		for (String[] r : tables.get(table)) {
			if (!ensembl.computeIfAbsent(r[1], k -> r[0]).equals(r[0]))
				continue;
			String sample = r[2];
			double value;
			if (kind.equals("protein-cancer"))
				value = (num(r[5]) + 2 * num(r[6]) + 3 * num(r[7])) / num(r[3]);
			else if (kind.equals("protein-tissue")) {
				sample = r[2] + "|" + r[3];
				value = LEVELS.get(r[4]);
			} else if (r[4].equals(kind.equals("rna-tissue") ? "tissue" : "cell line"))
				value = num(r[3]);
			else
				continue;
			profiles.computeIfAbsent(r[1], k -> new HashMap<>()).put(sample, value);
		}
		return profiles;
	}

	private static double num(String s) {
		return Double.parseDouble(s.trim());
	}

	/** Spearman's rho over the samples both profiles have; NA under 3 samples or without variance. */
	private static String spearman(Map<String, Double> a, Map<String, Double> b) {
		if (a == null || b == null)
			return "NA";
		List<String> shared = new ArrayList<>(a.keySet());
		shared.retainAll(b.keySet());
		if (shared.size() < 3)
			return "NA";
		double[] ra = ranks(shared, a), rb = ranks(shared, b);
		double mean = (shared.size() + 1) / 2.0, ab = 0, aa = 0, bb = 0;
		for (int i = 0; i < ra.length; i++) {
			ab += (ra[i] - mean) * (rb[i] - mean);
			aa += (ra[i] - mean) * (ra[i] - mean);
			bb += (rb[i] - mean) * (rb[i] - mean);
		}
		if (aa == 0 || bb == 0)
			return "NA";
		return String.format(Locale.ROOT, "%.4f", ab / Math.sqrt(aa * bb));
	}

	/** Ranks (1-based, ties get the mean rank) of the values of the given samples. */
	private static double[] ranks(List<String> samples, Map<String, Double> values) {
		double[] ranks = new double[samples.size()];
		for (int i = 0; i < ranks.length; i++) {
			int less = 0, equal = 0;
			for (String s : samples) {
				int c = Double.compare(values.get(s), values.get(samples.get(i)));
				if (c < 0)
					less++;
				else if (c == 0)
					equal++;
			}
			ranks[i] = less + (equal + 1) / 2.0;
		}
		return ranks;
	}
}
