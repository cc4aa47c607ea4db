/*
 * Plain panel with a white background and no child components.
 */
package panels;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Empty Panel.
 */
public class DummyPanel extends JPanel {
  
  public DummyPanel() {
    setBackground(Color.WHITE);
  } 
  
}
