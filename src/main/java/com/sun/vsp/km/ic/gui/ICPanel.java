/*
 * Base panel for the wizard pages. It builds a logo column, an empty content area for subclasses,
 * a separator row, and a button row with Back, Next and a hidden Print button on the left and
 * Cancel and Help on the right. The constructor fetches CleanUpUtil, sets a 660x400 preferred
 * size, and then runs initialize() before layoutPanels(), because the second places what the first
 * creates. After that it caches the HOST_* system properties. actionPerformed exits through
 * CleanUpUtil, moves one page back or forward through ICGui.switchPanel, or shows the shared help
 * frame.
 */
package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Superclass of all of the panel classes in the ICA GUI.
 * It provides common components and methods to all panels,
 * and initializes them, including the buttons, logo, picture, background.
 * The addContent() method, built by subclasses, adds unique
 * elements based on the purpose of the panel.
 *
 */
public class ICPanel extends JPanel implements ActionListener {

	// the components that comprise the panels
	JButton next;
	JButton back;
	JButton help;
	JButton cancel;
	/**
	 * Created hidden; initialize never shows it.
	 */
	JButton print;
	
	ImageIcon pic;
	ImageIcon backPic;
	ImageIcon nextPic;

	JLabel sunLogo;
	JLabel titleText;
	JLabel subtitle;

	JSeparator line;
	JSeparator line2;
	
	// container components
	JPanel content;
	/**
	 * Left column that holds the logo.
	 */
	JPanel graphic;
	/**
	 * Holds the subtitle above line2.
	 */
	JPanel titleBackground;
	JPanel separator;
	JPanel leftButtons;
	JPanel rightButtons;
	JPanel printButton;

	Color backgroundColor;
	Color titleColor;

	// the panel number
	int panelNumber;

	/**
	 * One layout instance serves this panel and each sub-panel. This works because GridBagLayout
	 * stores constraints per component, and setConstraints copies c, so c can be reused once every
	 * field is reset.
	 */
	GridBagLayout gridbag;
	GridBagConstraints c;

	// message and properties references
	static ResourceBundle messages;
	ICPropIfc prop;
	
	// the location of images
	String imageLocation;
	
	// the reference to TaskNotifierIfc
	protected TaskNotifierIfc tn;
	/**
	 * Used by Cancel to end the program with status 0.
	 */
	protected CleanUpUtil clean;
	
	// Cache the Gui related system properties locally
	protected String hostType;
	protected String hostName;
	protected String hostId;
	
	/**
	 * The constructor takes the panel number as an argument.
	 * It calls initialize() and layoutPanels().
	 * 
	 * @param panelNumber	The number of the panel
	 * @param t				The object that implements the TaskNotifierIfc interface
	 */
	public ICPanel(int panelNumber, TaskNotifierIfc t) {
		super();
		
		this.tn = t;
		// tn must be non-null; clean is fetched before initialize runs.
		clean = (CleanUpUtil)tn.getObject(KMObjectIdentifier.CLEANUPUTIL);
		
		this.panelNumber = panelNumber;
		// ICGui.switchPanel later replaces this with the size of the page that was showing before.
		setPreferredSize(new Dimension(660,400));
		
		initialize();
		layoutPanels();
		
		// These are read after initialize and layoutPanels, so overrides of those methods still
		// see null host fields.
		hostName = System.getProperties().getProperty("HOST_NAME");
		hostType = System.getProperties().getProperty("HOST_TYPE");
		hostId = System.getProperties().getProperty("HOST_ID");
	}
	
	// empty constructor
	public ICPanel() {
	}
	
	/**
	 * Empty default; this constructor does not call it.
	 */
	protected void addContent() {}
	
