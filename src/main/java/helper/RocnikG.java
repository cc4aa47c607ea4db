/*
 * Pairs a Rocnik id with a label; toString returns only the label, so getRocnikID is the way back
 * to the id.
 */
package helper;

/**
 * Rocnik v comboboxe, zobrazeny svojim textom.
 */
public class RocnikG {

	private long rocnikID;
	private String text;

	public RocnikG(long id, String text) {
		this.rocnikID = id;
		this.text = text;
	}

	public long getRocnikID() {
		return rocnikID;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
