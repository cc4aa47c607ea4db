/*
 * Empty type: it holds no state and defines no behavior.
 */
package petrinet.control.cells;

public class ArcView {
}
