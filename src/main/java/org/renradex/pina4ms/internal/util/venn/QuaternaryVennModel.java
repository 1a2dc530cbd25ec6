/*
 * Names the fifteen regions of a four-set Venn diagram; each method asks VennModel for the
 * proteins of one membership code.
 */
package org.renradex.pina4ms.internal.util.venn;

import java.util.List;
import java.util.Set;

public class QuaternaryVennModel extends VennModel {

	public QuaternaryVennModel(List<Set<String>> idListSet) {
		super(idListSet);
	}

	/**
	 * Digit i counted from the right stands for set i, so "0001" is in the first set and in none
	 * of the others.
	 */
	public Set<String> firstOnly() {
		return getProteins("0001");
	}

	public Set<String> secondOnly() {
		return getProteins("0010");
	}

	public Set<String> thirdOnly() {
		return getProteins("0100");
	}

	public Set<String> fourthOnly() {
		return getProteins("1000");
	}

	public Set<String> firstSecond() {
		return getProteins("0011");
	}

	public Set<String> firstThird() {
		return getProteins("0101");
	}

	public Set<String> firstFourth() {
		// "1001" is the first and fourth sets, without the second or third.
		return getProteins("1001");
	}

	public Set<String> secondThird() {
		return getProteins("0110");
	}

	public Set<String> secondFourth() {
		return getProteins("1010");
	}

	public Set<String> thirdFourth() {
		return getProteins("1100");
	}

	public Set<String> firstSecondThird() {
		return getProteins("0111");
	}

	public Set<String> firstSecondFourth() {
		return getProteins("1011");
	}

	public Set<String> firstThirdFourth() {
		return getProteins("1101");
	}

	public Set<String> secondThirdFourth() {
		return getProteins("1110");
	}

	/**
	 * "1111" is in all four sets.
	 */
	public Set<String> intersection() {
		return getProteins("1111");
	}
}
