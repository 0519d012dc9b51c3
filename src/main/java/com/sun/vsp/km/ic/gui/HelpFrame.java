/*
 * Builds the help window: a tree of help topics on the left and a read-only styled text pane on
 * the right that shows the selected topic. The tree is filled recursively from the HelpManager
 * fetched through the TaskNotifierIfc. The constructor loads the "gui" bundle, then initialize()
 * creates every component and layoutHelp() places them with GridBagLayout, so initialize must run
 * first. Picking a topic with content renders it through displayInfo; picking one without content
 * empties the pane. The Close button only hides the frame through ICGui.helpVisible(false), so the
 * same instance is shown again later.
 */
package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.help.HelpManager;
import com.sun.vsp.km.ic.help.HelpTopic;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.util.KMLogger;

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
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class HelpFrame extends JFrame implements ActionListener {
	
	JPanel main;
	JTree topicTree;
	JLabel subtitle;
	JTextPane contentText;
	JScrollPane leftScroll;
	JScrollPane rightScroll;
	JSplitPane split;
	public JButton close;
	JSeparator line;
	
	Color backgroundColor;
	
	GridBagLayout gridbag;
	GridBagConstraints c;
	
	DefaultMutableTreeNode root;
	
	/**
	 * Static, so it is shared by all instances and reloaded by every constructor call.
	 */
	static ResourceBundle messages;
	
	TaskNotifierIfc tn;
	HelpManager hm;
	
	public HelpFrame(TaskNotifierIfc tn) {
		
		this.tn = tn;
		
		messages = ResourceBundle.getBundle("gui");
		
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		
		int x = size.width;
		
		setTitle(messages.getString("HelpTitle"));
		// Puts the left edge 700 pixels in from the screen's right edge; on a 1280-wide screen x
		// is 580, which leaves the 600-wide frame about 100 pixels from the right.
		setLocation(x - 700, 100);
		setSize(600,400);
		
		// The handler is empty, so closing falls back to the frame's default close operation,
		// which for a JFrame hides the window unless it is set otherwise.
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			}
		);
				
		// layoutHelp adds the components that initialize creates, and main must exist before it is
		// added to the content pane.
		initialize();
		
		layoutHelp();
		
		getContentPane().add(main);
		
		// pack() resizes the frame to main's 600x400 preferred size, which replaces the earlier
		// setSize.
		pack();
	}
	
	protected void initialize() {
		backgroundColor = new Color(185,185,204);
		
		hm = (HelpManager)tn.getObject(KMObjectIdentifier.HELP);
		
		contentText = new JTextPane();
		contentText.setBackground(Color.white);
		contentText.setPreferredSize(new Dimension(10,10));
		contentText.setEditable(false);
		
		// The root carries the HelpManager itself; it is hidden below, so its sub-topics appear as
		// the top level.
		root = new DefaultMutableTreeNode(hm);
	
		topicTree = new JTree(root);
		topicTree.setBackground(Color.white);
		topicTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		// Filled before expandPath so that the root already has children to show.
		populateTree(hm,root);

		topicTree.expandPath(new TreePath(root));
		topicTree.setRootVisible(false);
		
		// ICGui.key is read now, so it must already exist; ICGui.showMain creates it before it
		// builds this frame.
		topicTree.addKeyListener(ICGui.key);
			
		topicTree.addTreeSelectionListener(
			new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)topicTree.getLastSelectedPathComponent();
					
					// Null when the selection is cleared.
					if (node == null) return;
					
					// Every node holds a HelpTopic, because populateTree only adds sub-topics.
					HelpTopic topic = (HelpTopic)node.getUserObject();
					
					if(topic.hasContent() == true) {
						displayInfo(topic);
					} else {
						Document doc = contentText.getDocument();
						try {doc.remove(0,doc.getLength());}
						catch (Exception exc) {}
					}
				}
			}
		);
		
		leftScroll = new JScrollPane(topicTree);
		leftScroll.setPreferredSize(new Dimension(10,10));
		
		rightScroll = new JScrollPane(contentText);
        // With no horizontal scroll bar, long lines wrap at the pane's width.
        rightScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		rightScroll.setPreferredSize(new Dimension(10,10));
		rightScroll.addKeyListener(ICGui.key);
		
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScroll, rightScroll);  	
		split.setBackground(backgroundColor);
		split.setDividerLocation(200);
		split.setDividerSize(8);
		split.setOneTouchExpandable(true);
		
		close = new JButton(messages.getString("Close"));
		close.setBackground(backgroundColor);
		close.addActionListener(this);
		close.addKeyListener(ICGui.key);
		close.setToolTipText(messages.getString("CloseTip"));
		// Takes the first character of the bundle string; an empty string would throw
		// StringIndexOutOfBoundsException here.
		close.setMnemonic(messages.getString("close_Mnemonic").charAt(0));
		
		main = new JPanel();
		// This size is what pack() gives the frame.
		main.setPreferredSize(new Dimension(600,400));
		main.setBackground(backgroundColor);
		
		subtitle = new JLabel(messages.getString("HelpTitle"));
		subtitle.setFont(new Font(null,Font.PLAIN,12));
		subtitle.setForeground(Color.black);
		
		line = new JSeparator();
		line.setBackground(new Color(153,153,153));
		line.setForeground(new Color(153,153,153));
		line.setPreferredSize(new Dimension(15,1));	
	}
	
	/**
	 * Walks depth first: each sub-topic is appended in index order and then filled in before the
	 * next one. Parent topics A and B with one child each give nodes A, A1, B, B1. Any exception
	 * stops the walk and logs a warning, and the nodes added so far stay in the tree.
	 */
	protected void populateTree(HelpTopic parent, DefaultMutableTreeNode curNode) {
		try {
			for(int i=0;i<parent.subTopicCount();i++) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(parent.getSubTopicByIndex(i));
				curNode.add(node);
				populateTree(parent.getSubTopicByIndex(i),node);
			}
		}
		catch(Exception exc) {
			KMLogger.log(KMLogger.WARNING, "HelpFrame", "populateTree()", "Help file not found.");
		}
	}
		
	/**
	 * Builds two runs: the description followed by two newlines in bold 14-point, then the content
	 * in plain 12-point. Both styles derive from the default style and are added again on every
	 * call under the same names. The old text is removed before the runs are appended, and any
	 * document error is ignored. Moving the caret to 0 scrolls the view back to the top.
	 */
	protected void displayInfo(HelpTopic content) {
		String strings[] = { content.getTopicDescription() + "\n\n",
		content.getTopicContent() };
	
		// Each entry names the style for the string at the same index, so the two arrays must stay
		// the same length.
		String styles[] = { "title", "text" };
	
		StyleContext styleContext = StyleContext.getDefaultStyleContext();
	
		Style def = styleContext.getStyle(StyleContext.DEFAULT_STYLE);
	
		Style title = contentText.addStyle("title", def);
	
		Style body = contentText.addStyle("text", def);
	
		StyleConstants.setBold(title, true);
	
		StyleConstants.setFontSize(title, 14);
	
		StyleConstants.setBold(body, false);
	
		StyleConstants.setFontSize(body, 12);
	
		Document doc = contentText.getDocument();
	
		try {
			doc.remove(0, doc.getLength());
			for (int i = 0; i < strings.length; i++) {
				doc.insertString(doc.getLength(),
				strings[i], contentText.getStyle(styles[i]));
			}
		}catch (Exception ble) { }
	
		contentText.setCaretPosition(0);
	}
	
	/**
	 * Lays out one column with four rows: subtitle, line, split and close. The constraints object
	 * is reused, so every field is set again for each component. Only the split has weighty 1, so
	 * it takes all the extra height, while close keeps its natural size at the right.
	 */
	protected void layoutHelp() {
				gridbag = new GridBagLayout();
				c = new GridBagConstraints();
				
				main.setLayout(gridbag);
				
				c.insets = new Insets(12,12,2,6);
				c.weightx = 0;
				c.weighty = 0;
				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 1;
				c.fill = GridBagConstraints.BOTH;
				c.anchor = GridBagConstraints.NORTHWEST;
				
				gridbag.setConstraints(subtitle, c);
				main.add(subtitle);
				
				c.insets = new Insets(0,11,0,11);
				c.weightx = 0;
				c.weighty = 0;
				c.gridx = 0;
				c.gridy = 1;
				c.gridwidth = 1;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.NORTHWEST;
				
				gridbag.setConstraints(line, c);
				main.add(line);
				
				c.insets = new Insets(12,12,0,11);
				c.weightx = 1;
				c.weighty = 1;
				c.gridx = 0;
				c.gridy = 2;
				c.gridwidth = 1;
				c.fill = GridBagConstraints.BOTH;
				c.anchor = GridBagConstraints.NORTH;
				
				gridbag.setConstraints(split, c);
				main.add(split);
								
				c.insets = new Insets(11,0,11,11);
				c.weightx = 1;
				c.weighty = 0;
				c.gridx = 0;
				c.gridy = 3;
				c.gridwidth = 1;
				c.fill = GridBagConstraints.NONE;
				c.anchor = GridBagConstraints.EAST;
				
				gridbag.setConstraints(close, c);
				main.add(close);
	}
	
	public void actionPerformed(ActionEvent e) {
		// Only the close button registers this listener.
		if(e.getSource().equals(close)) ICGui.helpVisible(false);
	}
}
