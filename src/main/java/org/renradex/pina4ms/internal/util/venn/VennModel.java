package org.renradex.pina4ms.internal.util.venn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Regions of the Venn diagram of n lists: a protein's region is its bit string,
 * where list i sets the character at n-1-i (the first list alone is "01" of two).
 */
public abstract class VennModel {

	private final int nLists;
	private final Map<String, Set<String>> bitProteins = new HashMap<>(); // <bit name, Set<ProteinId>>

	public VennModel(List<Set<String>> idListSet) {
		nLists = idListSet.size();
		for(int region = 1; region < (1 << nLists); region++) {
			bitProteins.put(bitName(region), new HashSet<>());
		}
		Set<String> allIds = new HashSet<>();
		for(Set<String> ids : idListSet) {
			allIds.addAll(ids);
		}
		for(String id : allIds) {
			int region = 0;
			for(int i = 0; i < nLists; i++) {
				if(idListSet.get(i).contains(id))
					region = region | (1 << i);
			}
			bitProteins.get(bitName(region)).add(id);
		}
	}

	private String bitName(int region) {
		StringBuilder bits = new StringBuilder(Integer.toBinaryString(region));
		while(bits.length() < nLists) {
			bits.insert(0, '0');
		}
		return bits.toString();
	}

	public int size() {
		return nLists;
	}

	public Set<String> bitNameSet() {
		return new HashSet<>(bitProteins.keySet());
	}

	public List<String> sortedBitNameSet() {
		List<String> bits = new ArrayList<>(bitProteins.keySet());
		Collections.sort(bits);
		return bits;
	}

	public Set<String> getProteins(String bit) {
		return new HashSet<>(bitProteins.get(bit));
	}

	/**
	 * @return the union of the proteins of the given regions
	 */
	public Set<String> getProteins(Set<String> bits) {
		Set<String> unionSet = new HashSet<>();
		for(String bit : bits) {
			unionSet.addAll(bitProteins.get(bit));
		}
		return unionSet;
	}

	public static Set<String> intersection(Set<String> set1, Set<String> set2) {
		Set<String> intersectSet = new HashSet<>(set1);
		intersectSet.retainAll(set2);
		return intersectSet;
	}
}
