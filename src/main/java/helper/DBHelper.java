/*
 * Static helpers that read and write the testing database over connections from DBConnector and
 * build Swing views from the results. A typical reader takes a connection, runs one SQL query,
 * copies each ResultSet row into a TBL_* bean through its setters, and passes connection,
 * statement and result set to DBConnector.cleanUp in a finally block. The view builders
 * (loadSolutionsContent, loadDetailContent, loadQuestionsContent, loadPossibleTestContent) call
 * these readers and turn the lists into tables or panels. Deprecated methods read question data
 * from XML files instead of the database. A practical solution's BODY starts at -1, which
 * showRiesenieDetailPrax reads as ungraded, and keeps that value until updateRieseniePrax stores
 * points.
 */
package helper;

import connector.DBConnector;
import connector.TBL;
import connector.TBL_OTAZKA;
import connector.TBL_OTAZKA_ODPOVED;
import connector.TBL_RIESENIE;
import connector.TBL_ROCNIK;
import connector.TBL_STUDENT;
import connector.TBL_TEST;
import connector.TBL_TEST_OTAZKA;
import connector.TBL_TEST_PRAX;
import connector.TBL_TYP_TEST;
import connector.TBL_UCITEL;
import connector.TBL_ZADANIE_PRAX;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no state: every member is static, so the methods can be called from any class without an
 * instance.
 */
public class DBHelper {
	
	/**
	 * Scans the list in order and returns the first element whose getID equals ID, or null when
	 * nothing matches or the list is empty. Callers cast the result to the concrete type they
	 * passed in, as zobrazTesty does with TBL_UCITEL.
	 */
	public static TBL _getTBLWithID(List<? extends TBL> list, long ID){
		for(TBL t : list){
			if(t.getID() == ID) return t;
		}
		return null;
	}
	
	/**
	 * Finds the list by comparing question IDs instead of using map.get with a key object, so it
	 * works for a caller that holds only an ID, such as an answer's Otazka value. It returns the
	 * list stored in the map, so adding to it changes the map. It returns null when no key has
	 * that ID.
	 */
	public static List<TBL_OTAZKA_ODPOVED> odpovedeNaOtazku(Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map, long otazka){
		Set<TBL_OTAZKA> keys = map.keySet();
		for(TBL_OTAZKA key : keys){
			if(key.getID() == otazka)
				return map.get(key);
		}
		return null;
	}
	
	// parser factory that does not resolve external entities
	private static DocumentBuilderFactory newSecureFactory() throws ParserConfigurationException {
		// A new factory is built for each parse, so the feature settings below apply to every
		// document these methods open.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setXIncludeAware(false);
		return factory;
	}
	
	/**
	 * Parses both XML files and maps each selected question's text to the texts of answers whose
	 * otazka child equals that question's id attribute, in document order. diff 0 selects every
	 * question. Any other value keeps only questions whose obtiaznost text equals it, so diff 2
	 * matches "2" but not "02". SAX, I/O, parser-configuration and XPath failures are printed and
	 * return an empty map.
	 */
	@Deprecated
	public static Map<String, List<String>> getQuestionByDifficulty(int diff, String questionsPath, String answersPath){
		
		try {
			Document docQ = newSecureFactory()
					.newDocumentBuilder()
					.parse(questionsPath);
			
			Document docA = newSecureFactory()
					.newDocumentBuilder()
					.parse(answersPath);
			
			XPath xpath1 = XPathFactory.newInstance().newXPath();
			XPath xpath2 = XPathFactory.newInstance().newXPath();
			
			
			// getListFromNodeList turns each NodeList into a List so the loops below can use
			// for-each.
			List<Node> questions = 
					getListFromNodeList(
						(NodeList)xpath1.compile("//otazka").evaluate(docQ, XPathConstants.NODESET));
			List<Node> answers = 
					getListFromNodeList(
						(NodeList)xpath2.compile("//odpoved").evaluate(docA, XPathConstants.NODESET));
			Map<String, List<String>> map = new LinkedHashMap<String, List<String>>(questions.size());
			for(Node q : questions){
				Element elmQues = (Element)q;
				// Every otazka element needs an id attribute and obtiaznost and text children. If
				// one is missing, getNamedItem or item(0) returns null and the next call throws
				// NullPointerException, which none of the catch blocks handle.
				String idQ = q.getAttributes().getNamedItem("id").getTextContent();
				// The obtiaznost lookup runs before the diff == 0 test, so even with diff 0 each
				// question still needs an obtiaznost element.
				if(elmQues.getElementsByTagName("obtiaznost").item(0).getTextContent().equals(""+diff) || diff == 0){
					List<String> answersList = new ArrayList<String>(3);
					
					// Every answer is checked for every selected question, so the work grows as
					// questions times answers. The capacity of 3 only presizes the list and sets
					// no limit.
					for(Node a :answers){
						Element elmAns = (Element)a;
						String idQ2 = elmAns.getElementsByTagName("otazka").item(0).getTextContent();
						if(idQ2.equals(idQ)){
							answersList.add(elmAns.getElementsByTagName("text").item(0).getTextContent());
						}
					}
					String text = elmQues.getElementsByTagName("text").item(0).getTextContent();
					// Keys are question texts, so two questions with the same text share one
					// entry. The later put replaces the answer list, and LinkedHashMap keeps the
					// first question's position.
					map.put(text, answersList);
				}
			}
			return map;
		} catch (SAXException e) {
			e.printStackTrace();
			return Collections.emptyMap();
		} catch (IOException e) {
			e.printStackTrace();
			return Collections.emptyMap();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return Collections.emptyMap();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return Collections.emptyMap();
		}
	}
	
	@Deprecated
	private static List<Node> getListFromNodeList(NodeList nl){
		List<Node> list = new ArrayList<Node>(nl.getLength());
		for(int i = 0; i < nl.getLength(); ++i){
			list.add(nl.item(i));
		}
		return list;
	}
	
