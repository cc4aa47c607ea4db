/*
 * Read-only monospaced text log inside a scroll pane: callers append lines with add, read the
 * whole text with getLog and empty it with clearLog.
 */
package panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Read-only log output panel.
 */
public class LogPanel extends JPanel {
	
	private JTextArea tarea;
	
	public LogPanel() {
		setLayout(new BorderLayout());
		setBackground(Color.GRAY);

		tarea = new JTextArea("");
		tarea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		tarea.setEditable(false);
		tarea.setMinimumSize(new Dimension(-1, 150));
		
		// Both scroll bars stay visible even when the text fits.
		final JScrollPane spane = new JScrollPane(tarea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		add(spane, BorderLayout.CENTER);
	}
	
	public void add(String s) {
		tarea.append(s);
		tarea.append("\n");
		// Moving the caret to the end makes the scroll pane follow the newest line; after add("a")
		// and add("b") the text is "a\nb\n".
		tarea.setCaretPosition(tarea.getText().length());
	}
	
	public String getLog() {
		return tarea.getText();
	}
	
	public void clearLog() {
		tarea.selectAll();
		tarea.replaceSelection("");
	}
}
