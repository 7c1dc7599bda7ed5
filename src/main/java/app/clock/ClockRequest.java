/*
 * Builds a GetClock request and measures how far the local clock is from the server's clock when
 * the reply arrives. getData serialises the request envelope, and getResponseHandler supplies an
 * inner handler. That handler parses the reply into a ClockResponse, then records the difference
 * on the store's clock entry for clockId and in the shared TimeOffset.offset. The handler reads
 * clockId and store from the enclosing request, so both must be set before a reply is handled.
 */
package app.clock;

import app.errors.ErrorCode;
import logging.Logger;
import protocol.AbstractRequest;
import protocol.ClockResponse;
import socket.ResponseHandler;
import controllers.ConnectionsController;
import timing.TimeOffset;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockRequest extends AbstractRequest<ClockResponse, ClockRequest> {
    /**
     * Key into store.clocks that selects which clock entry receives the measured difference.
     */
    public final String clockId;
    /**
     * Registry whose clocks map the response handler writes into; it is not final, so it can be
     * replaced after construction.
     */
    public ConnectionsController store;

    public class ClockResponseHandler extends ResponseHandler {
        @Override
        public String getName() {
            return "GetClockResponse";
        }

        @Override
        public Object parseResponse(JSONObject jSONObject) throws JSONException {
            try {
                return new ClockResponse(jSONObject);
            } catch (JSONException e) {
                Logger.instance.error("ClockRequest", ErrorCode.ERR_000000C3, "Error parsing get clock response", e);
                return null;
            }
        }

        @Override
        public boolean handleResponse(Object o) {
            ClockResponse response = (ClockResponse) o;
            // Local milliseconds minus the server's reported time. For example, a local reading of
            // 1,000,500 against a serverTime of 1,000,000 gives 500, and a server ahead of the
            // local clock gives a negative value.
            long currentTimeMillis = System.currentTimeMillis() - response.clock.serverTime;
            Logger.instance.debug("ClockRequest", "The clock diff is " + currentTimeMillis);
            // The same difference goes to this clock's entry and to the global TimeOffset, so the
            // most recently handled reply sets the global offset.
            ClockRequest.this.store.clocks.get(ClockRequest.this.clockId).clockDiff = currentTimeMillis;
            TimeOffset.offset = currentTimeMillis;
            return true;
        }
    }

    @Override
    public String getData() {
        JSONObject jSONObject = new JSONObject();
        long j = this.requestId;
        // The envelope carries requestId as id, GetClock as type, req as kind and an empty body.
        // If a put fails, the error is logged and the fields already added are still serialised.
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("id", j);
            jSONObject2.put("type", "GetClock");
            jSONObject2.put("kind", "req");
            jSONObject2.put("body", new JSONObject());
        } catch (JSONException e) {
            Logger.instance.error("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing AbstractRequest!", e);
        }
        return jSONObject2.toString();
    }

    @Override
    public ResponseHandler<ClockResponse, ClockRequest> getResponseHandler() {
        return new ClockResponseHandler();
    }

    @Override
    public String getName() {
        return "ClockRequest";
    }

    public ClockRequest(ConnectionsController registry, String str, String str2) {
        // The first argument goes to AbstractRequest; the second becomes clockId.
        super(str);
        this.clockId = str2;
        this.store = registry;
    }
}
