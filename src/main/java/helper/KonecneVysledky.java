/*
 * Builds on JDialog, keeps its owner frame, and builds two SQL query strings: one for the students
 * of a given year, and one for one student's solutions.
 */
package helper;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class KonecneVysledky extends JDialog {

	JFrame owner;
	
	public KonecneVysledky( JFrame owner ) {
		this.owner = owner;
	}
	
	@SuppressWarnings("unused")
	private static String studentiZRocnika( long rocnik ) {
		// Joins students to their year record and filters on the year value in quotes, so rocnik 2
		// ends the text with ROK = '2';
		return new StringBuilder( "SELECT * FROM TBL_STUDENT INNER JOIN TBL_ROCNIK ON (TBL_STUDENT.ROCNIK = TBL_ROCNIK.ID ) WHERE TBL_ROCNIK.ROK = '" ).append( rocnik ).append( "';" ).toString();
	}
	
	@SuppressWarnings("unused")
	private static String rieseniaStudenta( long id ) {
		// Joins each solution to its test, test type, year and creating teacher, filtered by
		// student ID; the ID is appended unquoted and without a closing semicolon.
		return new StringBuilder( "SELECT TBL_RIESENIE.ID, TBL_TYP_TEST.TYP, TBL_TEST.DATUMTESTU, TBL_TEST.CASTESTU, TBL_UCITEL.MENO, TBL_UCITEL.PRIEZVISKO, TBL_ROCNIK.ROK FROM TBL_RIESENIE INNER JOIN TBL_TEST ON TBL_TEST.ID = TBL_RIESENIE.TEST INNER JOIN TBL_TYP_TEST ON TBL_TYP_TEST.ID = TBL_TEST.TYPTESTU INNER JOIN TBL_ROCNIK ON TBL_ROCNIK.ID = TBL_TEST.ROCNIK INNER JOIN TBL_UCITEL ON TBL_UCITEL.ID = TBL_TEST.UCITELVYTVORIL WHERE TBL_RIESENIE.STUDENT = " ).append( id ).toString();
	}
}
