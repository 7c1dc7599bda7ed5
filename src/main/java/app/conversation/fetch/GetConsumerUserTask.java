/*
 * Makes sure a consumer ID is known for the account. If the consumer store already holds a
 * non-empty ID, the task succeeds at once. Otherwise it sends a consumer profile request through
 * the command bus, and a failed request reports GET_USER.
 */
package app.conversation.fetch;

import android.text.TextUtils;

import app.chat.data.Originator;
import app.dispatch.MultiCallback;
import app.request.GetUserProfileRequest;

import bus.BusCallback;
import bus.BusRequest;
import socket.CommandBus;

import responses.ConsumerResponse;

import events.BroadcastReceiver;

import core.AppComponents;
import core.TaskType;

public class GetConsumerUserTask extends CallbackTask {

    public final AppComponents sdk;

    public GetConsumerUserTask(AppComponents sdk) {
        this.sdk = sdk;
    }

    @Override
    public void execute() {

        String consumerId = sdk.consumerStore.getConsumerId(accountId);
        if (!TextUtils.isEmpty(consumerId)) {
            listener.onSuccess();
            return;
        }

        BusRequest request = new GetUserProfileRequest(sdk, accountId, Originator.ParticipantType.CONSUMER);
        BusCallback callback = new BusCallback<ConsumerResponse>() {

            public BroadcastReceiver receiver;

            // Success does not call the task listener here. Instead it registers a receiver for
            // the consumer-ID broadcast, with a MultiCallback wrapping this bus callback.
            @Override
            public void onSuccess(final ConsumerResponse response) {

                BroadcastReceiver.Builder builder = new BroadcastReceiver.Builder();
                builder.actions.add("BROADCAST_CONSUMER_ID_ACTION");
                MultiCallback callback = new MultiCallback(this);
                receiver = new BroadcastReceiver(builder, callback, null);
            }

            @Override
            public void onFailure() {
                listener.onError(TaskType.GET_USER, new Exception("GetConsumerUserTask"));
            }
        };
        request.callbacks.add(callback);
        CommandBus.getInstance().send(request);
    }

}
