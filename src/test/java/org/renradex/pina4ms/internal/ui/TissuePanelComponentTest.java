package org.renradex.pina4ms.internal.ui;

import static org.junit.Assert.assertEquals;

import java.util.Set;

import org.junit.Test;
import org.renradex.pina4ms.internal.AppFixture;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueCellProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;

public class TissuePanelComponentTest {

	@Test
	public void tickingATissueSelectsItsCellTypes() throws Exception {
		TissueModel model = new TissueModel();
		for (String[] tc : new String[][] {{"liver", "hepatocytes"}, {"liver", "bile duct cells"}, {"lung", "macrophages"}, {"skin", ""}})
			model.addProtein(new TissueCellProteinHpa("ENSG1", "P1", TissueModel.stdTcId(tc[0], tc[1]), tc[0], tc[1],
					"High", 3.0, "Supported", "Supported"));
		TissuePanelComponent panel = new TissuePanelComponent("t", model);

		AppFixture.tickTissue(panel, "liver");
		AppFixture.tickTissue(panel, "skin");

		assertEquals(Set.of("liver|hepatocytes", "liver|bile duct cells", "skin"), panel.getSelected());
	}
}
