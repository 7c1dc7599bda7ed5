/*
 * Keeps one profile's monitoring settings in memory: four service domains, the last CSDS update
 * time, and the session, visitor, connector and install ids, each stored in PrefsCache under a key
 * built from a name plus the profile id. The constructor loads every value and writes several
 * straight back, so stored defaults exist afterwards. updateCsdsDomains later merges a map of new
 * domains through updateDomain, which saves each present entry and copies it into the matching
 * field. It then stamps and saves the update time.
 */
package app.monitoring2;

import android.content.Context;
import android.content.res.Resources;

import com.bella.bellahealth.R;

import auth.PrefsCache;

import app.errors.ErrorCode;

import logging.Logger;

import app.monitoring3.RequestDispatcher;

import kotlin.jvm.internal.Intrinsics;

import text.StringChecks;

import java.util.HashMap;

public class MonitoringParamsCache {
	public final String profileId;
	public String smtDomain;
	public String loggosDomain;
	public String idpDomain;
	public String acCdnDomain;
	/**
	 * Wall-clock milliseconds of the last non-empty updateCsdsDomains call; 0 when nothing has
	 * been stored for this profile.
	 */
	public long lastCsdsUpdateTimestamp;
	public String sessionId;
	public String visitorId;
	public String connectorId;
	public String appInstallId;

	/**
	 * Each read passes null, 0L or false as the default, so a fresh profile starts with null ids
	 * and domains and a zero timestamp.
	 */
	public MonitoringParamsCache(String targetProfileId) {
		this.profileId = targetProfileId;
		PrefsCache prefs = PrefsCache.getInstance();
		this.smtDomain = PrefsCache.prefs.getString(prefs.key("smt", targetProfileId), null);
		prefs = PrefsCache.getInstance();
		this.loggosDomain = PrefsCache.prefs.getString(prefs.key("loggos", targetProfileId), null);
		prefs = PrefsCache.getInstance();
		this.idpDomain = PrefsCache.prefs.getString(prefs.key("idp", targetProfileId), null);
		prefs = PrefsCache.getInstance();
		this.acCdnDomain = PrefsCache.prefs.getString(prefs.key("acCdnDomain", targetProfileId), null);
		prefs = PrefsCache.getInstance();
		this.lastCsdsUpdateTimestamp = PrefsCache.prefs.getLong(prefs.key("lastCsdsUpdateTimestampKey", targetProfileId), 0L);
		// Writes the loaded value back under the same name and profile id; for a fresh profile
		// this stores 0L.
		PrefsCache.getInstance().putLong2("lastCsdsUpdateTimestampKey", targetProfileId, this.lastCsdsUpdateTimestamp);

		prefs = PrefsCache.getInstance();
		this.sessionId = PrefsCache.prefs.getString(prefs.key("sessionIdKey", targetProfileId), null);
		PrefsCache.getInstance().putString2("sessionIdKey", targetProfileId, this.sessionId);
		prefs = PrefsCache.getInstance();
		// Goes through setVisitorId, so the visitor id is also written back like the other ids.
		this.setVisitorId(PrefsCache.prefs.getString(prefs.key("visitorIdKey", targetProfileId), null));
		prefs = PrefsCache.getInstance();
		this.connectorId = PrefsCache.prefs.getString(prefs.key("connectorIdKey", targetProfileId), null);
		PrefsCache.getInstance().putString2("connectorIdKey", targetProfileId, this.connectorId);
		prefs = PrefsCache.getInstance();
		this.appInstallId = PrefsCache.prefs.getString(prefs.key("appInstallIdKey", targetProfileId), null);
		PrefsCache.getInstance().putString2("appInstallIdKey", targetProfileId, this.appInstallId);
		prefs = PrefsCache.getInstance();
		// sdkInfoSend is only read and written back here; no field keeps it.
		boolean sdkInfoSend = PrefsCache.prefs.getBoolean(prefs.key("sdkInfoSendKey", targetProfileId), false);
		PrefsCache.getInstance().putBoolean2("sdkInfoSendKey", targetProfileId, sdkInfoSend);

		// Resolves the CSDS URL for the profile's environment; the value is not kept.
		if (!StringChecks.contains(targetProfileId, "qa", false, 2) && !StringChecks.contains(targetProfileId, "le", false, 2)) {
			// Reached when StringChecks.contains finds neither "qa" nor "le" in the profile id;
			// the other profile ids take the QA URL resource below.
			Context context = RequestDispatcher.manager.context;
			if (context == null) {
				// Returning here only skips the URL lookup; every field has already been loaded by
				// this point.
				return;
			}

			Resources resources = context.getResources();
			if (resources == null) {
				return;
			}
            resources.getString(R.string.csds_url);
		} else {
			Context context = RequestDispatcher.manager.context;
			if (context == null) {
				return;
			}

			Resources resources = context.getResources();
			if (resources == null) {
				return;
			}
            resources.getString(R.string.csds_qa_url);
		}
	}

