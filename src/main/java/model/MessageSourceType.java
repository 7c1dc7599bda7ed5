/*
 * Constant names are what the server receives, so renaming one changes the status sent.
 */
package model;

/**
 * Delivery status of a message as the consumer reports it to the server (sent by name in accept
 * status events) and as the server reports it back.
 */
public enum MessageSourceType {
    ACCEPT,
    READ,
    ACTION,
    SUBMITTED,
    ERROR,
    ABORTED
}
