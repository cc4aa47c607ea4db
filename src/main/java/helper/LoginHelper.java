/*
 * Runs the login flow. showLoginForm gathers a login and password until both are non-empty, then
 * hashes the password. login accepts only ASCII letters and digits and looks the pair up among
 * students first, then among teachers, returning a LoggedPerson or null. showLoginResultDialog
 * reports either outcome to the user.
 */
package helper;

import connector.DBConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginHelper {

	public static void showLoginResultDialog( LoggedPerson person ) {
		
		if( person == null  ) {
			javax.swing.JOptionPane.showMessageDialog(null, "Meno alebo heslo je nesprávne.", "Login", JOptionPane.INFORMATION_MESSAGE);
		} else {
			
			// Yields text such as "Učiteľ <meno> <priezvisko> sa úspešne prihlásil."; any type
			// other than TEACHER is shown as Študent.
			javax.swing.JOptionPane.showMessageDialog(null, 
					new StringBuilder( person.getType() == LoggedPerson.TEACHER ? "Učiteľ" : "Študent" ).append(" ")
					.append( person.getMeno() ).append(" ")
					.append( person.getPriezvisko() ).append(" sa úspešne prihlásil.").toString() );
		}
	}
		
	/**
	 * 
	 * @return array data[login, passwd] or null if dialog was closed or cancelled
	 */
	public static String[] showLoginForm() {
		
		String []data = null;
		
		// Each pass builds new fields, so a retry starts with both inputs empty.
		do {
			JTextField login = new JTextField();
			JPasswordField psswd = new JPasswordField();

			Object[] content = {
					"Login:",
					login,
					"Password",
					psswd
			};

			String []options = { "Ok", "Cancel" };
			int result = JOptionPane.showOptionDialog(null, content, "Login dialóg", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);
			// With the custom options array, index 0 is Ok and 1 is Cancel; closing the window
			// also returns null.
			if( result == JOptionPane.CLOSED_OPTION || result == 1 ) {
				return null;
			}

			data = new String[] {
					login.getText(),
					new String( psswd.getPassword() )
			};

		} while( !checkLoginData( data ) );

		// Only the password is hashed, and only after the non-empty check on the raw input.
		data[1] = PNSHelper.md5( data[1] );
		return data;
	}
	
	public static boolean checkLoginData( String []data ) {
		// Expects two non-null entries and returns true only when neither is empty.
		return data[0].length() != 0 && data[1].length() != 0;
	}
	
	public static LoggedPerson login( String []s ) {
		
		// Each login character must be a-z, A-Z or 0-9; a login such as "jan.k" fails on '.' and
		// returns null before any database access. An empty login passes this loop.
		for( int i = 0; i < s[0].length(); i++ ) {
			
			if( (s[0].charAt(i) < 0x61 || s[0].charAt(i) > 0x7A) &&
					(s[0].charAt(i) < 0x41 || s[0].charAt(i) > 0x5A) &&
					(s[0].charAt(i) < 0x30 || s[0].charAt(i) > 0x39) ) {
				
				System.out.println("hacker!!");
				return null;
			}
		}
		
		// The password string must meet the same character rule.
		for( int i = 0; i < s[1].length(); i++ ) {
			if( (s[1].charAt(i) < 0x61 || s[1].charAt(i) > 0x7A) &&
					(s[1].charAt(i) < 0x41 || s[1].charAt(i) > 0x5A) &&
					(s[1].charAt(i) < 0x30 || s[1].charAt(i) > 0x39) ) {
				
				System.out.println("hacker!!");
				return null;
			}
		}
		
		Connection conn = DBConnector.getConnection();
		// A missing connection looks the same to the caller as wrong credentials.
		if( conn == null ) {
			
			return null;
		}
		
		Statement st = null;
		ResultSet rs = null;
		
		try {

			// The checked strings are placed between single quotes in the query text.
			String query = new StringBuilder("SELECT * FROM TBL_STUDENT WHERE Login = '").append(s[0]).append("' AND Heslo='").append( s[1] ).append("';").toString();
			st = conn.createStatement();
			rs = st.executeQuery( query );

			// A student match takes priority, and teachers are searched only when no student row
			// matches.
			if( rs.next() ) {
				return new LoggedPerson(LoggedPerson.STUDENT, rs.getLong("ID"), rs.getString("Meno"), rs.getString("Priezvisko" ) );
			} else {
				query = new StringBuilder("SELECT * FROM TBL_UCITEL WHERE Login = '").append(s[0]).append("' AND Heslo='").append( s[1] ).append("';").toString();
				// Running a second query on the same statement closes the first result set under
				// JDBC, and rs now refers to the teacher result, so the finally block closes that
				// one.
				rs = st.executeQuery( query );
				
				if( rs.next() ) {
					return new LoggedPerson(LoggedPerson.TEACHER, rs.getLong("ID"), rs.getString("Meno"), rs.getString("Priezvisko" ) );
				} else {
					
					return null;
				}
			}

		} catch (SQLException e) {
			// SQL errors are printed and also return null, so the caller cannot tell them apart
			// from a failed login.
			e.printStackTrace();
			return null;
		} finally {

			// Closes the result set, statement and connection in that order, each in its own try
			// so one failure does not skip the others; the returned LoggedPerson was already built
			// from the row.
			if( rs != null ) {

				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

			if( st != null ) {

				try {
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

			if( conn != null ) {

				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
