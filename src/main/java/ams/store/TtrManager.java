/*
 * Tracks TTR and off-hours timing for one target. The constructor loads the values from
 * PrefsCache, where -1 means unset, and later changes are written back with putLong2 under the
 * same per-target keys. calculateEffectiveTtr turns the manual TTR, ttrValue, delayTillWhen and
 * clockDiff into an absolute time. computeTtrDelay throttles how often TTR is shown, and
 * TtrUpdateTask broadcasts the remaining time as a TtrTime. handleOffHours stores and broadcasts
 * off-hours changes, while cancelScheduledTtr and resetEffectiveTtr run together when
 * ConversationStore closes a conversation.
 */
package ams.store;

import android.os.Bundle;
import android.os.Handler;

import com.bella.bellahealth.R;

import auth.PrefsCache;
import broadcast.Broadcaster;
import config.ConfigReader;
import logging.Logger;
import logutil.EventReporter;
import model.DialogType;
import app.session.AppHost;
import core.AppComponents;
import app.events2.ServiceLocator;

public class TtrManager {
    public String targetId;
    /**
     * Like tillWhenOffHours, delayTillWhen, effectiveTtr and manualTtr, -1 means unset here; it is
     * the default read from preferences.
     */
    public long ttrValue;
    public long tillWhenOffHours;
    public long delayTillWhen;
    public long effectiveTtr;
    public long manualTtr;
    /**
     * Added to manualTtr and to a future delayTillWhen in calculateEffectiveTtr; starts at 0.
     */
    public long clockDiff;
    /**
     * Milliseconds, from the configured seconds times 1000; showFrequency is set the same way.
     */
    public int firstTimeDelay;
    /**
     * Millisecond time from which showFrequency is counted; computeTtrDelay sets it.
     */
    public long lastShownTime;
    public int showFrequency;
    public boolean firstMessageSent = false;
    /**
     * The Runnable that cancelScheduledTtr removes from the application handler.
     */
    public TtrUpdateTask updateTask;

    /**
     * Broadcasts the time left until targetTime, shifted by offsetMillis, on
     * BROADCAST_UPDATE_CONVERSATION_TTR.
     */
    public class TtrUpdateTask implements Runnable {
        public final long offsetMillis;
        public final long targetTime;
        public final String targetId;

        public TtrUpdateTask(long offsetMillis, long targetTime, String targetId) {
            this.offsetMillis = offsetMillis;
            this.targetTime = targetTime;
            this.targetId = targetId;
        }

        @Override
        public void run() {
            long offsetMillis = this.offsetMillis;
            long targetTime = this.targetTime;
            TtrTime ttrTime;
            // Example: a targetTime 90000 ms ahead with offset 0 gives 90000, above the one-minute
            // floor, so a TtrTime showing 2 minutes is sent. Anything under 60000 ms is only
            // reported.
            long duration = offsetMillis + (targetTime - System.currentTimeMillis());
            if (duration < ((long) 60000)) {
                ttrTime = null;
            } else {
                ttrTime = new TtrTime(duration);
            }
            if (ttrTime != null) {
                Logger.INSTANCE.debug("TTRManager", "TTR Days " + ttrTime.days);
                Logger.INSTANCE.debug("TTRManager", "TTR Hours " + ttrTime.hours);
                Logger.INSTANCE.debug("TTRManager", "TTR Minutes " + ttrTime.minutes);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CONVERSATION_TTR_TIME", ttrTime);
                bundle.putString("CONVERSATION_TARGET_ID", this.targetId);
                Broadcaster.send("BROADCAST_UPDATE_CONVERSATION_TTR", bundle);
                return;
            }
            EventReporter.report("TTRManager", "tag", "Don't show TTR time is less than a minute", "message", Logger.INSTANCE, "TTRManager", "Don't show TTR time is less than a minute", null);
        }
    }

    /**
     * Sets -1, the unset value, in memory and in the target's EFFECTIVE_TTR preference.
     */
    public void resetEffectiveTtr() {
        EventReporter.report("TTRManager", "tag", "resetEffectiveTTR: reset the effective TTR", "message", Logger.INSTANCE, "TTRManager", "resetEffectiveTTR: reset the effective TTR", null);
        this.effectiveTtr = -1;
        PrefsCache.getInstance().putLong2("EFFECTIVE_TTR", this.targetId, this.effectiveTtr);
    }

    /**
     * Writes -1 for all five stored values of this target but leaves the fields in memory as they
     * are.
     */
    public void clearPreferences() {
        PrefsCache.getInstance().putLong2("TILL_WHEN_OFF_HOURS", this.targetId, -1);
        PrefsCache.getInstance().putLong2("TTR_VALUE", this.targetId, -1);
        PrefsCache.getInstance().putLong2("DELAY_TILL_WHEN", this.targetId, -1);
        PrefsCache.getInstance().putLong2("EFFECTIVE_TTR", this.targetId, -1);
        PrefsCache.getInstance().putLong2("MANUAL_TTR", this.targetId, -1);
    }

