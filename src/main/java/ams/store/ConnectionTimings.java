/*
 * Holds process-wide start and end timestamps, in milliseconds from System.currentTimeMillis(),
 * for each stage of a connection. Other code sets each start field. The record methods stamp the
 * matching end field with the current time and log the difference under the analytics tag. All
 * fields are static, so every AmsConnection shares one set, and brands connecting at the same time
 * write over each other's values.
 */
package ams.store;

import app.task.ElapsedLogger;
import logging.LogCategory;
import logging.Logger;

public class ConnectionTimings {
    // ams connect start time
    public static long amsConnectStartTime;
    // ams connect end time
    public static long amsConnectEndTime;
    // CSDS task
    public static long csdsStartTime;
    public static long csdsEndTime;
    // Lptag task
    public static long lptagStartTime;
    public static long lptagEndTime;
    // configuration task
    public static long configurationStartTime;
    public static long configurationEndTime;
    // session Task
    public static long sessionStartTime;
    public static long sessionEndTime;
    // poll task
    public static long pollStartTime;
    public static long pollEndTime;
    // retry tasks
    public static long retryStartTime;
    public static long retryEndTime;
    // sync updates
    public static long syncStartTime;
    public static long syncEndTime;
    public static long readAckStartTime;
    public static long readAckEndTime;
    // open socket
    public static long socketOpenStartTime;
    public static long socketOpenEndTime;
    // get history
    public static long historyStartTime;
    public static long historyEndTime;

    /**
     * Call only after configurationStartTime has been set. An unset start field is 0, so the
     * logged time would be the whole epoch time.
     */
    public static void recordConfigurationFetcherTime() {
        configurationEndTime = System.currentTimeMillis();
        ElapsedLogger.log(configurationEndTime, configurationStartTime, new StringBuilder("ConfigurationFetcherTask: task time = "), " millis", Logger.instance, "AmsConnectionAnalytics", LogCategory.LOGIN);
    }

    /**
     * Same pattern for the CSDS stage. It relies on csdsStartTime having been set first.
     */
    public static void recordCsdsTime() {
        csdsEndTime = System.currentTimeMillis();
        ElapsedLogger.log(csdsEndTime, csdsStartTime, new StringBuilder("CsdsTask: task time = "), " millis", Logger.instance, "AmsConnectionAnalytics", LogCategory.LOGIN);

    }

    /**
     * Same pattern for the lptag stage. It relies on lptagStartTime having been set first.
     */
    public static void recordLptagTime() {
        lptagEndTime = System.currentTimeMillis();
        ElapsedLogger.log(lptagEndTime, lptagStartTime, new StringBuilder("LptagTask: task time = "), " millis", Logger.instance, "AmsConnectionAnalytics", LogCategory.LOGIN);

    }

}
