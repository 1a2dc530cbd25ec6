/*
 * Parses and writes a line-based text record of a session. Each line starts with one of the
 * prefixes below and carries a title, a SUID, the loner flag, or one list's label, its colour as a
 * packed RGB int, or its comma-separated IDs. The constructor reads every line into fields, then
 * rebuilds networkState with formatSession. The stored string is thus normalised: title and SUID
 * are dropped, each ID list becomes a de-duplicated set, and lists keep the order their lines
 * appeared in. The i-th label, colour and ID line belong together by position only.
 */
package org.renradex.pina4ms.internal.util;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SessionStateFormatter {
	private String title = null;
	private String suid;
	private boolean discardLoners = false;
	private List<String> inputTextLists = new ArrayList<String>();
	private List<Color> colors = new ArrayList<Color>();
	private List<String> labels = new ArrayList<String>();
	private String networkState = null;

	private static final String listLabelStr = "List_label: ";
	private static final String listColorStr = "List_color: ";
	private static final String lonerStr = "Discard_loners: ";
	private static final String titleStr = "Title: ";
	private static final String protStr = "UniProt: "; //Expecting to have multiple lines starting with this
	private static final String suIdStr = "SUID: ";

	/**
	 * Blank lines are skipped. Any other line without a known prefix throws an IOException quoting
	 * the whole input, and a non-integer colour throws NumberFormatException.
	 */
	public SessionStateFormatter(String networkState) throws Exception {
		for (String line : networkState.trim().split("\n")) {
			line = line.trim();
			if (line.length() == 0)
				continue;

			if (line.startsWith(titleStr))
				title = line.substring(titleStr.length()).trim();
			else if (line.startsWith(lonerStr))
				discardLoners = Boolean.valueOf(line.substring(lonerStr.length()));
			else if (line.startsWith(listLabelStr))
				labels.add(line.substring(listLabelStr.length()).trim());
			else if (line.startsWith(listColorStr))
				colors.add(new Color(Integer.parseInt(line.substring(listColorStr.length()))));
			else if (line.startsWith(protStr))
				inputTextLists.add(line.substring(protStr.length()).replaceAll(", ", "\n").trim());
			else if (line.startsWith(suIdStr))
				suid = line.substring(suIdStr.length()).trim();
			else
				throw new IOException("Session State String is not formatted properly: "+networkState);

		}

		// confirm we have same number of lists
		assert inputTextLists.size() == labels.size();
		// Asserts run only with -ea. Without it, if there are fewer labels or colours than ID
		// lines, formatSession indexes past the end of the arrays.
		assert labels.size() == colors.size();

		// create the formatted string to store for session state
		this.networkState = formatSession(convertToListSet(inputTextLists)
				, getColors()
				, getLabels()
				, getDiscardLoners());
	}

	/**
	 * Writes the loner line, then a label, colour and UniProt line for each list, then a trailing
	 * blank line. For example, one list labelled A, coloured red, with IDs {P1} gives
	 * "Discard_loners: false", "List_label: A", "List_color: -65536", "UniProt: P1".
	 */
	public static String formatSession(List<Set<String>> inputTextLists, Color[] color, String[] listLabels, boolean discardLoners) {
		String sessionState = "";

		// set lonerString
		if (discardLoners)
			sessionState += lonerStr+"true\n";
		else
			sessionState += lonerStr+"false\n";

		int nLists = inputTextLists.size();
		for (int i = 0; i < nLists; i++) {
			sessionState += listLabelStr+listLabels[i]+"\n";
			// getRGB includes the alpha byte, so opaque colours come out negative. The parser's
			// new Color(int) ignores alpha on the way back.
			sessionState += listColorStr+Integer.toString(color[i].getRGB())+"\n";
			String delim = "";
			sessionState += protStr;
			for (String uniProtId : inputTextLists.get(i)) {
				// Blank IDs are skipped so they never produce an empty item between commas.
				if (uniProtId.trim().length() == 0)
					continue;

				sessionState += delim+uniProtId.trim();
				delim = ", ";
			}
			sessionState += "\n";
		}

		sessionState += "\n";

		return sessionState;
	}

	/**
	 * Splits each newline-separated block into a set of trimmed, non-blank IDs. Duplicates
	 * collapse and order is lost, an empty block gives an empty set, and the output list keeps the
	 * input's positions.
	 */
	public static List<Set<String>> convertToListSet(List<String> inputTextLists) {
		List<Set<String>> listSet = new ArrayList<Set<String>>();
		int nLists = inputTextLists.size();
		for (int i = 0; i < nLists; i++) {
			Set<String> newSet = new HashSet<String>();
			for (String line : inputTextLists.get(i).trim().split("\n")) {
				String keyword = line.trim();
				if (keyword.length() == 0)
					continue;

				newSet.add(keyword);
			}
			listSet.add(newSet);
		}
		return listSet;
	}

	public static String getTitleStr() { return titleStr; }
	public static String getSUIDStr() { return suIdStr; }
	public static String getListLabelStr() { return listLabelStr; }
	public static String getListColorStr() { return listColorStr; }
	public static String getLonerStr() { return lonerStr; }
	public static String getProtStr() { return protStr; }

	public String getTitle() { return title; }
	public String getSUID() { return suid; }
	public boolean getDiscardLoners() { return discardLoners; }
	/**
	 * A read-only view of the raw newline-separated ID texts, still in the order their lines were
	 * parsed.
	 */
	public List<String> getInputTextLists() { return Collections.unmodifiableList(inputTextLists); }
	/**
	 * Returns a fresh array on each call, so changing it does not affect the stored list.
	 */
	public Color[] getColors() { return colors.toArray(new Color[colors.size()]); }
	public String[] getLabels() { return labels.toArray(new String[labels.size()]); }
	public String getNetworkState() { return networkState; }
}
