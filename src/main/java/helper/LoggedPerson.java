/*
 * Immutable record of the signed-in user: a role code, a numeric ID and the two name strings.
 */
package helper;

public class LoggedPerson {

	/**
	 * Role codes expected in type; the constructor does not check them.
	 */
	public static final int OFFLINE = 0;
	public static final int TEACHER = 1;
	public static final int STUDENT = 2;
	
	private int type;
	private long ID;
	private String meno;
	private String priezvisko;
	
	
	public LoggedPerson( int type, long ID, String meno, String priezvisko ) {
		this.type = type;
		this.ID = ID;
		this.meno = meno;
		this.priezvisko = priezvisko;
	}

	public long getID() {
		return ID;
	}
	
	public int getType() {
		return type;
	}
	
	@Override
	public String toString() {
		// Example: type 1 and ID 42 give "1, 42".
		return new StringBuilder( type +"").append(", " ).append( ID  ).toString(); 
	}
	
	
	public String getMeno() {
		return meno;
	}
	
	public String getPriezvisko() {
		return priezvisko;
	}
}
