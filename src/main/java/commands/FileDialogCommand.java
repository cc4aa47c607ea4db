/*
 * Base for commands that pick a file; subclasses call initFileChooser before use, so one chooser
 * is created lazily and reused by later dialogs.
 */
package commands;

import javax.swing.JFileChooser;

import bravenix.Application;

/**
 * Prikaz, ktory si vyberie subor v dialogu.
 */
public abstract class FileDialogCommand extends Command {

	protected JFileChooser fileChooser;

	public FileDialogCommand(Application application) {
		super(application);
	}

	protected void initFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
	}
}
