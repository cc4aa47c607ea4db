/*
 * Models a weighted Petri net arc as a JGraph edge whose label comes from its weight, and lets the
 * user change the weight or reverse the arc in a dialog. The constructor and edit store the weight
 * first and then call setName, because setName reads the weight.
 */
package petrinet.control.cells;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;

public class ArcCell extends DefaultEdge implements PetriNetObject {
	private String name;
	private int weight;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// Only weights above 1 keep the given name: weight 3 gives "3", while weight 1 or 0 leaves
		// the name field empty.
		if (this.weight > 1)
			this.name = name;
		else
			this.name = "";
		this.setUserObject(name);
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public ArcCell(int weight) {
		// the weight decides whether setName shows a label
		this.setWeight(weight);
		this.setName(Integer.toString(weight));
		// Overwrites the user object that setName set, using the field instead, so a new weight-1
		// arc gets an empty label.
		this.setUserObject(name);
	}

	public ArcCell() {
		this(1);
	}

	public String toString() {
		return name;
	}

	public boolean edit(JGraph graph) {
		JSpinner weight = new JSpinner(new SpinnerNumberModel(
				this.weight, 0, 1000, 1));
		DefaultGraphModel model = (DefaultGraphModel) graph.getModel();
		// Source and target are ports; their parents are the connected cells, whose toString
		// supplies the names in the direction labels.
		String sn = model.getParent(this.getSource()).toString();
		String tn = model.getParent(this.getTarget()).toString();
		JRadioButton s2t = new JRadioButton("From " + sn + " to " + tn, true);
		JRadioButton t2s = new JRadioButton("From " + tn + " to " + sn, false);
		ButtonGroup group = new ButtonGroup();
		group.add(s2t);
		group.add(t2s);
		Object[] components = { "Weight:", weight, "Direction:", s2t, t2s };
		int result = JOptionPane.showOptionDialog(graph, components, "Arc",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
				null, null);
		if (result == JOptionPane.OK_OPTION) {
			this.weight = ((Integer) weight.getValue()).intValue();
			// Choosing the second radio button swaps source and target, which reverses the arc.
			if (t2s.isSelected()) {
				Object source = this.getSource();
				this.setSource(this.getTarget());
				this.setTarget(source);
			}
			this.setName(Integer.toString(this.weight));
		}
		if (result == JOptionPane.OK_OPTION)
			return true;
		else
			return false;
	}
}
