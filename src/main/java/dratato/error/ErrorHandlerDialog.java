package dratato.error;

import dratato.debug.MemoryAppender;
import dratato.debug.StackTrace;
import dratato.debug.Trace;
import dratato.utils.Settings;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.PatternLayout;

/**
 * This class describe an error handler which shows errors in a dialog and
 * sends a bug report when the user agrees
 */
public class ErrorHandlerDialog implements ErrorHandler
{
    // ABSTRACT METHOD IMPLEMENTATION
    public void assertionFailed(String stackTrace, String message)
    {
        show("Assertion failed", message, stackTrace);
    }

    public void catchError(Throwable throwable)
    {
        show(throwable.toString(), throwable.getMessage(),
                StackTrace.getStackTrace(throwable));
    }

    // PRIVATE METHOD
    /**
     * This method shows the error on the event thread, asks whether to send a
     * report and who sends it (the saved name and email are used when the user
     * asked not to be prompted again).
     */
    private void show(final String title, final String message,
            final String stackTrace)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                int answer = JOptionPane.showConfirmDialog(null, title
                        + "\n\nSend a bug report ?", "Error",
                        JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
                if (answer != JOptionPane.YES_OPTION)
                    return;
                UserInformations userInfos;
                if (Settings.getBoolean(Settings.BUG_REPORT_USER_NOPROMPT))
                {
                    userInfos = new UserInformations();
                    userInfos.setName(Settings.getString(Settings.BUG_REPORT_USER_NAME));
                    userInfos.setEmail(Settings.getString(Settings.BUG_REPORT_USER_EMAIL));
                }
                else
                {
                    UserInformationsDialog dialog = new UserInformationsDialog();
                    dialog.setVisible(true);
                    userInfos = dialog.getResult();
                    // closed without Ok : no report
                    if (userInfos == null)
                        return;
                }
                send(title, message, stackTrace, userInfos);
            }
        });
    }

    /**
     * This method sends the report on its own thread and saves the user's
     * settings.
     */
    Thread send(String title, String message, String stackTrace,
            UserInformations userInfos)
    {
        ProblemInformations pbInfos = new ProblemInformations();
        pbInfos.setTitle(title);
        pbInfos.setMessage(message);
        pbInfos.setStackTrace(stackTrace);
        // logging sets log4j up from log4j.properties, whose memory appender
        // keeps the last log lines
        Trace.user.info("ErrorHandlerDialog : send bug report : " + title);
        pbInfos.setTraceBuffer(MemoryAppender.getBufferContent(new PatternLayout("%d %-5p %c : %m%n")));
        Thread sender = new Thread(new BugReportSender(pbInfos, userInfos));
        sender.start();
        Settings.save();
        return sender;
    }
}
