/*
 * Asks the user which Ensembl gene each ambiguous UniProt id stands for: one row per UniProt id
 * with a combo of its Ensembl ids (sorted, the first preselected), and an OK button that closes
 * the dialog. getUniProtEnsemblMap reads the combos, so it gives one Ensembl id per UniProt id
 * however the dialog was closed.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

@SuppressWarnings("serial")
public class UniProtEnsemblSelectionDialog extends JDialog {

	private Frame parentFrame;
	private Map<String, JComboBox<String>> upEnsCombos;
	
	public UniProtEnsemblSelectionDialog(Frame parent, boolean modal, Map<String, Set<String>> ambiguous, 
			HpaProperties.HpaDataType type) {
		
		super(parent, modal);
		
		this.parentFrame = parent;
		upEnsCombos = new TreeMap<>();
		
		init(ambiguous, type);
		
	}
	
	private void init(Map<String, Set<String>> ambiguous, HpaProperties.HpaDataType type) {
		
		setTitle(HpaProperties.hpaDataTypeNameMap.get(type) + ": choose the Ensembl gene of each UniProt id");
		
		JPanel comboPanel = new JPanel(new GridLayout(0, 2, 5, 5));
		comboPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
				"Ensembl Ids"));
		
		for (String pId : new TreeMap<>(ambiguous).keySet()) {
			List<String> ensemblIds = new ArrayList<>(ambiguous.get(pId));
			ensemblIds.sort(null);
			JComboBox<String> combo = new JComboBox<>(ensemblIds.toArray(new String[0]));
			combo.setSelectedIndex(0);
			upEnsCombos.put(pId, combo);
			comboPanel.add(new JLabel(pId));
			comboPanel.add(combo);
		}
		
		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(new JScrollPane(comboPanel), BorderLayout.CENTER);
		getContentPane().add(createOkPanel(), BorderLayout.PAGE_END);
		pack();
		setLocationRelativeTo(parentFrame);
		
	}
	
	private JPanel createOkPanel() {
		
		JPanel okPanel = new JPanel();
		okPanel.setLayout(new BoxLayout(okPanel, BoxLayout.LINE_AXIS));
		okPanel.add(Box.createHorizontalGlue());
		
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> dispose());
		
		okPanel.add(okButton);
		okPanel.add(Box.createHorizontalGlue());
		
		return okPanel;
		
	}
	
	/**
	 * UniProt id to the Ensembl id chosen in its combo.
	 */
	public Map<String, String> getUniProtEnsemblMap() {
		
		Map<String, String> upEnsMap = new HashMap<>();
		for (Map.Entry<String, JComboBox<String>> entry : upEnsCombos.entrySet())
			upEnsMap.put(entry.getKey(), (String) entry.getValue().getSelectedItem());
		
		return upEnsMap;
		
	}
	
}
