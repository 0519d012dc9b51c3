/*
 * Requests keyboard focus for the component that ICGui.policy names as initial for ICGui.frame.
 */
package com.sun.vsp.km.ic.gui;

final class ShowMainRunnable implements Runnable {

    public void run() {

        ICGui.policy.getInitialComponent(ICGui.frame).requestFocus();

    }
}
