/*
 * Wraps the users table on top of DataStore. Reads are DbResult tasks and writes are runnables
 * posted to DbExecutor. Every write uses encryption version 1 and records that version in the row,
 * while reads decrypt with whatever version the row records, so rows written under another version
 * stay readable. queryAgent and loadUser are plain aliases of getParticipant, and getConsumerId
 * reads session state without touching the table.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdedex.infra.utils.EncryptionVersion;

import app.database.DataStore;
import app.database.DbExecutor;
import app.database.DbResult;
import app.session.AppHost;
import auth.ConsumerManager;
import logging.Logger;
import messaging.Consumer2;
import security.EncryptionHelper;

/**
 * The conversation participants (agents and the consumer) kept in the "users" table, one row per
 * originator id. The row holds only the nickname and the profile image, both encrypted; a
 * participant read back has its nickname as first name, an empty last name and no type.
 */
public class UserStore extends DataStore {

    public UserStore() {
        super("users");
    }

    /**
     * Reads the stored participant with this id on the database thread, null when there is none.
     */
    public DbResult<RichMessage> getParticipant(final String userId) {
        return new DbResult<>(new DbResult.Task<RichMessage>() {
            @Override
            public RichMessage execute() {
                // Only the first row for the id is used; with no row or a null cursor the task
                // yields null.
                Cursor cursor = table.rawQuery("SELECT * FROM users WHERE originatorId=?", userId);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // Both columns are decrypted with the one version stored in the row,
                            // so the nickname and the image must have been written under the same
                            // version.
                            EncryptionVersion version = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("user_encryptVer")));
                            String nickname = EncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("nickname")));
                            // Anything else the participant carried, beyond id, name and avatar,
                            // is not restored from the row.
                            RichMessage participant = new RichMessage(nickname, "", null);
                            participant.userId = userId;
                            participant.setAvatarUrl(EncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("profileImage"))));
                            // The version is kept on the object, so it records which scheme the
                            // stored row used.
                            participant.encryptionVersion = version;
                            return participant;
                        }
                    } finally {
                        cursor.close();
                    }
                }
                return null;
            }
        });
    }

    // The agents are looked up the same way as any participant
    public DbResult<RichMessage> queryAgent(String agentId) {
        return getParticipant(agentId);
    }

    public DbResult<RichMessage> loadUser(String userId) {
        return getParticipant(userId);
    }

    /**
     * The id of the consumer logged in for the brand, null while nobody is. The app talks to one
     * brand, so this is the consumer manager's consumer whatever the brand id.
     */
    public String getConsumerId(String brandId) {
        // The manager or its consumer may be absent before login, and either case gives null
        // rather than throwing. The brand id is ignored.
        ConsumerManager manager = AppHost.instance.getConsumerManager();
        Consumer2 consumer = manager == null ? null : manager.getConsumer();
        return consumer == null ? null : consumer.consumerId;
    }

    /**
     * Writes the participant's nickname (its first name) and avatar under its user id on the
     * database thread, replacing what was stored for that id.
     */
    public void addParticipant(final RichMessage participant) {
        DbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("originatorId", participant.userId);
                // The participant's firstName is what is stored as the nickname; lastName is not
                // written.
                values.put("nickname", EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, participant.firstName));
                values.put("profileImage", EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, participant.avatarUrl));
                values.put("user_encryptVer", Integer.valueOf(EncryptionVersion.VERSION_1.ordinal()));
                SQLiteDatabase database = table.helper.getWritableDatabase();
                // CONFLICT_REPLACE removes any row that clashes on a unique constraint before
                // inserting, so the insert does not fail on a clash. insertWithOnConflict returns
                // -1 on error, and that result is only logged, not reported to the caller.
                long rowId = database.insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                Logger.INSTANCE.debug("AmsUsers", "Stored participant " + participant.userId + ", row " + rowId, null);
            }
        });
    }
}
