/*
 * Models a place/transition net as two place-by-transition integer arrays, with positive signed
 * arc weights summed into matrixIn and negative ones into matrixOut, plus per-place marking and
 * capacity lists. Cells are collected through add, then generateMatrix sorts them, fills the name,
 * weight, marking and capacity lists and both arrays, and prints the arrays. isFireable and
 * fireTransition read those arrays and update the marking list and each place's initial marking
 * together, so generateMatrix must run before either is used. The string builders render place
 * names and the current marking as tab-separated text or HTML tables.
 */
package petrinet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import petrinet.control.PetriNet;
import petrinet.control.cells.ArcCell;
import petrinet.control.cells.PlaceCell;
import petrinet.control.cells.TransitionCell;

public class PetriNetMatrix {
	/**
	 * wector with place name
	 */
    private List<String> placeNames = new ArrayList<String>(10);
    /**
	 * wector with transition name
	 */
    private List<String> transNames = new ArrayList<String>(10);
    /**
	 * wector with arc weights
	 */
    private List<Integer> arcWeights = new ArrayList<Integer>(10);
	/**
	 * wector with places from Peti net
	 */
    private List<PlaceCell> places;
	/**
	 * wector with tansition from Peti net
	 */
    private List<TransitionCell> transitions;
	/**
	 * wector with arcs from Peti net
	 */
    private List<ArcCell> arcs;
	/**
	 * wector with marking 
	 */
    private List<Integer> marking = new ArrayList<Integer>(10);
	/**
	 * wector with capacities
	 */
    private List<Integer> capacities = new ArrayList<Integer>(10);
	/**
	 * matrix with values
	 */
    private int[][] matrixIn = null;
    /**
     * Both arrays are indexed [place][transition] in the sorted order from generateMatrix;
     * matrixIn entries are zero or positive, matrixOut entries zero or negative.
     */
    private int[][] matrixOut = null;

     public List<String> getPlaceNames() {
        return placeNames;
    }

    public void setPlaceNames(List<String> placeNames) {
        this.placeNames = placeNames;
    }

    public List<String> getTransNames() {
        return transNames;
    }

    public void setTransNames(List<String> transNames) {
        this.transNames = transNames;
    }

    public List<Integer> getArcWeights() {
        return arcWeights;
    }

    public void setArcWeights(List<Integer> arcWeights) {
        this.arcWeights = arcWeights;
    }

    public List<TransitionCell> getTransitions() {
        return transitions;
    }

    public void setTransitions(List<TransitionCell> transitions) {
        this.transitions = transitions;
    }

    public List<ArcCell> getArcs() {
        return arcs;
    }

    public void setArcs(List<ArcCell> arcs) {
        this.arcs = arcs;
    }

    public List<Integer> getMarking() {
        return marking;
    }

    public void setMarking(List<Integer> marking) {
        this.marking = marking;
    }

    public List<Integer> getCapacities() {
        return capacities;
    }

    public void setCapacities(List<Integer> capacities) {
        this.capacities = capacities;
    }

    public int[][] getMatrixIn() {
        return matrixIn;
    }

    public void setMatrixIn(int[][] matrix) {
        this.matrixIn = matrix;
    }

    public int[][] getMatrixOut() {
        return matrixOut;
    }

    public void setMatrixOut(int[][] matrix) {
        this.matrixOut = matrix;
    }

	public void setPlaces(List<PlaceCell> places) {

		this.places = places;
	}

	public PetriNetMatrix() {
		places = new ArrayList<PlaceCell>(10);
		transitions = new ArrayList<TransitionCell>(10);
		arcs = new ArrayList<ArcCell>(10);		
		}
	
	/**
	 * Matches the exact simple class name, so an object of any other class, a subclass included,
	 * is dropped without error.
	 */
	public void add(Object c) {
		if("PlaceCell".compareTo(c.getClass().getSimpleName()) == 0) {
			places.add((PlaceCell)c);
		}
		if("TransitionCell".compareTo(c.getClass().getSimpleName()) == 0) {
			transitions.add((TransitionCell)c);
		}
		if("ArcCell".compareTo(c.getClass().getSimpleName()) == 0) {
			arcs.add((ArcCell)c);
		}
	}
	
	/**
	 * The two arrays are left as they are; generateMatrix allocates new ones.
	 */
	public void clearMatrix() {
		placeNames.clear();
		transNames.clear();
		arcWeights.clear();
		marking.clear();
		capacities.clear();
		places.clear();
		transitions.clear();
		arcs.clear();
	}
	
	/**
	 * generates matrix in/out and matrix marking
	 */
	public void generateMatrix() {

		matrixIn = new int[places.size()][transitions.size()];
		matrixOut = new int[places.size()][transitions.size()];
		
		// Sorting fixes the row and column order, and isFireable later finds a column with
		// transitions.indexOf on this same sorted list.
		PetriNet.bubbleSortPlaceList( places);
		PetriNet.bubbleSortTransitionList(transitions);
		
		// These lists are appended to, not replaced, so calling generateMatrix twice without
		// clearMatrix duplicates every name, weight, marking and capacity.
		for (PlaceCell p: places ) {
					placeNames.add( p.getName() );
		}
		
		for (TransitionCell t: transitions ) {
					transNames.add(t.getName());
		}
		
		for (ArcCell a: this.arcs ) {
	        arcWeights.add(  a.getWeight() );
		}
		
		
		//generate marking and place capacity	 
		for (int i = 0 ; i < matrixIn.length ; i++ ) {
				marking.add( new Integer (places.get(i).getInitialMarking() ));
				capacities.add( new Integer (places.get(i).getCapacity()));
			for (int j = 0 ; j < matrixIn[i].length ; j++ ) {
				Map<ArcCell, Integer> arcs = PetriNet.isConnected( places.get(i) , transitions.get(j) );
				Set<ArcCell> keys = arcs.keySet();
				for(Iterator<ArcCell> it = keys.iterator(); it.hasNext();){
					ArcCell key = it.next();
				// The sign of weight times the returned multiplier picks the array: weight 2 with
				// multiplier -1 adds -2 to matrixOut, and a product of zero is ignored.
				int weight =  key.getWeight() * arcs.get(key).intValue() ;
				if( weight  > 0) {
							matrixIn[i][j] +=  weight ;
				}
				if( weight   < 0) {
							matrixOut[i][j] +=  weight ;
				}
				}
			} 
		}
		printMatrix();
		printMatrixOut();

	}
	
