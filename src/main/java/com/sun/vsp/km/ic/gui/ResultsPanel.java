/*
 * Swing panel that shows the outcome of a validator run: a tree of checks on the left, the
 * selected check's details in a styled text pane on the right, and a combo box that rebuilds the
 * tree with failed, passed or all checks. For a live run the first constructor builds the widgets
 * with addContent. Then addResults takes the results from the validator, stores them as XML, fills
 * the tree, collects the checks that hit execution errors and writes text and HTML reports, and
 * layoutContent places the widgets and reports those errors in a dialog. For a saved run the
 * second constructor takes the results directly and calls addContent, addOldResults and
 * layoutOldContent in that order. The results, the error count and the file name are shared
 * fields, so each layout method must run after the method that fills them.
 */
package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.reports.XMLCustomerReport;
import com.sun.vsp.km.ic.reports.XMLReportElementIfc;
import com.sun.vsp.km.ic.reports.XMLReportIfc;
import com.sun.vsp.km.ic.reports.XSLTReportImpl;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.ic.validator.CheckIfc;
import com.sun.vsp.km.ic.validator.CheckResultSummaryIfc;
import com.sun.vsp.km.ic.validator.CheckResultsIfc;
import com.sun.vsp.km.ic.validator.ValidatorIfc;
import com.sun.vsp.km.ic.validator.XMLCheckResultsIfc;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.valueobj.Customer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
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
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/*
 * Shows the results of all of the checks.
 */

public class ResultsPanel extends ICPanel {

  JLabel topInfo, filterInfo, summary, filePath, legend;
  JTextPane checkResult;
  JScrollPane left, right;
  JSplitPane splitPane;
  JComboBox filter;
  JTree checkTree;
  DefaultMutableTreeNode root;
  /**
   * Loaded once by addContent and read by ICTreeRenderer through its panel reference to pick each
   * row's icon.
   */
  ImageIcon criticalPic, highPic, mediumPic, lowPic, passPic, failPic, legendPic;

  /**
   * checkError lists, one per line, the numbers of checks that could not run, and stays null when
   * every check ran; filename is the stored XML results name and is set only by addResults.
   */
  String checkError, filename;
  /**
   * Count of checks with an execution error, subtracted from the summary total by both layout
   * methods.
   */
  int checkErrorNumber;
  /**
   * Source for the tree, the filters, the summary counts and the reports.
   */
  CheckResultsIfc results;
  ValidatorIfc validator;

  /**
   * Used by Close to end the application with status 0.
   */
  CleanUpUtil clean;

  /**
   * Results panel constructor.
   *
   * @param num The panel number.
   * @param notifier The controller
   */
  public ResultsPanel(int num, TaskNotifierIfc notifier) {
    super(num, notifier);

    // Next does nothing on this panel (see actionPerformed), so it is disabled, while Print is
    // enabled for the text report.
    next.setEnabled(false);
    print.setEnabled(true);
    clean = (CleanUpUtil) notifier.getObject(KMObjectIdentifier.CLEANUPUTIL);
    cancel.setText(messages.getString("Close"));
    subtitle.setText(messages.getString("ResultTitle")
            + "  for  "
            + "host name: " + hostName + ",  " + "host type: " + hostType);

    print.setVisible(true);
    // Reset before any results exist; addResults resets them again when it reads a run.
    checkError = null;
    checkErrorNumber = 0;
    // Only the widgets are built here; the tree is filled later by addResults and placed by
    // layoutContent.
    addContent();

  }

  // constructor for viewing old run files
  public ResultsPanel(int num, TaskNotifierIfc notifier, CheckResultsIfc results, String filename) {

    super(num, notifier);

    this.results = results;

    // messages, the background color, the properties and the image folder are set before
    // addContent, which reads messages and imageLocation to build labels and load icons.
    messages = ResourceBundle.getBundle("gui");

    clean = (CleanUpUtil) notifier.getObject(KMObjectIdentifier.CLEANUPUTIL);
    subtitle.setText(messages.getString("Previous") + " " + filename);
    cancel.setText(messages.getString("Close"));
    print.setVisible(true);

    backgroundColor = new Color(185, 185, 204);

    prop = ICProperties.getInstance();

    // The folder is ICAPP_HOME, a separator, the gui_images property and a trailing separator, so
    // icon file names can be appended directly.
    imageLocation = System.getProperty("ICAPP_HOME")
            + System.getProperty("file.separator")
            + prop.getProperty("gui_images")
            + System.getProperty("file.separator");

    checkError = null;
    checkErrorNumber = 0;

    // Order matters: widgets first, then the tree and error count, then the layout, whose summary
    // uses that count.
    addContent();
    addOldResults();
    layoutOldContent();


  }

