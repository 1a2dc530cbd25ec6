package org.renradex.pina4ms.internal;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.junit.Test;
import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.ui.InteractionTableComponent;
import org.renradex.pina4ms.internal.ui.VennPanelComponent;

import standin.host.Sessions;

/** Job 13: a saved session reopened in a fresh host gets its Venn network back. */
public class SessionJobTest {

	@Test
	public void aReopenedSessionRestoresTheVennPanelsAndTheirHighlighting() throws Exception {
		File session = File.createTempFile("venn", ".zip");
		session.deleteOnExit();
		try (AppFixture app = new AppFixture()) {
			app.importLists(false, "all", ImportAndVennJobsTest.LIST1, ImportAndVennJobsTest.LIST2);
			new Sessions(app.host).save(session);
		}

		try (AppFixture app = new AppFixture()) {
			new Sessions(app.host).open(session);
			app.idle();

			CyNetwork net = app.applicationManager().getCurrentNetwork();
			assertEquals("L1 / L2", net.getRow(net).get(CyNetwork.NAME, String.class));
			assertEquals(1, app.panels(VennPanelComponent.class).size());
			assertEquals(1, app.panels(InteractionTableComponent.class).size());

			app.clickVenn("10");

			assertEquals(NetworkProperty.highlightedTransparency, transparency(app, "P51587"));
			assertEquals(NetworkProperty.dimmedTransparency, transparency(app, "Q00987"));
		}
	}

	private static int transparency(AppFixture app, String id) {
		return app.nodeView(id).getVisualProperty(BasicVisualLexicon.NODE_TRANSPARENCY);
	}
}
