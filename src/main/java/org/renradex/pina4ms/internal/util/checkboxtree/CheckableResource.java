/*
 * Node contract: a checked flag plus a name and display text.
 */
package org.renradex.pina4ms.internal.util.checkboxtree;

public interface CheckableResource {
	public boolean isSelected();
	public String getName();
	public String getText();
	public void setSelected(boolean selected);
}
