/*
 * Drives a timed practical task: startTest stores the task data and switches the main window to
 * the task panel, then start() runs the thread, which records a solution row, counts down once per
 * second on the panel and finally asks the application to stop the test. startTest must come
 * before start(), since run uses the stored IDs and time. stopTest ends the countdown from another
 * thread.
 */
package helper;

import connector.DBConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

import javax.swing.JOptionPane;

public class PraktickeZadanieCasovac extends Thread {

	/**
	 * Set by stopTest; the loop checks it only after each one-second sleep.
	 */
	boolean isClosed = false;
	
	long testID;
	long studentID;
	long zadanieID;
	long maxBodov;
	
	int solutionID;
	
	String zadanieText;
	
	/**
	 * Both in seconds; remainTime drops by one per tick.
	 */
	int initTime;
	int remainTime;
		
	public void startTest( String zadanieText, long testID, long studentID, long zadanieID, int initTime, long maxBodov ) {
		
		this.testID = testID;
		this.studentID = studentID;
		this.zadanieID = zadanieID;
		this.zadanieText = zadanieText;
		this.maxBodov = maxBodov;
		
		this.initTime = initTime;
		remainTime = initTime;
			
		DBConnector.getRunningApp().setZadaniePanelText( zadanieText );
		DBConnector.getRunningApp().showZadaniePanel();
		DBConnector.getRunningApp().disableMenuPanel();
		
	}
	
	@Override
	public void run() {
		
		 {
			// insert to DB -> riesenie
			Connection conn = DBConnector.getConnection();
			Statement st = null;
			ResultSet rs = null;
			
			int lastRecord = 0;
			
			try {
				st = conn.createStatement();
				
				
				String query = "INSERT INTO TBL_RIESENIE (STUDENT, TESTPRAX, TESTTEORIA, TEST, DOSTAVILSA, ZACIATOK, KONIEC) ";
				// The row starts with zero practice and theory points, attendance 1, the current
				// time as start and an empty end.
				query = new StringBuilder( query ).append( "VALUES (" ).append( getStudentID() ).append(  ", 0,0," ).append( getTestId() ).append( ",1,'"  ).append( PNSHelper.getDateFromCalendar( Calendar.getInstance() )).append("','')" ).toString();
				st.executeUpdate(query, Statement.RETURN_GENERATED_KEYS);
				
				// ID prave vlozeneho riesenia (nie najvyssie ID, ktore moze patrit inemu studentovi)
				rs = st.getGeneratedKeys();
				rs.next();

				lastRecord = rs.getInt(1);
				
				this.solutionID = lastRecord;
				
			} catch(SQLException e ) {
				// bez riesenia by sa siet ulozila k neexistujucemu zaznamu
				JOptionPane.showMessageDialog(null, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			} finally {
				DBConnector.cleanUp(conn, st, rs);
			}
		}
		
		
		
		DBConnector.getRunningApp().setZadaniePanelCas(PNSHelper.getTimeFromMillis(remainTime) );
		
		try {
			// Example: initTime 3 shows 00:00:03, then 00:00:02, 00:00:01, 00:00:00 and exits; an
			// interrupt or stopTest leaves earlier.
			while( remainTime > 0 && !isClosed ) {
				Thread.sleep(1000);
				remainTime--;
				DBConnector.getRunningApp().setZadaniePanelCas(PNSHelper.getTimeFromMillis(remainTime) );

				if(remainTime == 0)
					break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
			
		// Reached on every exit path of the countdown, including an interrupt.
		DBConnector.getRunningApp().stopTest();
	}

	public void stopTest() {
		isClosed = true;
	}
	
	public long getStudentID() {
		return studentID;
	}

	public long getTestId() {
		return testID;
	}
	
	public long getZadanieID() {
		return zadanieID;
	}
	
	public long getMaxBodov() {
		return maxBodov;
	}
	
	public long getSolutionID() {
		return solutionID;
	}
}
