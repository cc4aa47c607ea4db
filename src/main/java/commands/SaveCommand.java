/*
 * Saves the net to a file the user picks: after approval, Application writes the net into a stream
 * opened on the chosen file, and any IOException appears as an error dialog.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import bravenix.Application;

public class SaveCommand extends FileDialogCommand {

	public SaveCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Save...");
		putValue(Action.SHORT_DESCRIPTION, "Save net to file");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_S);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		initFileChooser();
		// The net component is the dialog's parent; on cancel nothing is opened.
		int returnValue = fileChooser.showSaveDialog(getApplication().getNet());
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			// try-with-resources closes the stream even when writeNet throws.
			try (OutputStream out = new FileOutputStream(fileChooser.getSelectedFile())) {
				getApplication().writeNet(out);
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(getApplication().getNet(), ex
						.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
