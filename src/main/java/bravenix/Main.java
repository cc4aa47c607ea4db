/*
 * Starts the application and builds its main window. main applies the look and feel first. With
 * any argument count other than four it opens the window in offline mode with no logged person.
 * With four it passes them to DBConnector, runs the login form and opens the window only for a
 * non-null person. The constructor creates the Application and its CommandManager, then every
 * panel and menu, places them in a BorderLayout and registers each with the Application. Pressing
 * the window's X button is routed through windowClosing to the Application's net.
 */
package bravenix;

import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.Options;

import commands.CommandManager;

import connector.DBConnector;

import helper.LoggedPerson;
import helper.LoginHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import menus.HelpMenu;
import menus.NetMenu;

import panels.NetPanel;
import panels.PracticeTextPanelStudent;
import panels.PracticeTextPanelTeacher;
import panels.StatusBar;
import panels.StudentMenuPanel;
import panels.TeacherMenuPanel;
import panels.Toolbar;

/**
 * Spustac aplikacie Petri Tester.
 */
public class Main implements WindowListener
{
	private static final String LOGO = "Petri Tester";

	/**
	 * Null in offline mode, in which case no role menu panel and no practice text panel are built.
	 */
	private LoggedPerson loggedPerson;
	private JFrame frame; //hlavny frame aplikacie

	private JMenuBar menuBar; //panel so submenu
	private StatusBar statusbar; //statusbar
	private Toolbar tpanel; //toolbar, panel s ikonami nad siet'ovym panelom
	private Application app;
	private NetPanel netPane;
	private JPanel menuPanel; //panel menu
	private Toolkit kit = Toolkit.getDefaultToolkit(); //z neho zistujeme rozmery obrazovky pouzivatela
	private JPanel zadaniePanel;
	
