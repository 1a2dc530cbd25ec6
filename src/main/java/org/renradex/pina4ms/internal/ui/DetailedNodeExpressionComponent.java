/*
 * Docks the HPA details of one node in the EAST panel ("Expression Details"): its gene and
 * UniProt id, the cancer expression counts, the tissue expression and the RNA expression, as
 * NetworkManager.onDetailedExpression reads them from the node table. Counts of -1 (no
 * information) are shown as "-". Each updatePanel replaces the whole text.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

@SuppressWarnings("serial")
public class DetailedNodeExpressionComponent extends JPanel implements CytoPanelComponent {

	private JTextArea detailsText;
	
	public DetailedNodeExpressionComponent() {
		
		detailsText = new JTextArea();
		detailsText.setEditable(false);
		detailsText.setFont(NetworkProperty.helpTextFont);
		
		setLayout(new BorderLayout(5, 5));
		add(new JScrollPane(detailsText), BorderLayout.CENTER);
		
	}
	
	public void updatePanel(String gene, String pId, String cancer, int high, int medium, int low, int notDetected, 
			String tissue, String cell, String tissueExpr, String tclId, String rnaExpr) {
		
		detailsText.setText(
				"Gene Name: " + gene + "\n" +
				"UniProt Id: " + pId + "\n\n" +
				"Cancer Expression\n" +
				"  Cancer Type: " + cancer + "\n" +
				"  High: " + count(high) + "\n" +
				"  Medium: " + count(medium) + "\n" +
				"  Low: " + count(low) + "\n" +
				"  Not Detected: " + count(notDetected) + "\n\n" +
				"Tissue Expression\n" +
				"  Tissue: " + tissue + "\n" +
				"  Cell Type: " + cell + "\n" +
				"  Expression: " + tissueExpr + "\n\n" +
				"RNA Expression\n" +
				"  Tissue / Cell Line: " + tclId + "\n" +
				"  Expression: " + rnaExpr + "\n");
		detailsText.setCaretPosition(0);
		
	}
	
	private String count(int n) {
		return n == HpaProperties.noInfoInteger ? "-" : Integer.toString(n);
	}
	
	/**
	 * The text shown.
	 */
	public String getText() { return detailsText.getText(); }
	
	@Override
	public Component getComponent() { return this; }

	@Override
	public CytoPanelName getCytoPanelName() { return CytoPanelName.EAST; }

	@Override
	public Icon getIcon() { return null; }

	@Override
	public String getTitle() { return "Expression Details"; }

}