	public boolean isFireable( TransitionCell t) {
		// A transition not in the list gives -1, which throws ArrayIndexOutOfBoundsException at
		// the first row; with no places the loop is skipped and true is returned.
		int j = transitions.indexOf(t);
		for (int i = 0 ; i < matrixIn.length ; i++ ) {
			// Tokens must not go negative: marking 1 with matrixOut -2 gives -1, so the transition
			// is not fireable.
			if( marking.get(i) + matrixOut[i][j] < 0) {
				return false;
			}
			if( matrixIn[i][j] > 0 ) {
				// The free room must hold the whole input, even if the same transition also
				// removes tokens from this place: capacity 3, marking 2, input 2 leaves room 1, so
				// false unless capacity is -1.
				if( capacities.get(i) - marking.get(i) < matrixIn[i][j] ) {
					if( capacities.get(i) != -1 ) 
						return false;
				}
			}
		}
		return true;
	}
	
	public boolean fireTransition( TransitionCell t) {
		if( ! isFireable(t) ) {
			return false;
		} else {
			int j = transitions.indexOf(t);
			for (int i = 0 ; i < matrixOut.length ; i++ ) {
				// The list and the PlaceCell are updated in step; the net change per place is
				// matrixIn plus matrixOut, input applied first.
				marking.set( i , marking.get(i) + matrixIn[i][j] );
				places.get(i).setInitialMarking( places.get(i).getInitialMarking() + matrixIn[i][j]   );
				marking.set( i , marking.get(i) + matrixOut[i][j] );
				places.get(i).setInitialMarking( places.get(i).getInitialMarking() + matrixOut[i][j]   );
			}
			return true;
		}
	}
	
	
	public void printMatrix() {
		System.out.print("\t");
		for(String s: transNames) {
			System.out.print(s+"\t");
		}
		System.out.println("");
		for(int i = 0 ; i < matrixIn.length ; i++ ) {
			System.out.print(placeNames.get(i)+"\t");
			for(int j = 0 ; j < matrixIn[i].length ; j++ ) {
				System.out.print( matrixIn[i][j] +"\t");
			}
			System.out.println("");
		}
	}
	
	public void printMatrixOut() {
		System.out.print("\t");
		for(String s: transNames) {
			System.out.print(s+"\t");
		}
		System.out.println("");
		for(int i = 0 ; i < matrixOut.length ; i++ ) {
			System.out.print(placeNames.get(i)+"\t");
			for(int j = 0 ; j < matrixOut[i].length ; j++ ) {
				System.out.print( matrixOut[i][j] +"\t");
			}
			System.out.println("");
		}
	}
	
	public void printMarking() {
		System.out.println("marking: ");
		for(PlaceCell p: places) {
			System.out.print(p.getName()+"\t");
		}
		System.out.println("");
		for(Integer i: marking) {
			System.out.print(i + "\t");
		}
		System.out.println("");
	}
	
	/**
	 * Each name is followed by a tab, including the last.
	 */
	public String getPlaces() {
		String out = "";
		for(PlaceCell p: places) {
			out+=p.getName()+"\t";
		}
		return out;
	}
	
	public String getPlacesHTML() {
		String out = "<html><table><tr>";
		for(PlaceCell p: places) {
			out+="<td>"+p.getName()+"</td>";
		}
		out+="</tr></table></html>";
		return out;
	}
	
	public String getMarkingHTML() {
		String out = "<html>" ;
		out+="<table><tr>";
		for(Integer i: marking) {
			out+="<td>" + i + "</td>";
		}
		out+="</tr></table>";
		out+="<hr>" ;
		out+="</html>";
		return out;
	}
	
	public String getMarkingPlacesHTML() {
		String out = "<html><table align=\"center\"><tr>";
		for(PlaceCell p: places) {
			out+="<td align=\"center\">"+p.getName()+"</td>";
		}
		out+="</tr><tr align=\"center\">";
		for(Integer i: marking) {
			out+="<td align=\"center\">" + i + "</td>";
		}
		out+="</tr></table>";
		out+="<hr>" ;
		out+="</html>";
		return out;
	}
	
	/**
	 * Checks simulation values
	 * @return fals when some tokens are over capacity, true otherwise
	 */
	public boolean checkMatrix() {
		// A size mismatch fails at once, so marking must have been filled by generateMatrix for
		// the current places.
		if ( places.size() != marking.size() ) {
			return false;
		}
		for (int i =0 ; i < places.size() ; i++) {
			// capacity -1 means unbounded
			if (places.get(i).getCapacity() == -1) {
				 continue;
			}
			// Compares the PlaceCell capacity with the list marking, which fireTransition keeps
			// equal to the cell's initial marking.
			if(	places.get(i).getCapacity() < marking.get(i)) {
				return false;
			}
			
		}
		return true;
	}
}
