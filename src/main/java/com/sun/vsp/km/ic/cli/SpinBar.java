/*
 * Shows a console spinner while other work runs. startSpinning launches a background thread that
 * prints a rotating character every 100 ms, erasing the previous one with a backspace. goAway
 * raises the thread's stop flag, waits for it to finish, then clears it so the next startSpinning
 * starts a fresh thread.
 */
package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

/**
 * This class implements the progress indicator.
 *
 */
public class SpinBar {

    SpinBarThread sbt = null;

    public void startSpinning() {
	// At most one spinner thread runs; calling again while spinning does nothing.
	if (sbt == null) {
	    sbt = new SpinBarThread(this);
	    sbt.start();
	}
    }

    public void goAway()
	throws KMException {
	synchronized (sbt) {
	    sbt.shouldStop = true;
	}
	try {
	    // Waits at most 5 seconds for the thread to erase its last frame.
	    sbt.join(5000);
	} catch (InterruptedException ie) {
	    System.out.println("Thread.join interrupted");
	    throw new KMException(ie.getMessage(), KMErrno.EINTR);
	}
	sbt = null;

    }

    static class SpinBarThread extends Thread {
	public boolean shouldStop;

	private final SpinBar bar;
	private boolean first;
	private int position;
	private String [ ] chars;

	SpinBarThread(SpinBar bar) {
	    this.bar = bar;
	    shouldStop = false;
	    first = true;
	    position = 0;
	    chars = new String [ ] {"-", "\\", "|", "/"};
	}

	public void tick()
	    throws KMException {
	    // The first frame has nothing before it to erase.
	    if (first) {
		first = false;
	    } else {
		System.out.print("\b");
	    }
	    // position cycles the four frames; after five ticks position is 5, showing chars[1].
	    System.out.print(chars[position % 4]);

	    position++;
	    try {
		Thread.sleep(100);
	    } catch (InterruptedException ie) {
		System.out.println("Sleep interrupted");
		throw new KMException(ie.getMessage(), KMErrno.EINTR);
	    }
	}

	public void run() {
	    while (!shouldStop) {
		try {
		    tick();
		} catch (KMException ve) {
		    System.out.println("Fatal error: " + ve.getMessage());
		    // Any tick failure ends the whole program with status 1.
		    System.exit(1);
		}
	    }
	    // final zap
	    if (!first) {
		// Backspace then space blanks the last frame, only if one was printed.
		System.out.print("\b ");
	    }
	    System.out.flush();
	} // public void run
    } // class SpinBarThread
}
