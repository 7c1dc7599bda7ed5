/*
 * parse matches name() exactly, case included: "COBROWSE" gives COBROWSE, while "cobrowse" falls
 * back to MESSAGING, so stored names must keep the constants' spelling.
 */
package model;

/**
 * Channel a dialog runs on: the messaging channel itself, or a co-browse session opened beside it.
 * Stored in the database by name.
 */
public enum ChannelType {
    MESSAGING,
    COBROWSE;

    /**
     * The channel stored under name, MESSAGING when the name is null or unknown.
     */
    public static ChannelType parse(String name) {
        if (name != null) {
            for (ChannelType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return MESSAGING;
    }
}
