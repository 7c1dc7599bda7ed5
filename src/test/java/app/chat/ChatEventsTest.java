package app.chat;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import ams.store.AmsConnection;
import app.conversation2.AttachmentFragment;
import app.events2.ServiceLocator;
import app.monitoring.ConversationLauncher;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import controllers.ConnectionsController;
import core.AppComponents;
import messaging.server.MessagingServer;
import socket.CommandBus;
import socket.SocketHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** The chat client reports the conversations it starts to the messaging service's event manager once the user is signed in. */
@RunWith(RobolectricTestRunner.class)
public class ChatEventsTest {
  private final MessagingServer server = Backend.messaging();

  /** As in ChatTest: the app's connections end with the test, so the next test's app connects anew. */
  @After
  public void closeSockets() {
    CommandBus bus = CommandBus.getInstance();
    java.util.List<String> urls;
    synchronized (bus.lock) {
      bus.socketHandlers.values().forEach(SocketHandler::disconnect);
      urls = new java.util.ArrayList<>(bus.socketHandlers.keySet());
    }
    await(() -> urls.stream().allMatch(url -> bus.getSocketState(url) == socket.Message2.CLOSED || bus.getSocketState(url) == socket.Message2.INIT));
    ConnectionsController connections = ((AppComponents) ServiceLocator.getInstance().components).connectionController;
    for (AmsConnection connection : connections.connections.values()) {
      AmsConnection.startDisconnecting(connection);
      AmsConnection.handleDisconnected(connection);
    }
  }

  private static void await(java.util.function.BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 30_000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
    assertTrue("condition not reached in time", condition.getAsBoolean());
  }

  private boolean reported(String eventType) {
    synchronized (server) {
      for (JsonObject event : server.reportedEvents) {
        if (event.get("eventType").getAsString().equals(eventType)
            && event.get("accountId").getAsString().equals(ConversationLauncher.brandId)) {
          return true;
        }
      }
      return false;
    }
  }

  @Test
  public void aNewConversationIsReportedToTheEventManager() {
    // A conversation an earlier test left open has ended on the service, so the first message starts a new one.
    synchronized (server) {
      for (MessagingServer.Conversation open : server.conversations.values()) {
        if (!open.state.equals("CLOSE")) {
          open.state = "CLOSE";
          open.endTs = System.currentTimeMillis();
        }
      }
    }
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    tapRow(activity, "Messages");
    Fragment chat = activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    await(() -> chat.getChildFragmentManager().findFragmentByTag("evdedex_fragment") != null);
    AttachmentFragment conversation = (AttachmentFragment) chat.getChildFragmentManager().findFragmentByTag("evdedex_fragment");
    AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
    await(() -> components.connectionController.isSocketReady(ConversationLauncher.brandId));
    await(() -> !components.conversationStore.isConversationOpen(ConversationLauncher.brandId));

    conversation.enterMessage.textInput.setText("Where is my test kit?");
    conversation.sendButton.performClick();
    await(() -> reported("conversation"));
  }
}
