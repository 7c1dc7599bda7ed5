/*
 * The sign-up step of a brand's connection. It is skipped when the account already has a token.
 * Otherwise it posts to the brand's idp domain, then stores the returned JWT on the account and
 * logs the consumer in with the id read from the token's payload. Every path ends in success, a
 * certificate failure or an idp failure on the step listener.
 */
package app.conversation.fetch;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import accounts.AccountsController;
import ams.store.AccountData;
import ams.store.UserStore;
import app.session.AppHost;
import app.session.Callback;
import auth.ConsumerManager;
import body.JsonArrayBody;
import connection.ErrorType;
import core.TaskType;
import dispatch.RequestDispatcher;
import logging.Logger;
import messaging.Consumer2;
import net.rentarex.HttpRequest;
import net.rentarex.PostRequest;

/**
 * Signs the consumer up with the identity service (idp) when the brand's account has no token yet: the
 * token it gives (a JWT whose subject is the consumer's id) is kept on the account (stored encrypted),
 * so the socket and the history requests can name the consumer, and the consumer is logged in, so the
 * conversation tells the consumer's own messages from the other side's. An account that has a token
 * already goes on at once.
 */
public class PushModule extends AbstractTask {
    public final AccountsController accountsController;
    public final UserStore users;
    /**
     * Sent as appVersion in the sign-up body.
     */
    public final String hostVersion;

    public PushModule(AccountsController accountsController, UserStore users, String hostVersion) {
        this.accountsController = accountsController;
        this.users = users;
        this.hostVersion = hostVersion;
    }

    @Override
    public void execute() {
        AccountData account = accountsController.getAccount(brandId);
        // TextUtils.isEmpty treats a null token and an empty one alike: either means this brand's
        // consumer has not signed up yet.
        if (!TextUtils.isEmpty(account.getAccessToken())) {
            listener.onTaskSucceeded();
            return;
        }
        String domain = accountsController.getServiceDomain(brandId, "idp");
        HttpRequest request = new PostRequest(String.format("https://%s/api/account/%s/signup", domain, brandId));
        request.pins = accountsController.getCertificatePinningKeys(brandId);
        JSONObject body = new JSONObject();
        // put only throws for a null key or a non-finite number, and neither can occur with a
        // fixed key and a string value, so the exception is ignored.
        try {
            body.put("appVersion", hostVersion);
        } catch (JSONException ignored) {
        }
        request.body = new JsonArrayBody(body);
        request.callback = new Callback<String, Exception>() {
            @Override
            public void onSuccess(String response) {
                try {
                    String jwt = new JSONObject(response).getString("jwt");
                    // The token names the consumer as its subject: the consumer is logged in with it.
                    String claims = new String(Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
                    // split on "." gives the header, payload and signature of a token such as
                    // "h.p.s", so index 1 is "p". A reply with no dot throws
                    // ArrayIndexOutOfBoundsException, which is caught below as an idp failure.
                    String consumerId = new JSONObject(claims).getString("sub");
                    // The token is stored only after its subject has been read. A token whose
                    // payload fails to parse is therefore never kept, and the next run signs up
                    // again.
                    account.setAccessToken(jwt);
                    // The same subject fills both id arguments of Consumer2.
                    ConsumerManager.onLoggedIn(AppHost.instance.getConsumerManager(), new Consumer2(account.authParams, brandId, consumerId, consumerId, jwt));
                    Logger.INSTANCE.debug("PushModule", "Consumer of " + brandId + " signed up");
                    listener.onTaskSucceeded();
                } catch (JSONException | RuntimeException e) {
                    listener.onTaskFailed(TaskType.IDP, ErrorType.IDP, e);
                }
            }

            @Override
            public void onError(Exception exception) {
                // A certificate failure is reported separately from other request errors, which
                // all count as idp failures.
                if (exception instanceof SSLPeerUnverifiedException) {
                    listener.onTaskFailed(TaskType.INVALID_CERTIFICATE, ErrorType.INVALID_CERTIFICATE, exception);
                } else {
                    listener.onTaskFailed(TaskType.IDP, ErrorType.IDP, exception);
                }
            }
        };
        // Dispatched with no delay; the callbacks above run when the request completes.
        RequestDispatcher.dispatch(request, 0L);
    }

    @Override
    public String getTaskName() {
        return "PushModule";
    }
}
