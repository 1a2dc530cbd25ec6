/*
 * Names the seven regions of three lists by bit string, the rightmost character standing for the
 * first list, and returns a copy of each region's ids.
 */
package org.renradex.pina4ms.internal.util.venn;

import java.util.List;
import java.util.Set;

public class TernaryVennModel extends VennModel {

	public TernaryVennModel(List<Set<String>> idListSet) {
		super(idListSet);
	}

	public Set<String> firstOnly() {
		return getProteins("001");
	}

	public Set<String> secondOnly() {
		return getProteins("010");
	}

	public Set<String> thirdOnly() {
		return getProteins("100");
	}

	/**
	 * Both right characters set and the left one clear: ids in the first and second lists but not
	 * the third.
	 */
	public Set<String> firstSecond() {
		return getProteins("011");
	}

	public Set<String> firstThird() {
		return getProteins("101");
	}

	public Set<String> secondThird() {
		return getProteins("110");
	}

	public Set<String> intersection() {
		return getProteins("111");
	}
}
