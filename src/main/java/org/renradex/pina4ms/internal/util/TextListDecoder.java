package org.renradex.pina4ms.internal.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TextListDecoder {

	private Map<String, char[]> preIdMap = new HashMap<String, char[]>();

	private final Map<String, String> idMap = new HashMap<String, String>();
	private final List<Set<String>> idListSet = new ArrayList<Set<String>>();
	private final int nLists;

	/**
	 * Takes the a list of strings where each string is the representation of a
	 * set of uniprot IDs delimited by new-line characters. For example " set 1,
	 * line 1" "set 1, line 2" " set 2, line 1" " set 2, line 2" " set 2, line
	 * 3" " set 3, line 1" etc.
	 *
	 * @param inputTextLists
	 */
	public TextListDecoder(List<String> inputTextLists) {
		nLists = inputTextLists.size();

		for (int i = 0; i < nLists; i++) {
			decipherInputText(inputTextLists.get(i), i, nLists);
		}

		// Convert charArray to strings for easier manipulation
		for (String key : preIdMap.keySet()) {
			idMap.put(key, new String(preIdMap.get(key)));
		}

	}

	/**
	 * An input textArea will be deciphered into charArrays that will be added
	 * to a value in a map with the proteinID as key and charArray as value.
	 * Each time you run decipherInputText you must add a new charArray that has
	 * the dimensions [totalCount is total number of inputTextAreas] the order
	 * in the charArray should be in the reverse of the input textAreas because
	 * the SetIntersection which will use the charArray has
	 * MSB=rightSideOfCharArray meaning the binary represented by the charArray
	 * will be read from right to left and this binary number will determine in
	 * what intersections that proteinID is in
	 *
	 * @param keywords
	 * @param curListI
	 *            The current list which to add keywords to preIdMap
	 * @param nLists
	 *            The total number of lists
	 */
	private void decipherInputText(String keywords, int curListI, int nLists) {
		Set<String> thisSet = new HashSet<String>();
		for (String line : keywords.trim().split("\n")) {
			String keyword = line.trim();
			if (keyword.length() == 0)
				continue;

			thisSet.add(keyword);
			if (!preIdMap.containsKey(keyword))
				preIdMap.put(keyword, initCharArray(nLists));

			preIdMap.get(keyword)[(nLists - curListI - 1)] = '1';
		}
		idListSet.add(thisSet);
	}

	private char[] initCharArray(int nLists) {
		char[] values = new char[nLists];
		for (int i = 0; i < nLists; i++) {
			values[i] = '0';
		}
		return values;
	}

	public void remove(Set<String> toRemove) {
		for (String id : toRemove) {
			idMap.remove(id);
			for (int i = 0; i < idListSet.size(); i++) {
				idListSet.get(i).remove(id);
			}
		}
	}

	public Map<String, String> getIdMap() {
		return Collections.unmodifiableMap(idMap);
	}

	public List<Set<String>> getIdListSet() {
		return Collections.unmodifiableList(idListSet);
	}

	public int getListCount() {
		return nLists;
	}
}
