/*
 * Holds two shared string constants for use as labels.
 */
package helper;

public class GUI_CONSTANTS {

	public static final String STOP_PRAX_TEST = "Stop test";
	public static final String OHODNOT_PRAX_TEST = "Ohodnoť test";
}
