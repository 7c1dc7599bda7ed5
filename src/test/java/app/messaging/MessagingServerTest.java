package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ams.store.AmsConnection;
import ams.store.Dialog2;
import ams.store.FullMessageRow;
import ams.store.Message2;
import ams.store.MessageStore;
import app.conversation.fetch.CsdsTask;
import app.events2.ServiceLocator;
import app.monitoring.ConversationLauncher;
import app.request.NewConversationRequest;
import app.request.SendMessageRequest;
import app.session.AppHost;
import auth2.AuthenticationParams;
import callbacks.TaskCallback;
import config.ConnectionConfig;
import connection.ErrorType;
import core.AppComponents;
import core.TaskType;
import di.module.ModuleConfig;
import messaging.commands.SendMessageCommand;
import messaging.server.MessagingServer;
import model.DialogState;
import model.MessageParams;
import socket.CommandBus;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app's messaging client, as the application starts it, on the messaging stand-in of stubs/messaging. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServerTest {
  private static MessagingServer server;
  private AppComponents app;
  private String brand;
  // What the conversation screen's message loader would be told of the stored messages
  private final List<String> screenUpdates = new CopyOnWriteArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = start.Backend.messaging();
    waitFor(() -> AppHost.instance.isInitialized());
    app = (AppComponents) ServiceLocator.getInstance().components;
    brand = ConversationLauncher.brandId;
    app.messageStore.listener = new MessageStore.MessagesListener() {
      @Override
      public void onMessagesLoaded(long firstId, long lastId) {
        screenUpdates.add("loaded");
      }

      @Override
      public void onMessagesUpdated(long firstId, long lastId) {
        screenUpdates.add("updated");
      }

      @Override
      public void onMessageUpdated(FullMessageRow row) {
        screenUpdates.add(row.message.eventId);
      }

      @Override
      public void onDialogChanged(String dialogId) {
        screenUpdates.add(dialogId);
      }
    };
  }

  /** The app's process ends: its sockets close and its connections go (the client's components outlive the test). */
  @After
  public void closeSockets() {
    CommandBus bus = CommandBus.getInstance();
    synchronized (bus.lock) {
      bus.socketHandlers.values().forEach(socket.SocketHandler::disconnect);
    }
    java.util.List<String> urls;
    synchronized (bus.lock) {
      urls = new java.util.ArrayList<>(bus.socketHandlers.keySet());
    }
    // until each socket has closed, so the next test's app opens its own
    waitFor(() -> urls.stream().allMatch(url -> bus.getSocketState(url) == socket.Message2.CLOSED || bus.getSocketState(url) == socket.Message2.INIT));
    for (AmsConnection connection : app.connectionController.connections.values()) {
      AmsConnection.startDisconnecting(connection);
      AmsConnection.handleDisconnected(connection);
    }
  }

  /** Waits for the condition, running the main looper meanwhile. */
  private static void waitFor(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
  }

  /**
   * Looks the domains up, as the connection flow's first task does, and opens the brand's socket. The
   * flow's identity and socket steps (the modules app.sdk.core.ServiceRegistry names) are not in the
   * build, so the account, its token and the socket are set up here as they would set them up.
   */
  private AmsConnection connect() {
    app.accounts.addAccount(brand, new AuthenticationParams());
    app.accounts.getAccount(brand).setAccessToken("consumer-token");
    CsdsTask csds = new CsdsTask(RuntimeEnvironment.getApplication(), app.accounts, brand);
    csds.brandId = brand;
    boolean[] done = new boolean[1];
    csds.listener = new TaskCallback() {
      @Override
      public void onTaskSucceeded() {
        done[0] = true;
      }

      @Override
      public void onTaskFailed(TaskType type, ErrorType error, Exception exception) {
        done[0] = true;
      }
    };
    csds.execute();
    waitFor(() -> done[0]);
    assertEquals(server.domain(), app.accounts.getServiceDomain(brand, "asyncMessagingEnt"));
    AmsConnection connection = new AmsConnection(app, brand);
    app.connectionController.connections.put(brand, connection);
    String url = app.accounts.getConnectionUrl(brand);
    CommandBus.getInstance().registerStateListener(url, connection.socketListener);
    CommandBus.getInstance().connect(new ConnectionConfig(url, new HashMap<>(), null));
    return connection;
  }

  private SendMessageCommand send(String text) {
    SendMessageCommand command = new SendMessageCommand(app, brand, brand, new MessageParams(text, null, false));
    command.execute();
    return command;
  }

  @Test
  public void sentMessageReachesServerAndIsStoredWithItsSequence() {
    AmsConnection connection = connect();
    waitFor(() -> connection.socketReady);
    // the client knows the brand's conversation as the server has it (an earlier test may have left one open)
    waitFor(() -> app.conversationStore.isConversationOpen(brand) == (server.openConversation(brand) != null));

    // the first message asks the server for a conversation; the server opens it and tells the client
    send("I have a question about my test kit");
    waitFor(() -> app.dialogStore.getCurrent() != null && app.dialogStore.getCurrent().state == DialogState.OPEN
        && server.conversationOfDialog(app.dialogStore.getCurrent().dialogId) != null);
    Dialog2 dialog = app.dialogStore.getCurrent();
    MessagingServer.Conversation conversation = server.conversationOfDialog(dialog.dialogId);

    SendMessageCommand sent = send("Where do I find the lot number?");
    waitFor(() -> stored(sent.eventId) != null && stored(sent.eventId).serverSequence >= 0
        && screenUpdates.contains(sent.eventId));
    Message2 message = stored(sent.eventId);
    assertEquals(dialog.dialogId, message.dialogId);
    assertEquals(sent.eventId, conversation.events.get(message.serverSequence).get("eventId").getAsString());
    assertEquals("Where do I find the lot number?",
        conversation.events.get(message.serverSequence).getAsJsonObject("event").get("message").getAsString());
  }

  @Test
  public void serverEndingTheSessionClosesTheSocketAndTellsTheApp() {
    brand = brand + "-2";
    AmsConnection connection = connect();
    waitFor(() -> connection.socketReady);
    boolean[] told = new boolean[1];
    LocalBroadcastManager.getInstance(AppHost.instance.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        told[0] = true;
      }
    }, new IntentFilter("BROADCAST_AMS_TOKEN_EXPIRED"));

    server.endSession(brand);
    String url = app.accounts.getConnectionUrl(brand);
    waitFor(() -> told[0] && CommandBus.getInstance().getSocketState(url) == socket.Message2.CLOSED);
  }

  @Test
  public void lostNetworkDropsTheConnectionAndItsReturnReconnects() {
    brand = brand + "-3";
    app.connectionController.connect(brand, new AuthenticationParams());
    waitFor(() -> app.connectionController.isSocketReady(brand));
    String url = app.accounts.getConnectionUrl(brand);

    network(NetworkInfo.State.DISCONNECTED);
    waitFor(() -> !app.connectionController.isConnected(brand) && !app.connectionController.isSocketReady(brand)
        && CommandBus.getInstance().getSocketState(url) == socket.Message2.CLOSED);

    network(NetworkInfo.State.CONNECTED);
    waitFor(() -> app.connectionController.isConnected(brand) && app.connectionController.isSocketReady(brand)
        && CommandBus.getInstance().getSocketState(url) == socket.Message2.OPEN);
  }

  @Test
  public void aSocketClosedBeforeItsNewConversationIsAnsweredFailsItsMessage() {
    brand = brand + "-4";
    AmsConnection connection = connect();
    waitFor(() -> connection.socketReady);
    SendMessageCommand lost;
    // The server is busy, so the request for a conversation is not answered before the socket closes.
    synchronized (server) {
      lost = send("Is my kit still valid?");
      waitFor(() -> waitsForAReply(brand, NewConversationRequest.class));
      server.endSession(brand);
      waitFor(() -> stored(lost.eventId) != null && stored(lost.eventId).messageState == Message2.MessageState.ERROR);
    }
  }

  @Test
  public void aSocketThatClosesLeavesTheRequestsOfAnotherOpenSocketWaiting() throws InterruptedException {
    String base = brand;
    brand = base + "-5";
    AmsConnection staying = connect();
    waitFor(() -> staying.socketReady);
    String stayingBrand = brand;
    // this brand's conversation is open
    SendMessageCommand first = send("I have a question about my test kit");
    waitFor(() -> stored(first.eventId) != null && stored(first.eventId).serverSequence >= 0);
    brand = base + "-6";
    AmsConnection closing = connect();
    waitFor(() -> closing.socketReady);
    String url = app.accounts.getConnectionUrl(brand);

    SendMessageCommand kept;
    // The server is busy, so the message is not answered before the other brand's socket closes.
    synchronized (server) {
      brand = stayingBrand;
      kept = send("Where do I find the lot number?");
      waitFor(() -> waitsForAReply(stayingBrand, SendMessageRequest.class));
      server.endSession(base + "-6");
      waitFor(() -> CommandBus.getInstance().getSocketState(url) == socket.Message2.CLOSED);
      // finishing the close runs on the socket's own thread
      Thread.sleep(300);
      assertTrue(waitsForAReply(stayingBrand, SendMessageRequest.class));
    }
    waitFor(() -> stored(kept.eventId).serverSequence >= 0 && !waitsForAReply(stayingBrand, SendMessageRequest.class));
  }

  /** Whether a request of this type on this brand's socket waits for its reply. */
  private boolean waitsForAReply(String brandId, Class<?> type) {
    String url = app.accounts.getConnectionUrl(brandId);
    for (Object handler : ((java.util.Map<?, ?>) CommandBus.getInstance().responseMap.entries).values()) {
      Object request = ((socket.ResponseHandler<?, ?>) handler).request;
      if (type.isInstance(request) && url.equals(((protocol.SocketRequest<?, ?>) request).url)) {
        return true;
      }
    }
    return false;
  }

  /** The device's network changes, and the system tells the app so. */
  private static void network(NetworkInfo.State state) {
    Context context = RuntimeEnvironment.getApplication();
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  private Message2 stored(String eventId) {
    if (eventId == null) {
      return null;
    }
    Cursor cursor = app.messageStore.table.rawQuery("SELECT * FROM messages WHERE eventId = ?", eventId);
    try {
      return MessageStore.fromCursor(cursor);
    } finally {
      cursor.close();
    }
  }
}
