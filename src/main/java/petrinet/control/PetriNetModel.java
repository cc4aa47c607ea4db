/*
 * Graph model that allows only arcs linking a place cell to a transition cell, in either
 * direction. acceptsSource and acceptsTarget each pair the candidate port's parent with the parent
 * of the edge's opposite end and pass both to one shared check.
 */
package petrinet.control;

import java.util.List;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.Edge;

import petrinet.control.cells.PlaceCell;
import petrinet.control.cells.TransitionCell;

public class PetriNetModel extends DefaultGraphModel {
	public PetriNetModel(List roots, AttributeMap attributes,
			ConnectionSet connectionSet) {
		super(roots, attributes, connectionSet);
	}

	public PetriNetModel(List roots, AttributeMap attributes) {
		super(roots, attributes);
	}

	public PetriNetModel() {
		super();
	}

	/**
	 * The argument order does not matter. Place to place, transition to transition, or a null
	 * parent (which fails instanceof) all return false.
	 */
	private boolean canConnectCells(Object t, Object s) {
		if ((s instanceof PlaceCell && t instanceof TransitionCell)
				|| (s instanceof TransitionCell && t instanceof PlaceCell))
			return true;
		else
			return false;
	}

	/**
	 * 仅当目标与源分别为库所和变迁时接受该目标端口
	 */
	public boolean acceptsTarget(Object edge, Object port) {
		Edge currentEdge = (Edge) edge;
		return canConnectCells(getParent(port),
				getParent(currentEdge.getSource()));
	}

	/**
	 * 仅当源与目标分别为库所和变迁时接受该源端口
	 */
	public boolean acceptsSource(Object edge, Object port) {
		Edge currentEdge = (Edge) edge;
		return canConnectCells(getParent(currentEdge.getTarget()),
				getParent(port));
	}

	protected void connect(Object edge, Object port, boolean isSource,
			boolean connect) {
		super.connect(edge, port, isSource, connect);
	}
}
