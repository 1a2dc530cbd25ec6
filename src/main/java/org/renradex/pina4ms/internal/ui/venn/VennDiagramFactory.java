/*
 * Turns a VennModel into a diagram component. It reads the size of each region set from the model
 * and passes those counts, with the colours and labels of each list, to the matching diagram
 * constructor. The generic entry point switches on model.size() and casts the model to the typed
 * overload for that list count. Each overload only counts region sizes and keeps no state.
 */
package org.renradex.pina4ms.internal.ui.venn;

import java.awt.Color;

import org.renradex.pina4ms.internal.util.venn.BinaryVennModel;
import org.renradex.pina4ms.internal.util.venn.QuaternaryVennModel;
import org.renradex.pina4ms.internal.util.venn.TernaryVennModel;
import org.renradex.pina4ms.internal.util.venn.UnaryVennModel;
import org.renradex.pina4ms.internal.util.venn.VennModel;

public class VennDiagramFactory {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private VennDiagramFactory() {
	}

	/**
	 * Create an appropriate Venn diagram from the given model. The labels and
	 * colours respect the order data sets.
	 * 
	 * @param model
	 *            The model of the Venn diagram.
	 * @param colors
	 *            The colours of the list sets in order.
	 * @param labels
	 *            The labels of the list sets in order.
	 * @return A Venn diagram relating to the model.
	 */
	public static VennDiagram createVennDiagram(VennModel model,
			Color[] colors, String[] labels) {
		// A null model is rejected before size() is called. Null colors or labels arrays are not
		// checked here.
		if (model == null)
			throw new IllegalArgumentException(
					"VennModel must be initalised prior to creating VennDiagram!");
		// Each branch casts by size alone, so a size-3 model must really be a TernaryVennModel or
		// a ClassCastException follows. colors and labels need at least size entries, or indexing
		// them fails.
		switch (model.size()) {
		case 1:
			// Index 0 of each array is always the first list, so order in the arrays fixes which
			// list gets which colour and label.
			return createVennDiagram((UnaryVennModel) model, colors[0],
					labels[0]);
		case 2:
			return createVennDiagram((BinaryVennModel) model, colors[0],
					colors[1], labels[0], labels[1]);
		case 3:
			return createVennDiagram((TernaryVennModel) model, colors[0],
					colors[1], colors[2], labels[0], labels[1], labels[2]);
		case 4:
			return createVennDiagram((QuaternaryVennModel) model, colors[0],
					colors[1], colors[2], colors[3], labels[0], labels[1],
					labels[2], labels[3]);
		}
		// Any size outside 1 to 4, such as 0 or 5, falls through to a plain VennDiagram with no
		// region counts.
		return new VennDiagram();
	}

	/**
	 * One list gives two counts: its firstOnly set and the intersection set.
	 */
	public static UnaryVennDiagram createVennDiagram(UnaryVennModel model, Color color,
			String label) {
		return new UnaryVennDiagram(color, label,
				model.firstOnly().size(), model.intersection().size());
	}

	/**
	 * Three counts: each list alone, then the part both share.
	 */
	public static BinaryVennDiagram createVennDiagram(BinaryVennModel model,
			Color color1, Color color2, String label1, String label2) {
		return new BinaryVennDiagram(color1, color2, label1, label2, model
				.firstOnly().size(), model.secondOnly().size(), model
				.intersection().size());
	}

	/**
	 * Seven counts in this order: three single-list regions, the three pairs, then the three-way
	 * intersection.
	 */
	public static TernaryVennDiagram createVennDiagram(TernaryVennModel model,
			Color color1, Color color2, Color color3, String label1,
			String label2, String label3) {
		return new TernaryVennDiagram(color1, color2, color3, label1, label2,
				label3, model.firstOnly().size(), model.secondOnly().size(),
				model.thirdOnly().size(), model.firstSecond().size(), model
						.firstThird().size(), model.secondThird().size(),
				model.intersection().size());
	}

	/**
	 * Fifteen counts (2^4 - 1 regions): four singles, six pairs, four triples and the four-way
	 * intersection. All are plain ints, so the compiler cannot catch a swapped argument, and the
	 * order must match the constructor's parameters exactly.
	 */
	public static QuaternaryVennDiagram createVennDiagram(
			QuaternaryVennModel model, Color color1, Color color2, Color color3,
			Color color4, String label1, String label2, String label3,
			String label4) {
		return new QuaternaryVennDiagram(color1, color2, color3, color4,
				label1, label2, label3, label4, model.firstOnly().size(), model
						.secondOnly().size(), model.thirdOnly().size(), model
						.fourthOnly().size(), model.firstSecond().size(), model
						.firstThird().size(), model.firstFourth().size(), model
						.secondThird().size(), model.secondFourth().size(),
				model.thirdFourth().size(), model.firstSecondThird().size(),
				model.firstSecondFourth().size(), model.firstThirdFourth()
						.size(), model.secondThirdFourth().size(), model
						.intersection().size());
	}

}
