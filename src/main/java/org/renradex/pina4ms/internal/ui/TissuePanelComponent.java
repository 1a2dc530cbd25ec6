/*
 * Gives a Cytoscape side-panel for choosing tissues and cell types, docked in the EAST panel under
 * the caller's title, in the manner of CancerPanelComponent. It offers Low/Medium/High expression
 * checkboxes, a check-box tree of the model's tissues with their cell types, and a Refresh button.
 * Ticking a tissue ticks all its cell types (PROPAGATE checking). The Refresh button is created
 * without a listener and exposed through getRefreshButton, so whoever holds the component decides
 * what a refresh does. Results are then read through the getters.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.renradex.pina4ms.internal.util.checkboxtree.CheckBoxTreeCellEditor;
import org.renradex.pina4ms.internal.util.checkboxtree.CheckBoxTreeCellRenderer;
import org.renradex.pina4ms.internal.util.checkboxtree.CheckBoxTreeCheckingModel;
import org.renradex.pina4ms.internal.util.checkboxtree.CheckableTreeNode;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;

@SuppressWarnings("serial")
public class TissuePanelComponent extends JPanel implements CytoPanelComponent {

	private String title;
	private JButton refreshButton;
	private JTree tree;
	/**
	 * The model's tcIds: a ticked node whose name is one of them is selected.
	 */
	private Set<String> tcIds;
	
	private JCheckBox lowCheckBox;
	private JCheckBox mediumCheckBox;
	private JCheckBox highCheckBox;
	
	public TissuePanelComponent(String title, TissueModel model) {
		
		this.title = title;
		
		tcIds = new HashSet<>(model.getTcIds());
		
		init(model);
		
	}
	
	private void init(TissueModel model) {
		
		JScrollPane scrollPane = new JScrollPane(createTree(model));
		scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Tissues and Cell Types"));
		refreshButton = new JButton("Refresh");
		
		setLayout(new BorderLayout(5, 5));
		add(createExpressionPanel(), BorderLayout.PAGE_START);
		add(scrollPane, BorderLayout.CENTER);
		add(refreshButton, BorderLayout.PAGE_END);
		
	}
	
	private JPanel createExpressionPanel() {
		
		JPanel checkboxPanel = new JPanel();
		checkboxPanel.setToolTipText("Select the protein expression level(s) to display.");
		checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.LINE_AXIS));
		checkboxPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				"Filter by Expression"));
		
		lowCheckBox = new JCheckBox("Low", true);
		mediumCheckBox = new JCheckBox("Medium", true);
		highCheckBox = new JCheckBox("High", true);
		
		checkboxPanel.add(lowCheckBox);
		checkboxPanel.add(mediumCheckBox);
		checkboxPanel.add(highCheckBox);
		checkboxPanel.add(Box.createHorizontalGlue());
		
		return checkboxPanel;
		
	}
	
	/**
	 * One node per tissue, with one child per cell type; the tcIds are "tissue|cell", and a tcId
	 * without '|' is a tissue of its own. The root is hidden.
	 */
	private JTree createTree(TissueModel model) {
		
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Tissues");
		Map<String, CheckableTreeNode> tissueNodes = new LinkedHashMap<>();
		
		for (String tcId : model.getTcIds()) {
			
			int bar = tcId.indexOf('|');
			String tissue = bar < 0 ? tcId : tcId.substring(0, bar);
			
			CheckableTreeNode tissueNode = tissueNodes.get(tissue);
			if (tissueNode == null) {
				tissueNode = new CheckableTreeNode(tissue, tissue, false);
				tissueNodes.put(tissue, tissueNode);
				root.add(tissueNode);
			}
			
			if (bar >= 0)
				tissueNode.add(new CheckableTreeNode(tcId, tcId.substring(bar + 1), false));
			
		}
		
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		tree = new JTree(treeModel);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new CheckBoxTreeCellRenderer());
		tree.setCellEditor(new CheckBoxTreeCellEditor(tree, treeModel,
				CheckBoxTreeCheckingModel.TreeCheckingMode.PROPAGATE));
		tree.setEditable(true);
		
		return tree;
		
	}
	
	/**
	 * The ticked tcIds, "tissue|cell" (or "tissue" for a tissue without cell types).
	 */
	public Set<String> getSelected() {
		
		Set<String> selected = new HashSet<>();
		
		Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			TreeNode node = nodes.nextElement();
			if (node instanceof CheckableTreeNode) {
				CheckableTreeNode cNode = (CheckableTreeNode) node;
				if (cNode.isSelected() && tcIds.contains(cNode.getName()))
					selected.add(cNode.getName());
			}
		}
		
		return Collections.unmodifiableSet(selected);
		
	}
	
	public JButton getRefreshButton() { return refreshButton; }
	
	/**
	 * Maps Low to 1.5, Medium to 2.0 and High to 3.0.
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
	
	@Override
	public Component getComponent() { return this; }

	@Override
	public CytoPanelName getCytoPanelName() { return CytoPanelName.EAST; }

	@Override
	public Icon getIcon() { return null; }

	@Override
	public String getTitle() { return title; }

}
