/*
 * Shows HPA subcellular location choices: a read-only summary text on top and, in a scroll pane
 * below, one numbered check box per location the caller lists. Each box carries the protein count
 * the CellularLocationModel gives for that location. The panel listens to its own boxes and keeps
 * the set of ticked labels, which the owning dialog reads through getSelected. Unlike the RNA
 * panels it has no checking model, so any number of locations can be ticked.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;

import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.util.HTMLHelpTextEditorKit;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;
import org.renradex.pina4ms.internal.util.hpa.cellularlocation.CellularLocationModel;

@SuppressWarnings("serial")
public class SubCellularLocationPanel extends JPanel implements ItemListener {

    /**
     * Labels of the currently ticked location boxes, as given by each box's getLabel, updated on
     * every item event.
     */
    private Set<String> selected;

    public SubCellularLocationPanel(List<String> locations, 
                                    CellularLocationModel clModel) {
        super();
        this.selected = new HashSet<String>();
        init(locations, clModel);
    }
    
    private void init(List<String> locations, CellularLocationModel clModel) {
        // Stacks the summary above the list; BoxLayout takes this panel itself as its target.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        add(createHelpPane(clModel));
        add(new JScrollPane(createSubcellularLocationPanel(locations, clModel)));
    }
    
    private JScrollPane createHelpPane(CellularLocationModel clModel) {
        final JTextArea helpText = new JTextArea();
        helpText.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(
                EtchedBorder.LOWERED), "HPA Subcellular Location Information"));
        // Word wrapping inside a scroll pane lets the long summary lines fit the panel width
        // instead of widening it.
        helpText.setLineWrap(true);
        helpText.setWrapStyleWord(true);
        helpText.setEditable(false);
        helpText.setFont(NetworkProperty.helpTextFont);
        helpText.setBackground(HpaProperties.panelBgColor);
        // The total is the size of the protein set the model returns for this key, and the count
        // without HPA information comes from noSubCellularInfoGroupIds. The text shows their
        // difference, so 120 and 20 read as 100 out of 120 proteins.
        int allProts = clModel.getProteins(
                "Deselect Subcellular Location Information").size(); 
        int noHpaProts = clModel.getProteins(
                HpaProperties.noSubCellularInfoGroupIds).size(); 
        helpText.setText(
            " - " + (allProts - noHpaProts) + " out of " + allProts +
            " proteins have HPA Subcellular Location information.\n" + 
            " - The number of proteins expressed in each subcellular" +
            " location is shown in brackets following the subcellular" + 
            " location name below.\n" +
            " - Note: some proteins can be present in multiple subcellular" +
            " locations."); 
        return new JScrollPane(helpText);
    }     

    private JPanel createHelpPanel(CellularLocationModel clModel) {
        final JPanel helpPanel = new JPanel();
        final JTextPane helpText = new JTextPane();
        helpText.setMinimumSize(new Dimension(100, 65));
        helpText.setEditorKit(new HTMLHelpTextEditorKit());
        helpText.setContentType("text/html");
        helpText.setEditable(false);
        helpText.setFont(NetworkProperty.helpTextFont);
        helpText.setBackground(HpaProperties.panelBgColor);
        int allProts = clModel.getProteins(
                "Deselect Subcellular Location Information").size(); 
        int noHpaProts = clModel.getProteins(
                HpaProperties.noSubCellularInfoGroupIds).size(); 
        helpText.setText(
                "<p style=\"margin-top:5; margin-left:5; margin-right:5; margin-bottom:15\"> - " 
                + (allProts - noHpaProts) + " out of " + allProts
                + " proteins have HPA Subcellular Location information.</p>" + 
                "<p style=\"margin-top:5; margin-left:5; margin-right:5; margin-bottom:15\"> - "
                + "The number of proteins expressed in each subcellular location "
                + "is shown in brackets following the subcellular location name below.</p>" +
                "<p style=\"margin-top:5; margin-left:5; margin-right:5; margin-bottom:15\">Note: "
                + "some proteins can be present in multiple subcellular locations.</p>");
        helpPanel.add(helpText);
        return helpPanel;
    }
    
    private JPanel createSubcellularLocationPanel(List<String> locations, 
    							      CellularLocationModel clModel) {
        final JPanel locPanel = new JPanel();
        locPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Subcellular Locations"));
        locPanel.setLayout(new GridLayout(0, 1));
        for (String lId: locations) {
            // The count is taken once, when the panel is built, so later changes in the model do
            // not update the boxes.
            int nProts = clModel.getProteins(lId).size();
            // Every box starts unticked, so selected begins empty and only item events fill it.
            JNumberCheckBox ncb = new JNumberCheckBox(lId, false, nProts);
            ncb.addItemListener(this);
            locPanel.add(ncb);
            
        }
        return locPanel;
    }

    public Set<String> getSelected() {
        return Collections.unmodifiableSet(selected);
    }

    public void itemStateChanged(ItemEvent e) {
        // Only JNumberCheckBox sources are registered with this listener, so the cast holds.
        JNumberCheckBox source = (JNumberCheckBox) e.getSource();
        // Any state change other than DESELECTED counts as a tick; removing a label that is not in
        // the set does nothing.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            selected.remove(source.getLabel());
        } else {
            selected.add(source.getLabel()); 
        }
    }
}
