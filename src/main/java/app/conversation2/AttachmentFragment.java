/*
 * The conversation screen for one brand, as a fragment whose arguments carry the brand id, the
 * auth params and the push flag. onCreate asks the app's connection controller to connect.
 * onCreateView wires the views, the input and menu listeners, the adapter and nine broadcast
 * registrations, and onDestroyView undoes those registrations. Text is sent through
 * SendMessageCommand and files through the file sharing manager. Permission and activity results
 * come back by request code, and pending-flag fields record which picker or camera action to
 * resume. App services are reached through the AppComponents of the ServiceLocator.
 */
package app.conversation2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.messaging.UrlClickHandler;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.fragment.CobrowseFragment;
import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;
import com.evdedex.infra.messaging_ui.fragment.FeedbackFragment;
import com.evdedex.infra.messaging_ui.fragment.FullImageFragment;
import com.evdedex.infra.messaging_ui.fragment.SecuredFormFragment;
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;
import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.evdedex.messaging.background.FileSharingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ams.store.Dialog2;
import app.events2.ServiceLocator;
import app.files.FileType;
import app.messaging.MessagesAsListAdapter;
import app.request.ChatStateChangeRequest;
import app.request.CsatRequest;
import auth2.AuthenticationParams;
import broadcast.Broadcaster;
import host.BrandTracker;
import compat.PermissionHelper;
import config.ConfigReader;
import conversation.ConversationViewParams;
import conversation.MenuHandler;
import core.AppComponents;
import core.BroadcastRegistry;
import logging.Logger;
import messaging.commands.SendMessageCommand;
import model.MessageParams;
import ni.FileSharingUtils;
import permissions.PermissionCallback;
import socket.CommandBus;
import typing.TypingState;
import ui.listeners.MenuActions;
import voice.VoiceInputListener;
import widget.ConversationHost;

/**
 * The conversation screen: the message list, the message input with its attachment menu and
 * voice recording, the connection bar, and the child screens shown over it (secured form,
 * co-browse call, feedback, full image). The broadcasts it listens to are handled by
 * ConversationReceiver, one kind per group of actions.
 */
public class AttachmentFragment extends MenuHandler implements Marker, FeedbackFragment.FeedbackListener, SecuredFormFragment.FormListener {
    public static final String TAG = "ConversationFragment";
    /**
     * Bundle keys written by newInstance and read back in onCreate; renaming one breaks how a
     * recreated fragment is restored.
     */
    public static final String KEY_BRAND_ID = "brand_id";
    public static final String KEY_AUTH_PARAMS = "auth_params";
    public static final String KEY_OPENED_FROM_PUSH = "opened_from_push";

    /** Request codes: storage for the gallery or file picker, camera, record audio. */
    public static final int REQUEST_STORAGE_PERMISSION = 1;
    public static final int REQUEST_CAMERA_PERMISSION = 2;
    public static final int REQUEST_RECORD_PERMISSION = 3;
    /** Activity results: gallery, camera, file picker; 7 is the date picker of structured content. */
    public static final int REQUEST_GALLERY = 4;
    public static final int REQUEST_CAMERA = 5;
    public static final int REQUEST_FILE = 6;
    public static final int REQUEST_DATE_PICKER = 7;

    /**
     * Filled from the arguments in onCreate. It is also used as the target id of messages, files
     * and the foreground broadcast, so brand and target are the same in this class.
     */
    public String brandId;
    public AuthenticationParams authParams;
    /**
     * Set by newInstance only on that instance. After the system recreates the fragment it is
     * null, and onCreate takes the copy held by AppComponents.
     */
    public ConversationViewParams viewParams;
    public boolean openedFromPush;
    public ConversationHost conversationHost = new ConversationHolder(this);
    /** Opens the links clicked in the message list. */
    public final UrlClickHandler urlHandler = new UrlClickHandler(this);

    /**
     * Read by onFormClosed to decide whether the input is usable again.
     */
    public boolean connected;
    public boolean authCompleted;
    public boolean socketOpen;
    public boolean typingIndicatorEnabled;
    /** The open dialog of the brand's conversation, null while there is none. */
    public Dialog2 activeDialog;

