package org.renradex.pina4ms.internal.util.checkboxtree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node with a check box: name identifies it (e.g. "tissue|cell"), text is what the tree
 * shows (e.g. "cell").
 */
@SuppressWarnings("serial")
public class CheckableTreeNode extends DefaultMutableTreeNode implements CheckableTreeNodeResource {

	protected String name;
	protected String text;
	protected boolean isSelected;
	protected boolean isCheckBoxShowable = true;

	public CheckableTreeNode(String name, String text, boolean selected) {
		super(text);
		this.name = name;
		this.text = text;
		this.isSelected = selected;
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	@Override
	public boolean isCheckBoxShowable() {
		return isCheckBoxShowable;
	}

	@Override
	public void setCheckBoxShowable(boolean showable) {
		isCheckBoxShowable = showable;
	}

}
