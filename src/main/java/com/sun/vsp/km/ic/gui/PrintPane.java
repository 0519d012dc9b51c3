package com.sun.vsp.km.ic.gui;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.FileInputStream;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The class is used to print a file.
 * The file is read into a text editor which is then
 * drawn onto the print pages.
 */

public class PrintPane extends JEditorPane implements Printable {

    JFrame frame;

    public PrintPane(String sourceFileName) throws Exception {

	FileInputStream fis = new FileInputStream(sourceFileName);

	// read the file into a string
	int availableCount = fis.available();
	byte data[] = new byte[availableCount];
	fis.read(data, 0, availableCount);
	fis.close();
	String srcText = new String(data);

	setText(srcText);

        // Showing and then hiding the frame makes the pane lay out, giving it the real height that
        // print relies on.
        frame = new JFrame();
        frame.getContentPane().add(new JScrollPane(this));
        frame.setSize(500,500);
        frame.show();
        frame.hide();
    } 

    /**
     * The page count comes from the pane height. Example: height 1500 with imageable height 648
     * gives 1500/648 = 2, so pages 0-2 print and page 3 ends the job. An imageable height below 1
     * divides by zero.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        if (!frame.isShowing()) {
            frame.show();
        }

        int imageLeft = (int) pageFormat.getImageableX();
        int imageTop = (int) pageFormat.getImageableY();
        double imageWidth = pageFormat.getImageableWidth();
        double imageHeight = pageFormat.getImageableHeight();

        if (pageIndex > getHeight() / (int) imageHeight) {
            if (frame.isShowing()) {
                frame.hide();
            }
            return Printable.NO_SUCH_PAGE;
        } else {
            g.translate(imageLeft, imageTop );
            // Shifts the pane up by pageIndex page heights so that page's slice lands in the
            // imageable area. The clip uses the shifted coordinates: for pageIndex 2 at 648 it
            // starts at y=1296.
            g.translate(0, -pageIndex * (int) imageHeight);
            g.setClip(0, (int)(imageHeight*pageIndex),
                      (int) Math.ceil(imageWidth),
                      (int) Math.ceil(imageHeight));

            paint(g);
            return Printable.PAGE_EXISTS;
        }
    } 

}
