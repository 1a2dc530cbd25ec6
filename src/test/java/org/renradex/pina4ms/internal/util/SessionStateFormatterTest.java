/*
 * Checks that SessionStateFormatter reads back what formatSession writes once a title line is put
 * in front: title, the discard-loners flag, labels, colours, the id lists and the network state
 * all match. A line that fits no expected form must raise IOException.
 */
package org.renradex.pina4ms.internal.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SessionStateFormatterTest {

	@Test
	public void parsingAFormattedSessionGivesItBack() throws Exception {
		List<Set<String>> lists = Arrays.asList(new HashSet<>(Set.of("P04637")), new HashSet<>(Set.of("P38398", "Q00987")));
		// A custom RGB colour and a label with a space check that neither is lost in the text
		// form.
		Color[] colors = { Color.RED, new Color(10, 20, 30) };
		String[] labels = { "first", "second list" };
		// getTitleStr starts the first line, the title ends it, and the formatted body follows.
		String state = SessionStateFormatter.getTitleStr() + "my net\n"
				+ SessionStateFormatter.formatSession(lists, colors, labels, true);

		SessionStateFormatter parsed = new SessionStateFormatter(state);

		assertEquals("my net", parsed.getTitle());
		assertTrue(parsed.getDiscardLoners());
		assertArrayEquals(labels, parsed.getLabels());
		assertArrayEquals(colors, parsed.getColors());
		// The parsed lists come back as text and go through convertToListSet before they are
		// compared with the sets.
		assertEquals(lists, SessionStateFormatter.convertToListSet(parsed.getInputTextLists()));
		// The network state holds only the formatted body, not the title line.
		assertEquals(SessionStateFormatter.formatSession(lists, colors, labels, true), parsed.getNetworkState());
	}

	@Test(expected = java.io.IOException.class)
	public void aMalformedLineIsAnError() throws Exception {
		// The title line is accepted; the second line fits no known form.
		new SessionStateFormatter("Title: net\nnot a session line\n");
	}
}
