package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.icapp.UserInterface;
import com.sun.vsp.km.ic.util.ICProperties;

import javax.swing.FocusManager;
import javax.swing.SwingUtilities;

/**
 * This class contains all of the components of the ICA GUI.
 *
 */
public class ICGui extends UserInterface {

	// the panel number that is currently in view
	public static int visiblePanel;

	// the main GUI frame
	public static ICFrame frame;

	// the panels in the GUI
	public static ICPanel panel[];

	// the help frame
	public static HelpFrame help;

	// the License Frame
	public static LicenseFrame license;

	private static String name = KMObjectIdentifier.GUI;
	private static String version = "$Revision: 1.1.1.1 $";

	public static CustomFocusTraversalPolicy policy;

	/**
	 * While false, switching to panel 4 makes the results panel add and lay out its results
	 * itself. Entering panel 3 sets it back to false.
	 */
	public static boolean run = false;

	public static GuiKeyListener key;

	public static int oldPanel;

	/**
	 * Constructor resets the run flag and stores the
	 * TaskNotifierIfc object.
	 *
	 */
	public ICGui(TaskNotifierIfc t) {
		super();
		run = false;
		this.tn = t;
	}

	public ICGui() {
	}

        public static void hasRun(boolean hasRun) {
            run = hasRun;
        }

        public static boolean getRun() {
            return run;
        }


	/**
	 * This method checks whether the user has agreed to the license terms.
	 * If the user has not, it shows the license dialog. If they have, it
	 * shows the main ICA GUI.
	 */
	public void interact() {

		// Only the exact string "true" skips the license frame.
		if (ICProperties.getInstance().getProperty("license_agree").equals("true")) {
			showMain();

		}
		else {
			license = new LicenseFrame(this,tn);
		}
	}

	/**
	 * This method is called if the user has agreed to the licence,
	 * it shows the GUI.
	 */
	public void showMain() {

		// make the frame and the key listener
		frame = new ICFrame(tn);
		// The key listener must exist before any panel or the help frame is built, because their
		// constructors register ICGui.key.
		key = new GuiKeyListener();

		// set the number of the visible panel, and make the
		// panel objects
		visiblePanel = 0;
		panel = new ICPanel[6];
        // Initialize the custom focus traversal policy.
		policy = new CustomFocusTraversalPolicy();
		panel[0] = new WelcomePanel(0,tn);
		panel[1] = new ChoicePanel(1,tn);
		panel[2] = new CustomerPanel(2,tn);
		panel[3] = new SystemCheckPanel(3,tn);
		panel[4] = new ResultsPanel(4,tn);
		// Slot 5 is the same ResultsPanel object as slot 4.
		panel[5] = (panel[4]);

		// make a help frame object, to store the help dialog
		help = new HelpFrame(tn);

		// set the global focus traversal policy
		FocusManager.setCurrentManager(policy);

		// show the frame
		frame.getContentPane().add(panel[0]);
		frame.pack();
		frame.setVisible(true);

		// request the focus for the initial component
		// of the frame.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				policy.getInitialComponent(frame).requestFocus();
			}
		});
	}

	/**
	 * This method hides or displays the help dialog
	 *
	 * @param vis	The help dialog is visible if true, invisible if false
	 */
	public static void helpVisible(boolean vis) {
		help.setVisible(vis);
	}

	/**
	 * Returns the name of this implementation.
	 */
	public String getName() {return name;}
	/**
	 * Returns the version of this implementation.
	 */
	public String getVersion() {return version;}

	/**
	 * This method makes one panel invisible, and another panel visible,
	 * by changing the currently visible panel in the ICFrame object.
	 *
	 * @param newPanel	The panel to make visible
	 */
	public static void switchPanel(int newPanel) {
		// if the Results page has been come to from any
		// means besides running the tests, run them
		if (newPanel == 4 && run == false) {
			((ResultsPanel)panel[4]).addResults();
			((ResultsPanel)panel[4]).layoutContent();
		}
		// Entering the check panel clears the run flag and starts the check through onStart.
		if (newPanel == 3) {
			run = false;
			((SystemCheckPanel)panel[3]).onStart();
		}
		// Recorded before visiblePanel changes, so the new panel can copy the old one's size.
		oldPanel = visiblePanel;
		frame.remove(panel[visiblePanel]);
		visiblePanel = newPanel;
		frame.getContentPane().add(panel[visiblePanel]);
		// The incoming panel takes the outgoing panel's current size, so pack() keeps the window
		// at the size the user left it.
		panel[visiblePanel].setPreferredSize(panel[oldPanel].getSize());
		frame.pack();
		frame.repaint();
		// request the focus for the initial component
		// of the frame.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				policy.getInitialComponent(frame).requestFocus();
			}
		});
	}

}
