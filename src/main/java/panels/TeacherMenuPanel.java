/*
 * Builds a fixed-width vertical teacher menu: a logo, a bold heading and six buttons stacked top
 * to bottom in the order they are added. Each listener passes the frame from getMainFrame to its
 * target: StudentManagement.showStudents, DBHelper.zobrazRiesenia, a new StatWindow, a new
 * TestManagementDialog, a new TestContentManagementDialog or DBHelper.changePsswd. The
 * two-argument constructor runs the one-argument one first, so all buttons exist before the frame
 * is stored. Listeners read the frame only when clicked.
 */
package panels;

import Management.StudentManagement;

import helper.DBHelper;
import helper.LoggedPerson;
import helper.TestContentManagementDialog;
import helper.TestManagementDialog;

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

import statistics.StatWindow;

public class TeacherMenuPanel extends JPanel {
  
  JFrame mainFrame;
  LoggedPerson  loggedPerson;
  
  public JFrame getMainFrame() {
      return mainFrame;
  }
  
  
  /**
   * Delegates all layout to the one-argument constructor, then stores the frame that every
   * listener later reads.
   */
  public TeacherMenuPanel(JFrame mainFrame, LoggedPerson loggedPerson) {
    this(loggedPerson);
    this.mainFrame = mainFrame;
  }
  
  private static final int MENU_WIDTH = 200;
  /**
   * Every label and button text goes through this wrapper, which renders it as HTML in a 150 px
   * wide block with a 3 px margin.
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
  
   
  public TeacherMenuPanel(LoggedPerson loggedPerson) {
  
    this.loggedPerson = loggedPerson;
    // Set preferred Size
    final Dimension d = new Dimension(MENU_WIDTH, 0);
    setPreferredSize(d);

    // A page-axis BoxLayout stacks the logo, heading and buttons top to bottom in the order they
    // are added.
    this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    
    // Images load from the classpath root through DBHelper's class, so each path must exist among
    // the resources.
    JLabel logoLb = new JLabel(new ImageIcon(DBHelper.class.getResource("/images/petri_logo.png")));
    add(logoLb);
    
    final JLabel menuLb = new JLabel(HTML_CENTER_PREFIX + "<div style=\"font-size: 11px; text-align: center\"><b>Menu</b></div>" + HTML_CENTER_POSTFIX);
    add(menuLb);
    
    ImageIcon iconStud = new ImageIcon(DBHelper.class.getResource("/images/group.png"));
    JButton studentsButton = new JButton(HTML_CENTER_PREFIX + "Manažment študentov" + HTML_CENTER_POSTFIX, iconStud);
    studentsButton.addActionListener(new ActionListener() {
      // A new StudentManagement is created on every click, and nothing keeps it between clicks.
      public void actionPerformed(ActionEvent e) {
        (new StudentManagement()).showStudents(getMainFrame());
      }
    });
    add(studentsButton);
    
    ImageIcon iconRies = new ImageIcon(DBHelper.class.getResource("/images/page_white_stack.png"));
    final JButton showAllSolutions = new JButton(HTML_CENTER_PREFIX + "Zobraz všetky riešenia" + HTML_CENTER_POSTFIX, iconRies);
    showAllSolutions.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // zobrazRiesenia receives only the frame and not the logged-in person.
        DBHelper.zobrazRiesenia(getMainFrame());
      }
    });
    add(showAllSolutions);
    
    ImageIcon iconStat = new ImageIcon(DBHelper.class.getResource("/images/chart_bar.png"));
    final JButton showStatistics = new JButton(HTML_CENTER_PREFIX + "Štatistika" + HTML_CENTER_POSTFIX, iconStat);
    showStatistics.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A StatWindow is constructed with the frame on each click, and its reference is not
        // stored.
        new StatWindow(getMainFrame());
      }
    });
    add(showStatistics);

    // iconMan is shared by the last three buttons.
    ImageIcon iconMan = new ImageIcon(DBHelper.class.getResource("/images/page_edit.png"));
    JButton testManagementButton = new JButton(HTML_CENTER_PREFIX + "Manažment testov" + HTML_CENTER_POSTFIX, iconMan);
    testManagementButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Like the other dialogs, TestManagementDialog is constructed on each click and its
        // reference is discarded.
        new TestManagementDialog(getMainFrame());
      }
    });
    add(testManagementButton);
    
    JButton testContentManagementButton = new JButton(HTML_CENTER_PREFIX + "Manažment otázok a zadaní" + HTML_CENTER_POSTFIX, iconMan);
    testContentManagementButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent arg0) {
        new TestContentManagementDialog(getMainFrame());
      }
    });
    add(testContentManagementButton);
    
    JButton zmenaHesloButton = new JButton(HTML_CENTER_PREFIX + "Zmena hesla" + HTML_CENTER_POSTFIX, iconMan);
    zmenaHesloButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent arg0) {
        DBHelper.changePsswd(getMainFrame());
      }
    });
    add(zmenaHesloButton);
  }
  
}
