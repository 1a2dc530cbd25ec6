/*
 * Builds a four-node network with edges a1-a2, b1-a1 and a2-b2 and a two-list Venn model, then
 * reads the component's interaction table. Cells on and above the diagonal hold edge counts
 * between region pairs, and cells below it hold binomial tail probabilities. A table selection
 * must reach the component's cell selection listener.
 */
package org.renradex.pina4ms.internal.ui;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNode;
import org.junit.Test;
import org.renradex.pina4ms.internal.util.venn.BinaryVennModel;

import standin.host.StandInHost;

public class InteractionTableComponentTest {

	@Test
	public void countsAboveAndBinomialTailBelowTheDiagonal() throws Exception {
		// Started in the test and stopped in finally, so a failed assertion still shuts the host
		// down.
		StandInHost host = StandInHost.startHeadless(null);
		try {
			// Regions "01" = {a1, a2} (A only), "10" = {b1, b2} (B only), "11" empty
			CyNetwork net = host.getService(CyNetworkFactory.class).createNetwork();
			Map<String, CyNode> nodes = new HashMap<>();
			for (String id : new String[] {"a1", "a2", "b1", "b2"}) {
				CyNode node = net.addNode();
				net.getRow(node).set(CyNetwork.NAME, id);
				nodes.put(id, node);
			}
			net.addEdge(nodes.get("a1"), nodes.get("a2"), false);
			net.addEdge(nodes.get("b1"), nodes.get("a1"), false);
			net.addEdge(nodes.get("a2"), nodes.get("b2"), false);
			// Rows and columns follow the regions A only, B only and A & B, so index 2 is the
			// empty region.
			BinaryVennModel venn = new BinaryVennModel(List.of(Set.of("a1", "a2"), Set.of("b1", "b2")));

			InteractionTableComponent component = new InteractionTableComponent("t", net, venn, new String[] {"A", "B"});
			JTable table = component.getInteractionTable();

			assertEquals("A & B", table.getColumnName(2));
			// a1-a2 lies inside A only, giving 1 at (0,0); b1-a1 and a2-b2 join A only to B only,
			// giving 2 at (0,1). Below the diagonal, 4 nodes have 6 possible pairs and 3 edges,
			// and the 2 * 2 = 4 cross pairs hold 2 edges, so the tail counts 6 + 4 + 1 = 11 of 16
			// outcomes.
			assertEquals(1, table.getValueAt(0, 0));
			assertEquals(2, table.getValueAt(0, 1));
			assertEquals(0, table.getValueAt(1, 1));
			assertEquals(0, table.getValueAt(0, 2));
			// density 3/6: P(X >= 2) for X ~ Bin(2 * 2, 0.5) = 11/16
			assertEquals(0.6875, (Double) table.getValueAt(1, 0), 0.0);
			// no pair with the empty region
			assertEquals(0.5, (Double) table.getValueAt(2, 0), 0.0);
			assertEquals(0.5, (Double) table.getValueAt(2, 1), 0.0);

			// Selecting cell (1, 0) must show up in the listener as row 1 and column 0.
			table.changeSelection(1, 0, false, false);
			assertEquals(1, component.getCellSelectionListener().getSelectedRow());
			assertEquals(0, component.getCellSelectionListener().getSelectedColumn());
		} finally {
			host.stop();
		}
	}
}