	/**
	 * Reads questions from a fixed Windows path and builds TBL_OTAZKA beans with Body, Obtiaznost
	 * and text filled and Spravne set to 0; no ID is set. Parser, I/O and XPath failures are
	 * printed and return an empty list. Long.parseLong lies outside those catches, so a
	 * non-numeric body or obtiaznost text escapes as NumberFormatException.
	 */
	@Deprecated
	public static Collection<TBL_OTAZKA> getQuestionsFromXML(){
		List<TBL_OTAZKA> otazky = new ArrayList<TBL_OTAZKA>(50);
		try {
			Document docQ = newSecureFactory()
					.newDocumentBuilder()
					.parse("c:\\testTP\\TBL_OTAZKA.xml");
			
			XPath xpath1 = XPathFactory.newInstance().newXPath();
			
			List<Node> questions = 
					getListFromNodeList(
						(NodeList)xpath1.compile("//otazka").evaluate(docQ, XPathConstants.NODESET));
			for(int i = 0; i < questions.size(); ++i){
				Element elm = (Element)questions.get(i);
				TBL_OTAZKA o = new TBL_OTAZKA();
				o.setBody(Long.parseLong(elm.getElementsByTagName("body").item(0).getTextContent()));
				o.setObtiaznost(Long.parseLong(elm.getElementsByTagName("obtiaznost").item(0).getTextContent()));
				o.setOtazka(elm.getElementsByTagName("text").item(0).getTextContent());
				o.setSpravne(0L);
				otazky.add(o);
			}
			return otazky;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		
		return Collections.<TBL_OTAZKA>emptyList();
	}
	
	/**
	 * Returns every TBL_OTAZKA row when ID is -1, otherwise only rows whose ID column equals ID.
	 * An unknown ID gives an empty list. A printed SQLException also gives an empty list, so
	 * callers cannot tell a failure from no rows. The other DBGetTBL_* readers below use the same
	 * -1 convention and the same error handling.
	 */
	public static List<TBL_OTAZKA> DBGetTBL_OTAZKA(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			// -1 is the only sentinel. Any other value, including 0 or another negative number,
			// goes into the WHERE clause.
			if(ID == -1){
				query = "SELECT * FROM TBL_OTAZKA;"; 
			}else{
				query = "SELECT * FROM TBL_OTAZKA WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			// The capacity of 100 only presizes the list; it holds however many rows arrive.
			List<TBL_OTAZKA> otazky = new ArrayList<TBL_OTAZKA>(100);
			while(rs.next()){
				TBL_OTAZKA otazka = new TBL_OTAZKA();
				otazka.setID(rs.getLong("ID"));
				otazka.setBody(rs.getLong("Body"));
				otazka.setObtiaznost(rs.getLong("Obtiaznost"));
				otazka.setOtazka(rs.getString("Otazka"));
				otazka.setSpravne(rs.getLong("Spravne"));
				
				otazky.add(otazka);
			}
			return otazky;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			// The finally block runs after the return and after the catch alike, so
			// DBConnector.cleanUp receives the three objects on every path. st or rs is still null
			// there if createStatement or executeQuery failed.
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * ID filters on the answer's own ID, not on its Otazka column. getOdpovedeNaOtazku and
	 * odpovedeNaOtazku(long) fetch answers by question.
	 */
	public static List<TBL_OTAZKA_ODPOVED> DBGetTBL_OTAZKA_ODPOVED(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_OTAZKA_ODPOVED;"; 
			}else{
				query = "SELECT * FROM TBL_OTAZKA_ODPOVED WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_OTAZKA_ODPOVED> odpovede = new ArrayList<TBL_OTAZKA_ODPOVED>(100);
			while(rs.next()){
				TBL_OTAZKA_ODPOVED odpoved = new TBL_OTAZKA_ODPOVED();
				odpoved.setID(rs.getLong("ID"));
				odpoved.setOdpoved(rs.getString("Odpoved"));
				odpoved.setOtazka(rs.getLong("Otazka"));
				// Spravna is read as a number, and loadDetailContent treats 1 as the correct
				// answer.
				odpoved.setSpravna(rs.getLong("Spravna"));
				
				odpovede.add(odpoved);
			}
			return odpovede;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * loadSolutionsContent and loadPossibleTestContent call this with a single type ID and take
	 * get(0), so they need the referenced type row to exist.
	 */
	public static List<TBL_TYP_TEST> DBGetTBL_TYP_TEST(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_TYP_TEST;"; 
			}else{
				query = "SELECT * FROM TBL_TYP_TEST WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_TYP_TEST> typyTest = new ArrayList<TBL_TYP_TEST>(10);
			while(rs.next()){
				TBL_TYP_TEST typTest = new TBL_TYP_TEST();
				typTest.setID(rs.getLong("ID"));
				typTest.setTyp(rs.getString("Typ"));
				typyTest.add(typTest);
			}
			return typyTest;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Semester is kept as a number. loadPossibleTestContent labels 0 with "zimny" and any other
	 * value with "letny".
	 */
	public static List<TBL_ROCNIK> DBGetTBL_ROCNIK(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_ROCNIK;"; 
			}else{
				query = "SELECT * FROM TBL_ROCNIK WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_ROCNIK> rocniky = new ArrayList<TBL_ROCNIK>(10);
			while(rs.next()){
				TBL_ROCNIK rocnik = new TBL_ROCNIK();
				rocnik.setID(rs.getLong("ID"));
				rocnik.setRok(rs.getString("Rok"));
				rocnik.setSemester(rs.getLong("Semester"));
				rocniky.add(rocnik);
			}
			return rocniky;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Each TBL_TEST_OTAZKA row pairs an Otazka with the chosen Odpoved. ID filters on the row's
	 * own ID, while teorOtazkyKRieseniu filters on the Test column.
	 */
	public static List<TBL_TEST_OTAZKA> DBGetTBL_TEST_OTAZKA(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_TEST_OTAZKA;"; 
			}else{
				query = "SELECT * FROM TBL_TEST_OTAZKA WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_TEST_OTAZKA> otazky = new ArrayList<TBL_TEST_OTAZKA>(10);
			while(rs.next()){
				TBL_TEST_OTAZKA otazka = new TBL_TEST_OTAZKA();
				otazka.setID(rs.getLong("ID"));
				otazka.setOdpoved(rs.getLong("Odpoved"));
				otazka.setOtazka(rs.getLong("Otazka"));
				otazky.add(otazka);
			}
			return otazky;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * vsetkyPraktickeZadaniaKTestu maps the same five columns, but only for rows assigned to one
	 * test.
	 */
	public static List<TBL_ZADANIE_PRAX> DBGetTBL_ZADANIE_PRAX(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_ZADANIE_PRAX;"; 
			}else{
				query = "SELECT * FROM TBL_ZADANIE_PRAX WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_ZADANIE_PRAX> zadaniaPrax = new ArrayList<TBL_ZADANIE_PRAX>(10);
			while(rs.next()){
				TBL_ZADANIE_PRAX zadaniePrax = new TBL_ZADANIE_PRAX();
				zadaniePrax.setID(rs.getLong("ID"));
				zadaniePrax.setMaxBodov(rs.getLong("MaxBodov"));
				zadaniePrax.setSpravneRiesenie(rs.getString("SpravneRiesenie"));
				zadaniePrax.setTextZadanie(rs.getString("TextZadanie"));
				zadaniePrax.setZlozitost(rs.getLong("Zlozitost"));
				zadaniaPrax.add(zadaniePrax);
			}
			return zadaniaPrax;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Body holds -1 from vlozPraktickeRiesenieDoDB until updateRieseniePrax writes the awarded
	 * points.
	 */
	public static List<TBL_TEST_PRAX> DBGetTBL_TEST_PRAX(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_TEST_PRAX;"; 
			}else{
				query = "SELECT * FROM TBL_TEST_PRAX WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_TEST_PRAX> testyPrax = new ArrayList<TBL_TEST_PRAX>(10);
			while(rs.next()){
				TBL_TEST_PRAX testPrax = new TBL_TEST_PRAX();
				testPrax.setID(rs.getLong("ID"));
				testPrax.setBody(rs.getLong("Body"));
				testPrax.setMaxBodov(rs.getLong("MaxBodov"));
				testPrax.setRieseniePraxUlohy(rs.getString("RieseniePraxUlohy"));
				testPrax.setRiesenieTestu(rs.getLong("RiesenieTestu"));
				testPrax.setZadanie(rs.getString("Zadanie"));
				testyPrax.add(testPrax);
			}
			return testyPrax;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * The HESLO column is not copied into the bean; changePsswd checks it directly in SQL.
	 */
	public static List<TBL_UCITEL> DBGetTBL_UCITEL(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_UCITEL;"; 
			}else{
				query = "SELECT * FROM TBL_UCITEL WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_UCITEL> ucitelia = new ArrayList<TBL_UCITEL>(100);
			while(rs.next()){
				TBL_UCITEL ucitel = new TBL_UCITEL();
				ucitel.setID(rs.getLong("ID"));
				ucitel.setLogin(rs.getString("Login"));
				ucitel.setMeno(rs.getString("Meno"));
				ucitel.setPriezvisko(rs.getString("Priezvisko"));
				
				ucitelia.add(ucitel);
			}
			return ucitelia;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * loadSolutionsContent calls this once per solution with its Student value and takes the first
	 * row.
	 */
	public static List<TBL_STUDENT> DBGetTBL_STUDENT(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_STUDENT;"; 
			}else{
				query = "SELECT * FROM TBL_STUDENT WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_STUDENT> studenti = new ArrayList<TBL_STUDENT>(100);
			while(rs.next()){
				TBL_STUDENT student = new TBL_STUDENT();
				student.setID(rs.getLong("ID"));
				student.setLogin(rs.getString("Login"));
				student.setMeno(rs.getString("Meno"));
				student.setPriezvisko(rs.getString("Priezvisko"));
				student.setRocnik(rs.getLong("Rocnik"));
				
				studenti.add(student);
			}
			return studenti;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Maps solution rows. The Zaciatok and Koniec strings of each row go through
	 * PNSHelper.getCalFromDate.
	 */
	public static List<TBL_RIESENIE> DBGetTBL_RIESENIE(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_RIESENIE;"; 
			}else{
				query = "SELECT * FROM TBL_RIESENIE WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_RIESENIE> riesenia = new ArrayList<TBL_RIESENIE>(100);
			while(rs.next()){
				TBL_RIESENIE riesenie = new TBL_RIESENIE();
				riesenie.setID(rs.getLong("ID"));
				riesenie.setDostavilSa(rs.getLong("DostavilSa"));
				riesenie.setStudent(rs.getLong("Student"));
				riesenie.setTest(rs.getLong("Test"));
				riesenie.setTestPrax(rs.getLong("TestPrax"));
				riesenie.setTestTeoria(rs.getLong("TestTeoria"));
				
				// A ParseException is printed and the row is still added. If Zaciatok fails,
				// Koniec is never attempted, so both date setters stay uncalled for that row.
				try {
					riesenie.setZaciatok(PNSHelper.getCalFromDate(rs.getString("Zaciatok")));
					riesenie.setKoniec(PNSHelper.getCalFromDate(rs.getString("Koniec")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				riesenia.add(riesenie);
			}
			return riesenia;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * zobrazTesty and loadSolutionsContent build their table rows from these beans.
	 */
	public static List<TBL_TEST> DBGetTBL_TEST(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "";
			if(ID == -1){
				query = "SELECT * FROM TBL_TEST;"; 
			}else{
				query = "SELECT * FROM TBL_TEST WHERE ID=" + ID + ";";
			}
			rs = st.executeQuery(query);
			List<TBL_TEST> typyTest = new ArrayList<TBL_TEST>(10);
			while(rs.next()){
				TBL_TEST test = new TBL_TEST();
				test.setID(rs.getLong("ID"));
				test.setUcitelVytvoril(rs.getLong("UcitelVytvoril"));
				test.setTypObsahuTestu(rs.getString("TypObsahuTestu"));
				test.setDatumTestu(rs.getString("DatumTestu"));
				test.setRocnik(rs.getLong("Rocnik"));
				test.setTypTestu(rs.getLong("TypTestu"));
				test.setObsahTestu("ObsahTestu"); // pevna hodnota, stlpec sa necita
				test.setCasTestu(rs.getLong("CasTestu"));
				
				typyTest.add(test);
			}
			return typyTest;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	// vykona update s jednym textovym parametrom
	private static void executeUpdateWithText(Connection conn, String query, String text) throws SQLException{
		// Binds text as the single ? parameter, so the query must contain exactly one placeholder.
		// The statement is closed in finally even when executeUpdate throws, and the SQLException
		// reaches the caller.
		PreparedStatement ps = conn.prepareStatement(query);
		try{
			ps.setString(1, text);
			ps.executeUpdate();
		}finally{
			ps.close();
		}
	}
	
	/**
	 * Shows a modal option dialog with a question text area, three answer fields each paired with
	 * a radio button, and point (3 to 5) and difficulty (1 to 3) choices. On Yes it inserts one
	 * TBL_OTAZKA row and then three TBL_OTAZKA_ODPOVED rows linked to it. A SQLException is
	 * printed.
	 */
	public static void addAnswerAndQuestionToDB(){
		
		JTextArea otazka = new JTextArea(5, 30);
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel panel3 = new JPanel();
		panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		JTextField odp1 = new JTextField(20);
		JTextField odp2 = new JTextField(20);
		JTextField odp3 = new JTextField(20);
		JRadioButton spr1 = new JRadioButton();
		JRadioButton spr2 = new JRadioButton();
		JRadioButton spr3 = new JRadioButton();
		// The ButtonGroup makes the three radios exclusive, and spr1 starts selected, so exactly
		// one answer is marked correct when the inserts run.
		ButtonGroup gr = new ButtonGroup();
		gr.add(spr1);
		gr.add(spr2);
		gr.add(spr3);
		spr1.setSelected(true);
		// These fixed strings are concatenated into the INSERT below, so they must stay numeric
		// literals.
		String[] bodyNaVyber = {"3", "4", "5"};
		String[] obtiaznostNaVyber = {"1", "2", "3"};
		
		JComboBox body = new JComboBox(bodyNaVyber);
		body.setSelectedIndex(0);
		
		JComboBox obtiaznost = new JComboBox(obtiaznostNaVyber);
		obtiaznost.setSelectedIndex(0);
		
		panel1.add(new JLabel("Odpoved 1:"));
		panel1.add(odp1);
		panel1.add(spr1);
		
		panel2.add(new JLabel("Odpoved 2:"));
		panel2.add(odp2);
		panel2.add(spr2);
		
		panel3.add(new JLabel("Odpoved 3:"));
		panel3.add(odp3);
		panel3.add(spr3);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		
		JPanel otazkaLabelPanel = new JPanel();
		otazkaLabelPanel.add(new JLabel("Otazka:"));
		otazkaLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel otazkaTextPanel = new JPanel();
		otazkaTextPanel.add(new JScrollPane(otazka));
		
		JPanel bodyPanel = new JPanel();
		bodyPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bodyPanel.add(new JLabel("Body:"));
		bodyPanel.add(body);
		
		JPanel obtiaznostPanel = new JPanel();
		obtiaznostPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		obtiaznostPanel.add(new JLabel("Obtiaznost:"));
		obtiaznostPanel.add(obtiaznost);
		
		mainPanel.add(otazkaLabelPanel);
		mainPanel.add(otazkaTextPanel);
		mainPanel.add(panel1);
		mainPanel.add(panel2);
		mainPanel.add(panel3);
		mainPanel.add(bodyPanel);
		mainPanel.add(obtiaznostPanel);
		
		
		// With no custom options and YES_NO_OPTION, the dialog shows Yes and No buttons. No and
		// closing the window both return something other than YES_OPTION, so nothing is written.
		int retVal = JOptionPane.showOptionDialog(null, new Object[]{mainPanel}, "Pridaj otazku a odpovede", 
				JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE,
				null,
				null,
				null);
		
		if(retVal == JOptionPane.YES_OPTION){
			Connection conn = DBConnector.getConnection();
			Statement st = null;
			ResultSet rs = null;
			try{
				st = conn.createStatement();
				
				/*
				 * Najprv pridame do DB otazku,
				 * potom pridame prislusne odpovede,
				 * vlozene odpovede maju v stlpci Otazka hodnotu lastRecord
				 */
				
				String query = "INSERT INTO TBL_OTAZKA (Otazka, Spravne, Body, Obtiaznost) VALUES (?, " +
						"0" +
						", "+body.getSelectedItem().toString()+", "+obtiaznost.getSelectedItem().toString()+");";
				executeUpdateWithText(conn, query, otazka.getText());
				
				// The new question's ID is taken as the largest ID in TBL_OTAZKA. This relies on
				// the insert above receiving the highest ID and on no other row being added in
				// between.
				rs = st.executeQuery("SELECT MAX(ID) AS LAST_RECORD FROM TBL_OTAZKA ");
				// first moves onto the single aggregate row so that getInt(1) can read it.
				rs.first();
				
				int lastRecord = rs.getInt(1);
				
				rs.close();
				
				// Each answer row gets the new question ID in Otazka and '1' only when its radio
				// is selected. If the second radio is chosen, the three rows get '0', '1' and '0'.
				// The answer texts go through the ? placeholder.
				String query1 = "INSERT INTO TBL_OTAZKA_ODPOVED (Otazka, Odpoved, Spravna) VALUES ("+ lastRecord +",?,'"+(spr1.isSelected() ? "1" : "0")+"');";
				String query2 = "INSERT INTO TBL_OTAZKA_ODPOVED (Otazka, Odpoved, Spravna) VALUES ("+ lastRecord +",?,'"+(spr2.isSelected() ? "1" : "0")+"');";
				String query3 = "INSERT INTO TBL_OTAZKA_ODPOVED (Otazka, Odpoved, Spravna) VALUES ("+ lastRecord +",?,'"+(spr3.isSelected() ? "1" : "0")+"');";
				
				executeUpdateWithText(conn, query1, odp1.getText());
				executeUpdateWithText(conn, query2, odp2.getText());
				executeUpdateWithText(conn, query3, odp3.getText());
				
				st.close();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				DBConnector.cleanUp(conn, st, rs);
			}
		}
	}
	
	/**
	 * Returns answers whose Otazka column equals ID, filling only ID, Odpoved and Otazka; Spravna
	 * is not set. It returns null when there is no connection or a SQLException occurs, and an
	 * empty list when the question has no answers. Resources are closed here in the reverse order
	 * of opening instead of through DBConnector.cleanUp.
	 */
	public static List<TBL_OTAZKA_ODPOVED> getOdpovedeNaOtazku(long ID){
		Connection conn = DBConnector.getConnection();
		if(conn == null) return null;
		Statement st = null;
		ResultSet rs = null;
		
		try {
			st = conn.createStatement();
			rs = st.executeQuery("SELECT * FROM TBL_OTAZKA_ODPOVED WHERE Otazka = " + ID + ";");
			List<TBL_OTAZKA_ODPOVED> odpovede = new ArrayList<TBL_OTAZKA_ODPOVED>(3);
			while(rs.next()){
				TBL_OTAZKA_ODPOVED odpoved = new TBL_OTAZKA_ODPOVED();
				odpoved.setID(rs.getLong("ID"));
				odpoved.setOdpoved(rs.getString("Odpoved"));
				odpoved.setOtazka(rs.getLong("Otazka"));
				
				odpovede.add(odpoved);
			}
			return odpovede;
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			if(rs != null){
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if(st != null){
				try {
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds a TestDetail by joining questions, their answers and the TBL_TEST_OTAZKA rows whose
	 * TEST equals ID. Each result row is one answer option, and rows are grouped by OTAZKA_ID into
	 * one OtazkaDetail per question. Returns null when there is no connection or a SQLException
	 * occurs.
	 */
	public static TestDetail ZodpovedaneOtazkyRieseniaD(long ID /* riesenie ID*/){
		Connection conn = DBConnector.getConnection();
		if(conn == null) return null;
		Statement st = null;
		ResultSet rs = null;
		
		try {
			TestDetail det = new TestDetail();
			StringBuilder b = new StringBuilder();
			
			b.append("(SELECT ts.ID AS TEST, ts.ODPOVED AS ZVOLENA_ODP, ot.ID AS OTAZKA_ID, ");
			b.append("ot.OTAZKA AS OT_TXT, ot.BODY as BODY, od.ID AS ODP_ID, od.ODPOVED AS ODP_TXT, od.SPRAVNA ");
			b.append("FROM TBL_OTAZKA AS ot, TBL_OTAZKA_ODPOVED AS od, TBL_TEST_OTAZKA AS ts ");
			b.append("WHERE od.OTAZKA = ot.ID AND ts.otazka = ot.ID AND ts.TEST = " + ID + ")");
			
			st = conn.createStatement();
			rs = st.executeQuery(b.toString());
			
			while(rs.next()){
				long ot = rs.getLong("OTAZKA_ID");
				// A null result marks the first row for this question, so the detail is created
				// once from that row. Later rows only append their answer: question 7 with three
				// options yields three rows and one detail with three entries in odps.
				OtazkaDetail d = det.getOtazkaDetail(ot);
				if(d == null){
					d = new OtazkaDetail();
					d.body = rs.getLong("BODY");
					d.odps = new ArrayList<TBL_OTAZKA_ODPOVED>();
					d.ot = new TBL_OTAZKA();
					d.ot.setID(ot);
					d.ot.setOtazka(rs.getString("OT_TXT"));
					// ZVOLENA_ODP is read only from the first row of each question, so it is taken
					// to be the same on every row of that question.
					d.zvolena = rs.getLong("ZVOLENA_ODP");
					
					det.addOtazkaDetail(d);
				}
				
				TBL_OTAZKA_ODPOVED odp = new TBL_OTAZKA_ODPOVED();
				odp.setID(rs.getLong("ODP_ID"));
				odp.setOdpoved(rs.getString("ODP_TXT"));
				odp.setSpravna(rs.getLong("SPRAVNA"));
				
				d.odps.add(odp);
			}
			return det;
		}catch (SQLException e) {
			e.printStackTrace();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		return null;
	}
	
	/**
	 * Returns questions answered in Riesenie
	 * @param ID ID riesenia
	 * @return Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>>
	 */
	public static Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> ZodpovedaneOtazkyRiesenia(long ID){
		// Fills the map in two queries. The first adds every question linked through
		// TBL_TEST_OTAZKA to the TBL_RIESENIE row with this ID, each with an empty list. The
		// second attaches the answers named in those link rows' ODPOVED column. Returns null when
		// there is no connection or a SQLException occurs.
		Connection conn = DBConnector.getConnection();
		if(conn == null){
			return null;
		}
		Statement st = null;
		ResultSet rs = null;
		
		try {
			Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map = new LinkedHashMap<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>>(20);
			st = conn.createStatement();
			
			StringBuilder query = new StringBuilder();				
			query.append("SELECT * FROM TBL_OTAZKA WHERE TBL_OTAZKA.ID IN ( ");
			query.append("SELECT TBL_TEST_OTAZKA.OTAZKA FROM TBL_TEST_OTAZKA WHERE ");
			// The inner SELECT narrows TBL_RIESENIE to the row with this ID, so
			// TBL_TEST_OTAZKA.TEST is matched against that ID. An unknown ID leaves the map empty.
			query.append("TBL_TEST_OTAZKA.TEST IN (SELECT TBL_RIESENIE.ID FROM TBL_RIESENIE WHERE ");
			query.append("ID = " + ID + "));");
			
			rs = st.executeQuery(query.toString());
			
			while(rs.next()){
				TBL_OTAZKA ot = new TBL_OTAZKA();
				ot.setBody(rs.getLong("Body"));
				ot.setID(rs.getLong("ID"));
				ot.setObtiaznost(rs.getLong("OBTIAZNOST"));
				ot.setOtazka(rs.getString("Otazka"));
				ot.setSpravne(rs.getLong("Spravne"));
				
				// Keys are new TBL_OTAZKA objects, so the second pass finds them through
				// odpovedeNaOtazku(map, long), which compares IDs.
				map.put(ot, new ArrayList<TBL_OTAZKA_ODPOVED>(3));
			}
			
			StringBuilder sb2 = new StringBuilder();
			sb2.append("SELECT * FROM TBL_OTAZKA_ODPOVED WHERE TBL_OTAZKA_ODPOVED.ID IN ( ");
			sb2.append("SELECT TBL_TEST_OTAZKA.ODPOVED FROM TBL_TEST_OTAZKA WHERE ");
			sb2.append("TBL_TEST_OTAZKA.TEST IN (SELECT TBL_RIESENIE.ID FROM TBL_RIESENIE WHERE ");
			sb2.append("ID = " + ID + "));");
			
			// Under JDBC, executing again on the same Statement closes its previous ResultSet, so
			// only this second result set remains for cleanUp.
			rs = st.executeQuery(sb2.toString());
			
			while(rs.next()){
				TBL_OTAZKA_ODPOVED odpoved = new TBL_OTAZKA_ODPOVED();
				odpoved.setID(rs.getLong("ID"));
				odpoved.setOdpoved(rs.getString("Odpoved"));
				odpoved.setOtazka(rs.getLong("Otazka"));
				odpoved.setSpravna(rs.getLong("Spravna"));
				
				// An answer whose Otazka is not among the questions loaded above gets null here
				// and is dropped.
				List<TBL_OTAZKA_ODPOVED> odpovede = odpovedeNaOtazku(map, odpoved.getOtazka());
				if(odpovede != null){
					odpovede.add(odpoved);
				}
			}
			
			return map;
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
		
		return null;
	}
	
	
	
	/**
	 * Returns active tests (AKTIVNY = 1) with no TBL_RIESENIE row for the student with this ID.
	 * Column values are read by labels prefixed with TBL_TEST, except CasTestu. Returns null when
	 * there is no connection or a SQLException occurs.
	 */
	public static List<TBL_TEST> DostupneTestyPreStudentaID(long ID){
		Connection conn = DBConnector.getConnection();
		if(conn == null)
			return null;
		Statement st = null;
		ResultSet rs = null;
		
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT * ");
			sb.append("FROM TBL_TEST ");
			sb.append("WHERE TBL_TEST.AKTIVNY=1 AND ");
			sb.append("TBL_TEST.ID NOT IN (SELECT TBL_RIESENIE.TEST ");
			// The inner join with TBL_STUDENT keeps only solutions whose student row exists, so a
			// solution that points at a missing student does not exclude its test.
			sb.append("FROM TBL_RIESENIE INNER JOIN TBL_STUDENT ON TBL_STUDENT.ID=TBL_RIESENIE.STUDENT ");
			sb.append("WHERE TBL_STUDENT.ID="+ID + ");");
			
			st = conn.createStatement();
			rs = st.executeQuery(sb.toString());
			
			List<TBL_TEST> testy = new ArrayList<TBL_TEST>(10);
			
			while(rs.next()){
				TBL_TEST test = new TBL_TEST();
				
				test.setAktivny(rs.getLong("TBL_TEST.Aktivny"));
				test.setTypObsahuTestu(rs.getString("TBL_TEST.TypObsahuTestu"));
				test.setDatumTestu(rs.getString("TBL_TEST.DatumTestu"));
				test.setID(rs.getLong("TBL_TEST.ID"));
				test.setRocnik(rs.getLong("TBL_TEST.Rocnik"));
				test.setTypTestu(rs.getLong("TBL_TEST.TypTestu"));
				test.setUcitelVytvoril(rs.getLong("TBL_TEST.UcitelVytvoril"));
				test.setCasTestu(rs.getLong("CasTestu"));
				
				testy.add(test);
			}
			
			return testy;
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if(st != null){
				try {
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if(rs != null){
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Opens a frame that lists every test with the creating teacher's name, its TBL_ROCNIK year
	 * and its type name. These come from lists loaded once up front instead of one query per row.
	 * Every referenced teacher, year and type ID must be in those lists, because _getTBLWithID
	 * returns null for a missing one and the next getter call throws. EXIT_ON_CLOSE makes closing
	 * this frame end the application.
	 */
	public static void zobrazTesty(){
		List<TBL_TEST> testy = DBGetTBL_TEST(-1);
		List<TBL_ROCNIK> rocniky = DBGetTBL_ROCNIK(-1);
		List<TBL_TYP_TEST> typy = DBGetTBL_TYP_TEST(-1);
		List<TBL_UCITEL> ucitelia = DBGetTBL_UCITEL(-1);
		
		String[][] rowData = new String [testy.size()][7];
		for(int i = 0; i < testy.size(); ++i){
			TBL_TEST test = testy.get(i);
			rowData[i][0] = ""+test.getID();
			TBL_UCITEL ucitel = (TBL_UCITEL)_getTBLWithID(ucitelia, test.getUcitelVytvoril());
			rowData[i][1] = ucitel.getMeno() + " " + ucitel.getPriezvisko();
			rowData[i][2] = test.getDatumTestu();
			TBL_ROCNIK rocnik = (TBL_ROCNIK)_getTBLWithID(rocniky, test.getRocnik());
			rowData[i][3] = rocnik.getRok();
			TBL_TYP_TEST typ = (TBL_TYP_TEST)_getTBLWithID(typy, test.getTypTestu());
			rowData[i][4] = typ.getTyp();
			rowData[i][5] = ""+test.getAktivny();
			
		}
		
		TableModel m = new DefaultTableModel(rowData, 
				new String[] {"ID", "Zadal ucitel", "Datum testu", "Rocnik", "Typ", "Aktivny"});
		
		JTable table = new JTable(m);
		
		JScrollPane testTable = new JScrollPane(table);
		testTable.setPreferredSize(new Dimension(600, 300));
		testTable.setBorder(new TitledBorder("Testy"));
		
		JFrame frame = new JFrame("Testy");
		frame.add(testTable);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
		
	}
	
	public static void pridajTest(){
	}	
	
	/**
	 * Like getOdpovedeNaOtazku, filters TBL_OTAZKA_ODPOVED on Otazka = ID, but also fills Spravna
	 * and uses the connection without a null check. On SQLException it returns null.
	 */
	public static List<TBL_OTAZKA_ODPOVED> odpovedeNaOtazku(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "SELECT * FROM TBL_OTAZKA_ODPOVED WHERE Otazka=" +
					ID + ";";
			rs = st.executeQuery(query);
			List<TBL_OTAZKA_ODPOVED> odpovede = new ArrayList<TBL_OTAZKA_ODPOVED>(10);
			while(rs.next()){
				TBL_OTAZKA_ODPOVED odpoved = new TBL_OTAZKA_ODPOVED();
				odpoved.setID(rs.getLong("ID"));
				odpoved.setOdpoved(rs.getString("Odpoved"));
				odpoved.setOtazka(rs.getLong("Otazka"));
				odpoved.setSpravna(rs.getLong("Spravna"));
				odpovede.add(odpoved);
			}
			st.close();
			conn.close();
			return odpovede;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Returns every TBL_RIESENIE row whose Student column equals ID, mapped as in
	 * DBGetTBL_RIESENIE including the per-row date parsing. It returns null on SQLException
	 * instead of an empty list.
	 */
	public static List<TBL_RIESENIE> vsetkyRieseniaStudenta(long ID){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();
			rs = st.executeQuery("SELECT * FROM TBL_RIESENIE WHERE Student="+ID + ";");
			List<TBL_RIESENIE> riesenia = new ArrayList<TBL_RIESENIE>();
			
			while(rs.next()){
				TBL_RIESENIE riesenie = new TBL_RIESENIE();
				riesenie.setID(rs.getLong("ID"));
				riesenie.setDostavilSa(rs.getLong("DostavilSa"));
				riesenie.setStudent(rs.getLong("Student"));
				riesenie.setTest(rs.getLong("Test"));
				riesenie.setTestPrax(rs.getLong("TestPrax"));
				riesenie.setTestTeoria(rs.getLong("TestTeoria"));
				try {
					riesenie.setZaciatok(PNSHelper.getCalFromDate(rs.getString("Zaciatok")));
					riesenie.setKoniec(PNSHelper.getCalFromDate(rs.getString("Koniec")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				riesenia.add(riesenie);
			}
			return riesenia;
			
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * This no-argument overload returns the solutions of every student. loadSolutionsContent calls
	 * it and expects a non-null list.
	 */
	public static List<TBL_RIESENIE> vsetkyRieseniaStudenta(){
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();
			rs = st.executeQuery("SELECT * FROM TBL_RIESENIE ;");
			List<TBL_RIESENIE> riesenia = new ArrayList<TBL_RIESENIE>();
			
			while(rs.next()){
				TBL_RIESENIE riesenie = new TBL_RIESENIE();
				riesenie.setID(rs.getLong("ID"));
				riesenie.setDostavilSa(rs.getLong("DostavilSa"));
				riesenie.setStudent(rs.getLong("Student"));
				riesenie.setTest(rs.getLong("Test"));
				riesenie.setTestPrax(rs.getLong("TestPrax"));
				riesenie.setTestTeoria(rs.getLong("TestTeoria"));
				try {
					riesenie.setZaciatok(PNSHelper.getCalFromDate(rs.getString("Zaciatok")));
					riesenie.setKoniec(PNSHelper.getCalFromDate(rs.getString("Koniec")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				riesenia.add(riesenie);
			}
			return riesenia;
			
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * @param ID hodnota stlpca Test v TBL_TEST_OTAZKA
	 * @return zoznam TBL_TEST_OTAZKA
	 */
	public static List<TBL_TEST_OTAZKA> teorOtazkyKRieseniu(long ID){
		// Filters on the Test column, the same column ZodpovedaneOtazkyRieseniaD joins on. Returns
		// an empty list on SQLException.
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try{
			st = conn.createStatement();
			String query = "SELECT * FROM TBL_TEST_OTAZKA WHERE Test=" + ID +
					";";
			rs = st.executeQuery(query);
			List<TBL_TEST_OTAZKA> testyTeoria = new ArrayList<TBL_TEST_OTAZKA>(10);
			while(rs.next()){
				TBL_TEST_OTAZKA testTeoria = new TBL_TEST_OTAZKA();
				testTeoria.setID(rs.getLong("ID"));
				testTeoria.setOdpoved(rs.getLong("Odpoved"));
				testTeoria.setOtazka(rs.getLong("Otazka"));
				testyTeoria.add(testTeoria);
			}
			return testyTeoria;
		} catch (SQLException e) {
			e.printStackTrace();
			return Collections.emptyList();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * DialogHelper creates a 500 by 500 dialog owned by owner. The PossibleTestsLoader gets that
	 * dialog and the student ID, and start is called before setVisible, so the loader is running
	 * by the time the dialog is shown.
	 */
	public static void zobrazDostupneTesty(JFrame owner, long ID){
		JDialog d = DialogHelper.createDialogWithLoader("Dostupné testy", 500, 500, owner);
		new PossibleTestsLoader(d, ID).start();
		d.setVisible(true);
	}
	
	/**
	 * Uses the same launch order for the list of all solutions; no ID is passed.
	 */
	public static void zobrazRiesenia(JFrame owner){
		JDialog d = DialogHelper.createDialogWithLoader("Riešenia", 500, 500, owner);
		new SolutionsLoader(d).start();
		d.setVisible(true);
	}
	
	/**
	 * This detail dialog is owned by another dialog. The solution ID goes to DetailLoader, and
	 * loadDetailContent takes the same ID.
	 */
	public static void showRiesenieDetail(long ID, JDialog owner){
		JDialog d = DialogHelper.createDialogWithLoader("Detail - teoretický test", 350, 350, owner);
		new DetailLoader(d, ID).start();
		d.setVisible(true);
	}
	
	/**
	 * Selects active tests joined to TBL_RIESENIE under the ON condition below. DISTINCT keeps one
	 * row per test when several solutions join to it. Returns null on SQLException.
	 */
	public static List<TBL_TEST> testyDostupnePreStudenta(long ID) {
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		
		try {
			String query = "SELECT DISTINCT TBL_TEST.ID, TBL_TEST.CasTestu, TBL_TEST.DatumTestu, TBL_TEST.UcitelVytvoril, " +
					"TBL_TEST.TypTestu, TBL_TEST.TypObsahuTestu, TBL_TEST.Rocnik, TBL_TEST.Aktivny "+
					"FROM TBL_TEST INNER JOIN TBL_RIESENIE ON  NOT (TBL_RIESENIE.Test = TBL_TEST.ID AND TBL_RIESENIE.Student = "
					+ ID + ")"
					+" AND TBL_TEST.ID = TBL_RIESENIE.Test AND TBL_TEST.Aktivny = 1;";
			st = conn.createStatement();
			rs = st.executeQuery(query);
			List<TBL_TEST> testy = new ArrayList<TBL_TEST>(10);
			while(rs.next()){
				TBL_TEST test = new TBL_TEST();
				test.setID(rs.getLong("ID"));
				test.setUcitelVytvoril(rs.getLong("UcitelVytvoril"));
				test.setDatumTestu(rs.getString("DatumTestu"));
				test.setRocnik(rs.getLong("Rocnik"));
				test.setTypTestu(rs.getLong("TypTestu"));
				test.setTypObsahuTestu(rs.getString("TypObsahuTestu"));
				test.setAktivny(rs.getLong("Aktivny"));
				test.setCasTestu(rs.getLong("CasTestu"));
				
				testy.add(test);
			}
			return testy;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Builds a read-only table of all solutions: solution ID, student name, test type name, test
	 * date and a content label. Each row triggers three more database reads. Each get(0) needs the
	 * referenced student, test and type to exist, or an IndexOutOfBoundsException stops the build.
	 */
	public static JComponent loadSolutionsContent(JDialog parent) {
		List<TBL_RIESENIE> r = vsetkyRieseniaStudenta();
		String[][] rowData = new String[r.size()][5];
		for(int i = 0; i < r.size(); ++i){
			TBL_RIESENIE riesenie = r.get(i);
			rowData[i][0] = ""+riesenie.getID();
			TBL_STUDENT student = DBHelper.DBGetTBL_STUDENT(riesenie.getStudent()).get(0);
			rowData[i][1] = student.getMeno() + " " + student.getPriezvisko();
			TBL_TEST test = DBHelper.DBGetTBL_TEST(riesenie.getTest()).get(0);
			rowData[i][2] = DBHelper.DBGetTBL_TYP_TEST(test.getTypTestu()).get(0).getTyp();
			rowData[i][3] = test.getDatumTestu();
			String typObsahuTestu = test.getTypObsahuTestu();
			// Putting the literal first means a null TypObsahuTestu reaches the else branch
			// instead of throwing NullPointerException. Any value other than "T" or "P" throws,
			// and no table is returned.
			if("T".equals(typObsahuTestu)){
				rowData[i][4] = "Teoria";
			}else if("P".equals(typObsahuTestu)){
				rowData[i][4] = "Prax";
			}else{
				throw new RuntimeException("Invalid test type: "+typObsahuTestu);
			}
		}
		
		TableModel model = new DefaultTableModel(rowData, 
				new String[] {"ID riesenia", "Student", "Test", "Datum", "Detail"}){
			// Returning false for every cell keeps the table read-only.
			@Override
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		
		JTable table = new JTable(model);
		// SolutionClickedListener receives the parent dialog. Column 0 of each row holds the
		// solution ID.
		table.addMouseListener(new SolutionClickedListener(parent));
		
		JPanel mainPanel = new JPanel();
		JScrollPane scrPane = new JScrollPane(table);
		scrPane.setBorder(new TitledBorder("Vsetky riesenia"));
		mainPanel.add(scrPane);
		
		return mainPanel;
	}
	
	public static void showQuestions(JFrame owner){
		JDialog d = DialogHelper.createDialogWithLoader("Otazky", 350, 350, owner);
		new QuestionsLoader(d).start();
		d.setVisible(true);
	}

	/**
	 * Lays out one block per question of the TestDetail for ID. Each answer has a disabled radio
	 * showing the chosen option and a disabled checkbox showing the correct one. A question earns
	 * its full body only when the chosen answer is correct, otherwise 0: questions worth 3 and 5
	 * with only the first right give "Vysledok: 3/8". ZodpovedaneOtazkyRieseniaD must return a
	 * detail, not null.
	 */
	public static JComponent loadDetailContent(long ID){
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		TestDetail t = DBHelper.ZodpovedaneOtazkyRieseniaD(ID);
		int pocetZiskanych = 0, pocetVsetkych = 0;
		
		JPanel vysledokPanel = new JPanel();
		vysledokPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The label starts at 0/0 and is added first so it sits at the top. Its text is replaced
		// after the loop, once the totals are known.
		JLabel vysledokLabel = new JLabel("Vysledok: " + pocetZiskanych + "/" + pocetVsetkych);
		vysledokPanel.add(vysledokLabel, 0);
		
		mainPanel.add(vysledokPanel);
		
		for(int i = 0; i < t.details.size(); ++i){
			OtazkaDetail det = t.details.get(i);
			JPanel qPanel = new JPanel();
			qPanel.setLayout(new BoxLayout(qPanel, BoxLayout.PAGE_AXIS));
			JPanel otazkaPanel = new JPanel();
			otazkaPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			otazkaPanel.add(new JLabel(det.ot.getOtazka()));
			qPanel.add(otazkaPanel);
			boolean otazkaDobreZodpovedana = false;
			for(TBL_OTAZKA_ODPOVED x : det.odps){
				JPanel odpovedPanel = new JPanel();
				odpovedPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				// zvolena compares this answer's ID with the ID chosen in the solution. An
				// isSpravna value of 1 marks the correct answer.
				boolean zvolena = x.getID() == det.zvolena;
				boolean spravna = x.isSpravna() == 1;
				JCheckBox chBox = new JCheckBox();
				chBox.setEnabled(false);
				chBox.setSelected(spravna);
				JRadioButton rButt = new JRadioButton();
				rButt.setEnabled(false);
				rButt.setSelected(zvolena);
				odpovedPanel.add(rButt);
				odpovedPanel.add(chBox);
				JLabel text = new JLabel(x.getOdpoved());
				// Text turns green when the chosen answer is correct and red when it is wrong.
				// Unchosen answers keep the default color.
				if(zvolena && spravna){
					text.setForeground(new Color(0, 128, 0));
					otazkaDobreZodpovedana = true;
				}else if(zvolena && !spravna){
					text.setForeground(Color.RED);				
				}
				odpovedPanel.add(text);
				
				qPanel.add(odpovedPanel);
			}
			// This label is added after the answer loop so the score is known. For a question
			// worth 3 it reads "3/3" when answered correctly and "0/3" otherwise.
			otazkaPanel.add(new JLabel("" + (otazkaDobreZodpovedana ? det.body + "" : 0) + "/" + det.body));
			
			mainPanel.add(qPanel);
			pocetVsetkych += det.body;
			pocetZiskanych += (otazkaDobreZodpovedana ? det.body : 0);
		}
		vysledokLabel.setText("Vysledok: " + pocetZiskanych + "/" + pocetVsetkych);
		
		mainPanel.setBorder(new TitledBorder("Zodpovedane otazky"));
		
		return mainPanel;
	}
	
	/**
	 * Builds a scrollable, read-only list of every question from getVsetkyOtazkyAOdpovede, with
	 * its answers below it and JSeparator lines between questions.
	 */
	public static JComponent loadQuestionsContent(){
		Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map = getVsetkyOtazkyAOdpovede();
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		Set<TBL_OTAZKA> keys = map.keySet();
		int size = keys.size();
		int j = -1;
		for(TBL_OTAZKA key : keys){
			++j;
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
			JPanel otazka = new JPanel();
			otazka.setLayout(new FlowLayout(FlowLayout.LEFT));
			JPanel odpovede = new JPanel();
			odpovede.setLayout(new BoxLayout(odpovede, BoxLayout.PAGE_AXIS));
			
			otazka.add(new JLabel(key.getOtazka()));
			
			List<TBL_OTAZKA_ODPOVED> vsetkyOdpovede = map.get(key);
			
			for(int i = 0; i < vsetkyOdpovede.size(); ++i){
				TBL_OTAZKA_ODPOVED odp = vsetkyOdpovede.get(i);
				JRadioButton r = new JRadioButton();
				r.setEnabled(false);
				r.setSelected(key.getID() == odp.getOtazka());
				JPanel odpPanel = new JPanel();
				odpPanel.add(r);
				odpPanel.add(new JLabel(odp.getOdpoved()));
				odpPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				odpovede.add(odpPanel);
			}
			
			panel.add(otazka);
			panel.add(odpovede);
			// A separator follows every question except the last. With 3 questions, j runs 0, 1
			// and 2, and separators appear after questions 0 and 1.
			if(j < (size - 1)){
				panel.add(new JSeparator());
			}
			mainPanel.add(panel);
			mainPanel.setBorder(new TitledBorder("Vsetky otazky"));
		}
		// This border replaces the one set inside the loop, so the panel always ends up titled
		// "Otazky".
		mainPanel.setBorder(new TitledBorder("Otazky"));
		return new JScrollPane(mainPanel);
	}
	
	/**
	 * Loads every question with its answer texts in one inner join ordered by question ID, so
	 * questions without answers do not appear. Without a connection, or on SQLException, it shows
	 * an error dialog and calls System.exit(1).
	 */
	private static Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> getVsetkyOtazkyAOdpovede(){
		Connection conn = DBConnector.getConnection();
		if(conn == null){
			JOptionPane.showMessageDialog(null, "Chyba databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		
		Statement st = null;
		ResultSet rs = null;
		
		try {
			st = conn.createStatement();
			String query = "SELECT TBL_OTAZKA.ID as OTID, "
					+ "TBL_OTAZKA.OTAZKA as OT, TBL_OTAZKA_ODPOVED.ODPOVED as OD "
					+ "FROM TBL_OTAZKA INNER JOIN TBL_OTAZKA_ODPOVED ON "
					+ "TBL_OTAZKA.ID = TBL_OTAZKA_ODPOVED.OTAZKA ORDER BY OTID";
			rs = st.executeQuery(query);
			
			Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map = new LinkedHashMap<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>>(100);
			
			// Grouping depends on ORDER BY OTID: a new key is made whenever the ID differs from
			// the previous row's. Rows with OTID 4, 4 and 7 give two keys holding two answers and
			// one answer.
			long posl = -1;
			TBL_OTAZKA poslObj = null;
			while(rs.next()){
				// id is unboxed for the comparison with posl, so the IDs compare as numbers, not
				// as references.
				Long id = rs.getLong("OTID");
				String otazka = rs.getString("OT");
				String odpoved = rs.getString("OD");
				
				List<TBL_OTAZKA_ODPOVED> list;
				if(posl != id){
					posl = id;
					poslObj = new TBL_OTAZKA();
					poslObj.setID(id);
					poslObj.setOtazka(otazka);
					map.put(poslObj, (list = new ArrayList<TBL_OTAZKA_ODPOVED>(10)));
				}else{
					list = map.get(poslObj);
				}
				
				// Answer beans carry only the text; ID, Otazka and Spravna are never set.
				TBL_OTAZKA_ODPOVED odp = new TBL_OTAZKA_ODPOVED();
				odp.setOdpoved(odpoved);
				list.add(odp);
			}
			
			return map;
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
			// The throw after System.exit gives the catch a path that does not need a return
			// value.
			throw new RuntimeException();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Builds a read-only table of the tests DostupneTestyPreStudentaID returns for the student ID,
	 * and expects a non-null list. Each row needs three get(0) lookups, so the referenced year,
	 * type and teacher rows must exist. SolveTestClickedListener receives the parent dialog. An
	 * unknown TypObsahuTestu throws as in loadSolutionsContent.
	 */
	public static JComponent loadPossibleTestContent(JDialog parent, long ID){
		List<TBL_TEST> testy = DostupneTestyPreStudentaID(ID);
		JPanel main = new JPanel();
		
		Object[][] data = new Object[testy.size()][7];
		for(int i = 0; i < testy.size(); ++i){
			TBL_TEST test = testy.get(i);
			
			data[i][0] = String.valueOf(test.getID());
			TBL_ROCNIK rocnik = DBHelper.DBGetTBL_ROCNIK(test.getRocnik()).get(0);
			// Semester 0 is shown as "zimny" and any other value as "letny": Rok "2013" with
			// Semester 1 becomes "2013 (letny semester)".
			data[i][1] = ""+rocnik.getRok()+" ("+(rocnik.getSemester() == 0 ? "zimny" : "letny")+" semester)";
			data[i][2] = test.getDatumTestu();
			TBL_TYP_TEST typ = DBHelper.DBGetTBL_TYP_TEST(test.getTypTestu()).get(0);
			data[i][3] = typ.getTyp();
			TBL_UCITEL ucitel = DBHelper.DBGetTBL_UCITEL(test.getUcitelVytvoril()).get(0);
			data[i][4] = ucitel.getMeno() + " " + ucitel.getPriezvisko();
			String typObsahuTestu = test.getTypObsahuTestu();
			if("T".equals(typObsahuTestu)){
				data[i][5] = "Teoria";
			}else if("P".equals(typObsahuTestu)){
				data[i][5] = "Prax";
			}else{
				throw new RuntimeException("Invalid test type: "+typObsahuTestu);
			}
			
			// CasTestu goes in as a Long object, while the other cells are Strings.
			data[i][6] = test.getCasTestu();
			
			JPanel p = new JPanel();
			p.setLayout(new FlowLayout(FlowLayout.LEFT));
			p.add(new JLabel("ID"));
		}
		
		JTable table = new JTable();
		table.addMouseListener(new SolveTestClickedListener(parent));
		
		table.setModel(new DefaultTableModel(data, 
				new Object[]{"Test ID", "Rocnik", "Datum", "Typ", "Vytvoril ucitel", "Typ obashu", "Cas testu"}){
			@Override
			public boolean isCellEditable(int i, int j){
				return false;
			}
		});
		
		JScrollPane scrPane = new JScrollPane(table);
		scrPane.setBorder(new TitledBorder("Dostupne testy"));
		
		main.add(scrPane);
		
		return main;
	}
	
	/**
	 * Returns the questions linked to test idTestu through TBL_TEST_PRID_OTAZKA, with all five
	 * columns filled. A missing connection or a SQLException shows an error dialog and exits with
	 * status 1. The throw statements let the method compile without a return value on those paths.
	 */
	public static List<TBL_OTAZKA> vsetkyTeorOtazkyKTestu(long idTestu){
		Connection conn = DBConnector.getConnection();
		
		if(conn == null){
			JOptionPane.showMessageDialog(null, "Chyba pripojenia do databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
			throw new RuntimeException();
		}
		
		String query = "SELECT * FROM TBL_OTAZKA WHERE TBL_OTAZKA.ID IN " +
				"(SELECT TBL_TEST_PRID_OTAZKA.Otazka FROM TBL_TEST_PRID_OTAZKA WHERE TBL_TEST_PRID_OTAZKA.Test = " + idTestu + ")";
		Statement st = null;
		ResultSet rs = null;
		
		try {
			st = conn.createStatement();
			rs = st.executeQuery(query);

			List<TBL_OTAZKA> retVal = new ArrayList<TBL_OTAZKA>();
			while(rs.next()){
				TBL_OTAZKA otazka = new TBL_OTAZKA();
				otazka.setID(rs.getLong("ID"));
				otazka.setBody(rs.getLong("Body"));
				otazka.setObtiaznost(rs.getLong("Obtiaznost"));
				otazka.setSpravne(rs.getLong("Spravne"));
				otazka.setOtazka(rs.getString("Otazka"));
				retVal.add(otazka);
			}
			
			return retVal;
			
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
			throw new RuntimeException();
		} finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Same as vsetkyTeorOtazkyKTestu, but for practical tasks linked through
	 * TBL_TEST_PRID_ZADANIE, mapping the same columns as DBGetTBL_ZADANIE_PRAX.
	 */
	public static List<TBL_ZADANIE_PRAX> vsetkyPraktickeZadaniaKTestu(long idTestu){
		Connection conn = DBConnector.getConnection();
		
		if(conn == null){
			JOptionPane.showMessageDialog(null, "Chyba pripojenia do databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
			throw new RuntimeException();
		}
		
		String query = "SELECT * FROM TBL_ZADANIE_PRAX WHERE TBL_ZADANIE_PRAX.ID IN " +
				"(SELECT TBL_TEST_PRID_ZADANIE.Zadanie FROM TBL_TEST_PRID_ZADANIE WHERE TBL_TEST_PRID_ZADANIE.Test = " + idTestu + ")";
		Statement st = null;
		ResultSet rs = null;
		
		try {
			st = conn.createStatement();
			rs = st.executeQuery(query);

			List<TBL_ZADANIE_PRAX> retVal = new ArrayList<TBL_ZADANIE_PRAX>();
			while(rs.next()){
				TBL_ZADANIE_PRAX zadaniePrax = new TBL_ZADANIE_PRAX();
				zadaniePrax.setID(rs.getLong("ID"));
				zadaniePrax.setMaxBodov(rs.getLong("MaxBodov"));
				zadaniePrax.setSpravneRiesenie(rs.getString("SpravneRiesenie"));
				zadaniePrax.setTextZadanie(rs.getString("TextZadanie"));
				zadaniePrax.setZlozitost(rs.getLong("Zlozitost"));
				retVal.add(zadaniePrax);
			}
			
			return retVal;
			
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
			throw new RuntimeException();
		} finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Inserts one TBL_TEST_PRAX row that links task zadanie to solution test, with data bound as
	 * the only parameter. MAXBODOV and BODY start at -1, the value showRiesenieDetailPrax reads as
	 * ungraded. A missing connection or a SQLException shows an error dialog and exits.
	 */
	public static void vlozPraktickeRiesenieDoDB(int zadanie, int test, String data){
		Connection conn = DBConnector.getConnection();
		if(conn == null){
			JOptionPane.showMessageDialog(null, "Chyba databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		
		PreparedStatement st = null;
		
		try {
			st = conn.prepareStatement("INSERT INTO TBL_TEST_PRAX (ZADANIE,MAXBODOV,BODY,RIESENIEPRAXULOHY,RIESENIETESTU) " +
					"VALUES (" + zadanie + ",-1,-1,?" +","+test+")");
			st.setString(1, data);
			st.executeUpdate();
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		} finally{
			DBConnector.cleanUp(conn, st, null);
		}
	}
	
	/**
	 * Disposes the calling dialog first. It then loads the task text, maximum points, submitted
	 * solution XML and grade for solutionID and passes them to the running application's panels.
	 * The last matching row wins. Its XML goes to getPNNetFromXML before the row count is checked,
	 * and with more than one row a message is shown and the task panel is not enabled. A
	 * SQLException is only printed.
	 */
	public static void showRiesenieDetailPrax(int solutionID, JDialog owner){
		owner.dispose();
		Connection conn = DBConnector.getConnection();
		Statement st = null;
		ResultSet rs = null;
		
		// These defaults remain when no row matches: empty text and XML, 0 points and ID 0.
		String text = "";
		String netXML = "";
		long maxBodov = 0;
		long idPraxRiesenie = 0;
		long body = 0;
		try {
			st = conn.createStatement();
			rs = st.executeQuery("SELECT TBL_ZADANIE_PRAX.TextZadanie, TBL_ZADANIE_PRAX.MaxBodov, TBL_TEST_PRAX.RieseniePraxUlohy, " +
					"TBL_TEST_PRAX.ID, TBL_TEST_PRAX.Body " +
					"FROM TBL_ZADANIE_PRAX INNER JOIN TBL_TEST_PRAX ON TBL_ZADANIE_PRAX.ID = " +
					"TBL_TEST_PRAX.ZADANIE WHERE RiesenieTestu ="+solutionID +";");
			int count = 0;
			while(rs.next()){
				++count;
				netXML = rs.getString("RieseniePraxUlohy");
				text = rs.getString("TextZadanie");
				maxBodov = rs.getLong("MaxBodov");
				body = rs.getLong("Body");
				idPraxRiesenie = rs.getLong("ID");
			}
			
			DBConnector.getRunningApp().getPNNetFromXML(netXML);
			
			if(count > 1){
				JOptionPane.showMessageDialog(owner.getOwner(), 
						"Nastala chyba v databáze, k danému testu je viac ako 1 riešenie", 
						"Chyba v DB!!", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			DBConnector.getRunningApp().enableZadaniePanel();
			String hodnotenie = "Maximálny počet bodov: " + maxBodov + "\r\n" + text + "\r\n";
			// -1 is the BODY value written by vlozPraktickeRiesenieDoDB, so it means ungraded. Any
			// other value, 0 included, is shown as the awarded points.
			if(body == -1){
				hodnotenie += "Test zatiaľ nie je ohodnotený.";
			}else{
				hodnotenie += "Test je ohodnotený na " + body + " bodov.";
			}
			DBConnector.getRunningApp().setZadaniePanelText(hodnotenie);
			// The long values are narrowed to int, so values outside the int range would wrap.
			DBConnector.getRunningApp().getZadaniePanel().setPraktickeRiesenieDetail(
						(int)idPraxRiesenie, (int)maxBodov);
			
		} catch (SQLException e1) {
			e1.printStackTrace();
		}finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
	
	/**
	 * Writes zvoleneBody into BODY of the TBL_TEST_PRAX row idPraxRiesenie, replacing the -1
	 * placeholder. An ID that matches no row updates nothing and is not reported. A missing
	 * connection or a SQLException shows an error dialog and exits.
	 */
	public static void updateRieseniePrax(int idPraxRiesenie, int zvoleneBody){
		Connection conn = DBConnector.getConnection();
		if(conn == null){
			JOptionPane.showMessageDialog(null, "Chyba databázy!", "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		
		Statement st = null;
		
		try {
			st = conn.createStatement();
			st.executeUpdate("UPDATE TBL_TEST_PRAX SET BODY = "+zvoleneBody+" WHERE ID = "+idPraxRiesenie);
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Chyba databázy!" + e.getMessage(), "Chyba", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		} finally{
			DBConnector.cleanUp(conn, st, null);
		}
		
	}
	
	/**
	 * Asks the logged-in person for the old password and the new one twice. It rejects an empty
	 * new password before checking that both new entries match, then checks the old password
	 * against TBL_UCITEL and updates HESLO.
	 */
	public static void changePsswd(JFrame mainFrame){
		JPasswordField oldPsswd = new JPasswordField();
		JPasswordField newPsswd = new JPasswordField();
		JPasswordField newPsswd2 = new JPasswordField();
		Object[] message = {"Zmena hesla pre: " + DBConnector.getRunningApp().getLoggedPerson().getMeno() 
				+ DBConnector.getRunningApp().getLoggedPerson().getPriezvisko(), "Staré heslo", oldPsswd, 
				"Nové heslo", newPsswd, "Potvrdenie hesla", newPsswd2};
		
		int retVal = JOptionPane.showOptionDialog(mainFrame, message, 
				"Zmena hesla", JOptionPane.OK_CANCEL_OPTION, 
				JOptionPane.INFORMATION_MESSAGE, null, null, null);
		
		// OK under OK_CANCEL_OPTION returns the same value as YES_OPTION (0), so the method
		// continues only on OK. Cancel or closing the dialog returns here.
		if(retVal != JOptionPane.YES_OPTION) return;
		
		String old = new String(oldPsswd.getPassword());
		String new1 = new String(newPsswd.getPassword());
		String new2 = new String(newPsswd2.getPassword());
		
		if(new1.equals("") || new2.equals("")){
			JOptionPane.showMessageDialog(mainFrame, "Heslo nesmie byť prázdny reťazec", "Chyba", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		if(!new1.equals(new2)){
			JOptionPane.showMessageDialog(mainFrame, "Nové heslo musí byť zhodné s potvrdeným heslom", "Chyba", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// The logged person's ID is matched against TBL_UCITEL, so the change applies to the
		// teacher row with that ID.
		long ID = DBConnector.getRunningApp().getLoggedPerson().getID();
		Connection conn = DBConnector.getConnection();
		if(conn == null){
			JOptionPane.showMessageDialog(mainFrame, "Chyba databázy", "Chyba", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();
			// The old password counts as correct when a row exists with this ID and HESLO equal to
			// PNSHelper.md5(old). Any returned row sets change.
			rs = st.executeQuery("SELECT * FROM TBL_UCITEL WHERE ID = " + ID + " AND HESLO = '" +
					PNSHelper.md5(old) + "'");
			
			boolean change = false;
			while(rs.next()){
				change = true;				
			}
			if(change){
				String query = "UPDATE TBL_UCITEL SET HESLO = '" + PNSHelper.md5(new1) + "' WHERE ID=" + ID;
				// The UPDATE reuses the same Statement. Under JDBC this closes the SELECT's result
				// set before the update runs.
				st.executeUpdate(query);
				JOptionPane.showMessageDialog(mainFrame, "Heslo úspešne zmenené", "Zmena hesla", JOptionPane.INFORMATION_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(mainFrame, "Nesprávne heslo", "Chyba", JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(mainFrame, "Chyba databázy", "Chyba", JOptionPane.WARNING_MESSAGE);
		} finally{
			DBConnector.cleanUp(conn, st, rs);
		}
	}
}
