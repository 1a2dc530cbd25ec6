/*
 * Dialog that shows a caller-built RnaSubPanel above a centred button. Pressing the button reads
 * the panel's ticked tissue or cell line names and its expression values, and passes both to the
 * NetworkManager's onRna. Because the caller builds the panel, any selection already made on it is
 * kept. The dialog is packed and centred on the parent frame once, at construction.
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
public class RnaDialog extends JDialog {
	
	private Frame parentFrame;

    private final NetworkManager manager;
    private final RnaSubPanel rnaPanel;

    public RnaDialog(Frame parent, boolean modal,
    				 NetworkManager manager,
    				 RnaSubPanel panel, String networkName) {
        super(parent, modal);
        this.parentFrame = parent;
        this.manager = manager;
        this.rnaPanel = panel;
        init(networkName);
    }

    private void init(String networkName) {
        setTitle("Identify sub-network by RNA-Seq ..."); 
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(rnaPanel, BorderLayout.CENTER);
        getContentPane().add(createRefreshPanel(), BorderLayout.PAGE_END);
        // Packing must follow adding both parts so that the size fits them, and centring must
        // follow packing because it uses that final size.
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
        manager.onRna(rnaPanel.getSelected(), rnaPanel.getSelectedExpressions());
    }

}
