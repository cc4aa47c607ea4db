/*
 * Builds a fixed-width vertical student menu with a logo, a bold heading and one button. Its
 * listener calls DBHelper.zobrazDostupneTesty with the frame from getMainFrame and the ID of the
 * logged-in person. The two-argument constructor runs the one-argument one first, so every
 * component exists before the frame is stored, and the listener reads the frame only when clicked.
 * disableStudentPanel and enableStudentPanel toggle that single button, which is kept in a field
 * for this purpose.
 */
package panels;

import helper.DBHelper;
import helper.LoggedPerson;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StudentMenuPanel extends JPanel {
  
  JFrame mainFrame;
  LoggedPerson  loggedPerson;

  private JButton                           showPossibleTestsButton;

  public JFrame getMainFrame() {
      return mainFrame;
  }
  
  
  /**
   * Delegates all layout to the one-argument constructor, then stores the frame that the button
   * listener later reads.
   */
  public StudentMenuPanel(JFrame mainFrame, LoggedPerson loggedPerson) {
    this(loggedPerson);
    this.mainFrame = mainFrame;
  }
  
  private static final int MENU_WIDTH = 200;
  /**
   * Every label and button text is wrapped in HTML, which renders it in a 150 px wide block with a
   * 3 px margin, narrower than the 200 px menu.
   */
  private static final String HTML_CENTER_PREFIX = "<html><div style=\"margin:3px; float: left; width: 150px\">";
  private static final String HTML_CENTER_POSTFIX = "</div></html>";
  
  private static final String HTML_PREFIX = "<html>";
  private static final String HTML_POSTFIX = "</html>";
  
  private static final String[] buttonNames = {"Connect", "Disconnect", "", "asdaafsf", "asafafasffas", "adasdasdasda", "", "adasdasdsadasd"};
  private static final List<JButton> buttons = new ArrayList<JButton>(buttonNames.length);
  
  
  public boolean connectToServer(){
      return true;
  }

  public boolean disconnectFromServer(){
      return true;
  }
  public boolean loginAs(String ID, String psswd){
      return true;
  }
  public boolean startTestAs(String ID, String psswd){
      return true;
  }
  public boolean finishTestAs(String ID, String psswd){
      return true;
  }
  
   
  public StudentMenuPanel(LoggedPerson loggedPerson) {
  
    this.loggedPerson = loggedPerson;
    // Set preferred Size
    final Dimension d = new Dimension(MENU_WIDTH, 0);
    setPreferredSize(d);

    // A page-axis BoxLayout stacks the logo, heading and button top to bottom in the order they
    // are added.
    this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    
    // Images load from the classpath root through DBHelper's class, so each path must exist among
    // the resources.
    JLabel logoLb = new JLabel(new ImageIcon(DBHelper.class.getResource("/images/petri_logo.png")));
    add(logoLb);
    
    final JLabel menuLb = new JLabel(HTML_CENTER_PREFIX + "<div style=\"font-size: 11px; text-align: center\"><b>Menu</b></div>" + HTML_CENTER_POSTFIX);
    add(menuLb);
    
    ImageIcon iconRies = new ImageIcon(DBHelper.class.getResource("/images/page_white_stack.png"));
    final JButton showPossibleTests = new JButton(HTML_CENTER_PREFIX + "Zobraziť dostupné testy" + HTML_CENTER_POSTFIX, iconRies);
    showPossibleTests.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Reads loggedPerson through the outer instance at click time, so the ID passed is the one
        // this panel holds.
        DBHelper.zobrazDostupneTesty(getMainFrame(), StudentMenuPanel.this.loggedPerson.getID());
      }
    });
    // Kept in a field so that disableStudentPanel and enableStudentPanel can reach the button
    // later.
    this.showPossibleTestsButton = showPossibleTests;
    add(showPossibleTests);
  }

    /**
     * Greys out the only action button; the logo and heading are unaffected.
     */
    public void disableStudentPanel() {
      this.showPossibleTestsButton.setEnabled(false);
    }

  public void enableStudentPanel() {
    this.showPossibleTestsButton.setEnabled(true);
  }

  
  
}
