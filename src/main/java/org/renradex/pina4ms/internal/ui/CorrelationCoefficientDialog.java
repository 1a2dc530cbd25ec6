/*
 * Collects a correlation-coefficient cutoff for the given HpaCorrelationType and sends it to
 * NetworkManager.onCorrelation. The dialog stacks help text, a spinner limited to 0.01..1.0 with a
 * starting value of 0.5, and a Confirm button. On confirm it reads the spinner, takes the absolute
 * value and makes the call. It does not close itself, so every further press calls onCorrelation
 * again with the current value.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;

import org.renradex.pina4ms.internal.network.NetworkManager;
import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

public class CorrelationCoefficientDialog extends JDialog implements ActionListener {

	private final NetworkManager manager;
	/**
	 * Supplies the spinner's starting value when the panel is built, and is then overwritten with
	 * each confirmed value.
	 */
	private float cutoff = 0.5f;
	/**
	 * Fixed at construction and passed unchanged to every onCorrelation call.
	 */
	private HpaProperties.HpaCorrelationType type;
	private SpinnerNumberModel ccSNM;
	
	public CorrelationCoefficientDialog(Frame parent, boolean modal, NetworkManager manager, HpaProperties.HpaCorrelationType type) {
		
		super(parent, modal);
		
		this.manager = manager;
		this.type = type;
		
		init();
		
	}

	private void init() {
		
		setTitle("Spearman's Rank Correlation Coefficient");
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		// Sets the top-to-bottom order: help text, spinner, confirm button, then glue that takes
		// up any leftover height.
		mainPanel.add(createHelpText()); mainPanel.add(createSpinnerPanel()); 
		
		mainPanel.add(createConfirmationPanel());
		mainPanel.add(Box.createVerticalGlue());
		// Fixes the preferred size at 250 by 250. Together with the always-visible vertical
		// scrollbar, this makes longer content scroll instead of growing the dialog.
		mainPanel.setPreferredSize(new Dimension(250, 250));
		
		JScrollPane mainScroller = new JScrollPane(mainPanel, 
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		getContentPane().add(mainScroller);
		
		pack();
		setLocationRelativeTo(getContentPane().getParent());
		
	}
	
	private JTextArea createHelpText() {
		
		JTextArea helpText = new JTextArea();
		helpText.setLineWrap(true);
		helpText.setWrapStyleWord(true);
		helpText.setEditable(false);
		helpText.setFont(NetworkProperty.helpTextFont);
		helpText.setBackground(HpaProperties.panelBgColor);
		helpText.setText(" - Please set the desired cutoff value for the Spearman\'s Rank Correlation Coefficient.\n"  +
				" - Edges with correlation values greater / smaller than the cutoff will be labelled with \'+\' / \'-\' sign, " +
				"respectively.\n - Edges with no correlation information will be labelled with \'NA\' and represented as dashed lines. " +
				"Other edges will remain unchanged.\n");
		
		return helpText;
		
	}
	
	private JPanel createSpinnerPanel() {
		
		JPanel spinnerPanel = new JPanel();
		spinnerPanel.setToolTipText("Set the desired cutoff value to display");
		spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.LINE_AXIS));
		spinnerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
				"Specify Correlation Coefficient Cutoff"));
		
		// The float cutoff widens to double here, and the model holds its value as a Double.
		// getNumber().floatValue() later narrows it back, for example 0.37 to the nearest float.
		ccSNM = new SpinnerNumberModel(cutoff, 0.01, 1.0, 0.01);
		JSpinner ccSpinner = new JSpinner(ccSNM);
		ccSpinner.setMaximumSize(new Dimension(20, 25));
		JLabel ccLabel = new JLabel("Coefficient Cutoff Value: ");
		ccLabel.setLabelFor(ccSpinner);
		spinnerPanel.add(ccLabel);
		spinnerPanel.add(ccSpinner);
		spinnerPanel.add(Box.createHorizontalGlue());
		
		return spinnerPanel;
		
	}

	private JPanel createConfirmationPanel() {
		
		JPanel confirmPanel = new JPanel();
		confirmPanel.setLayout(new BoxLayout(confirmPanel, BoxLayout.LINE_AXIS));
		confirmPanel.add(Box.createHorizontalGlue());
		
		JButton confirmButton = new JButton("Confirm Selection");
		confirmButton.addActionListener(this);
		confirmPanel.add(confirmButton);
		confirmPanel.add(Box.createHorizontalGlue());
		
		return confirmPanel;
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Reads the spinner at press time, so the latest edit is what gets sent.
		cutoff = ccSNM.getNumber().floatValue();
		// Keeps the value sent to onCorrelation non-negative whatever the model holds; with the
		// 0.01 minimum it is already positive.
		cutoff = Math.abs(cutoff);
		manager.onCorrelation(type, cutoff);
		
	}
	
}
