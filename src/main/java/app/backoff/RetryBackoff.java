package app.backoff;

public class RetryBackoff
{

    public final int initialDelay;
    public final int maxDelay;
    public final double multiplier;
    public final int maxDuration;

    public long nextRetryTime;

    public long lastAttemptTime;
    public int currentDelay;

    public int attempts;

    public RetryBackoff(BackoffConfig builder)
    {
        initialDelay = builder.initialDelay;
        multiplier = builder.multiplier;
        maxDelay = builder.maxDelay;
        maxDuration = builder.maxDuration;

        attempts = 0;
        reset();
    }

    /**
     * Updates the current "state" of the Backoff algorithm: the next retry time,
     * the attempt count and the current delay.
     */
    public void advance()
    {
        long now = System.nanoTime();
        long durationMillis = (now - this.lastAttemptTime) / 1000000;

        if (durationMillis > this.maxDuration)
        {
            this.attempts = 0;
            this.nextRetryTime = -1;
            return;
        }

        // Randomized delay around the current delay; the randomization factor is zero
        double random = Math.random();
        double delay = this.currentDelay;
        double delta = 0.0 * delay;
        double minDelay = delay - delta;
        this.nextRetryTime = (int) ((delay + delta - minDelay + 1.0) * random + minDelay);

        if (this.nextRetryTime >= this.maxDelay)
        {
            this.attempts = 0;
            this.nextRetryTime = -1;
            return;
        }

        this.attempts++;

        // Cap at the maximum delay
        if ((double) this.currentDelay >= this.maxDelay / this.multiplier)
        {
            this.currentDelay = this.maxDelay;
        }
        else
        {
            this.currentDelay *= this.multiplier;
        }
    }

    public void reset()
    {
        this.currentDelay = initialDelay;
        this.lastAttemptTime = System.nanoTime();
        this.attempts = 0;
        this.nextRetryTime = 0;
    }

    public static class BackoffConfig
    {

        public int initialDelay = 500;
        public double multiplier = 1.5;
        public int maxDelay = 60000;
        public int maxDuration = 15 * 60 * 1000;
    }

}
