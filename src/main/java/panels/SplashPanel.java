/*
 * Paints one image loaded from the classpath when the panel is built, stretched to the panel's
 * full current size on every repaint.
 */
package panels;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel s obrazkom uvodnej obrazovky.
 */
public class SplashPanel extends JPanel {

	private Image image = new ImageIcon(getClass().getResource("/images/splash.JPG")).getImage();

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
