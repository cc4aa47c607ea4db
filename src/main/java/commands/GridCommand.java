/*
 * Shows or hides the net's grid according to the selected state of the toggle button or checkbox
 * menu item that fired. Events from any other source change nothing.
 */
package commands;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;

import bravenix.Application;

public class GridCommand extends Command {

	public GridCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Grid");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/grid.png")));
		putValue(Action.SHORT_DESCRIPTION, "Grid");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// At most one of these two checks matches per event, since JCheckBoxMenuItem is a menu
		// item, not a JToggleButton.
		if (e.getSource() instanceof JToggleButton) {
			if (((JToggleButton) e.getSource()).isSelected()) {
				// Showing enables the grid, makes it visible, sets its colour to black and calls
				// updateUI so the component refreshes.
				getApplication().getNet().setGridEnabled(true);
				getApplication().getNet().setGridVisible(true);
				getApplication().getNet().setGridColor(Color.black);
				getApplication().getNet().updateUI();
			} else {
				// Hiding only clears visibility; the grid's enabled flag and colour stay as they
				// were.
				getApplication().getNet().setGridVisible(false);
				getApplication().getNet().updateUI();
			}
		}
		if (e.getSource() instanceof JCheckBoxMenuItem) {
			if (((JCheckBoxMenuItem) e.getSource()).isSelected()) {
				getApplication().getNet().setGridEnabled(true);
				getApplication().getNet().setGridVisible(true);
				getApplication().getNet().setGridColor(Color.black);
				getApplication().getNet().updateUI();
			} else {
				getApplication().getNet().setGridVisible(false);
				getApplication().getNet().updateUI();
			}
		}
	}
}
