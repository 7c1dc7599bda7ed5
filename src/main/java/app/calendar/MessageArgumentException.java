/*
 * Unchecked exception carrying a message, thrown for rejected arguments.
 */
package app.calendar;

public final class MessageArgumentException extends IllegalArgumentException {
   public MessageArgumentException(String message) {
      super(message);
   }
}
