package com.ti.et.transferTool.implementation;

import com.ti.et.transferTool.gui.ProgressBarWithDialog;

import java.util.logging.Logger;

/**
 * Waits for all transfer threads, advancing the progress bar once per finished thread, then closes
 * it.
 */
class UpdateThread extends Thread {

    ProgressBarWithDialog pb;
    HelperForTransferTool forHelp;

    UpdateThread(ProgressBarWithDialog progBar, HelperForTransferTool forHelpParam) {
        pb = progBar;
        forHelp = forHelpParam;
        // The thread starts itself only after both fields are set, so run() always sees them.
        start();
    }

    public void run() {
        int result = 0;
        
        final Logger LOGGER = Logger.getLogger(TransferTool.class.getName());
        // Threads are awaited in the map's iteration order, polling every 100 ms. Because
        // interrupts are caught and dropped, this loop cannot be cancelled.
        for (Thread thread : forHelp.getListofAllThreads().values()) {

            // wait for the thread to finish; interruptions are ignored
            while (thread.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                }
            }

            // if a thread is dead increment counter and calculate progress
            result++;
            pb.updateProgressBar(result);
            pb.repaint();
            pb.validate();
        }

        try {
            // The one-second pause keeps the final progress visible before the dialog is disposed.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            LOGGER.warning("Exception trying to sleep the UpdateThread: " + e.getMessage());
        }
        // if all threads are dead dispose the progress bar
        pb.setVisible(false);
        pb.dispose();
    }
}
