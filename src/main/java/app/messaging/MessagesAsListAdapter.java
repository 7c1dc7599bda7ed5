package app.messaging;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

import ams.store.Message2;
import ams.store.CoBrowseSession;
import ams.store.AccountData;
import ams.store.DialogInfo;
import ams.store.FileRecord;
import ams.store.FullMessageRow;

import app.chat.animation.ProgressUpdateListener;
import app.chat.bubble.AgentBubbleViewHolder;
import app.chat.bubble.AgentFormViewHolder;
import app.chat.bubble.AgentInviteViewHolder;
import app.chat.bubble.AgentMarkdownViewHolder;
import app.chat.bubble.AgentTypingViewHolder;
import app.chat.bubble.BrandBubbleViewHolder;
import app.chat.bubble.ConsumerFormViewHolder;
import app.chat.bubble.ConsumerImageViewHolder;
import app.chat.bubble.ConsumerUrlViewHolder;
import app.chat.bubble.ConsumerViewHolder;
import app.chat.bubble.ConsumerVoiceViewHolder;
import app.chat.bubble.ImageMessageViewHolder;
import app.chat.bubble.LinkPreviewViewHolder;
import app.chat.bubble.LoadMoreViewHolder;
import app.chat.bubble.MessageTextViewHolder;
import app.chat.bubble.StructuredContentViewHolder;
import app.chat.bubble.SystemDialogResolvedViewHolder;
import app.chat.bubble.SystemMaskedViewHolder;
import app.chat.bubble.SystemResolvedViewHolder;
import app.chat.bubble.UnreadIndicatorViewHolder;
import app.chat.bubble.VoiceFileReadyCallback;
import app.chat.bubble.VoicePlaybackListener;
import app.chat.ChatBubbleViewHolder;
import app.chat.ChatViewHolder;
import app.chat.list.AdapterReference;
import app.markdown.TextLink;
import app.markdown.TextLinkParser;
import ui.listeners.MenuActions;
import app.conversation2.AttachmentFragment;
import app.conversation2.DispatchClickListener;
import app.conversation2.DispatchingClickListener;
import app.conversation2.Marker;
import app.dispatch.MultiCallback;
import app.errors.ErrorCode;
import app.logs.PushPreferences;

import auth.PrefsCache;
import auth2.AuthState;

import config.ConfigReader;
import transfer.FileTransferState;
import app.files.FileType;
import logging.Logger;
import ni.FileSharingUtils;

import java.util.ArrayList;
import java.util.List;

import messaging.api.AnalyticsEvent;
import messaging.api.AnalyticsHolder;
import messaging.api.EventProperty;
import messaging.api.ConversationAction;
import messaging.command.SendMetadataTask;
import core.AppComponents;
import app.events2.ServiceLocator;
import model.MessageSourceType;
import buffer.MessageBuffer;
import messaging.ui.SelectionController;
import messaging.util.AudioPlayer;
import utils.LanguageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the conversation list. Rows come from the loader, and each row's message type picks
 * both the holder class and the layout. It also drives the jump-to-latest button, the unread
 * tracking and the scroll policy that applies when the screen opens or new messages arrive.
 */
public class MessagesAsListAdapter extends RecyclerView.Adapter implements MessagesAsListLoader.ListUpdater, AdapterReference<ChatViewHolder>, adapters.ResultAdapter {
    public final ChatMessageListRecyclerView recyclerView;
    public final MenuActions jumpToLatestButton;
    public MessagesAsListLoader loader;
    public String conversationId;
    public Marker conversationCallbacks;
    public boolean isFirstLoad;
    public boolean vibrateEnabled = false;
    public boolean conversationLoaded;
    public SelectionController clickListener;
    public boolean autoScrollDisabled;
    public int lastScrolledPosition = 0;
    public int lastUIItemPosition = 0;
    public int firstVisibleItemPosition = 0;
    public boolean scrollToLatestPending;
    public boolean openedFromPush;
    public boolean scrollRestorePending;
    public boolean hideResolvedMessage;
    public boolean hideResolvedSeparator;
    // The brand whose conversation is listed (the conversationId this adapter was made with)
    public final String brandId;
    // The conversation screen hosting the list: host is it as such, fragment as a plain Fragment
    public final AttachmentFragment host;
    public final Fragment fragment;