	/**
	 * Returns true only if a known domain replaced a different non-null value; a first-time value
	 * counts as no change. An empty map logs and returns false without touching the timestamp. Any
	 * non-empty map stamps the time, even one holding no known key.
	 */
	public boolean updateCsdsDomains(HashMap<String, String> domains) {
		if (domains.isEmpty()) {
			Logger.INSTANCE.d("MonitoringParamsCache", ErrorCode.ERR_00000001, "updateCsdsDomains: no domains received");
			return false;
		}

		// Each call gets the field's value from before the update; |= evaluates every call, unlike
		// ||, so all four domains are saved.
		boolean someDomainsUpdated = this.updateDomain(domains, "smt", this.smtDomain);
		someDomainsUpdated |= this.updateDomain(domains, "loggos", this.loggosDomain);
		someDomainsUpdated |= this.updateDomain(domains, "idp", this.idpDomain);
		someDomainsUpdated |= this.updateDomain(domains, "acCdnDomain", this.acCdnDomain);

		// Example: smtDomain "a" and a map {smt: "b"} make updateDomain return true and set
		// smtDomain to "b". This time is then saved and the method returns true.
		long currentTimeMillis = System.currentTimeMillis();
		this.lastCsdsUpdateTimestamp = currentTimeMillis;
		PrefsCache.getInstance().putLong2("lastCsdsUpdateTimestampKey", this.profileId, currentTimeMillis);

		return someDomainsUpdated;
	}

	/**
	 * Keeps the field and the stored value in step; a null id is passed on to PrefsCache as it is.
	 */
	public final void setVisitorId(String string) {
		this.visitorId = string;
		PrefsCache.getInstance().putString2("visitorIdKey", this.profileId, string);
	}

	/**
	 * A missing key, or one mapped to null, returns false and writes nothing. A present value is
	 * saved and applied even when unchanged. A key other than the four known ones is saved but
	 * sets no field.
	 */
	public final boolean updateDomain(HashMap<String, String> domains, String key, String currentValue) {
		String newValue = domains.get(key);
		if (newValue != null) {
			PrefsCache.getInstance().putString2(key, this.profileId, newValue);
			boolean changed = false;
			// A null current value is a first assignment and reports no change: current null with
			// new "x" gives false, current "x" with new "y" gives true.
			if (currentValue != null && !Intrinsics.areEqual(newValue, currentValue)) {
				changed = true;
			}

			switch (key) {
				case "loggos":
					this.loggosDomain = newValue;
					break;
				case "idp":
					this.idpDomain = newValue;
					break;
				case "smt":
					this.smtDomain = newValue;
					break;
				case "acCdnDomain":
					this.acCdnDomain = newValue;
					break;
				default:
					break;
			}

			return changed;
		} else {
			return false;
		}
	}
}
