/*
 * Fetches a consumer's closed conversations from the message history service, page by page, for a
 * time window. The constructor clamps the window to a lower bound and may finish at once with an
 * empty list or an error. Otherwise it builds the first page URL. execute sends each page with the
 * account's bearer token and pins, appends the results to conversations, and follows nextUrl by
 * calling itself again. controller.fetchingConversations is true while pages are in flight and is
 * cleared on every ending path.
 */
package app.network;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import app.chat.data.ConversationSnapshot;
import app.errors.ErrorCode;

import dispatch.RequestDispatcher;

import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;

import logging.Logger;

import app.conversation2.LogHelper;

import history.ConversationListResponse;

import app.session.Callback;
import app.monitoring3.Executable;

import core.AppComponents;

public class IncaConversationsListRequest implements Executable {

    public final AppComponents controller;
    public String accountId;
    public Callback<ArrayList<ConversationSnapshot>, Exception> callback;
    public String requestUrl;
    /**
     * Accumulates the conversations from all pages. The same list object is what onSuccess finally
     * receives.
     */
    public ArrayList<ConversationSnapshot> conversations = new ArrayList<>();
    /**
     * Subtracted from the current time to give the oldest allowed bound for both ends of the
     * window.
     */
    private static final long MAX_MILLIS_ALLOWED = 34070400000L;
    public long startTo; // endrange

    public IncaConversationsListRequest(AppComponents controller, String accountId, long startFrom, long startTo, long offset,
                                        Callback<ArrayList<ConversationSnapshot>, Exception> callback) {
        this.accountId = accountId;
        this.controller = controller;
        this.callback = callback;

        // Example: with startFrom 0, startFrom is raised to the bound. A startFrom later than the
        // bound is kept as given.
        final long thirteenMonthsAgo = System.currentTimeMillis() - MAX_MILLIS_ALLOWED;
        startFrom = (startFrom < thirteenMonthsAgo) ? thirteenMonthsAgo : startFrom;

        this.startTo = startTo;

        // Compared against the caller's startTo. A window that ends before the bound succeeds at
        // once with an empty list, and requestUrl stays null, so a later execute does nothing.
        if (startTo < thirteenMonthsAgo) {
            this.startTo = thirteenMonthsAgo;
            Logger.instance.warn("IncaGetConversationsListRequest", "Got startTo that is older than 13 months ago. aborting...", null);
            callback.onSuccess(new ArrayList<ConversationSnapshot>() {{
            }});
            return;
        }

        // This runs after startFrom is clamped. Example: startFrom 0 with startTo equal to the
        // bound gives startFrom == startTo, so an empty list is returned.
        if (startTo == startFrom) {
            Logger.instance.warn("IncaGetConversationsListRequest", "start to == start from , no need to bring data", null);
            callback.onSuccess(new ArrayList<ConversationSnapshot>() {{
            }});
            return;

        }
        String msgHist = controller.accounts.getServiceDomain(this.accountId, "msgHist");
        // With no history domain, requestUrl stays null and the callback reports an error here.
        if (!TextUtils.isEmpty(msgHist)) {
            String format = "https://%s/messaging_history/api/account/%s/conversations/consumer/metadata/%s";
            Uri uri = Uri.parse(String.format(format, msgHist, this.accountId, "search"));
            // Requests closed conversations only, at most 100 per page, newest start first.
            Uri.Builder builder = uri.buildUpon()
                    .appendQueryParameter("state", "close")
                    .appendQueryParameter("startFrom", String.valueOf(startFrom))
                    .appendQueryParameter("startTo", String.valueOf(this.startTo))
                    .appendQueryParameter("offset", String.valueOf(offset))
                    .appendQueryParameter("limit", String.valueOf(100))
                    .appendQueryParameter("sort", "start:desc")
                    .appendQueryParameter("source", "SDK_Android_History");
            this.requestUrl = builder.build().toString();
        } else {
            callback.onError(new Exception("No message history domain"));
        }
    }

