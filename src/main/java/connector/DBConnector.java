package connector;

import bravenix.Application;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Pripojenie k databaze MariaDB, ktorej udaje prisli ako argumenty programu.
 */
public class DBConnector {

	private static String url;
	private static String user;
	private static String password;
	private static Application runningApp;

	/**
	 * Uchova udaje pre dalsie pripojenia.
	 * 
	 * @param host server, moze obsahovat aj port (localhost:3307)
	 */
	public static void initDBConnector(String host, String database, String user, String password) {
		DBConnector.url = "jdbc:mariadb://" + host + "/" + database;
		DBConnector.user = user;
		DBConnector.password = password;
	}

	/**
	 * @return nove pripojenie k databaze alebo null, ked sa neda pripojit
	 */
	public static Connection getConnection() {
		try {
			return DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Zatvori to, co nie je null.
	 */
	public static void cleanUp(Connection conn, Statement st, ResultSet rs) {
		for (AutoCloseable c : new AutoCloseable[] { rs, st, conn }) {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Application getRunningApp() {
		return runningApp;
	}

	public static void setRunningApp(Application app) {
		runningApp = app;
	}
}
