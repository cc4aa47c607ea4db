/*
 * Checked exception in the petrinet package whose four constructors pass message and cause
 * combinations straight to Exception.
 */
package petrinet;

public class PetriNetException extends Exception {

	private static final long serialVersionUID = 1L;

	public PetriNetException() {
		super();
	}

	public PetriNetException(String message) {
		super(message);
	}

	public PetriNetException(Throwable throwable) {
		super(throwable);
	}

	public PetriNetException(String message, Throwable throwable) {
		super(message, throwable);
	}

}
