/*
 * Builds a view with the Petri net component scrolling in the center and its constraint list
 * scrolling below it. The net is either the one passed in or a new one. In both cases it is handed
 * to the application before the list is wired to that net's constraint model, so the Delete key
 * edits the same model the net exposes.
 */
package panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import petrinet.control.PetriNet;

import bravenix.Application;

/**
 * Panel showing the Petri net.
 */
public class NetPanel extends JPanel {
	
	private PetriNet net;
	
	final JList list = new JList();
	
	public JList getList() {
		return list;
	}

	
	public NetPanel(final Application application, PetriNet net) {
		setLayout(new BorderLayout(3,0));
		// A null net is replaced by a fresh PetriNet with an empty list model, so getNet never
		// returns null.
		this.net = net != null ? net : new PetriNet(application, new DefaultListModel());
		application.setNet(this.net);

		final DefaultListModel listModel = this.net.getConstraintModel();
		
		list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
		
		list.getActionMap().put("delete", new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				// With indices [1, 3] selected, the loop below removes 3 and then 1. With nothing
				// selected the array is empty and only the update call runs.
				int[] indices = list.getSelectedIndices();
				// remove from the end so earlier removals don't shift later indices
				for(int i = indices.length - 1; i >= 0; i--) listModel.remove(indices[i]);
				application.forceActionsUpdate();
			}
			
		});
		
		list.setEnabled(false);
		list.setModel(listModel);
		list.setMinimumSize(new Dimension(300, 150));
		JScrollPane jsp = new JScrollPane(list);
		jsp.setPreferredSize(new Dimension(300, 150));
		
		add(new JScrollPane(this.net), BorderLayout.CENTER);
		add(jsp, BorderLayout.SOUTH);
		
	}
	
	public PetriNet getNet() {
		return net;
	}
}
