/*
 * Builds a selection panel from a row of expression-level checkboxes, a patient-percentage spinner
 * and a scrollable column with one checkbox per cancer type. The constructor chosen decides
 * whether those checkboxes are plain or JNumberCheckBox, which also carries each type's protein
 * count. The panel listens to every cancer checkbox, so the selected set follows the user's ticks,
 * and it forwards each change to CheckBoxListCheckingModel along with selectedCheckBoxes, which that
 * model handles according to its mode. Callers read the result through the getters, which turn the
 * expression checkboxes into numeric levels and the spinner into a fraction.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;

import org.renradex.pina4ms.internal.util.hpa.CheckBoxListCheckingModel;
import org.renradex.pina4ms.internal.util.hpa.cancer.CancerModel;

public class CancerPanel extends JPanel implements ItemListener {

	/**
	 * Names of the ticked cancer types, kept current by itemStateChanged and handed out read-only
	 * by getSelected.
	 */
	private Set<String> selected;
	/**
	 * Only ever passed to checkingModel.check; this class neither reads nor edits it itself.
	 */
	private Set<JCheckBox> selectedCheckBoxes;
	private CheckBoxListCheckingModel checkingModel;
	
	private JCheckBox notDetectedCheckBox;
	private JCheckBox lowCheckBox;
	private JCheckBox mediumCheckBox;
	private JCheckBox highCheckBox;
	private SpinnerNumberModel percSNM;
	/**
	 * When false, notDetectedCheckBox is still created but never added to the panel. It therefore
	 * stays unticked, and 0.0 is reported only if setNotDetectedCheckBox turns it on.
	 */
	private boolean showNotDetected;
	
	/**
	 * Plain-checkbox variant. Both constructors set showNotDetected before init, because
	 * createExpressionPanel reads it.
	 */
	public CancerPanel(List<String> cancers, 
						CheckBoxListCheckingModel.CheckBoxListCheckingMode mode,
						boolean showNotDetected) {
		
		selected = new HashSet<>();
		selectedCheckBoxes = new HashSet<>();
		
		this.checkingModel = new CheckBoxListCheckingModel(mode);
		this.showNotDetected = showNotDetected;
		
		init(cancers);
		
	}
	
	/**
	 * Variant whose cancer checkboxes also carry the number of proteins cancerModel lists for each
	 * type.
	 */
	public CancerPanel(List<String> cancers,
						CancerModel cancerModel, 
						CheckBoxListCheckingModel.CheckBoxListCheckingMode mode, 
						boolean showNotDetected) {
		
		selected = new HashSet<>();
		selectedCheckBoxes = new HashSet<>();
		
		this.checkingModel = new CheckBoxListCheckingModel(mode);
		this.showNotDetected = showNotDetected;
		
		init(cancers, cancerModel);
		
	}
	
	private void init(List<String> cancers) {
		
		JScrollPane scrollPane = new JScrollPane(createCheckBoxPanel(cancers));
		scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Cancer Types"));
		
		setLayout(new BorderLayout(5, 5));
		add(createExpressionPanel(), BorderLayout.PAGE_START);
		add(scrollPane, BorderLayout.CENTER);
		
	}
	
	private void init(List<String> cancers, CancerModel cancerModel) {
		
		JScrollPane scrollPane = new JScrollPane(createNumberCheckBoxPanel(cancers, cancerModel));
		scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
				"Cancer Types"));
		
		setLayout(new BorderLayout(5, 5));
		add(createExpressionPanel(), BorderLayout.PAGE_START);
		add(scrollPane, BorderLayout.CENTER);
		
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
	
	/**
	 * Looks up each cancer ID in cancerModel and passes the size of its protein collection to the
	 * checkbox. For example, a type with 12 proteins gets a JNumberCheckBox built with 12.
	 */
	private JPanel createNumberCheckBoxPanel(List<String> cancers, CancerModel cancerModel) {
		
		JPanel checkboxPanel = new JPanel(new GridLayout(0, 1));
		
		for (String cId : cancers) {
			
			int nProts = cancerModel.getProteins(cId).size();
			JNumberCheckBox ncb = new JNumberCheckBox(cId, false, nProts);
			ncb.addItemListener(this);
			
			checkboxPanel.add(ncb);
			
		}
		
		return checkboxPanel;
		
	}
	
	private JPanel createExpressionPanel() {
		
		JPanel exprPanel = new JPanel();
		exprPanel.setLayout(new BoxLayout(exprPanel, BoxLayout.PAGE_AXIS));
		
		JPanel checkboxPanel = new JPanel();
		checkboxPanel.setToolTipText("Select the protein expression level(s) to display.");
		checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.LINE_AXIS));
		checkboxPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				"Select Expression Levels"));
		
		notDetectedCheckBox = new JCheckBox("Not Detected", false);
		lowCheckBox = new JCheckBox("Low", true);
		mediumCheckBox = new JCheckBox("Medium", true);
		highCheckBox = new JCheckBox("High", true);
		
		if (showNotDetected)
			checkboxPanel.add(notDetectedCheckBox);
		
		checkboxPanel.add(lowCheckBox);
		checkboxPanel.add(mediumCheckBox);
		checkboxPanel.add(highCheckBox);
		checkboxPanel.add(Box.createHorizontalGlue());
		
		JPanel spinnerPanel = new JPanel();
		spinnerPanel.setToolTipText("Set the minimum percentage of patients with the selected expression level(s).");
		spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.LINE_AXIS));
		spinnerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
				"Specify Patient Percentage"));
		
		// Starts at 50 and is bounded to 1..100 in steps of 1, so the percentage can never be set
		// to 0.
		percSNM = new SpinnerNumberModel(50, 1, 100, 1);
		JSpinner percSpinner = new JSpinner(percSNM);
		percSpinner.setMaximumSize(new Dimension(20, 25));
		JLabel percLabel = new JLabel("Patient Percentage: \u2265");
		percLabel.setLabelFor(percSpinner);
		spinnerPanel.add(percLabel);
		spinnerPanel.add(percSpinner);
		spinnerPanel.add(Box.createHorizontalGlue());
		
		exprPanel.add(checkboxPanel);
		exprPanel.add(spinnerPanel);
		
		return exprPanel;
		
	}
	
	public void setNotDetectedCheckBox(boolean isSelected) { notDetectedCheckBox.setSelected(isSelected); }
	
	public void setLowCheckBox(boolean isSelected) { lowCheckBox.setSelected(isSelected); }
	
	public void setMediumCheckBox(boolean isSelected) { mediumCheckBox.setSelected(isSelected); }
	
	public void setHighCheckBox(boolean isSelected) { highCheckBox.setSelected(isSelected); }
	
	public Set<String> getSelected() { return Collections.unmodifiableSet(selected); }
	
	/**
	 * Maps the ticked boxes to levels: Not Detected 0.0, Low 1.5, Medium 2.0, High 3.0. With the
	 * defaults (Low, Medium and High ticked) it returns {1.5, 2.0, 3.0}. It returns an empty set
	 * when nothing is ticked and builds a new set on every call.
	 */
	public Set<Double> getSelectedExpressions() {
		
		Set<Double> exprSelections = new HashSet<>();
		
		if (notDetectedCheckBox.isSelected())
			exprSelections.add(0.0);
		
		if (lowCheckBox.isSelected())
			exprSelections.add(1.5);
		
		if (mediumCheckBox.isSelected())
			exprSelections.add(2.0);
		
		if (highCheckBox.isSelected())
			exprSelections.add(3.0);
		
		return exprSelections;
		
	}
	
	public double getSelectedPatientPercentage() {
		
		// Converts the integer percent to a fraction. For example, a spinner value of 75 gives
		// 0.75, so results range from 0.01 to 1.0.
		return percSNM.getNumber().floatValue() / 100.0;
		
	}

	@Override
	public void itemStateChanged(ItemEvent e) {

		JCheckBox source = (JCheckBox) e.getSource();
		
		// For JNumberCheckBox sources the name is read with getLabel(), and for plain checkboxes
		// with getText(). The set therefore stores whatever string each kind returns from that
		// call.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			
			if (source instanceof JNumberCheckBox)
				selected.remove(source.getLabel());
			else
				selected.remove(source.getText());
			
			checkingModel.check(source, selectedCheckBoxes, false);
			
		} else {
			
			if (source instanceof JNumberCheckBox)
				selected.add(source.getLabel());
			else
				selected.add(source.getText());
			
			checkingModel.check(source, selectedCheckBoxes, true);
			
		}
		
	}
	
}