    /**
     * After onCreateView, messageList, messagesRecyclerView and messagesView all refer to the same
     * view, each held under a different type.
     */
    public ChatMessageListRecyclerView messageList;
    /** The same list, as the adapter and loader know it. */
    public RecyclerView messagesRecyclerView;
    public View messagesView;
    public View emptyStateView;
    /** Shown until authentication completes while the screen hides itself until then. */
    public View authOverlay;
    /**
     * Assigned the same view as authOverlay in onCreateView.
     */
    public View authPendingView;
    public AmsEnterMessage enterMessage;
    public View sendButton;
    public AttachmentMenu menu;
    public ConnectionStatusController connectionController;
    public MessagesAsListAdapter adapter;
    /** Saved layout of the list, restored once the history has loaded. */
    public Parcelable recyclerViewState;

    /**
     * Must be true when the camera permission result arrives for openCamera to run; both the
     * result handler and openCamera clear it.
     */
    public boolean cameraPermissionRequested;
    /**
     * Set before checkStoragePermission to mean the file picker is wanted. It takes priority over
     * the gallery when the grant comes back.
     */
    public boolean filePickerPending;
    /**
     * Cleared when the date picker returns, whatever its result.
     */
    public boolean awaitingDatePicker;
    /** The gallery is what the pending storage request is for; otherwise the file picker. */
    public boolean galleryPending;
    /** Where the camera writes the picture being taken. */
    public Uri cameraOutputUri;
    /**
     * Held from a record-permission request until its result arrives, then dropped; only a denial
     * is reported to it.
     */
    public PermissionCallback recordPermissionCallback;
    /**
     * Filled by register during onCreateView and emptied in onDestroyView, so each view creation
     * has its own set of nine registrations.
     */
    public final List<BroadcastRegistry> receivers = new ArrayList<>();

