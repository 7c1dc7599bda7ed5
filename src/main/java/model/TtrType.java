/*
 * The ordinal is stored and the name is read, so both the order and the names matter.
 */
package model;

/**
 * Time-to-respond type of a conversation: the normal response time or the urgent one the consumer
 * asked for. Stored in the database as the ordinal, read from the server by name.
 */
public enum TtrType {
    URGENT,
    NORMAL
}
