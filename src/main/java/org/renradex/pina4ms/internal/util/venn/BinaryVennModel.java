/*
 * Names the three regions of a two-set Venn diagram, each read from VennModel by a membership
 * code.
 */
package org.renradex.pina4ms.internal.util.venn;

import java.util.List;
import java.util.Set;

public class BinaryVennModel extends VennModel {

	public BinaryVennModel(List<Set<String>> idListSet) {
		super(idListSet);
	}

	/**
	 * The last digit stands for the first set, so "01" is the first set only.
	 */
	public Set<String> firstOnly() {
		return getProteins("01");
	}

	public Set<String> secondOnly() {
		return getProteins("10");
	}

	public Set<String> intersection() {
		return getProteins("11");
	}
}
