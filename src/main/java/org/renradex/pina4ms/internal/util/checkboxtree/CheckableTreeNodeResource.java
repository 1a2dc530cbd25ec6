/*
 * Checkable node that can hide its check box in the renderer.
 */
package org.renradex.pina4ms.internal.util.checkboxtree;

public interface CheckableTreeNodeResource extends CheckableResource {

	public boolean isCheckBoxShowable();

	public void setCheckBoxShowable(boolean showable);

}
