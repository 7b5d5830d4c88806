package dratato.metier;

import dratato.Trace;
import dratato.affichage.Criteres;

import javax.swing.JLabel;

/**
 * Low-priority thread that shows on a label how many cases match the criteria, counting again each
 * time criteresChanged is called. Interrupting it ends the loop. Subclasses give the count query.
 */
public abstract class AbstractCasesCounter extends Thread {

    protected Criteres criteres;
    private JLabel label;
    private boolean criteresChanged;

    public AbstractCasesCounter(Criteres criteres, JLabel label) {
        super("Cases counter");
        setPriority(Thread.MIN_PRIORITY);
        this.criteres = criteres;
        this.label = label;
        label.setText("Case Counter");
        criteresChanged = false;
    }

    /**
     * @return le nombre de cases correspondant aux critères, négatif en cas d'échec.
     */
    protected abstract int countImpl();

    private void count() {
        try {
            while (true) {
                int count = countImpl();
                Trace.message((new StringBuffer("CasesCounter -> ")).append(count).toString());
                // A negative count is read as a counting failure.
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
                    criteresChanged = false;
                }
            }
        } catch (InterruptedException e) {
            return;
        }
    }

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
