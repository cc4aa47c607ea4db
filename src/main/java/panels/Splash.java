/*
 * Shows a borderless, always-on-top 360x240 frame centered on the screen. At startup it closes
 * itself after two seconds through a one-shot Swing timer; otherwise it stays until the user
 * clicks it. The constructor never shows the frame, so the caller must make it visible.
 */
package panels;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * Splash Screen Class
 *
 */
public class Splash extends JFrame {
  
  private Timer timer;
  
  public Splash(boolean atstartup) {
    setTitle("About BraveNix");
    final Container cont = this.getContentPane();
    setSize(new Dimension(360,240));
    
    // The size is set before this, so getWidth and getHeight are already known. On a 1920x1080
    // screen the frame lands at (780, 420).
    Dimension scrS = Toolkit.getDefaultToolkit().getScreenSize();
    SplashPanel spanel = new SplashPanel();
    
    cont.add(spanel);
    
    // Move to the center
    setLocation ((scrS.width/2) - (getWidth()/2),(scrS.height/2) - (getHeight()/2));
    
    // setUndecorated must run before the frame becomes displayable. The frame is not displayable
    // yet, because nothing has packed or shown it.
    setUndecorated(true);
    
    setAlwaysOnTop(true);
    
    // Close the current window
    if(atstartup) {
      timer = new Timer(2000, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          dispose();
        }
      });
      // Without this the timer would call dispose again every two seconds.
      timer.setRepeats(false);
      timer.start();
    } else {
      addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
          dispose();
        }

      });
      
    }
  }
  
}
