/*
 * Static HTTP helpers. Each public method picks a server path and hands its set to post, which
 * returns the whole answer body as one string. The caller then splits that string into lines and
 * tab-separated fields.
 */
package org.renradex.pina4ms.internal.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Client of the protein knowledge server: each query POSTs ids (one per line)
 * and returns the tab-separated answer lines. The server is found at the
 * system property ppiks.url (default http://localhost:8642).
 *
 */
public class PpiKsClient {

	/**
	 * ppiType is appended to the query string unchanged.
	 */
	public static String queryInteractions(Set<String> ids, String ppiType) throws IOException {
		return post("interactions?type=" + ppiType, ids);
	}

	public static String queryProteins(Set<String> ids) throws IOException {
		return post("proteins", ids);
	}

	public static String queryCancerExpression(Set<String> ids) throws IOException {
		return post("cancer", ids);
	}

	public static String queryTissueExpression(Set<String> ids) throws IOException {
		return post("tissue", ids);
	}

	public static String querySubCellularLocation(Set<String> ids) throws IOException {
		return post("subcellular", ids);
	}

	public static String queryRNASeq(Set<String> ids) throws IOException {
		return post("rnaseq", ids);
	}

	// edges are "[idA]:[idB]"
	public static String queryCancerCorrelation(Set<String> edges) throws IOException {
		// The correlation queries send edge keys instead of ids, one per line, through the same
		// post.
		return post("correlation/protein-cancer", edges);
	}

	public static String queryTissueCorrelation(Set<String> edges) throws IOException {
		return post("correlation/protein-tissue", edges);
	}

	public static String queryRNASeqCellLineCorrelation(Set<String> edges) throws IOException {
		return post("correlation/rna-cellline", edges);
	}

	public static String queryRNASeqTissueCorrelation(Set<String> edges) throws IOException {
		return post("correlation/rna-tissue", edges);
	}

	private static String post(String path, Set<String> ids) throws IOException {
		// The base address is read on every call, so a changed system property takes effect at the
		// next query.
		URL url = new URL(System.getProperty("ppiks.url", "http://localhost:8642") + "/" + path);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		try {
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			try (OutputStream out = con.getOutputStream()) {
				// Ids are joined by newlines, with no trailing one, in the set's iteration order.
				// An empty set sends an empty body.
				out.write(String.join("\n", ids).getBytes(StandardCharsets.UTF_8));
			}
			// Any status other than 200 becomes an IOException naming the status code and the URL.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("Knowledge server answered " + con.getResponseCode() + " to " + url);
			try (InputStream in = con.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			// disconnect runs whether the exchange succeeded or threw.
			con.disconnect();
		}
	}
}
