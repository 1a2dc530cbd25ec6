/*
 * Builds a TissueModel where liver has two cell types, lung one and skin none, and ticks liver and
 * skin in the panel. The selection is expected to hold both liver cell ids and the bare skin id
 * but nothing from lung. The test then takes the tree's editor component and checks that its check
 * box carries exactly one item listener.
 */
package org.renradex.pina4ms.internal.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JTree;

import org.junit.Test;
import org.renradex.pina4ms.internal.AppFixture;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueCellProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;

public class TissuePanelComponentTest {

	@Test
	public void tickingATissueSelectsItsCellTypes() throws Exception {
		TissueModel model = new TissueModel();
		// Every entry belongs to protein P1 with the same level and intensity; only the tissue and
		// cell differ.
		for (String[] tc : new String[][] {{"liver", "hepatocytes"}, {"liver", "bile duct cells"}, {"lung", "macrophages"}, {"skin", ""}})
			model.addProtein(new TissueCellProteinHpa("ENSG1", "P1", TissueModel.stdTcId(tc[0], tc[1]), tc[0], tc[1],
					"High", 3.0, "Supported", "Supported"));
		TissuePanelComponent panel = new TissuePanelComponent("t", model);

		// Ticking a tissue row is expected to select every cell type under it.
		AppFixture.tickTissue(panel, "liver");
		AppFixture.tickTissue(panel, "skin");

		assertEquals(Set.of("liver|hepatocytes", "liver|bile duct cells", "skin"), panel.getSelected());
		// every edit uses the same editor box; one listener on it stops each edit once
		JTree tree = AppFixture.find(panel, null, JTree.class);
		// Asks the tree's cell editor for its component for the last visible row, as if that row
		// were being edited.
		Container editor = (Container) tree.getCellEditor().getTreeCellEditorComponent(tree,
				tree.getPathForRow(tree.getRowCount() - 1).getLastPathComponent(), true, false, true, 0);
		JCheckBox box = AppFixture.find(editor, null, JCheckBox.class);
		assertEquals(1, box.getItemListeners().length);
	}
}
