/*
 * Shows a caller-built CancerPanel in a dialog, with one button centred beneath it. Pressing the
 * button reads the panel's ticked cancer types, expression levels and patient fraction, and passes
 * them to NetworkManager.onCancer. The selection state lives in the panel, not in the dialog, so
 * it persists between presses.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.renradex.pina4ms.internal.network.NetworkManager;

public class CancerDialog extends JDialog {

	private Frame parentFrame;
	private final NetworkManager manager;
	private final CancerPanel cancerPanel;
	
	public CancerDialog(Frame parent, boolean modal, NetworkManager manager, CancerPanel panel, String networkName) {

		super(parent, modal);
		
		this.parentFrame = parent;
		this.manager = manager;
		this.cancerPanel = panel;
		
		init(networkName);
	
	}
	
	/**
	 * Lays out the panel in the centre and the button row at the bottom, then packs the dialog so
	 * its size fits both.
	 */
	private void init(String networkName) {
		
		setTitle("in Human Tumor Tissue ...");
		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(cancerPanel, BorderLayout.CENTER);
		getContentPane().add(createRefreshPanel(), BorderLayout.PAGE_END);
		pack();
		setLocationRelativeTo(parentFrame);
		
	}
	
	private JPanel createRefreshPanel() {
		
		JPanel refreshPanel = new JPanel();
		refreshPanel.setLayout(new BoxLayout(refreshPanel, BoxLayout.LINE_AXIS));
		refreshPanel.add(Box.createHorizontalGlue());
		
		JButton refreshButton = new JButton("Highlight sub-Network");
		refreshButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				refreshButtonActionPerformed();
				
			}
			
		});
		
		refreshPanel.add(refreshButton);
		refreshPanel.add(Box.createHorizontalGlue());
		
		return refreshPanel;
		
	}
	
	/**
	 * Reads the panel afresh on every press and caches nothing, so each press re-runs onCancer
	 * with whatever is ticked at that moment.
	 */
	private void refreshButtonActionPerformed() {
		
		manager.onCancer(cancerPanel.getSelected(), cancerPanel.getSelectedExpressions(), 
				cancerPanel.getSelectedPatientPercentage());
	}
	
}
