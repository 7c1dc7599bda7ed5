/*
 * Because the ordinal is stored, reordering or inserting constants changes what saved rows mean.
 */
package model;

/**
 * Why a conversation or dialog was closed. Timeout and system closes show no satisfaction survey.
 * Stored in the database and parcels as the ordinal.
 */
public enum CloseReason {
    AGENT,
    CONSUMER,
    SYSTEM,
    TIMEOUT
}
