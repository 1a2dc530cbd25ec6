/*
 * HTML editor kit for help texts: the default HTML styles plus a body style in the help text font.
 */
package org.renradex.pina4ms.internal.util;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.renradex.pina4ms.internal.network.NetworkProperty;

@SuppressWarnings("serial")
public class HTMLHelpTextEditorKit extends HTMLEditorKit {

	private StyleSheet styleSheet;

	@Override
	public StyleSheet getStyleSheet() {
		
		if (styleSheet == null) {
			styleSheet = new StyleSheet();
			styleSheet.addStyleSheet(super.getStyleSheet());
			styleSheet.addRule("body { font-family: " + NetworkProperty.helpTextFont.getFamily() 
					+ "; font-size: " + NetworkProperty.helpTextFont.getSize() + "pt; }");
		}
		
		return styleSheet;
		
	}

}
