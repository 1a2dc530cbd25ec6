/*
 * Draws tree cells either as a check box with a label or, for other values, with a stock
 * DefaultTreeCellRenderer. One CheckBoxNodePanel is reused for every checkable cell and restyled
 * on each call with the look-and-feel tree font and selection colours. Unselected rows use
 * HpaProperties.panelBgColor on both paths, so mixed rows share one background.
 */
package org.renradex.pina4ms.internal.util.checkboxtree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

public class CheckBoxTreeCellRenderer implements TreeCellRenderer {

	protected CheckBoxNodePanel checkboxPanel;
	protected DefaultTreeCellRenderer defaultRenderer;
	protected Color selectionForeground;
	protected Color selectionBackground;
	protected Color textForeground;
	protected Color textBackground;

	public CheckBoxTreeCellRenderer() {
		checkboxPanel = new CheckBoxNodePanel();
		Font fontValue = UIManager.getFont("Tree.font");
		if (fontValue != null) {
			checkboxPanel.setLabelFont(fontValue);
		}
		defaultRenderer = new DefaultTreeCellRenderer();
		defaultRenderer.setBackgroundNonSelectionColor(HpaProperties.panelBgColor);
		selectionForeground = UIManager.getColor("Tree.selectionForeground");
		selectionBackground = UIManager.getColor("Tree.selectionBackground");
		textForeground = UIManager.getColor("Tree.textForeground");
		textBackground = HpaProperties.panelBgColor;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		if (selected) {
			checkboxPanel.setAllBackgrounds(selectionBackground);
			checkboxPanel.setAllForegrounds(selectionForeground);
		} else {
			checkboxPanel.setAllBackgrounds(textBackground);
			checkboxPanel.setAllForegrounds(textForeground);
		}

		if (value == null)
			return defaultRenderer.getTreeCellRendererComponent(tree, value,
					selected, expanded, leaf, row, hasFocus);

		boolean showCheckBox = false;

		// Need to determine if the checkbox should be drawn

		if (value instanceof CheckableTreeNodeResource) {
			// A CheckableTreeNodeResource gets a check box only when isCheckBoxShowable is true;
			// any other CheckableResource always gets one, and everything else falls to the
			// default renderer.
			CheckableTreeNodeResource resource = (CheckableTreeNodeResource) value;
			if (resource.isCheckBoxShowable())
				showCheckBox = true;
		} else if (value instanceof CheckableResource)
			showCheckBox = true;
			
		if (showCheckBox) {
			// This cast holds because showCheckBox is only set for CheckableResource values,
			// CheckableTreeNodeResource included.
			CheckableResource resource = (CheckableResource) value;
			checkboxPanel.setText(resource.getText());
			checkboxPanel.setSelected(resource.isSelected());
			return checkboxPanel;
		}  else
			return defaultRenderer.getTreeCellRendererComponent(tree, value,

			selected, expanded, leaf, row, hasFocus);
	}

	/**
	 * Returns the same panel on every call; the editor reads the clicked check box state from it.
	 */
	public CheckBoxNodePanel getRendereringComponent() {
		return checkboxPanel;
	}

}
