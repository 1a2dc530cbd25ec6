/*
 * Swing panel for choosing tissues or cell lines and RNA expression levels. A row of level check
 * boxes sits on top, and below it a scroll pane holds one titled group per group id from
 * RnaTissueCellLineBiMap, each listing its entries as check boxes. The panel listens to its own
 * boxes, so every tick or untick updates the set of selected labels at once. Callers read that set
 * and the chosen levels through the two getters.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.util.hpa.CheckBoxListCheckingModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaTissueCellLineBiMap;

@SuppressWarnings("serial")
public class RnaPanel extends JPanel implements ItemListener {

    /**
     * Texts of the currently ticked tissue or cell line boxes; being keyed by label, two boxes
     * with the same text share one entry.
     */
    private Set<String> selected;
    /**
     * Shared set handed to the checking model on every tick; this class never reads or changes it
     * itself.
     */
    private Set<JCheckBox> selectedCheckBoxes;
    private CheckBoxListCheckingModel checkingModel;

    private JCheckBox notDetectedCheckBox;
    private JCheckBox lowCheckBox;
    private JCheckBox mediumCheckBox;
    private JCheckBox highCheckBox;
    
    /**
     * Only decides whether the Not Detected box is added to the layout; the box itself is always
     * created.
     */
    private boolean showNotDetected;

    public RnaPanel(CheckBoxListCheckingModel.CheckBoxListCheckingMode mode, boolean showNotDetected) {
        super();
        this.selected = new HashSet<String>();
        this.selectedCheckBoxes = new HashSet<JCheckBox>();
        this.checkingModel = new CheckBoxListCheckingModel(mode);
        this.showNotDetected = showNotDetected;
        init();
    }

    private void init() {
        JScrollPane scrollPane = new JScrollPane(createCheckBoxPanel());
        setLayout(new BorderLayout(5, 5));
        add(createExpressionPanel(), BorderLayout.PAGE_START);
        add(scrollPane, BorderLayout.CENTER);
        setPreferredSize(NetworkProperty.rnaPanelTissuePreferredSize);
    }

    private JPanel createCheckBoxPanel() {
        final JPanel checkboxPanel = new JPanel();
        checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.PAGE_AXIS));
        for (String gId: RnaTissueCellLineBiMap.getSortedGroupIds()) {
            JPanel groupPanel = new JPanel();
            groupPanel.setBorder(BorderFactory.createTitledBorder(
                    BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), gId));
            groupPanel.setLayout(new GridLayout(0, 1));
            for (String tclId: RnaTissueCellLineBiMap.getSortedTissueCellLines(gId)) {
                JCheckBox ccb = new JCheckBox(tclId, false);
                ccb.addItemListener(this);
                groupPanel.add(ccb);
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

        // Low, Medium and High start ticked and Not Detected starts unticked, so the default
        // expression set is {1.5, 2.0, 3.0}.
        notDetectedCheckBox = new JCheckBox("Not Detected", false);
        lowCheckBox = new JCheckBox("Low", true);
        mediumCheckBox = new JCheckBox("Medium", true);
        highCheckBox = new JCheckBox("High", true);
        // When hidden, Not Detected still exists, so setNotDetectedCheckBox(true) makes
        // getSelectedExpressions include 0.0 even though the user cannot see or change the box.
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
        // Read-only live view: it follows later ticks, and callers cannot add or remove labels
        // through it.
        return Collections.unmodifiableSet(selected);
    }

    /**
     * Builds a fresh set with one fixed value per ticked level box. With only Low and High ticked
     * the result is {1.5, 3.0}; with none ticked it is empty.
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
        // Any state other than DESELECTED counts as a tick. Only ticks are passed to the checking
        // model, built from the constructor's mode; an untick just drops the label.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            selected.remove(source.getText());
        } else {
            selected.add(source.getText());
            checkingModel.check(source, selectedCheckBoxes, true);
        }
    }
}
