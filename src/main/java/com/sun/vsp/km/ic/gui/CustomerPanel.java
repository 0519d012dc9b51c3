/*
 * Shows and collects customer contact details as one panel of a multi-panel GUI built on ICPanel.
 * The constructor gets the shared Customer and a cleanup helper from the passed-in
 * TaskNotifierIfc. It then creates the widgets, copies any saved customer values into them, and
 * places them in a four-column grid. When Next is pressed, four required fields are checked, the
 * text is written back into the Customer as fresh address, phone and email beans, and the GUI
 * moves to panel 1. Back goes to panel 0, Cancel exits with status 0 and Help shows help.
 */
package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.icapp.beans.AddressBean;
import com.sun.vsp.km.ic.icapp.beans.EmailBean;
import com.sun.vsp.km.ic.icapp.beans.PhoneBean;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.valueobj.Address;
import com.sun.vsp.km.valueobj.Customer;
import com.sun.vsp.km.valueobj.Email;
import com.sun.vsp.km.valueobj.Phone;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * While the panel is shown, the user's input lives only in the text fields. It reaches cust only
 * when Next passes validation, so leaving with Back or Cancel saves nothing.
 */
public class CustomerPanel extends ICPanel {
    
    /**
     * Member variables of CustomerPanel
     */

    JLabel pleaseProvide;
    
    /**
     * Captions for the inputs, created in addContent from message keys. Each one pairs with the
     * text field of the same stem below and sits immediately to its left in the grid.
     */
    JLabel company;
    JLabel address;
    JLabel city;
    JLabel state;
    JLabel country;
    JLabel zipcode;
    JLabel firstName;
    JLabel lastName;
    JLabel phone;
    JLabel email;
    JLabel hostID;
    JLabel serial;

    /**
     * Small 10pt caption placed alone in the bottom grid row, under the serial field.
     */
    JLabel required;
    
    /**
     * Input fields read by setCustomerData and filled by getCustomerData. They are null until
     * addContent runs.
     */
    JTextField companyField;
    JTextField addressField;
    JTextField cityField;
    JTextField stateField;
    JTextField countryField;
    JTextField zipcodeField;
    JTextField firstNameField;
    JTextField lastNameField;
    JTextField phoneField;
    JTextField emailField;
    /**
     * Disabled, so the user cannot edit it. It shows hostId, or the stored customer host ID when
     * one exists, and its text is still saved.
     */
    JTextField hostIDField;
    JTextField serialField;
    
    JCheckBox resultsCheck;
    
    /**
     * Read-only, word-wrapped note text. addContent builds it, but layoutContent does not place
     * it.
     */
    JTextArea sentInfo;
    
    /**
     * Shared customer object obtained from t. It is read once on construction and updated in place
     * on every successful Next.
     */
    Customer cust;
    /**
     * Used here only to exit with status 0 when Cancel is pressed.
     */
    CleanUpUtil clean;

    /**
     * The three calls must keep this order: the widgets must exist before getCustomerData writes
     * into them, and they must hold their data before layoutContent adds them to the panel.
     */
    public CustomerPanel(int panelNumber, TaskNotifierIfc t) {
        super(panelNumber, t);
        
        // getObject returns a value that is cast. If the stored object is not of the cast type, a
        // ClassCastException stops construction.
        clean = (CleanUpUtil) t.getObject(KMObjectIdentifier.CLEANUPUTIL);
        cust = (Customer) t.getObject(KMObjectIdentifier.CUSTOMER);
        addContent();
        getCustomerData();
        layoutContent();
    }
    
    /**
     * Copies the stored customer into the fields, but only when the customer reports that it holds
     * data. Otherwise the fields stay as addContent left them: empty, except the host ID field,
     * which keeps hostId.
     */
    protected void getCustomerData() {
        
        if (cust.isData()) {
            // fill the fields from the stored customer
            companyField.setText(cust.getOrgName());
            Address address = cust.getAddress();
            addressField.setText(address.getAddressLineOne());
            cityField.setText(address.getCityName());
            stateField.setText(address.getState());
            countryField.setText(address.getCountry());
            zipcodeField.setText(address.getZipCode());
            firstNameField.setText(cust.getFirstName());
            lastNameField.setText(cust.getLastName());
            Phone phone = cust.getPhone();
            // Only the work number is shown, which matches setCustomerData saving just one number
            // with a null second argument.
            phoneField.setText(phone.getWorkPhoneNumber());
            Email email = cust.getEmail();
            emailField.setText(email.getEmailAddress());
            // This overwrites the hostId that addContent placed there, so a saved customer's host
            // ID wins.
            hostIDField.setText(cust.getHostId());
            serialField.setText(cust.getSerialNumber());
        }    
    }
    
