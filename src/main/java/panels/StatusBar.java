/*
 * Non-floating toolbar that shows a row of disabled labels, with a separator between each
 * neighbouring pair.
 */
package panels;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Status Bar Panel.
 */
public class StatusBar extends JToolBar {

  List<JLabel> status = new ArrayList<JLabel>(5);  
  
  public void addStatus(JLabel l) {
    l.setEnabled(false);
    // Only labels after the first get a separator, so three labels give two separators.
    if(status.size() != 0) {
      addSeparator();
    }
    status.add(l);
    add(l);
  }
  
  public StatusBar() {
    super();
    setFloatable(false);
  } 
  
}
