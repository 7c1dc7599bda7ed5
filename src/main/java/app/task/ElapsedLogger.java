/*
 * Appends endTime minus startTime, then errorMessage, to the caller's builder and logs it; for
 * example 1500 and 1200 append 300.
 */
package app.task;

import logging.LogCategory;
import logging.Logger;

public final class ElapsedLogger
{
  public static void log(long endTime, long startTime, StringBuilder errorBuilder, String errorMessage, Logger logger, String tag, LogCategory category)
  {
    errorBuilder.append(endTime - startTime);
    errorBuilder.append(errorMessage);
    
    logger.log(tag, category, errorBuilder.toString());
  }
}
