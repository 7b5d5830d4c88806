package dratato.error;

import dratato.Versions;
import dratato.utils.Java14Helper;
import dratato.utils.Settings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class describe the sender which send bug report to the bug report server
 */
public class BugReportSender implements Runnable {
    // PRIVATE ATTIBUTES
    /**
     * the informations about the problem to be reported
     */
    private ProblemInformations pbInfos;

    /**
     * the informations about the user which report the error
     */
    private UserInformations userInfos;

    /**
     * the string which replace empty fields.
     */
    private static final String EMPTY = "nil";

    /**
     * log4j logger : use to log information on the execution.
     */
    private static final Logger logger =
        Logger.getLogger(BugReportSender.class);

    // PRIVATE CONSTANT
    /**
     * the keys of the system properties sent with the report.
     */
    private static Vector systemPropertiesKeys = new Vector();

    static {
        // Every key listed here becomes one form field named after the key, with "nil" sent when
        // the property is unset.
        systemPropertiesKeys.add("java.version");
        systemPropertiesKeys.add("java.class.version");
        systemPropertiesKeys.add("java.vendor");
        systemPropertiesKeys.add("java.vendor.url");
        systemPropertiesKeys.add("java.vm.name");
        systemPropertiesKeys.add("java.vm.vendor");
        systemPropertiesKeys.add("java.vm.version");
        systemPropertiesKeys.add("java.vm.specification.name");
        systemPropertiesKeys.add("java.vm.specification.vendor");
        systemPropertiesKeys.add("java.vm.specification.version");
        systemPropertiesKeys.add("os.name");
        systemPropertiesKeys.add("os.arch");
        systemPropertiesKeys.add("os.version");
    }

    // PUBLIC CONSTRUCTOR
    /**
     * This method is a traditional constructor to set user and problem infos
     */
    public BugReportSender(ProblemInformations pbInfos,
            UserInformations userInfos) {
        this.pbInfos = pbInfos;
        this.userInfos = userInfos;
    }

    // PRIVATE METHOD
    /**
     * This method create a form-urlencoded string with informations to be sent.
     */
    private String encodeInfos() {
        StringBuffer result = new StringBuffer();

        // Fields are joined by "&", so each append below but the last is followed by a separator;
        // a new field added at the end needs one before it.
        result.append(encodeStringField("version", Versions.getDiceString()));
        result.append("&");

        for (Iterator it = systemPropertiesKeys.iterator(); it.hasNext();) {
            String key = (String) it.next();
            // An unset property is sent as "nil" through the default of getProperty, so the field
            // is never left empty.
            result.append(encodeStringField(key, System.getProperty(key,
                    EMPTY)));
            result.append("&");
        }

        result.append(encodeStringField("title", pbInfos.getTitle()));
        result.append("&");
        result.append(encodeStringField("message", pbInfos.getMessage()));
        result.append("&");
        result.append(encodeStringField("stack_trace", pbInfos.getStackTrace()));
        result.append("&");
        result.append(encodeStringField("execution_trace", pbInfos
                .getTraceBuffer()));
        result.append("&");
        result.append(encodeStringField("user_name", userInfos.getName()));
        result.append("&");
        result.append(encodeStringField("user_email", userInfos.getEmail()));
        result.append("&");
        // The last field takes no trailing "&", so the body never ends with a separator.
        result.append(encodeStringField("user_comment", userInfos.getComment()));

        return result.toString();
    }

    /**
     * This method encode a string field as key=value, the value being
     * URL-encoded.
     *
     *@param String key : the field name.
     *@param String field : the field value, replaced by EMPTY if null
     */
    private String encodeStringField(String key, String field) {
        StringBuffer result = new StringBuffer();

        result.append(key);

        result.append("=");
        // A null field value is sent as the EMPTY marker, so every key always carries a value, for
        // example "title=nil".
        if (field != null) {
            // Values are encoded as ISO-8859-1, so characters outside that charset cannot be sent
            // as written.
            result.append(
                    Java14Helper.URLEncoder_encode(field, "ISO-8859-1"));
        } else {
            result.append(
                    Java14Helper.URLEncoder_encode(EMPTY, "ISO-8859-1"));
        }
        return result.toString();
    }

    // ABSTRACT METHOD IMPLEMENTATION
    /**
     * This method implement the action to be done during the thread execution.
     */
    public void run() {
        // Any failure, network errors included, is only logged, so the thread that runs the report
        // never propagates an error.
        try {
            URL url = new URL(Settings.getString(Settings.BUG_REPORT_URL));
            logger.info("Send bug report to " + url);
            URLConnection urlConn = url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            // Caching is turned off so every report is posted again and not served from a cache.
            urlConn.setUseCaches(false);
            urlConn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // send datas
            DataOutputStream printout =
                new DataOutputStream(urlConn.getOutputStream());
            try {
                // The form body is built only after the output stream is open, so a connection failure
                // skips the encoding.
                String content = this.encodeInfos();
                // writeBytes keeps only the low byte of each char; this holds because the URL-encoded
                // body is ASCII.
                printout.writeBytes(content);
                printout.flush();
            } finally {
                printout.close();
            }

            // get datas
            DataInputStream input = new DataInputStream(urlConn.getInputStream());
            try {
                // The reply is read to its end and logged line by line; it is only logged and never
                // parsed.
                LineNumberReader lnr =
                    new LineNumberReader(new InputStreamReader(input));

                String s;
                while (null != ((s = lnr.readLine()))) {
                    logger.info(s);
                }
            } finally {
                input.close();
            }

        } catch (Throwable t) {
            logger.error(t);
        }
    }

}
