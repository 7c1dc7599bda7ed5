/*
 * Publishes one participant's typing state in a conversation as a chat-state event. getData packs
 * the two ids, the event type and the state into a PublishEvent tagged with the request id. The
 * reply is parsed as a publish-event response and then dropped.
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

import typing.TypingState;
import network.ResponseHandler;
import protocol.PublishEvent;
import protocol.SocketRequest;

public class ChatStateChangeRequest extends SocketRequest<PublishEvent.Response, ChatStateChangeRequest>
{
    public String conversationId;
    public String participantId;
    public TypingState chatStateInfo;
    /**
     * Defaults to the chat-state event. Because it is public and not final, a caller can change it
     * before getData runs.
     */
    public PublishEvent.EventType chatState = PublishEvent.EventType.ChatStateEvent;

    public ChatStateChangeRequest(String token, String conversationId, String participantId, TypingState typingState)
    {
        super(token);
        this.conversationId = conversationId;
        this.participantId = participantId;
        this.chatStateInfo = typingState;
    }

    public String getRequestName()
    {
        return "ChatStateChangeRequest";
    }

    public String getData()
    {
        PublishEvent typingState = new PublishEvent(this.conversationId, this.participantId, this.chatState, this.chatStateInfo);
        return typingState.toJson(this.requestId);
    }

    public ResponseHandler<PublishEvent.Response, ChatStateChangeRequest> getResponseHandler()
    {
        return new ResponseHandler<PublishEvent.Response, ChatStateChangeRequest>()
        {
            public boolean handle(PublishEvent.Response response)
            {
                // Nothing is read from the reply; returning true only consumes it.
                return true;
            }

            public PublishEvent.Response parse(JSONObject object) throws JSONException
            {
                return new PublishEvent.Response(object);
            }

            public String getMessageType()
            {
                return "ms.PublishEventResponse";
            }
        };
    }
}
