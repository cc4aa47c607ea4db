/*
 * Models a Petri net place as a JGraph vertex holding a name, initial marking, capacity,
 * probability and discrete flag, and edits them in a Swing dialog. setName mirrors the name into
 * the user object so the vertex shows it. The first edit call skips the dialog and marks the cell
 * as set. Later calls show the dialog and require the name to be unique in the enclosing PetriNet.
 */
package petrinet.control.cells;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;

import petrinet.control.PetriNet;

public class PlaceCell extends DefaultGraphCell implements PetriNetObject {
	private String name;
	private float probability;
	private int firstInitialMarking;
	private int initialMarking;
	private int capacity;
	private boolean discrete = true;
	/**
	 * Stays false until the first edit call, which accepts the current values without showing a
	 * dialog.
	 */
	private boolean isSet = false;

	public int getFirstInitialMarking() {
		return firstInitialMarking;
	}

	public void setFirstInitialMarking(int firstInitialMarking) {
		this.firstInitialMarking = firstInitialMarking;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public float getProbability() {
		return probability;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		this.setUserObject(name);
	}

	public boolean isDiscrete() {
		return discrete;
	}

	public void setDiscrete(boolean isDiscrete) {
		this.discrete = isDiscrete;
	}

	public int getInitialMarking() {
		return initialMarking;
	}

	public void setInitialMarking(int initialMarking) {
		this.initialMarking = initialMarking;
	}

	public boolean isSet() {
		return isSet;
	}

	public void setSet(boolean isSet) {
		this.isSet = isSet;
	}

	public PlaceCell(String name, int initialMarking) {
		this.setName(name);
		this.initialMarking = initialMarking;
		this.probability = 1;
		// -1 is the default capacity and also the lowest value the capacity spinner allows.
		this.capacity = -1;
		this.setUserObject(name);
	}

	public PlaceCell(String name, int initialMarking, float probability) {
		this.setName(name);
		this.initialMarking = initialMarking;
		this.probability = probability;
		this.capacity = -1;
		this.setUserObject(name);
	}

	public PlaceCell() {
		this.setName("");
		this.initialMarking = 0;
		this.probability = 1;
		this.capacity = -1;
		this.setUserObject(name);
	}

	/**
	 * Returns the name of this model object.
	 */
	public String toString() {
		return name;
	}

	/**
	 * 设置place属性
	 */
	public boolean edit(JGraph graph) {
		JTextField name = new JTextField(this.toString());
		JSpinner marking = new JSpinner(new SpinnerNumberModel(
				this.initialMarking, 0, 1000, 1));
		JSpinner capaci = new JSpinner(new SpinnerNumberModel(
				this.capacity, -1, 1000, 1));
		JCheckBox discrete = new JCheckBox("Discrete", isDiscrete());
		Object[] components;
		components = new Object[] { "Name:", name, "Initial marking:",
				marking, "Capacity", capaci, discrete };
		// -13 matches none of JOptionPane's return codes (OK 0, CANCEL 2, CLOSED -1), so a skipped
		// dialog counts as neither OK nor cancel.
		int result = -13;
		if (isSet)
			result = JOptionPane.showOptionDialog(graph, components, "Place",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
					null, null, null);
		if (result == JOptionPane.OK_OPTION) {
			// A name held by a different place is rejected with a warning and nothing changes;
			// keeping this cell's own name passes because the lookup returns this cell.
			if (((PetriNet) graph).getPlaceByName(name.getText()) != null
					&& !((PetriNet) graph).getPlaceByName(name.getText())
							.equals(this)) {
				JOptionPane.showMessageDialog(graph, "Place " + name.getText()
						+ " exists in the current net", "Place",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		if (result == JOptionPane.OK_OPTION) {
			this.setName(name.getText());
			this.setInitialMarking(((Integer) marking.getValue()).intValue());
			// The spinner value is read through its string form and parsed back to an int.
			this.setCapacity(Integer.parseInt(capaci.getValue().toString()));
			this.setDiscrete(discrete.isSelected());
		} else if (!isSet) {
			this.setName(name.getText());
			this.setInitialMarking(((Integer) marking.getValue()).intValue());
			this.setCapacity(Integer.parseInt(capaci.getValue().toString()));
			this.setDiscrete(discrete.isSelected());
			isSet = true;
			return true;
		}
		// On a set cell, a cancelled or closed dialog returns false and leaves the fields
		// untouched.
		if (result == JOptionPane.OK_OPTION)
			return true;
		else
			return false;
	}
}
