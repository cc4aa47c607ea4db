/*
 * Lets the user choose a file, decodes a saved net from it as XML and installs it in the
 * application. The constructor sets the action's menu label, icon, tooltip and Alt+O mnemonic.
 * When the dialog is approved, the layout cache and then the constraint list are read, and any
 * failure is shown in an error dialog.
 */
package commands;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.XMLDecoder;
import java.io.FileInputStream;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jgraph.graph.GraphLayoutCache;

import bravenix.Application;

public class OpenCommand extends FileDialogCommand {

	public OpenCommand(Application application) {
		super(application);
		putValue(Action.NAME, "Open...");
		putValue(Action.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/images/folder.png")));
		putValue(Action.SHORT_DESCRIPTION, "Open net from file");
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		initFileChooser();
		int returnValue = fileChooser.showOpenDialog(getApplication().getNet());
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			try {
				XMLDecoder decoder = Application.netDecoder(
						new FileInputStream(fileChooser.getSelectedFile()));
				// Objects must be read in the order they were saved: cache first, then
				// constraints. A wrong type fails the cast and is reported by the catch below.
				GraphLayoutCache cache = (GraphLayoutCache) decoder
						.readObject();
				DefaultListModel constraints = (DefaultListModel) decoder
						.readObject();
				decoder.close();
				// The current net is replaced only after both objects decode.
				getApplication().setNet(cache, constraints);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(getApplication().getNet(), ex
						.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}

	}

}
