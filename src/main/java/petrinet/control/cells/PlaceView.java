/*
 * Gives place cells their own look in the graph: every PlaceView returns the same static Renderer,
 * which paints from the PlaceCell behind whichever view is being drawn.
 */
package petrinet.control.cells;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class PlaceView extends VertexView {
	public static transient Renderer renderer = new Renderer();

	public PlaceView(Object cell) {
		super(cell);
	}

	/**
	 * Vrati renderer tohto pohladu
	 */
	public CellViewRenderer getRenderer() {
		return renderer;
	}

	/**
	 * Renderer miesta: kruh s aktualnym znacenim v strede a nazvom nad nim
	 */
	public static class Renderer extends VertexRenderer {
		public void paint(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			PlaceCell place = (PlaceCell) view.getCell();
			// Subtracting 1 keeps the right and bottom edges of the outline inside the component.
			int w = getWidth() - 1;
			int h = getHeight() - 1;
			g.setColor(getBackground());
			g.fillOval(0, 0, w, h);
			g.setColor(selected ? highlightColor : Color.black);
			g.drawOval(0, 0, w, h);
			String marking = Integer.toString(place.getInitialMarking());
			int tw = g.getFontMetrics().stringWidth(marking);
			// Centres the text: with w=40 and tw=8, x is 16; adding the ascent to h before halving
			// puts the baseline so the digits sit near mid-height.
			g.drawString(marking, (w - tw) / 2, (h + g.getFontMetrics().getAscent()) / 2);
			// nazov nad miestom, ako pri prechode
			g2.setClip(0, -20, getWidth(), getHeight() + 20);
			g.setColor(Color.black);
			g.drawString(place.getName(), (w - g.getFontMetrics().stringWidth(place.getName())) / 2, -3);
		}
	}
}
