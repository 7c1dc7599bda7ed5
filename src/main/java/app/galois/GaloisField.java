package app.galois;

import config.PusherConfig;

// Arithmetic in the prime field GF(929), using exponent and logarithm tables
// built from the generator passed to the constructor.
public final class GaloisField
{
    private final static int SIZE = 929;

    public final static GaloisField DEFAULT = new GaloisField(SIZE, 3);

    public final int[] expTable;
    public final int[] logTable;
    public final PusherConfig zero;
    public final PusherConfig one;

    public GaloisField(final int size, final int generator)
    {
        this.expTable = new int[size];
        this.logTable = new int[size];

        int x = 1;

        for (int i = 0; i < size; ++i)
        {
            this.expTable[i] = x;
            x = (x * generator) % size;
        }

        for (int i = 0; i < size - 1; ++i)
        {
            this.logTable[this.expTable[i]] = i;
        }

        zero = new PusherConfig(this, new int[] { 0 });
        one = new PusherConfig(this, new int[] { 1 });
    }

    public int add(final int a, final int b)
    {
        return (a + b) % SIZE;
    }

    public PusherConfig monomial(final int degree, final int coefficient)
    {
        if (degree < 0)
            throw new IllegalArgumentException();

        if (coefficient == 0)
            return zero;

        final int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new PusherConfig(this, coefficients);
    }

    public int inverse(final int a)
    {
        if (a == 0)
            throw new java.lang.ArithmeticException();

        return expTable[SIZE - logTable[a] - 1];
    }

    public int multiply(final int a, final int b)
    {
        return (a == 0 || b == 0) ?
            0 :
            expTable[(logTable[a] + logTable[b]) % (SIZE - 1)];
    }

    public int subtract(final int a, final int b)
    {
        return (a + SIZE - b) % SIZE;
    }
}