	/**
	 * This method is called by the constructor to initialize
	 * the components of the panels.
	 */
	protected void initialize() {
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		
		// messages is static, so each new panel reloads the bundle into the shared field.
		messages = ResourceBundle.getBundle("gui");
		backgroundColor = new Color(185,185,204);
		titleColor = new Color(99,99,156);
		
		prop = ICProperties.getInstance();
		// Joins ICAPP_HOME, the gui_images property and trailing separators; "/opt/ic" and
		// "images" on Unix give "/opt/ic/images/".
		imageLocation = System.getProperty("ICAPP_HOME") + System.getProperty("file.separator") + prop.getProperty("gui_images") + System.getProperty("file.separator");
		
		backPic = new ImageIcon(imageLocation + "Back16.gif");
		nextPic = new ImageIcon(imageLocation + "Forward16.gif");
		next = new JButton(messages.getString("next"),nextPic);
		next.setVerticalTextPosition(AbstractButton.CENTER);
		// Text sits left of the icon so the forward arrow trails the label; the wider left margin
		// balances the text side.
		next.setHorizontalTextPosition(AbstractButton.LEFT);
		next.setMargin(new Insets(2,4,2,2));	
		next.setBackground(backgroundColor);
		next.addActionListener(this);
		next.setToolTipText(messages.getString("NextTip"));
		next.setMnemonic(messages.getString("next_Mnemonic").charAt(0));
		
		back = new JButton(messages.getString("back"),backPic);
		back.setMargin(new Insets(2,2,2,4));	
		back.setBackground(backgroundColor);
		back.addActionListener(this);
		back.setToolTipText(messages.getString("BackTip"));
		back.setMnemonic(messages.getString("back_Mnemonic").charAt(0));
		
		cancel = new JButton(messages.getString("cancel"));
		cancel.setBackground(backgroundColor);
		cancel.addActionListener(this);
		cancel.setToolTipText(messages.getString("CancelTip"));
		
		help = new JButton(messages.getString("help"));
		help.setBackground(backgroundColor);
		help.addActionListener(this);
		help.setToolTipText(messages.getString("HelpTip"));
		help.setMnemonic(messages.getString("help_Mnemonic").charAt(0));
		
		print = new JButton(messages.getString("print"));
		print.setBackground(backgroundColor);
		print.setToolTipText(messages.getString("PrintTip"));
		print.addActionListener(this);
		print.setMnemonic(messages.getString("print_Mnemonic").charAt(0));
		print.setVisible(false);
		
		// ICGui.key is read now; ICGui.showMain creates it before constructing the panels.
		next.addKeyListener(ICGui.key);
		back.addKeyListener(ICGui.key);
		cancel.addKeyListener(ICGui.key);
		help.addKeyListener(ICGui.key);
		
		pic = new ImageIcon(imageLocation + "sunlogo.gif");
		sunLogo = new JLabel(pic);
		sunLogo.setBackground(titleColor);
		
		line = new JSeparator();
		line.setPreferredSize(new Dimension(15,2));
		line.setMinimumSize(new Dimension(15,2));
		
		line2 = new JSeparator();
		line2.setBackground(new Color(153,153,153));
		line2.setForeground(new Color(153,153,153));
		line2.setPreferredSize(new Dimension(15,1));
			
		titleBackground = new JPanel();
		titleBackground.setBackground(backgroundColor);
		titleBackground.setLayout(gridbag);
		
		subtitle = new JLabel();
		subtitle.setFont(new Font(null,Font.PLAIN,12));
		subtitle.setForeground(Color.black);
		
		// The subtitle takes the spare height in row 0, and line2 stretches across row 1, anchored
		// to the bottom left.
		c.insets = new Insets(0,0,2,0);
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		
		gridbag.setConstraints(subtitle, c);
		titleBackground.add(subtitle);
		
		c.insets = new Insets(0,0,0,0);
		c.weightx = 1;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTHWEST;
		
		gridbag.setConstraints(line2, c);
		titleBackground.add(line2);
		
		// Left empty here; layoutPanels places it at column 1, row 0, spanning three columns.
		content = new JPanel();
		content.setBackground(backgroundColor);
	}
	
