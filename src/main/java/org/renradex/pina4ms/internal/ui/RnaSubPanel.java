/*
 * Check-box panel like RnaPanel, but limited to a caller-given list of group ids, with cell lines
 * shown alongside their summary text. For each entry it asks RnaTissueCellLineBiMap whether a cell
 * line summary exists. Entries with a summary get a row holding the box and a bracketed summary
 * label, and the others get a bare box. The first entry seen also fixes the panel's preferred
 * size, so the checkbox list must be built before init applies that size. Ticks and unticks keep a
 * set of selected labels, which the owning dialog reads together with the chosen expression
 * levels.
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
import javax.swing.border.EtchedBorder;

import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.util.hpa.CheckBoxListCheckingModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaTissueCellLineBiMap;

@SuppressWarnings("serial")
public class RnaSubPanel extends JPanel implements ItemListener {

    private Set<String> selected;
    private Set<JCheckBox> selectedCheckBoxes;
    private CheckBoxListCheckingModel checkingModel;

    private JCheckBox notDetectedCheckBox;
    private JCheckBox lowCheckBox;
    private JCheckBox mediumCheckBox;
    private JCheckBox highCheckBox;
    
    private boolean showNotDetected;
    /**
     * Stays null until the first entry is built. If it is still null after init there were no
     * entries, and setPreferredSize(null) then leaves sizing to the layout.
     */
    private Dimension preferredDimension = null;
    
    public RnaSubPanel(List<String> subGroups, CheckBoxListCheckingModel.CheckBoxListCheckingMode mode,
    				   boolean showNotDetected) {
        super();
        this.selected = new HashSet<String>();
        this.selectedCheckBoxes = new HashSet<JCheckBox>();
        this.checkingModel = new CheckBoxListCheckingModel(mode);
        this.showNotDetected = showNotDetected;
        init(subGroups);
    }

    private void init(List<String> subGroups) {
        // The scroll pane's content is created first because createCheckBoxPanel sets
        // preferredDimension, which setPreferredSize then uses.
        JScrollPane scrollPane = new JScrollPane(createCheckBoxPanel(subGroups));
        setLayout(new BorderLayout(5, 5));
        add(createExpressionPanel(), BorderLayout.PAGE_START);
        add(scrollPane, BorderLayout.CENTER);
        setPreferredSize(preferredDimension);
    }

    private JPanel createCheckBoxPanel(List<String> subGroups) {
        final JPanel checkboxPanel = new JPanel();
        checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.PAGE_AXIS));
        
        // Groups appear in the order of subGroups as given; entries within a group come in the
        // order getSortedTissueCellLines returns.
        for (String gId : subGroups) {
        	JPanel groupPanel = new JPanel();
            groupPanel.setBorder(BorderFactory.createTitledBorder(
            		BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), gId));
            groupPanel.setLayout(new GridLayout(0, 1));
            for (String tclId: RnaTissueCellLineBiMap.getSortedTissueCellLines(gId)) {
                JCheckBox ccb = new JCheckBox(tclId, false);
                ccb.addItemListener(this);
                // A non-null summary marks the entry as a cell line. Only the first entry picks
                // the size: if it is a cell line, the cell-line preset is kept even when every
                // later entry is a tissue, and the same holds the other way round.
                if (RnaTissueCellLineBiMap.getCellLineSummary(tclId) != null) {
                    if (preferredDimension == null) { 
                        preferredDimension = NetworkProperty.rnaPanelCellLinePreferredSize;
                    }
                    JPanel subCheckBoxPanel = new JPanel();
                    subCheckBoxPanel.setLayout(new BoxLayout(subCheckBoxPanel, BoxLayout.LINE_AXIS));
                    subCheckBoxPanel.add(ccb);
                    // The box and label share one row, with trailing glue keeping them
                    // left-aligned. Only the box text is stored in selected, so the summary never
                    // enters it.
                    subCheckBoxPanel.add(new JLabel(" (" + RnaTissueCellLineBiMap.getCellLineSummary(tclId) + ")"));
                    subCheckBoxPanel.add(Box.createHorizontalGlue());
                    groupPanel.add(subCheckBoxPanel);
                } else {
                    if (preferredDimension == null) { 
                        preferredDimension = NetworkProperty.rnaPanelTissuePreferredSize;
                    }
                    groupPanel.add(ccb);
                }
            }
            checkboxPanel.add(groupPanel);
        }
        return checkboxPanel;
    }
    
    private JPanel createExpressionPanel() {
        final JPanel checkboxPanel = new JPanel();
        checkboxPanel.setToolTipText("Select the RNA expression level(s) to display."); 
        checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.LINE_AXIS));
        checkboxPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Select Expression Levels"));

        notDetectedCheckBox = new JCheckBox("Not Detected", false);
        lowCheckBox = new JCheckBox("Low", true);
        mediumCheckBox = new JCheckBox("Medium", true);
        highCheckBox = new JCheckBox("High", true);
        // Not Detected is always created even when not shown, so the setters and
        // getSelectedExpressions never meet a null box.
        if (showNotDetected) {
            checkboxPanel.add(notDetectedCheckBox);
        }
        checkboxPanel.add(lowCheckBox);
        checkboxPanel.add(mediumCheckBox);
        checkboxPanel.add(highCheckBox);
        checkboxPanel.add(Box.createHorizontalGlue());
        return checkboxPanel;
    }
    
    public void setNotDetectedCheckBox(boolean isSelected) {
        notDetectedCheckBox.setSelected(isSelected);
    }

    public void setLowCheckBox(boolean isSelected) {
        lowCheckBox.setSelected(isSelected);
    }

    public void setMediumCheckBox(boolean isSelected) {
        mediumCheckBox.setSelected(isSelected);
    }

    public void setHighCheckBox(boolean isSelected) {
        highCheckBox.setSelected(isSelected);
    }

    public Set<String> getSelected() {
        return Collections.unmodifiableSet(selected);
    }

    /**
     * Adds one fixed value per ticked level. For example, Medium and High ticked gives {2.0, 3.0},
     * and none ticked gives an empty set.
     */
    public Set<Double> getSelectedExpressions() {
        Set<Double> exprSelections = new HashSet<Double>(); 
        if (notDetectedCheckBox.isSelected()) {
            exprSelections.add(0.0);
        }
        if (lowCheckBox.isSelected()) {
            exprSelections.add(1.5);
        }
        if (mediumCheckBox.isSelected()) {
            exprSelections.add(2.0);
        }
        if (highCheckBox.isSelected()) {
            exprSelections.add(3.0);
        } 
        return exprSelections;
    }
    
    public void itemStateChanged(ItemEvent e) {
        JCheckBox source = (JCheckBox) e.getSource();
        // Only a tick is forwarded to the checking model with the shared selectedCheckBoxes set;
        // an untick only removes the label.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            selected.remove(source.getText());
        } else {
            selected.add(source.getText());
            checkingModel.check(source, selectedCheckBoxes, true);
        }
    }
}
