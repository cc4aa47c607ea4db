/*
 * Pairs a list of place cells with an integer bound, and toString prints them as a sum of the
 * places followed by "<=" and the bound.
 */
package petrinet;

import java.util.List;

import petrinet.control.cells.PlaceCell;

public class Constraint {
	
	private List<PlaceCell> places;
	
	private int value;

	public List<PlaceCell> getPlaces() {
		return places;
	}

	public void setPlaces(List<PlaceCell> places) {
		this.places = places;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public Constraint(List<PlaceCell> places, int constraintValue) {
		super();
		this.places = places;
		this.value = constraintValue;
	}
	
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		
		for (int i = 0; i < places.size(); i++) {
			buffer.append(places.get(i));
			// Adds the separator only between entries, so two places with value 3 print as "a + b
			// <= 3".
			if (i < places.size() -1) {
				buffer.append(" + ");
			}
		}
		
		buffer.append(" <= ").append(value);
		
		return buffer.toString();
	}

}