    /**
     * Writes every field's current text into cust, replacing the address, phone and email with
     * newly built beans rather than editing the old ones. It then passes the customer to
     * tn.update. It runs only from the Next branch, after validation.
     */
    protected void setCustomerData() {
        // set our bean data
        
        cust.setOrgName(companyField.getText());

        // addressField maps to address line one only; the second line is always saved as null. The
        // argument order here differs from the field order on screen, with zip before country.
        AddressBean addressBean = new AddressBean(addressField.getText(),
            null,
            cityField.getText(),
            stateField.getText(),
            zipcodeField.getText(),
            countryField.getText());
        
        cust.setAddress(addressBean);
        cust.setFirstName(firstNameField.getText());
        cust.setLastName(lastNameField.getText());
        PhoneBean phoneBean = new PhoneBean(phoneField.getText(), null);
        cust.setPhone(phoneBean);
        EmailBean emailBean = new EmailBean(emailField.getText());
        cust.setEmail(emailBean);
        // The host ID field is disabled but its text is still saved, so the value shown is what
        // gets stored.
        cust.setHostId(hostIDField.getText());
        cust.setSerialNumber(serialField.getText());
        cust.emailReport(false);
        // Marking the customer as holding data makes a later getCustomerData on it take the fill
        // branch.
        cust.setData(true);

        // Called after all setters so it receives the complete updated customer.
        tn.update(cust);
    }
    
    /**
     * Builds every label, field and text area and sets their text, fonts and colours, but adds
     * nothing to the panel. layoutContent does that afterwards.
     */
    protected void addContent() {
        // create the content
        subtitle.setText(messages.getString("CustomerTitle"));
        company = new JLabel(messages.getString("Company"));
        address = new JLabel(messages.getString("Address"));
        city = new JLabel(messages.getString("City"));
        state = new JLabel(messages.getString("State"));
        country = new JLabel(messages.getString("Country"));
        zipcode = new JLabel(messages.getString("Zipcode"));
        firstName = new JLabel(messages.getString("FirstName"));
        lastName = new JLabel(messages.getString("LastName"));
        phone = new JLabel(messages.getString("Phone"));
        email = new JLabel(messages.getString("Email"));
        hostID = new JLabel(messages.getString("HostID"));
        serial = new JLabel(messages.getString("Serial"));
        required = new JLabel(messages.getString("Required"));
        
        // Line wrapping with word wrap breaks lines at word boundaries instead of mid-word.
        // setBackground makes the area match the panel.
        sentInfo = new JTextArea(messages.getString("SentInfo"));
        sentInfo.setLineWrap(true);
        sentInfo.setEditable(false);
        sentInfo.setWrapStyleWord(true);
        sentInfo.setBackground(backgroundColor);
        
        resultsCheck = new JCheckBox(messages.getString("EmailInfo"));
        resultsCheck.setBackground(backgroundColor);
        // The same shared ICGui.key listener is attached to the check box and to each editable
        // field.
        resultsCheck.addKeyListener(ICGui.key);
        
        // set the fonts
        
        company.setFont(new Font(null, Font.PLAIN, 12));
        address.setFont(new Font(null, Font.PLAIN, 12));
        city.setFont(new Font(null, Font.PLAIN, 12));
        state.setFont(new Font(null, Font.PLAIN, 12));
        country.setFont(new Font(null, Font.PLAIN, 12));
        zipcode.setFont(new Font(null, Font.PLAIN, 12));
        firstName.setFont(new Font(null, Font.PLAIN, 12));
        lastName.setFont(new Font(null, Font.PLAIN, 12));
        phone.setFont(new Font(null, Font.PLAIN, 12));
        email.setFont(new Font(null, Font.PLAIN, 12));
        hostID.setFont(new Font(null, Font.PLAIN, 12));
        serial.setFont(new Font(null, Font.PLAIN, 12));
        // The required note and sentInfo use 10pt, two points smaller than the 12pt captions.
        required.setFont(new Font(null, Font.PLAIN, 10));
        resultsCheck.setFont(new Font(null, Font.PLAIN, 12));
        sentInfo.setFont(new Font(null, Font.PLAIN, 10));
        
        company.setForeground(Color.black);
        address.setForeground(Color.black);
        city.setForeground(Color.black);
        state.setForeground(Color.black);
        country.setForeground(Color.black);
        zipcode.setForeground(Color.black);
        firstName.setForeground(Color.black);
        lastName.setForeground(Color.black);
        phone.setForeground(Color.black);
        email.setForeground(Color.black);
        hostID.setForeground(Color.black);
        serial.setForeground(Color.black);
        required.setForeground(Color.black);
        resultsCheck.setForeground(Color.black);
        
        // create the text fields
        
        companyField = new JTextField();
        addressField = new JTextField();
        cityField = new JTextField();
        stateField = new JTextField();
        countryField = new JTextField();
        zipcodeField = new JTextField();
        firstNameField = new JTextField();
        lastNameField = new JTextField();
        phoneField = new JTextField();
        emailField = new JTextField();
        hostIDField = new JTextField();
        // Set here first so the field shows hostId even when the customer has no stored data.
        hostIDField.setText(hostId);
        hostIDField.setEnabled(false);
        serialField = new JTextField();
        
        // Every field except hostIDField gets the key listener. hostIDField is disabled and never
        // takes keyboard input.
        companyField.addKeyListener(ICGui.key);
        addressField.addKeyListener(ICGui.key);
        cityField.addKeyListener(ICGui.key);
        stateField.addKeyListener(ICGui.key);
        countryField.addKeyListener(ICGui.key);
        zipcodeField.addKeyListener(ICGui.key);
        firstNameField.addKeyListener(ICGui.key);
        lastNameField.addKeyListener(ICGui.key);
        phoneField.addKeyListener(ICGui.key);
        emailField.addKeyListener(ICGui.key);
        serialField.addKeyListener(ICGui.key);
    }
    
