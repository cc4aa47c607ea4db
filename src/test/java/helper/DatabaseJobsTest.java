/*
 * Runs teacher and student tasks against a MariaDB database that reset and rocnik prepare before
 * each test. TestDb helpers insert students, tests, questions and raw rows, and value and column
 * read results back with SQL. Windows and dialogs are driven as a user would drive them through
 * Gui: later handles anything that opens a modal dialog, and answer or press works it. Each test
 * checks both what the dialogs say and which rows end up stored, and close disposes all windows
 * afterwards.
 */
package helper;

import static bravenix.Gui.answer;
import static bravenix.Gui.button;
import static bravenix.Gui.dialog;
import static bravenix.Gui.edt;
import static bravenix.Gui.find;
import static bravenix.Gui.later;
import static bravenix.Gui.waitFor;
import static helper.TestDb.column;
import static helper.TestDb.insert;
import static helper.TestDb.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import bravenix.Application;
import bravenix.Gui;
import connector.TBL_TEST;
import statistics.StatWindow;
import statistics.Stats;

/**
 * Ulohy ucitela a studenta proti MariaDB.
 */
public class DatabaseJobsTest {

	/**
	 * A teacher with ID 1, used to open the main window in teacher mode.
	 */
	private static final LoggedPerson UCITEL = new LoggedPerson(LoggedPerson.TEACHER, 1, "Hlavný", "Učiteľ");

