/*
 * Responds to a double-click on a solutions table by reading the solution ID from column 0 and the
 * test type from column 4 of the selected row, then opening the theory or practice detail view
 * with the owner dialog.
 */
package helper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTable;

class SolutionClickedListener extends MouseAdapter {
	
	JDialog owner;
	
	SolutionClickedListener( JDialog owner ) {
		this.owner = owner;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		if( e.getClickCount() == 2 ) {
			
			JTable table =(JTable) e.getSource();
			// Takes the lowest selected row index and uses it to read the table model.
			int sel = table.getSelectionModel().getMinSelectionIndex();
			int solutionID = Integer.parseInt( table.getModel().getValueAt(sel, 0).toString() );
			Object type = table.getModel().getValueAt( sel, 4 );
			
			
			if( type.toString().equals( "Teoria" ) ) {
				
				DBHelper.showRiesenieDetail( solutionID, owner );
			} else if( type.toString().equals( "Prax" ) ) {
				
				DBHelper.showRiesenieDetailPrax( solutionID, owner );
			} else {
				// Any value other than exactly "Teoria" or "Prax" throws, for example "teoria" in
				// lower case.
				throw new RuntimeException( new StringBuilder("Inavlid test type: '").append(type).append("'").toString() );
			}
		}
	}
}
