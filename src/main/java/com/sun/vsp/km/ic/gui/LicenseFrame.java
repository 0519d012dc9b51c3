package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.CleanUpUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/** This Frame shows the contents of the License file and the user
    needs to accept the license agreement to continue using the InventoryCollector 
 */
public class LicenseFrame extends JFrame
implements ActionListener {

    /** Layout Manager */
    GridBagLayout gridbag;

    /** Constraints */
    GridBagConstraints c;
    
    /** Instance of resource file */
    static ResourceBundle messages;

    /** Background color */
    Color backgroundColor;

    /** License File */
    File licenseFile;

    /** Scroller to scroll the content */
    JScrollPane scroll;

    /** Editor Pane to hold the content */
    JEditorPane contentText;

    /** Main Panel */
    JPanel main;

    /** Title Label */
    JLabel subtitle;

    /** Accept Button */
    JButton accept;

    /** Decline Button */
    JButton decline;

    /** Line separator */
    JSeparator line;

    /** Instance of ICGui to display InventoryCollector Frame */
    ICGui gui;

    /** Cleanup Util */
    CleanUpUtil clean;

    /** Width of the frame */
    private final int WIDTH = 450;

    /** Height of the frame */
    private final int HEIGHT = 550;

    /**
     * Constructor
     * @param gui Instance of ICGui which displays InventoryCollector Frame
     *  when user accepts the license agreement
     * @param tn Instance of TaskNotifierIfc to send various notification
     */
    public LicenseFrame(ICGui gui, TaskNotifierIfc tn) {

        /*********************************************************************
         *Initialize frame position on the screen
         *and other external values
         *********************************************************************/
        this.gui = gui;
        // Both the window-close handler and the decline button exit through this object, so it
        // must be set before either can fire.
        clean = (CleanUpUtil) tn.getObject("CleanUpUtil");
        // The bundle is static but reloaded on every construction; it must be loaded before
        // setTitle and initialize, which both read strings from it.
        messages = ResourceBundle.getBundle("gui");
        Dimension d =  Toolkit.getDefaultToolkit().getScreenSize();
        int left = d.width;
        int top = d.height;
        this.setTitle(messages.getString("LicenseTitle"));
        // Centres the frame using the fixed size, e.g. on a 1024x768 screen the corner lands at
        // (287, 109); pack() below resizes it but keeps this corner.
        this.setLocation((left - WIDTH)/2, (top - HEIGHT)/2);
        this.setSize(WIDTH,HEIGHT);

        /**
         * Call to Cleanup util to exit with the exit code
         */
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window exits with code 0, while declining exits with 1.
                clean.exitWith(0);
            }
        });

        /*************************************************************************
         * Add all the components
         *************************************************************************/
        initialize();
        // Must follow initialize(), which creates every component this method places.
        layoutFrame();
        this.getContentPane().add(main);
        // pack() replaces the setSize above with the preferred sizes, so the content area becomes
        // WIDTH x HEIGHT because of main's preferred size.
        pack();
        show();
    }

    /**
     * Initialize all the values in this frame
     */
    protected void initialize() {

        /**
         * Set the background color
         */
        backgroundColor = new Color(185, 185, 204);

        // If ICAPP_HOME is unset, the concatenation below starts with the text "null", so the file
        // is not found.
        ICPropIfc prop = ICProperties.getInstance();

        try {
            /**
             * Get the License file
             */
            licenseFile = new File(System.getProperty("ICAPP_HOME")+
            System.getProperty("file.separator")+
            prop.getProperty("license_file"));
        }catch(Exception e) {
            System.out.println(e.getMessage());
        }

        /**********************************************************************
         * Load the contents in a JEditorPane and
         * add that pane to the JViewPort
         *********************************************************************/
        contentText = new JEditorPane();
        // The content type must be set before read() so the RTF kit parses the file.
        contentText.setContentType("text/rtf");
        contentText.setBackground(Color.white);
        /**
         * Set the Panel size
         */
        contentText.setPreferredSize(new Dimension(10,10));
        contentText.setEditable(false);
        try {
            // If the path was not built or the file cannot be read, the trace is printed and the
            // pane stays empty; the frame still opens and Accept still works.
            contentText.read(new FileInputStream(licenseFile), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * Set the scroll pane, No Horizontal bar
         */
        scroll = new JScrollPane(contentText);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        /**
         * Set the size
         */
        scroll.setPreferredSize(new Dimension(10,10));

        /***********************************************************************
         * Create Accept and Decline Buttons
         ***********************************************************************/
        accept = new JButton(messages.getString("agree"));
        accept.setBackground(backgroundColor);
        accept.addActionListener(this);
        // The mnemonic is the first letter of the localized label, so an empty "agree" string
        // throws StringIndexOutOfBoundsException.
        accept.setMnemonic(messages.getString("agree").charAt(0));
        
        decline = new JButton(messages.getString("decline"));
        decline.setBackground(backgroundColor);
        decline.addActionListener(this);
        decline.setMnemonic(messages.getString("decline").charAt(0));

        /*********************************************************************
         *Create the main panel holding all the components
         *********************************************************************/
        main = new JPanel();
       /*
        * Set the Main panels size 
        */
        main.setPreferredSize(new Dimension(WIDTH,HEIGHT));
        main.setBackground(backgroundColor);
        
        subtitle = new JLabel(messages.getString("LicenseSubtitle"));
        subtitle.setFont(new Font(null,Font.PLAIN,12));
        subtitle.setForeground(Color.black);
        
        /**
         * line separator
         */
        line = new JSeparator();
        line.setBackground(new Color(153,153,153));
        line.setForeground(new Color(153,153,153));
        /**
         * Set the preffered size
         */
        line.setPreferredSize(new Dimension(15,1));
    }

    /**
     * Layout all the components in this Frame
     */
    protected void layoutFrame() {

        gridbag = new GridBagLayout();
        c = new GridBagConstraints();
        main.setLayout(gridbag);
        /**
         * Add Label
         */
        c.insets = new Insets(12,12,2,6);
        // The constraints object is shared, so every field is set again for each component to keep
        // values from leaking over.
        c.weightx = 0;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 0;
        // Spans both button columns on row 3.
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(subtitle,c);
        main.add(subtitle);

        /**
         * Add the line after label
         */
        c.insets = new Insets(0,11,0,11);
        c.weightx = 0;
        c.weighty = 0;
        c.gridx =0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(line,c);
        main.add(line);

        /**
         * Add the scroll pane
         */
        c.insets = new Insets(12,12,0,11);
        // Only this row has weighty 1, and the 10x10 preferred sizes keep the document from
        // driving the layout, so the scroll pane takes all leftover height.
        c.weightx = 1;
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTH;
        gridbag.setConstraints(scroll,c);
        main.add(scroll);

        /**
         * Add the Accept Button
         */
        c.insets = new Insets(11,0,11,3);
        // Both buttons have weight 1, with Accept anchored east and Decline west, so they meet at
        // the centre with a 3+3 pixel gap.
        c.weightx = 1;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(accept,c);
        main.add(accept);

        /**
         * Add the Decline Button
         */
        c.insets = new Insets(11,3,11,0);
        c.weightx = 1;
        c.weighty = 0;
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(decline,c);
        main.add(decline);
    }

    /**
     * Works on the events
     */
    public void actionPerformed(ActionEvent  event){
        // The main window is shown first, then the agreement is saved; if store() fails the trace
        // is printed and the agreement holds only for this run.
        if(event.getSource().equals(accept)) {
            /**
             * Accept the agreement and
             * proceed to InventoryCollector
             */
	    
	    gui.showMain();
	    
	    ICPropIfc prop = ICProperties.getInstance();
            prop.setProperty("license_agree","true");

            try{
                prop.store();
            }catch(Exception e) {
                e.printStackTrace();
            }
            /**
             * Dispose this frame
             */
            this.dispose();
        }
        else if(event.getSource().equals(decline)) {
	    // Declining exits with 1, unlike a window close.
	    clean.exitWith(1);
        }

    }

}