	/**
	 * This method is called by the constructor to layout the
	 * subcontainers of the main panel, and the main panel itself.
	 */
	protected void layoutPanels() {
			// Grid of this panel: the logo column sits at (0,0), the content area at (1,0)
			// spanning columns 1 to 3, the separator on row 1 across all four columns, and the two
			// button groups on row 2 at columns 1 and 3.
			graphic = new JPanel();
			graphic.setLayout(gridbag);
			
			c.insets = new Insets(0,0,0,0);
			c.weightx = 1;
			c.weighty = 1;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.NORTH;
			
			gridbag.setConstraints(sunLogo, c);
			graphic.add(sunLogo);
			graphic.setBackground(titleColor);
			
			separator = new JPanel();
			separator.setLayout(gridbag);
			
			c.insets = new Insets(0,0,0,0);
			c.weightx = 1;
			c.weighty = 0;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.CENTER;
			
			gridbag.setConstraints(line, c);
			separator.add(line);
			separator.setBackground(backgroundColor);
			
			leftButtons = new JPanel();
			leftButtons.setLayout(gridbag);
			leftButtons.setBackground(backgroundColor);
			
			c.insets = new Insets(0,0,0,0);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			
			gridbag.setConstraints(back, c);
			leftButtons.add(back);
			
			// A five-pixel gap separates Next from Back.
			c.insets = new Insets(0,5,0,0);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.EAST;
			
			gridbag.setConstraints(next, c);
			leftButtons.add(next);
			
			c.insets = new Insets(0,5,0,0);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 2;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.EAST;
			
			gridbag.setConstraints(print, c);
			leftButtons.add(print);
			
			rightButtons = new JPanel();
			rightButtons.setLayout(gridbag);
			rightButtons.setBackground(backgroundColor);
			
			// Cancel gets an 11-pixel margin on the top, bottom and left inside its group.
			c.insets = new Insets(11,11,11,0);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			
			gridbag.setConstraints(cancel, c);
			rightButtons.add(cancel);
			
			c.insets = new Insets(11,5,11,11);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.EAST;
			
			gridbag.setConstraints(help, c);
			rightButtons.add(help);
			
			setBackground(backgroundColor);
			setLayout(gridbag);
			
			// weighty 1 with vertical fill stretches the logo column to full height, and weightx 0
			// keeps it at the logo's width.
			c.insets = new Insets(0,0,0,0);
			c.weightx = 0;
			c.weighty = 1;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.VERTICAL;
			c.anchor = GridBagConstraints.NORTHWEST;
			
			gridbag.setConstraints(graphic, c);
			add(graphic);
			
			c.insets = new Insets(0,0,0,0);
			// Both weights are 1, so the content area takes all extra width and height.
			c.weightx = 1;
			c.weighty = 1;
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 3;
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.NORTHWEST;
			
			gridbag.setConstraints(content, c);
			add(content);
			
			c.insets = new Insets(0,0,0,0);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 4;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.CENTER;
			
			gridbag.setConstraints(separator, c);
			add(separator);
			
			c.insets = new Insets(0,0,0,0);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			
			gridbag.setConstraints(leftButtons, c);
			add(leftButtons);
			
			c.insets = new Insets(0,0,0,0);
			c.weightx = 0;
			c.weighty = 0;
			c.gridx = 3;
			c.gridy = 2;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.NONE;
			// Anchored EAST so Cancel and Help hug the right edge.
			c.anchor = GridBagConstraints.EAST;
			
			gridbag.setConstraints(rightButtons, c);
			add(rightButtons);
	}

	/**
	 * This method determines what button was pushed, and shifts
	 * to the appropriate panel.
	 *
	 */
	public void actionPerformed(ActionEvent e) throws ArrayIndexOutOfBoundsException {
		// Back on page 0 or Next on page 4 or higher throws, and the catch below only prints a
		// message, so the current page stays. Pressing Next on page 4 prints "SwitchPanel called
		// with bad int:  4". An ArrayIndexOutOfBoundsException from switchPanel is caught the same
		// way.
		try {
			if(e.getSource().equals(cancel)) {
				clean.exitWith(0);
			} else if(e.getSource().equals(back)) {
				if(panelNumber<=0) throw new ArrayIndexOutOfBoundsException();
				ICGui.switchPanel(panelNumber-1);
			} else if(e.getSource().equals(next)) {
				if(panelNumber>=4) throw new ArrayIndexOutOfBoundsException();
				ICGui.switchPanel(panelNumber+1);
			} else if(e.getSource().equals(help)) {
				ICGui.helpVisible(true);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			System.out.println("SwitchPanel called with bad int:  " + panelNumber);
		}
	}
}