    /**
     * Does nothing when there is no application handler; removeCallbacks drops only pending posts
     * of updateTask.
     */
    public final void cancelScheduledTtr() {
        Handler applicationHandler = AppHost.instance.getApplicationHandler();
        if (applicationHandler != null) {
            applicationHandler.removeCallbacks(this.updateTask);
        }
    }

    /**
     * Returns true only while delayTillWhen is still in the future. Leaving off hours
     * (delayTillWhen not positive or already past) acts only if an off-hours time was stored: it
     * resets that time to -1, saves it, broadcasts with changed false and hides the banner.
     * Entering or staying in off hours stores and broadcasts the new time, with changed true only
     * when it differs from the stored one. For example, a stored -1 and delayTillWhen of now +
     * 3600000 give changed true. The keys use the targetId parameter, not the field.
     */
    public final boolean handleOffHours(String targetId, long delayTillWhen) {
        boolean changed = false;
        boolean hasOffHours = false;
        long currentTime = System.currentTimeMillis();
        if (delayTillWhen <= 0 || currentTime > delayTillWhen) {
            if (this.tillWhenOffHours > 0) {
                hasOffHours = true;
            }
            if (hasOffHours) {
                Logger.INSTANCE.debug("TTRManager", "handleOffHours: not in off hours, delayTillWhen = " + delayTillWhen);
                this.tillWhenOffHours = -1;
                PrefsCache.getInstance().putLong2("TILL_WHEN_OFF_HOURS", targetId, this.tillWhenOffHours);
                broadcastOffHoursUpdate(targetId, this.tillWhenOffHours, false);
                ((AppComponents) ServiceLocator.getInstance().components).offHoursBanner.onVisibilityChanged(false);
            }
        } else {
            Logger logger = Logger.INSTANCE;
            StringBuilder sb = new StringBuilder("handleOffHours: in off hours, delayTillWhen = ");
            sb.append(delayTillWhen);
            sb.append(", mTillWhenOffHours = ");
            sb.append(this.tillWhenOffHours);
            logger.debug("TTRManager", sb.toString());
            if (this.tillWhenOffHours != delayTillWhen) {
                changed = true;
            }
            this.tillWhenOffHours = delayTillWhen;
            PrefsCache.getInstance().putLong2("TILL_WHEN_OFF_HOURS", targetId, this.tillWhenOffHours);
            broadcastOffHoursUpdate(targetId, this.tillWhenOffHours, changed);
            if (this.tillWhenOffHours > 0) {
                hasOffHours = true;
            }
            if (!hasOffHours) {
                ((AppComponents) ServiceLocator.getInstance().components).offHoursBanner.onVisibilityChanged(true);
            }
            return true;
        }
        return false;
    }

    public final void broadcastOffHoursUpdate(String targetId, long delayTillWhen, boolean changed) {
        Bundle bundle = new Bundle();
        bundle.putString("CONVERSATION_TARGET_ID", targetId);
        bundle.putLong("DELAY_TILL_WHEN", delayTillWhen);
        bundle.putBoolean("DELAY_TILL_WHEN_CHANGED", changed);
        Broadcaster.send("BROADCAST_UPDATE_CONVERSATION_OFF_HOURS", bundle);
    }

    /**
     * Returns an absolute millisecond time without storing it in effectiveTtr. A manual TTR wins
     * and is shifted by clockDiff. With no manual TTR and ttrValue -1, the result is -1. Otherwise
     * ttrValue is added to now, or to delayTillWhen + clockDiff while delayTillWhen is still
     * ahead. Example: ttrValue 300000 and a past delayTillWhen give now + 300000.
     */
    public final long calculateEffectiveTtr() {
        long delay;
        Logger logger = Logger.INSTANCE;
        StringBuilder sb = new StringBuilder("calculateEffectiveTTR: TTR updated, set to show TTR");
        EventReporter.report("TTRManager", "tag", sb.toString(), "message", logger, "TTRManager", sb.toString(), null);
        long currentTime = System.currentTimeMillis();
        logger.debug("TTRManager", "calculateEffectiveTTR: currentTime: " + currentTime + ", clockDiff: " + this.clockDiff);
        if (this.manualTtr != -1) {
            long effectiveTTR = this.manualTtr + this.clockDiff;
            logger.debug("TTRManager", "calculateEffectiveTTR: manualETTR is on (" + this.manualTtr + "), return it + clockDiff: " + effectiveTTR);
            return effectiveTTR;
        } else if (this.ttrValue == -1) {
            String message = "calculateEffectiveTTR: ttrValue is -1";
            EventReporter.report("TTRManager", "tag", message, "message", logger, "TTRManager", message, null);
            return -1;
        } else {
            // The future check compares delayTillWhen before clockDiff is added.
            if (this.delayTillWhen <= 0 || this.delayTillWhen <= currentTime) {
                delay = currentTime;
            } else {
                delay = this.delayTillWhen + this.clockDiff;
            }
            logger.debug("TTRManager", "calculateEffectiveTTR: ttrValue: " + this.ttrValue + ", delay: " + delay + ". Total effectiveTTR: " + this.ttrValue + delay);
            return this.ttrValue + delay;
        }
    }

