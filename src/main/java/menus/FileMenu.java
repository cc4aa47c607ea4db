package menus;

import commands.CommandManager;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Implementation of file menu
 */

public class FileMenu extends JMenu {

	private JMenuItem newMenu;
	private JMenuItem saveMenu;
	private JMenuItem loadMenu;

	private JMenuItem closeMenu;
	private JMenuItem exitMenu;

	/**
	 * Constructor of file menu
	 * 
	 * @param commandManager
	 *            command manager of the application
	 */
	public FileMenu(CommandManager commandManager) {
		super("File");
		this.setMnemonic('F');
	}

	public void simulationStarted() {

	}

	public void simulationStopped() {

	}
}
