/*
 * Transition vertex view whose single shared renderer paints twice: first the shape without text,
 * then only the label shifted upward so the name sits above the figure.
 */
package petrinet.control.cells;

import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class TransitionView extends VertexView {
	public static transient Renderer renderer = new Renderer();

	public TransitionView(Object cell) {
		super(cell);
	}

	/**
	 * 返回这个视图的渲染器
	 */
	public CellViewRenderer getRenderer() {
		return renderer;
	}

	/**
	 * 变迁渲染类，将名称绘制在图形上方
	 */
	public static class Renderer extends VertexRenderer {
		public void paint(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			String oldText = this.getText();
			this.setText("");
			super.paint(g);
			this.setBorder(null);
			this.setOpaque(false);
			// Border, opacity and selection are cleared so the second, label-only pass draws no
			// extra frame or background over the shape.
			this.selected = false;

			try {
				// The clip reaches 20 pixels above the cell so text drawn 15 pixels higher is not
				// cut off.
				g2.setClip(0, -20, this.getWidth(), this.getHeight() + 20);
				g2.translate(0, -15);
				this.setText(oldText);
				super.paint(g);
			} finally {
				g2.translate(0, 30);
			}
		}
	}
}
