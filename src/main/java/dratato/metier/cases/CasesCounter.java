/*
 * Low-priority background thread that shows in a label how many cases match the current criteria.
 * run counts once, writes the result, then sleeps until criteresChanged sets the flag and notifies
 * it, and counts again; interrupting the thread ends the loop.
 */
package dratato.metier.cases;

import dratato.Trace;
import dratato.affichage.Criteres;
import dratato.affichage.criticality.CriticalityCriteres;

import javax.swing.JLabel;

public class CasesCounter extends Thread {

    private Criteres criteres;
    private JLabel label;
    private boolean criteresChanged;

    public CasesCounter(Criteres criteres, JLabel label) {
        super("Cases counter");
        setPriority(Thread.MIN_PRIORITY);
        this.criteres = criteres;
        this.label = label;
        label.setText("Case Counter");
        criteresChanged = false;
    }

    private void count() {
        try {
            while (true) {
                // criteres must be a CriticalityCriteres, otherwise this cast throws
                // ClassCastException.
                int count = FabriqueCases.getInstance().getCountCases((CriticalityCriteres) criteres);
                Trace.message((new StringBuffer("CasesCounter -> ")).append(count).toString());
                // A negative count means counting failed; for example a count of 7 shows as "7
                // cases found".
                if (count < 0)
                    label.setText("Can't count cases");
                else
                if (count == 0)
                    label.setText("No case found");
                else
                if (count == 1)
                    label.setText("One case found");
                else
                    label.setText((new StringBuffer(String.valueOf(count))).append(" cases found").toString());
                synchronized (this) {
                    // a change signalled while counting must not be lost
                    while (!criteresChanged) {
                        wait();
                    }
                    // Cleared under the lock, so several changes signalled during one count lead
                    // to a single recount.
                    criteresChanged = false;
                }
            }
        } catch (InterruptedException e) {
            return;
        }
    }

    /**
     * Shows a progress text and wakes the waiting loop, which reads the same Criteres object
     * again, so callers update that object before calling this.
     */
    public synchronized void criteresChanged() {
        Trace.message("CRITERES CHANGED");
        label.setText("Counting cases...");
        criteresChanged = true;
        notify();
    }

    public void run() {
        Trace.message("RUN");
        count();
    }
}
