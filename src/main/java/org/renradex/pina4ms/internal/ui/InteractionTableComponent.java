/*
 * Docks a table of the interactions between the Venn regions of a network in the SOUTH panel. Rows
 * and columns are the regions in vennModel.sortedBitNameSet() order, named by the labels of their
 * lists. On and above the diagonal a cell holds the number of edges joining its two regions; below
 * it, the binomial probability of seeing at least that many edges between the two regions if edges
 * fell at the network's density. A click on a cell reaches the InteractionTableCellSelectionListener,
 * whose row and column are indexes into the same sorted region list.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.renradex.pina4ms.internal.util.InteractionTableCellSelectionListener;
import org.renradex.pina4ms.internal.util.NetworkTCColorRenderer;
import org.renradex.pina4ms.internal.util.venn.VennModel;

@SuppressWarnings("serial")
public class InteractionTableComponent extends JPanel implements CytoPanelComponent {

	private String title;
	private JTable interactionTable;
	private InteractionTableCellSelectionListener cellSelectionListener;
	
	public InteractionTableComponent(String title, CyNetwork network, VennModel vennModel, String[] labels) {
		
		this.title = title;
		
		init(network, vennModel, labels);
		
	}
	
	private void init(CyNetwork network, VennModel vennModel, String[] labels) {
		
		List<String> bits = vennModel.sortedBitNameSet();
		String[] regionNames = new String[bits.size()];
		for (int i = 0; i < regionNames.length; i++)
			regionNames[i] = regionName(bits.get(i), labels);
		
		interactionTable = new JTable(new InteractionTableModel(computeValues(network, vennModel, bits), regionNames));
		interactionTable.setDefaultRenderer(Object.class, new NetworkTCColorRenderer(true));
		interactionTable.getTableHeader().setReorderingAllowed(false);
		interactionTable.setCellSelectionEnabled(true);
		interactionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		cellSelectionListener = new InteractionTableCellSelectionListener(interactionTable);
		interactionTable.getSelectionModel().addListSelectionListener(cellSelectionListener);
		interactionTable.getColumnModel().getSelectionModel().addListSelectionListener(cellSelectionListener);
		
		// Row header: the region names drawn like the column headers
		JList<String> rowHeader = new JList<>(regionNames);
		rowHeader.setFixedCellHeight(interactionTable.getRowHeight());
		rowHeader.setCellRenderer((list, value, index, isSelected, hasFocus) -> 
				interactionTable.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
						interactionTable, value, false, false, -1, -1));
		
		JScrollPane scrollPane = new JScrollPane(interactionTable);
		scrollPane.setRowHeaderView(rowHeader);
		
		setLayout(new BorderLayout(5, 5));
		add(scrollPane, BorderLayout.CENTER);
		
	}
	
	/**
	 * Joins the labels of the lists whose bit is set; list i is the character at n-1-i. For
	 * example "01" of lists A and B gives "A", and "11" gives "A & B".
	 */
	private String regionName(String bit, String[] labels) {
		
		List<String> names = new ArrayList<>();
		int n = bit.length();
		for (int i = 0; i < n; i++) {
			if (bit.charAt(n - 1 - i) == '1')
				names.add(labels[i]);
		}
		
		return String.join(" & ", names);
		
	}
	
	/**
	 * Counts the edges between each pair of regions (on and above the diagonal) and puts below the
	 * diagonal the probability of at least that many edges between the two regions, given the
	 * network's edge density.
	 */
	private Object[][] computeValues(CyNetwork network, VennModel vennModel, List<String> bits) {
		
		int nRegions = bits.size();
		Map<String, Integer> idRegion = new HashMap<>();
		for (int r = 0; r < nRegions; r++) {
			for (String pId : vennModel.getProteins(bits.get(r)))
				idRegion.put(pId, r);
		}
		
		// Region sizes counted over the nodes of the network
		long[] regionSizes = new long[nRegions];
		List<CyNode> nodes = network.getNodeList();
		for (CyNode node : nodes) {
			Integer r = idRegion.get(network.getRow(node).get(CyNetwork.NAME, String.class));
			if (r != null)
				regionSizes[r]++;
		}
		
		int[][] counts = new int[nRegions][nRegions];
		List<CyEdge> edges = network.getEdgeList();
		for (CyEdge edge : edges) {
			Integer r1 = idRegion.get(network.getRow(edge.getSource()).get(CyNetwork.NAME, String.class));
			Integer r2 = idRegion.get(network.getRow(edge.getTarget()).get(CyNetwork.NAME, String.class));
			if (r1 != null && r2 != null)
				counts[Math.min(r1, r2)][Math.max(r1, r2)]++;
		}
		
		double nNodes = nodes.size();
		double density = edges.size() / (nNodes * (nNodes - 1) / 2.0);
		
		Object[][] values = new Object[nRegions][nRegions];
		for (int r = 0; r < nRegions; r++) {
			for (int c = 0; c < nRegions; c++) {
				if (c >= r) {
					values[r][c] = counts[r][c];
				}
				else {
					double pValue = binomialUpperTail(regionSizes[r] * regionSizes[c], counts[c][r], density);
					values[r][c] = Math.round(pValue * 10000) / 10000.0;
				}
			}
		}
		
		return values;
		
	}
	
	/**
	 * P(X >= k) for X ~ Binomial(n, p), summed in log space from k upwards; 0.5 (neutral) when
	 * n is 0, i.e. no pair is possible.
	 */
	private static double binomialUpperTail(long n, int k, double p) {
		
		if (n == 0)
			return 0.5;
		if (k <= 0 || p >= 1.0)
			return k <= n ? 1.0 : 0.0;
		
		double logRatio = Math.log(p) - Math.log1p(-p);
		double logPmf = n * Math.log1p(-p); // log P(X = 0)
		double tail = 0.0;
		for (long i = 0; i <= n; i++) {
			if (i > 0)
				logPmf += Math.log(n - i + 1) - Math.log(i) + logRatio;
			if (i >= k) {
				double term = Math.exp(logPmf);
				tail += term;
				// Past the mode the terms only shrink
				if (i > n * p && term <= tail * 1e-16)
					break;
			}
		}
		
		return Math.min(1.0, tail);
		
	}
	
	public JTable getInteractionTable() { return interactionTable; }
	
	public InteractionTableCellSelectionListener getCellSelectionListener() { return cellSelectionListener; }
	
	@Override
	public Component getComponent() { return this; }

	@Override
	public CytoPanelName getCytoPanelName() { return CytoPanelName.SOUTH; }

	@Override
	public Icon getIcon() { return null; }

	@Override
	public String getTitle() { return title; }
	
	private static class InteractionTableModel extends AbstractTableModel {
		
		private final Object[][] values;
		private final String[] columnNames;
		
		InteractionTableModel(Object[][] values, String[] columnNames) {
			this.values = values;
			this.columnNames = columnNames;
		}

		@Override
		public int getRowCount() { return values.length; }

		@Override
		public int getColumnCount() { return columnNames.length; }

		@Override
		public String getColumnName(int column) { return columnNames[column]; }

		@Override
		public Object getValueAt(int row, int column) { return values[row][column]; }
		
	}

}
