/*
 * Checks that ids decoded from newline-separated text fall into the right regions of two- and
 * three-list Venn models. Region names are bit strings read right to left: the rightmost bit marks
 * the first list, so 01 is first-only and 100 is third-only.
 */
package org.renradex.pina4ms.internal.util.venn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.renradex.pina4ms.internal.util.TextListDecoder;

public class VennModelTest {

	private static Set<String> set(String... ids) {
		return Set.of(ids);
	}

	@Test
	public void twoListsFallIntoTheirRegions() {
		TextListDecoder decoder = new TextListDecoder(Arrays.asList("P1\nP2\nP3", "P2\nP3\nP4\n"));
		BinaryVennModel model = new BinaryVennModel(decoder.getIdListSet());

		// The trailing newline in the second text adds no empty id, else region 10 would not equal
		// just P4.
		assertEquals(set("P1"), model.getProteins("01"));
		assertEquals(set("P4"), model.getProteins("10"));
		assertEquals(set("P2", "P3"), model.intersection());
		assertEquals(set("P1", "P4"), model.getProteins(set("01", "10")));
		assertEquals(Arrays.asList("01", "10", "11"), model.sortedBitNameSet());
		assertEquals(set("P3"), VennModel.intersection(model.getProteins("11"), set("P3", "P4")));
	}

	@Test
	public void threeListsMatchTheDecoderBits() {
		TextListDecoder decoder = new TextListDecoder(Arrays.asList("A\nB\nC", "B\nD", "C\nD\nE\nB"));
		TernaryVennModel model = new TernaryVennModel(decoder.getIdListSet());

		for (String id : decoder.getIdMap().keySet())
			assertTrue(id, model.getProteins(decoder.getIdMap().get(id)).contains(id));
		assertEquals(set("A"), model.firstOnly());
		assertEquals(set("C"), model.firstThird());
		assertEquals(set("D"), model.secondThird());
		assertEquals(set("E"), model.getProteins("100"));
		assertEquals(set("B"), model.intersection());
		// B, in all three lists, counts only toward 111, so 110 is empty yet still listed below.
		assertEquals(set(), model.firstSecond());
		assertEquals(Arrays.asList("001", "010", "011", "100", "101", "110", "111"), model.sortedBitNameSet());
	}
}
