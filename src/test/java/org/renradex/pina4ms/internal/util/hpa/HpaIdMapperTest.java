/*
 * Checks how HpaIdMapper maps UniProt ids to Ensembl ids from tab-separated rows that start with
 * the Ensembl id and then the UniProt id. initTissue returns null when no UniProt id has more than
 * one Ensembl id. initRNA returns each ambiguous id with its candidates and leaves it unmapped
 * until updateRNAMapping sets the choice; getEnsemblId for CELLLINE reads that RNA mapping.
 */
package org.renradex.pina4ms.internal.util.hpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaDataType;

public class HpaIdMapperTest {

	@Test
	public void oneToOneMappingsNeedNoChoice() {
		HpaIdMapper mapper = new HpaIdMapper();
		// P1 appears twice but always with ENSG1, so nothing is ambiguous.
		assertNull(mapper.initTissue("ENSG1\tP1\tliver\thepatocytes\tHigh\n"
				+ "ENSG1\tP1\tlung\tmacrophages\tLow\nENSG2\tP2\tliver\thepatocytes\tLow\n"));
		assertEquals(Map.of("P1", "ENSG1", "P2", "ENSG2"), mapper.getTissueMapping());
		// Loading tissue data gives P1 no id for CANCER.
		assertFalse(mapper.hasEnsemblId("P1", HpaDataType.CANCER));
	}

	@Test
	public void ambiguousIdTakesTheUserChoice() {
		HpaIdMapper mapper = new HpaIdMapper();
		Map<String, Set<String>> ambiguous = mapper.initRNA("ENSG1\tP1\tliver\nENSG9\tP1\tliver\nENSG2\tP2\tliver");
		assertEquals(Map.of("P1", Set.of("ENSG1", "ENSG9")), ambiguous);
		// Until a choice is made, the ambiguous P1 has no id, while P2, with a single candidate,
		// is already mapped.
		assertFalse(mapper.hasEnsemblId("P1", HpaDataType.CELLLINE));
		assertEquals("ENSG2", mapper.getEnsemblId("P2", HpaDataType.CELLLINE));

		// The chosen id goes into the RNA mapping and is what CELLLINE lookups return from then
		// on.
		mapper.updateRNAMapping(Map.of("P1", "ENSG9"));
		assertEquals("ENSG9", mapper.getRNAMapping().get("P1"));
		assertEquals("ENSG9", mapper.getEnsemblId("P1", HpaDataType.CELLLINE));
	}
}
