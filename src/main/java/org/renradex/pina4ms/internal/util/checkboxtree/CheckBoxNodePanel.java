/*
 * Tree cell panel pairing a check box with a text label, the check box at the line start and the
 * label filling the rest. The renderer and the editor share one instance: the renderer pushes
 * text, state and colours into it, and the editor listens for toggles and reads isSelected back.
 */
package org.renradex.pina4ms.internal.util.checkboxtree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CheckBoxNodePanel extends JPanel {

	protected final JLabel label = new JLabel();
	protected final JCheckBox check = new JCheckBox();

	public CheckBoxNodePanel() {
		// Zero margin removes the check box's default padding around its box.
		check.setMargin(new Insets(0, 0, 0, 0));
		setLayout(new BorderLayout());
		add(check, BorderLayout.LINE_START);
		add(label, BorderLayout.CENTER);
		check.setEnabled(true);
	}

	public void addItemListener(ItemListener il) {
		if (check != null) {

			check.addItemListener(il);
		}
	}

	public void setSelected(boolean isSelected) {
		if (check != null) {

			check.setSelected(isSelected);
		}
	}

	public void setText(String text) {

		label.setText(text);
	}

	public boolean isSelected() {
		if (check != null) {
			return check.isSelected();
		}
		return false;
	}

	public void setAllForegrounds(Color fgColor) {
		setForeground(fgColor);
		label.setForeground(fgColor);
	}

	public void setAllBackgrounds(Color bgColor) {
		setBackground(bgColor);
		label.setBackground(bgColor);
	}

	public void setLabelFont(Font fontValue) {
		label.setFont(fontValue);
	}

}
