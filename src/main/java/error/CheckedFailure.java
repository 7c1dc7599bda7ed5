/*
 * Checked exception that carries only a message.
 */
package error;

public class CheckedFailure extends Exception
{
    public CheckedFailure(String error)
    {
        super(error);
    }
}
