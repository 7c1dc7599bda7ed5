/*
 * Each test opens the chat from the home menu with openChat, then drives AttachmentFragment, the
 * conversation screen inside ChatFragment, against the MessagingServer from Backend.messaging.
 * Work crosses the socket, server and database threads, so the tests wait instead of reading at
 * once. await advances the main looper in 20 ms steps for up to thirty wall-clock seconds;
 * awaitInRealTime is used where app-side timeouts must not run out early. The list helpers measure
 * and lay out the RecyclerView themselves, then read visible texts or view holder types. Server
 * fields are read under synchronized(server). State on the server and in the process-wide
 * messaging client carries over between tests, and openChat, closeSockets and the tests allow for
 * that.
 */
package app.chat;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ams.store.AmsConnection;
import app.bottomsheet.ListBottomSheetFragment;
import app.chat.bubble.AgentBubbleViewHolder;
import app.chat.bubble.AgentTypingViewHolder;
import app.chat.bubble.ConsumerViewHolder;
import app.conversation2.AttachmentFragment;
import app.events2.ServiceLocator;
import app.monitoring.ConversationLauncher;

import com.bella.bellahealth.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import controllers.ConnectionsController;
import core.AppComponents;

import java.util.ArrayList;
import java.util.List;

import messaging.server.MessagingServer;

import socket.CommandBus;
import socket.SocketHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Backend;
import start.Screens;

