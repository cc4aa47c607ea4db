package session;

/**
 * Singleton, ktory realizuje session (rozlisuje sa cviciaci a uciaci)
 */
public class SessionManager
{
	private static SessionManager mngr = null;

	public static SessionManager getManager()
	{
		if(mngr == null)
			mngr = new SessionManager();
		return mngr;
	}

	private SessionManager()
	{
		
	}
	
	public boolean loginTeacher(String login, String psswd)
	{
		return false;
	}

	public boolean logout()
	{
		return false;
	}
}
