/*
 * A dialog owned by the given frame and shown as soon as it is built; reload replaces its TBL_TEST
 * list with rows fetched through DBHelper.
 */
package helper;

import connector.TBL_TEST;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class TestManager extends JDialog {

	List<TBL_TEST> tests = new ArrayList<>();
	JFrame owner;

	public TestManager(JFrame owner) {
		super(owner);
		this.owner = owner;
		setVisible(true);
	}

	/**
	 * Update informations
	 */
	public void reload() {
		tests = DBHelper.DBGetTBL_TEST(-1L);
	}
}
