package org.renradex.pina4ms.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.renradex.pina4ms.internal.util.checkboxtree.CheckableTreeNode;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueCellProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;

public class TissuePanelComponentTest {

	@Test
	public void tickingATissueSelectsItsCellTypes() {
		TissueModel model = new TissueModel();
		for (String[] tc : new String[][] {{"liver", "hepatocytes"}, {"liver", "bile duct cells"}, {"lung", "macrophages"}, {"skin", ""}})
			model.addProtein(new TissueCellProteinHpa("ENSG1", "P1", TissueModel.stdTcId(tc[0], tc[1]), tc[0], tc[1],
					"High", 3.0, "Supported", "Supported"));
		TissuePanelComponent panel = new TissuePanelComponent("t", model);

		tick(panel, "liver");
		tick(panel, "skin");

		assertEquals(Set.of("liver|hepatocytes", "liver|bile duct cells", "skin"), panel.getSelected());
		assertTrue(panel.getTree().isEditable());
	}

	/** As the tree's editor does when the user ticks a box. */
	private static void tick(TissuePanelComponent panel, String tissue) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			CheckableTreeNode node = (CheckableTreeNode) root.getChildAt(i);
			if (node.getName().equals(tissue)) {
				node.setSelected(true);
				panel.getCheckingModel().checkPath(new TreePath(node.getPath()), true);
			}
		}
	}
}
