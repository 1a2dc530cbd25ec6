/*
 * Dialog that wraps a caller-built SubCellularLocationPanel above a centred button. Pressing the
 * button hands the panel's currently ticked location labels to the NetworkManager's
 * onSubCellularLocation. The content is laid out, packed and centred on the parent frame once, in
 * the constructor, so the panel must already hold its check boxes when passed in.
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

@SuppressWarnings("serial")
public class SubCellularLocationDialog extends JDialog {
	
    private Frame parentFrame;
    
    private final NetworkManager manager;
    private final SubCellularLocationPanel cellularLocationPanel;

    public SubCellularLocationDialog(Frame parent, boolean modal, NetworkManager manager, 
    		                         SubCellularLocationPanel panel, String networkName) {
    	super(parent, modal);
    	this.parentFrame = parent;
        this.manager = manager;
        this.cellularLocationPanel = panel;
        init(networkName);
    }

    private void init(String networkName) {
        setTitle("highlight proteins with specified location(s) ..."); 
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(cellularLocationPanel, BorderLayout.CENTER);
        getContentPane().add(createRefreshPanel(), BorderLayout.PAGE_END);
        // Packing after both parts are added sizes the dialog to fit them, and centring after
        // packing uses that final size.
        this.pack();
        setLocationRelativeTo(parentFrame);
    }
    
    private JPanel createRefreshPanel() {
        final JPanel refreshPanel = new JPanel();
        refreshPanel.setLayout(new BoxLayout(refreshPanel, BoxLayout.LINE_AXIS));
        refreshPanel.add(Box.createHorizontalGlue());
        JButton refreshButton = new JButton("Highlight sub-Network");
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshButtonActionPerformed();
            }
        });
        refreshPanel.add(refreshButton);
        refreshPanel.add(Box.createHorizontalGlue());
        return refreshPanel;
   }

    private void refreshButtonActionPerformed() {
        // getSelected returns a read-only live view, so the manager sees the ticks exactly as they
        // stand at the moment of the click.
        manager.onSubCellularLocation(cellularLocationPanel.getSelected());
    }
}