    /**
     * Arranges the widgets in four grid columns: captions in columns 0 and 2, fields in columns 1
     * and 3. Row 0 is the title bar and row 8 is the required note. Company and address fields
     * span columns 1 to 3; rows 3 to 7 hold two caption-field pairs each.
     */
    protected void layoutContent() {
        
        // apply the layout to the contentpanel
        
        content.setLayout(gridbag);
        
        // Title background bar
        
        c.insets = new Insets(12, 12, 0, 6);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        // The title bar spans all four columns and stretches horizontally.
        c.gridwidth = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(titleBackground, c);
        content.add(titleBackground);
        
        // Company
        
        c.insets = new Insets(12, 30, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        // c is reused for every component, so each block reassigns all of the settings.
        // GridBagLayout.setConstraints stores a copy, and anything not reset carries over. For
        // example, dropping the gridwidth line here would give this caption the title's width of
        // 4.
        c.gridy = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(company, c);
        content.add(company);
        
        // A right inset of 23 is used for fields that end at column 3, lining up the right edges
        // of all rows.
        c.insets = new Insets(12, 5, 0, 23);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 1;
        // Spans columns 1 to 3, so the company field is as wide as a left field, a right caption
        // and a right field together.
        c.gridwidth = 3;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(companyField, c);
        content.add(companyField);
        
        // Address
        
        c.insets = new Insets(3, 30, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(address, c);
        content.add(address);
        
        c.insets = new Insets(3, 5, 0, 23);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 3;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(addressField, c);
        content.add(addressField);
        
        // City
        
        c.insets = new Insets(3, 30, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(city, c);
        content.add(city);
        
        // Fields in column 1 get a right inset of 11, leaving a gap before the column-2 caption on
        // the same row.
        c.insets = new Insets(3, 5, 0, 11);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(cityField, c);
        content.add(cityField);
        
        // State
        
        c.insets = new Insets(3, 5, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        // The state caption shares row 3 with city, in the second caption column.
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(state, c);
        content.add(state);
        
        c.insets = new Insets(3, 5, 0, 23);
        // Only fields carry weightx 1.0, so extra width goes to columns 1 and 3 while the caption
        // columns keep their natural size.
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(stateField, c);
        content.add(stateField);
        
        // Country
        
        c.insets = new Insets(3, 30, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(country, c);
        content.add(country);
        
        c.insets = new Insets(3, 5, 0, 11);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(countryField, c);
        content.add(countryField);
        
        // Zipcode
        
        c.insets = new Insets(3, 5, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(zipcode, c);
        content.add(zipcode);
        
        c.insets = new Insets(3, 5, 0, 23);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(zipcodeField, c);
        content.add(zipcodeField);
        
        // First Name
        
        c.insets = new Insets(3, 30, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(firstName, c);
        content.add(firstName);
        
        c.insets = new Insets(3, 5, 0, 11);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(firstNameField, c);
        content.add(firstNameField);
        
        // Last Name
        
        c.insets = new Insets(3, 5, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(lastName, c);
        content.add(lastName);
        
        c.insets = new Insets(3, 5, 0, 23);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(lastNameField, c);
        content.add(lastNameField);
        
        // Phone
        
        c.insets = new Insets(3, 30, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(phone, c);
        content.add(phone);
        
        c.insets = new Insets(3, 5, 0, 11);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(phoneField, c);
        content.add(phoneField);
        
        // Email
        
        c.insets = new Insets(3, 5, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(email, c);
        content.add(email);
        
        c.insets = new Insets(3, 5, 0, 23);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(emailField, c);
        content.add(emailField);
        
        // Host ID
        
        c.insets = new Insets(3, 30, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(hostID, c);
        content.add(hostID);
        
        c.insets = new Insets(3, 5, 0, 11);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(hostIDField, c);
        content.add(hostIDField);
        
        // Serial
        
        c.insets = new Insets(3, 5, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.setConstraints(serial, c);
        content.add(serial);
        
        c.insets = new Insets(3, 5, 0, 23);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(serialField, c);
        content.add(serialField);
        
        // Required text
        
        c.insets = new Insets(3, 0, 0, 23);
        c.weightx = 1.0;
        // This is the only component with weighty 1.0, so the last row absorbs all extra height
        // and keeps the form rows packed at the top.
        c.weighty = 1.0;
        c.gridx = 3;
        c.gridy = 8;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        // NORTHEAST keeps the note at the top right of its stretched cell, directly under the
        // serial field.
        c.anchor = GridBagConstraints.NORTHEAST;
        gridbag.setConstraints(required, c);
        content.add(required);
    }
    
    /**
     * Dispatches on which button fired the event. Next saves and advances only when the required
     * fields are filled; otherwise it shows an error dialog and stays on this panel.
     */
    public void actionPerformed(ActionEvent event) throws ArrayIndexOutOfBoundsException {
        try {
            // The Next branch's inner if/else is complete, so the later else belongs to the Next
            // test and Help is still reached. Required fields are company, first name, last name
            // and email, checked only for empty text, so a field holding a single space passes.
            if (event.getSource().equals(cancel))
                clean.exitWith(0);
            else if (event.getSource().equals(back))
                ICGui.switchPanel(0);
            else if (event.getSource().equals(next))
               // hard coded panel switch
               if (companyField.getText().equals("") || firstNameField.getText().equals("") || lastNameField.getText().equals("") || emailField.getText().equals(""))
                   invalidFields("MissingField");
               else {
		   // Saving comes before the switch so the next panel sees the updated customer.
		   setCustomerData();
		   ICGui.switchPanel(1);
	       }
            else if (event.getSource().equals(help)) 
                ICGui.helpVisible(true);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Any ArrayIndexOutOfBoundsException in the try is logged as a warning and swallowed,
            // so the current panel stays shown.
            KMLogger.log(KMLogger.WARNING, "CustomerPanel.java", "actionPerformed()",
                               "ICGui.SwitchPanel() called with bad index");
        }
    }
    
    /**
     * The message argument is a resource key. The dialog has a new frame as parent, disposed
     * when the dialog closes, and uses the "Error" title.
     */
    protected void invalidFields(String message) {
        // showMessageDialog is modal, so the dialog blocks until the user closes it and dispose
        // runs only after that.
        JFrame parent = new JFrame();
        JOptionPane.showMessageDialog(parent, messages.getString(message), messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
        parent.dispose();
    }
}
