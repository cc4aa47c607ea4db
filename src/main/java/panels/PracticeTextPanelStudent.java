/*
 * Shows a student's practical-test assignment as read-only text beneath a time label and a button
 * that ends the test. setText stores the text both in a field and in the text area, so getText
 * returns the last value set rather than anything typed. Pressing the button asks for
 * confirmation. On the first answer it stops the running app's test timer, reached through
 * DBConnector.
 */
package panels;

import connector.DBConnector;
import helper.GUI_CONSTANTS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class PracticeTextPanelStudent extends JPanel implements ActionListener {
  private static final int MENU_WIDTH = 250;
  private String text = "";
  private JTextArea textArea;
  private JLabel   timeLabel;
  private JButton endTestButton;

  public PracticeTextPanelStudent(String text) {
    // Chains to the no-argument constructor first so textArea exists before setText writes to it.
    this();
    this.setText(text);
  }

  public PracticeTextPanelStudent() {
    final Dimension d = new Dimension(MENU_WIDTH, 400);
    this.setPreferredSize(d);
    textArea = new JTextArea();
    // Disabled so the student cannot edit it, while the disabled text color keeps it black instead
    // of greyed out.
    textArea.setDisabledTextColor(Color.black);
    textArea.setLineWrap(true);
    textArea.setEnabled(false);
    
    this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    JPanel upper = new JPanel();
    upper.setLayout(new BoxLayout(upper, BoxLayout.LINE_AXIS));
    JPanel timeLabelPanel = new JPanel();
    JPanel endTestButtonPanel = new JPanel();
    // This text stays until setLabelText replaces it.
    timeLabelPanel.add(timeLabel = new JLabel("Ostava ti XY casu"));
    endTestButtonPanel.add(endTestButton = new JButton(GUI_CONSTANTS.STOP_PRAX_TEST));
    endTestButton.addActionListener(this);
    
    
    upper.add(timeLabelPanel);
    upper.add(endTestButtonPanel);
    this.add(upper);
    this.add(textArea);
    JScrollPane scr = new JScrollPane(textArea);
    scr.setBorder(new TitledBorder("Text zadania"));
    scr.setPreferredSize(new Dimension(MENU_WIDTH,500));
    this.add(scr);
  }
  
  public void clearText(){
      setText("");
  }

  public void setText(String text) {
    this.textArea.setText(this.text = text);
  }
  
  public String getText() {
      return this.text;
  }
  
  public void setButtonEnabled(boolean b) {
    this.endTestButton.setEnabled(b);
  }
  
  public void setLabelText(String text) {
    this.timeLabel.setText(text);
  }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A JButton's action command defaults to its label, so this matches the button created
        // with the same constant.
        if(e.getActionCommand().equals(GUI_CONSTANTS.STOP_PRAX_TEST))
        {
          String[] buttons = {"Áno", "Nie"};
          final int retVal = JOptionPane.showOptionDialog(DBConnector.getRunningApp().getFrame(), "Naozaj chcete test ukončiť?", "Ukončenie praktického testu", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[0]);
          
          // With custom buttons the dialog returns the index of the one chosen, so YES_OPTION (0)
          // means the first button. The second button (1) or closing the dialog (CLOSED_OPTION,
          // -1) leaves the test running.
          if(retVal == JOptionPane.YES_OPTION)
          {
            DBConnector.getRunningApp().getPraktickeZadanieCasovac().stopTest();
          }
        }
    }
}
