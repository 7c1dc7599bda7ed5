/*
 * Log severities from ERROR to VERBOSE, each with a name used by an API and a one-letter
 * abbreviation; WARNING's API name is WARN.
 */
package chat.structured.log;

public enum LogLevel {
    ERROR("ERROR", 'E'),
    WARNING("WARN", 'W'),
    INFO("INFO", 'I'),
    DEBUG("DEBUG", 'D'),
    VERBOSE("VERBOSE", 'V');

    private final char abbreviation;
    private final String apiName;

    private LogLevel(String str, char c) {
        this.apiName = str;
        this.abbreviation = c;
    }

    public final char getAbbreviation() {
        return this.abbreviation;
    }

    public final String getApiName() {
        return this.apiName;
    }
}
