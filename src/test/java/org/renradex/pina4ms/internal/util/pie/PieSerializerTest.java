/*
 * Checks that a colour list, including one with an alpha of 40, and an empty list both come back
 * unchanged from serializeColourList followed by deserializeColourList.
 */
package org.renradex.pina4ms.internal.util.pie;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.List;

import org.junit.Test;

public class PieSerializerTest {

	@Test
	public void colourListsComeBackAsTheyWereSerialized() {
		List<Color> colours = List.of(Color.RED, new Color(10, 20, 30, 40));
		assertEquals(colours, PieSerializer.deserializeColourList(PieSerializer.serializeColourList(colours)));
		assertEquals(List.of(), PieSerializer.deserializeColourList(PieSerializer.serializeColourList(List.of())));
	}
}
