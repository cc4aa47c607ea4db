/*
 * Models a Petri net transition as a JGraph vertex with a name, control state, condition,
 * probability, discrete flag and earliest and latest firing times, all edited in a Swing dialog.
 * The first edit call shows no dialog, stores the current values with the state forced to
 * controllable, and marks the cell set. Later calls reopen the dialog until the firing times are
 * ordered or the user cancels. They also reject a name that another transition in the PetriNet
 * already uses. On save, the background colour is set from the state.
 */
package petrinet.control.cells;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import petrinet.control.PetriNet;

import utils.EnumPersistenceDelegate;

public class TransitionCell extends DefaultGraphCell implements PetriNetObject {

	public enum State {
		/**
		 * Keep this order matching the State combo box entries, because edit maps between them by
		 * ordinal and selected index.
		 */
		controllable, uncontrollable, unobservable;
		static {
			// Registers the constants with EnumPersistenceDelegate when the enum class is first
			// initialised.
			EnumPersistenceDelegate.installFor(State.values());
		}
	}
	private String name;
	/**
	 * Probability and condition have no initialiser, so a new transition starts at probability 0
	 * and condition false.
	 */
	private float probability;
	private boolean condition;
	private boolean isSet = false;
	private State state;
	private boolean discrete = true;
	/**
	 * -1 is the default for both firing times and the lowest value their spinners allow; a latest
	 * time of -1 turns off the ordering check in edit.
	 */
	private int earliestFiringTime = -1;
	private int latestFiringTime = -1;

	public boolean getCondition() {
		return condition;
	}

	public void setCondition(boolean condition) {
		this.condition = condition;
	}

	public void setProbability(float probability) {
		this.probability = probability;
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

	public int getEarliestFiringTime() {
		return earliestFiringTime;
	}

	public void setEarliestFiringTime(int earliestFiringTime) {
		this.earliestFiringTime = earliestFiringTime;
	}

	public int getLatestFiringTime() {
		return latestFiringTime;
	}

	public void setLatestFiringTime(int latestFiringTime) {
		this.latestFiringTime = latestFiringTime;
	}

	public boolean isSet() {
		return isSet;
	}

	public void setSet(boolean isSet) {
		this.isSet = isSet;
	}

	public TransitionCell() {
		this("");
	}

	public TransitionCell(String n) {
		super();
		this.setName(n);
		this.state = State.controllable;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public String toString() {
		return name;
	}

	/**
	 * 设置transition属性
	 */
	public boolean edit(JGraph graph) {
		JTextField name = new JTextField(this.toString());
		JComboBox options = new JComboBox(new String[] { "Controllable",
				"Uncontrollable", "Unobservable" });
		JComboBox condit = new JComboBox(new String[] { "YES", "NO" });
		// Probability is edited as a double from 0 to 1 in steps of 0.25, and on save it is turned
		// back into a float through its string form.
		JSpinner proper = new JSpinner(new SpinnerNumberModel(
				(double) this.probability, 0, 1, 0.25));
		condit.setSelectedIndex(condition ? 0 : 1);
		options.setSelectedIndex(state.ordinal());
		JCheckBox discrete = new JCheckBox("Discrete", isDiscrete());
		JSpinner time1 = new JSpinner(new SpinnerNumberModel(
				this.getEarliestFiringTime(), -1, 1000, 1));
		JSpinner time2 = new JSpinner(new SpinnerNumberModel(
				this.getLatestFiringTime(), -1, 1000, 1));
		Object[] components = { "Name:", name, "State:", options, "Condition",
				condit, discrete,"Probability", proper,
				"Earliest firing time:", time1, "Latest firing time:", time2 };
		// -13 is none of JOptionPane's return codes, so when isSet is false the loop is skipped
		// and control falls through to the else branch below.
		int result = -13, n = 0, m = 0;
		// ask again until the firing times are consistent or the dialog is cancelled
		if (isSet)
			while ((result = JOptionPane.showOptionDialog(graph, components,
					"Transition", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE, null, null, null)) == JOptionPane.OK_OPTION) {
				if (result == JOptionPane.OK_OPTION) {
					// A name already used by another transition ends editing at once with false
					// and discards every change made in the dialog.
					if (((PetriNet) graph).getTransitionByName(name.getText()) != null
							&& !((PetriNet) graph).getTransitionByName(
									name.getText()).equals(this)) {
						JOptionPane.showMessageDialog(graph,
								"Transition " + name.getText()
										+ " exists in the current net",
								"Transition", JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
				m = ((Integer) time2.getValue()).intValue();
				n = ((Integer) time1.getValue()).intValue();
				// Example: earliest 5 with latest 3 shows the warning and reopens the dialog with
				// the same widgets; earliest 5 with latest -1 is accepted.
				if (m != -1
						&& n > m)
					JOptionPane
							.showMessageDialog(graph,
									"The earliest firing time must not be greater than the latest firing time");
				else
					break;
			}
		if (result == JOptionPane.OK_OPTION) {
			this.setName(name.getText());
			this.setState(State.values()[options.getSelectedIndex()]);
			this.setCondition(condit.getSelectedIndex() == 0 ? true : false);
			this.setDiscrete(discrete.isSelected());
			this.setEarliestFiringTime(((Integer) time1.getValue()).intValue());
			this.setLatestFiringTime(((Integer) time2.getValue()).intValue());
			this.setProbability(Float.parseFloat(proper.getValue().toString()));
			// The background colour marks the state: black for controllable, gray for
			// uncontrollable, light gray for unobservable; setOpaque makes the background paint.
			switch (getState()) {
			case controllable:
				GraphConstants.setBackground(this.getAttributes(), Color.BLACK);
				break;
			case uncontrollable:
				GraphConstants.setBackground(this.getAttributes(), Color.GRAY);
				break;
			case unobservable:
				GraphConstants.setBackground(this.getAttributes(),
						Color.LIGHT_GRAY);
				break;
			}
			GraphConstants.setOpaque(this.getAttributes(), true);
		} else if (!isSet) {
			this.setName(name.getText());
			this.setState(State.controllable);
			this.setCondition(condit.getSelectedIndex() == 0 ? true : false);
			this.setDiscrete(discrete.isSelected());
			this.setEarliestFiringTime(((Integer) time1.getValue()).intValue());
			this.setLatestFiringTime(((Integer) time2.getValue()).intValue());
			this.setProbability(Float.parseFloat(proper.getValue().toString()));
			GraphConstants.setBackground(this.getAttributes(), Color.BLACK);
			GraphConstants.setOpaque(this.getAttributes(), true);
			isSet = true;
			return true;
		}
		// A cancel or close on a set cell reaches here with nothing changed and returns false.
		if (result == JOptionPane.OK_OPTION)
			return true;
		else
			return false;
	}
}
