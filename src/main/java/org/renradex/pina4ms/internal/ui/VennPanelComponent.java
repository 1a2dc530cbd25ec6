/*
 * Docks a network's Venn diagram in the EAST panel under the caller's title, above a legend of what
 * the highlighting draws: node sizes by expression level (a moire circle for proteins without
 * information) and the kinds of edges. The sizes and widths come from NetworkProperty, the node
 * sizes drawn at half scale.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.renradex.pina4ms.internal.network.NetworkProperty;
import org.renradex.pina4ms.internal.ui.venn.VennDiagram;
import org.renradex.pina4ms.internal.util.LegendLine;

/**
 * The diagram goes first and the two legends stack under it on a vertical BoxLayout; the scroll
 * pane keeps everything reachable when the EAST panel is small.
 */
@SuppressWarnings("serial")
public class VennPanelComponent extends JPanel implements CytoPanelComponent {

	/**
	 * Halves the network's node sizes in the legend. For example, NodeSizePanel gets 0.5 *
	 * NetworkProperty.nodeSize(3.0) for High.
	 */
	private static final double legendScale = 0.5;
	/**
	 * Passed to every LegendLine as its second argument, right after the stroke width.
	 */
	private static final int legendLineWidth = 40;
	/**
	 * A single grey for all nodes and edges, so the legend rows differ only in size and stroke,
	 * not in list colour.
	 */
	private static final Color legendNodeColor = Color.LIGHT_GRAY;
	private static final Color legendEdgeColor = Color.GRAY;
	
	private String title;
	
	public VennPanelComponent(String title, VennDiagram diagram) {
		
		this.title = title;
		
		init(diagram);
		
	}
	
	private void init(VennDiagram diagram) {
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		// A Swing component has only one parent, so adding the diagram here removes it from any
		// container it was in before.
		mainPanel.add(diagram);
		mainPanel.add(createNodeLegendPanel());
		mainPanel.add(createEdgeLegendPanel());
		
		setLayout(new BorderLayout(5, 5));
		add(new JScrollPane(mainPanel), BorderLayout.CENTER);
		
	}
	
	private JPanel createNodeLegendPanel() {
		
		JPanel nodePanel = new JPanel(new GridLayout(0, 2, 5, 5));
		nodePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
				"Protein Expression"));
		
		// The levels 3.0, 2.0, 1.5, 0.0 and -1.0 stand for High, Medium, Low, Not detected and No
		// information. Only the -1.0 row passes true, which gives the moire circle.
		nodePanel.add(new NodeSizePanel(legendScale * NetworkProperty.nodeSize(3.0), legendNodeColor, false));
		nodePanel.add(new JLabel("High"));
		nodePanel.add(new NodeSizePanel(legendScale * NetworkProperty.nodeSize(2.0), legendNodeColor, false));
		nodePanel.add(new JLabel("Medium"));
		nodePanel.add(new NodeSizePanel(legendScale * NetworkProperty.nodeSize(1.5), legendNodeColor, false));
		nodePanel.add(new JLabel("Low"));
		nodePanel.add(new NodeSizePanel(legendScale * NetworkProperty.nodeSize(0.0), legendNodeColor, false));
		nodePanel.add(new JLabel("Not detected"));
		nodePanel.add(new NodeSizePanel(legendScale * NetworkProperty.nodeSize(-1.0), legendNodeColor, true));
		nodePanel.add(new JLabel("No information"));
		
		return nodePanel;
		
	}
	
	private JPanel createEdgeLegendPanel() {
		
		JPanel edgePanel = new JPanel(new GridLayout(0, 2, 5, 5));
		edgePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
				"Interactions"));
		
		// The int cast drops any fraction, so a width of 2.5 would be drawn as 2.
		int normalWidth = (int) NetworkProperty.normalEdgeWidth;
		int thickWidth = (int) NetworkProperty.thickEdgeWidth;
		// Bold 12-point sans-serif for the "+" and "-" marks on the correlation rows.
		Font labelFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
		
		edgePanel.add(new LegendLine(normalWidth, legendLineWidth, legendEdgeColor, false));
		edgePanel.add(new JLabel("Interaction"));
		// Only the phosphorylation row passes true as the fourth argument; the rest share the
		// plain style.
		edgePanel.add(new LegendLine(normalWidth, legendLineWidth, legendEdgeColor, true));
		edgePanel.add(new JLabel("Phosphorylation"));
		// The thick width alone marks a shared subcellular location.
		edgePanel.add(new LegendLine(thickWidth, legendLineWidth, legendEdgeColor, false));
		edgePanel.add(new JLabel("Shared subcellular location"));
		// The two correlation rows differ from a plain interaction only in the black "+" or "-"
		// drawn with labelFont.
		edgePanel.add(new LegendLine(normalWidth, legendLineWidth, legendEdgeColor, false, Color.BLACK, "+", labelFont));
		edgePanel.add(new JLabel("Positive correlation"));
		edgePanel.add(new LegendLine(normalWidth, legendLineWidth, legendEdgeColor, false, Color.BLACK, "-", labelFont));
		edgePanel.add(new JLabel("Negative correlation"));
		
		return edgePanel;
		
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
