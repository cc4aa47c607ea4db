/*
 * Shows a practical-test assignment to a teacher, with a button for grading the solution.
 * setPraktickeRiesenieDetail should be called first to set the solution id and the maximum points;
 * otherwise both stay 0 and the only grade offered is 0. Pressing the button opens a dialog with a
 * combo box of every whole score from 0 to the maximum. Choosing the first button writes the
 * picked score for that solution through DBHelper and then disables the application's assignment
 * panel. Text handling matches the student panel: setText stores the string and shows it in a
 * read-only area.
 */
package panels;

import connector.DBConnector;

import helper.DBHelper;
import helper.GUI_CONSTANTS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class PracticeTextPanelTeacher extends JPanel implements ActionListener {
  private static final int MENU_WIDTH = 250;
  private String text = "";
  private JTextArea textArea;
  private JLabel        label;
  private JButton ohodnotButton;
  /**
   * Both are 0 until setPraktickeRiesenieDetail runs.
   */
  private int idPraxRiesenie, maxBodov;

  public PracticeTextPanelTeacher(String text) {
    this();
    this.setText(text);
  }

  public PracticeTextPanelTeacher() {
    final Dimension d = new Dimension(MENU_WIDTH, 400);
    this.setPreferredSize(d);
    textArea = new JTextArea();
    textArea.setDisabledTextColor(Color.black);
    textArea.setLineWrap(true);
    textArea.setEnabled(false);
    
    this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    JPanel upper = new JPanel();
    upper.setLayout(new BoxLayout(upper, BoxLayout.LINE_AXIS));
    JPanel labelPanel = new JPanel();
    JPanel textPanel = new JPanel();
    ohodnotButton = new JButton(GUI_CONSTANTS.OHODNOT_PRAX_TEST);
    ohodnotButton.addActionListener(this);
    labelPanel.add(ohodnotButton);
    textPanel.add(label = new JLabel());
    upper.add(labelPanel);
    upper.add(textPanel);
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
    this.ohodnotButton.setEnabled(b);
  }
  
  public void setLabelText(String text) {
    this.label.setText(text);
  }
  
  public void actionPerformed(ActionEvent e) {
    if(e.getActionCommand().equals(GUI_CONSTANTS.OHODNOT_PRAX_TEST))
    {
      // One slot per score including zero, so a maxBodov of 3 gives the choices 0, 1, 2 and 3.
      Object[] body = new Object[maxBodov + 1];
      for(int i=0; i<= maxBodov; i++)
        body[i] = i;
      
      JComboBox box = new JComboBox(body);
      String messageString = "Zvoľte bodové hodnotenie pre dané zadanie:";
      // JOptionPane renders each element of an Object array message in turn, so the prompt string
      // appears above the combo box.
      final Object[] message = {messageString, box};
      Object[] buttons = {"Ohodnoť", "Ohodnoť neskôr"};

      
      final int retVal = JOptionPane.showOptionDialog(DBConnector.getRunningApp().getFrame(), 
                                                      (Object)message, "Zvolte bodové hodnotenie daného riešenia", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                                                      buttons, buttons[0]);
      
      // Index 0 is the first custom button. Picking the second (1) or closing the dialog (-1)
      // saves nothing, which leaves the grading for later.
      if(retVal == JOptionPane.YES_OPTION) {
        // The items are Integers, so toString and parseInt recover the chosen score. A combo box
        // built from an array with at least one item starts with the first item selected.
        int zvoleneBody = Integer.parseInt(box.getSelectedItem().toString());
        DBHelper.updateRieseniePrax(idPraxRiesenie, zvoleneBody);
        DBConnector.getRunningApp().disableZadaniePanel();
      }
    }
  }

  /**
   * Stores the solution to grade and its point ceiling, which are read only when the grade button
   * is pressed.
   */
  public void setPraktickeRiesenieDetail(int idPraxRiesenie, int maxBodov) {
    this.idPraxRiesenie = idPraxRiesenie;
    this.maxBodov = maxBodov;
  }
  
}
