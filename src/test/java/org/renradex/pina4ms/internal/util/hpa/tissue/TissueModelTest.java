/*
 * Checks TissueModel lookups over sets of tissue-cell ids: which proteins have entries, their
 * average intensity, and whether a chosen level is present. It also checks where proteins added
 * through addOtherProtein are found, and the list of known ids.
 */
package org.renradex.pina4ms.internal.util.hpa.tissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

public class TissueModelTest {

	/**
	 * Builds an entry whose Ensembl id is "ENSG-" plus the protein id, whose tissue-cell id comes
	 * from stdTcId, and whose two last fields are both "Supported".
	 */
	private static TissueCellProteinHpa entry(String pId, String tissue, String cell, String level, double intensity) {
		return new TissueCellProteinHpa("ENSG-" + pId, pId, TissueModel.stdTcId(tissue, cell), tissue, cell,
				level, intensity, "Supported", "Supported");
	}

	@Test
	public void intensityAndSelectedLevelsOverGivenTissues() {
		TissueModel model = new TissueModel();
		model.addProtein(entry("P1", "liver", "hepatocytes", "High", 3.0));
		model.addProtein(entry("P1", "lung", "", "Low", 1.5));
		model.addProtein(entry("P2", "lung", "", "Not detected", 0.0));
		model.addOtherProtein(entry("P3", "", "", "-", -1.0));
		// Skin has no entries, so it adds nothing to the results below.
		Set<String> both = Set.of("liver|hepatocytes", "lung", "skin");

		// P3 was added through addOtherProtein and is absent from the tissue ids.
		assertEquals(Set.of("P1", "P2"), model.getProteins(both));
		// P1's entries in liver|hepatocytes and lung give (3.0 + 1.5) / 2 = 2.25; when only skin
		// is asked there is nothing to average, giving -1.0.
		assertEquals(2.25, model.getAverageIntensity("P1", both), 1e-9);
		assertEquals(-1.0, model.getAverageIntensity("P1", Set.of("skin")), 1e-9);
		// P1 is at 1.5 in lung, so 1.5 is found; asked only about lung, 2.0 and 3.0 are not.
		assertTrue(model.hasSelectedExpression("P1", both, Set.of(1.5), 0.0));
		assertFalse(model.hasSelectedExpression("P1", Set.of("lung"), Set.of(2.0, 3.0), 0.0));
		assertEquals(Set.of("P3"), model.getProteins(HpaProperties.noTissueInfoGroupIds));
		assertEquals(-1.0, model.getAverageIntensity("P3", HpaProperties.noTissueInfoGroupIds), 1e-9);
		// Lung is listed once although two proteins have an entry there.
		assertEquals(Arrays.asList("liver|hepatocytes", "lung"), model.getTcIds());
	}
}
