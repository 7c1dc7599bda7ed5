/*
 * Numbers API versions 1 to 4; getValue returns the integer each constant is declared with.
 */
package messaging.api;

public enum ApiVersion
{
    VERSION_1(1),
    VERSION_2(2),
    VERSION_3(3),
    VERSION_4(4)
    ;

    private final int value;

    ApiVersion(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return this.value;
    }
}
