/*
 * Unit tests for the Petri net rules: firing with arc weights, place capacities, and controller
 * synthesis. Small helpers build places and transitions, each with one port, and join them with
 * weighted arcs. matrix() turns the cells into a PetriNetMatrix. The controller tests run
 * Controller.constraintTransform and then computeController on a fixed three-place chain.
 */
package petrinet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.junit.Test;

import Jama.Matrix;
import petrinet.control.cells.ArcCell;
import petrinet.control.cells.PlaceCell;
import petrinet.control.cells.TransitionCell;

/**
 * Pravidla, na ktorych stoji simulacia (PetriNetMatrix) a riadenie (Controller).
 */
public class RulesTest {

	private PlaceCell place(String name, int marking) {
		PlaceCell p = new PlaceCell(name, marking);
		p.addPort();
		return p;
	}

	private TransitionCell transition(String name) {
		TransitionCell t = new TransitionCell(name);
		t.addPort();
		return t;
	}

	/**
	 * Both ends use port 0, and the arc is registered on both ports so the matrix can reach it
	 * from either side.
	 */
	private void arc(DefaultGraphCell from, DefaultGraphCell to, int weight) {
		ArcCell a = new ArcCell(weight);
		a.setSource(from.getChildAt(0));
		a.setTarget(to.getChildAt(0));
		((DefaultPort) from.getChildAt(0)).addEdge(a);
		((DefaultPort) to.getChildAt(0)).addEdge(a);
	}

	/**
	 * Cells are added first and generateMatrix runs only after the last one.
	 */
	private PetriNetMatrix matrix(Object... cells) {
		PetriNetMatrix m = new PetriNetMatrix();
		for (Object c : cells) {
			m.add(c);
		}
		m.generateMatrix();
		return m;
	}

	@Test
	public void firingNeedsTheArcWeightAndMovesWeightedTokens() {
		PlaceCell p0 = place("p0", 3), p1 = place("p1", 0);
		TransitionCell t0 = transition("t0");
		arc(p0, t0, 2);
		arc(t0, p1, 3);
		// Cells are passed in mixed order, not place-transition-place.
		PetriNetMatrix m = matrix(p1, t0, p0);
		// p0 loses the input weight (3 - 2 = 1) and p1 gains the output weight (0 + 3 = 3); the
		// markings are read back from the cells.
		assertTrue(m.fireTransition(t0));
		assertEquals(1, p0.getInitialMarking());
		assertEquals(3, p1.getInitialMarking());
		// With 1 token left and an input weight of 2, t0 is disabled, and a refused firing leaves
		// the marking unchanged.
		assertFalse(m.isFireable(t0));
		assertFalse(m.fireTransition(t0));
		assertEquals(1, p0.getInitialMarking());
	}

	@Test
	public void capacityBlocksOutputAndIsCheckedAtStart() {
		PlaceCell p0 = place("p0", 1), p1 = place("p1", 2);
		TransitionCell t0 = transition("t0");
		arc(p0, t0, 1);
		arc(t0, p1, 1);
		p1.setCapacity(2);
		// Firing would raise p1 from 2 to 3, above capacity 2; capacity 3 allows it.
		assertFalse(matrix(p0, p1, t0).isFireable(t0));
		p1.setCapacity(3);
		assertTrue(matrix(p0, p1, t0).isFireable(t0));
		p1.setCapacity(1);
		// Capacity 1 is already below p1's initial 2 tokens, so the net fails its start check.
		assertFalse(matrix(p0, p1, t0).checkMatrix());
		p1.setCapacity(-1); // bez obmedzenia
		assertTrue(matrix(p0, p1, t0).checkMatrix());
	}

	// p0 -> t0 -> p1 -> t1 -> p2, obmedzenie p2 <= 1
	private static final Matrix DP = new Matrix(new double[][] { { -1, 0 }, { 1, -1 }, { 0, 1 } });
	/**
	 * DP is the incidence matrix, with places as rows and transitions as columns. L and B state
	 * the constraint 1·m(p2) ≤ 1.
	 */
	private static final Matrix L = new Matrix(new double[][] { { 0, 0, 1 } });
	private static final Matrix B = new Matrix(new double[][] { { 1 } });

	@Test
	public void controllerOfAFullyControllableNetLimitsTheLastTransition() throws PetriNetException {
		Controller c = new Controller();
		Matrix mp0 = new Matrix(new double[][] { { 2 }, { 0 }, { 0 } });
		// The null arguments mean no transitions are listed as uncontrollable.
		c.constraintTransform(L, B, null, null, mp0);
		c.computeController(DP, mp0, c.getL2(), c.getB2());
		// The expected controller row equals -L·DP = -[0, 1]: t1 takes a token from the controller
		// place and t0 does not touch it.
		assertArrayEquals(new double[] { 0, -1 }, c.getDc().getRowPackedCopy(), 0);
		// The expected initial controller marking equals B - L·mp0 = 1 - 0 = 1.
		assertEquals(1, c.getmc0().get(0, 0), 0);
		try {
			// m(p2) = 2 already breaks m(p2) ≤ 1, so the transform must throw.
			c.constraintTransform(L, B, null, null, new Matrix(new double[][] { { 0 }, { 0 }, { 2 } }));
			fail();
		} catch (PetriNetException e) {
			assertEquals("FAILURE : Control law is infeasible.", e.getMessage());
		}
	}

	@Test
	public void uncontrollableTransitionMovesTheControlToItsPredecessor() throws PetriNetException {
		Controller c = new Controller();
		Matrix mp0 = new Matrix(new double[][] { { 2 }, { 0 }, { 0 } });
		// Column 1 of DP, rows 0 to 2, marks t1 as uncontrollable.
		Matrix duc = DP.getMatrix(0, 2, new int[] { 1 });
		c.constraintTransform(L, B, duc, null, mp0);
		// Because t1 cannot be blocked, the constraint moves to p1 + p2 ≤ 1.
		assertArrayEquals(new double[] { 0, 1, 1 }, c.getL2().getRowPackedCopy(), 0);
		c.computeController(DP, mp0, c.getL2(), c.getB2());
		// L2·DP = [1, 0], so the expected row -[1, 0] makes t0 take from the controller place and
		// leaves t1 free.
		assertArrayEquals(new double[] { -1, 0 }, c.getDc().getRowPackedCopy(), 0);
		assertEquals(1, c.getmc0().get(0, 0), 0);
		try {
			// m(p1) = 2 makes L2·m = 2 > 1, so even the moved constraint fails at the start.
			c.constraintTransform(L, B, duc, null, new Matrix(new double[][] { { 0 }, { 2 }, { 0 } }));
			fail();
		} catch (PetriNetException e) {
			assertEquals("FAILURE : Control law is infeasible.", e.getMessage());
		}
	}
}