    /**
     * False when there is no current dialog or it is not POST_SURVEY; a true result is also
     * reported as an event.
     */
    public final boolean isPostSurveyDialog() {
        if (((AppComponents) ServiceLocator.getInstance().components).dialogStore.getCurrent() == null || ((AppComponents) ServiceLocator.getInstance().components).dialogStore.getCurrent().dialogType != DialogType.POST_SURVEY) {
            return false;
        }
        EventReporter.report("TTRManager", "tag", "This is a post survey dialog. Disabling TTR and OfflineHours banner", "message", Logger.INSTANCE, "TTRManager", "This is a post survey dialog. Disabling TTR and OfflineHours banner", null);
        return true;
    }

    /**
     * An account missing from the account store counts as disabled.
     */
    public final boolean isAutoMessagesEnabled(String targetId) {
        boolean actualAutoMessagesEnabled = false;
        AccountData account = ((AppComponents) ServiceLocator.getInstance().components).accountStore.accounts.get(targetId);
        if (account != null && account.connectionParams.autoMessagesEnabled) {
            actualAutoMessagesEnabled = true;
        }
        if (actualAutoMessagesEnabled) {
            Logger.INSTANCE.debug("TTRManager", "updateTTR: AutoMessages is enabled on this account (" + targetId + "). Disabling TTR and OfflineHours banner");
        }
        return actualAutoMessagesEnabled;
    }

    /**
     * Returns the delay in ms before showing TTR, or -1 to skip showing it. The first call gives
     * firstTimeDelay and sets lastShownTime that far ahead. Later calls give -1 until that time
     * has passed, and -1 while less than showFrequency has passed since it. Otherwise they give 0
     * and move lastShownTime to now. Example: showFrequency 10000 with lastShownTime 12000 ms ago
     * gives 0; 5000 ms ago gives -1.
     */
    public final long computeTtrDelay() {
        long delay;
        if (!this.firstMessageSent) {
            EventReporter.report("TTRManager", "tag", "TTR First message in the session", "message", Logger.INSTANCE, "TTRManager", "TTR First message in the session", null);
            this.firstMessageSent = true;
            delay = this.firstTimeDelay;
            this.lastShownTime = System.currentTimeMillis() + delay;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastShownTime <= 0) {
                delay = -1;
            } else if (currentTime - this.lastShownTime < ((long) this.showFrequency)) {
                return -1;
            } else {
                this.lastShownTime = currentTime;
                delay = 0;
            }
        }
        Logger.INSTANCE.debug("TTRManager", "TTR delay " + delay);
        return delay;
    }

    /**
     * Loads five stored values for targetId with -1 as the default, and converts the two
     * configured second counts to milliseconds. clockDiff and lastShownTime start at 0, and
     * updateTask starts null.
     */
    public TtrManager(String targetId) {
        this.targetId = targetId;
        PrefsCache prefsCache = PrefsCache.getInstance();
        this.tillWhenOffHours = PrefsCache.prefs.getLong(prefsCache.key("TILL_WHEN_OFF_HOURS", targetId), -1);
        prefsCache = PrefsCache.getInstance();
        this.ttrValue = PrefsCache.prefs.getLong(prefsCache.key("TTR_VALUE", targetId), -1);
        prefsCache = PrefsCache.getInstance();
        this.delayTillWhen = PrefsCache.prefs.getLong(prefsCache.key("DELAY_TILL_WHEN", targetId), -1);
        prefsCache = PrefsCache.getInstance();
        this.effectiveTtr = PrefsCache.prefs.getLong(prefsCache.key("EFFECTIVE_TTR", targetId), -1);
        prefsCache = PrefsCache.getInstance();
        this.manualTtr = PrefsCache.prefs.getLong(prefsCache.key("MANUAL_TTR", targetId), -1);
        Logger.INSTANCE.debug("TTRManager", "TTRManager: loaded data from preferences. ttrValue=" + this.ttrValue + ", tillWhenOffHours=" + this.tillWhenOffHours + ", delayTillWhen=" + this.delayTillWhen + ", effectiveTTR=" + this.effectiveTtr + ", manualTTR=" + this.manualTtr);
        this.firstTimeDelay = ConfigReader.getInteger(R.integer.ttrFirstTimeDelaySeconds) * 1000;
        this.showFrequency = ConfigReader.getInteger(R.integer.ttrShowFrequencyInSeconds) * 1000;
        Logger.INSTANCE.debug("TTRManager", "TTRManager: TTR frequency is: " + this.showFrequency);
    }
}
