/*
 * Fetches a user profile over the socket and stores the returned participant. The handler stamps
 * the requested participant type onto the returned originator and wraps it in a RichMessage whose
 * originalText is the requested user id. It then adds that message to the participant store. For
 * agents it also queries the dialog store by profileId and hands the handler and message to a
 * ProfileResultListener. ProfileListener makes sure the handler's request field already points at
 * this request when that listener receives it.
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

import ams.store.RichMessage;
import app.chat.data.Originator;
import app.errors.ErrorCode;
import app.onboarding.ProfileResultListener;
import core.AppComponents;
import app.database.DbResult;
import logging.Logger;
import network.ResponseHandler;
import protocol.SocketRequest;
import protocol.UserProfileResponse;

public class GetUserProfileRequest extends SocketRequest<UserProfileResponse, GetUserProfileRequest>
{
    public final AppComponents connection;
    public final String userId;
    /**
     * Copied onto the reply, replacing whatever type the server sent.
     */
    public Originator.ParticipantType userType;
    /**
     * Sent as the string value of "body", not as a nested object. It stays empty unless set before
     * getData runs.
     */
    public String profileBody = "";
    /**
     * Used only for the agent dialog lookup, and empty unless set before the reply arrives.
     */
    public String profileId = "";

    public GetUserProfileRequest(AppComponents connection, String id, Originator.ParticipantType userType)
    {
        // The connection URL is looked up with the user id as the key.
        super(connection.accounts.getConnectionUrl(id));
        this.connection = connection;
        this.userId = id;
        this.userType = userType;
    }

    public String getRequestName()
    {
        return "GetUserProfile";
    }

    public String getData()
    {
        String profileBody = this.profileBody;
        new JSONObject();
        long requestId = this.requestId;
        JSONObject request = new JSONObject();
        try {
            request.put("id", requestId);
            request.put("type", "userprofile.GetUserProfile");
            request.put("kind", "req");
            request.put("body", profileBody);
        } catch (JSONException e) {
            Logger.instance.exception("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing AbstractRequest!", e);
        }
        return request.toString();
    }

    public ResponseHandler<UserProfileResponse, GetUserProfileRequest> getResponseHandler()
    {
        return new ProfileListener()
        {
            public boolean handle(UserProfileResponse response)
            {
                Originator originator = response.body;
                originator.type = GetUserProfileRequest.this.userType;
                RichMessage richMessage = new RichMessage(originator);
                // The requested id is stored in originalText, not any id taken from the reply.
                richMessage.originalText = GetUserProfileRequest.this.userId;
                // The participant is stored for every user type, before any dialog lookup.
                GetUserProfileRequest.this.connection.participantStore.addParticipant(richMessage);

                if(GetUserProfileRequest.this.userType == Originator.ParticipantType.AGENT) {
                    DbResult agentPromise = GetUserProfileRequest.this.connection.dialogStore.queryDialog(GetUserProfileRequest.this.profileId);
                    // The listener is attached before execute so the query result reaches it.
                    agentPromise.listener = new ProfileResultListener(this, richMessage);
                    agentPromise.execute();
                }

                return true;
            }

            public UserProfileResponse parse(JSONObject object) throws JSONException
            {
                return new UserProfileResponse(object);
            }

            public String getMessageType()
            {
                return "userprofile.GetUserProfileResponse";
            }
        };
    }

    /**
     * The reply's handler; request is this request, for the listener of the dialog lookup.
     */
    public abstract class ProfileListener extends ResponseHandler<UserProfileResponse, GetUserProfileRequest> {
        public ProfileListener() {
            // Set in the constructor, so the handler holds its request from the moment it exists.
            this.request = GetUserProfileRequest.this;
        }
    }
}
