/*
 * Checks that CancerModel.hasSelectedExpression compares the share of patients at the chosen
 * levels with the given fraction, and that it is false for a cancer with no data.
 */
package org.renradex.pina4ms.internal.util.hpa.cancer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

public class CancerModelTest {

	@Test
	public void selectionNeedsThePatientPercentageOfTheChosenLevels() {
		CancerModel model = new CancerModel();
		// 10 patients: 3 high, 2 medium, 4 low, 1 not detected
		model.addProtein(new CancerProteinHpa("ENSG1", "P1", "glioma", 3, 2, 4, 1, 10, -1.0, "Supported"));
		Set<String> glioma = Set.of("glioma");

		// Level 3.0 matches the 3 high patients: 3 / 10 = 0.3 passes a 0.3 limit but not 0.4.
		// Adding 2.0 gives (3 + 2) / 10 = 0.5, which meets 0.5, so the limit is inclusive.
		assertTrue(model.hasSelectedExpression("P1", glioma, Set.of(3.0), 0.3));
		assertFalse(model.hasSelectedExpression("P1", glioma, Set.of(3.0), 0.4));
		assertTrue(model.hasSelectedExpression("P1", glioma, Set.of(2.0, 3.0), 0.5));
		// P1 has no melanoma entry.
		assertFalse(model.hasSelectedExpression("P1", Set.of("melanoma"), Set.of(1.5, 2.0, 3.0), 0.1));
	}
}
