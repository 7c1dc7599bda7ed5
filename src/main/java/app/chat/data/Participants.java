/*
 * Keeps participant ids for each conversation role in arrays that start empty. addParticipants
 * prepends new ids to the consumer and controller lists. For the other roles it replaces the list
 * and, through appendToAll, prepends those ids to allParticipants, which therefore accumulates
 * every batch given for those roles. getUniqueParticipants merges all seven arrays into one set.
 * ParticipantRole maps server role text to constants.
 */
package app.chat.data;

import android.text.TextUtils;

import app.errors.ErrorCode;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Participants holds conversation participants.
 * This class can add/get participants based on their roles in the conversation
 */
public class Participants {

    public enum ParticipantRole {
        CONSUMER("CONSUMER"),
        ASSIGNED_AGENT("ASSIGNED_AGENT"),
        AGENT("AGENT"),
        MANAGER("MANAGER"),
        READER("READER"),
        CONTROLLER("CONTROLLER");

        public String participantType;
        private static final String TAG = "ParticipantRole";

        ParticipantRole(String type) {
            participantType = type;
        }

        /**
         * Matches case-insensitively against participantType, which equals each constant's name,
         * so "assigned_agent" gives ASSIGNED_AGENT. Unknown or null text is logged as an error and
         * yields null.
         */
        public static ParticipantRole getParticipantRole(String participantType) {
            for (ParticipantRole participantRole : ParticipantRole.values()) {
                if (participantRole.participantType.equalsIgnoreCase(participantType)) {
                    return participantRole;
                }
            }

            Logger.logger.error(TAG,
                    ErrorCode.ERR_0000005A,
                    "Unknown 'ParticipantRole' named: " + participantType);
            return null;
        }

        /**
         * Tries the exact constant name first. valueOf throws IllegalArgumentException on unknown
         * text and NullPointerException on null, and both fall back to a case-insensitive scan. So
         * "Reader" gives READER, while null or unknown text returns null without logging.
         */
        public static ParticipantRole parse(String text) {
            try {
                return ParticipantRole.valueOf(text);

            } catch (IllegalArgumentException | NullPointerException ex) {
                for (ParticipantRole role : ParticipantRole.values()) {
                    if (role.name().equalsIgnoreCase(text)) {
                        return role;
                    }
                }
            }
            return null;
        }
    }

    public String[] consumers = new String[0];
    public String[] assignedAgents = new String[0];
    public String[] managers = new String[0];
    public String[] readers = new String[0];
    public String[] controllers = new String[0];
    public String[] agents = new String[0];

    // participants of the manager, assigned agent, agent and reader roles, newest first
    public String[] allParticipants = new String[0];

    // consumers and controllers are prepended to their current lists; the other roles are replaced
    // and their participants are also prepended to 'allParticipants'
    public void addParticipants(String[] newParticipants, ParticipantRole role) {
        switch (role) {
            case CONSUMER:
                // Example: with consumers ["c1"] and new ids ["a","b"], the result is
                // ["a","b","c1"]; the new batch comes first.
                String[] currentConsumers = consumers;
                consumers = new String[currentConsumers.length + newParticipants.length];
                System.arraycopy(newParticipants, 0, consumers, 0, newParticipants.length);
                System.arraycopy(currentConsumers, 0, consumers, newParticipants.length, currentConsumers.length);
                break;
            case ASSIGNED_AGENT:
                // Earlier assigned agents drop out of this array but remain in allParticipants
                // from previous calls.
                assignedAgents = newParticipants;
                appendToAll(role);
                break;
            case AGENT:
                agents = newParticipants;
                appendToAll(role);
                break;
            case MANAGER:
                managers = newParticipants;
                appendToAll(role);
                break;
            case CONTROLLER:
                String[] currentControllers = controllers;
                controllers = new String[currentControllers.length + newParticipants.length];
                System.arraycopy(newParticipants, 0, controllers, 0, newParticipants.length);
                System.arraycopy(currentControllers, 0, controllers, newParticipants.length, currentControllers.length);
                break;
            case READER:
                readers = newParticipants;
                appendToAll(role);
                break;
            default:
                Logger.logger.error("Participants", ErrorCode.ERR_0000005B, "Found new participant role: " + role + ". Ignore it!");
        }
    }

    /**
     * The HashSet removes duplicates across roles and batches, and the order of the result is
     * unspecified. For example, consumers ["u1"] and managers ["u1","u2"] give u1 and u2 once
     * each. Null and empty ids are skipped.
     */
    public String[] getUniqueParticipants() {
        Set<String> l_Unique = new HashSet<>();
        List<String[]> l_ArrayList = new ArrayList<>();
        l_ArrayList.add(consumers);
        l_ArrayList.add(assignedAgents);
        l_ArrayList.add(agents);
        l_ArrayList.add(managers);
        l_ArrayList.add(readers);
        l_ArrayList.add(controllers);
        l_ArrayList.add(allParticipants);
        for (String[] item : l_ArrayList) {
            for (String participant : item) {
                if (!TextUtils.isEmpty(participant)) {
                    l_Unique.add(participant);
                }
            }
        }
        return l_Unique.toArray(new String[0]);
    }

    /**
     * Reads the role's field rather than taking the ids, so it must run after that field is set.
     * For CONSUMER, CONTROLLER or any other role the chosen array stays empty and allParticipants
     * is only copied.
     */
    public final void appendToAll(ParticipantRole role) {
        String[] participants = new String[0];
        if (role == ParticipantRole.MANAGER) {
            participants = managers;
        } else if (role == ParticipantRole.ASSIGNED_AGENT) {
            participants = assignedAgents;
        } else if (role == ParticipantRole.AGENT) {
            participants = agents;
        } else if (role == ParticipantRole.READER) {
            participants = readers;
        }

        // prepend the role's participants to the allParticipants array

        String[] currentList = allParticipants;
        allParticipants = new String[currentList.length + participants.length];

        // Example: allParticipants ["m1"] plus readers ["r1","r2"] gives ["r1","r2","m1"].
        System.arraycopy(participants, 0, allParticipants, 0, participants.length);
        System.arraycopy(currentList, 0, allParticipants, participants.length, currentList.length);
    }

}