	@Before
	public void freshDatabase() throws Exception {
		TestDb.reset();
		TestDb.rocnik();
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	private static List<Long> ids(List<TBL_TEST> tests) {
		// Keeps the order of the list, so the assertions also check the order of the tests.
		return tests.stream().map(TBL_TEST::getID).collect(Collectors.toList());
	}

	private static JTable table(JDialog d) throws Exception {
		// Retries the lookup on the EDT until the dialog has built its table.
		return waitFor(() -> edt(() -> find(d.getContentPane(), JTable.class)));
	}

	private static void press(java.awt.Container c, String text) {
		// Clicked through later, since the button may open a modal dialog that would block the
		// caller.
		later(() -> button(c, text).doClick());
	}

	/** Dvojklik na riadok tabulky; moze otvorit modalny dialog. */
	private static void doubleClick(JTable table, int row) {
		later(() -> {
			// The row is selected before the listeners run, and each mouse listener gets a double
			// click at (5, 5) directly, not through the event queue.
			table.setRowSelectionInterval(row, row);
			for (java.awt.event.MouseListener l : table.getMouseListeners()) {
				l.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
			}
		});
	}

	@Test
	public void loginTellsTeachersStudentsAndWrongPasswordsApart() throws Exception {
		TestDb.student("jano", "heslo1");
		// login takes the login name and the MD5 hash of the password, as PNSHelper.md5 produces
		// it.
		LoggedPerson teacher = LoginHelper.login(new String[] { "ucitel", PNSHelper.md5("ucitel") });
		assertEquals(LoggedPerson.TEACHER, teacher.getType());
		LoggedPerson student = LoginHelper.login(new String[] { "jano", PNSHelper.md5("heslo1") });
		assertEquals(LoggedPerson.STUDENT, student.getType());
		assertEquals("Novak", student.getPriezvisko());
		// A wrong hash gives null, and so does a login text carrying a quote and an OR clause.
		assertNull(LoginHelper.login(new String[] { "jano", PNSHelper.md5("zle") }));
		assertNull(LoginHelper.login(new String[] { "jano' OR '1'='1", PNSHelper.md5("zle") }));
		// An empty login fails the check.
		assertFalse(LoginHelper.checkLoginData(new String[] { "", PNSHelper.md5("x") }));
		later(() -> LoginHelper.showLoginForm());
		answer("Ok", "ucitel", ""); // prazdne heslo: dialog sa pyta znova
		answer("Cancel");
		// The result dialog names a teacher by type and name, and shows an error text for null.
		later(() -> LoginHelper.showLoginResultDialog(teacher));
		assertEquals("Učiteľ Hlavný Učiteľ sa úspešne prihlásil.\n", answer("OK"));
		later(() -> LoginHelper.showLoginResultDialog(null));
		assertEquals("Meno alebo heslo je nesprávne.\n", answer("OK"));
	}

	@Test
	public void studentManagementAddsRocnikyAndStudentsWithTheirChecks() throws Exception {
		JFrame frame = Gui.start(UCITEL).getFrame();
		later(() -> new Management.StudentManagement().showStudents(frame));
		JDialog d = dialog("Manažement študentov");
		table(d);
		// A year is added only once: 2027 succeeds, while the same year again and a non-number are
		// refused.
		press(d, "Pridaj ročník");
		answer("OK", "2027");
		assertTrue(answer("OK").contains("2027 úspešne pridaný"));
		press(d, "Pridaj ročník");
		answer("OK", "2027");
		assertTrue(answer("OK").contains("2027 už existuje"));
		press(d, "Pridaj ročník");
		answer("OK", "druhy");
		assertTrue(answer("OK").contains("nie je platný ročník"));
		press(d, "Pridaj študenta");
		// Fields in order are login, password, its confirmation, first name and surname; differing
		// passwords and then an empty surname are refused.
		answer("OK", "jano", "h1", "h2", "Jan", "Novak");
		assertEquals("Obidve heslá musia byť rovnaké\n", answer("OK"));
		press(d, "Pridaj študenta");
		answer("OK", "jano", "h1", "h1", "Jan", "");
		assertEquals("Priezvisko nemôže byť prázdny reťazec\n", answer("OK"));
		press(d, "Pridaj študenta");
		answer("OK", "jano", "h1", "h1", "Jan", "Novak");
		// Only the third attempt adds a row, so the table is awaited until it has exactly one.
		JTable students = waitFor(() -> table(d).getRowCount() == 1 ? table(d) : null);
		assertEquals("jano", students.getValueAt(0, 1));
		// The new student shows year 2026 in column 4 and can log in with the chosen password.
		assertEquals(2026, students.getValueAt(0, 4));
		assertEquals(LoggedPerson.STUDENT, LoginHelper.login(new String[] { "jano", PNSHelper.md5("h1") }).getType());
		press(d, "Pridaj študenta");
		answer("OK", "jano", "h2", "h2", "Ján", "Druhý");
		// A second student with login jano is refused, although the rest of the data differs.
		assertEquals("Používateľ so zadaným loginom existuje\n", answer("OK"));
	}

	@Test
	public void availableTestsAreTheActiveOnesNotYetTaken() throws Exception {
		int student = TestDb.student("jano", "heslo1");
		int teoria = TestDb.test("T", 1);
		TestDb.test("P", 0);
		int prax = TestDb.test("P", 1);
		// Only active tests count, in ID order: the T test and the active P test, not the inactive
		// P; a solution row for the theory test removes it for that student only.
		assertEquals(Arrays.asList((long) teoria, (long) prax), ids(DBHelper.DostupneTestyPreStudentaID(student)));
		insert("INSERT INTO TBL_RIESENIE (Student, Test, Zaciatok) VALUES (?, ?, '2026-12-10 10:00')", student, teoria);
		assertEquals(Arrays.asList((long) prax), ids(DBHelper.DostupneTestyPreStudentaID(student)));
		assertEquals(Arrays.asList((long) teoria, (long) prax), ids(DBHelper.DostupneTestyPreStudentaID(student + 1)));
	}

	@Test
	public void theoryTestStoresTheAnswersAndShowsTheScore() throws Exception {
		int student = TestDb.student("jano", "heslo1");
		int test = TestDb.test("T", 1);
		// Two questions with three and two answers, so the solver shows five radio buttons.
		int otazka = TestDb.otazka(test, "Kolko prechodov?", 1, "jeden", "dva", "tri");
		TestDb.otazka(test, "Kolko miest?", 0, "jedno", "dve");
		Gui.start(new LoggedPerson(LoggedPerson.STUDENT, student, "Jan", "Novak"));
		later(() -> DBHelper.zobrazDostupneTesty(Gui.app().getFrame(), student));
		doubleClick(table(dialog("Dostupné testy")), 0);
		JDialog solver = waitFor(() -> {
			JDialog d = dialog("Test spustený");
			return edt(() -> Gui.all(d, JRadioButton.class).size() == 5 ? d : null);
		});
		// Only the first question is answered, with dva, which the score counts as the one correct
		// answer of two.
		edt(() -> Gui.all(solver, JRadioButton.class).stream().filter(b -> b.getText().equals("dva")).findFirst()
				.get().doClick());
		press(solver, "Stop test");
		assertTrue(answer("OK").contains("Správne: 1/2"));
		String riesenie = value("SELECT ID FROM TBL_RIESENIE WHERE Student = " + student + " AND Test = " + test);
		// TBL_TEST_OTAZKA links the solution, through its Test column, to the chosen answer's ID;
		// the unanswered question stores 0.
		assertEquals(value("SELECT ID FROM TBL_OTAZKA_ODPOVED WHERE Odpoved = 'dva'"),
				value("SELECT Odpoved FROM TBL_TEST_OTAZKA WHERE Test = " + riesenie + " AND Otazka = " + otazka));
		assertEquals("0", value("SELECT Odpoved FROM TBL_TEST_OTAZKA WHERE Test = " + riesenie + " AND Otazka <> "
				+ otazka));
		// The solution gets an end time, and the student then has no test left.
		assertNotEquals("", value("SELECT Koniec FROM TBL_RIESENIE WHERE ID = " + riesenie));
		assertTrue(DBHelper.DostupneTestyPreStudentaID(student).isEmpty());
		// ucitel vidi vysledok riesenia
		JComponent detail = DBHelper.loadDetailContent(Long.parseLong(riesenie));
		assertTrue(Gui.all(detail, JLabel.class).stream().anyMatch(l -> "Vysledok: 3/6".equals(l.getText())));
	}

	@Test
	public void practicalTestStoresTheDrawnNetWhichTheTeacherOpensAndGrades() throws Exception {
		int student = TestDb.student("jano", "heslo1");
		int test = TestDb.test("P", 1);
		// A practical assignment with an empty solution and 5 points, linked next to a new active
		// practical test.
		int zadanie = insert("INSERT INTO TBL_ZADANIE_PRAX (TextZadanie, SpravneRiesenie, MaxBodov, Zlozitost) "
				+ "VALUES ('Nakresli miesto', '', 5, 1)");
		insert("INSERT INTO TBL_TEST_PRID_ZADANIE (Test, Zadanie) VALUES (?, ?)", test, zadanie);
		Application app = Gui.start(new LoggedPerson(LoggedPerson.STUDENT, student, "Jan", "Novak"));
		later(() -> DBHelper.zobrazDostupneTesty(app.getFrame(), student));
		doubleClick(table(dialog("Dostupné testy")), 0);
		// The assignment panel sits in the EAST of the frame, and the student menu sits in the
		// WEST.
		JPanel zadaniePanel = (JPanel) ((BorderLayout) app.getFrame().getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.EAST);
		waitFor(() -> zadaniePanel.isVisible() ? zadaniePanel : null);
		assertEquals("Nakresli miesto", find(zadaniePanel, JTextComponent.class).getText());
		JButton menu = find((java.awt.Container) ((BorderLayout) app.getFrame().getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.WEST), JButton.class);
		// The menu stays disabled while the test runs.
		assertFalse(menu.isEnabled());
		edt(() -> {
			// The place tool and a click at (60, 60) draw p0 as the answer.
			app.setToolType(Application.ToolType.place);
			app.getNet().dispatchEvent(new MouseEvent(app.getNet(), MouseEvent.MOUSE_CLICKED, 0, 0, 60, 60, 1, false));
		});
		press(zadaniePanel, "Stop test");
		// The confirmation must be answered with Áno for the test to end.
		assertEquals("Naozaj chcete test ukončiť?\n", answer("Áno"));
		waitFor(() -> zadaniePanel.isVisible() ? null : zadaniePanel);
		waitFor(() -> menu.isEnabled() ? menu : null); // stopTest zapina menu po skryti panelu
		String riesenie = value("SELECT ID FROM TBL_RIESENIE WHERE Student = " + student);
		// The stored practical row holds -1 points until the teacher grades it.
		assertEquals("-1", value("SELECT Body FROM TBL_TEST_PRAX WHERE RiesenieTestu = " + riesenie));
		Gui.closeAll();
		// ucitel otvori riesenie v editore a ohodnoti ho
		Application teacher = Gui.start(UCITEL);
		// The teacher opens the stored solution: the grading panel appears in EAST, and the editor
		// holds the student's p0.
		later(() -> DBHelper.showRiesenieDetailPrax(Integer.parseInt(riesenie), new JDialog()));
		JPanel hodnotenie = (JPanel) ((BorderLayout) teacher.getFrame().getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.EAST);
		waitFor(() -> hodnotenie.isVisible() ? hodnotenie : null);
		assertTrue(teacher.getZadaniePanel().getText().contains("Test zatiaľ nie je ohodnotený."));
		assertEquals("p0", teacher.getNet().getPlaceByName("p0").getName());
		press(hodnotenie, "Ohodnoť test");
		// Grading with the dialog left as it is stores 0 points and hides the panel.
		answer("Ohodnoť");
		assertEquals("0", value("SELECT Body FROM TBL_TEST_PRAX WHERE RiesenieTestu = " + riesenie));
		assertFalse(hodnotenie.isVisible());
	}

	@Test
	public void statisticsCountAnswersAndPointsPerTestAndShowTheChosenGraph() throws Exception {
		// bez testov je graf prvej zalozky bez stlpcov a aj tak sa vykresli
		JFrame prazdne = Gui.start(UCITEL).getFrame();
		// Opens a stats window over a database with no tests; painting the first tab's graph onto
		// a 10 by 10 image must not throw.
		later(() -> new StatWindow(prazdne));
		JPanel prvy = (JPanel) find(dialog("Statistika").getContentPane(), JTabbedPane.class).getComponentAt(0);
		JComponent bezStlpcov = (JComponent) ((BorderLayout) prvy.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		edt(() -> bezStlpcov.paint(new java.awt.image.BufferedImage(10, 10, 1).getGraphics()));
		Gui.closeAll();
		int test = TestDb.test("T", 1);
		int otazka = TestDb.otazka(test, "Kolko prechodov?", 0, "jeden", "dva");
		// Answer IDs in insertion order: index 0 is jeden, index 1 is dva.
		List<String> odpovede = column("SELECT ID FROM TBL_OTAZKA_ODPOVED ORDER BY ID");
		try (java.sql.Connection c = connector.DBConnector.getConnection()) {
			c.createStatement().executeUpdate("UPDATE TBL_OTAZKA SET Body = 5"); // najlepsie skore na nasobku 5
		}
		// Three students each solve the test once; s0 picks dva and the other two pick jeden.
		for (int i = 0; i < 3; i++) {
			int student = TestDb.student("s" + i, "h");
			int riesenie = insert("INSERT INTO TBL_RIESENIE (Student, Test, Zaciatok) VALUES (?, ?, '2026-12-10 10:00')",
					student, test);
			insert("INSERT INTO TBL_TEST_OTAZKA (Test, Otazka, Odpoved) VALUES (?, ?, ?)", riesenie, otazka,
					odpovede.get(i == 0 ? 1 : 0));
		}
		Stats stats = new Stats();
		assertEquals(1, stats.getTestsDoneByStudent(1).get(0).getTypTestu());
		assertEquals(3, stats.getTestSuccess().get(0).getSolutionsNum());
		// Two of three solutions are correct, and with 5 points per question the points per
		// solution are 0, 5 and 5.
		assertEquals(2, stats.getTestSuccess().get(0).getCorrectNum());
		assertEquals(2, stats.getTestQuestionSuccess(test).get(0).getCorrectNum());
		assertEquals(Arrays.asList(0L, 5L, 5L), stats.getTestPointsBalance(test).stream()
				.map(p -> p.getPointsGained()).collect(Collectors.toList()));
		// A new window, so the statistics read the seeded data.
		JFrame frame = Gui.start(UCITEL).getFrame();
		later(() -> new StatWindow(frame));
		JDialog d = dialog("Statistika");
		// graf druhej zalozky ukazuje svoje stlpce, nie stlpce grafu prvej zalozky
		JPanel body = (JPanel) find(d.getContentPane(), JTabbedPane.class).getComponentAt(1);
		JComponent bodyGraf = (JComponent) ((BorderLayout) body.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		// A move at (5, 50) over the second tab's graph, before any change, reports its first
		// column: 0 students between 0 and 0 points.
		edt(() -> ((java.awt.event.MouseMotionListener) bodyGraf).mouseMoved(
				new MouseEvent(bodyGraf, MouseEvent.MOUSE_MOVED, 0, 0, 5, 50, 0, false)));
		assertTrue(Gui.all(d.getContentPane(), JLabel.class).stream()
				.anyMatch(l -> l.getText().startsWith("0 študentov malo z testu 0 až 0 bodov")));
		JPanel tab = (JPanel) find(d.getContentPane(), JTabbedPane.class).getComponentAt(0);
		Object graf = ((BorderLayout) tab.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		// Choosing another entry in the first tab replaces the center graph. The tab still has two
		// components, so the old graph is removed, not kept beside the new one.
		edt(() -> find(tab, JComboBox.class).setSelectedIndex(1));
		assertNotEquals(graf, ((BorderLayout) tab.getLayout()).getLayoutComponent(BorderLayout.CENTER));
		assertEquals(2, tab.getComponentCount());
		// rozlozenie bodov s granularitou 5: stlpce 0 az 4 a 5 az 9
		JPanel tab2 = (JPanel) find(d.getContentPane(), JTabbedPane.class).getComponentAt(1);
		// With granularity 5 in the second tab, x = 400 falls in the 5 to 9 column, which holds 2
		// of 3 students, 66.7 %.
		edt(() -> Gui.all(tab2, JComboBox.class).get(1).setSelectedIndex(1));
		JComponent graf2 = (JComponent) ((BorderLayout) tab2.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		edt(() -> ((java.awt.event.MouseMotionListener) graf2).mouseMoved(
				new MouseEvent(graf2, MouseEvent.MOUSE_MOVED, 0, 0, 400, 50, 0, false)));
		assertTrue(Gui.all(d.getContentPane(), JLabel.class).stream()
				.anyMatch(l -> l.getText().startsWith("2 študentov malo z testu 5 až 9 bodov (66.7 %")));
	}

	@Test
	public void newTestKeepsItsStoredTypeActivationAndAssignedQuestions() throws Exception {
		// An extra test type, plus a question created with test 0 that is later assigned through
		// the dialog.
		insert("INSERT INTO TBL_TYP_TEST (Typ) VALUES ('Priebezny')");
		TestDb.otazka(0, "Kolko prechodov?", 0, "jeden", "dva");
		JFrame frame = Gui.start(UCITEL).getFrame();
		later(() -> new TestManagementDialog(frame));
		JDialog d = dialog("Manažment otázok");
		press(d, "Nový test");
		// The combo whose first item is Praktický chooses the content type; Teoretický is stored
		// as T.
		edt(() -> Gui.all(d, JComboBox.class).stream().filter(c -> "Praktický".equals(c.getItemAt(0))).findFirst()
				.get().setSelectedItem("Teoretický"));
		press(d, "Ok");
		JTable table = table(d);
		int row = waitFor(() -> table.getRowCount() == 1 ? 0 : null); // bez prazdneho riadku navyse
		assertEquals("T", value("SELECT TypObsahuTestu FROM TBL_TEST"));
		// Without other input, the test gets 1800 as its time, the Priebezny type and active
		// status.
		assertEquals("1800", value("SELECT CasTestu FROM TBL_TEST"));
		assertEquals("Teoretický", table.getValueAt(row, 2));
		assertEquals("Priebezny", table.getValueAt(row, 4));
		assertEquals(true, table.getValueAt(row, 6));
		edt(() -> table.setRowSelectionInterval(row, row));
		// press returns at once, so the Aktivny column is polled until it reads 0.
		press(d, "Deaktivovať");
		waitFor(() -> "0".equals(value("SELECT Aktivny FROM TBL_TEST")) ? d : null);
		press(d, "Detail");
		press(d, "Priradiť otázku k testu");
		JDialog priradenie = dialog("Priradenie otázok:");
		edt(() -> find(priradenie.getContentPane(), JTable.class).setRowSelectionInterval(0, 0));
		// The first question row is selected and added; the message counts one, and
		// TBL_TEST_PRID_OTAZKA holds question 1.
		press(priradenie, "Pridať označené otázky");
		assertEquals("Pridaných 1 otázok.\n", answer("OK"));
		assertEquals("1", value("SELECT Otazka FROM TBL_TEST_PRID_OTAZKA"));
	}

	@Test
	public void questionsAndAssignmentsAreCreatedEditedAndDeleted() throws Exception {
		JFrame frame = Gui.start(UCITEL).getFrame();
		later(() -> new TestContentManagementDialog(frame));
		JDialog d = dialog("Manažement otázok a zadaní");
		// The table starts empty after the reset.
		assertEquals(0, table(d).getRowCount());
		press(d, "Nová otázka");
		answer("OK");
		// The first dialog is accepted with OK, then the question text and three answers are
		// entered; only the first answer is stored as correct.
		answer("Yes", "Kolko prechodov?", "jeden", "dva", "tri");
		assertEquals(Arrays.asList("1", "0", "0"), column("SELECT Spravna FROM TBL_OTAZKA_ODPOVED ORDER BY ID"));
		press(d, "Nová otázka");
		// Choosing Praktické makes the next entry an assignment, listed after the question as
		// Praktické zadanie.
		Gui.choose("Praktické");
		answer("Yes", "Nakresli siet");
		JTable table = find(d.getContentPane(), JTable.class);
		assertEquals("Kolko prechodov?", table.getValueAt(0, 0));
		assertEquals("Teoretická otázka", table.getValueAt(0, 3));
		assertEquals("Praktické zadanie", table.getValueAt(1, 3));
		edt(() -> table.setRowSelectionInterval(0, 0));
		press(d, "Zmeniť");
		// The field holding the question text is found by its content and changed before Uložiť.
		edt(() -> Gui.all(d, JTextComponent.class).stream().filter(t -> "Kolko prechodov?".equals(t.getText()))
				.findFirst().get().setText("Kolko miest?"));
		press(d, "Uložiť");
		waitFor(() -> "Kolko miest?".equals(value("SELECT Otazka FROM TBL_OTAZKA")) ? d : null);
		edt(() -> table.setRowSelectionInterval(0, 0));
		// Deleting the question also removes its answers, while the practical assignment stays.
		press(d, "Zmazať otázku");
		answer("Yes");
		assertNull(value("SELECT ID FROM TBL_OTAZKA"));
		assertNull(value("SELECT ID FROM TBL_OTAZKA_ODPOVED"));
		assertEquals("Nakresli siet", value("SELECT TextZadanie FROM TBL_ZADANIE_PRAX"));
	}

	@Test
	public void passwordChangeChecksTheOldPasswordAndTheConfirmation() throws Exception {
		JFrame frame = Gui.start(UCITEL).getFrame();
		later(() -> DBHelper.changePsswd(frame));
		// Three tries: a wrong old password, then a mismatched confirmation, then a valid change.
		// After it, the new MD5 is stored and the old password no longer logs in.
		answer("OK", "zle", "nove", "nove");
		assertEquals("Nesprávne heslo\n", answer("OK"));
		later(() -> DBHelper.changePsswd(frame));
		answer("OK", "ucitel", "nove", "ine");
		assertEquals("Nové heslo musí byť zhodné s potvrdeným heslom\n", answer("OK"));
		later(() -> DBHelper.changePsswd(frame));
		answer("OK", "ucitel", "nove", "nove");
		assertEquals("Heslo úspešne zmenené\n", answer("OK"));
		assertEquals(PNSHelper.md5("nove"), value("SELECT Heslo FROM TBL_UCITEL"));
		assertNull(LoginHelper.login(new String[] { "ucitel", PNSHelper.md5("ucitel") }));
	}
}
