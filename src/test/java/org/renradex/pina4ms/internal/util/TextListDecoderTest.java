/*
 * Checks that TextListDecoder turns newline-separated text lists into one membership bit string
 * per id, and that remove drops ids from both the bit-string map and each list.
 */
package org.renradex.pina4ms.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;

public class TextListDecoderTest {

	@Test
	public void bitStringsMarkEachListFromTheRight() {
		// A is in list 0 only, giving "001"; B is in all three, "111"; C is in lists 0 and 2,
		// "101"; D is in list 1, "010". The spaces around B are trimmed and the blank line adds no
		// id, so list 0 is {A, B, C}.
		TextListDecoder tld = new TextListDecoder(Arrays.asList("A\n B \n\nC", "B\nD", "C\nB"));

		assertEquals("001", tld.getIdMap().get("A"));
		assertEquals("111", tld.getIdMap().get("B"));
		assertEquals("101", tld.getIdMap().get("C"));
		assertEquals("010", tld.getIdMap().get("D"));
		assertEquals(3, tld.getListCount());
		assertEquals(Set.of("A", "B", "C"), tld.getIdListSet().get(0));
	}

	@Test
	public void removeDropsIdsFromTheMapAndEveryList() {
		TextListDecoder tld = new TextListDecoder(Arrays.asList("A\nB", "B\nC"));

		// B was in both lists; A and C stay, each in its own list.
		tld.remove(Set.of("B"));

		assertFalse(tld.getIdMap().containsKey("B"));
		assertEquals(Set.of("A"), tld.getIdListSet().get(0));
		assertEquals(Set.of("C"), tld.getIdListSet().get(1));
	}
}
