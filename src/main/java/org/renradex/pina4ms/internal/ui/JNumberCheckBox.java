/*
 * A checkbox whose text carries a count after its label, for example "lung cancer (12)". getLabel
 * gives the label alone, so listeners can file the selection under the plain name.
 */
package org.renradex.pina4ms.internal.ui;

import javax.swing.JCheckBox;

@SuppressWarnings("serial")
public class JNumberCheckBox extends JCheckBox {

	private final String label;

	public JNumberCheckBox(String label, boolean selected, int number) {
		
		super(label + " (" + number + ")", selected);
		
		this.label = label;
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public String getLabel() { return label; }

}
