/*
 * Runs PpiKsClient against a local KnowledgeServer that serves the files under stubs/data,
 * pointing the client at it through the "ppiks.url" system property. One test checks the
 * tab-separated interaction text for each interaction type, and two check that a non-200 answer
 * and an unreachable server both surface as IOException.
 */
package org.renradex.pina4ms.internal.network;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ks.KnowledgeServer;

public class PpiKsClientTest {

	private static KnowledgeServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port; getUrl then gives the address to put in the
		// property.
		server = KnowledgeServer.start(0, new File("stubs/data"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void clearUrl() {
		// Each test sets its own URL, and clearing it afterwards keeps one test's address from
		// reaching the next.
		System.clearProperty("ppiks.url");
	}

	@Test
	public void interactionsOfTheAskedIdsAndType() throws IOException {
		System.setProperty("ppiks.url", server.getUrl());
		Set<String> ids = Set.of("P04637", "Q00987", "P24941", "P00533");
		// Each interaction is one source, target and type line, tab-separated and ending in a
		// newline; only the line of the asked type is expected back.
		assertEquals("P04637\tQ00987\tpp\n", PpiKsClient.queryInteractions(ids, "pp"));
		assertEquals("P24941\tP04637\tphospho\n", PpiKsClient.queryInteractions(ids, "phospho"));
	}

	@Test(expected = IOException.class)
	public void non200AnswerIsAnIOException() throws IOException {
		// An unknown path on a running server gives the non-200 answer.
		System.setProperty("ppiks.url", server.getUrl() + "/unknown");
		PpiKsClient.queryProteins(Set.of("P04637"));
	}

	@Test(expected = IOException.class)
	public void unreachableServerIsAnIOException() throws IOException {
		int closedPort;
		// Binding port 0 and closing the socket at once yields a port that is very likely unbound,
		// so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("ppiks.url", "http://127.0.0.1:" + closedPort);
		PpiKsClient.queryProteins(Set.of("P04637"));
	}
}