  /**
   * this creates all the gui components for the panel.
   */
  protected void addContent() {

    criticalPic = new ImageIcon(imageLocation + "critical_16_cmyk.gif");
    highPic = new ImageIcon(imageLocation + "major_16_cmyk.gif");
    mediumPic = new ImageIcon(imageLocation + "minor_16_cmyk.gif");
    lowPic = new ImageIcon(imageLocation + "minor_16_cmyk.gif");
    passPic = new ImageIcon(imageLocation + "pass.gif");
    failPic = new ImageIcon(imageLocation + "fail.gif");
    legendPic = new ImageIcon(imageLocation + "legend.gif");

    topInfo = new JLabel(messages.getString("ResultIntro"));
    topInfo.setFont(new Font(null, Font.PLAIN, 12));
    topInfo.setForeground(Color.black);

    filterInfo = new JLabel(messages.getString("FilterInfo"));
    filterInfo.setFont(new Font(null, Font.PLAIN, 12));
    filterInfo.setForeground(Color.black);

    legend = new JLabel(legendPic);

    // The choices are ordered failed, passed, all, so index 2 below selects all, matching the tree
    // first built from every applicable check.
    String[] temp = {
        messages.getString("FailedChecks"),
        messages.getString("PassedChecks"),
        messages.getString("AllChecks")
    };

    filter = new JComboBox(temp);
    filter.setSelectedIndex(2);
    filter.setOpaque(true);
    filter.setToolTipText(messages.getString("FilterTip"));
    filter.setLightWeightPopupEnabled(true);
    filter.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The selected label picks the filter; any label other than the failed or passed text
        // rebuilds the full list.
        String type = (String) ((JComboBox) e.getSource()).getSelectedItem();
        if (type == messages.getString("FailedChecks")) {
          filterFailedResults();
        } else if (type == messages.getString("PassedChecks")) {
          filterPassedResults();
        } else {
          filterAllResults();
        }
      }
    });
    filter.addKeyListener(ICGui.key);

    // Read-only pane that displayInfo rewrites for each selected check.
    checkResult = new JTextPane();
    checkResult.setEditable(false);

    right = new JScrollPane(checkResult);
    right.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    right.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    // A tiny preferred size keeps long text from widening the layout; the split pane and the
    // stretching grid cell give the pane its real size.
    right.setPreferredSize(new Dimension(10, 10));
    right.addKeyListener(ICGui.key);

    // set up the root while initializing, then add the children when the results are added
    root = new DefaultMutableTreeNode(new GuiCheck("the Root, heezy"));

    checkTree = new JTree(root);
    checkTree.addTreeSelectionListener(new TreeSelectionListener() {

      public void valueChanged(TreeSelectionEvent e) {
        // The selection is null once it is cleared, for example after a filter replaces the tree's
        // root, and then there is nothing to show.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) checkTree.getLastSelectedPathComponent();

        if (node == null) {
          return;
        }

        // Every node holds a GuiCheck, so this cast depends on all tree builders keeping that
        // rule.
        GuiCheck check = (GuiCheck) node.getUserObject();
        displayInfo(check);
      }
    });
    checkTree.addKeyListener(ICGui.key);

    left = new JScrollPane(checkTree);

    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
    // The divider starts 115 pixels from the left, and the one-touch arrows can collapse either
    // side.
    splitPane.setDividerLocation(115);
    splitPane.setDividerSize(8);
    splitPane.setOneTouchExpandable(true);
  }

  /**
   * Replaces the details pane with the chosen check's result as alternating heading and body
   * pieces: result, severity, issue, analysis and, for a failed check, recommendation.
   */
  protected void displayInfo(GuiCheck info) {
    String title = null;

    String severityString = messages.getString("Severity") + ":  ";
    // Severities 4 to 1 get their own names. 0, or any value outside 0 to 4, leaves the label
    // with no level name.
    switch (info.check.getSeverity()) {
      case CheckIfc.SEVERITY_CRITICAL:
        severityString += messages.getString("Critical");
        break;
      case CheckIfc.SEVERITY_HIGH:
        severityString += messages.getString("High");
        break;
      case CheckIfc.SEVERITY_MEDIUM:
        severityString += messages.getString("Moderate");
        break;
      case CheckIfc.SEVERITY_LOW:
        severityString += messages.getString("Low");
        break;
      case 0:
        break;
    }

    String[] text = null;


    // A passed check shows "None" as severity whatever its level, and fills only six of the eight
    // slots, so no recommendation is shown.
    if (info.check.getPassed()) {
      title = messages.getString("Passed");
      severityString = messages.getString("Severity") + ":  "
              + messages.getString("None");

      text = new String[8];
      text[0] = title + "\n";
      text[1] = severityString + "\n\n";
      text[2] = messages.getString("Issue") + "\n";
      text[3] = info.check.getProblemDescription() + "\n\n";
      text[4] = messages.getString("Analysis") + "\n";
      text[5] = info.check.getAnalysis() + "\n\n";

    } else if (!info.check.getPassed()) {

      // A failed check keeps the severity line built above and fills all eight slots, ending with
      // the recommendation.
      title = messages.getString("Failed");

      text = new String[8];
      text[0] = title + "\n";
      text[1] = severityString + "\n\n";
      text[2] = messages.getString("Issue") + "\n";
      text[3] = info.check.getProblemDescription() + "\n\n";
      text[4] = messages.getString("Analysis") + "\n";
      text[5] = info.check.getAnalysis() + "\n\n";
      text[6] = messages.getString("Recommendation") + "\n";
      text[7] = info.check.getRecommendation();

    }

    // styleNames[i] gives the style for text[i]: even indexes are headings, odd indexes body text.
    String[] styleNames = {
        "title", "text",
        "title", "text",
        "title", "text",
        "title", "text"
    };

    // set up the styles here so they can be removed and reset
    Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);


    Style titleStyle = checkResult.addStyle("title", defaultStyle);
    Style body = checkResult.addStyle("text", defaultStyle);
    // Headings are bold 14 point and body text plain 12 point.
    StyleConstants.setBold(titleStyle, true);
    StyleConstants.setFontSize(titleStyle, 14);
    StyleConstants.setBold(body, false);
    StyleConstants.setFontSize(body, 12);

    Document doc = checkResult.getDocument();
    try {
      // The whole document is cleared first and each piece is then appended at the current end, so
      // pieces appear in array order.
      doc.remove(0, doc.getLength());

      for (int i = 0; i < text.length; i++) {
        doc.insertString(doc.getLength(), text[i], checkResult.getStyle(styleNames[i]));
      }
    } catch (Exception e) {
    }
    // set the position of the caret so the findings appear on the top
    checkResult.setCaretPosition(0);

  }

  /**
   * adds the failed checks to the tree
   */
  protected void filterFailedResults() {
    // The details are cleared because the check shown before may not be in the new list.
    Document doc = checkResult.getDocument();
    try {
      doc.remove(0, doc.getLength());
    } catch (Exception e) {
    }

    DefaultTreeModel model = (DefaultTreeModel) checkTree.getModel();

    // make a new root with no children to replace the one that was there originally
    DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode(new GuiCheck("newRoot"));

    DefaultMutableTreeNode checkNode = null;

    // Only failed checks are read; the same inclusion rule as the other tree builders then
    // applies.
    Iterator failedChecks = results.getFailedChecks();

    while (failedChecks.hasNext()) {
      CheckIfc check = (CheckIfc) failedChecks.next();

      // Only applicable checks that ran without an execution error are listed, the same rule as
      // the initial tree, so a filter never shows a check left out of the summary counts.
      if (check.getApplicability() && !check.getExecutionError()) {
        checkNode = new DefaultMutableTreeNode(new GuiCheck(check, 1));
        newRoot.add(checkNode);
      }
    }
    // Setting a new root replaces the whole tree at once, dropping the nodes of the previous
    // filter.
    model.setRoot(newRoot);
    checkTree.expandPath(new TreePath(root));
    // The root stays hidden so the checks appear as top-level rows.
    checkTree.setRootVisible(false);
  }

  /**
   * adds all the result checks, defaults to all checks
   */
  protected void filterAllResults() {
    Document doc = checkResult.getDocument();
    try {
      doc.remove(0, doc.getLength());
    } catch (Exception e) {
    }

    DefaultTreeModel model = (DefaultTreeModel) checkTree.getModel();
    // make a new root with no children to replace the one that was there originally
    DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode(new GuiCheck("newRoot"));

    DefaultMutableTreeNode checkNode = null;

    // Reads every check, giving the same list as the tree built when results were first added.
    Iterator allChecks = results.getAllChecks();

    while (allChecks.hasNext()) {
      CheckIfc check = (CheckIfc) allChecks.next();

      if (check.getApplicability() && !check.getExecutionError()) {
        checkNode = new DefaultMutableTreeNode(new GuiCheck(check, 1));
        newRoot.add(checkNode);
      }
    }
    model.setRoot(newRoot);
    checkTree.expandPath(new TreePath(root));
    checkTree.setRootVisible(false);
  }

  /**
   * This will add the passed results to the tree
   */
  protected void filterPassedResults() {
    Document doc = checkResult.getDocument();
    try {
      doc.remove(0, doc.getLength());
    } catch (Exception e) {
    }

    DefaultTreeModel model = (DefaultTreeModel) checkTree.getModel();
    // make a new root with no children to replace the one that was there originally
    DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode(new GuiCheck("newRoot"));

    DefaultMutableTreeNode checkNode = null;

    // Reads only passed checks, which the renderer shows with the pass icon.
    Iterator passedChecks = results.getPassedChecks();

    while (passedChecks.hasNext()) {
      CheckIfc check = (CheckIfc) passedChecks.next();

      if (check.getApplicability() && !check.getExecutionError()) {
        checkNode = new DefaultMutableTreeNode(new GuiCheck(check, 1));
        newRoot.add(checkNode);
      }
    }

    model.setRoot(newRoot);
    checkTree.expandPath(new TreePath(root));
    checkTree.setRootVisible(false);
  }

  /**
   * Fills the initial tree for a saved run: checks with an execution error are only counted, and
   * applicable checks become type-1 nodes under root. Unlike addResults it builds no list of error
   * check numbers, so no error dialog follows.
   */
  public void addOldResults() {

    // The renderer must be installed after addContent, since it reads the icons that method loads.
    checkTree.setCellRenderer(new ICTreeRenderer(this));
    DefaultMutableTreeNode child = null;


    Iterator allChecks = results.getAllChecks();

    while (allChecks.hasNext()) {
      CheckIfc check = (CheckIfc) allChecks.next();

      if (check.getExecutionError()) {
        checkErrorNumber++;
      } else if (check.getApplicability()) {
        child = new DefaultMutableTreeNode(new GuiCheck(check, 1));
        root.add(child);
      }
    }

    checkTree.expandPath(new TreePath(root));
    checkTree.setRootVisible(false);

  }

  /**
   * Adds the checks of the current run to the panel and writes the reports.
   */
  public void addResults() {

    // Fills the panel from the current run, stores the results and writes the reports;
    // layoutContent must follow, as it reads filename and the error fields set here.
    ICGui.hasRun(true);


    // The content area is emptied so layoutContent can add the widgets again.
    content.removeAll();

    validator = (ValidatorIfc) tn.getObject(KMObjectIdentifier.VALIDATOR);

    results = validator.getResults();
    // Cleared so errors from an earlier call are not carried into this run's dialog or count.
    checkError = null;
    checkErrorNumber = 0;

    Date now = new Date();

    // time stamp without ":" so it can be used in a file name
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'_'HHmmss");

    // The name is SUNIC followed by an eight-digit date, an underscore and a six-digit time, then
    // ".xml"; the text and HTML reports, the path label and printing reuse its base name.
    filename = "SUNIC" + format.format(now) + ".xml";
    // The reports folder is ICAPP_VAR, a separator, the reports property and a trailing separator.
    String path = System.getProperty("ICAPP_VAR")
            + System.getProperty("file.separator")
            + prop.getProperty("reports")
            + System.getProperty("file.separator");

    try {
      // A storing failure is only logged, so the tree and reports are still produced.
      results.storeCheckResults(path + filename);
    } catch (KMException e) {
      KMLogger.log(KMLogger.WARNING,
              "ResultsPanel.java",
              "AddResults()",
              "Problem storing the results: " + e.getMessage());
    }

    checkTree.setCellRenderer(new ICTreeRenderer(this));
    DefaultMutableTreeNode child = null;

    // collect the checks that could not run and add every applicable check, then expand the tree
    Iterator allChecks = results.getAllChecks();

    while (allChecks.hasNext()) {
      CheckIfc check = (CheckIfc) allChecks.next();

      if (check.getExecutionError()) {
        // The first error starts the list and later ones append, each number on its own line
        // indented five spaces; checks 12 and 30 give "     12\n     30\n".
        if (checkError == null) {
          checkError = "     " + check.getCheckNumber() + "\n";
        } else {
          checkError += "     " + check.getCheckNumber() + "\n";
        }
        // Checks with an execution error are counted here and kept out of the tree.
        checkErrorNumber++;
      } else if (check.getApplicability()) {
        child = new DefaultMutableTreeNode(new GuiCheck(check, 1));
        root.add(child);
      }

    }

    checkTree.expandPath(new TreePath(root));
    checkTree.setRootVisible(false);

    Customer customer = (Customer) tn.getObject(KMObjectIdentifier.CUSTOMER);

    String textFile = null;
    String htmlFile = null;

    // The last '.' finds the ".xml" extension, so the reports get the same base name ending in
    // ".txt" and ".html".
    int loc = filename.lastIndexOf('.');

    textFile = filename.substring(0, loc) + ".txt";
    htmlFile = filename.substring(0, loc) + ".html";

    // generate the text file
    try {
      // Each report is tried on its own, so a failure writing the text report does not skip the
      // HTML one.
      generateReport(customer, "text_template", textFile);
    } catch (KMException e) {

      KMLogger.log(KMLogger.WARNING,
              "ResultsPanel.java",
              "AddResults()",
              "Problem generating text report");
    }

    // generate the html file

    try {
      generateReport(customer, "html_template", htmlFile);
    } catch (KMException e) {
      KMLogger.log(KMLogger.WARNING,
              "ResultsPanel.java",
              "AddResults()",
              "Problem generating html report");
    }

  }

  /**
   * this returns an xml report given a template and a file name.
   */
  protected XMLReportIfc generateReport(Customer customer,
          String template,
          String filename) throws KMException {

    XMLReportIfc report = null;

    XMLCustomerReport customerReport = new XMLCustomerReport(customer);

    // The template argument is a property key such as "text_template"; its value is a path below
    // ICAPP_HOME.
    String templatePath = System.getProperty("ICAPP_HOME")
            + System.getProperty("file.separator") +
            prop.getProperty(template);

    String outputPath = System.getProperty("ICAPP_VAR")
            + System.getProperty("file.separator")
            + prop.getProperty("reports")
            + System.getProperty("file.separator")
            + filename;

    report = new XSLTReportImpl(templatePath, outputPath);


    // The results and customer elements are added only when the results also implement
    // XMLCheckResultsIfc; otherwise the report gets neither.
    if (results instanceof XMLCheckResultsIfc) {

      try {
        report.addReportElement((XMLReportElementIfc) results);
        report.addReportElement(customerReport);
      } catch (KMException e) {
        KMLogger.log(KMLogger.WARNING,
                "ResultsPanel.java",
                "AddResults()",
                "Problem adding report element");
      }

    }

    try {
      // A generation failure is logged and the report object is still returned.
      report.generateReport();
    } catch (KMException e) {
      KMLogger.log(KMLogger.WARNING,
              "ResultsPanel.java",
              "AddResults()",
              "Problem generating email report");
    }

    return report;

  }

  /**
   * This lays out the contents of the main panel.
   */
  protected void layoutOldContent() {

    // A fresh layout and constraints object are created for the saved-run view.
    gridbag = new GridBagLayout();
    c = new GridBagConstraints();

    CheckResultSummaryIfc summ = results.getSummary();
    // Not-applicable and errored checks leave the total, and the failed count is what remains
    // after passed ones: a total of 50 with 10 not applicable, 2 errors and 30 passed gives 38
    // checks with 8 failed.
    int checkTotal = summ.getTotal() - summ.getNotApplicable() - checkErrorNumber;
    int failedTotal = checkTotal - summ.getPassed();
    summary = new JLabel(failedTotal + " "
            + messages.getString("ResultSummary1")
            + " "
            + checkTotal
            + " " + messages.getString("ResultSummary2"));
    summary.setFont(new Font(null, Font.PLAIN, 12));
    summary.setBackground(backgroundColor);
    summary.setForeground(Color.black);

    content.setLayout(gridbag);

    c.insets = new Insets(12, 12, 0, 6);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    // The title background spans all three columns in row 0.
    c.gridwidth = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(titleBackground, c);
    content.add(titleBackground);

    c.insets = new Insets(12, 18, 2, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 1;
    // The summary spans two columns here, leaving column 2 of row 1 for the legend.
    c.gridwidth = 2;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(summary, c);
    content.add(summary);

    c.insets = new Insets(5, 18, 0, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(filterInfo, c);
    content.add(filterInfo);

    c.insets = new Insets(0, 10, 2, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(filter, c);
    content.add(filter);

    c.insets = new Insets(8, 0, 2, 12);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    // The legend spans rows 1 and 2 in the right column, beside the summary and the filter.
    c.gridheight = 2;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHEAST;
    gridbag.setConstraints(legend, c);
    content.add(legend);

    c.insets = new Insets(0, 18, 0, 11);
    // Only the split pane has weight, so it takes all extra space in both directions.
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 3;
    // gridheight is reset to 1 because the shared constraints object would otherwise carry the
    // legend's height of 2.
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(splitPane, c);
    content.add(splitPane);

    c.insets = new Insets(2, 18, 11, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    // The intro text sits under the split pane in row 4, the last row in this view.
    gridbag.setConstraints(topInfo, c);
    content.add(topInfo);


  }

  public void layoutContent() {

    // Same counting as layoutOldContent: errored and not-applicable checks are excluded from the
    // total before the failed count is taken.
    CheckResultSummaryIfc summ = results.getSummary();
    int checkTotal = summ.getTotal() - summ.getNotApplicable() - checkErrorNumber;
    int failedTotal = checkTotal - summ.getPassed();

    summary = new JLabel(failedTotal + " "
            + messages.getString("ResultSummary1")
            + " "
            + checkTotal + " "
            + messages.getString("ResultSummary2"));

    summary.setFont(new Font(null, Font.PLAIN, 12));
    summary.setBackground(backgroundColor);
    summary.setForeground(Color.black);

    String path = System.getProperty("ICAPP_VAR")
            + System.getProperty("file.separator")
            + prop.getProperty("reports")
            + System.getProperty("file.separator");

    // Shows where the text report was written: the reports folder plus the XML name with ".txt" in
    // place of its extension.
    filePath = new JLabel(messages.getString("ResultPath")
            + path
            + filename.substring(0, filename.lastIndexOf('.'))
            + ".txt");

    filePath.setFont(new Font(null, Font.PLAIN, 12));
    filePath.setForeground(Color.black);


    // Unlike layoutOldContent this reuses the inherited layout and constraints objects.
    content.setLayout(gridbag);

    c.insets = new Insets(12, 12, 0, 6);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(titleBackground, c);
    content.add(titleBackground);

    c.insets = new Insets(12, 18, 2, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 1;
    // The summary spans all three columns here, while the legend still takes column 2 of rows 1
    // and 2.
    c.gridwidth = 3;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(summary, c);
    content.add(summary);

    c.insets = new Insets(5, 18, 0, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(filterInfo, c);
    content.add(filterInfo);

    c.insets = new Insets(0, 10, 2, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(filter, c);
    content.add(filter);

    c.insets = new Insets(8, 0, 2, 12);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 2;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHEAST;
    gridbag.setConstraints(legend, c);
    content.add(legend);

    c.insets = new Insets(0, 18, 0, 11);
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(splitPane, c);
    content.add(splitPane);

    c.insets = new Insets(2, 18, 6, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(topInfo, c);
    content.add(topInfo);

    // Row 5, below the intro text, holds the report path and is present only in the live-run view.
    c.insets = new Insets(2, 18, 11, 0);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(filePath, c);
    content.add(filePath);

    // if there were checks that could not be run, display a dialog.
    if (checkError != null) {

      String text = messages.getString("ResultsCheckError") + "\n"
              + checkError
              + messages.getString("ResultsCheckSupport") + " " + prop.getProperty("support_number") + ".";

      JOptionPane.showMessageDialog(new JFrame(), text,
              messages.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
    }


  }

  /**
   * This handles all the button events.
   *
   * @param event The ActionEvent
   */
  public void actionPerformed(ActionEvent event) throws ArrayIndexOutOfBoundsException {
    // An ArrayIndexOutOfBoundsException from any branch is logged and swallowed, so a bad panel
    // index leaves the panel open.
    try {

      if (event.getSource().equals(cancel)) {
        // Close ends the application through the cleanup helper with status 0.
        clean.exitWith(0);
      } else if (event.getSource().equals(back)) {
        // Back asks the GUI to show panel 1.
        ICGui.switchPanel(1);
      } else if (event.getSource().equals(next)) {
        // nothing to do for next on this panel
      } else if (event.getSource().equals(help)) {
        ICGui.helpVisible(true);
      } else if (event.getSource().equals(print)) {
        printResults();
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      KMLogger.log(KMLogger.WARNING,
              "ResultsPanel.java",
              "actionPerformed()",
              "ICGui.SwitchPanel() called with bad index");
    }
  }

  /**
   * Prints the text report named after filename through the platform print dialog; any error is
   * written to standard output and nothing is thrown.
   */
  private void printResults() {

    String path = System.getProperty("ICAPP_VAR")
            + System.getProperty("file.separator")
            + prop.getProperty("reports")
            + System.getProperty("file.separator");

    // The base name before the last '.' is reused with ".txt" to find the report written by
    // addResults.
    int loc = filename.lastIndexOf('.');

    String textFile = filename.substring(0, loc) + ".txt";

    PrinterJob pj = PrinterJob.getPrinterJob();
    try {
      // If the printable cannot be created the method returns before any dialog appears.
      pj.setPrintable(new PrintPane(path + textFile));
    } catch (Exception e) {
      System.out.println("Error printing: " + e);
      return;
    }

    // printDialog returns false when the user cancels, and then nothing is printed.
    if (pj.printDialog()) {
      try {
        pj.print();
      } catch (PrinterException exception) {
        System.out.println("Error printing: " + exception);
      }
    }
  }

  /**
   * This is used for adding different severity icons to the tree.
   */
  private static class ICTreeRenderer extends DefaultTreeCellRenderer {

    private final ResultsPanel resultsPanel;

    public ICTreeRenderer(ResultsPanel resultsPanel) {
      this.resultsPanel = resultsPanel;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

      // The superclass call sets up text, colors and the default icon first; the code below only
      // overrides the icon.
      super.getTreeCellRendererComponent(tree, value, sel,
              expanded, leaf, row, hasFocus);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

      GuiCheck info = (GuiCheck) node.getUserObject();

      // Only nodes with no title and type 1 get a result icon; any other node keeps the default
      // icon.
      if (info.title == null && info.type == 1) {
        if (info.check.getPassed()) {
          // A passed check gets the pass icon whatever its severity.
          setIcon(resultsPanel.passPic);
        } else {
          switch (info.check.getSeverity()) {
            case CheckIfc.SEVERITY_CRITICAL:
              setIcon(resultsPanel.criticalPic);
              break;
            case CheckIfc.SEVERITY_HIGH:
              setIcon(resultsPanel.highPic);
              break;
            case CheckIfc.SEVERITY_MEDIUM:
              setIcon(resultsPanel.mediumPic);
              break;
            case CheckIfc.SEVERITY_LOW:
              setIcon(resultsPanel.lowPic);
              break;
            // Severity 0, or any value not listed, keeps the default icon from the superclass
            // call.
            case 0:
              break;
          }
        }
      }

      return this;
    }
  }
}
