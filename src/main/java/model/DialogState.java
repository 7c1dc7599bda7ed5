/*
 * The ordinal is the stored form and the name is the sent form, so both renaming and reordering
 * change what is read back.
 */
package model;

/**
 * State of one dialog of a conversation: the server's OPEN, CLOSE and LOCKED, and the local
 * PENDING and QUEUED of a dialog created before the server confirmed it. Stored in the database
 * as the ordinal and sent to the server as the name.
 */
public enum DialogState {
    OPEN,
    CLOSE,
    LOCKED,
    PENDING,
    QUEUED
}