    public MessagesAsListAdapter(ChatMessageListRecyclerView recyclerView, final MenuActions jumpToLatestButton, String conversationId, Marker conversationCallbacks) {
        this.conversationId = conversationId;
        this.isFirstLoad = true;
        // The loader gets the constructor's recyclerView parameter because the field is not
        // assigned until after this line.
        this.loader = new MessagesAsListLoader(recyclerView, this, conversationId, conversationCallbacks);

        this.recyclerView = recyclerView;
        this.jumpToLatestButton = jumpToLatestButton;
        this.conversationCallbacks = conversationCallbacks;
        this.brandId = conversationId;
        this.host = (AttachmentFragment) conversationCallbacks;
        this.fragment = (Fragment) conversationCallbacks;
        this.jumpToLatestButton.setOnClickListener(new DispatchingClickListener(this));
        // The config flags enable the resolved views, so they are negated here into hide flags
        // that onBindViewHolder reads.
        this.hideResolvedMessage = !ConfigReader.getBoolean(R.bool.enable_conversation_resolved_message);
        this.hideResolvedSeparator = !ConfigReader.getBoolean(R.bool.enable_conversation_resolved_separator);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Without a layout manager there are no visible positions to read, so the event is
                // ignored.
                if (MessagesAsListAdapter.this.recyclerView.getLayoutManager() == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) MessagesAsListAdapter.this.recyclerView.getLayoutManager();
                int currentfirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int currentLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The work below runs only when the first or last visible index changes. Scrolling
                // inside a single item does not re-trigger history loading or button changes.
                if (MessagesAsListAdapter.this.firstVisibleItemPosition != currentfirstVisibleItemPosition || MessagesAsListAdapter.this.lastUIItemPosition != currentLastVisibleItemPosition) {
                    MessagesAsListAdapter.this.firstVisibleItemPosition = currentfirstVisibleItemPosition;
                    MessagesAsListAdapter.this.lastUIItemPosition = currentLastVisibleItemPosition;

                    // update lastScrolledPosition only if new lastUIItemPosition is not greater than current lastScrolledPosition (or none was stored yet)
                    if ((MessagesAsListAdapter.this.lastUIItemPosition <= MessagesAsListAdapter.this.lastScrolledPosition || MessagesAsListAdapter.this.lastScrolledPosition == 0) && MessagesAsListAdapter.this.lastUIItemPosition >= 0) {
                        MessagesAsListAdapter.this.lastScrolledPosition = MessagesAsListAdapter.this.lastUIItemPosition;
                    }
                    Logger.INSTANCE.debug("MessagesAsListAdapter", "onScrolled: FirstVisibleItemPosition " + MessagesAsListAdapter.this.firstVisibleItemPosition + " lastUIItemPosition = " + MessagesAsListAdapter.this.lastUIItemPosition + " lastScrolledPosition: " + MessagesAsListAdapter.this.lastScrolledPosition);

                    // History loading is keyed on the first visible index, so it triggers as the
                    // user nears the top of the list.
                    MessagesAsListAdapter.this.loader.loadHistoryIfNeeded(MessagesAsListAdapter.this.firstVisibleItemPosition);

                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    String onScrolledMessage1 = "onScrolled: if(pastVisibleItems + visibleItemCount >= totalItemCount) -> (" + pastVisibleItems + "+" + visibleItemCount + ">=" + totalItemCount + ")";
                    Logger.INSTANCE.debug("MessagesAsListAdapter", onScrolledMessage1);
                    /*
                     * if last visible item is last item then reset unread and hide jumpToLatestButton
                     * else if the user scrolls either up to or past the unread/new messages separator, the jumpToLatest button is shown
                     */
                    if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                        String onScrolledMessage2 = "onScrolled: resetAndHide -> pastVisibleItems + visibleItemCount >= totalItemCount (" + pastVisibleItems + "+" + visibleItemCount + ">=" + totalItemCount + ")";
                        Logger.INSTANCE.debug("MessagesAsListAdapter", onScrolledMessage2);
                        jumpToLatestButton.hide();
                        MessagesAsListAdapter.this.loader.unreadResetPending = true;
                        MessagesAsListAdapter.this.loader.unreadAtBottom = false;
                    } else {
                        int unreadPosition = MessagesAsListAdapter.this.loader.unreadIndex;
                        String onScrolledMessage3 = "onScrolled: lastUIItemPosition = " + MessagesAsListAdapter.this.lastUIItemPosition + " unreadPosition = " + unreadPosition;
                        Logger.INSTANCE.debug("MessagesAsListAdapter", onScrolledMessage3);

                        //Show jump to latest button if lastUIItemPosition is at or past the unread position.
                        if (MessagesAsListAdapter.this.lastUIItemPosition >= unreadPosition && MessagesAsListAdapter.this.lastUIItemPosition != -1) {
                            String onScrolledMessage4 = "onScrolled: resetAndShowCollapsed -> (lastUIItemPosition >= unreadPosition) && (lastUIItemPosition != -1) (" +
                                    MessagesAsListAdapter.this.lastUIItemPosition + ">=" + unreadPosition + " && " +
                                    MessagesAsListAdapter.this.lastUIItemPosition + " != -1)";
                            Logger.INSTANCE.debug("MessagesAsListAdapter", onScrolledMessage4);
                            jumpToLatestButton.show();
                            MessagesAsListAdapter.this.loader.unreadAtBottom = true;
                        }
                    }
                }
            }
        });

        boolean vibrateConfig = ConfigReader.getBoolean(R.bool.vibrate_enabled);
        int hasPermission = recyclerView.getContext().checkCallingOrSelfPermission(Manifest.permission.VIBRATE);
        // Vibration needs both the VIBRATE permission and the config flag. If either is missing,
        // new agent messages do not vibrate.
        if ((hasPermission == PackageManager.PERMISSION_GRANTED)&&vibrateConfig) {
            vibrateEnabled = true;
        }
        SharedPreferences sp = PushPreferences.sharedPreferences;
        // Missing push preferences count as "not opened from a notification".
        openedFromPush = sp != null && sp.getBoolean("is_push_notification_clicked", false);
    }

    public static void sendMetadataToUms(MessagesAsListAdapter adapter, JSONArray metadata, Message2 message, boolean force) {
        // force bypasses the closed-dialog check. Without it, metadata for a closed dialog is only
        // logged and not sent.
        if (!force && ((AppComponents) ServiceLocator.getInstance().components).isDialogClosed(message.dialogId)) {
            Logger.INSTANCE.info("MessagesAsListAdapter", "dialog closed, don't send metadata to UMS: " + Logger.INSTANCE.mask(metadata.toString()));
        } else {
            Logger.INSTANCE.debug("MessagesAsListAdapter", "onClick: Sending metadata to UMS: " + Logger.INSTANCE.mask(metadata.toString()));
            AccountData dialogInfo = ((AppComponents) ServiceLocator.getInstance().components).accounts.getAccount(adapter.conversationId);
            // When the conversation has no dialog info, an empty connector id is sent.
            String connectorId = dialogInfo == null ? "" : dialogInfo.connectorId;
            AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
            new SendMetadataTask(components.connectionController.getConnection(adapter.conversationId), adapter.conversationId, message.dialogId, connectorId, message.serverSequence, MessageSourceType.ACTION, new MessageBuffer(metadata)).execute();
        }
    }

    /**
     * Sends the metadata of a clicked structured content element as the ACTION status of the
     * dialog's latest message. For a closed dialog it is only logged.
     */
    public static void sendMetadata(MessagesAsListAdapter adapter, JSONArray metadata, String conversationId, String dialogId) {
        AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
        if (components.isDialogClosed(dialogId)) {
            Logger.INSTANCE.info("MessagesAsListAdapter", "dialog closed, don't send metadata to UMS: " + Logger.INSTANCE.mask(metadata.toString()));
            return;
        }
        Logger.INSTANCE.debug("MessagesAsListAdapter", "onClick: Sending metadata to UMS: " + Logger.INSTANCE.mask(metadata.toString()));
        AccountData dialogInfo = components.accounts.getAccount(adapter.conversationId);
        String connectorId = dialogInfo == null ? "" : dialogInfo.connectorId;
        int sequence = components.dialogStore.getDialogById(dialogId).lastServerSequence;
        new SendMetadataTask(components.connectionController.getConnection(adapter.conversationId), conversationId, dialogId, connectorId, sequence, MessageSourceType.ACTION, new MessageBuffer(metadata)).execute();
    }

    /**
     * Logs which structured content action was performed (the click listener is passed along unused).
     */
    public static void notifyActionClick(MessagesAsListAdapter adapter, SelectionController clickListener, String actionName) {
        Logger.INSTANCE.debug("MessagesAsListAdapter", actionName + ": structured content action performed in " + adapter.conversationId);
    }

    public static void trackStructuredContentClick(MessagesAsListAdapter adapter, boolean isRichContentClick, String elementValue) {
        AnalyticsHolder.GeneralAnalytics analyticsService = AnalyticsHolder.GeneralAnalytics.INSTANCE;
        // This assumes a conversation exists for conversationId. The authState is read with no
        // null check.
        AuthState authType = ((AppComponents) ServiceLocator.getInstance().components).accounts.getAccount(adapter.conversationId).authType;
        String language = LanguageManager.getInstance().getLanguage();
        analyticsService.tracker.track(new AnalyticsEvent(ConversationAction.CLICK_STRUCTURED_CONTENT, new EventProperty("auth_type", authType), new EventProperty("language", language), new EventProperty("richContent", isRichContentClick), new EventProperty("action", elementValue)));
    }

    // Return the view type of the item at {@code position} for the purposes
    // of view recycling.
    @Override
    public int getItemViewType(int position) {
        FullMessageRow row = loader.getItem(position);
        // The view type is the ordinal of the message type enum. onCreateViewHolder turns it back
        // with values()[viewType], so both methods must keep using the same enum.
        return row.message.messageType.ordinal();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, final int position) {
        ChatViewHolder holder = (ChatViewHolder) genericHolder;
        FullMessageRow item = loader.getItem(position);
        final Message2 message = item.message;
        String text = message.text;

        // The -1 value is kept for types with no selection binding: typing indicator, voice,
        // loading, unread, system, structured content and cobrowse rows. Only rows that set it to
        // their timestamp reach clickListener.bindView at the bottom.
        long messageId = -1;

        switch (message.messageType) {
            case BRAND: {
                BrandBubbleViewHolder viewHolder = (BrandBubbleViewHolder) holder;
                viewHolder.messageText.setLinksClickable(true);
                viewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.setMessageText(text);
                viewHolder.linkify(viewHolder.messageText);
                viewHolder.bindTimestamp(message.timeStamp);
                viewHolder.bindContent();
                messageId = message.timeStamp;
            }
            break;
            case CONSUMER:
            case CONSUMER_MASKED: {
                ConsumerViewHolder consumerViewHolder = (ConsumerViewHolder) holder;
                messageId = message.timeStamp;
                bindConsumerBubble(message, text, consumerViewHolder);
            }
            break;
            case AGENT: {
                AgentBubbleViewHolder viewHolder = (AgentBubbleViewHolder) holder;
                messageId = message.timeStamp;
                viewHolder.loadAvatar(item.profileImage);
                viewHolder.agentName = item.nickname;
                bindAgentBubble(message, text, viewHolder);
            }
            break;
            case AGENT_MARKDOWN_HYPERLINK: {
                AgentMarkdownViewHolder viewHolder = (AgentMarkdownViewHolder) holder;
                messageId = message.timeStamp;
                viewHolder.loadAvatar(item.profileImage);
                viewHolder.agentName = item.nickname;
                bindAgentBubble(message, text, viewHolder);
            }
            break;
            case AGENT_IS_TYPING_INDICATOR: {
                AgentTypingViewHolder viewHolder = (AgentTypingViewHolder) holder;
                viewHolder.messageText.setVisibility(View.GONE);
                viewHolder.typingIndicator.setVisibility(View.VISIBLE);
                ((AnimationDrawable) viewHolder.typingIndicator.getDrawable()).start();
                viewHolder.loadAvatar(item.profileImage);
                viewHolder.setAccessibleDescription(viewHolder.itemView.getContext().getString(R.string.lp_accessibility_agent_is_typing));
            }
            break;
            case AGENT_IMAGE:
            case AGENT_DOCUMENT: {
                ImageMessageViewHolder viewHolder = (ImageMessageViewHolder) holder;
                messageId = message.timeStamp;
                viewHolder.loadAvatar(item.profileImage);
                viewHolder.agentName = item.nickname;
                bindAgentBubble(message, text, viewHolder);

                FileRecord attachement = item.attachment;
                if (attachement != null) {
                    String previewUri = attachement.preview;
                    String fullImagePath = attachement.localUrl;
                    FileTransferState.LoadState loadStatus = attachement.loadStatus;
                    // The stored file type is lowercased before lookup, so it must not be null.
                    FileType fileType = FileType.getFileTypeFromExtension(attachement.fileType.toLowerCase());
                    int documentPlaceholder;
                    // Documents show a placeholder chosen by type and load the preview. Other
                    // files load the full image with no placeholder. Any document type not listed
                    // below uses the broken-image icon.
                    if (FileSharingUtils.isDocumentType(fileType)) {
                        viewHolder.mIsActionable = true;
                        switch (fileType) {
                            case PDF:
                                documentPlaceholder = R.drawable.lp_pdf_thumbnail;
                                break;
                            case DOCX:
                                documentPlaceholder = R.drawable.lp_docx_thumbnail;
                                break;
                            case XLSX:
                                documentPlaceholder = R.drawable.lp_xlsx_thumbnail;
                                break;
                            case PPTX:
                                documentPlaceholder = R.drawable.lp_pptx_thumbnail;
                                break;
                            default:
                                documentPlaceholder = R.drawable.lp_messaging_ui_icon_image_broken;
                        }
                        viewHolder.mDefaultBackgroundId = documentPlaceholder;
                    } else {
                        viewHolder.mIsActionable = false;
                    }

                    // The source is chosen in this order: local full file, then preview, then the
                    // broken icon with PREVIEW_ERROR. The file processor is told which stage was
                    // reached.
                    if (!TextUtils.isEmpty(fullImagePath)) {
                        if (viewHolder.mIsActionable) {
                            viewHolder.loadPreviewImage(Uri.parse(previewUri));
                        } else {
                            viewHolder.loadImageWithoutPlaceholder(Uri.parse(fullImagePath));
                        }
                        viewHolder.fileProcessor.applyDownloadStatus(loadStatus);
                    } else if (!TextUtils.isEmpty(previewUri)) {
                        viewHolder.loadPreviewImage(Uri.parse(previewUri));
                        viewHolder.fileProcessor.applyUploadStatus(loadStatus);
                    } else {
                        // This check always holds in this branch, since a non-empty preview was
                        // handled above.
                        if (TextUtils.isEmpty(previewUri)) {
                            viewHolder.fileProcessor.applyUploadStatus(FileTransferState.LoadState.PREVIEW_ERROR);
                            viewHolder.imageView.setImageResource(R.drawable.lp_messaging_ui_icon_image_broken);
                        }
                    }
                    // rowId is set on every bind, so a recycled holder never keeps the previous
                    // row's file id.
                    viewHolder.fileProcessor.fileRowId = attachement.rowId;
                }

                // New listeners are made on each bind and replace those left on a recycled view.
                MessageLongClickListener longClickListener = new MessageLongClickListener(this, viewHolder);
                if (viewHolder.imageView != null) {
                    viewHolder.imageView.setOnLongClickListener(longClickListener);
                }
                MessageActionClickListener clickListener = new MessageActionClickListener(this, viewHolder, message);
                if (viewHolder.imageView != null) {
                    viewHolder.imageView.setOnClickListener(clickListener);
                }
            }
            break;
            case AGENT_URL: {
                LinkPreviewViewHolder linkPreviewViewHolder = (LinkPreviewViewHolder) holder;
                messageId = message.timeStamp;
                linkPreviewViewHolder.loadAvatar(item.profileImage);
                linkPreviewViewHolder.agentName = item.nickname;
                bindAgentBubble(message, text, linkPreviewViewHolder);
            }
            break;
            case AGENT_FORM: {
                AgentFormViewHolder agentFormViewHolder = (AgentFormViewHolder) holder;
                messageId = message.timeStamp;
                agentFormViewHolder.loadAvatar(item.profileImage);
                agentFormViewHolder.agentName = item.nickname;
                // forms that were already received or read are shown as completed
                Message2.MessageState messageState = message.messageState;
                agentFormViewHolder.messageState = messageState;
                if (messageState == Message2.MessageState.READ || messageState == Message2.MessageState.RECEIVED) {
                    // update completed form view
                    agentFormViewHolder.refreshFromInvitation();
                    bindAgentBubble(message, text, agentFormViewHolder);
                } else {
                    agentFormViewHolder.convertStateAndApply(messageState.ordinal());
                    bindAgentBubble(message, text, agentFormViewHolder);
                }
            }
            break;
            case CONSUMER_IMAGE:
            case CONSUMER_DOCUMENT: {
                ConsumerImageViewHolder consumerImageViewHolder = (ConsumerImageViewHolder) holder;
                bindConsumerBubble(message, text, consumerImageViewHolder);
                messageId = message.timeStamp;
                FileRecord consumerAttachments = item.attachment;
                if (consumerAttachments != null) {
                    String previewUri = consumerAttachments.preview;
                    String fullImagePath = consumerAttachments.localUrl;
                    FileTransferState.LoadState loadStatus = consumerAttachments.loadStatus;

                    consumerImageViewHolder.bindFileType(consumerAttachments.fileType);
                    if (!TextUtils.isEmpty(fullImagePath)) {
                        consumerImageViewHolder.loadPreviewImage(Uri.parse(fullImagePath));
                        consumerImageViewHolder.fileProcessor.applyDownloadStatus(loadStatus);
                    } else if (!TextUtils.isEmpty(previewUri) || consumerImageViewHolder.isLocalImage) {
                        Uri loadUri = !TextUtils.isEmpty(previewUri) ? Uri.parse(previewUri) : null;
                        consumerImageViewHolder.loadPreviewImage(loadUri);
                        consumerImageViewHolder.fileProcessor.applyUploadStatus(loadStatus);
                    } else {
                        if (TextUtils.isEmpty(previewUri)) {
                            consumerImageViewHolder.fileProcessor.applyUploadStatus(FileTransferState.LoadState.PREVIEW_ERROR);
                            consumerImageViewHolder.imageView.setImageResource(R.drawable.lp_messaging_ui_icon_image_broken);
                        }
                    }
                    consumerImageViewHolder.fileProcessor.fileRowId = consumerAttachments.rowId;
                }

                MessageLongClickListener messageLongClickListener = new MessageLongClickListener(this, consumerImageViewHolder);
                if (consumerImageViewHolder.imageView != null) {
                    consumerImageViewHolder.imageView.setOnLongClickListener(messageLongClickListener);
                }
                // The container may be missing from the layout, so each listener is attached only
                // to views that exist.
                if (consumerImageViewHolder.container != null) {
                    consumerImageViewHolder.container.setOnLongClickListener(messageLongClickListener);
                }
                MessageActionClickListener messageClickListener = new MessageActionClickListener(this, consumerImageViewHolder, message);
                if (consumerImageViewHolder.imageView != null) {
                    consumerImageViewHolder.imageView.setOnClickListener(messageClickListener);
                }
                if (consumerImageViewHolder.container != null) {
                    consumerImageViewHolder.container.setOnClickListener(messageClickListener);
                }
            }
            break;

            case CONSUMER_URL_MASKED:
            case CONSUMER_URL: {
                ConsumerUrlViewHolder consumerTextViewHolder = (ConsumerUrlViewHolder) holder;
                messageId = message.timeStamp;
                bindConsumerBubble(message, text, consumerTextViewHolder);
            }
            break;
            case CONSUMER_VOICE: {
                ConsumerVoiceViewHolder consumerViewHolder = (ConsumerVoiceViewHolder) holder;

                bindConsumerBubble(message, text, consumerViewHolder);

                FileRecord consumerAttachments = item.attachment;
                if (consumerAttachments != null) {
                    String fullVoicePath = consumerAttachments.localUrl;
                    FileTransferState.LoadState loadStatus = consumerAttachments.loadStatus;
                    // These fields are stored on the holder first because bindPreview below is
                    // called with the holder's own copies of them.
                    consumerViewHolder.statusView.setVisibility(View.INVISIBLE);
                    consumerViewHolder.swiftPath = item.attachment.swiftPath;
                    consumerViewHolder.receivedTime = item.message.receivedTime;
                    consumerViewHolder.rowId = item.attachment.rowId;
                    consumerViewHolder.dialogId = item.message.dialogId;

                    // With a local file, the play control is wired to that path. Otherwise only
                    // the preview state is bound and the file is not played from here.
                    if (!TextUtils.isEmpty(fullVoicePath)) {
                        Logger.INSTANCE.debug("AmsConsumerVoiceViewHolder", consumerViewHolder.viewTag.hashCode() + " fullImagePath available loadStatus = " + loadStatus);

                        consumerViewHolder.playIcon.setImageDrawable(ContextCompat.getDrawable(consumerViewHolder.itemView.getContext(), R.drawable.lp_messaging_ui_ic_voice_play));
                        AudioPlayer.loadDuration(fullVoicePath, new VoiceFileReadyCallback(consumerViewHolder));
                        consumerViewHolder.playIcon.setOnClickListener(new DispatchClickListener(consumerViewHolder, fullVoicePath));

                        consumerViewHolder.loadStatusView.applyDownloadStatus(loadStatus);
                    } else {
                        Logger.INSTANCE.debug("AmsConsumerVoiceViewHolder", consumerViewHolder.viewTag.hashCode() + " previewUri available loadStatus = " + loadStatus);
                        consumerViewHolder.bindPreview(consumerViewHolder.swiftPath, consumerViewHolder.receivedTime, consumerViewHolder.rowId, consumerViewHolder.dialogId);
                        consumerViewHolder.loadStatusView.applyUploadStatus(loadStatus);
                    }

                    // Bind here preview/reduced state to the currently played voice
                    AudioPlayer audioPlayer = ((AppComponents) ServiceLocator.getInstance().components).audioPlayer;
                    // When this row's file is the one already playing, the bind restores the
                    // playing state. A recycled or rebound row then keeps showing live progress.
                    if (audioPlayer.player != null && audioPlayer.player.isPlayingFile(fullVoicePath)) {
                        int location = audioPlayer.getCurrentPosition();
                        MediaPlayer mediaPlayer = audioPlayer.player;
                        // The duration is read only while the player is actually playing, and -1
                        // is used otherwise.
                        int duration;
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            duration = audioPlayer.player.getDuration();
                        } else {
                            duration = -1;
                        }
                        Logger.INSTANCE.debug("AmsConsumerVoiceViewHolder", "setCurrentPlaying: binding currently playing file. FilePath = " + fullVoicePath + ", Location = " + location + ", Duration = " + duration);
                        consumerViewHolder.setPlayingState(true);
                        consumerViewHolder.audioPlayer.progressHandler.attach(consumerViewHolder);
                        Logger.INSTANCE.debug("AmsConsumerVoiceViewHolder", "setCurrentPlaying: current location: " + consumerViewHolder.audioPlayer.getCurrentPosition());
                        // The animator runs from the current position to the duration, so its
                        // length is what remains. For example, at 3000 of 10000, it runs for 7000
                        // ms over values 3000 to 10000.
                        consumerViewHolder.progressAnimator = ValueAnimator.ofInt(location, duration);
                        consumerViewHolder.progressAnimator.setDuration(duration - location);
                        consumerViewHolder.progressAnimator.setInterpolator(new LinearInterpolator());
                        consumerViewHolder.progressBar.setMax(duration);
                        consumerViewHolder.progressAnimator.addUpdateListener(new ProgressUpdateListener(consumerViewHolder));
                        consumerViewHolder.progressAnimator.start();
                        // The listener is keyed by file path, so later playback events reach
                        // whichever holder now shows this file.
                        consumerViewHolder.audioPlayer.fileListeners.put(fullVoicePath, new VoicePlaybackListener(consumerViewHolder));
                    }
                }
            }
            break;
            case CONSUMER_FORM: {
                ConsumerFormViewHolder consumerFormViewHolder = (ConsumerFormViewHolder) holder;
                messageId = message.timeStamp;
                bindConsumerBubble(message, text, consumerFormViewHolder);
            }
            break;

            case LOADING: {
                LoadMoreViewHolder viewHolder2 = (LoadMoreViewHolder) holder;
                viewHolder2.setMessageText(text);
            }
            break;
            case UNREAD_INDICATOR: {
                UnreadIndicatorViewHolder viewHolder2 = (UnreadIndicatorViewHolder) holder;
                viewHolder2.setMessageText(text);
                viewHolder2.bindContent();
            }
            break;
            case SYSTEM_MASKED: {
                SystemMaskedViewHolder systemMaskedViewHolder = (SystemMaskedViewHolder) holder;
                systemMaskedViewHolder.setMessageText(text);
                systemMaskedViewHolder.setAccessibleDescription(systemMaskedViewHolder.messageText.getText().toString());
            }
            break;
            case AGENT_STRUCTURED_CONTENT: {
                StructuredContentViewHolder structuredContentViewHolder = (StructuredContentViewHolder) holder;
                Message2 messageToApply = item.message;
                // A serverSequence of -5 is passed as the end-of-stream flag. It also makes the
                // row show the brand logo instead of the agent avatar.
                boolean isEndOfStream = (-5 == message.serverSequence);
                structuredContentViewHolder.renderContent(item, new MessageListItem(this, messageToApply, false, isEndOfStream), new MultiCallback(this));
                if (-5 == message.serverSequence) {
                    structuredContentViewHolder.avatarView.setImageResource(R.drawable.lp_messaging_ui_brand_logo);
                } else {
                    structuredContentViewHolder.loadAvatar(item.profileImage);
                }
                structuredContentViewHolder.agentName = item.nickname;
                // Text is null on purpose here. bindAgentBubble then skips the text and binds only
                // the timestamp, the footer and the presenter.
                bindAgentBubble(message, null, structuredContentViewHolder);
            }
            break;

            case AGENT_QUICK_REPLIES: {
                StructuredContentViewHolder structuredQuickRepliesViewHolder = (StructuredContentViewHolder) holder;
                Message2 messageToApply = item.message;
                // Determine if this message should display a header
                boolean showHeader = (structuredQuickRepliesViewHolder.getAdapterPosition() != 0 &&
                        loader.getItem(structuredQuickRepliesViewHolder.getAdapterPosition() - 1).message.serverSequence == -4 &&
                        messageToApply.messageType == Message2.MessageType.AGENT_QUICK_REPLIES);
                boolean isEndOfStream = (-5 == message.serverSequence);
                structuredQuickRepliesViewHolder.renderContent(item, new MessageListItem(this, messageToApply, showHeader, isEndOfStream), new MultiCallback(this));
                structuredQuickRepliesViewHolder.bindTimestamp(message.timeStamp);
                structuredQuickRepliesViewHolder.loadAvatar(item.profileImage);
            }
            break;

            case CONTROLLER_SYSTEM: {

                MessageTextViewHolder messageTextViewHolder = (MessageTextViewHolder) holder;
                messageTextViewHolder.setMessageText(text);
                messageTextViewHolder.setAccessibleDescription(messageTextViewHolder.messageText.getText().toString());
            }
            break;
            case SYSTEM_DIALOG_RESOLVED: {
                Logger.INSTANCE.debug("MessagesAsListAdapter", "onBindViewHolder position: " + position + " systemDialogResolved");
                SystemDialogResolvedViewHolder viewHolder2 = (SystemDialogResolvedViewHolder) holder;
                // The hidden separator row is collapsed to zero height but stays in the adapter,
                // so item positions and unread indexes do not shift.
                if (hideResolvedSeparator) {
                    ViewGroup.LayoutParams layoutParams = viewHolder2.itemView.getLayoutParams();
                    layoutParams.height = 0;
                    viewHolder2.itemView.setLayoutParams(layoutParams);
                    viewHolder2.separatorLine.setVisibility(View.GONE);
                }
                viewHolder2.setMessageText(text);
            }
            break;
            case SYSTEM_RESOLVED: {
                SystemResolvedViewHolder viewHolder2 = (SystemResolvedViewHolder) holder;
                viewHolder2.setMessageText(text);
                viewHolder2.setAccessibleDescription(viewHolder2.messageText.getText().toString());

                // Only when both flags are set is the whole row collapsed and made GONE. Each flag
                // alone hides just its own part below.
                if (hideResolvedMessage && hideResolvedSeparator) {
                    ViewGroup.LayoutParams layoutParams = viewHolder2.itemView.getLayoutParams();
                    viewHolder2.itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder2.itemView.setLayoutParams(layoutParams);

                    viewHolder2.messageText.setVisibility(View.GONE);
                    viewHolder2.separatorLine.setVisibility(View.GONE);
                }

                if (hideResolvedMessage) {
                    viewHolder2.messageText.setVisibility(View.GONE);
                }

                if (hideResolvedSeparator) {
                    viewHolder2.separatorLine.setVisibility(View.GONE);
                }
            }
            break;
            case COBROWSE: {
                Logger.INSTANCE.debug("MessagesAsListAdapter", "onBindViewHolder position: " + position + " cobrowse");
                AgentInviteViewHolder agentInviteViewHolder = (AgentInviteViewHolder) holder;
                agentInviteViewHolder.bindTimestamp(message.timeStamp);
                agentInviteViewHolder.loadAvatar(item.profileImage);
                String dialogId = conversationId;
                CoBrowseSession coBrowseSession = null;
                try {
                    // The cached metadata key combines a fixed prefix with the message text. It is
                    // looked up under conversationId, which this method names dialogId.
                    String metadataJson = PrefsCache.getInstance().getString("cobrowse_metadata" + item.message.text, dialogId, null);
                    if (metadataJson != null) {
                        Logger.INSTANCE.debug("CoBrowseManager", "CoBrowse manager metadataJson " + metadataJson);
                        coBrowseSession = new CoBrowseSession(new JSONObject(metadataJson));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (coBrowseSession != null) {
                    Logger.INSTANCE.debug("MessagesAsListAdapter", "cobrowsetable dialogId " + coBrowseSession.dialogId + "   isPresentable: " + coBrowseSession.isPresentable() + "    isClosed: " + "CLOSED".equals(coBrowseSession.sessionState) + "    isJoinable: " + coBrowseSession.isJoinable() + "   isInvite: " + coBrowseSession.isInvite() + "     sessionState: " + coBrowseSession.sessionState + "    notificationKey: " + coBrowseSession.notificationKey + "   metadataPresent: " + true);
                    final String conversationId = dialogId;
                    agentInviteViewHolder.joinContainer.setCardBackgroundColor(ContextCompat.getColor(agentInviteViewHolder.itemView.getContext(), R.color.lp_voice_video_accept_button_background_color));
                    agentInviteViewHolder.rejectContainer.setCardBackgroundColor(ContextCompat.getColor(agentInviteViewHolder.itemView.getContext(), R.color.lp_voice_video_decline_button_background_color));
                    agentInviteViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(agentInviteViewHolder.itemView.getContext(), R.color.lp_voice_video_invitation_bubble_background_color));
                    agentInviteViewHolder.invitationText.setTextColor(ContextCompat.getColor(agentInviteViewHolder.itemView.getContext(), R.color.lp_voice_video_text_color));
                    // An invite shows accept and decline buttons. A joinable session shows join
                    // together with a decline or end image, chosen by config.
                    if (coBrowseSession.isInvite()) {
                        agentInviteViewHolder.rejectButton.setImageDrawable(agentInviteViewHolder.itemView.getResources().getDrawable(R.drawable.lp_voice_video_decline_call_button_image));
                        agentInviteViewHolder.joinButton.setImageDrawable(agentInviteViewHolder.itemView.getResources().getDrawable(R.drawable.lp_voice_video_accept_call_button_image));
                        String text2 = coBrowseSession.isVideo() ? agentInviteViewHolder.getContext().getResources().getString(R.string.video_cobrowseInvitationHeading) : agentInviteViewHolder.getContext().getResources().getString(R.string.voice_cobrowseInvitationHeading);
                        agentInviteViewHolder.invitationText.setText(text2);
                    } else if (coBrowseSession.isJoinable()) {
                        String text2 = coBrowseSession.isVideo() ? agentInviteViewHolder.getContext().getResources().getString(R.string.video_cobrowseActiveCallTooltip) : agentInviteViewHolder.getContext().getResources().getString(R.string.voice_cobrowseActiveCallTooltip);
                        agentInviteViewHolder.invitationText.setText(text2);
                        agentInviteViewHolder.joinButton.setImageDrawable(agentInviteViewHolder.itemView.getResources().getDrawable(R.drawable.lp_voice_video_join_call_button_image));
                        // A config value of 0 selects the decline image, and any other value
                        // selects the end-call image.
                        if (agentInviteViewHolder.itemView.getResources().getInteger(R.integer.lp_voice_video_end_call_button_type) == 0) {
                            agentInviteViewHolder.rejectButton.setImageDrawable(agentInviteViewHolder.itemView.getResources().getDrawable(R.drawable.lp_voice_video_decline_call_button_image));
                        } else {
                            agentInviteViewHolder.rejectButton.setImageDrawable(agentInviteViewHolder.itemView.getResources().getDrawable(R.drawable.lp_voice_video_end_call_button_image));
                        }
                    }
                    agentInviteViewHolder.iconView.setImageDrawable(coBrowseSession.isVideo() ? agentInviteViewHolder.itemView.getResources().getDrawable(R.drawable.lp_video_call_image_icon) : agentInviteViewHolder.itemView.getResources().getDrawable(R.drawable.lp_voice_call_image_icon));
                    // Each tint is applied only when the matching config flag does not ask for the
                    // original image colors.
                    if (!agentInviteViewHolder.itemView.getResources().getBoolean(R.bool.lp_voice_video_invite_icon_render_original_image)) {
                        agentInviteViewHolder.iconView.setColorFilter(ContextCompat.getColor(agentInviteViewHolder.itemView.getContext(), R.color.lp_voice_video_invite_icon_tint));
                    }
                    if (!agentInviteViewHolder.itemView.getResources().getBoolean(R.bool.lp_voice_video_accept_button_render_original_image)) {
                        agentInviteViewHolder.joinButton.setColorFilter(ContextCompat.getColor(agentInviteViewHolder.itemView.getContext(), R.color.lp_voice_video_accept_button_tint));
                    }
                    if (!agentInviteViewHolder.itemView.getResources().getBoolean(R.bool.lp_voice_video_decline_button_render_original_image)) {
                        agentInviteViewHolder.rejectButton.setColorFilter(ContextCompat.getColor(agentInviteViewHolder.itemView.getContext(), R.color.lp_voice_video_decline_button_tint));
                    }
                    agentInviteViewHolder.joinButton.setOnClickListener(new DispatchClickListener(agentInviteViewHolder, coBrowseSession));
                    agentInviteViewHolder.rejectButton.setOnClickListener(new DispatchClickListener(conversationId, coBrowseSession));
                    agentInviteViewHolder.setPreviewVisible(coBrowseSession.isPresentable());
                } else {
                    // Without session metadata, the preview stays visible.
                    agentInviteViewHolder.setPreviewVisible(true);
                }
            }
            break;
            default:
                break;
        }
        // The long timestamp is narrowed to int, which keeps only its low 32 bits. That narrowed
        // value is the id the selection controller sees.
        if ((messageId != -1) && (clickListener != null)) {
            clickListener.bindView((int) messageId, holder, item.attachment);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ChatViewHolder genericHolder = (ChatViewHolder) holder;
        // An empty payload list means a full rebind. Otherwise each payload is cast to a Bundle
        // and applied as a partial update to the current row. onMessageUpdated sends only
        // non-empty Bundles.
        if (payloads.isEmpty()) {
            onBindViewHolder(genericHolder, position);
        } else {
            // Update bits of the holder based on payload.
            for (Object payload : payloads) {
                FullMessageRow item = loader.getItem(position);
                Message2 message = item.message;
                genericHolder.bindFromExtras((Bundle) payload, message);
            }
        }
        // finishBinding runs after both the full and the partial path.
        genericHolder.applyStyle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatBubbleViewHolder genericViewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This inverts getItemViewType. The ordinal always comes from the same enum, so it stays
        // inside the values() array.
        Message2.MessageType messageType = Message2.MessageType.values()[viewType];

        switch (messageType) {
            case BRAND: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_brand, parent, false);
                genericViewHolder = new BrandBubbleViewHolder(convertView);
            }
            break;
            case CONSUMER_IMAGE:
            case CONSUMER_DOCUMENT:
            case CONSUMER_IMAGE_MASKED: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_image_bubble_consumer, parent, false);
                ChatBubbleViewHolder viewHolder2 = new ConsumerImageViewHolder(convertView, messageType);
                genericViewHolder = viewHolder2;
            }
            break;
            case CONSUMER_URL_MASKED:
            case CONSUMER_URL: {
                View itemView = inflater.inflate(ConfigReader.getBoolean(R.bool.link_preview_use_big_picture) ? R.layout.lpmessaging_ui_chat_url_bubble_consumer : R.layout.lpmessaging_ui_chat_url_small_bubble_consumer, parent, false);
                genericViewHolder = new ConsumerUrlViewHolder(itemView, messageType, clickListener);
            }
            break;
            case CONSUMER_FORM: {
                View view = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_consumer, parent, false);
                genericViewHolder = new ConsumerFormViewHolder(view, messageType);
            }
            break;
            case CONSUMER:
            case CONSUMER_MASKED: {
                View view = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_consumer, parent, false);
                ChatBubbleViewHolder viewHolder2 = new ConsumerViewHolder(view, messageType);
                genericViewHolder = viewHolder2;
            }
            break;
            case CONSUMER_VOICE: {
                View view = inflater.inflate(R.layout.lpmessaging_ui_chat_voice_bubble_consumer, parent, false);
                genericViewHolder = new ConsumerVoiceViewHolder(view, Message2.MessageType.CONSUMER_VOICE, conversationId);
            }
            break;
            case AGENT_IMAGE:
            case AGENT_DOCUMENT: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_image_bubble_agent, parent, false);
                ChatBubbleViewHolder viewHolder2 = new ImageMessageViewHolder(convertView, messageType);
                genericViewHolder = viewHolder2;
            }
            break;
            case AGENT_URL: {
                View convertView = inflater.inflate(ConfigReader.getBoolean(R.bool.link_preview_use_big_picture) ? R.layout.lpmessaging_ui_chat_url_bubble_agent : R.layout.lpmessaging_ui_chat_url_small_bubble_agent, parent, false);
                genericViewHolder = new LinkPreviewViewHolder(convertView, clickListener);
            }
            break;
            case AGENT_FORM: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_form_invitation_bubble_agent, parent, false);
                genericViewHolder = new AgentFormViewHolder(convertView, conversationId);
            }
            break;
            case AGENT: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_agent, parent, false);
                ChatBubbleViewHolder viewHolder2 = new AgentBubbleViewHolder(convertView);
                genericViewHolder = viewHolder2;
            }
            break;
            case AGENT_MARKDOWN_HYPERLINK: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_agent, parent, false);
                ChatBubbleViewHolder viewHolder2 = new AgentMarkdownViewHolder(convertView);
                genericViewHolder = viewHolder2;
            }
            break;
            case AGENT_IS_TYPING_INDICATOR: {
                View view = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_agent_is_typing, parent, false);
                genericViewHolder = new AgentTypingViewHolder(view);
            }
            break;

            case LOADING: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_load_more, parent, false);
                genericViewHolder = new LoadMoreViewHolder(convertView);
            }
            break;
            case UNREAD_INDICATOR: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_unread_indicator, parent, false);
                genericViewHolder = new UnreadIndicatorViewHolder(convertView);
            }
            break;
            case SYSTEM_MASKED: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_system, parent, false);
                genericViewHolder = new SystemMaskedViewHolder(convertView);
            }
            break;
            case SYSTEM_RESOLVED: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_system_resolved, parent, false);
                genericViewHolder = new SystemResolvedViewHolder(convertView);
            }
            break;
            case SYSTEM_DIALOG_RESOLVED: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_system_dialog_resolved, parent, false);
                genericViewHolder = new SystemDialogResolvedViewHolder(convertView);
            }
            break;
            case AGENT_STRUCTURED_CONTENT: {
                View structuredContentLayout = inflater.inflate(R.layout.lpmessaging_ui_chat_structured_content_agent, parent, false);
                genericViewHolder = new StructuredContentViewHolder(structuredContentLayout, conversationId);
            }
            break;
            case AGENT_QUICK_REPLIES: {
                View structuredContentLayout = inflater.inflate(R.layout.lpmessaging_ui_chat_structured_content_agent, parent, false);
                genericViewHolder = new StructuredContentViewHolder(structuredContentLayout, conversationId);
            }
            break;
            case CONTROLLER_SYSTEM: {
                View view = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_controller_system, parent, false);
                genericViewHolder = new MessageTextViewHolder(view);
            }
            break;
            case COBROWSE: {
                View convertView = inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_cobrowse, parent, false);
                genericViewHolder = new AgentInviteViewHolder(convertView);
            }
            break;
            default:
                // unknown view type
                break;
        }
        // A type with no case here gets null back, so every type the loader can return needs a
        // case above.
        return genericViewHolder;
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder genericHolder) {
        ChatViewHolder holder = (ChatViewHolder) genericHolder;
        if (clickListener != null) {
            // The long-click is detached before resources are released, so a recycled holder
            // cannot trigger selection for its old row.
            clickListener.disableLongClick(holder);
        }
        holder.onAfterBind();
        Logger.INSTANCE.debug("MessagesAsListAdapter", "onViewRecycled holder = " + holder.hashCode() + " type = " + holder.getItemViewType());
    }

    // Announce the message to accessibility services (e.g. TalkBack)
    public final void announceMessageForAccessibility(String type, FullMessageRow item) {
        String additionalContent;
        switch (item.message.messageType) {
            case AGENT_MARKDOWN_HYPERLINK: {
                String content = item.message.text;
                List<TextLink> parsedLinks = TextLinkParser.parseMarkdownLinks(content);
                ArrayList<TextLink> links = (ArrayList<TextLink>) parsedLinks;
                // The link count selects the plural form and also fills the format argument.
                String linksDescription = recyclerView.getResources().getQuantityString(R.plurals.lp_accessibility_links, links.size(), links.size());
                additionalContent = TextLinkParser.toPlainText(content) + ", " + linksDescription;
                break;
            }
            case AGENT_URL:
                additionalContent = recyclerView.getContext().getString(R.string.lp_accessibility_link);
                break;
            case AGENT_FORM: {
                String openFormText = recyclerView.getContext().getString(R.string.lpmessaging_ui_secure_form_to_fill_in_message);
                String buttonText = recyclerView.getContext().getString(R.string.lpmessaging_ui_fill_in_form_text_button);
                String scButtonText = recyclerView.getContext().getString(R.string.lp_accessibility_sc_button);
                additionalContent = openFormText + ". " + buttonText + ". " + scButtonText;
                break;
            }
            default:
                additionalContent = "";
                break;
        }

        Message2 message = item.message;
        String actualText = "";
        try {
            switch (message.messageType) {
                case AGENT_FORM:
                    // A form is announced by the title from its JSON. If parsing fails, the catch
                    // below falls back to the raw text.
                    actualText = new JSONObject(message.text).getString("title") + ". " + additionalContent;
                    break;
                // For structured content, actualText stays empty, so only the type prefix is
                // announced.
                case AGENT_STRUCTURED_CONTENT:
                    // nop
                    break;
                case AGENT_URL:
                    actualText = message.text + ". " + additionalContent;
                    break;
                case AGENT_MARKDOWN_HYPERLINK:
                    actualText = additionalContent;
                    break;
                default:
                    actualText = message.text;
                    break;
            }
        } catch (JSONException e) {
            Logger.INSTANCE.error("MessagingChatMessage", ErrorCode.ERR_000000A2, "JSONException while unpacking Agent Form.", e);
            actualText = message.text;
        }

        // The type string is joined to the text with no separator, so any needed spacing has to
        // come from the type resource.
        recyclerView.announceForAccessibility(type + actualText);
    }

    public void onHistoryLoaded(int position, int numItems, boolean firstLoad) {
        Logger.INSTANCE.debug("MessagesAsListAdapter", "onHistoryLoaded, position: " + position + " numItems: " + numItems + " firstLoad  = " + firstLoad);
        // Items are announced as inserted before the saved layout state is restored, so the
        // restored position refers to the enlarged list.
        notifyItemRangeInserted(position, numItems);
        recyclerView.invalidateItemDecorations();
        if (firstLoad) {
            // The first-load path assumes conversationCallbacks is an AttachmentFragment. The
            // saved state is restored before applyScrollConfiguration, so the configured scroll
            // can override it.
            AttachmentFragment fragment = (AttachmentFragment) conversationCallbacks;
            if (fragment.recyclerViewState != null) {
                Logger.INSTANCE.verbose("ConversationFragment", "onHistoryLoaded: restoring previous recyclerview state", null);
                if (fragment.messagesRecyclerView.getLayoutManager() != null) {
                    fragment.messagesRecyclerView.getLayoutManager().onRestoreInstanceState(fragment.recyclerViewState);
                }
            }
            applyScrollConfiguration();
        }
    }

    public void onItemRemoved(int position) {
        Logger.INSTANCE.debug("MessagesAsListAdapter", "onItemRemoved position: " + position);
        notifyItemRemoved(position);
        recyclerView.invalidateItemDecorations();
    }

    public void onMessageUpdated(int typedPosition, Bundle payloadBundle) {
        Logger.INSTANCE.debug("MessagesAsListAdapter", "onMessageUpdated position: " + typedPosition + " changes = " + payloadBundle);
        if ((payloadBundle != null) && !payloadBundle.isEmpty()) {
            notifyItemChanged(typedPosition, payloadBundle);
        } else {
            notifyItemChanged(typedPosition);
        }
        recyclerView.invalidateItemDecorations();
    }

    public void onNewAgentMessageReceived(int position, FullMessageRow item) {
        // The last visible index is read before the insert is announced, so the comparison uses
        // the layout as it was before the new row.
        int updatedLastUIItemPosition = getLastVisibleItemPosition();
        notifyItemInserted(position);
        recyclerView.invalidateItemDecorations();

        Logger.INSTANCE.debug("MessagesAsListAdapter", "new Agent Message at position: " + position + " lastUIItemPosition = " + updatedLastUIItemPosition + " getItemCount() = " + getItemCount());
        // The list follows the new message only if the user was viewing the row just above it. For
        // example, with 19 last visible and the new row at 20, it scrolls. After a push open the
        // plain scroll is skipped, and openedFromPush is then cleared.
        if ((updatedLastUIItemPosition + 1) == position) {
            Logger.INSTANCE.debug("MessagesAsListAdapter", "onNewAgentMessageReceived: scrollToPosition: " + position);
            // A pending jump set by the "firstunreadmessage" config is used here once, and
            // cleared.
            if (scrollToLatestPending) {
                scrollToUnreadMessage();
                scrollToLatestPending = false;
            } else {
                if (!openedFromPush) {
                    recyclerView.scrollToPosition(position);
                }
            }
            openedFromPush = false;
        }
        announceMessageForAccessibility(recyclerView.getResources().getString(R.string.lp_accessibility_new_agent_message), item);

        if (vibrateEnabled) {
            Vibrator v = (Vibrator) recyclerView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 400 ms.
            v.vibrate(400);
        }
    }

    public void onNewMessagesLoaded(int position, int numItems, int numUnreadMessages) {
        int updatedLastUIItemPosition = getLastVisibleItemPosition();
        Logger.INSTANCE.debug("MessagesAsListAdapter", "onNewMessagesLoaded, start: " + position + " lastUIItemPosition: " + updatedLastUIItemPosition + " count: " + numItems + " unread messages: " + numUnreadMessages);
        notifyItemRangeInserted(position, numItems);
        recyclerView.invalidateItemDecorations();
        Logger.INSTANCE.debug("MessagesAsListAdapter", "onNewMessagesLoaded: updatedLastUIItemPosition: " + updatedLastUIItemPosition);
        if (updatedLastUIItemPosition != -1) //only if there's at least one item in the view already
        {
            // The ++ changes the local value. The test matches when the last visible index equals
            // position or position - 1. For example, with 19 last visible, inserts at 19 or 20
            // match.
            if (updatedLastUIItemPosition == position || ++updatedLastUIItemPosition == position) {
                // With unread messages, the start of the new block is aligned to the top unless
                // auto-scroll is off or a saved position is being restored. Otherwise the list
                // moves to the last inserted row. For example, 20 + 3 - 1 = 22.
                if (numUnreadMessages > 0) {
                    if (!autoScrollDisabled && !scrollRestorePending) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                } else {
                    Logger.INSTANCE.debug("MessagesAsListAdapter", "onNewMessagesLoaded: scrollToPosition position + itemCount -1 = " + (position + numItems - 1));
                    recyclerView.scrollToPosition((position + numItems - 1));
                }
            }
        } else if (conversationLoaded) {
            recyclerView.scrollToPosition(loader.getItemCount() - 1);
        }
        // A pending restore only blocks the first batch after it is set.
        scrollRestorePending = false;
        // Only controller system messages in the inserted range are announced.
        for (int loopNumber = position; loopNumber < (position + numItems); loopNumber++) {
            if ((loader.getItem(loopNumber) != null) && (loader.getItem(loopNumber).message != null) && (loader.getItem(loopNumber).message.messageType == Message2.MessageType.CONTROLLER_SYSTEM)) {
                announceMessageForAccessibility(recyclerView.getResources().getString(R.string.lp_accessibility_new_system_message), loader.getItem(loopNumber));
            }
        }
    }

    public final void applyScrollConfiguration() {
        // For a closed conversation no scroll policy is applied and isFirstLoad stays true.
        // conversationLoaded is still set below.
        if (((AppComponents) ServiceLocator.getInstance().components).conversations.isConversationOpen(conversationId)) {
            // Three configs are used. The push one applies when opened from a notification, the
            // foreground one applies on later loads, and the show-conversation one applies on the
            // first load.
            if (openedFromPush) {
                String scrollConfiguration = ConfigReader.getString(R.string.lp_scroll_when_push_notification).toLowerCase();
                switch (scrollConfiguration) {
                    case "bottom":
                        // disable scrolling
                        autoScrollDisabled = true;
                        break;
                    case "firstunreadmessage":
                        autoScrollDisabled = false;
                        if (loader.unreadIndex != -1) {
                            scrollToUnreadMessage();
                        }
                        // The pending flag is set even when there is no unread index. The next new
                        // agent message at the bottom then uses it.
                        scrollToLatestPending = true;
                        break;
                    case "lastposition": {
                        autoScrollDisabled = false;
                        PrefsCache prefsCache = PrefsCache.getInstance();
                        // A missing saved position reads as -1, which means none was saved.
                        int lastFirstVisibleItem = PrefsCache.prefs.getInt(prefsCache.key("last_scrolled_first_visible_item_position", conversationId), -1);
                        if (lastFirstVisibleItem >= 0) {
                            scrollRestorePending = true;
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastFirstVisibleItem, 0);
                        } else {
                            scrollRestorePending = false;
                        }
                        break;
                    }
                    default:
                        Logger.INSTANCE.warning("MessagesAsListAdapter", ErrorCode.ERR_000000F7, "Invalid scroll configuration for string: lp_scroll_when_push_notification." + scrollConfiguration);
                        // defaulting to bottom
                        autoScrollDisabled = true;
                        break;
                }
            } else if (!isFirstLoad) {
                String scrollConfiguration = ConfigReader.getString(R.string.lp_scroll_when_foreground).toLowerCase();
                switch (scrollConfiguration) {
                    case "bottom":
                        scrollToLatest();
                        break;
                    case "firstunreadmessage":
                        autoScrollDisabled = false;
                        if (loader.unreadIndex != -1) {
                            scrollToUnreadMessage();
                        } else {
                            scrollToLatest();
                        }
                        break;
                    case "lastposition":
                        autoScrollDisabled = false;
                        break;
                    default:
                        Logger.INSTANCE.warning("MessagesAsListAdapter", ErrorCode.ERR_000000F5, "Invalid scroll configuration for string: lp_scroll_when_foreground." + scrollConfiguration);
                        // defaulting to nothing
                        autoScrollDisabled = false;
                        break;
                }
            } else {
                PrefsCache prefsCache = PrefsCache.getInstance();
                int lastFirstVisibleItem = PrefsCache.prefs.getInt(prefsCache.key("last_scrolled_first_visible_item_position", conversationId), -1);
                String scrollConfiguration = ConfigReader.getString(R.string.lp_scroll_show_conversation).toLowerCase();
                switch (scrollConfiguration) {
                    case "bottom":
                        // disable scrolling
                        autoScrollDisabled = true;
                        break;
                    case "firstunreadmessage":
                        autoScrollDisabled = false;
                        if (loader.unreadIndex != -1) {
                            scrollToUnreadMessage();
                        }
                        scrollToLatestPending = true;
                        break;
                    case "lastposition":
                        autoScrollDisabled = false;
                        if (lastFirstVisibleItem >= 0) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastFirstVisibleItem, 0);
                        }
                        break;
                    default:
                        Logger.INSTANCE.warning("MessagesAsListAdapter", ErrorCode.ERR_000000F6, "Invalid scroll configuration for string: lp_scroll_show_conversation." + scrollConfiguration);
                        // defaulting to bottom
                        autoScrollDisabled = true;
                        break;
                }
                // The saved position is cleared after the first load reads it, so a later open
                // does not reuse it.
                PrefsCache.getInstance().putInt2("last_scrolled_first_visible_item_position", conversationId, -1); // marking as -1 as we already used its saved value in this case
            }
            isFirstLoad = false;
        }
        conversationLoaded = true;
    }

    public final void scrollToUnreadMessage() {
        int unreadPosition = loader.unreadIndex;
        // On an empty list this does nothing. An unread index outside the list falls back to the
        // latest row.
        if (loader.getItemCount() > 0) {
            if (unreadPosition > -1 && unreadPosition < loader.getItemCount()) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(unreadPosition, 0);
                jumpToLatestButton.show();
                loader.unreadAtBottom = true;
            } else {
                scrollToLatest();
            }
        }
    }

    public final void bindAgentBubble(Message2 message, String text, AgentBubbleViewHolder holder) {
        // A null text skips the text binding but still binds the timestamp, footer and presenter.
        if (text != null) {
            holder.bindText(text, true);
        }
        holder.bindTimestamp(message.timeStamp);
        holder.bindContent();
        holder.selectionController = clickListener;
        holder.message = message;
    }

    public final void bindConsumerBubble(Message2 message, String text, ConsumerViewHolder holder) {
        // Unlike the agent path, consumer bubbles always bind text, state and the selection
        // controller.
        holder.bindText(text, true);
        holder.bindTimestamp(message.timeStamp);
        holder.bindState(message.messageState, message.messageType, message);
        holder.bindContent();
        holder.selectionController = clickListener;
    }

    @Override
    public int getItemCount() {
        return loader.getItemCount();
    }

    public int getFirstVisibleItemPosition() {
        if (recyclerView.getLayoutManager() == null) {
            // -1 means the list is not laid out yet. Callers compare against it.
            return -1;
        }
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public long getItemDayTimestamp(int position) {
        return loader.getItemDayTimestamp(position);
    }

    public int getLastVisibleItemPosition() {
        if (recyclerView.getLayoutManager() == null) {
            // -1 here makes onNewMessagesLoaded take its empty-view branch.
            return -1;
        }
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    public final void scrollToLatest() {
        // On an empty list this passes -1.
        recyclerView.scrollToPosition(loader.getItemCount() - 1);
    }
}