/** The chat as a user reaches it from the home menu's Messages entry, on the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
  private MessagingServer server;
  /**
   * Set by openChat; pickFromMenu, pick, csatStatuses and the clipboard check read these fields,
   * so each test must call openChat first.
   */
  private MainActivity activity;
  private ChatFragment chatScreen;

  @Before
  public void setUp() {
    // Fetched before each test; the tests allow for conversations that earlier tests left on it.
    server = Backend.messaging();
  }

  /**
   * The app's process ends: its connections disconnect and its sockets close, so the next test's app
   * connects anew (the messaging client's components, a process-wide singleton, outlive the test's
   * application).
   */
  @After
  public void closeSockets() {
    // The bus and its socket handlers belong to the whole process, so every handler is
    // disconnected while holding the bus's lock, which guards the map.
    CommandBus bus = CommandBus.getInstance();
    synchronized (bus.lock) {
      bus.socketHandlers.values().forEach(SocketHandler::disconnect);
    }
    java.util.List<String> urls;
    synchronized (bus.lock) {
      // Copied under the lock, so the wait below polls each socket's state from a snapshot and not
      // from the live map.
      urls = new java.util.ArrayList<>(bus.socketHandlers.keySet());
    }
    // until each socket has closed, so the next test's app opens its own
    await(() -> urls.stream().allMatch(url -> bus.getSocketState(url) == socket.Message2.CLOSED || bus.getSocketState(url) == socket.Message2.INIT));
    ConnectionsController connections = ((AppComponents) ServiceLocator.getInstance().components).connectionController;
    // Each connection is taken through startDisconnecting and then handleDisconnected, in that
    // order, whatever state it was in.
    for (AmsConnection connection : connections.connections.values()) {
      AmsConnection.startDisconnecting(connection);
      AmsConnection.handleDisconnected(connection);
    }
  }

  /** Opens the chat from the home menu and waits until its conversation screen is connected. */
  private AttachmentFragment openChat() {
    activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    tapRow(activity, "Messages");
    assertEquals(R.id.chat_fragment, Screens.destination(activity));
    // The activity's navigation host fragment holds the chat as its own primary navigation
    // fragment.
    Fragment chat = activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    chatScreen = (ChatFragment) chat;
    // The chat adds the conversation screen after it opens, so the tag is awaited before the cast.
    await(() -> chat.getChildFragmentManager().findFragmentByTag("evdedex_fragment") != null);
    AttachmentFragment screen = (AttachmentFragment) chat.getChildFragmentManager().findFragmentByTag("evdedex_fragment");
    AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
    // Sending needs the brand's socket to be ready; brandId is also the accountId the server tags
    // reported events with.
    await(() -> components.connectionController.isSocketReady(ConversationLauncher.brandId));
    // the screen knows the conversation as the server has it (an earlier test may have left one open)
    await(() -> components.conversationStore.isConversationOpen(ConversationLauncher.brandId) == (conversation() != null));
    return screen;
  }

  /**
   * Lets the main looper run until the condition holds, for at most thirty seconds: the messaging
   * round trips (socket, server, database thread) take longer than a screen change on a busy machine.
   */
  private static void await(java.util.function.BooleanSupplier condition) {
    // The deadline is in wall-clock time, while each step moves the app's clock on by 20 ms; a
    // condition needing five seconds of app time holds after about 250 steps.
    long deadline = System.currentTimeMillis() + 30_000;
    boolean reached;
    // The condition is checked before any idling, so one that already holds returns at once;
    // reached keeps the last check for the assertion.
    while (!(reached = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
    assertTrue("condition not reached in time", reached);
  }

  private static void send(AttachmentFragment conversation, String text) {
    conversation.enterMessage.textInput.setText(text);
    // The click only starts the send; callers await the server or the list to see the outcome.
    conversation.sendButton.performClick();
    Screens.idle();
  }

  /** The texts the message list shows, top to bottom. */
  private static List<String> shown(AttachmentFragment conversation) {
    RecyclerView list = conversation.messageList;
    // Laid out 1080 px wide and at most 20000 px tall, so the RecyclerView binds its current items
    // as children; rows beyond that height stay unbound and go unread.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      collect(list.getChildAt(i), texts);
    }
    return texts;
  }

  /** The row of the list that shows this text. */
  private static RecyclerView.ViewHolder bubble(AttachmentFragment conversation, String text) {
    // Called for its layout, so the children below match the adapter's current items.
    shown(conversation);
    RecyclerView list = conversation.messageList;
    for (int i = 0; i < list.getChildCount(); i++) {
      List<String> texts = new ArrayList<>();
      collect(list.getChildAt(i), texts);
      // The first row showing the text wins; with none, null comes back and the callers'
      // instanceof checks fail.
      if (texts.contains(text)) {
        return list.getChildViewHolder(list.getChildAt(i));
      }
    }
    return null;
  }

  private static void collect(View view, List<String> texts) {
    // Only visible TextViews with text count; visibility is checked on the TextView itself, not on
    // its parents.
    if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  /** Taps the chat toolbar's menu and the entry with this title in the sheet it opens. */
  private void pickFromMenu(String title) {
    MaterialToolbar toolbar = chatScreen.requireView().findViewById(R.id.toolbar);
    // Opening the More item shows a bottom sheet, which the chat adds to its parent's fragment
    // manager under the tag ChatFragment.
    toolbar.getMenu().performIdentifierAction(R.id.menuMore, 0);
    Screens.idle();
    ListBottomSheetFragment sheet = (ListBottomSheetFragment) chatScreen.getParentFragmentManager().findFragmentByTag("ChatFragment");
    RecyclerView entries = sheet.getBinding().pollList;
    // Laid out like the message list, so its entries exist as children to search.
    entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    entries.layout(0, 0, 1080, entries.getMeasuredHeight());
    for (int i = 0; i < entries.getChildCount(); i++) {
      List<String> texts = new ArrayList<>();
      collect(entries.getChildAt(i), texts);
      if (texts.contains(title)) {
        entries.getChildAt(i).performClick();
        Screens.idle();
        return;
      }
    }
    throw new AssertionError(title + " is not in the chat menu");
  }

  /** Taps the confirming button of the dialog on screen. */
  private static void confirm() {
    ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Lets the main looper run what the button posted before the caller goes on.
    Screens.idle();
  }

  private MessagingServer.Conversation conversation() {
    // Its callers null-check it: null stands for no open conversation on the server for the brand.
    return server.openConversation(ConversationLauncher.brandId);
  }

  private boolean reported(String eventType) {
    // reportedEvents is filled from the server's threads, so it is read under the server's lock.
    synchronized (server) {
      for (JsonObject event : server.reportedEvents) {
        // Only events of this type reported for the chat's brand count; events for other accounts
        // are ignored.
        if (event.get("eventType").getAsString().equals(eventType)
            && event.get("accountId").getAsString().equals(ConversationLauncher.brandId)) {
          return true;
        }
      }
      return false;
    }
  }

  private boolean serverHas(String text) {
    MessagingServer.Conversation open = conversation();
    if (open == null) {
      return false;
    }
    synchronized (server) {
      for (JsonObject event : open.events) {
        JsonObject content = event.getAsJsonObject("event");
        // Only text messages count: a file message carries an object as message and never matches.
        if (content.has("message") && content.get("message").isJsonPrimitive() && content.get("message").getAsString().equals(text)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * One conversation from start to end, on one connection: a message of blanks is not sent, a typed text
   * reaches the server (the new conversation is reported to its event manager) and shows as the user's
   * bubble, the agent's reply shows as theirs, typing tells the server
   * the user is composing and the agent's typing shows the typing bubble, the agent's card shows, ending the
   * conversation from the menu closes it on the server, and clearing the history then empties the list.
   */
  @Test
  public void aConversationFromTheFirstMessageToClearingItsHistory() {
    // A conversation an earlier test left open has ended on the service, so the first message starts a new one.
    synchronized (server) {
      // Each conversation is closed with an end time, under the server's lock, so openChat's sync
      // wait expects none to be open.
      for (MessagingServer.Conversation open : server.conversations.values()) {
        if (!open.state.equals("CLOSE")) {
          open.state = "CLOSE";
          open.endTs = System.currentTimeMillis();
        }
      }
    }
    AttachmentFragment chat = openChat();
    // A message of blanks; the loop over the server's events below checks that it never arrived.
    send(chat, "   ");
    send(chat, "My test kit has no swab");
    await(() -> serverHas("My test kit has no swab"));
    // the signed-in client reports the conversation it started to the service's event manager
    await(() -> reported("conversation"));
    synchronized (server) {
      for (JsonObject event : conversation().events) {
        JsonObject content = event.getAsJsonObject("event");
        // Any event with a primitive message must have non-blank text; events without one pass.
        assertTrue(!content.has("message") || !content.get("message").isJsonPrimitive()
            || !content.get("message").getAsString().trim().isEmpty());
      }
    }
    await(() -> shown(chat).contains("My test kit has no swab"));
    assertTrue(bubble(chat, "My test kit has no swab") instanceof ConsumerViewHolder);

    server.postAgentMessage(ConversationLauncher.brandId, "agent-7", "We will send you a new kit today");
    await(() -> shown(chat).contains("We will send you a new kit today"));
    assertTrue(bubble(chat, "We will send you a new kit today") instanceof AgentBubbleViewHolder);

    // typing a reply tells the server the user is composing, and a pause of three seconds that they are not
    String dialogId = conversation().id;
    // Four seconds of app time, longer than the three-second pause, pass before typing and again
    // after it; the second span is what turns COMPOSING into ACTIVE.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    chat.enterMessage.textInput.setText("Thank");
    // chatStates is keyed by the conversation id taken above.
    await(() -> { synchronized (server) { return "COMPOSING".equals(server.chatStates.get(dialogId)); } });
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    await(() -> { synchronized (server) { return "ACTIVE".equals(server.chatStates.get(dialogId)); } });
    chat.enterMessage.textInput.setText("");
    // the agent typing shows the typing bubble under the messages until they stop
    JsonObject typing = new JsonObject();
    typing.addProperty("type", "ChatStateEvent");
    typing.addProperty("chatState", "COMPOSING");
    // A copy is posted because typing is changed to ACTIVE below and posted again, and that change
    // must not alter the event already handed over.
    server.postAgentEvent(ConversationLauncher.brandId, "agent-7", typing.deepCopy());
    await(() -> showsBubble(chat, AgentTypingViewHolder.class));
    RecyclerView.ViewHolder last = chat.messageList.getChildViewHolder(chat.messageList.getChildAt(chat.messageList.getChildCount() - 1));
    assertTrue(last instanceof AgentTypingViewHolder && ((AgentTypingViewHolder) last).typingIndicator.getVisibility() == View.VISIBLE);
    typing.addProperty("chatState", "ACTIVE");
    server.postAgentEvent(ConversationLauncher.brandId, "agent-7", typing);
    await(() -> !showsBubble(chat, AgentTypingViewHolder.class));

    // A vertical card with a text element and a button whose click action is a link; both texts
    // must appear in the list.
    JsonObject card = JsonParser.parseString("{\"type\":\"vertical\",\"elements\":["
        + "{\"type\":\"text\",\"text\":\"Your replacement kit is on its way\"},"
        + "{\"type\":\"button\",\"title\":\"Track the parcel\",\"click\":{\"actions\":[{\"type\":\"link\",\"uri\":\"https://example.org/track\"}]}}]}").getAsJsonObject();
    JsonObject event = new JsonObject();
    event.addProperty("type", "RichContentEvent");
    event.add("message", card);
    server.postAgentEvent(ConversationLauncher.brandId, "agent-7", event);
    await(() -> shown(chat).contains("Your replacement kit is on its way"));
    assertTrue(shown(chat).contains("Track the parcel"));

    // Taken before ending, since conversation() may no longer return it once it is closed.
    MessagingServer.Conversation open = conversation();
    AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
    // The store must first see the conversation open, so the wait below sees the change that
    // ending it makes.
    await(() -> components.conversationStore.isConversationOpen(ConversationLauncher.brandId));
    pickFromMenu("End conversation");
    confirm();
    await(() -> open.state.equals("CLOSE")
        && !components.conversationStore.isConversationOpen(ConversationLauncher.brandId));
    // Ending does not clear the list: the first message still shows until the history is cleared.
    await(() -> shown(chat).contains("My test kit has no swab"));

    pickFromMenu("Clear history");
    confirm();
    await(() -> !shown(chat).contains("My test kit has no swab"));
  }

  /**
   * A long press on the user's bubble opens its context menu, whose Copy puts the bubble's text on the
   * clipboard.
   */
  @Test
  public void aLongPressOnTheUsersBubbleCopiesItsText() {
    AttachmentFragment chat = openChat();
    send(chat, "Where is my order");
    await(() -> shown(chat).contains("Where is my order"));
    ConsumerViewHolder mine = (ConsumerViewHolder) bubble(chat, "Where is my order");
    // performLongClick returns true when the long press was handled, here by opening the context
    // menu.
    assertTrue(mine.messageText.performLongClick());
    Screens.idle();
    android.app.Dialog menu = ShadowDialog.getLatestDialog();
    // The menu is a framework AlertDialog whose entries live in a ListView, laid out below so its
    // rows exist.
    android.widget.ListView entries = ((android.app.AlertDialog) menu).getListView();
    entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    entries.layout(0, 0, 1080, entries.getMeasuredHeight());
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < entries.getChildCount(); i++) {
      collect(entries.getChildAt(i), titles);
    }
    // For the user's own text, the menu offers Copy and nothing else.
    assertEquals(java.util.Collections.singletonList("Copy"), titles);
    // Clicks the first and only entry, with its adapter id.
    entries.performItemClick(entries.getChildAt(0), 0, entries.getItemIdAtPosition(0));
    Screens.idle();
    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
    assertEquals("Where is my order", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  /**
   * Like await, with the app's clock kept at the wall clock's pace: the file sharing gives an upload up after
   * its timeout, which await's quick steps of the clock would run out while the upload is on its way.
   */
  private static void awaitInRealTime(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // Sleeping 20 ms for every 20 ms the looper advances keeps the app's clock from running ahead
    // of the wall clock, so an upload timeout cannot expire before that much real time has passed.
    long deadline = System.currentTimeMillis() + 30_000;
    boolean reached;
    while (!(reached = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
      Thread.sleep(20);
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
    assertTrue("condition not reached in time", reached);
  }

  /** The gallery a picked picture comes from: its pictures are PNGs (their bytes are registered with the resolver). */
  public static class Gallery extends android.content.ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public String getType(android.net.Uri uri) { return "image/png"; }
    @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
    @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
    @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
  }

  /** The documents a file picker offers: each a PDF of the size its last path segment names, in bytes. */
  public static class Documents extends android.content.ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public String getType(android.net.Uri uri) { return "application/pdf"; }
    /**
     * Ignores projection and selection and always returns one row holding only SIZE: a URI ending
     * in 6000000 reports 6,000,000 bytes, and a non-numeric last segment makes parseLong throw.
     */
    @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
      android.database.MatrixCursor row = new android.database.MatrixCursor(new String[] {android.provider.OpenableColumns.SIZE});
      row.addRow(new Object[] {Long.parseLong(uri.getLastPathSegment())});
      return row;
    }
    @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
    @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
  }

  /** Whether the message list shows a bubble of this kind. */
  private static boolean showsBubble(AttachmentFragment chat, Class<?> kind) {
    // Lays the list out first, then checks each bound row's view holder class.
    shown(chat);
    for (int i = 0; i < chat.messageList.getChildCount(); i++) {
      if (kind.isInstance(chat.messageList.getChildViewHolder(chat.messageList.getChildAt(i)))) {
        return true;
      }
    }
    return false;
  }

  /** Taps Attach and the menu's entry, and answers the picker it opens with the file chosen there. */
  private void pick(AttachmentFragment chat, int entry, String action, android.net.Uri chosen) {
    chat.requireView().findViewById(R.id.lpui_attach_button).performClick();
    // The menu entry's id decides which picker the screen starts.
    chat.requireView().findViewById(entry).performClick();
    Screens.idle();
    org.robolectric.shadows.ShadowActivity screen = org.robolectric.Shadows.shadowOf(activity);
    // Takes the activity the screen started for a result, consuming it, so a later pick reads the
    // next one.
    android.content.Intent picker = screen.getNextStartedActivityForResult().intent;
    assertEquals(action, picker.getAction());
    // The screen gets RESULT_OK with the chosen URI as the intent's data.
    screen.receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().setData(chosen));
  }

  /**
   * What the user attaches is uploaded to the messaging server and sent as a file message naming where it was put,
   * and shows as the user's bubble: a picture picked in the gallery, one taken with the camera, and a voice
   * recording (Robolectric has no picker, camera app or microphone: their results reach the screen as theirs would).
   * A document over the 5 MB the chat takes is refused: the screen says the file is too large and nothing is uploaded.
   * A document the agent sends shows as their file bubble; a tap downloads it and a second tap opens the saved file.
   */
  @Test
  public void attachedPicturesAndRecordingsAreSentAndATooLargeDocumentIsRefused() throws Exception {
    AttachmentFragment chat = openChat();
    // A 30 by 20 bitmap filled with one colour and compressed losslessly to PNG; picked keeps
    // those bytes to compare with the upload.
    android.graphics.Bitmap swab = android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888);
    swab.eraseColor(0xFF3366CC);
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    swab.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
    byte[] picked = png.toByteArray();
    android.net.Uri picture = android.net.Uri.parse("content://media/external/images/media/7");
    // The providers are created under the authorities media and documents, which match the content
    // URIs used below.
    org.robolectric.Robolectric.buildContentProvider(Gallery.class).create("media");
    org.robolectric.Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new java.io.ByteArrayInputStream(picked));
    org.robolectric.Robolectric.buildContentProvider(Documents.class).create("documents");

    // The last path segment, 6000000, is the size that Documents reports, above the 5 MB the chat
    // accepts.
    pick(chat, R.id.lpui_attach_file, android.content.Intent.ACTION_OPEN_DOCUMENT, android.net.Uri.parse("content://documents/report/6000000"));
    awaitInRealTime(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    List<String> told = new ArrayList<>();
    collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), told);
    assertTrue(told.toString(), told.contains("File too large")
        && told.contains("Files up to 5 MB can be sent in the chat. Please choose a smaller file."));
    ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Screens.idle();
    // No file reached the server, so the size was checked before any upload started.
    synchronized (server) {
      assertTrue(server.files.isEmpty());
    }

    pick(chat, R.id.lpui_attach_gallery, android.content.Intent.ACTION_PICK, picture);
    awaitInRealTime(() -> { synchronized (server) { return server.files.size() == 1; } });
    String path;
    synchronized (server) {
      // The only key is the upload's path; the file message must carry it, with a leading slash,
      // as relativePath.
      path = server.files.keySet().iterator().next();
      // The upload must match the picked PNG byte for byte.
      assertTrue(java.util.Arrays.equals(picked, server.files.get(path)));
    }
    awaitInRealTime(() -> {
      MessagingServer.Conversation open = conversation();
      synchronized (server) {
        return open != null && open.events.stream().anyMatch(event -> event.getAsJsonObject("event").has("message")
            && event.getAsJsonObject("event").get("message").isJsonObject()
            && ("/" + path).equals(event.getAsJsonObject("event").getAsJsonObject("message").get("relativePath").getAsString()));
      }
    });
    awaitInRealTime(() -> showsBubble(chat, app.chat.bubble.ConsumerImageViewHolder.class));

    // Attach, then Camera: the camera app (Robolectric has none) writes the picture where the screen asked it to
    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    chat.requireView().findViewById(R.id.lpui_attach_button).performClick();
    chat.requireView().findViewById(R.id.lpui_attach_camera).performClick();
    Screens.idle();
    org.robolectric.shadows.ShadowActivity screen = org.robolectric.Shadows.shadowOf(activity);
    android.content.Intent camera = screen.getNextStartedActivityForResult().intent;
    assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // EXTRA_OUTPUT is where the screen expects the picture; JPEG bytes are registered at that URI,
    // and the result carries no data, as for a capture with an output URI.
    android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
    swab.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
    org.robolectric.Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
    screen.receiveResult(camera, android.app.Activity.RESULT_OK, null);
    awaitInRealTime(() -> { synchronized (server) { return server.files.size() == 2; } });
    synchronized (server) {
      // The camera's picture is stored under a name ending in .JPG.
      assertTrue(server.files.keySet().stream().anyMatch(file -> file.endsWith(".JPG")));
    }

    // a long press on the mic records (Robolectric's recorder writes nothing: the recording's bytes are written
    // here); Send uploads the recording and sends it
    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    assertTrue(chat.enterMessage.findViewById(R.id.lpui_enter_message_mic).performLongClick());
    Screens.idle();
    // After the long press, m0 holds the recording's file path.
    assertTrue(chat.enterMessage.m0 != null);
    byte[] voice = {1, 2, 3, 4, 5, 6, 7, 8};
    // Eight known bytes are written to that path so the upload can be compared with them.
    java.nio.file.Files.write(new java.io.File(chat.enterMessage.m0).toPath(), voice);
    chat.enterMessage.findViewById(R.id.lpui_voice_send).performClick();
    awaitInRealTime(() -> { synchronized (server) { return server.files.size() == 3; } });
    synchronized (server) {
      // The recording is stored under a .M4A name with exactly the bytes written above.
      assertTrue(server.files.entrySet().stream().anyMatch(file -> file.getKey().endsWith(".M4A") && java.util.Arrays.equals(voice, file.getValue())));
    }
    awaitInRealTime(() -> showsBubble(chat, app.chat.bubble.ConsumerVoiceViewHolder.class));

    // the agent sends a document: it shows as the agent's file bubble, a tap downloads what the server holds into
    // the app's documents folder, and a tap on the downloaded file opens it in another app
    byte[] report = "%PDF-1.4 your test kit report".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    // Agent-7 sends a PDF; the list shows it with ImageMessageViewHolder, typed AGENT_DOCUMENT.
    server.postAgentFile(ConversationLauncher.brandId, "agent-7", "PDF", report);
    awaitInRealTime(() -> showsBubble(chat, app.chat.bubble.ImageMessageViewHolder.class));
    assertEquals(ams.store.Message2.MessageType.AGENT_DOCUMENT, agentFile(chat).mContentType);
    java.io.File documents = new java.io.File(activity.getFilesDir(), "documents/" + ConversationLauncher.brandId);
    agentFile(chat).imageView.performClick();
    // the bubble's row then knows where the file was saved
    awaitInRealTime(() -> documents.listFiles() != null && documents.listFiles().length == 1
        && String.valueOf(((app.messaging.MessagesAsListAdapter) chat.messageList.getAdapter()).loader
            .getItem(agentFile(chat).getAdapterPosition()).attachment.localUrl).endsWith(".pdf"));
    // The wait above made sure there is exactly one file, so index 0 is the download.
    java.io.File saved = documents.listFiles()[0];
    assertTrue(java.util.Arrays.equals(report, java.nio.file.Files.readAllBytes(saved.toPath())));
    org.robolectric.shadows.ShadowActivity shown = org.robolectric.Shadows.shadowOf(activity);
    // Cleared so the peek below sees only what the second tap starts.
    shown.clearNextStartedActivities();
    agentFile(chat).imageView.performClick();
    awaitInRealTime(() -> shown.peekNextStartedActivity() != null);
    android.content.Intent view = shown.getNextStartedActivity();
    assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
    // The file is shared through a FileProvider whose authority is the package name plus
    // .fileprovider, since another app has to be given a content URI.
    assertEquals(androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", saved), view.getData());
  }

  /** The agent's file bubble the message list shows. */
  private static app.chat.bubble.ImageMessageViewHolder agentFile(AttachmentFragment chat) {
    shown(chat);
    for (int i = 0; i < chat.messageList.getChildCount(); i++) {
      RecyclerView.ViewHolder row = chat.messageList.getChildViewHolder(chat.messageList.getChildAt(i));
      // Returns the first agent file row found; null if none is bound yet.
      if (row instanceof app.chat.bubble.ImageMessageViewHolder) {
        return (app.chat.bubble.ImageMessageViewHolder) row;
      }
    }
    return null;
  }

  /**
   * The server ends the user's session (their token expired): the connection disconnects through its close-socket
   * task, which closes the brand's socket, and the connection is idle.
   */
  @Test
  public void anEndedSessionDisconnectsThroughTheCloseSocketTask() {
    openChat();
    AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
    AmsConnection connection = components.connectionController.getConnection(ConversationLauncher.brandId);
    String socketUrl = components.accounts.getConnectionUrl(ConversationLauncher.brandId);
    // Captured before the session ends, so a historyStartTime at or after it shows that the
    // close-socket task ran in response.
    long before = System.currentTimeMillis();
    server.endSession(ConversationLauncher.brandId);
    // the close-socket task notes when it starts closing the socket
    await(() -> ams.store.ConnectionTimings.historyStartTime >= before
        && connection.stateMachine.currentState == connection.stateMachine.idleState);
    // The brand's socket, whose URL was looked up while the session was live, must then be closed
    // on the bus.
    await(() -> CommandBus.getInstance().getSocketState(socketUrl) == socket.Message2.CLOSED);
  }

  /**
   * The feedback screen the conversation screen shows for this conversation, or null (one for a conversation an
   * earlier test left closed and unrated may show too: the chat's client outlives the test's app).
   */
  private static com.evdedex.infra.messaging_ui.fragment.FeedbackFragment feedback(AttachmentFragment chat, String conversationId) {
    for (Fragment shown : chat.getChildFragmentManager().getFragments()) {
      // Only a resumed FeedbackFragment for this id counts, so a screen for an older conversation,
      // or one being removed, is ignored.
      if (shown instanceof com.evdedex.infra.messaging_ui.fragment.FeedbackFragment && shown.isResumed()
          && conversationId.equals(((com.evdedex.infra.messaging_ui.fragment.FeedbackFragment) shown).conversationId)) {
        return (com.evdedex.infra.messaging_ui.fragment.FeedbackFragment) shown;
      }
    }
    return null;
  }

  /**
   * The agent closes the conversation: the feedback screen shows over it, the user chooses four stars and that their
   * issue was solved and sends that, and the server keeps it; the agent closing the same conversation again does
   * not ask again (the client hears it, with the survey as shown).
   */
  @Test
  public void aClosedConversationAsksForFeedbackOnce() {
    AttachmentFragment chat = openChat();
    send(chat, "Thanks, that is all");
    await(() -> serverHas("Thanks, that is all"));
    String closed = conversation().id;
    // Registered before the agent closes the conversation, so no status broadcast for it is
    // missed.
    List<Integer> asked = csatStatuses(closed);

    server.agentCloses(closed);
    await(() -> feedback(chat, closed) != null);
    View survey = feedback(chat, closed).requireView();
    survey.findViewById(R.id.lpui_feedback_star_4).performClick();
    survey.findViewById(R.id.lpui_feedback_yes_button).performClick();
    // Choosing a star and an answer enables Submit.
    assertTrue(survey.findViewById(R.id.lpui_feedback_submit_button).isEnabled());
    survey.findViewById(R.id.lpui_feedback_submit_button).performClick();
    await(() -> { synchronized (server) { return "FILLED".equals(server.conversations.get(closed).csatStatus); } });
    assertEquals(4, server.conversations.get(closed).csatRate);
    // A Yes answer is kept on the server as resolution 1.
    assertEquals(1, server.conversations.get(closed).csatResolution);
    await(() -> feedback(chat, closed) == null);
    // the server tells the client of the answered survey: shown
    await(() -> asked.contains(model.CsatState.CsatStatus.SHOWN.getValue()));

    // The count so far, so the wait below only accepts a broadcast caused by the second close.
    int heard = asked.size();
    server.agentCloses(closed);
    await(() -> asked.size() > heard);
    // Idles so that any feedback screen, had one been shown, would be added before the check.
    Screens.idle();
    assertEquals(model.CsatState.CsatStatus.SHOWN.getValue(), (int) asked.get(asked.size() - 1));
    assertEquals(null, feedback(chat, closed));
  }

  /** The CSAT statuses the client announces for this conversation from now on. */
  private List<Integer> csatStatuses(String conversationId) {
    List<Integer> asked = new ArrayList<>();
    // LocalBroadcastManager delivers on the main thread, which is also where await runs, so the
    // list is filled and read on one thread.
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(new android.content.BroadcastReceiver() {
      @Override public void onReceive(android.content.Context context, android.content.Intent intent) {
        if (conversationId.equals(intent.getStringExtra("CONVERSATION_ID"))) {
          // -1 marks a broadcast that arrived without the status extra.
          asked.add(intent.getIntExtra("CONVERSATION_SHOWED_CSAT", -1));
        }
      }
    }, new android.content.IntentFilter("BROADCAST_UPDATE_CSAT_CONVERSATION"));
    return asked;
  }

  @Test
  public void aClosedConversationsFeedbackCanBeSkipped() {
    AttachmentFragment chat = openChat();
    send(chat, "Never mind");
    await(() -> serverHas("Never mind"));
    String closed = conversation().id;
    List<Integer> asked = csatStatuses(closed);
    server.agentCloses(closed);
    await(() -> feedback(chat, closed) != null);
    // Skipping sends no rating; the server records SKIPPED instead of FILLED.
    feedback(chat, closed).requireView().findViewById(R.id.lpui_feedback_skip_button).performClick();
    await(() -> { synchronized (server) { return "SKIPPED".equals(server.conversations.get(closed).csatStatus); } });
    await(() -> feedback(chat, closed) == null);
    // the server tells the client of the skipped survey: shown
    await(() -> asked.contains(model.CsatState.CsatStatus.SHOWN.getValue()));
  }
}
