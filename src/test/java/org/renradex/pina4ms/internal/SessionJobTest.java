/*
 * Checks that the app's state survives a session round trip. The first test saves a two-list Venn
 * network from one fixture into a temporary file. It then opens that file in a second fixture that
 * already holds another network, and expects the saved network, its title, one Venn panel, one
 * interaction table and working region highlighting to come back. The second test skips the file:
 * it has the controller write its app file through a save event, trims the file, and hands it
 * straight back in a loaded event.
 */
package org.renradex.pina4ms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.session.CySession;
import org.cytoscape.session.events.SessionAboutToBeSavedEvent;
import org.cytoscape.session.events.SessionLoadedEvent;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.junit.Test;
import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.ui.InteractionTableComponent;
import org.renradex.pina4ms.internal.ui.VennPanelComponent;

import standin.host.Sessions;

/** A saved session reopened in a fresh host gets its Venn network back. */
public class SessionJobTest {

	@Test
	public void aReopenedSessionRestoresTheVennPanelsAndTheirHighlighting() throws Exception {
		// Created outside both fixtures because the second fixture reads what the first one wrote;
		// deleteOnExit removes it when the JVM ends.
		File session = File.createTempFile("venn", ".zip");
		session.deleteOnExit();
		try (AppFixture app = new AppFixture()) {
			CyNetwork net = app.importLists(false, "all", ImportAndVennJobsTest.LIST1, ImportAndVennJobsTest.LIST2);
			net.getRow(net).set(CyNetwork.NAME, "L1 / L2"); // a rename to the same title keeps its state
			new Sessions(app.host).save(session);
		}

		try (AppFixture app = new AppFixture()) {
			// Imported before opening so the count below can show that opening the session
			// replaces this network rather than adding to it.
			app.importLists(false, "all", ImportAndVennJobsTest.LIST1);
			new Sessions(app.host).open(session);
			app.idle();
			assertEquals(1, app.controller().size()); // the network "L1" went with the old session

			CyNetwork net = app.applicationManager().getCurrentNetwork();
			assertEquals("L1 / L2", net.getRow(net).get(CyNetwork.NAME, String.class));
			assertEquals(1, app.panels(VennPanelComponent.class).size());
			assertEquals(1, app.panels(InteractionTableComponent.class).size());

			// Clicking region "10" must reach the restored network: P51587 is expected at the
			// highlighted transparency and Q00987 at the dimmed one.
			app.clickVenn("10");

			assertEquals(NetworkProperty.highlightedTransparency, transparency(app, "P51587"));
			assertEquals(NetworkProperty.dimmedTransparency, transparency(app, "Q00987"));
		}
	}

	@Test
	public void theLastNetworkOfAnAppFileWithoutATrailingBlankLineIsRestored() throws Exception {
		try (AppFixture app = new AppFixture()) {
			CyNetwork net = app.importLists(false, "all", ImportAndVennJobsTest.LIST1, ImportAndVennJobsTest.LIST2);
			SessionAboutToBeSavedEvent save = new SessionAboutToBeSavedEvent();
			// The controller adds its app files to the event's map under the key "PINA"; the first
			// of them is taken.
			app.controller().handleEvent(save);
			File props = save.getAppFileListMap().get("PINA").get(0);
			// Trimming strips the trailing newline, so the last network's entry ends the file with
			// no blank line after it.
			Files.writeString(props.toPath(), Files.readString(props.toPath()).trim());

			// Wraps the same file in a new CySession under the same key, as if a saved session had
			// just been loaded.
			app.controller().handleEvent(new SessionLoadedEvent(new CySession(Map.of("PINA", List.of(props)))));

			assertEquals(1, app.controller().size());
			// The same network object must still be recognised after the reload, not only counted.
			assertTrue(app.controller().isPinaNetwork(net));
		}
	}

	/**
	 * Reads NODE_TRANSPARENCY from the node view the fixture finds for the given id.
	 */
	private static int transparency(AppFixture app, String id) {
		return app.nodeView(id).getVisualProperty(BasicVisualLexicon.NODE_TRANSPARENCY);
	}
}
