package com.sun.vsp.km.util;

/**
 * Values follow syslog.h, and JSyslog sends them as is, so the numbers must keep these values.
 */
public interface JSyslogCode {
    /**
     * The basic priority definitions are listed below.  They are also defined
     * in /usr/include/syslog.h.
     */

    public static final int LOG_EMERG = 0; // system is unusable
    public static final int LOG_ALERT = 1; // action must be taken immediately
    public static final int LOG_CRIT = 2; // critical conditions
    public static final int LOG_ERR = 3; // error conditions
    public static final int LOG_WARNING = 4; // warning conditions
    public static final int LOG_NOTICE = 5; // normal but signification condition
    public static final int LOG_INFO = 6; // informational
    public static final int LOG_DEBUG = 7; // debug-level messages
    /**
     * Masks the low 3 bits. A priority is level | facility, so pri & LOG_PRIMASK gives the level
     * back.
     */
    public static final int LOG_PRIMASK = 7; // mask to extract priority part

    /**
     * The facilities are shown below.  Again, they are also found in
     * /usr/include/syslog.h.
     */
    
    public static final int LOG_KERN = (0 << 3); // kernel messages
    /**
     * Facilities are shifted left by 3 so they sit above the 3 level bits. For example, LOG_USER
     * is 8 and LOG_LOCAL0 is 128.
     */
    public static final int LOG_USER = (1 << 3); // random user-level messages
    public static final int LOG_MAIL = (2 << 3); // mail system
    public static final int LOG_DAEMON = (3 << 3); // system daemons
    public static final int LOG_AUTH = (4 << 3); // security/authorization messages
    public static final int LOG_SYSLOG = (5 << 3); // messages generated internally by syslogd
    public static final int LOG_LPR = (6 << 3); // line printer subsystem
    public static final int LOG_NEWS = (7 << 3); // netnews subsystem
    public static final int LOG_UUCP = (8 << 3); // UUCP subsystem
    public static final int LOG_CRON = (9 << 3); // clock daemon
    public static final int LOG_AUTHPRIV = (10 << 3); // security/authorization messages (private)    
    public static final int LOG_FTP = (11 << 3); // ftp daemon


    public static final int LOG_LOCAL0 = (16 << 3);
    public static final int LOG_LOCAL1 = (17 << 3);
    public static final int LOG_LOCAL2 = (18 << 3);
    public static final int LOG_LOCAL3 = (19 << 3);
    public static final int LOG_LOCAL4 = (20 << 3);
    public static final int LOG_LOCAL5 = (21 << 3);
    public static final int LOG_LOCAL6 = (22 << 3);
    public static final int LOG_LOCAL7 = (23 << 3);

    public static final int LOG_NFACILITIES = 24; //  maximum number of facilities
    /**
     * 0x03f8 covers bits 3 to 9, that is facility codes 0 to 127 shifted by 3. JSyslog applies it
     * to the facility before ORing in the level.
     */
    public static final int LOG_FACMASK = 0x03f8; // mask to extract facility part
    
    /**
     * Option flags for openlog() are below.  
     *  
     */
    public static final int LOG_PID = 0x01; // log the pid with each message
    /**
     * Option flags are single bits and can be ORed together.
     */
    public static final int LOG_CONS = 0x02; // log on the console if errors in sending
    public static final int LOG_ODELAY = 0x04; // delay open until first syslog() (default)
    public static final int LOG_NDELAY = 0x08; // don't delay open
    public static final int LOG_NOWAIT = 0x10; // if forking to log on console, don't wait
    public static final int LOG_PERROR = 0x20; // log to stderr as well

    /**
     * Default port to send datagram packets.
     */
    public static final int PORT = 514;

}
