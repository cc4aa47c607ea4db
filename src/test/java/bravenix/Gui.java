package bravenix;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import commands.CommandManager;

/**
 * Pomocnik testov: spusta veci na EDT a odpoveda na modalne dialogy ako pouzivatel.
 */
public class Gui {

	/** Otvori hlavne okno ako Main pre prihlasenu osobu (null = offline). */
	public static Application start(helper.LoggedPerson person) throws Exception {
		// app() finds the Application through DBConnector, so Main must register it before this
		// EDT call returns.
		edt(() -> new Main(person));
		return app();
	}

	/** Zavrie vsetky okna a dialogy testu. */
	public static void closeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	public static Application app() {
		return connector.DBConnector.getRunningApp();
	}

	public static CommandManager commands() {
		return app().getCommandManager();
	}

	/** Vykona na EDT a pocka. */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Vykona na EDT a vrati vysledok. */
	public static <T> T edt(Callable<T> c) throws Exception {
		// A list holds the result because the lambda cannot assign a local; a checked exception
		// surfaces from invokeAndWait wrapped twice.
		List<T> result = new ArrayList<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get(0);
	}

	/** Spusti na EDT bez cakania: moze otvorit modalny dialog. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Pocka na dialog s JOptionPane, vyplni jeho textove polia v poradi,
	 * stlaci tlacidlo a vrati texty jeho sprav.
	 */
	public static String answer(String button, String... inputs) throws Exception {
		JDialog d = waitFor(() -> dialog(w -> find(w, JOptionPane.class) != null));
		StringBuilder message = new StringBuilder();
		edt(() -> {
			// Labels are read before any button is pressed, while the message is still in the
			// dialog.
			for (JLabel l : all(d, JLabel.class)) {
				if (l.getText() != null) {
					message.append(l.getText()).append('\n');
				}
			}
			List<JTextComponent> fields = all(d, JTextComponent.class);
			for (int i = 0; i < inputs.length; i++) {
				// Inputs go to text fields in depth-first component order, as returned by all.
				fields.get(i).setText(inputs[i]);
				// setText alone does not change a formatted field's value; commitEdit does, and a
				// parse failure fails the test.
				if (fields.get(i) instanceof JFormattedTextField) {
					try {
						((JFormattedTextField) fields.get(i)).commitEdit();
					} catch (java.text.ParseException e) {
						throw new RuntimeException(e);
					}
				}
			}
		});
		// later, because the button may open a further modal dialog.
		later(() -> button(d, button).doClick());
		waitFor(() -> d.isShowing() ? null : d);
		return message.toString();
	}

	/** Pocka na dialog s JOptionPane, vyberie polozku v jeho zozname a potvrdi OK. */
	public static void choose(String item) throws Exception {
		JDialog d = waitFor(() -> dialog(w -> find(w, JOptionPane.class) != null));
		edt(() -> find(d, javax.swing.JComboBox.class).setSelectedItem(item));
		later(() -> button(d, "OK").doClick());
		waitFor(() -> d.isShowing() ? null : d);
	}

	/** Pocka na dialog s JFileChooser a vyberie v nom subor. */
	public static void chooseFile(File file) throws Exception {
		JDialog d = waitFor(() -> dialog(w -> find(w, JFileChooser.class) != null));
		later(() -> {
			JFileChooser chooser = find(d, JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		waitFor(() -> d.isShowing() ? null : d);
	}

	/** Pocka na zobrazeny dialog s danym nazvom. */
	public static JDialog dialog(String title) throws Exception {
		return waitFor(() -> dialog(w -> title.equals(w.getTitle())));
	}

	/**
	 * Returns the first showing match in Window.getWindows order, or null.
	 */
	private static JDialog dialog(java.util.function.Predicate<JDialog> p) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) {
				return (JDialog) w;
			}
		}
		return null;
	}

	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	public static <T> T find(Container c, Class<T> type) {
		List<T> found = all(c, type);
		return found.isEmpty() ? null : found.get(0);
	}

	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** Opakuje, kym nevrati nie null (najviac 10 s). */
	public static <T> T waitFor(Callable<T> c) throws Exception {
		// 200 tries of 50 ms each give the 10 s limit.
		for (int i = 0; i < 200; i++) {
			T t = c.call();
			if (t != null) {
				return t;
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}
}