	/// our Main constructor
	public Main(LoggedPerson person)
	{
		loggedPerson = person;
		frame = new JFrame(LOGO); //1 parameter - titulok okna
		frame.setMinimumSize(new Dimension(900, 600));
		// With JFrame's default HIDE_ON_CLOSE the X button would hide the window by itself; here
		// it only fires windowClosing, so closeApp alone decides what happens.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); //zatvorenie okna riesi windowClosing
		frame.addWindowListener(this);
		
		// The Application is created and registered with DBConnector first, and the CommandManager
		// is linked to it both ways before the Toolbar and NetMenu below receive it.
		app = new Application(loggedPerson);
		DBConnector.setRunningApp(app);
		CommandManager cm = new CommandManager(app);
		app.setCommandManager(cm);
		
		menuBar = new JMenuBar(); //zakladny panel s menu v hlavnom okne
		tpanel = new Toolbar(cm); //panel s ikonami v hlavnom okne
		
        netPane = new NetPanel(app, null);
		
		//vytvaranie menu panelov
		if (loggedPerson != null)
		{
			if (loggedPerson.getType() == LoggedPerson.STUDENT)
			{
				menuPanel = new StudentMenuPanel(frame, loggedPerson);
			} else
			{
				menuPanel = new TeacherMenuPanel(frame, loggedPerson);
			}
		}
		
		Dimension scrS = kit.getScreenSize(); //do premennej scrS ulozime rozmery obrazovky pouzivatela
		
		statusbar = new StatusBar();
		statusbar.addStatus(new JLabel(" "));
		
		Container cont = frame.getContentPane();
		cont.add(netPane, BorderLayout.CENTER);
		cont.add(statusbar, BorderLayout.SOUTH); //pridame statusbar
		if(menuPanel != null)
		{
			cont.add(menuPanel, BorderLayout.WEST); //pridame panel s tlacidlami
		}
		cont.add(tpanel, BorderLayout.NORTH); //pridame panel s ikonami
		
		
		if (loggedPerson != null)
		{
			if (loggedPerson.getType() == LoggedPerson.STUDENT)
			{
				zadaniePanel = new PracticeTextPanelStudent("");
			} else
			{
				zadaniePanel = new PracticeTextPanelTeacher("");
			}
		}

		//panel so zadanim sa prida, ale je skryty
		if (zadaniePanel != null)
		{
			zadaniePanel.setVisible(false);
			cont.add(zadaniePanel, BorderLayout.EAST);
		}
		
		app.setPracticeTextPanel(zadaniePanel);
		
		app.setMenuBar(menuBar);
		app.setToolBar(tpanel);
		app.setFrame(frame);
		this.app.setMenuPanel(this.menuPanel);
		
		NetMenu n = new NetMenu(cm);
		menuBar.add(n);
		app.setNetMenu(n);
		
		menuBar.add(new HelpMenu());
		
		frame.setResizable(true);
		// The window is 300 px narrower and 200 px shorter than the screen, e.g. 1920x1080 gives
		// 1620x880; on screens under 1200x800 AWT enlarges it to the 900x600 minimum set above.
		frame.setSize(scrS.width - 300, scrS.height - 200); //nastavi sirku a vysku frameboxu
		frame.setLocation(50, 50);
		frame.setJMenuBar(menuBar); //sprava ulozene submenu v hlavnom okne
		// Shown only after every component and the menu bar are in place, so the first layout
		// includes them all.
		frame.setVisible(true); //frame je viditelny
	}

	
	public static void main(String[] args) throws IOException, SQLException
	{
		configureUI();
		// Any argument count other than four, including none, means offline mode after a warning
		// dialog with a single Ok button.
		if (args.length != 4)
		{
			JOptionPane.showOptionDialog(null, "Otváranie aplikácie v offline móde", "PetriNetApp",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[]{"Ok"}, null);
			new Main(null);
		} else
		{
			// The four arguments go in order, unchecked, to DBConnector before login is attempted.
			DBConnector.initDBConnector(args[0], args[1], args[2], args[3]);
		
			String[] data = helper.LoginHelper.showLoginForm();
			// A null form result ends main without opening any window.
			if (data == null)
			{
				return;
			}
			LoggedPerson person = helper.LoginHelper.login(data);
			// The result dialog is shown before the null check, so a failed login is also reported
			// before main returns.
			helper.LoginHelper.showLoginResultDialog(person);
			if (person == null)
			{
				return;
			}
			new Main(person);
		}
	}
	
	private static void configureUI()
	{
		Options.setUseSystemFonts(true);

		Options.setDefaultIconSize(new Dimension(18, 18));

		System.setProperty("Plastic.controlFont", "Tahoma-plain-11");
		System.setProperty("Windows.controlFont", "Tahoma-plain-11");

		// On Windows XP the system look and feel is used, elsewhere the cross-platform one named
		// by JGoodies Options.
		String selectedLaf = LookUtils.IS_OS_WINDOWS_XP ? Options.getSystemLookAndFeelClassName() : Options.getCrossPlatformLookAndFeelClassName();

		// If the look and feel cannot be set, the exception is dropped and Swing keeps its current
		// one.
		try {
			UIManager.setLookAndFeel(selectedLaf);
		} catch (Exception e) {
		}
	}
	

	public void reinitializeAll()
    {
		
	}
	
	public void reinitializeTab()
	{
		
	}
	
	public void newTab()
	{

	}

	public void newProject()
	{
	}
	
	public void windowActivated(WindowEvent e)
	{
	}
	public void windowClosed(WindowEvent e)
	{
	}
	// Pouzije sa pri button-e "X" okna
	public void windowClosing(WindowEvent e)
	{
		app.getNet().closeApp();	
	}
	public void windowDeactivated(WindowEvent e)
	{
	}
	public void windowDeiconified(WindowEvent e)
	{
	}
	public void windowIconified(WindowEvent e)
	{
	}
	public void windowOpened(WindowEvent e)
	{
	}
}
