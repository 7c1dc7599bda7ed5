/*
 * Throwable carrying a message; since it is neither an Exception nor an Error, catch (Exception)
 * does not catch it.
 */
package error;

public class FailureError extends Throwable
{
    public FailureError(String error)
    {
        super(error);
    }
}
