/*
 * Contract for net elements that can be edited against a JGraph and return a boolean.
 */
package petrinet.control.cells;

import org.jgraph.JGraph;

public interface PetriNetObject {
	public boolean edit(JGraph graph);
}
