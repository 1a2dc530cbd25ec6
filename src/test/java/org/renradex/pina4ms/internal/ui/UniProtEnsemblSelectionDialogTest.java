/*
 * Opens the dialog on the event thread with two UniProt ids that each have two Ensembl ids, closes
 * it through a window-closing event without a choice, and expects each UniProt id to map to the
 * lowest of its sorted Ensembl ids.
 */
package org.renradex.pina4ms.internal.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaDataType;

public class UniProtEnsemblSelectionDialogTest {

	@Test
	public void closedWithoutAChoiceGivesTheFirstSortedIdPerUniProtId() throws Exception {
		// A one-element array lets the lambda run on the event thread hand the dialog back to the
		// test thread.
		UniProtEnsemblSelectionDialog[] dialog = new UniProtEnsemblSelectionDialog[1];
		// invokeAndWait returns only after the lambda has built, shown and closed the dialog, so
		// the map is read afterwards.
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new UniProtEnsemblSelectionDialog((Frame) null, false,
					Map.of("P1", Set.of("ENSG2", "ENSG1"), "P2", Set.of("ENSG4", "ENSG3")), HpaDataType.TISSUE);
			dialog[0].setVisible(true);
			dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING));
		});

		// ENSG1 sorts before ENSG2, and ENSG3 before ENSG4.
		assertEquals(Map.of("P1", "ENSG1", "P2", "ENSG3"), dialog[0].getUniProtEnsemblMap());
		dialog[0].dispose();
	}
}
