/*
 * Gives the layout task an UndoSupport whose methods do nothing, so no edits are recorded.
 */
package org.renradex.pina4ms.internal.util.layout;

import org.cytoscape.work.undo.AbstractCyEdit;
import org.cytoscape.work.undo.UndoSupport;

public class LayoutUndoSupport implements UndoSupport {

    @Override
    public void postEdit(AbstractCyEdit arg0) {
    }

    @Override
    public void reset() {
    }

}
