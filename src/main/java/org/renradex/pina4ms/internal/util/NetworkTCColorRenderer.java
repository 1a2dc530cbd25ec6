package org.renradex.pina4ms.internal.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class NetworkTCColorRenderer extends JLabel implements TableCellRenderer {

	Border unselectedBorder = null;
	Border selectedBorder = null;
	boolean isBordered = true;
	
	public NetworkTCColorRenderer(boolean isBordered) {
		this.isBordered = isBordered;
		unselectedBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		selectedBorder = BorderFactory.createLineBorder(Color.BLACK, 1);
		setOpaque(true);
		setBorder(unselectedBorder);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		if (isSelected)
			setBorder(selectedBorder);
		else
			setBorder(unselectedBorder);
		
		if (column >= row) {
			// Diagonal and top triangle contain shared interactors
			setForeground(Color.BLACK);
			setBackground(Color.WHITE);
			setText(Integer.toString((Integer)value));
		}
		else {
			// Bottom triangle contains p-values for bv-test null hypothesis
			// or edge count z-scores
			Double dValue = (Double)value;
			setForeBackground(dValue);
			setText(Double.toString(dValue));
		}
		
		return this;
	}

	private void setForeBackground(double value) {
		double factor = log10Scaling(value);
		Color bgColor;
		if (value < 0.5) {
			// Over represented
			bgColor = new Color(255, 0, 0, Math.max(1, (int)(255*factor)));
		}
		else if (value > 0.5) {
			// Under represented
			bgColor = new Color(0, 0, 255, Math.max(1, (int)(255*factor)));
		}
		else
			// neutral
			bgColor = Color.WHITE;
		
		setForeground(fontColor(bgColor));
		setBackground(bgColor);
	}
	
	/**
	 * Scale values so that p < 0.05 will be > 0.7 (0.699 -> p=0.05). Small p
	 * values represent over representation if absolute p-vlaues are represented
	 * by a scale from -1 to 1, like those used for bulk data e.g. RNAseq.
	 * 
	 * The aim of the scaling is to make extreme colours only appear for
	 * pretty confident results. We multiply p-values by 4 to make 2-/+2 from
	 * 0 to 1 symmetric about 0 during log10 transform. Taking the log10 of
	 * this will make values once again in the range [0, 1] i.e. range of
	 * colour value.
	 * 
	 * @param value Value in the range of 0 to 1 to be scaled.
	 * @return log10 scaling.
	 */
	private double log10Scaling(double value) {
		double factor;
		if (value < 0.5) {
			factor = -Math.log10(4*value);
		}
		else {
			factor = -Math.log10(4*(1-value));
		}
		return Math.min(1.0, factor);
	}
	
	private Color fontColor(Color background) {
		// Perceived brightness of the background (luma)
		double toGray = Math.sqrt(
				Math.pow(background.getRed(), 2) * 0.299
				+ Math.pow(background.getGreen(), 2) * 0.587
				+ Math.pow(background.getBlue(),2) * 0.114);
		
		// Adjust for alpha
		toGray /= (background.getAlpha()/255.0);
		if (toGray > 186)
			return Color.BLACK;
		else
			return Color.WHITE;
	}
}
