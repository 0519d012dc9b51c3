package com.sun.eras.common.checks;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class CheckSeverity {

    public static final CheckSeverity CRITICAL = new CheckSeverity(4);
    public static final CheckSeverity HIGH = new CheckSeverity(3);
    public static final CheckSeverity MODERATE = new CheckSeverity(2);
    public static final CheckSeverity LOW = new CheckSeverity(1);

    private int level;

    private CheckSeverity(int level) {
        this.level = level;
    }

    public int intValue() {
        return level;
    }

    /**
     * The severity named in a checklist, or null for an unknown name.
     */
    public static CheckSeverity forName(String name) {
        if ("CRITICAL".equals(name)) {
            return CRITICAL;
        } else if ("HIGH".equals(name)) {
            return HIGH;
        } else if ("MODERATE".equals(name)) {
            return MODERATE;
        } else if ("LOW".equals(name)) {
            return LOW;
        }
        return null;
    }
}
