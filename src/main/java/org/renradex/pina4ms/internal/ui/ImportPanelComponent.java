/*
 * The app's entry panel, docked in the WEST CytoPanel: up to four lists, each with a label field,
 * a colour button and a text area of UniProt ids (one per line), a "Discard loners" box, the
 * interaction type and an Import button. Import hands the non-empty lists, in order, to
 * AppController.onImport in a task of the DialogTaskManager.
 */
package org.renradex.pina4ms.internal.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.AppController;
import org.renradex.pina4ms.internal.util.LeStash;

/**
 * The three arrays below are parallel: slot i of labelFields, colorButtons and idAreas make up
 * list i, all filled by createListPanel(i) and read back together by importLists when Import is
 * clicked.
 */
@SuppressWarnings("serial")
public class ImportPanelComponent extends JPanel implements CytoPanelComponent {

	/**
	 * Sets both the number of list panels and the array sizes; DEFAULT_COLORS is indexed by the
	 * same slot, so it needs at least N_LISTS entries.
	 */
	private static final int N_LISTS = 4;
	private static final Color[] DEFAULT_COLORS = { new Color(228, 26, 28), new Color(55, 126, 184),
			new Color(77, 175, 74), new Color(255, 127, 0) };

	/**
	 * Neither the controller nor the stash is used until Import is clicked; the stash then
	 * supplies the DialogTaskManager, and both are passed on to onImport.
	 */
	private final AppController controller;
	private final LeStash stash;

	private final JTextField[] labelFields = new JTextField[N_LISTS];
	private final JButton[] colorButtons = new JButton[N_LISTS];
	private final JTextArea[] idAreas = new JTextArea[N_LISTS];
	private final JCheckBox lonerCheckBox = new JCheckBox("Discard loners", false);
	/**
	 * The selected string is passed to onImport unchanged as ppiType.
	 */
	private final JComboBox<String> ppiTypeCombo = new JComboBox<>(new String[] { "all", "pp", "phospho" });
	/**
	 * The import resets the message to " ", the same text the label starts with.
	 */
	private final JLabel messageLabel = new JLabel(" ");

	public ImportPanelComponent(AppController controller, LeStash stash) {
		this.controller = controller;
		this.stash = stash;
		init();
	}

	private void init() {
		JPanel listsPanel = new JPanel(new GridLayout(0, 1, 5, 5));
		for (int i = 0; i < N_LISTS; i++)
			listsPanel.add(createListPanel(i));

		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.PAGE_AXIS));
		ppiTypeCombo.setName("ppiType");
		lonerCheckBox.setName("discardLoners");
		JButton importButton = new JButton("Import");
		importButton.setName("import");
		// The button only triggers importLists; every field is read there, at click time.
		importButton.addActionListener(e -> importLists());
		optionPanel.add(lonerCheckBox);
		optionPanel.add(ppiTypeCombo);
		optionPanel.add(importButton);
		messageLabel.setName("message");
		optionPanel.add(messageLabel);

		setLayout(new BorderLayout(5, 5));
		add(new JScrollPane(listsPanel), BorderLayout.CENTER);
		add(optionPanel, BorderLayout.PAGE_END);
	}

	private JPanel createListPanel(int i) {
		// The default labels are "List 1" to "List 4".
		labelFields[i] = new JTextField("List " + (i + 1));
		labelFields[i].setName("label" + i);
		colorButtons[i] = new JButton("Colour");
		colorButtons[i].setBackground(DEFAULT_COLORS[i]);
		// The chooser opens on the button's current colour. Cancelling returns null, which leaves
		// the colour unchanged; the background itself is the list's colour that importLists reads.
		colorButtons[i].addActionListener(e -> {
			Color c = JColorChooser.showDialog(this, "List colour", colorButtons[i].getBackground());
			if (c != null)
				colorButtons[i].setBackground(c);
		});
		idAreas[i] = new JTextArea(5, 12);
		idAreas[i].setName("ids" + i);

		JPanel header = new JPanel(new BorderLayout(5, 5));
		header.add(labelFields[i], BorderLayout.CENTER);
		header.add(colorButtons[i], BorderLayout.LINE_END);

		JPanel listPanel = new JPanel(new BorderLayout(5, 5));
		listPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		listPanel.add(header, BorderLayout.PAGE_START);
		listPanel.add(new JScrollPane(idAreas[i]), BorderLayout.CENTER);
		return listPanel;
	}

	/**
	 * Takes the lists with at least one id, in order; with none it says so and runs nothing.
	 */
	private void importLists() {
		// The three lists stay in step, one entry per non-empty slot, so skipped slots leave no
		// gaps. For example, if only slots 0 and 2 hold ids, index 1 of each list comes from slot
		// 2.
		List<String> lists = new ArrayList<>();
		List<Color> colors = new ArrayList<>();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < N_LISTS; i++) {
			// An area of only whitespace counts as empty, but a kept area's text is passed
			// untrimmed.
			if (idAreas[i].getText().trim().isEmpty())
				continue;
			lists.add(idAreas[i].getText());
			colors.add(colorButtons[i].getBackground());
			// A blank label field is passed as an empty label.
			labels.add(labelFields[i].getText().trim());
		}
		if (lists.isEmpty()) {
			messageLabel.setText("No UniProt ids to import.");
			return;
		}
		messageLabel.setText(" ");

		// The checkbox and combo are read before the task is queued, so the task uses their values
		// at click time.
		boolean discardLoners = lonerCheckBox.isSelected();
		String ppiType = (String) ppiTypeCombo.getSelectedItem();
		stash.getDialogTaskManager().execute(new TaskIterator(new AbstractTask() {
			@Override
			public void run(TaskMonitor taskMonitor) {
				// toArray keeps the list order, so colors[j] and labels[j] still belong to
				// lists.get(j).
				controller.onImport(lists, colors.toArray(new Color[0]), labels.toArray(new String[0]),
						discardLoners, ppiType, taskMonitor, stash);
			}
		}));
	}

	@Override
	public Component getComponent() { return this; }

	@Override
	public CytoPanelName getCytoPanelName() { return CytoPanelName.WEST; }

	@Override
	public String getTitle() { return "Venn Network Import"; }

	@Override
	public Icon getIcon() { return null; }
}
