/*
 * Checks RnaModel lookups over a chosen set of samples: which proteins have data there, their
 * average level value, and whether any chosen level is present. It also checks how a protein added
 * under noRna is found and averaged.
 */
package org.renradex.pina4ms.internal.util.hpa.rna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

public class RnaModelTest {

	@Test
	public void intensityAndSelectedLevelsOverGivenSamples() {
		RnaModel model = new RnaModel();
		// The arguments after the sample are an intensity, a level name and a level value; the
		// averages below are built from the level value.
		model.addProtein(new RnaProteinHpa("ENSG1", "P1", "HeLa", 40f, "High", 3.0));
		model.addProtein(new RnaProteinHpa("ENSG1", "P1", "liver", 2f, "Medium", 2.0));
		model.addProtein(new RnaProteinHpa("-", "P2", RnaModel.noRna(), HpaProperties.noInfoFloat, "-", -1.0));
		Set<String> samples = Set.of("HeLa", "liver", "MCF7");

		assertEquals(Set.of("P1"), model.getProteins(samples));
		// Only HeLa and liver hold P1, so MCF7 adds nothing: (3.0 + 2.0) / 2 = 2.5, not a mean of
		// the 40 and 2 intensities.
		assertEquals(2.5, model.getAverageIntensity("P1", samples), 1e-9);
		assertTrue(model.hasSelectedExpression("P1", samples, Set.of(2.0), 0.0));
		// HeLa holds only level 3.0, which is not among 0.0 and 1.5.
		assertFalse(model.hasSelectedExpression("P1", Set.of("HeLa"), Set.of(0.0, 1.5), 0.0));
		assertEquals(Set.of("P2"), model.getProteins(HpaProperties.noRnaInfoGroupIds));
		// P2 has no data in these samples, giving -1.0.
		assertEquals(-1.0, model.getAverageIntensity("P2", samples), 1e-9);
	}
}
