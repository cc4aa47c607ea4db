package panels;

import commands.CommandManager;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Panel s ikonami nad sietovym panelom.
 */
public class Toolbar extends JToolBar {

	private AbstractButton[] editButtons; // vypnute pocas simulacie
	private AbstractButton stopButton;

	public Toolbar(CommandManager cm) {
		setFloatable(false);
		add(cm.OPEN_COMMAND);
		add(cm.SAVE_COMMAND).setHideActionText(false); // Save nema ikonu
		addSeparator();
		JToggleButton gridButton = new JToggleButton(cm.GRID_COMMAND);
		gridButton.setHideActionText(true);
		editButtons = new AbstractButton[] { add(cm.ARROW_COMMAND), add(cm.PLACE_COMMAND),
				add(cm.TRANSITION_COMMAND), add(cm.ARC_COMMAND), add(cm.ADD_CONSTRAINT_COMMAND),
				add(cm.ADD_CONTROLLER_COMMAND), (AbstractButton) add(gridButton), add(cm.PLAY_COMMAND) };
		stopButton = add(cm.STOP_COMMAND);
		simulationStopped();
	}

	/**
	 * Vypne editacne tlacidla a Play, zapne Stop.
	 */
	public void simulationStarted() {
		for (AbstractButton b : editButtons) {
			b.setEnabled(false);
		}
		stopButton.setEnabled(true);
	}

	/**
	 * Vrati tlacidlam stav ich prikazov a vypne Stop.
	 */
	public void simulationStopped() {
		for (AbstractButton b : editButtons) {
			b.setEnabled(b.getAction().isEnabled());
		}
		stopButton.setEnabled(false);
	}
}
