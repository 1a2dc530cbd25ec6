/*
 * Gives a Cytoscape side-panel version of the cancer selection UI, docked in the EAST panel under
 * the caller's title. It offers Low/Medium/High expression checkboxes, a patient-percentage
 * spinner, one checkbox per cancer type and a Refresh button. Item events from the cancer
 * checkboxes keep the selected set in step and are forwarded to CheckBoxListCheckingModel, as in
 * CancerPanel. The Refresh button is created without a listener and exposed through
 * getRefreshButton, so whoever holds the component decides what a refresh does. Results are then
 * read through the getters.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.hpa.CheckBoxListCheckingModel;

public class CancerPanelComponent extends JPanel implements CytoPanelComponent, ActionListener, ItemListener {

	/**
	 * Stored at construction; nothing in this class reads it.
	 */
	private LeStash stash;
	private String title;
	private JButton refreshButton;
	private Set<String> selected;
	/**
	 * Only passed to checkingModel.check, which maintains it according to the chosen mode.
	 */
	private Set<JCheckBox> selectedCheckBoxes;
	private CheckBoxListCheckingModel checkingModel;
	
	private JCheckBox lowCheckBox;
	private JCheckBox mediumCheckBox;
	private JCheckBox highCheckBox;
	private SpinnerNumberModel percSNM;
	
	public CancerPanelComponent(String title, List<String> cancers, CheckBoxListCheckingModel.CheckBoxListCheckingMode mode, 
			LeStash stash) {
		
		this.title = title;
		this.stash = stash;
		
		selected = new HashSet<>();
		selectedCheckBoxes = new HashSet<>();
		
		checkingModel = new CheckBoxListCheckingModel(mode);
		
		init(cancers);
		
	}
	
	/**
	 * Stacks the expression controls at the top, the scrolling cancer list in the centre and
	 * Refresh at the bottom. createCheckBoxPanel must run before any item events arrive, and it
	 * does, during construction.
	 */
	private void init(List<String> cancers) {
		
		JScrollPane scrollPane = new JScrollPane(createCheckBoxPanel(cancers));
		scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Cancer Types"));
		refreshButton = new JButton("Refresh");
		
		setLayout(new BorderLayout(5, 5));
		add(createExpressionPanel(), BorderLayout.PAGE_START);
		add(scrollPane, BorderLayout.CENTER);
		add(refreshButton, BorderLayout.PAGE_END);
		
	}
	
	private JPanel createExpressionPanel() {
		
		JPanel exprPanel = new JPanel();
		exprPanel.setLayout(new BoxLayout(exprPanel, BoxLayout.PAGE_AXIS));
		
		JPanel checkboxPanel = new JPanel();
		checkboxPanel.setToolTipText("Select the protein expression level(s) to display.");
		checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.LINE_AXIS));
		checkboxPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				"Filter by Expression"));
		
		// Unlike CancerPanel there is no Not Detected box here, and Low starts unticked. By
		// default only 2.0 and 3.0 are reported.
		lowCheckBox = new JCheckBox("Low", false);
		mediumCheckBox = new JCheckBox("Medium", true);
		highCheckBox = new JCheckBox("High", true);
		
		checkboxPanel.add(lowCheckBox);
		checkboxPanel.add(mediumCheckBox);
		checkboxPanel.add(highCheckBox);
		
		JPanel spinnerPanel = new JPanel();
		spinnerPanel.setToolTipText("Set the minimum percentage of patients with the selected expression level(s).");
		spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.LINE_AXIS));
		spinnerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
				"Filter by Patient Percentage"));
		
		// Starts at 50 and is bounded to 1..100 in steps of 1, so the fraction reported later
		// ranges from 0.01 to 1.0.
		percSNM = new SpinnerNumberModel(50, 1, 100, 1);
		JSpinner percSpinner = new JSpinner(percSNM);
		JLabel percLabel = new JLabel("Patient Percentage: ");
		percLabel.setLabelFor(percSpinner);
		spinnerPanel.add(percLabel);
		spinnerPanel.add(percSpinner);
		
		exprPanel.add(checkboxPanel);
		exprPanel.add(spinnerPanel);
		
		return exprPanel;
		
	}
	
	private JPanel createCheckBoxPanel(List<String> cancers) {
		
		JPanel checkboxPanel = new JPanel(new GridLayout(0, 1));
		
		for (String cId : cancers) {
			JCheckBox ccb = new JCheckBox(cId, false);
			ccb.addItemListener(this);
			checkboxPanel.add(ccb);
		}
		
		return checkboxPanel;
		
	}
	
	public Set<String> getSelected() { return Collections.unmodifiableSet(selected); }
	
	public JButton getRefreshButton() { return refreshButton; }
	
	/**
	 * Maps Low to 1.5, Medium to 2.0 and High to 3.0. For example, with only High ticked it
	 * returns {3.0}, and with none ticked it returns an empty set.
	 */
	public Set<Double> getSelectedExpressions() {
		
		Set<Double> exprSelections = new HashSet<>();
		
		if (lowCheckBox.isSelected())
			exprSelections.add(1.5);
		
		if (mediumCheckBox.isSelected())
			exprSelections.add(2.0);
		
		if (highCheckBox.isSelected())
			exprSelections.add(3.0);
		
		return exprSelections;
		
	}
	
	/**
	 * Turns the integer percent into a fraction, for example 30 into 0.3.
	 */
	public double getSelectedPatientPercentage() {
		
		return percSNM.getNumber().floatValue() / 100.0;
		
	}
	
	@Override
	public Component getComponent() { return this; }

	@Override
	public CytoPanelName getCytoPanelName() { return CytoPanelName.EAST; }

	/**
	 * Supplies no icon, so the tab shows only the title.
	 */
	@Override
	public Icon getIcon() { return null; }

	@Override
	public String getTitle() { return title; }

	/**
	 * Adds or removes the checkbox's text by the new state, then hands the same checkbox and
	 * direction to checkingModel.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {

		JCheckBox source = (JCheckBox) e.getSource();
		
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			
			selected.remove(source.getText());
			checkingModel.check(source, selectedCheckBoxes, false);
			
		} else {
			
			selected.add(source.getText());
			checkingModel.check(source, selectedCheckBoxes, true);
			
		}
		
	}

	/**
	 * Replaces the selection with exactly one entry, the event's action command. Only selected
	 * changes; checkbox ticks and selectedCheckBoxes are left as they are. This class does not
	 * register itself as a listener anywhere shown.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		selected.clear();
		System.out.println("CancerPanelComponent actionPerformed(): " + e.getActionCommand());
		selected.add(e.getActionCommand());
		
	}

}
