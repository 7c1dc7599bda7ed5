/*
 * Stand-in for the messaging server that the app's in-app chat client talks to. That server can't be
 * had here, so this small local server (OkHttp's MockWebServer, over TLS with a certificate it makes
 * itself) answers what the client sends, written from the client's requests and the way its handlers
 * read the answers: the domain lookup (csdr baseURI.json, which names this server for every service),
 * the message history (conversation list, conversation content, file links), agent profiles, the
 * mobile configuration, account properties, taglets, events and the push service; and on the
 * websocket (/ws_api/account/{brand}/messaging/consumer) GetClock, cqm.SubscribeExConversations,
 * cm.ConsumerRequestConversation, cm.UpdateConversationField, ms.PublishEvent,
 * ms.SubscribeMessagingEvents, userprofile.GetUserProfile, ms.GenerateUploadToken and
 * ms.GenerateURLForUploadFile / ForDownloadFile (the files are then put and got under /files). It
 * answers from its own state only: the conversations the client opens and closes (one open at a time
 * per brand, and closed by an agent, see agentCloses), the survey answers it sends for them, the events it
 * publishes (sequenced per dialog), the accept and read receipts, the typing state, the uploaded files (and
 * the files an agent sends, see postAgentFile) and one consumer profile.
 */
package messaging.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class MessagingServer extends Dispatcher {

    /** The services the client looks up in the domain lookup; all of them are this server. */
    public static final String[] SERVICES = {"asyncMessagingEnt", "tokenizer", "idp", "pusher", "acCdnDomain",
            "leCdnDomain", "loggos", "swift", "msgHist", "eventManager", "smt"};

    public final MockWebServer server = new MockWebServer();
    public final HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    // conversation id -> conversation, in the order they were opened
    public final Map<String, Conversation> conversations = new LinkedHashMap<>();
    // the open sockets, with the brand each was opened for
    public final Map<WebSocket, String> sockets = new LinkedHashMap<>();
    // the sockets subscribed to conversation changes, with their subscription ids
    public final Map<WebSocket, String> conversationSubscriptions = new LinkedHashMap<>();
    // dialog id -> the sockets subscribed to its messaging events
    public final Map<String, List<WebSocket>> eventSubscriptions = new LinkedHashMap<>();
    // dialog id -> the last chat state (typing) the consumer published on it
    public final Map<String, String> chatStates = new LinkedHashMap<>();
    public final JsonObject profile = new JsonObject();
    // the files the client uploaded, by their path under /files
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    // the tokens the identity service gave out on sign-up, with the consumer each was given to
    public final Map<String, String> tokens = new LinkedHashMap<>();
    // the engagements asked for, each with the entry points it was asked for
    public final List<JsonObject> engagements = new ArrayList<>();
    // the events the client reported to the event manager, in the order they came
    public final List<JsonObject> reportedEvents = new ArrayList<>();

    public static class Conversation {
        public final String id;
        public final String brandId;
        public String state = "OPEN";
        public final long startTs = System.currentTimeMillis();
        public long endTs;
        public String closeReason;
        public String ttrType = "NORMAL";
        public long ttrValue;
        // the satisfaction survey's answer: rating, resolution (1 yes, 0 no, -1 none) and status (FILLED,
        // PARTIALLY_FILLED, SKIPPED); the status stays null until the consumer answers
        public int csatRate;
        public int csatResolution;
        public String csatStatus;
        public final List<JsonObject> events = new ArrayList<>();
        // sequence -> the last accept status the consumer gave it (ACCEPT, READ)
        public final Map<Integer, String> acceptStatus = new LinkedHashMap<>();

        Conversation(String id, String brandId) {
            this.id = id;
            this.brandId = brandId;
        }
    }

    public MessagingServer() {
        profile.addProperty("userId", "consumer-" + UUID.randomUUID());
        profile.addProperty("firstName", "");
        profile.addProperty("lastName", "");
        profile.addProperty("avatarUrl", "");
        profile.addProperty("role", "CONSUMER");
        profile.addProperty("backgndImgUri", "");
        profile.addProperty("description", "");
    }

    public void start(int port) throws IOException {
        HandshakeCertificates certificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        server.useHttps(certificates.sslSocketFactory(), false);
        server.setDispatcher(this);
        server.start(port);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The host and port the client names in its https:// and wss:// URLs. */
    public String domain() {
        return "localhost:" + server.getPort();
    }

    /**
     * Writes a PKCS12 trust store holding this server's certificate, for javax.net.ssl.trustStore.
     */
    public void writeTrustStore(File file, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("messaging-server", certificate.certificate());
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password.toCharArray());
        }
    }

    public synchronized Conversation conversationOfDialog(String dialogId) {
        return conversations.get(dialogId);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        if (path.get(0).equals("ws_api")) {
            return new MockResponse().withWebSocketUpgrade(new Socket(path.get(2)));
        }
        JsonObject body = new JsonObject();
        String joined = String.join("/", path);
        if (path.get(0).equals("files")) {
            if (request.getMethod().equals("PUT")) {
                files.put(joined, request.getBody().readByteArray());
                return new MockResponse().setResponseCode(201);
            }
            byte[] file = files.get(joined);
            return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(file));
        }
        if (joined.endsWith("service/baseURI.json")) {
            JsonArray uris = new JsonArray();
            for (String service : SERVICES) {
                JsonObject uri = new JsonObject();
                uri.addProperty("service", service);
                uri.addProperty("account", path.get(2));
                uri.addProperty("baseURI", domain());
                uris.add(uri);
            }
            body.add("baseURIs", uris);
        } else if (joined.contains("conversations/consumer/metadata/search")) {
            JsonArray records = new JsonArray();
            for (Conversation conversation : conversations.values()) {
                if (conversation.state.equals("CLOSE")) {
                    JsonObject record = details(conversation);
                    record.addProperty("convId", conversation.id);
                    records.add(record);
                }
            }
            JsonObject metadata = new JsonObject();
            metadata.addProperty("count", records.size());
            body.add("_metadata", metadata);
            body.add("conversationHistoryMetadataRecords", records);
        } else if (joined.contains("conversations/conversation/content/")) {
            Conversation conversation = conversations.get(path.get(path.size() - 1));
            if (conversation == null) {
                return new MockResponse().setResponseCode(404);
            }
            JsonArray records = new JsonArray();
            conversation.events.forEach(records::add);
            body.add("messageEventRecords", records);
        } else if (joined.endsWith("conversations/consumer/file-sharing")) {
            body.addProperty("urlForDownload", "https://" + domain() + "/files/" + url.queryParameter("fileId"));
        } else if (path.contains("le-users")) {
            // no agent ever joins a conversation here, so no agent profile is known
            return new MockResponse().setResponseCode(404);
        } else if (joined.endsWith("unread-messages-count")) {
            JsonArray counts = new JsonArray();
            for (Conversation conversation : conversations.values()) {
                int unread = 0;
                for (JsonObject event : conversation.events) {
                    if (!event.get("originatorId").getAsString().equals(profile.get("userId").getAsString())
                            && !"READ".equals(conversation.acceptStatus.get(event.get("sequence").getAsInt()))) {
                        unread++;
                    }
                }
                JsonObject count = new JsonObject();
                count.addProperty("conversationId", conversation.id);
                count.addProperty("badge", unread);
                counts.add(count);
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(counts.toString());
        } else if (joined.endsWith("device/read-ack")) {
            JsonObject ack = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            // the answer names each conversation whose messages were marked read
            JsonArray acknowledged = new JsonArray();
            for (JsonElement conversationId : ack.getAsJsonArray("conversationIds")) {
                Conversation conversation = conversations.get(conversationId.getAsString());
                if (conversation != null) {
                    for (JsonObject event : conversation.events) {
                        conversation.acceptStatus.put(event.get("sequence").getAsInt(), "READ");
                    }
                    JsonObject read = new JsonObject();
                    read.addProperty("conversationId", conversation.id);
                    acknowledged.add(read);
                }
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(acknowledged.toString());
        } else if (joined.endsWith("/signup")) {
            // the identity service signs the consumer up: a new token (a JWT, unsigned here, whose subject
            // is the one consumer profile's id) for the consumer
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", profile.get("userId").getAsString());
            claims.addProperty("jti", UUID.randomUUID().toString());
            java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
            String token = base64.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "."
                    + base64.encodeToString(claims.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
            tokens.put(token, profile.get("userId").getAsString());
            body.addProperty("jwt", token);
        } else if (joined.endsWith("/engagement")) {
            // each ask gets an engagement of its own for the entry points it names
            JsonObject ask = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            JsonObject engagement = new JsonObject();
            engagement.addProperty("campaignId", String.valueOf(1000 + engagements.size()));
            engagement.addProperty("engagementId", String.valueOf(2000 + engagements.size()));
            engagement.addProperty("engagementRevision", "1");
            engagement.addProperty("contextId", UUID.randomUUID().toString());
            engagement.addProperty("status", "ACTIVE");
            engagement.addProperty("connectorId", "connector-" + path.get(2));
            engagement.add("entryPoints", ask.has("entryPoints") ? ask.get("entryPoints") : new JsonArray());
            engagements.add(engagement);
            JsonArray details = new JsonArray();
            details.add(engagement);
            body.addProperty("sessionId", url.queryParameter("sid") != null ? url.queryParameter("sid") : UUID.randomUUID().toString());
            body.addProperty("visitorId", url.queryParameter("vid") != null ? url.queryParameter("vid") : UUID.randomUUID().toString());
            body.addProperty("pageId", UUID.randomUUID().toString());
            body.add("engagementDetails", details);
        } else if (joined.contains("configuration/le-campaigns/campaigns/")) {
            // an engagement's settings: the language it is written in
            body.addProperty("language", "en-US");
        } else if (joined.endsWith("taglets")) {
            body.add("features", new JsonObject());
        } else if (joined.endsWith("/events") && request.getMethod().equals("POST")) {
            // the event manager keeps the events the client reports
            JsonParser.parseString(request.getBody().readUtf8()).getAsJsonArray().forEach(e -> reportedEvents.add(e.getAsJsonObject()));
        }
        // configuration, account properties, events and unregistering: an empty object
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    // ---------------------------------------------------------------- websocket

    public class Socket extends WebSocketListener {
        public final String brandId;

        Socket(String brandId) {
            this.brandId = brandId;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (MessagingServer.this) {
                sockets.put(socket, brandId);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (MessagingServer.this) {
                JsonObject request = JsonParser.parseString(text).getAsJsonObject();
                // the profile request carries its body as a string; every other request as an object
                JsonObject body = request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
                long id = request.get("id").getAsLong();
                switch (request.get("type").getAsString()) {
                    case "GetClock": {
                        JsonObject clock = new JsonObject();
                        clock.addProperty("currentTime", System.currentTimeMillis());
                        respond(socket, id, 200, "GetClockResponse", clock);
                        break;
                    }
                    case "cqm.SubscribeExConversations": {
                        String subscriptionId = UUID.randomUUID().toString();
                        conversationSubscriptions.put(socket, subscriptionId);
                        JsonObject subscription = new JsonObject();
                        subscription.addProperty("subscriptionId", subscriptionId);
                        respond(socket, id, 200, "cqm.SubscribeExConversationsResponse", subscription);
                        List<Conversation> all = new ArrayList<>();
                        for (Conversation conversation : conversations.values()) {
                            if (conversation.brandId.equals(brandId)) {
                                all.add(conversation);
                            }
                        }
                        socket.send(changeNotification(subscriptionId, all).toString());
                        break;
                    }
                    case "cm.ConsumerRequestConversation": {
                        // a consumer has at most one open conversation on a brand
                        boolean open = false;
                        for (Conversation other : conversations.values()) {
                            open |= other.brandId.equals(brandId) && other.state.equals("OPEN");
                        }
                        if (open) {
                            respond(socket, id, 400, "StringResponse", "consumer already has an open conversation");
                            break;
                        }
                        Conversation conversation = new Conversation(UUID.randomUUID().toString(), brandId);
                        if (body.has("ttrDefName") && !body.get("ttrDefName").isJsonNull()) {
                            conversation.ttrType = body.get("ttrDefName").getAsString();
                        }
                        conversations.put(conversation.id, conversation);
                        JsonObject created = new JsonObject();
                        created.addProperty("conversationId", conversation.id);
                        respond(socket, id, 200, "cm.RequestConversationResponse", created);
                        notifyConversation(conversation);
                        break;
                    }
                    case "cm.UpdateConversationField":
                        updateConversation(socket, id, body);
                        break;
                    case "ms.PublishEvent":
                        publish(socket, id, body);
                        break;
                    case "ms.SubscribeMessagingEvents": {
                        String dialogId = body.get("dialogId").getAsString();
                        Conversation conversation = conversations.get(dialogId);
                        if (conversation == null) {
                            respond(socket, id, 400, "StringResponse", "no such dialog " + dialogId);
                            break;
                        }
                        List<WebSocket> subscribers = eventSubscriptions.computeIfAbsent(dialogId, key -> new ArrayList<>());
                        if (!subscribers.contains(socket)) {
                            subscribers.add(socket);
                        }
                        JsonObject subscription = new JsonObject();
                        subscription.addProperty("subscriptionId", UUID.randomUUID().toString());
                        respond(socket, id, 200, "GenericSubscribeResponse", subscription);
                        int from = body.has("fromSeq") ? body.get("fromSeq").getAsInt() : 0;
                        JsonArray changes = new JsonArray();
                        for (JsonObject event : conversation.events) {
                            if (event.get("sequence").getAsInt() >= from) {
                                changes.add(event);
                            }
                        }
                        socket.send(eventNotification(dialogId, changes).toString());
                        break;
                    }
                    case "userprofile.GetUserProfile":
                        respond(socket, id, 200, "userprofile.GetUserProfileResponse", profile);
                        break;
                    case "ms.GenerateUploadToken": {
                        JsonObject token = new JsonObject();
                        token.addProperty("token", UUID.randomUUID().toString());
                        respond(socket, id, 200, "ms.GenerateUploadTokenResponse", token);
                        break;
                    }
                    case "ms.GenerateURLForUploadFile":
                    case "ms.GenerateURLForDownloadFile": {
                        JsonObject link = new JsonObject();
                        link.addProperty("relativePath", body.has("relativePath") ? body.get("relativePath").getAsString()
                                : "/files/" + UUID.randomUUID() + "." + body.get("fileType").getAsString());
                        JsonObject query = new JsonObject();
                        // The signature is a random value, and the /files handler in dispatch
                        // never reads the query, so the link works without it and after the
                        // expiry. A Swift temp URL, whose parameter names these are, is accepted
                        // by the storage only with a valid signature and before its expiry.
                        query.addProperty("temp_url_sig", UUID.randomUUID().toString());
                        query.addProperty("temp_url_expires", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
                        link.add("queryParams", query);
                        respond(socket, id, 200, ".ams.ms.BaseGenerateURL$Response", link);
                        break;
                    }
                    default:
                        respond(socket, id, 400, "StringResponse", "unknown request " + request.get("type").getAsString());
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            forget(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            forget(socket);
        }
    }

    public synchronized void forget(WebSocket socket) {
        sockets.remove(socket);
        conversationSubscriptions.remove(socket);
        for (List<WebSocket> sockets : eventSubscriptions.values()) {
            sockets.remove(socket);
        }
    }

    /**
     * Ends the consumer's session on the brand: its open sockets are closed with 4401, the code the
     * server gives when the consumer's token is no longer valid.
     */
    public synchronized void endSession(String brandId) {
        for (Map.Entry<WebSocket, String> socket : new ArrayList<>(sockets.entrySet())) {
            if (socket.getValue().equals(brandId)) {
                socket.getKey().close(4401, "token expired");
            }
        }
    }

    public void updateConversation(WebSocket socket, long id, JsonObject body) {
        Conversation conversation = conversations.get(body.get("conversationId").getAsString());
        if (conversation == null) {
            respond(socket, id, 400, "StringResponse", "no such conversation");
            return;
        }
        for (JsonElement element : body.getAsJsonArray("conversationField")) {
            JsonObject field = element.getAsJsonObject();
            if (field.has("conversationState")) {
                conversation.state = field.get("conversationState").getAsString();
                if (conversation.state.equals("CLOSE")) {
                    conversation.endTs = System.currentTimeMillis();
                    conversation.closeReason = "CONSUMER";
                }
            }
            if (field.has("dialog") && field.getAsJsonObject("dialog").get("state").getAsString().equals("CLOSE")) {
                conversation.state = "CLOSE";
                conversation.endTs = System.currentTimeMillis();
                conversation.closeReason = "CONSUMER";
            }
            if (field.has("ttrType")) {
                conversation.ttrType = field.get("ttrType").getAsString();
                conversation.ttrValue = field.get("value").getAsLong();
            }
            if (field.has("csatRate")) {
                conversation.csatRate = field.get("csatRate").getAsInt();
                conversation.csatResolution = field.get("csatResolutionConfirmation").getAsInt();
                conversation.csatStatus = field.get("status").getAsString();
            }
        }
        respond(socket, id, 200, "StringResponse", "OK");
        notifyConversation(conversation);
    }

    public void publish(WebSocket socket, long id, JsonObject body) {
        String dialogId = body.get("dialogId").getAsString();
        Conversation conversation = conversations.get(dialogId);
        if (conversation == null || !conversation.state.equals("OPEN")) {
            respond(socket, id, 400, "StringResponse", "dialog " + dialogId + " is not open");
            return;
        }
        JsonObject event = body.getAsJsonObject("event");
        if (event.get("type").getAsString().equals("ChatStateEvent")) {
            chatStates.put(dialogId, event.get("chatState").getAsString());
            respond(socket, id, 200, "ms.PublishEventResponse", new JsonObject());
            return;
        }
        if (event.get("type").getAsString().equals("AcceptStatusEvent")) {
            for (JsonElement sequence : event.getAsJsonArray("sequenceList")) {
                conversation.acceptStatus.put(sequence.getAsInt(), event.get("status").getAsString());
            }
        }
        String eventId = body.has("eventId") ? body.get("eventId").getAsString() : UUID.randomUUID().toString();
        int sequence = sequence(conversation, profile.get("userId").getAsString(), "CONSUMER", eventId, event);
        JsonObject published = new JsonObject();
        published.addProperty("sequence", sequence);
        respond(socket, id, 200, "ms.PublishEventResponse", published);
        tellSubscribers(conversation, sequence);
    }

    /** Gives the event the conversation's next sequence, stores it and returns the sequence. */
    public int sequence(Conversation conversation, String originatorId, String role, String eventId, JsonObject event) {
        JsonObject sequenced = new JsonObject();
        int sequence = conversation.events.size();
        sequenced.addProperty("sequence", sequence);
        sequenced.addProperty("originatorId", originatorId);
        sequenced.addProperty("serverTimestamp", System.currentTimeMillis());
        sequenced.addProperty("dialogId", conversation.id);
        sequenced.addProperty("eventId", eventId);
        sequenced.add("event", event);
        JsonObject originator = new JsonObject();
        originator.addProperty("id", originatorId);
        originator.addProperty("role", role);
        sequenced.add("originatorMetadata", originator);
        conversation.events.add(sequenced);
        return sequence;
    }

    /** Sends the conversation's event of this sequence to the sockets subscribed to its messaging events. */
    public void tellSubscribers(Conversation conversation, int sequence) {
        JsonArray changes = new JsonArray();
        changes.add(conversation.events.get(sequence));
        for (WebSocket subscriber : eventSubscriptions.getOrDefault(conversation.id, new ArrayList<>())) {
            subscriber.send(eventNotification(conversation.id, changes).toString());
        }
    }

    /** The brand's open conversation, null when it has none. */
    public synchronized Conversation openConversation(String brandId) {
        for (Conversation conversation : conversations.values()) {
            if (conversation.brandId.equals(brandId) && conversation.state.equals("OPEN")) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * The other side of the brand's open conversation (an agent) writes on it: the event is sequenced after
     * what is there and pushed to the subscribed sockets. Returns its sequence, or -1 without an open
     * conversation.
     */
    public synchronized int postAgentEvent(String brandId, String agentId, JsonObject event) {
        Conversation conversation = openConversation(brandId);
        if (conversation == null) {
            return -1;
        }
        int sequence = sequence(conversation, agentId, "ASSIGNED_AGENT", UUID.randomUUID().toString(), event);
        tellSubscribers(conversation, sequence);
        return sequence;
    }

    /** An agent's text message on the brand's open conversation (see postAgentEvent). */
    public int postAgentMessage(String brandId, String agentId, String text) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "ContentEvent");
        event.addProperty("contentType", "text/plain");
        event.addProperty("message", text);
        return postAgentEvent(brandId, agentId, event);
    }

    /**
     * An agent's file on the brand's open conversation (see postAgentEvent): its bytes are kept with the uploaded
     * files, under /files, and the hosted-file event names that path and the file's type (PDF, PNG...). Returns
     * the event's sequence, or -1 without an open conversation.
     */
    public synchronized int postAgentFile(String brandId, String agentId, String fileType, byte[] bytes) {
        if (openConversation(brandId) == null) {
            return -1;
        }
        String path = "files/" + UUID.randomUUID() + "." + fileType;
        files.put(path, bytes);
        JsonObject file = new JsonObject();
        file.addProperty("relativePath", "/" + path);
        file.addProperty("fileType", fileType);
        file.addProperty("caption", "");
        JsonObject event = new JsonObject();
        event.addProperty("type", "ContentEvent");
        event.addProperty("contentType", "hosted/file");
        event.add("message", file);
        return postAgentEvent(brandId, agentId, event);
    }

    /**
     * The other side (an agent) closes the conversation with this id: it is closed, with AGENT as the reason, and
     * the subscribed sockets are told; closing it again tells them again, as it is.
     */
    public synchronized void agentCloses(String conversationId) {
        Conversation conversation = conversations.get(conversationId);
        if (!conversation.state.equals("CLOSE")) {
            conversation.state = "CLOSE";
            conversation.endTs = System.currentTimeMillis();
            conversation.closeReason = "AGENT";
        }
        notifyConversation(conversation);
    }

    public void notifyConversation(Conversation conversation) {
        List<Conversation> changed = new ArrayList<>();
        changed.add(conversation);
        for (Map.Entry<WebSocket, String> subscription : conversationSubscriptions.entrySet()) {
            subscription.getKey().send(changeNotification(subscription.getValue(), changed).toString());
        }
    }

    public JsonObject details(Conversation conversation) {
        JsonObject details = new JsonObject();
        details.addProperty("state", conversation.state);
        details.addProperty("startTs", conversation.startTs);
        details.addProperty("endTs", conversation.endTs);
        if (conversation.closeReason != null) {
            details.addProperty("closeReason", conversation.closeReason);
        }
        JsonObject ttr = new JsonObject();
        ttr.addProperty("ttrType", conversation.ttrType);
        ttr.addProperty("value", conversation.ttrValue);
        details.add("ttr", ttr);
        if (conversation.csatStatus != null) {
            // an answered survey counts as shown (the client's status 1), so it is not asked for again
            JsonObject csat = new JsonObject();
            csat.addProperty("csatStatus", 1);
            details.add("csat", csat);
        }
        JsonArray participants = new JsonArray();
        JsonObject consumer = new JsonObject();
        consumer.addProperty("id", profile.get("userId").getAsString());
        consumer.addProperty("role", "CONSUMER");
        participants.add(consumer);
        details.add("participants", participants);
        JsonObject dialog = new JsonObject();
        dialog.addProperty("dialogId", conversation.id);
        dialog.addProperty("dialogType", "MAIN");
        dialog.addProperty("channelType", "MESSAGING");
        dialog.addProperty("state", conversation.state.equals("CLOSE") ? "CLOSE" : "OPEN");
        dialog.addProperty("creationTs", conversation.startTs);
        dialog.addProperty("endTs", conversation.endTs);
        JsonArray dialogs = new JsonArray();
        dialogs.add(dialog);
        details.add("dialogs", dialogs);
        return details;
    }

    public JsonObject changeNotification(String subscriptionId, List<Conversation> changed) {
        JsonArray changes = new JsonArray();
        for (Conversation conversation : changed) {
            JsonObject result = new JsonObject();
            result.addProperty("convId", conversation.id);
            result.add("conversationDetails", details(conversation));
            JsonObject change = new JsonObject();
            change.addProperty("type", "UPSERT");
            change.add("result", result);
            changes.add(change);
        }
        JsonObject body = new JsonObject();
        body.addProperty("subscriptionId", subscriptionId);
        body.add("changes", changes);
        return notification("cqm.ExConversationChangeNotification", body);
    }

    public JsonObject eventNotification(String dialogId, JsonArray changes) {
        JsonObject body = new JsonObject();
        body.addProperty("dialogId", dialogId);
        body.add("changes", changes);
        return notification("ms.MessagingEventNotification", body);
    }

    public static JsonObject notification(String type, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("kind", "notification");
        message.addProperty("type", type);
        message.add("body", body);
        return message;
    }

    public static void respond(WebSocket socket, long reqId, int code, String type, Object body) {
        JsonObject response = new JsonObject();
        response.addProperty("kind", "resp");
        response.addProperty("reqId", reqId);
        response.addProperty("code", code);
        response.addProperty("type", type);
        if (body instanceof JsonElement) {
            response.add("body", (JsonElement) body);
        } else {
            response.addProperty("body", String.valueOf(body));
        }
        socket.send(response.toString());
    }

    public static void main(String[] args) throws Exception {
        MessagingServer messaging = new MessagingServer();
        messaging.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        File trustStore = new File(args.length > 1 ? args[1] : "target/messaging-truststore.p12");
        messaging.writeTrustStore(trustStore, "messaging");
        System.out.println("Messaging stand-in listening on " + messaging.domain() + ", its certificate in " + trustStore);
        new CountDownLatch(1).await();
    }
}
