/*
 * With one list the only region is "1", so the list alone and the intersection are the same set.
 */
package org.renradex.pina4ms.internal.util.venn;

import java.util.List;
import java.util.Set;

public class UnaryVennModel extends VennModel {

	public UnaryVennModel(List<Set<String>> idListSet) {
		super(idListSet);
	}

	public Set<String> firstOnly() {
		return getProteins("1");
	}

	public Set<String> intersection() {
		return getProteins("1");
	}
}