    @Override
    public void execute() {
        // Also reached after the constructor has already answered the callback, so returning
        // silently here adds no second callback.
        if (TextUtils.isEmpty(requestUrl)) {
            LogHelper.logWithTag("IncaGetConversationsListRequest", "tag", "mRequestUrl is empty", "message", Logger.instance,
                    "IncaGetConversationsListRequest", "mRequestUrl is empty", null);
            return;
        }

        // Runs again for every page, because paging calls execute again. The token and pins are
        // re-read each time.
        if (controller.accounts.getAccount(accountId) == null) {
            LogHelper.logWithTag("IncaGetConversationsListRequest", "tag", "mAccountsController is empty", "message", Logger.instance,
                    "IncaGetConversationsListRequest", "mAccountsController is empty", null);
            controller.fetchingConversations = false;
            callback.onError(new Exception("No account for " + accountId));
            return;
        }
        controller.fetchingConversations = true;

        Logger.instance.debug("IncaGetConversationsListRequest", "Getting inca conversation list url " + requestUrl);
        HttpRequest request = new GetRequest(requestUrl);
        request.addHeader("Authorization", "Bearer " + controller.accounts.getAccount(accountId).getAccessToken());
        request.pins = controller.accounts.getCertificatePinningKeys(accountId);
        request.timeoutMillis = 30000;
        request.callback = new Callback() {
            @Override
            public void onError(Throwable throwable) {
                Exception e = (Exception) throwable;
                Logger.instance.error("IncaGetConversationsListRequest", ErrorCode.ERR_000000C5, "Exception running inca conversation list.", e);
                controller.fetchingConversations = false;
                // A transport error after some pages is reported as success with what was
                // gathered. Example: two pages of 100 arrive and the third fails, so onSuccess
                // gets 200 conversations.
                if (conversations.isEmpty()) {
                    callback.onError(e);
                } else {
                    callback.onSuccess(conversations);
                }
            }

            @Override
            public void onSuccess(Object response) {
                String responseMessage = (String) response;
                try {
                    Logger.instance.debug("IncaGetConversationsListRequest", "onSuccess with INCA history response details " + responseMessage);
                    if (!TextUtils.isEmpty(responseMessage)) {
                        ConversationListResponse parsedResponse;
                        parsedResponse = new ConversationListResponse(responseMessage);
                        // A missing conversations array is an error even if earlier pages were
                        // collected.
                        if ((ArrayList) parsedResponse.conversations != null) {
                            Logger.instance.debug("IncaGetConversationsListRequest", "onSuccess with INCA history: got " + ((ArrayList) parsedResponse.conversations).size() + " num of total conversations: " + parsedResponse.totalCount);
                            conversations.addAll((ArrayList) parsedResponse.conversations);
                            // Paging continues from the server's nextUrl, which replaces
                            // requestUrl. The flag stays true until the last page.
                            if (!TextUtils.isEmpty((String) parsedResponse.nextUrl)) {
                                requestUrl = (String) parsedResponse.nextUrl;
                                Logger.instance.info("IncaGetConversationsListRequest", "More results available, sending next request...", null);
                                execute();
                            } else {
                                controller.fetchingConversations = false;
                                callback.onSuccess(conversations);
                            }
                        } else {
                            controller.fetchingConversations = false;
                            callback.onError(new Exception("Empty conversation list from INCA"));
                        }
                    } else {
                        controller.fetchingConversations = false;
                        callback.onError(new Exception("Empty response"));
                    }
                } catch (Exception e) {
                    controller.fetchingConversations = false;
                    Logger.instance.error("IncaGetConversationsListRequest", ErrorCode.ERR_000000C4, "Error parsing inca conversation list.", e);
                    callback.onError(e);
                }
            }
        };
        RequestDispatcher.dispatch(request, 0L);
    }
}
