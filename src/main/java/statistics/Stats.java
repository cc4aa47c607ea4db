/*
 * Computes statistics for a student testing database: student counts, which tests a student has
 * taken, how often each question is answered correctly, and the points each solution earned. Every
 * method follows the same pattern. It takes a connection from DBConnector, runs one hard-coded SQL
 * query, copies the result columns into ints or into TBL_TEST, QSuccess, TSuccess or PointInfo
 * objects, and hands the connection, statement and result set to DBConnector.cleanUp in a finally
 * block. On SQLException the stack trace is printed and a sentinel is returned instead of
 * throwing: -1 for the counts, null for objects and lists.
 */
package statistics;

import connector.DBConnector;
import connector.TBL_TEST;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so instances carry no state between calls and each call opens and releases its
 * own connection.
 */
public class Stats {
	/**
	 * Counts every row in TBL_STUDENT by its id, whatever the year or semester.
	 */
	public int getStudentsNum(){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		int pocet = 0;
		ResultSet rs = null;
		
		try{
			st = conn.createStatement();

			rs = st.executeQuery("SELECT COUNT(id) AS pocet FROM TBL_STUDENT;");

			// A COUNT with no GROUP BY always yields exactly one row, even on an empty table, so
			// the result of next() is not checked before reading.
			rs.next();
			
			pocet = rs.getInt("pocet");
			return pocet;
		}
		catch(SQLException e){
			e.printStackTrace();
			// -1 cannot be a real count, so callers can tell a database failure apart from a
			// genuine count of 0.
			return -1;
		}
		finally{
			// Runs after the return value in the try or catch has been computed, so resources are
			// released on both the success and the error path.
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Counts students whose rocnik points at a TBL_ROCNIK row with the given rok, across all
	 * semesters of that year.
	 */
	public int getStudentsNum(int rok){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
		int pocet = 0;
		
		try{
			st = conn.createStatement();

			// The implicit inner join drops students whose rocnik matches no TBL_ROCNIK row, so
			// they are never counted. The int parameter is concatenated directly into the SQL
			// text.
			rs = st.executeQuery("SELECT COUNT(TBL_STUDENT.id) AS pocet "
                                        + "FROM TBL_STUDENT, TBL_ROCNIK "
                                        + "WHERE TBL_STUDENT.rocnik = TBL_ROCNIK.id AND TBL_ROCNIK.rok = "+rok+";");

			rs.next();

			pocet = rs.getInt("pocet");
			return pocet;
		}
		catch(SQLException e){
			e.printStackTrace();
			return -1;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
	}
	
	/**
	 * Narrows the previous count to one semester. For example, rok 2 and semester 1 count only
	 * students linked to a TBL_ROCNIK row having both of those values.
	 */
	public int getStudentsNum(int rok, int semester){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
		int pocet = 0;
		
		try{
			st = conn.createStatement();

			rs = st.executeQuery("SELECT COUNT(TBL_STUDENT.id) AS pocet "
                                        + "FROM TBL_STUDENT, TBL_ROCNIK "
                                        + "WHERE TBL_STUDENT.rocnik = TBL_ROCNIK.id "
                                        + "AND TBL_ROCNIK.rok = "+rok+" AND TBL_ROCNIK.semester = "+semester+";");

			rs.next();

			pocet = rs.getInt("pocet");
			return pocet;
		}
		catch(SQLException e){
			e.printStackTrace();
			return -1;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
	}
	
	/**
	 * Returns the full TBL_TEST rows of every test the student has a TBL_RIESENIE (solution) row
	 * for, mapped column by column into TBL_TEST.
	 */
	public List<TBL_TEST> getTestsDoneByStudent(int studentID){
                Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;

                List<TBL_TEST> testy = new ArrayList<TBL_TEST>();
		try{
			st = conn.createStatement();

			// One output row is produced per matching solution, so a test the student solved twice
			// appears twice in the list.
			rs = st.executeQuery("SELECT TBL_TEST.* "
                                        + "FROM TBL_RIESENIE, TBL_TEST "
                                        + "WHERE TBL_RIESENIE.Student = "+studentID+" "
                                                + "AND TBL_RIESENIE.Test = TBL_TEST.ID;");

			while(rs.next()){
				TBL_TEST test = new TBL_TEST();

                                test.setAktivny(rs.getInt("Aktivny"));
                                test.setDatumTestu(rs.getString("DatumTestu"));
				test.setID(rs.getInt("ID"));
				test.setRocnik(rs.getInt("Rocnik"));
				test.setTypTestu(rs.getInt("TypTestu"));
                                test.setObsahTestu(rs.getString("ObsahTestu"));
                                test.setTypObsahuTestu(rs.getString("TypObsahuTestu"));
                                test.setCasTestu(rs.getLong("CasTestu"));

				testy.add(test);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
			// Null signals a failed query, while a student with no solutions gets an empty list
			// from the normal path.
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
		return testy;
                
        }
        
        /**
         * Aggregates all recorded answers to one question into a QSuccess holding the total number
         * of answers and the sum of their Spravna values.
         */
        public QSuccess getQuestionSuccess(int questionID){
                Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
		
		QSuccess riesOtazky = new QSuccess();

		try{
			st = conn.createStatement();

			// Without a GROUP BY this returns exactly one row, and because there is no join to
			// TBL_RIESENIE it spans answers from all solutions. With no matching rows, pocet is 0
			// and SUM yields SQL NULL, which getInt reads as 0.
			rs = st.executeQuery("SELECT COUNT(*) AS pocet, "
                                                + "SUM(TBL_OTAZKA_ODPOVED.Spravna) AS spravne "
                                        + "FROM TBL_TEST_OTAZKA, TBL_OTAZKA_ODPOVED "
                                        + "WHERE TBL_TEST_OTAZKA.Otazka = "+questionID+" "
                                                + "AND TBL_TEST_OTAZKA.Odpoved = TBL_OTAZKA_ODPOVED.ID");

                        rs.next();
                        
                        riesOtazky.setID(questionID);
                        riesOtazky.setSolutionsCorrect(rs.getInt("spravne"));
                        riesOtazky.setSolutionsNum(rs.getInt("pocet"));
                        // Writes the two figures to standard output on every call, as a side
                        // effect alongside returning them.
                        System.out.println(riesOtazky.getSolutionsNum()+" "+riesOtazky.getCorrectNum());
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
                
                return riesOtazky;
        }

	/**
	 * Produces one QSuccess per question that appears in any solution of the given test. Each
	 * carries the question text, its point value, the answer count and the summed Spravna values.
	 */
	public List<QSuccess> getTestQuestionSuccess(int testID){
        Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
		List<QSuccess> testOtazky = new ArrayList<QSuccess>();
		
		try{
			st = conn.createStatement();

			// Here TBL_TEST_OTAZKA.Test is joined to TBL_RIESENIE.ID, so that column holds a
			// solution id. Grouping by question makes COUNT(*) the number of times the question
			// was answered across all solutions of this test.
			rs = st.executeQuery("SELECT TBL_TEST_OTAZKA.Otazka AS otazkaID, COUNT(*) AS pocet, "
                                                + "SUM(TBL_OTAZKA_ODPOVED.Spravna) AS spravne, "
                                                + "TBL_OTAZKA.Body AS Body, "
                                                + "TBL_OTAZKA.Otazka AS Text "
                                        + "FROM TBL_TEST_OTAZKA, TBL_OTAZKA_ODPOVED, TBL_RIESENIE , TBL_OTAZKA "
                                        + "WHERE TBL_RIESENIE.Test = "+testID+" "
                                                + "AND TBL_TEST_OTAZKA.Test = TBL_RIESENIE.ID "
                                                + " AND TBL_TEST_OTAZKA.Odpoved = TBL_OTAZKA_ODPOVED.ID "
                                                + " AND TBL_TEST_OTAZKA.Otazka = TBL_OTAZKA.ID "
                                        + " GROUP BY TBL_TEST_OTAZKA.Otazka");

			while(rs.next()){
			    QSuccess riesOtazky = new QSuccess();
                
				riesOtazky.setID(rs.getInt("otazkaID"));
                            riesOtazky.setQuestionText(rs.getString("Text"));
                            riesOtazky.setQuestionPoints(rs.getInt("Body"));
                            riesOtazky.setSolutionsCorrect(rs.getInt("spravne"));
				riesOtazky.setSolutionsNum(rs.getInt("pocet"));
                
                testOtazky.add(riesOtazky);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
		return testOtazky;
	}

        /**
         * Builds one PointInfo per solution of the given test. It holds the student's id and full
         * name, points gained, points possible and the count of correct answers.
         */
        public List<PointInfo> getTestPointsBalance(int testID){
        Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
                
		List<PointInfo> pointsStat = new ArrayList<PointInfo>();

		try{
			st = conn.createStatement();

			// BS weights each answer's Spravna by its question's Body. For a solution whose three
			// answered questions are worth 2, 3 and 5 points with Spravna values 1, 0 and 1, BS is
			// 7, MozneBody is 10 and Spravne is 2. ORDER BY BS sorts ascending, so the lowest
			// score comes first.
			rs = st.executeQuery("SELECT SUM(TBL_OTAZKA_ODPOVED.Spravna*TBL_OTAZKA.Body) AS BS, "
                                                + " TBL_STUDENT.Meno AS StudentMeno, TBL_STUDENT.Priezvisko AS StudentPriezvisko, "
                                                + " TBL_STUDENT.ID AS StudentID, "
                                                + " SUM(TBL_OTAZKA_ODPOVED.Spravna) AS Spravne, "
                                                + " SUM(TBL_OTAZKA.Body) AS MozneBody "
                                        + " FROM TBL_TEST_OTAZKA, TBL_OTAZKA, TBL_OTAZKA_ODPOVED, TBL_RIESENIE, TBL_STUDENT "
                                        + " WHERE "
                                                + " TBL_RIESENIE.Test = "+testID
                                                + " AND TBL_TEST_OTAZKA.Otazka = TBL_OTAZKA.ID "
                                                + " AND TBL_RIESENIE.ID = TBL_TEST_OTAZKA.Test "
                                                + " AND TBL_TEST_OTAZKA.Odpoved = TBL_OTAZKA_ODPOVED.ID "
                                                + " AND TBL_RIESENIE.Student = TBL_STUDENT.ID "
                                        + " GROUP BY TBL_RIESENIE.ID"
                                        + " ORDER BY BS");

                       // Grouping is by solution rather than by student, so a student with two
                       // solutions of the same test yields two PointInfo entries.
                       while(rs.next()){
                            PointInfo pb = new PointInfo();
                            
                            pb.setTestID(testID);
                            pb.setStudentID(rs.getInt("StudentID"));
                            // Joins first and last name with a single space. A NULL column would
                            // be concatenated as the text "null".
                            pb.setStudentName(rs.getString("StudentMeno")+" "+rs.getString("StudentPriezvisko"));
                            pb.setPointsGained(rs.getInt("BS"));
                            pb.setMaxPoints(rs.getInt("MozneBody"));
                            pb.setCorrectAnswers(rs.getInt("Spravne"));

                            pointsStat.add(pb);;
			}
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
                return pointsStat;
        }
        
        /**
         * Same aggregation as the overload above, but without the test filter, so it returns one
         * row per solution of every test, ordered by points gained.
         */
        public List<PointInfo> getTestPointsBalance(){
        Connection conn = DBConnector.getConnection();
        Statement st = null;
		
        ResultSet rs = null;
        
        List<PointInfo> pointsStat = new ArrayList<PointInfo>();

		try{
			st = conn.createStatement();

		rs = st.executeQuery("SELECT SUM(TBL_OTAZKA_ODPOVED.Spravna*TBL_OTAZKA.Body) AS BS, "
                    + " TBL_STUDENT.Meno AS StudentMeno, TBL_STUDENT.Priezvisko AS StudentPriezvisko, "
                    + " TBL_STUDENT.ID AS StudentID, "
                    + " SUM(TBL_OTAZKA_ODPOVED.Spravna) AS Spravne, "
                    + " SUM(TBL_OTAZKA.Body) AS MozneBody "
                        + " FROM TBL_TEST_OTAZKA, TBL_OTAZKA, TBL_OTAZKA_ODPOVED, TBL_RIESENIE, TBL_STUDENT "
                        + " WHERE "
                            + " TBL_TEST_OTAZKA.Otazka = TBL_OTAZKA.ID "
                            + " AND TBL_RIESENIE.ID = TBL_TEST_OTAZKA.Test "
                            + " AND TBL_TEST_OTAZKA.Odpoved = TBL_OTAZKA_ODPOVED.ID "
                            + " AND TBL_RIESENIE.Student = TBL_STUDENT.ID "
                        + " GROUP BY TBL_RIESENIE.ID ORDER BY BS");

                // Rows come from many tests and the query does not select the test id, so no test
                // id is assigned to these PointInfo objects.
                while(rs.next()){
                    PointInfo pb = new PointInfo();
                    pb.setStudentID(rs.getInt("StudentID"));
                    pb.setStudentName(rs.getString("StudentMeno")+" "+rs.getString("StudentPriezvisko"));
                    pb.setPointsGained(rs.getInt("BS"));
                    pb.setMaxPoints(rs.getInt("MozneBody"));
                    pb.setCorrectAnswers(rs.getInt("Spravne"));
                    pointsStat.add(pb);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
                return pointsStat;
        }
        
        /**
         * Per-question answer counts and correct sums over every solution in the database. Unlike
         * the per-test version, only the id and the two counts are filled in, with no text or
         * points.
         */
        public List<QSuccess> getQuestionSuccess(){
                Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
		List<QSuccess> testOtazky = new ArrayList<QSuccess>();

		try{
			st = conn.createStatement();

			rs = st.executeQuery("SELECT TBL_TEST_OTAZKA.Otazka AS otazkaID, COUNT(*) AS pocet, "
                                                + "SUM(TBL_OTAZKA_ODPOVED.Spravna) AS spravne "
                                        + "FROM TBL_TEST_OTAZKA, TBL_OTAZKA_ODPOVED, TBL_RIESENIE "
                                        + "WHERE  TBL_TEST_OTAZKA.Test = TBL_RIESENIE.ID "
                                                + " AND TBL_TEST_OTAZKA.Odpoved = TBL_OTAZKA_ODPOVED.ID "
                                        + " GROUP BY TBL_TEST_OTAZKA.Otazka");

			while(rs.next()){
			    QSuccess riesOtazky = new QSuccess();
                
				riesOtazky.setID(rs.getInt("otazkaID"));
				riesOtazky.setSolutionsCorrect(rs.getInt("spravne"));
				riesOtazky.setSolutionsNum(rs.getInt("pocet"));
                
                testOtazky.add(riesOtazky);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
		return testOtazky;
                
        }
        
        /**
         * Produces one TSuccess per test, combining the answer count and correct sum across all of
         * its solutions with the test's date, year, type name and creating teacher.
         */
        public List<TSuccess> getTestSuccess(){
        Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
                List<TSuccess> testy = new ArrayList<TSuccess>();

		try{
			st = conn.createStatement();

			// All joins are inner. A test with no solutions, no answered questions, or no matching
			// TBL_TYP_TEST or TBL_UCITEL row produces no entry at all.
			rs = st.executeQuery("SELECT COUNT(*) AS pocet, "
                                                + "SUM(TBL_OTAZKA_ODPOVED.Spravna) AS spravne, "
                                                + "TBL_TEST.DatumTestu AS DatumTestu, "
                                                + "TBL_TEST.ID AS ID, "
                                                + "TBL_TEST.TypTestu AS TypTestu, "
                                                + "TBL_TEST.Rocnik AS Rocnik, "
                                                + "TBL_TYP_TEST.Typ AS Typ, "
                                                + "TBL_UCITEL.Meno AS UcitelMeno, TBL_UCITEL.Priezvisko AS UcitelPriezvisko, TBL_UCITEL.ID AS UcitelID "
                                        + "FROM TBL_TEST_OTAZKA, TBL_OTAZKA_ODPOVED, TBL_RIESENIE, TBL_TEST, TBL_UCITEL, TBL_TYP_TEST "
                                        + "WHERE TBL_RIESENIE.Test = TBL_TEST.ID "
                                                + "AND TBL_RIESENIE.ID = TBL_TEST_OTAZKA.Test "
                                                + "AND TBL_TEST.TypTestu = TBL_TYP_TEST.ID "
                                                + "AND TBL_UCITEL.ID = TBL_TEST.UcitelVytvoril "
                                                + "AND TBL_TEST_OTAZKA.Odpoved = TBL_OTAZKA_ODPOVED.ID "
                                        + "GROUP BY TBL_TEST.ID");

			while(rs.next()){
			    TSuccess test = new TSuccess();
                
                            test.setID(rs.getInt("ID"));
                            test.setSolutionsCorrect(rs.getInt("spravne"));
                            test.setSolutionsNum(rs.getInt("pocet"));
                            test.setDatumTestu(rs.getString("DatumTestu"));
                            test.setTypTestuNum(rs.getInt("TypTestu"));
                            test.setRocnik(rs.getInt("Rocnik"));
                            test.setTypTestu(rs.getString("Typ"));
                            // The teacher's display name is built the same way as the student
                            // names: first name, one space, then surname.
                            test.setMenoUcitela(rs.getString("UcitelMeno")+" "+rs.getString("UcitelPriezvisko"));
                            test.setUcitelID(rs.getInt("UcitelID"));
                
                            testy.add(test);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
		return testy;
                
        }
        
        /**
         * Totals every answer in every solution of one test into a single QSuccess, reusing that
         * class with the test id in its ID field. No question text or points are set.
         */
        public QSuccess getTestSuccess(int testID){
        Connection conn = DBConnector.getConnection();
		Statement st = null;
		
		ResultSet rs = null;
		
		QSuccess riesOtazky = new QSuccess();

		try{
			st = conn.createStatement();

			rs = st.executeQuery("SELECT COUNT(*) AS pocet, "
                                                + "SUM(TBL_OTAZKA_ODPOVED.Spravna) AS spravne "
                                        + "FROM TBL_TEST_OTAZKA, TBL_OTAZKA_ODPOVED, TBL_RIESENIE "
                                        + "WHERE TBL_RIESENIE.Test = "+testID+" "
                                                + "AND TBL_RIESENIE.ID = TBL_TEST_OTAZKA.Test"
                                                + " AND TBL_TEST_OTAZKA.Odpoved = TBL_OTAZKA_ODPOVED.ID");

                        // As with the other ungrouped aggregates, one row always comes back. A
                        // test with no solutions reports 0 answers and 0 correct rather than
                        // failing.
                        rs.next();
                        
                        riesOtazky.setID(testID);
                        riesOtazky.setSolutionsCorrect(rs.getInt("spravne"));
                        riesOtazky.setSolutionsNum(rs.getInt("pocet"));
		}
		catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		finally{
			DBConnector.cleanUp(conn, st, rs);
		}
                
                return riesOtazky;
        }
}
