/*
 * Sets up a fresh test database and inserts test rows straight through JDBC. reset() points
 * DBConnector at the test database and rebuilds every table from /db/schema.sql, so call it first.
 * The other methods each open their own connection from DBConnector. The row builders hard-code
 * foreign keys of 1, so they rely on the referenced rows being the first ones inserted after a
 * reset.
 */
package helper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import connector.DBConnector;

/**
 * Testovacia databaza: cista schema pred kazdym testom a udaje, ktore program nevie vlozit bez dialogu.
 */
public class TestDb {

	/** Nasmeruje DBConnector na testovaciu databazu a vytvori v nej tabulky nanovo. */
	public static void reset() throws Exception {
		// Each setting can be overridden by a system property, so a build can target another
		// server without code changes.
		DBConnector.initDBConnector(System.getProperty("db.host", "localhost:3307"),
				System.getProperty("db.name", "petri_test"), System.getProperty("db.user", "petri"),
				System.getProperty("db.password", "petri"));
		try (Connection c = DBConnector.getConnection(); Statement st = c.createStatement()) {
			// column() opens its own connection, so the table list is fully read before any DROP
			// runs on this statement.
			for (String table : column("SHOW TABLES")) {
				st.executeUpdate("DROP TABLE " + table);
			}
			try (InputStream in = TestDb.class.getResourceAsStream("/db/schema.sql")) {
				// Splitting on every semicolon means the schema may use ';' only between
				// statements; blank pieces, such as after the last ';', are skipped.
				for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
					if (!sql.isBlank()) {
						st.executeUpdate(sql);
					}
				}
			}
		}
	}

	/** Vlozi riadok a vrati jeho ID. */
	public static int insert(String sql, Object... params) throws Exception {
		try (Connection c = DBConnector.getConnection();
				PreparedStatement st = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < params.length; i++) {
				st.setObject(i + 1, params[i]);
			}
			st.executeUpdate();
			// Expects the statement to produce a generated key, which suits the auto-ID tables
			// used here.
			ResultSet rs = st.getGeneratedKeys();
			rs.next();
			return rs.getInt(1);
		}
	}

	/** Prvy stlpec vsetkych riadkov ako texty. */
	public static List<String> column(String sql) throws Exception {
		List<String> values = new ArrayList<String>();
		try (Connection c = DBConnector.getConnection(); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		return values;
	}

	/**
	 * Returns the first column of the first row, or null when the query returns no rows.
	 */
	public static String value(String sql) throws Exception {
		List<String> values = column(sql);
		return values.isEmpty() ? null : values.get(0);
	}

	public static int rocnik() throws Exception {
		return insert("INSERT INTO TBL_ROCNIK (Rok, Semester) VALUES (2026, 0)");
	}

	/**
	 * Stores PNSHelper.md5 of the password, not the plain text, and links the student to rocnik 1.
	 */
	public static int student(String login, String heslo) throws Exception {
		return insert("INSERT INTO TBL_STUDENT (Login, Heslo, Meno, Priezvisko, Rocnik) VALUES (?, ?, 'Jan', 'Novak', 1)",
				login, PNSHelper.md5(heslo));
	}

	/** Test ucitela 1 v rocniku 1, typ obsahu T alebo P, 60 sekund. */
	public static int test(String obsah, int aktivny) throws Exception {
		// The test type is inserted only once, so TypTestu 1 refers to that first row.
		if (value("SELECT ID FROM TBL_TYP_TEST") == null) {
			insert("INSERT INTO TBL_TYP_TEST (Typ) VALUES ('Priebezny')");
		}
		return insert("INSERT INTO TBL_TEST (UcitelVytvoril, DatumTestu, Rocnik, TypTestu, TypObsahuTestu, Aktivny, "
				+ "ObsahTestu, CasTestu) VALUES (1, '10.12.2026', 1, 1, ?, ?, '', 60)", obsah, aktivny);
	}

	/** Otazka za 3 body s odpovedami, spravna je odpoved s indexom correct. */
	public static int otazka(int test, String text, int correct, String... odpovede) throws Exception {
		// Each answer row gets Spravna 1 only when its index equals correct; an out-of-range
		// correct leaves every answer marked wrong.
		int id = insert("INSERT INTO TBL_OTAZKA (Otazka, Spravne, Body, Obtiaznost) VALUES (?, 0, 3, 1)", text);
		for (int i = 0; i < odpovede.length; i++) {
			insert("INSERT INTO TBL_OTAZKA_ODPOVED (Otazka, Odpoved, Spravna) VALUES (?, ?, ?)", id, odpovede[i],
					i == correct ? 1 : 0);
		}
		// A test of 0 or less leaves the question unattached.
		if (test > 0) {
			insert("INSERT INTO TBL_TEST_PRID_OTAZKA (Test, Otazka) VALUES (?, ?)", test, id);
		}
		return id;
	}
}
