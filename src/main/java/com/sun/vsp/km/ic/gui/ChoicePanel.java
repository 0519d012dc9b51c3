/*
 * Wizard panel shown after a validation run that offers three radio choices and acts on the
 * selected one when Next is pressed. actionPerformed routes the navigation buttons: Cancel exits
 * through CleanUpUtil, Back shows panel 2, and Next either shows panel 3, loads a saved XML
 * results file into a new ResultsPanel at slot 5, or extracts a chosen .jar update into the data
 * directory. A successful update rewrites worker_path in the properties and system properties and
 * points the validator at the new checklist and facts files. A bad panel index surfaces as
 * ArrayIndexOutOfBoundsException, which is logged.
 */
package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.validator.ValidatorIfc;
import com.sun.vsp.km.ic.validator.XMLCheckResultsFromFile;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.UpdateUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class ChoicePanel extends ICPanel {
    /**
     * This panel gives the user the option, after running a validation check, 
     * of either continuing to the results display, opening a saved report 
     * from the reports directory or applying an update to the check data.
     *
     * @param screenIndex: this index indicates the panel number and is used to 
     * determine the location in the main array of panels necessary for the 
     * fowards and backwards navigation of panels
     * @param task: this provides a way for the panel to access the task 
     * notifier if need be.
     */
    
    JLabel text;
    /**
     * Radio buttons for the three choices; addContent puts them in one ButtonGroup and selects
     * cont by default.
     */
    JRadioButton cont;
    JRadioButton open;
    JRadioButton update;
    ButtonGroup group;
    /**
     * fc browses the reports directory and upfc the update location; each is recreated every time
     * its dialog opens.
     */
    JFileChooser fc;
    JFileChooser upfc;
    
    /**
     * Kept so that openFile can pass it to the ResultsPanel it creates.
     */
    TaskNotifierIfc task;
    
    /**
     * Fetched from the task notifier in the constructor and used by Cancel to exit.
     */
    CleanUpUtil clean;
    
       
    public ChoicePanel(int screenIndex, TaskNotifierIfc task) {
        super(screenIndex, task);
        
        clean = (CleanUpUtil) task.getObject(KMObjectIdentifier.CLEANUPUTIL);
        
        this.task = task;
        // Runs after task and clean are set; it relies on content, gridbag, c, messages and the
        // other fields inherited from ICPanel.
        addContent();
    }
    
    /**
     * All of the components within the panel are created in this procedure.
     * The content panel uses GridBagLayout.
     */
    protected void addContent(){
        
        subtitle.setText(messages.getString("ChoiceTitle"));
        
        text = new JLabel(messages.getString("ChoiceText"));
        text.setBackground(backgroundColor);
        text.setFont(new Font(null, Font.PLAIN, 12));
        text.setForeground(Color.black);
                
        cont = new JRadioButton(messages.getString("ChoiceContinue"));
        cont.setBackground(backgroundColor);
        cont.setSelected(true);
        cont.setFont(new Font(null, Font.PLAIN, 12));
        
        open = new JRadioButton(messages.getString("ChoiceOpen"));
        open.setBackground(backgroundColor);
        open.setFont(new Font(null, Font.PLAIN, 12));
        
        update = new JRadioButton(messages.getString("ChoiceUpdate"));
        update.setBackground(backgroundColor);
        update.setFont(new Font(null, Font.PLAIN, 12));
        
        group = new ButtonGroup();
        group.add(cont);
        group.add(open);
        group.add(update);
                
        content.setLayout(gridbag);
        
        // The shared constraints object c is reset field by field before each component, because
        // GridBagLayout copies it at setConstraints and any value not reset would carry over to
        // the next component.
        c.insets = new Insets(12, 12, 0, 6); 
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(titleBackground, c);
        content.add(titleBackground);      
                
        c.insets = new Insets(12, 18, 0, 23);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(text, c);
        content.add(text);
        
        // Spare height goes 0.5 to the cont row, with cont anchored at the bottom of its cell, and
        // 1.0 to the update row, with update anchored at the top, so the three options stay
        // together with space above and below them.
        c.insets = new Insets(0, 34, 0, 11);  
        c.weightx = 1.0;
        c.weighty = 0.5;
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(cont, c);
        content.add(cont);
        
        c.insets = new Insets(6, 34, 6, 11);  
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.CENTER;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(open, c);
        content.add(open);
        
        c.insets = new Insets(0, 34, 12, 11);  
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(update, c);
        content.add(update);
        
        
    }
    
    /**
     * Opens JFileChooser with the custom filter JARFilter set to display 
     * only files with .jar extensions when the user has selected to modify
     * the check data via an update.
     * The updates are done by extracting the selected jar file.
     * After a successful update the properties are saved and the validator
     * is pointed at the new check data.
     */

    protected void openUpdate() {
        
        String filesys;

        // The chooser opens in the folder saved from the previous update, which is written back
        // below.
        filesys = prop.getProperty("update_location");
        
        upfc = new JFileChooser(filesys);  
        upfc.setDialogTitle(messages.getString("UpdateTitle"));  
        upfc.addChoosableFileFilter(new JARFilter());
        int returnVal = upfc.showOpenDialog(this);
        File file = upfc.getSelectedFile();
        // Folder under ICAPP_VAR into which the selected jar is extracted.
        String dataLoc = System.getProperty("ICAPP_VAR") +
                        System.getProperty("file.separator") +
                        "data" +
                        System.getProperty("file.separator");
        
        
        // Only an approved selection is acted on. The path up to and including the last '/' is
        // stored as update_location, so /opt/upd/new.jar saves /opt/upd/; a path with no '/'
        // stores an empty string.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            
            // File was properly selected under filter, so now determine
            // appropriate action.
            
            prop.setProperty("update_location", 
                file.getPath().substring(0, file.getPath().lastIndexOf('/')+1));
             
            UpdateUtil upUtil = new UpdateUtil(file.getPath());
            // The branches below treat 0 as success and 1 as error; any other return value shows
            // no message.
            int retVal = upUtil.update(dataLoc);
            if(retVal == 0){
                //do post update processing
                //setting  worker_path to data loc
                prop.setProperty("worker_path", System.getProperty("ICAPP_VAR") +
                                System.getProperty("file.separator") + prop.getProperty("data_location"));
                // Mirrors the rebuilt worker_path, ICAPP_VAR plus data_location, into the
                // WORKER_PATH system property.
                System.setProperty("WORKER_PATH", prop.getProperty("worker_path"));
                try{
                    // Any exception while saving the properties is ignored, so the dialog still
                    // reports success.
                    prop.store();
                }catch(Exception exception){}
                // invoke validator to set the facts file and checklist file.
                try {
                    // Both validator paths sit under the new worker_path; any exception here is
                    // also ignored.
                    ValidatorIfc validator = (ValidatorIfc)
                        tn.getObject(KMObjectIdentifier.VALIDATOR);
                    String checklistPath = prop.getProperty("worker_path") +
                                            System.getProperty("file.separator")
                                            +prop.getProperty("checklist");

                    String factfilePath = prop.getProperty("worker_path") +
                                            System.getProperty("file.separator")
                                            +prop.getProperty("facts_path");
                    validator.setCheckListFileName(checklistPath);
                    validator.setFactFileName(factfilePath);
                    
                }catch(Exception exception){ }
                
                JOptionPane.showMessageDialog(null, 
                            messages.getString("UpdateSuccess"), 
                            messages.getString("UpdateSuccessTitle"), 
                            JOptionPane.INFORMATION_MESSAGE);
                
            }else if(retVal == 1){
                JOptionPane.showMessageDialog(new JFrame(), 
                            messages.getString("UpdateError"), 
                            messages.getString("UpdateErrorTitle"), 
                            JOptionPane.WARNING_MESSAGE);
                KMLogger.log(KMLogger.WARNING, "ChoicePanel", "openUpdate()",
                            messages.getString("UpdateError"));
            }
           
        }
       
    }
    
    protected void openFile() {
        
        // Same reports directory the command-line menu writes its XML results to.
        String filesys = System.getProperty("ICAPP_VAR") +
                         System.getProperty("file.separator") +
                         prop.getProperty("reports") +
                         System.getProperty("file.separator");
                  
        fc = new JFileChooser(filesys);  
        fc.setDialogTitle(messages.getString("OpenTitle"));  
        fc.addChoosableFileFilter(new XMLFilter());
        int returnVal = fc.showOpenDialog(this);
        File file = fc.getSelectedFile();
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            
            // File was properly selected under filter, so now determine
            // appropriate action.
            
            try {
            
                // Only the chosen file's name is kept, so the results are read from the reports
                // directory even if the user picked a file from another folder.
                XMLCheckResultsFromFile results = new XMLCheckResultsFromFile(filesys+fc.getName(file));

                // Slot 5 of ICGui.panel is replaced by a panel for this file, whose Next button is
                // disabled and filename set before switching to it.
                ICGui.panel[5] = new ResultsPanel(5, task, results, fc.getName(file));

                ((ResultsPanel)ICGui.panel[5]).next.setEnabled(false);
                ((ResultsPanel)ICGui.panel[5]).filename = fc.getName(file);

                ICGui.switchPanel(5);
                    
            } catch (Exception exception) {
                // Any exception while loading or switching shows a warning and is logged, and this
                // panel stays on screen.
                JOptionPane.showMessageDialog(new JFrame(), 
                            messages.getString("OpenError"), 
                            messages.getString("OpenErrorTitle"), 
                            JOptionPane.WARNING_MESSAGE);
                KMLogger.log(KMLogger.WARNING, "ChoicePanel", "openFile()",
                            messages.getString("OpenError"));
            }
        }
        
    }
    
    
    public void actionPerformed(ActionEvent ev) throws ArrayIndexOutOfBoundsException {
        try {
            // The event source is matched against the inherited buttons; Next acts on whichever
            // radio button is currently selected.
            if(ev.getSource().equals(cancel)){
                clean.exitWith(0);
            } else if(ev.getSource().equals(back)){
                ICGui.switchPanel(2);
            } else if(ev.getSource().equals(next)){
                if (cont.isSelected())
                    ICGui.switchPanel(3);
                else if (open.isSelected())
                    openFile();
                else if(update.isSelected())
                    openUpdate();
            } else if(ev.getSource().equals(help)){
                ICGui.helpVisible(true);
            }
        } catch (ArrayIndexOutOfBoundsException e){
            // An out-of-range panel index is logged here instead of reaching the caller.
            KMLogger.log(KMLogger.WARNING, "ChoicePanel.java", "actionPerformed()",
                    "ICGui.SwitchPanel() called with bad index");
        }
        return;
    }
}
