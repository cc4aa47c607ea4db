/*
 * Builds the Net menu from command fields of the given CommandManager. It holds four editing items
 * and a grid check box on Ctrl+1 to Ctrl+4 and Ctrl+G, then play on Ctrl+F and stop on Ctrl+D,
 * then exit on Ctrl+X. simulationStarted disables every item except stop and exit.
 * simulationStopped reverses this, so that only stop is disabled. Callers switch between the two
 * states to match whether a simulation is running.
 */
package menus;

import commands.CommandManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Implements net menu.
 */
public class NetMenu extends JMenu {

	JMenuItem arrowItem;
	JMenuItem placeItem;
	JMenuItem transitionItem;
	JMenuItem arcItem;
	JMenuItem playItem;
	JMenuItem stopItem;
	JMenuItem exitItem;
	JCheckBoxMenuItem gridItem;

	/**
	 * Net menu constructor.
	 * @param cm command manager providing the menu actions
	 */
	public NetMenu(CommandManager cm) {
		super("Net");
		this.setMnemonic('N');

		// Exit is created first but added last, after its own separator.
		exitItem = new JMenuItem(cm.EXIT_COMMAND);
		arrowItem = new JMenuItem(cm.ARROW_COMMAND);
		placeItem = new JMenuItem(cm.PLACE_COMMAND);
		transitionItem = new JMenuItem(cm.TRANSITION_COMMAND);
		arcItem = new JMenuItem(cm.ARC_COMMAND);
		gridItem = new JCheckBoxMenuItem(cm.GRID_COMMAND);

		arrowItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1,
				InputEvent.CTRL_MASK, false));
		placeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2,
				InputEvent.CTRL_MASK, false));
		transitionItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3,
				InputEvent.CTRL_MASK, false));
		arcItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4,
				InputEvent.CTRL_MASK, false));
		gridItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,
				InputEvent.CTRL_MASK, false));

		this.add(arrowItem);
		this.add(placeItem);
		this.add(transitionItem);
		this.add(arcItem);
		this.add(gridItem);

		playItem = new JMenuItem(cm.PLAY_COMMAND);
		playItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
				InputEvent.CTRL_MASK, false));
		stopItem = new JMenuItem(cm.STOP_COMMAND);
		stopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
				InputEvent.CTRL_MASK, false));
		// Stop starts disabled, matching the state simulationStopped leaves.
		stopItem.setEnabled(false);

		this.addSeparator();
		this.add(playItem);
		this.add(stopItem);
		this.addSeparator();

		exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				InputEvent.CTRL_MASK, false));
		this.add(exitItem);
	}

	/**
	 * Disables the editing items and play while the simulation is running.
	 */
	public void simulationStarted() {
		// Exit is not touched here, so it stays usable during a simulation.
		arrowItem.setEnabled(false);
		placeItem.setEnabled(false);
		transitionItem.setEnabled(false);
		arcItem.setEnabled(false);
		gridItem.setEnabled(false);
		playItem.setEnabled(false);
		stopItem.setEnabled(true);
	}

	/**
	 * Enables the editing items and play again after the simulation stops.
	 */
	public void simulationStopped() {
		arrowItem.setEnabled(true);
		placeItem.setEnabled(true);
		transitionItem.setEnabled(true);
		arcItem.setEnabled(true);
		gridItem.setEnabled(true);
		playItem.setEnabled(true);
		stopItem.setEnabled(false);
	}
}
