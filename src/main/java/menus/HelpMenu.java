/*
 * Builds a Help menu with a disabled Help item, a separator and an About item. The About frame is
 * created once in the constructor: it is undecorated, fixed-size and holds the splash image.
 * Choosing About or pressing Ctrl+H shows that frame, and it hides itself again as soon as it
 * loses focus.
 */
package menus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * Implementuje Help Menu
 */
public class HelpMenu extends JMenu {

	private JMenuItem help;
	private JMenuItem about;
	private JFrame aboutFrame;

	/**
	 * Konstruktor HelpMenu.
	 */
	public HelpMenu() {
		super("Help");
		this.setMnemonic('H');
		help = new JMenuItem("Help", 'H');
		help.setEnabled(false);
		help.setToolTipText("Not yet available");

		aboutFrame = new JFrame("About");

		JPanel panel = new JPanel();

		// panel.add returns the label it was given, so the frame receives the image label itself.
		// The image is loaded from the classpath root.
		aboutFrame.add(panel.add(new JLabel(new ImageIcon(this.getClass()
				.getResource("/images/splash.JPG")))));

		aboutFrame.setResizable(false);
		aboutFrame.setUndecorated(true);
		// pack sizes the frame to fit the image, since there is no border or title bar to resize
		// it.
		aboutFrame.pack();

		// window listener aby okno zmizlo po kliku
		aboutFrame.addWindowListener(new WindowListener() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void windowActivated(WindowEvent arg0) {
			}

			@Override
			public void windowClosed(WindowEvent arg0) {
			}

			@Override
			public void windowClosing(WindowEvent arg0) {
			}

			@SuppressWarnings("synthetic-access")
			@Override
			public void windowDeactivated(WindowEvent arg0) {
				// The frame is only hidden and not disposed, so clicking anywhere else dismisses
				// it and the same frame is reused on the next About.
				aboutFrame.setVisible(false);
			}

			@Override
			public void windowDeiconified(WindowEvent arg0) {
			}

			@Override
			public void windowIconified(WindowEvent arg0) {
			}

			@Override
			public void windowOpened(WindowEvent arg0) {
			}

		});

		about = new JMenuItem("About", 'A');
		about.setToolTipText("Displays splash screen");
		about.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
				InputEvent.CTRL_MASK, false));
		about.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				aboutFrame.setVisible(true);
			}
		});

		add(help);
		add(new JSeparator()); // oddelovacia ciara
		add(about);
	}
}
