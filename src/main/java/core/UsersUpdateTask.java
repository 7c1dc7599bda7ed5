/*
 * run makes two reads, the consumer id and then that participant's record, and logs just whether a
 * record was found.
 */
package core;

import ams.store.RichMessage;
import ams.store.UserStore;
import logging.Logger;

/**
 * One step of loading a brand's stored state: reads the stored user record of the brand's
 * consumer. kind is the step code its caller gives (DataBaseTask passes 1); it only goes to the
 * log.
 */
public final class UsersUpdateTask implements Runnable {
    public final UserStore users;
    public final String brandId;
    public final int kind;

    public UsersUpdateTask(UserStore users, String brandId, int kind) {
        this.users = users;
        this.brandId = brandId;
        this.kind = kind;
    }

    @Override
    public void run() {
        String consumerId = users.getConsumerId(brandId);
        // A null consumer id skips the participant lookup and logs false; otherwise get() supplies
        // the record, and a null record logs false too.
        RichMessage consumer = consumerId == null ? null : users.getParticipant(consumerId).get();
        Logger.INSTANCE.debug("AmsUsers", "Loaded consumer of brand " + brandId + " (step " + kind + "): " + (consumer != null));
    }
}
