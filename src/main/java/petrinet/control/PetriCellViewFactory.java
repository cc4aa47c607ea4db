/*
 * Supplies JGraph with cell views: place and transition vertices get their custom views, while
 * edges, ports and any other vertex fall back to the default factory.
 */
package petrinet.control;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.PortView;

import petrinet.control.cells.PlaceCell;
import petrinet.control.cells.PlaceView;
import petrinet.control.cells.TransitionCell;
import petrinet.control.cells.TransitionView;

public class PetriCellViewFactory extends DefaultCellViewFactory {
	public PetriCellViewFactory() {
		// The flag is static on PortView, so creating any factory turns port magic off for all
		// port views.
		PortView.allowPortMagic = false;
	}

	/**
	 * 为库所和变迁创建对应的视图，其他单元使用默认视图
	 */
	public CellView createView(GraphModel model, Object cell) {
		if (!model.isEdge(cell) && !model.isPort(cell)) {
			if (cell instanceof PlaceCell)
				return new PlaceView(cell);
			else if (cell instanceof TransitionCell)
				return new TransitionView(cell);
			else
				return super.createVertexView(cell);
		} else
			return super.createView(model, cell);
	}
}
