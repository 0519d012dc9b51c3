package com.sun.vsp.km.util;

import com.sun.vsp.km.ic.util.ICPropIfc;

/**
 * Class to log log messages.
 */
public class KMLogger {

    public static int INFO = 1;
    public static int WARNING = 2;
    public static int SEVERE = 3;
    private String logFile = null;
    private ICPropIfc prop = null;
    private static JSyslog logger = null;
    /**
     * The eager instance exists so its constructor runs once at class load and fills the static
     * logger that log uses.
     */
    private static KMLogger kml = new KMLogger();

    private KMLogger() {
        try {
            logger = new
                JSyslog("SunIC", JSyslogCode.LOG_CONS, JSyslogCode.LOG_USER);
        } catch (KMException kme) {
            kme.printStackTrace();
        }
    }


    /**
     * Writes a message to syslog at the level matching the given priority.
     * @param priority INFO, WARNING or SEVERE; other values are ignored.
     * @param id message id.
     * @param component component issuing the message.
     * @param logMsg text of the message.
     */
    public static void log(int priority, String id,
                String component,
                String logMsg) {

        // INFO, WARNING and SEVERE map to syslog levels 6, 4 and 3; id and component are not
        // written. Without a logger (JSyslog could not be created) nothing is sent.
        if (logger == null) {
            return;
        }
        switch (priority) {
            case 3:
            logger.syslog(JSyslogCode.LOG_ERR, logMsg);
            break;
            case 2:
            logger.syslog(JSyslogCode.LOG_WARNING, logMsg);
            break;
            case 1:
            logger.syslog(JSyslogCode.LOG_INFO, logMsg);
            break;
            default:
            break;
        }
    }

}
