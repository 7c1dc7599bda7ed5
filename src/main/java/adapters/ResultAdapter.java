package adapters;

/**
 * Target type of MultiCallback kind 6; no callback branch reads anything from it.
 */
public interface ResultAdapter {
}