    /**
     * New instances must come from here, because onCreate reads the arguments with
     * requireArguments, which throws when none were set.
     */
    public static AttachmentFragment newInstance(String brandId, AuthenticationParams authParams, ConversationViewParams viewParams, boolean openedFromPush) {
        AttachmentFragment fragment = new AttachmentFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BRAND_ID, brandId);
        args.putParcelable(KEY_AUTH_PARAMS, authParams);
        args.putBoolean(KEY_OPENED_FROM_PUSH, openedFromPush);
        fragment.setArguments(args);
        // The view params are not parcelable; the launcher also keeps them in AppComponents.
        fragment.viewParams = viewParams;
        return fragment;
    }

    /** Receives the recordings and typing state of the message input. */
    public static class VoiceRecordingListener implements VoiceInputListener {
        public final AttachmentFragment fragment;

        public VoiceRecordingListener(AttachmentFragment fragment) {
            this.fragment = fragment;
        }

        /** A tap on the mic: with the permission held the input explains the long press. */
        public void checkRecordPermission(PermissionCallback callback) {
            // With the permission already held, the callback shows its tooltip and no request is
            // made. Otherwise the callback is kept for onRequestPermissionsResult, which reports a
            // denial to it.
            if (PermissionHelper.checkPermission(fragment.requireActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                callback.announceTooltip();
                return;
            }
            fragment.recordPermissionCallback = callback;
            fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, REQUEST_RECORD_PERMISSION);
        }

        @Override
        public void onVoiceRecorded(String path) {
            // A recording is a local path, so sendFile receives a file URI and takes the file type
            // from its extension.
            fragment.sendFile(Uri.fromFile(new File(path)), false);
        }

        @Override
        public void onTypingStateChanged(TypingState state) {
            Logger.INSTANCE.debug(TAG, "consumer typing state: " + state);
            // published on the brand's open dialog, as its read acks are (no dialog yet: nothing to tell)
            AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
            // The dialog is looked up again on each change instead of being read from the
            // fragment's activeDialog field.
            Dialog2 dialog = components.dialogs.getActiveDialog();
            if (dialog != null) {
                CommandBus.getInstance().send(new ChatStateChangeRequest(components.accounts.getConnectionUrl(fragment.brandId), dialog.dialogId, dialog.conversationId, state));
            }
        }
    }

    /** Receives the choices of the attachment menu; AttachmentMenuClickListener acts on fragment. */
    public static class AttachmentMenuListener implements AttachmentMenu.MenuListener {
        public final AttachmentFragment fragment;

        public AttachmentMenuListener(AttachmentFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // The arguments are read on every creation, including after recreation, so the brand, auth
        // params and push flag are restored while viewParams may not be.
        brandId = args.getString(KEY_BRAND_ID);
        authParams = args.getParcelable(KEY_AUTH_PARAMS);
        openedFromPush = args.getBoolean(KEY_OPENED_FROM_PUSH);
        if (viewParams == null) {
            viewParams = ((AppComponents) ServiceLocator.getInstance().components).conversationViewParams;
        }
        typingIndicatorEnabled = ConfigReader.getBoolean(R.bool.show_agent_typing_in_message_bubble);
        // The conversation needs the brand's connection: opening the screen asks for it.
        ((AppComponents) ServiceLocator.getInstance().components).connectionController.connect(brandId, authParams);
        // Only a restored fragment has the saved list layout and the camera output URI. The URI is
        // needed so that a camera result arriving after recreation can still be sent.
        if (savedInstanceState != null) {
            recyclerViewState = savedInstanceState.getParcelable("recycler_view_state");
            cameraOutputUri = savedInstanceState.getParcelable("camera_output_uri");
        }
        // A secured form added over the conversation reports its closing here.
        getChildFragmentManager().addFragmentOnAttachListener((fragmentManager, child) -> {
            // Each child is wired as it attaches, so a form or feedback screen added later reports
            // back to this fragment.
            if (child instanceof SecuredFormFragment) {
                ((SecuredFormFragment) child).formListener = this;
            } else if (child instanceof FeedbackFragment) {
                ((FeedbackFragment) child).feedbackListener = this;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lpmessaging_ui_conversation_fragment, container, false);
        messageList = (com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView) view.findViewById(R.id.lpui_recycler_view);
        messagesRecyclerView = messageList;
        messagesView = messageList;
        emptyStateView = view.findViewById(R.id.lpui_empty_state);
        authOverlay = view.findViewById(R.id.lpui_auth_overlay);
        authPendingView = authOverlay;
        enterMessage = (com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage) view.findViewById(R.id.lpui_enter_message_layout);
        sendButton = view.findViewById(R.id.lpui_enter_message_send);
        menu = (com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu) view.findViewById(R.id.lpui_attachment_menu);
        View attachButton = view.findViewById(R.id.lpui_attach_button);
        View statusBar = view.findViewById(R.id.lpui_connection_status_bar);
        TextView statusText = (TextView) view.findViewById(R.id.lpui_connection_status_text);

        enterMessage.y = new VoiceRecordingListener(this);
        menu.z = new AttachmentMenuListener(this);
        attachButton.setOnClickListener(v -> menu.show());
        sendButton.setOnClickListener(v -> sendTextMessage());
        connectionController = new ConnectionStatusController(statusBar, statusText);
        // The bar is refreshed once here, before the receivers are registered below.
        connectionController.refresh();

        adapter = new MessagesAsListAdapter(messageList, new MenuActions.NoOpMenuActions(), brandId, this);
        // The push flag is copied onto the adapter before the adapter is attached to the list.
        adapter.openedFromPush = openedFromPush;
        // a long press on a bubble opens its context menu (copy), which the controller builds from this screen
        adapter.clickListener = new messaging.ui.ContextMenuController(new BubbleMenuActions(this), null, false);
        // The context-menu host is a ConversationReceiver of kind -1, outside the kinds 0 to 8
        // used for broadcasts.
        adapter.clickListener.host = new ConversationReceiver(this, -1);
        messageList.setAdapter(adapter);

        // With lp_hide_ui_until_auth set, the overlay is shown from the start of each view
        // creation.
        if (ConfigReader.getBoolean(R.bool.lp_hide_ui_until_auth)) {
            authOverlay.setVisibility(View.VISIBLE);
        }
        // Registering on each onCreateView is paired with the unregistering in onDestroyView.
        registerReceivers();
        // Runs after the input view has been found, because it sets that view's visibility.
        refreshConversationState();
        return view;
    }

    /** Each group of actions reaches ConversationReceiver with its kind, while attached. */
    public void registerReceivers() {
        // The kind number tells ConversationReceiver which group an action belongs to. A new
        // action must join the group whose handling it needs; for example, all connection-state
        // actions use kind 1.
        register(0, "BROADCAST_COBROWSE_WEBVIEW");
        register(1, "BROADCAST_KEY_SOCKET_READY_ACTION", "BROADCAST_AMS_CONNECTION_UPDATE_ACTION", "BROADCAST_KEY_AUTH_COMPLETED_ACTION", "BROADCAST_SOCKET_OPEN_ACTION");
        register(2, "BROADCAST_UPDATE_CONVERSATION_CLOSED", "BROADCAST_UPDATE_CSAT_CONVERSATION");
        register(3, "BROADCAST_UNAUTHENTICATED_USER");
        register(4, "BROADCAST_PCI_UPDATE");
        register(5, "BROADCAST_UPDATE_DIALOG_CLOSED");
        register(6, "agent_typing");
        register(7, "BROADCAST_COBROWSE_RECEIVED");
        register(8, "BROADCAST_FILE_UPLOAD_FAILED");
    }

    public void register(int kind, String... actions) {
        // Each kind gets its own BroadcastRegistry and receiver instance. They are kept so that
        // onDestroyView can unregister each one.
        receivers.add(new BroadcastRegistry(Arrays.asList(actions), new ConversationReceiver(this, kind)));
    }

    /** The brand's conversation is in the foreground: read acks go out for it (see AmsReadController). */
    @Override
    public void onResume() {
        super.onResume();
        // Adding the brand marks its conversation as on screen; onPause removes it again.
        BrandTracker.getInstance().brandIds.add(brandId);
        Bundle extras = new Bundle();
        extras.putString("brand_id", brandId);
        extras.putString("target_id", brandId);
        extras.putBoolean("is_foreground", true);
        // brand_id and target_id carry the same brand id, because the target is the brand
        // everywhere in this class.
        Broadcaster.send("SCREEN_FOREGROUND_ACTION", extras);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause, mirroring onResume, which adds after super.onResume.
        BrandTracker.getInstance().brandIds.remove(brandId);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a restored fragment reads null instead of a stale value.
        outState.putParcelable("camera_output_uri", cameraOutputUri);
        // The list layout is saved only when the view and its layout manager exist; onCreate reads
        // it back into recyclerViewState.
        if (messagesRecyclerView != null && messagesRecyclerView.getLayoutManager() != null) {
            outState.putParcelable("recycler_view_state", messagesRecyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering and then clearing the list stops the next registerReceivers call from
        // stacking duplicates when the view is rebuilt.
        for (BroadcastRegistry receiver : receivers) {
            receiver.unregister();
        }
        receivers.clear();
        connectionController.unregister();
        super.onDestroyView();
    }

    /** The text of the input goes out as a message of the brand's conversation. */
    public void sendTextMessage() {
        EditText input = enterMessage.textInput;
        // The text is trimmed, so input made only of spaces sends nothing and leaves the input as
        // it was.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
        // The brand id is passed twice, once as brand and once as target.
        new SendMessageCommand(components, brandId, brandId, new MessageParams(text, null, false)).execute();
        // The input is cleared only after the command has been executed.
        input.setText("");
    }

    /**
     * A picture, file or recording chosen to be sent: the file sharing manager uploads it and sends
     * its message (a new upload request, arg1 1, with the request id in arg2). A picked file's type
     * comes from its content type, a recording's from its extension.
     */
    public void sendFile(Uri uri, boolean fromCamera) {
        FileSharingManager manager = ((AppComponents) ServiceLocator.getInstance().components).fileSharingManager;
        FileType fileType = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                ? FileSharingUtils.getFileSharingType(uri.toString(), requireContext())
                : FileType.getFileTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
        Message request = fileSharingRequest(1, fileType);
        Bundle data = request.getData();
        data.putString("uri", uri.toString());
        data.putString("caption", "");
        data.putBoolean("fileFromCamera", fromCamera);
        // The id comes from a static counter and is post-incremented, so a counter of 5 gives this
        // request id 5 and leaves 6 for the next one.
        request.arg2 = FileSharingManager.requestIdCounter++;
        // The listener is registered under the same id as arg2, and before send is called, so it
        // is already in place when the request is handled.
        manager.G.put(request.arg2, new FileSharingManager.UploadListener() {
            @Override
            public void onUploadSucceeded(long messageRowId, long fileRowId) {
                // Upload outcomes are only logged; nothing on the screen changes.
                Logger.INSTANCE.debug(TAG, "sendFile: " + uri + " sent, message row " + messageRowId);
            }

            @Override
            public void onUploadFailed(Throwable error) {
                Logger.INSTANCE.warn(TAG, "sendFile: " + uri + " not sent", error);
            }
        });
        manager.send(request, 0);
    }

    /** A request to the file sharing manager (arg1: 1 upload, 3 download) for a file of this brand's conversation. */
    private Message fileSharingRequest(int action, FileType fileType) {
        // Message.obtain takes a message from the shared pool; its data bundle is replaced with a
        // fresh one.
        Message request = Message.obtain();
        request.arg1 = action;
        Bundle data = new Bundle();
        data.putString("brandId", brandId);
        data.putString("targetId", brandId);
        // The file type travels as its enum ordinal, so reordering FileType changes the number the
        // manager reads.
        data.putInt("fileSharingType", fileType.ordinal());
        request.setData(data);
        return request;
    }

    public void onConnectionChanged(boolean isConnected) {
        if (isConnected) {
            connectionController.g();
        } else {
            connectionController.h(false);
        }
        // The chat input follows the connection: enabled while connected, disabled otherwise.
        setChatInputEnabled(isConnected);
    }

    /** Reads the open dialog of the brand and lets the input follow whether one is open. */
    public void refreshConversationState() {
        AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
        activeDialog = components.dialogs.getActiveDialog();
        // A null viewParams counts as not read-only, so the input is shown.
        boolean readOnly = viewParams != null && viewParams.readOnly;
        // Only visibility depends on read-only; whether the input is enabled is left to
        // setChatInputEnabled.
        enterMessage.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    }

    public void setChatInputEnabled(boolean enabled) {
        // The text field and the send button are switched together; the attach button is not
        // touched.
        enterMessage.textInput.setEnabled(enabled);
        sendButton.setEnabled(enabled);
    }

    public SecuredFormFragment findSecuredFormFragment() {
        // Returns null when no secured form is showing.
        return (SecuredFormFragment) getChildFragmentManager().findFragmentByTag(SecuredFormFragment.TAG);
    }

    public void dismissFragment(Fragment fragment) {
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal happen even after the state has been saved,
            // at the cost that the removal may be lost on restore.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Shows the co-browse call of the dialog over the conversation and tells it to join url. */
    public void joinCobrowse(String dialogId, String url) {
        // An existing co-browse screen is reused, so repeated joins do not stack a second one.
        CobrowseFragment cobrowse = (CobrowseFragment) getChildFragmentManager().findFragmentByTag(CobrowseFragment.TAG);
        if (cobrowse == null) {
            cobrowse = CobrowseFragment.newInstance(dialogId);
            // commitNow attaches the fragment synchronously, before the intent is handed to it
            // below.
            getChildFragmentManager().beginTransaction().add(R.id.lpui_fragment_child_container, cobrowse, CobrowseFragment.TAG).commitNow();
        }
        Intent intent = new Intent("BROADCAST_COBROWSE_WEBVIEW");
        intent.putExtra("dialogId", dialogId);
        intent.putExtra("url", url);
        intent.putExtra("join", true);
        // The join request is an intent shaped like the co-browse broadcast, passed directly to
        // the fragment instead of being broadcast.
        cobrowse.onWebViewAction(intent);
    }

    public void hideCobrowseFragment() {
        dismissFragment(getChildFragmentManager().findFragmentByTag(CobrowseFragment.TAG));
    }

    /**
     * Opens a file of the conversation: a picture full screen, anything else in another app. A file not on the
     * device yet (no local path) is downloaded first: the file sharing manager gets a download request (arg1 3)
     * for its swift path (containerName), file row (msgExpires) and message row (msgTs, the callers pass the
     * message's row id), and its bubble opens the saved file once the download has stored its path.
     */
    public void openFile(FileType fileType, String attachmentId, String containerName, long msgTs, long msgExpires, String conversationId) {
        Logger.INSTANCE.debug(TAG, "openFile " + fileType + " of conversation " + conversationId + " (" + containerName + ")");
        // A null or empty attachmentId takes the download path and returns; nothing is opened
        // until a later call.
        if (attachmentId == null || attachmentId.isEmpty()) {
            Message request = fileSharingRequest(3, fileType);
            Bundle data = request.getData();
            data.putString("relativePath", containerName);
            data.putLong("fileRowId", msgExpires);
            data.putLong("messageRowId", msgTs);
            data.putString("ORIGINAL_CONVERSATION_ID", conversationId);
            ((AppComponents) ServiceLocator.getInstance().components).fileSharingManager.send(request, 0);
            return;
        }
        // Pictures are shown inside this screen on the back stack, so Back closes the full image
        // and returns to the conversation.
        if (fileType.getCommonFileType() == FileType.CommonFileType.IMAGE) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.lpui_fragment_child_container, FullImageFragment.newInstance(attachmentId), FullImageFragment.TAG)
                    .addToBackStack(FullImageFragment.TAG)
                    .commitAllowingStateLoss();
            return;
        }
        // Other files are opened through the FileProvider whose authority is the package name plus
        // ".fileprovider", with attachmentId used as the local file path.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(attachmentId));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, requireContext().getContentResolver().getType(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /** Runtime permissions exist from Android 6; before that a declared permission is held. */
    public static boolean shouldCheckPermission(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether storage can be read; if not, it is asked for and false is returned. */
    public boolean checkStoragePermission(Activity activity) {
        // Pickers of Android 13 and later hand out their own read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !shouldCheckPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")
                || PermissionHelper.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // This records which picker to open after the grant. If filePickerPending is set,
        // galleryPending stays false and the file picker wins; otherwise the gallery opens.
        galleryPending = !filePickerPending;
        // The answer arrives in onRequestPermissionsResult with REQUEST_STORAGE_PERMISSION.
        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, REQUEST_STORAGE_PERMISSION);
        return false;
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void openCamera() {
        // The pending flag is cleared here too, so a later camera-permission result cannot open
        // the camera a second time.
        cameraPermissionRequested = false;
        // Each shot gets a new file in the app cache, named photo_ followed by the current time in
        // milliseconds and .jpg.
        File photo = new File(requireContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // The URI is kept in a field and saved with the state, because onActivityResult sends
        // cameraOutputUri rather than anything from the returned intent.
        cameraOutputUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        // The write grant lets the camera app write to the FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as with an interrupted request, counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // The file picker is checked first, matching checkStoragePermission, which marks
                // the gallery only when no file pick is pending.
                if (granted && filePickerPending) {
                    filePickerPending = false;
                    openFilePicker();
                } else if (granted && galleryPending) {
                    galleryPending = false;
                    openGallery();
                }
                // A denied storage request leaves both pending flags as they were.
                return;
            case REQUEST_CAMERA_PERMISSION:
                if (granted && cameraPermissionRequested) {
                    openCamera();
                }
                cameraPermissionRequested = false;
                return;
            case REQUEST_RECORD_PERMISSION:
                if (!granted && recordPermissionCallback != null) {
                    recordPermissionCallback.logPermissionsDenied();
                }
                recordPermissionCallback = null;
                return;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date picker is handled before the result code check, so its flag is cleared even
        // when the picker is cancelled.
        if (requestCode == REQUEST_DATE_PICKER) {
            awaitingDatePicker = false;
            return;
        }
        // A cancelled or failed pick sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera's own result intent is ignored; the picture is at the URI created in
                // openCamera.
                sendFile(cameraOutputUri, true);
                return;
            case REQUEST_GALLERY:
            case REQUEST_FILE:
                // A result without a data URI is ignored.
                if (data != null && data.getData() != null) {
                    sendFile(data.getData(), false);
                }
                return;
            default:
        }
    }

    /** A secured form closed: the input is usable again. */
    @Override
    public void onFormClosed() {
        // The input follows connected, so a form closed while disconnected leaves it disabled.
        setChatInputEnabled(connected);
    }

    /** The survey's answer (-1 for each when skipped) is sent for the conversation it was shown for. */
    @Override
    public void onFeedbackResult(int rating, int yesNo) {
        Logger.INSTANCE.info(TAG, "feedback result: rating " + rating + ", yes/no " + yesNo);
        // The conversation id is read from the feedback screen found by its tag, so that screen
        // must still be attached when its result arrives.
        FeedbackFragment feedback = (FeedbackFragment) getChildFragmentManager().findFragmentByTag("FeedbackFragment");
        // The CSAT request goes out to the brand's connection URL, with the rating and yes/no
        // values passed on unchanged.
        CommandBus.getInstance().send(new CsatRequest(((AppComponents) ServiceLocator.getInstance().components).accounts.getConnectionUrl(brandId), feedback.conversationId, rating, yesNo));
    }

    @Override
    public void onFeedbackSubmitted(String conversationId, int rating) {
        // Only logged; the answer itself was already sent by onFeedbackResult.
        Logger.INSTANCE.info(TAG, "feedback submitted for conversation " + conversationId + ": " + rating);
    }
}
