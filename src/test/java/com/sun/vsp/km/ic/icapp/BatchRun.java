package com.sun.vsp.km.ic.icapp;

import com.sun.vsp.km.ic.cli.BatchCli;

/**
 * Starts an unattended run as its users start it.
 */
public class BatchRun {

    public static void main(String[] args) {
        new ICMain(new BatchCli()).showUI();
    }
}
