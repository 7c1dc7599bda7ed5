package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.evdedex.infra.messaging_ui.fragment.CobrowseFragment;
import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;
import com.evdedex.messaging.background.FileSharingManager;
import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;
import com.zalvavo.bellahealth.presentation.scanqr.ScanQRFragment;
import com.zalvavo.bellahealth.presentation.scanqr.ScanQRViewModel;
import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;
import com.zalvavo.bellahealth.presentation.takepicture.TakePictureFragment;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;
import com.zalvavo.bellahealth.views.PinEntryEditText;

import adapters.ResultAdapter;
import ams.store.AmsConnection;
import ams.store.CoBrowseSession;
import ams.ConnectionRefresher;
import ams.store.DialogInfo;
import ams.ConversationAction;
import ams.store.ConversationStore;
import ams.store.ConversationUtils;
import ams.store.Dialog2;
import ams.store.DialogUtils;
import ams.store.FilesDao;
import ams.SynchronizedAmsConnectionUpdateCallback;
import analytics.AnalyticsComponent;
import app.scan.ScanRepository;
import broadcast.Broadcaster;
import broadcast.LocalBroadcastReceiver;
import broadcast.ResultListener;
import callbacks.FilePathCallback;
import messaging.commands.QueryMessagesCommand;
import app.network.QueryMessagesINCACommand;
import messaging.commands.AbstractSendFileCommand;
import messaging.commands.SendDocumentCommand;
import messaging.commands.SendImageCommand;
import messaging.commands.SendVoiceCommand;
import controllers.AmsReadController;
import controllers.ConnectionsController;
import androidx.lifecycle.ViewModelKt;
import crash.AnalyticsProxy;
import crash.NativeComponentProxy;
import app.database.DbExecutor;
import app.database.DbResult;
import app.documents.DocumentRequest;
import app.documents.UploadDocumentTask;
import app.firebase.data.IdTokenKt;
import app.messaging2.FileDownloadTask;
import com.evdedex.messaging.background.DownloadCallback;
import app.errors.ErrorCode;
import app.events.NetworkAvailableEvent;
import app.events.NetworkLostEvent;
import files.FileSharingException;
import chat.callbacks.ResultHandler;
import app.upload.ImageUploadBundle;
import app.upload.ImageUploadTask;
import app.upload.ReUploadImageBundle;
import logging.LogCategory;
import logging.Logger;
import core.AppComponents;
import app.events2.ServiceLocator;
import core.TaskType;
import model.ConversationStatus;
import nativecomponent.NativeComponent;
import app.result.UseCase;
import auth.PrefsCache;
import queries.RemoveFilePathQuery;
import app.scanqr.ValidationResultHandler;
import sync.BrandSyncTask;
import app.conversation.fetch.FetchConversationManager;
import sync.RefreshNotUpdatedConversationsTask;
import app.conversation.fetch.TaskListener;
import threading.MessageLoop;
import upload.DownloadBundle;
import app.files.FileType;
import upload.UploadTask;
import upload.VoiceReUploadBundle;
import upload.VoiceUploadBundle;
import app.voice.VoiceFileUploadTask;
import app.voice.VoiceUploadTask;

import java.io.File;
import java.util.ArrayList;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ten callback interfaces. Methods with a switch pick the branch by kind, while
 * onHandleMessage, both then overloads, execute, onPinEntered and their casts assume the single
 * kind they serve.
 */
public final class MultiCallback implements Continuation, Deferred.DeferredHandler, SuccessContinuation,
        MessageLoop.OnMessageListener, DbResult.DbCallback, ResultListener, DbResult.Task,
        LocalBroadcastReceiver.OnReceive, ActivityResultCallback, PinEntryEditText.OnPinEnteredListener {
   // Selects which target type and callback branch this instance serves; fixed by the constructor.
   public final int kind;
   /**
    * The object each branch acts on. It is declared as Object and cast per branch, so its runtime
    * type must match the kind set next to it in the same constructor.
    */
   public final Object target;

   /**
    * Handles a completed result for kinds 7, 10 to 12, 14 and 18, and by default kind 19. The
    * result's type depends on the branch: it is unused for kind 7, a Long row id for the send
    * commands, a List of conversations for kind 14, a DialogInfo for kind 18 and a Dialog2
    * otherwise.
    */
   @Override
   public void onResult(Object result) {
      switch (kind) {
         case 7: {
            AppComponents components = (AppComponents) target;
            // The result value is not read; the completion alone triggers the unread count
            // refresh.
            components.conversations.refreshUnreadCount();
            return;
         }
         case 10: {
            // The result must be a non-null Long, because it is unboxed into the command's
            // messageRowId field.
            SendImageCommand command = (SendImageCommand) target;
            Long rowId = (Long) result;
            // Chained assignment: the row id is written to the command and also kept in a local
            // for the listener call below.
            long messageRowId = command.messageRowId = rowId;
            AbstractSendFileCommand.Listener listener = command.listener;
            // With no listener attached, the id is only stored on the command. Otherwise the
            // listener gets the new message row id together with the file row id the command
            // already holds.
            if (listener != null) {
               long fileRowId = command.fileRowId;
               listener.onRowIdsReady(messageRowId, fileRowId);
            }
            return;
         }
         case 11: {
            // Same steps as the image branch, applied to a document send command.
            SendDocumentCommand command = (SendDocumentCommand) target;
            Long rowId = (Long) result;
            long messageRowId = command.messageRowId = rowId;
            AbstractSendFileCommand.Listener listener = command.listener;
            if (listener != null) {
               long fileRowId = command.fileRowId;
               listener.onRowIdsReady(messageRowId, fileRowId);
            }
            return;
         }
         case 12: {
            // Same steps as the image branch, applied to a voice send command.
            SendVoiceCommand command = (SendVoiceCommand) target;
            Long rowId = (Long) result;
            long messageRowId = command.messageRowId = rowId;
            AbstractSendFileCommand.Listener listener = command.listener;
            if (listener != null) {
               long fileRowId = command.fileRowId;
               listener.onRowIdsReady(messageRowId, fileRowId);
            }
            return;
         }
         case 14: {
            // The result is the list of conversations to refresh. A null list and an empty list
            // both take the "up to date" branch at the end.
            RefreshNotUpdatedConversationsTask task = (RefreshNotUpdatedConversationsTask) target;
            List list = (List) result;
            // One fetcher is built per callback and reused for every conversation in the list.
            FetchConversationManager fetcher = new FetchConversationManager(task.controller);
            if (list != null && list.size() != 0) {
               for (DialogInfo conversation : (List<DialogInfo>) list) {
                  ConversationStore conversations = task.controller.conversations;
                  String conversationId = conversation.conversationId;
                  // Conversations whose id is already in refreshingConversationIds are skipped
                  // entirely: no counter reset, no database action and no fetch.
                  if (conversations.refreshingConversationIds.contains(conversationId)) {
                     Logger.INSTANCE.debug("RefreshNotUpdatedConversationsTask",
                           "Conversation is already been refreshed: " + conversation.conversationId);
                     continue;
                  }
                  Logger logger = Logger.INSTANCE;
                  logger.debug("RefreshNotUpdatedConversationsTask",
                        "refreshing conversation : " + conversation.conversationId);
                  String refreshedId = conversation.conversationId;
                  ConversationStore store = task.controller.conversations;
                  // When the store already holds the conversation, its concurrentRequestsCounter
                  // is reset to zero, the same 0 the log line prints.
                  DialogInfo stored = store.getConversation(refreshedId);
                  if (stored != null) {
                     logger.debug("AmsConversations",
                           "adding update request in progress for conversation: " + refreshedId
                                 + ", requests in progress: " + 0);
                     stored.concurrentRequestsCounter = 0;
                  }
                  // Queues a ConversationAction on the database executor for this conversation,
                  // with the arguments 0 and 1, before the fetch starts.
                  DbExecutor.execute(new ConversationAction(store, refreshedId, 0, 1));
                  // The fetch runs only after the counter reset and the queued action, once for
                  // each conversation that was not skipped.
                  fetcher.refreshConversation(conversation);
               }
               // The logged count is the full list size, skipped conversations included. For
               // example, five entries with two already refreshing still log "finished refreshing
               // 5 conversations".
               Logger.INSTANCE.debug("RefreshNotUpdatedConversationsTask",
                     "finished refreshing " + list.size() + " conversations");
            } else {
               Logger.INSTANCE.info("RefreshNotUpdatedConversationsTask", "All conversation are up to date.", null);
            }
            return;
         }
         case 18: {
            // The result is a DialogInfo. The agent callback gets a null agent, and the open flag
            // is true only when the state equals ConversationStatus.OPEN.
            ConversationUtils utils = (ConversationUtils) target;
            DialogInfo conversation = (DialogInfo) result;
            Logger.INSTANCE.info("ConversationUtils", "onResult: Calling agent details callback with null agent", null);
            utils.agentCallback.onAgentDetailsChanged(null, conversation.state == ConversationStatus.OPEN);
            return;
         }
         default: {
            // Reached for kind 19 and any other kind without a case. The result must be a Dialog2,
            // and the callback gets a null agent plus that dialog's isOpen() value.
            DialogUtils utils = (DialogUtils) target;
            Dialog2 dialog = (Dialog2) result;
            Logger.INSTANCE.info("DialogUtils", "onResult: Calling agent details callback with null agent", null);
            utils.agentCallback.onAgentDetailsChanged(null, dialog.isOpen());
            return;
         }
      }
   }

   /**
    * Receives Activity Result API callbacks. Kind 23 gets a Boolean permission grant, kinds 24,
    * 26, 27 and 28 get an ActivityResult, and kind 29 gets a Boolean outcome.
    */
   @Override
   public void onActivityResult(Object result) {
      switch (kind) {
         case 23: {
            FragmentCamera fragment = (FragmentCamera) target;
            boolean granted = (Boolean) result;
            // The camera starts only on a granted permission; a denial leaves the fragment
            // unchanged.
            if (granted) {
               fragment.startCamera();
            }
            return;
         }
         case 24: {
            ScanQRFragment fragment = (ScanQRFragment) target;
            ActivityResult activityResult = (ActivityResult) result;
            int resultCode = activityResult.getResultCode();
            Intent data = activityResult.getData();
            // The scanned text is the kit's id; the other scan extras are read but not used further.
            String kitId = null;
            // Extras are read only for RESULT_OK. Any other result code leaves kitId null, and the
            // validation request below is still built and sent.
            if (resultCode == Activity.RESULT_OK) {
               kitId = data.getStringExtra("SCAN_RESULT");
               data.getStringExtra("SCAN_RESULT_FORMAT");
               data.getByteArrayExtra("SCAN_RESULT_BYTES");
               data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
               data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
               data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
            }
            ScanQRViewModel viewModel = (ScanQRViewModel) fragment.scanQRViewModel.getValue();
            // Throws NullPointerException if the view model is missing, before any request is built.
            Objects.requireNonNull(viewModel);
            // The headers map stays empty until the token callback below fills it.
            HashMap<String, String> headers = new HashMap<>();
            FirebaseUser user = viewModel.firebaseAuth.getCurrentUser();
            // The request is sent once the token task completes; with no signed-in user or no
            // token, the header becomes "Bearer null" and the server refuses it.
            final String scannedKitId = kitId;
            // The lambda captures scannedKitId, a final copy, because kitId is reassigned above
            // and cannot be captured directly.
            IdTokenKt.withIdToken(user, token -> {
               headers.put("Authorization", "Bearer " + token);
               // Validation runs in the view model's coroutine scope, with a kit parameter built
               // from the headers, the id of the first test provider in the stored organization
               // response and the scanned kit id. ValidationResultHandler receives the outcome,
               // and get(0) throws on an empty provider list.
               UseCase.execute(viewModel.repository, null, ViewModelKt.getViewModelScope(viewModel),
                     new ScanRepository.KitParam(headers, AppController.organizationCodeResp.getTest_providers().get(0).getId(), scannedKitId), new ValidationResultHandler(viewModel), 1, null);
               // The callback is a Kotlin function type, so it must return Unit.
               return Unit.INSTANCE;
            });
            return;
         }
         case 26: {
            ActivityResult activityResult = (ActivityResult) result;
            int resultCode = activityResult.getResultCode();
            return;
         }
         case 27: {
            ActivityResult activityResult = (ActivityResult) result;
            int resultCode = activityResult.getResultCode();
            return;
         }
         case 29: {
            // Every dialog of the fetched history is saved: the update is released and the
            // listener told.
            QueryMessagesINCACommand command = (QueryMessagesINCACommand) target;
            // The release happens even when no listener is set.
            command.releaseUpdate();
            if (command.listener != null) {
               // A false result is reported as an error tagged TaskType.QUERY_MESSAGES instead of
               // a success.
               if ((Boolean) result) {
                  command.listener.onSuccess();
               } else {
                  command.listener.onError(TaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
               }
            }
            return;
         }
         default:
            // Kind 28 lands here, as does any kind without its own case. The static handler
            // receives the fragment and the raw ActivityResult.
            TestVideoFragment.onActivityResultReceived((TestVideoFragment) target, (ActivityResult) result);
            return;
      }
   }

   /**
    * Serves kind 8 on its message loop. A message with what equal to 4 is the timeout check. Any
    * other message dispatches on arg1, where the log text marks 1 as a new upload, 2 as a
    * re-upload, 3 as a download and 5 as local file removal, and any other value is logged as
    * unknown. For uploads, arg2 carries the request id.
    */
   @Override
   public void onHandleMessage(Message message) {
      FileSharingManager manager = (FileSharingManager) target;
      Logger logger = Logger.INSTANCE;
      logger.info("FileSharingManager", "onHandleMessage", null);
      if (message.what == 4) {
         if (!manager.H.isEmpty() || !manager.I.isEmpty()) {
            logger.info("FileSharingManager", "Timeout for sending files. aborting.", null);
            manager.g();
         }
      } else {
         // The file type arrives as an enum ordinal under fileSharingType. A missing key yields -1
         // and maps to UNKNOWN, ordinal 0 picks the first FileType constant, and an ordinal past
         // the last constant throws ArrayIndexOutOfBoundsException.
         int fileTypeIndex = message.getData().getInt("fileSharingType", -1);
         FileType fileType;
         if (fileTypeIndex != -1) {
            fileType = FileType.values()[fileTypeIndex];
         } else {
            fileType = FileType.UNKNOWN;
         }
         int requestType = message.arg1;
         // The branches are nested. A value of 1 goes to the outer else, 2 always returns inside
         // its own block, and every other value reaches the 3, 5 and unknown checks below.
         if (requestType != 1) {
            if (requestType == 2) {
               Bundle data = message.getData();
               String eventId = data.getString("EVENT_ID");
               int requestId = message.arg2;
               // A re-upload whose event id matches a task already in H is dropped, so one event
               // is not re-uploaded twice at once. TextUtils.equals treats two null ids as equal.
               Iterator<UploadTask> iterator = manager.H.iterator();
               while (iterator.hasNext()) {
                  String taskEventId = iterator.next().getEventId();
                  Logger.INSTANCE.debug("FileSharingManager",
                        "createNewReUploadImageTask: event id: " + eventId + " taskEventId =" + taskEventId);
                  if (TextUtils.equals(taskEventId, eventId)) {
                     Logger.INSTANCE.debug("FileSharingManager", "createNewReUploadImageTask: event id: " + eventId
                           + " is already in progress. no need to resend.");
                     return;
                  }
               }
               String brandId = data.getString("brandId");
               String targetId = data.getString("targetId");
               String caption = data.getString("caption");
               String originalPath = data.getString("ORIGINAL_LOCAL_URI_PATH");
               String thumbnailPath = data.getString("THUMBNAIL_LOCAL_URI_PATH");
               data.getLong("ORIGINAL_MESSAGE_TIME");
               long fileRowId = data.getLong("fileRowId");
               boolean fromCamera = data.getBoolean("fileFromCamera", false);
               Logger reUploadLogger = Logger.INSTANCE;
               reUploadLogger.debug("FileSharingManager",
                     "createNewReUploadImageTask: thumbnailLocalUriPath = " + thumbnailPath);
               manager.t(brandId);
               // Any FileSharingException thrown while building the bundle or the task is handled
               // in the catch below.
               try {
                  UploadTask uploadTask;
                  // The task is chosen by common category. IMAGE and DOCUMENT build their own
                  // bundles, AUDIO builds a voice re-upload bundle, and every other category
                  // leaves the task null.
                  if (fileType.getCommonFileType() == FileType.CommonFileType.IMAGE) {
                     ReUploadImageBundle bundle = new ReUploadImageBundle();
                     // For re-uploads, uploadSize is filled from fileRowId.
                     bundle.uploadSize = fileRowId;
                     bundle.originalPath = originalPath;
                     bundle.thumbnailPath = thumbnailPath;
                     bundle.eventId = eventId;
                     bundle.brandId = brandId;
                     bundle.targetId = targetId;
                     bundle.fileUri = Uri.parse(originalPath);
                     bundle.messagingController = manager.y;
                     bundle.amsController = manager.z;
                     bundle.message = manager.x.buildMessage(brandId, caption);
                     // Camera files are flagged for conversion, using the fileFromCamera extra,
                     // which defaults to false.
                     bundle.needsConversion = fromCamera;
                     bundle.initRequest(requestId);
                     uploadTask = new ImageUploadTask(bundle, manager.B);
                     manager.q(manager.B);
                  } else if (fileType.getCommonFileType() == FileType.CommonFileType.DOCUMENT) {
                     DocumentRequest bundle = new DocumentRequest();
                     bundle.message = manager.x.buildMessage(brandId, caption);
                     bundle.brandId = brandId;
                     bundle.targetId = targetId;
                     bundle.fileUri = Uri.parse(originalPath);
                     bundle.messagingController = manager.y;
                     bundle.amsController = manager.z;
                     bundle.eventId = eventId;
                     bundle.fileRowId = fileRowId;
                     bundle.resolveMetadata(requestId, manager.w);
                     // The last argument is true here, while the new-upload branch passes false
                     // for the same document task constructor.
                     uploadTask = new UploadDocumentTask(manager.w, bundle, manager.D, true);
                     manager.q(manager.D);
                  } else if (fileType.getCommonFileType() != FileType.CommonFileType.AUDIO) {
                     uploadTask = null;
                  } else {
                     VoiceReUploadBundle bundle = new VoiceReUploadBundle();
                     bundle.fileRowId = fileRowId;
                     bundle.eventId = eventId;
                     bundle.message = manager.x.buildMessage(brandId, caption);
                     bundle.brandId = brandId;
                     bundle.targetId = targetId;
                     bundle.fileUri = Uri.parse(originalPath);
                     bundle.messagingController = manager.y;
                     bundle.amsController = manager.z;
                     bundle.resolveVoiceInfo(requestId, manager.w);
                     uploadTask = new VoiceFileUploadTask(bundle, manager.C);
                     manager.q(manager.C);
                  }
                  // A null task is logged under its own error code, and nothing is handed on.
                  if (uploadTask == null) {
                     reUploadLogger.error("FileSharingManager", ErrorCode.ERR_00000093,
                           "handleNewUploadRequest: uploadFileTask is null");
                     return;
                  }
                  manager.p(uploadTask, brandId, requestId);
                  return;
               } catch (FileSharingException exception) {
                  Logger.INSTANCE.error("FileSharingManager", ErrorCode.ERR_00000094,
                        "Exception while handling upload request.", exception);
                  // The failure goes to the G entry for this request id, which is then removed
                  // before j() runs. An entry must exist, because get would return null.
                  manager.G.get(requestId).onUploadFailed(exception);
                  manager.G.remove(requestId);
                  manager.j();
                  return;
               }
            }
            if (requestType != 3) {
               if (requestType != 5) {
                  logger.error("FileSharingManager", ErrorCode.ERR_00000090,
                        "Unknown message type " + message.arg1 + " found");
               } else {
                  // Request type 5: each path in uriList is deleted when it names a regular file,
                  // and only after a successful delete is the path removed from the database. A
                  // null list does nothing.
                  ArrayList<String> paths = message.getData().getStringArrayList("uriList");
                  if (paths != null) {
                     for (String path : paths) {
                        File file = new File(path);
                        if (file.isFile()) {
                           Logger fileLogger = Logger.INSTANCE;
                           fileLogger.debug("FileSharingManager",
                                 "removeLocalFilesFromDirectoryAndFilePathsFromDB: deleting file: " + path);
                           if (file.delete()) {
                              fileLogger.debug("FileSharingManager",
                                    "removeLocalFilesFromDirectoryAndFilePathsFromDB: file " + path
                                          + "removed successfully");
                              // The files DAO comes from the global service locator, not from the
                              // manager's own fields.
                              FilesDao files = ((AppComponents) ServiceLocator.getInstance().components).files;
                              // Runs RemoveFilePathQuery for this path through a DbResult, with a
                              // FilePathCallback built from the path and the value 2 as its
                              // listener.
                              DbResult command = new DbResult<>(new RemoveFilePathQuery(files, path));
                              command.listener = new FilePathCallback(path, 2);
                              command.execute();
                           } else {
                              fileLogger.warn("FileSharingManager",
                                    "removeLocalFilesFromDirectoryAndFilePathsFromDB: file was not removed (" + path
                                          + ")");
                           }
                        } else {
                           Logger.INSTANCE.warn("FileSharingManager",
                                 "removeLocalFilesFromDirectoryAndFilePathsFromDB: File to remove is not a file ("
                                       + path + ")");
                        }
                     }
                  }
               }
            } else {
               // Request type 3: builds a download bundle from the message extras, then queues the
               // resulting task.
               Bundle data = message.getData();
               String brandId = data.getString("brandId");
               String targetId = data.getString("targetId");
               String relativePath = data.getString("relativePath");
               long fileRowId = data.getLong("fileRowId");
               long messageRowId = data.getLong("messageRowId");
               String conversationId = data.getString("ORIGINAL_CONVERSATION_ID");
               logger.debug("FileSharingManager", "runNewDownloadFileTask: data.getString(RELATIVE_PATH) = "
                     + relativePath + " fileRowId = " + fileRowId + " messageRowId = " + messageRowId
                     + " conversationId = " + conversationId);
               manager.t(brandId);
               manager.q(manager.A);
               logger.debug("FileSharingManager", "runNewDownloadFileTask: relativePath = " + relativePath);
               FileDownloadTask downloadTask;
               try {
                  DownloadBundle bundle = new DownloadBundle();
                  bundle.relativePath = relativePath;
                  bundle.brandId = brandId;
                  bundle.messageRowId = messageRowId;
                  bundle.fileRowId = fileRowId;
                  bundle.targetId = targetId;
                  bundle.messagingController = manager.y;
                  bundle.amsController = manager.z;
                  bundle.conversationId = conversationId;
                  bundle.context = manager.w;
                  // If creating the task throws FileSharingException, the error is logged and
                  // nothing is added to I.
                  downloadTask = manager.k(fileType, bundle);
               } catch (FileSharingException exception) {
                  Logger.INSTANCE.error("FileSharingManager", ErrorCode.ERR_00000095,
                        "runNewDownloadFileTask: cannot create downloadTask", exception);
                  return;
               }
               // The listener is attached before the task joins I, and it carries the brand,
               // conversation, task and file row id.
               downloadTask.mListener = new DownloadCallback(manager, brandId, conversationId,
                     downloadTask, fileRowId);
               manager.I.add(downloadTask);
               manager.v(brandId);
            }
         } else {
            // Request type 1: a new upload built from the uri, caption and camera flag extras,
            // with the request id taken from arg2.
            Bundle data = message.getData();
            String brandId = data.getString("brandId");
            String targetId = data.getString("targetId");
            Uri uri = Uri.parse(data.getString("uri"));
            String caption = data.getString("caption");
            boolean fromCamera = data.getBoolean("fileFromCamera", false);
            logger.debug("FileSharingManager",
                  "runNewUploadFileTask: data.getString(FILE_URI) = " + data.getString("uri"));
            manager.t(brandId);
            int requestId = message.arg2;
            try {
               UploadTask uploadTask;
               // The order of checks differs from the re-upload branch, but the mapping is the
               // same: IMAGE, AUDIO and DOCUMENT get a task, and anything else leaves it null.
               if (fileType.getCommonFileType() == FileType.CommonFileType.IMAGE) {
                  ImageUploadBundle bundle = new ImageUploadBundle();
                  bundle.message = manager.x.buildMessage(brandId, caption);
                  bundle.brandId = brandId;
                  bundle.targetId = targetId;
                  bundle.fileUri = uri;
                  bundle.messagingController = manager.y;
                  bundle.amsController = manager.z;
                  bundle.needsConversion = fromCamera;
                  bundle.resolveImageInfo(requestId, manager.w);
                  uploadTask = new ImageUploadTask(bundle, manager.B);
                  manager.q(manager.B);
               } else if (fileType.getCommonFileType() == FileType.CommonFileType.AUDIO) {
                  VoiceUploadBundle bundle = new VoiceUploadBundle();
                  bundle.message = manager.x.buildMessage(brandId, caption);
                  bundle.brandId = brandId;
                  bundle.targetId = targetId;
                  bundle.fileUri = uri;
                  bundle.messagingController = manager.y;
                  bundle.amsController = manager.z;
                  bundle.resolveVoiceInfo(requestId, manager.w);
                  uploadTask = new VoiceUploadTask(bundle, manager.C);
                  manager.q(manager.C);
               } else if (fileType.getCommonFileType() != FileType.CommonFileType.DOCUMENT) {
                  uploadTask = null;
               } else {
                  DocumentRequest bundle = new DocumentRequest();
                  bundle.message = manager.x.buildMessage(brandId, caption);
                  bundle.brandId = brandId;
                  bundle.targetId = targetId;
                  bundle.fileUri = uri;
                  bundle.messagingController = manager.y;
                  bundle.amsController = manager.z;
                  bundle.resolveMetadata(requestId, manager.w);
                  uploadTask = new UploadDocumentTask(manager.w, bundle, manager.D, false);
                  manager.q(manager.D);
               }
               if (uploadTask == null) {
                  logger.error("FileSharingManager", ErrorCode.ERR_00000091,
                        "handleNewUploadRequest: cannot crate UploadTask");
               } else {
                  manager.p(uploadTask, brandId, requestId);
               }
            } catch (FileSharingException exception) {
               Logger.INSTANCE.error("FileSharingManager", ErrorCode.ERR_00000092,
                     "Exception while handling new upload request.", exception);
               // Only exceptions that carry a message are broadcast as
               // BROADCAST_FILE_UPLOAD_FAILED, with the message under KEY_FILE_UPLOAD_ERROR. The
               // request's entry in G is notified either way.
               if (exception.getMessage() != null) {
                  Bundle bundle = new Bundle();
                  bundle.putString("KEY_FILE_UPLOAD_ERROR", exception.getMessage());
                  Broadcaster.sendBroadcast("BROADCAST_FILE_UPLOAD_FAILED", bundle);
               }
               manager.G.get(requestId).onUploadFailed(exception);
               manager.G.remove(requestId);
               manager.j();
            }
         }
      }
   }

   /**
    * Kind 0: counts the latch down when the task completes, which releases any thread waiting on
    * it. The task's outcome is not inspected, and null is returned.
    */
   @Override
   public Object then(Task task) {
      ((CountDownLatch) target).countDown();
      return null;
   }

   /**
    * Handles local broadcasts for kinds 4, 5, 9, 13, 15, 16 and 20, and by default kind 21.
    */
   @Override
   public void onReceive(Context context, Intent intent) {
      switch (kind) {
         case 4: {
            CobrowseFragment fragment = (CobrowseFragment) target;
            String dialogId = intent.getStringExtra("dialogId");
            String brandId = intent.getStringExtra("brandId");
            CoBrowseSession session = null;
            // Broadcasts for other dialogs are ignored, and a null dialogId extra never matches.
            if (fragment.dialogId.equals(dialogId)) {
               try {
                  // Metadata is read from the prefs cache under cobrowse_metadata plus the dialog
                  // id, scoped by brand; for example, dialog d1 reads cobrowse_metadatad1.
                  // Malformed JSON is printed and leaves the session null.
                  String metadataJson = PrefsCache.getInstance().getString("cobrowse_metadata" + dialogId, brandId, null);
                  if (metadataJson != null) {
                     Logger.INSTANCE.debug("CoBrowseManager", "CoBrowse manager metadataJson " + metadataJson);
                     JSONObject object = new JSONObject(metadataJson);
                     session = new CoBrowseSession(object);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               Logger.INSTANCE.debug("CobrowseFragment",
                     "CoBrowseLogic cobrowsefragment registerCobrowseReceivedReceiver brandId: " + brandId
                           + " callback " + dialogId + "   mDialogId:" + fragment.dialogId + "   metdata: "
                           + (session != null));
               // showSession() runs only for a session that exists and has not ended.
               if (session != null && !session.isEnded()) {
                  fragment.showSession();
               }
            }
            return;
         }
         case 5: {
            ConnectionStatusController controller = (ConnectionStatusController) target;
            Logger logger = Logger.INSTANCE;
            logger.debug("ConnectionStatusController", "onConnectionChanged - action = " + intent.getAction());
            // The checks form a decision table. SOCKET_OPEN goes straight to g(). START_CONNECTING
            // calls h(true) and then returns. SOCKET_READY calls g() when its extra is true and
            // h(false) otherwise. CONNECTING_TO_SERVER_ERROR sets state 5 and refreshes.
            // CONNECTION_DISCONNECTED calls h(false).
            if (!intent.getAction().equals("BROADCAST_SOCKET_OPEN_ACTION")) {
               if (intent.getAction().equals("BROADCAST_START_CONNECTING")) {
                  controller.h(true);
               }
               if (!intent.getAction().equals("BROADCAST_KEY_SOCKET_READY_ACTION")) {
                  if (intent.getAction().equals("BROADCAST_CONNECTING_TO_SERVER_ERROR")) {
                     logger.debug("ConnectionStatusController", "onError - current state = " + controller.x);
                     // State 5 is set before refresh() runs, so refresh() sees the error state.
                     controller.x = 5;
                     controller.refresh();
                  }
                  if (!intent.getAction().equals("CONNECTION_DISCONNECTED")) {
                     return;
                  }
                  controller.h(false);
                  return;
               }
               if (!intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false)) {
                  controller.h(false);
                  return;
               }
            }
            controller.g();
            return;
         }
         case 9: {
            QueryMessagesCommand command = (QueryMessagesCommand) target;
            command.receiver.unregister();
            Logger.INSTANCE.debug("QueryMessagesUMSCommand",
                  "Got Message Event notification for dialog id: " + command.dialogId + " conversation ID: "
                        + command.conversationId + ". Sending callback finished successfully");
            // A missing TASK_SUCCESS extra counts as failure. The error's message comes from
            // TASK_ERROR_MESSAGE and may be null.
            boolean success = intent.getBooleanExtra("TASK_SUCCESS", false);
            TaskListener listener = command.listener;
            if (success) {
               listener.onSuccess();
            } else {
               listener.onError(TaskType.QUERY_MESSAGES, new Exception(intent.getStringExtra("TASK_ERROR_MESSAGE")));
            }
            return;
         }
         case 13: {
            BrandSyncTask.ConnectionWaiter waiter = (BrandSyncTask.ConnectionWaiter) target;
            // Only a broadcast whose BRAND_ID_EXTRA equals the sync task's brand ends the wait, by
            // unregistering and reporting success; broadcasts for other brands are ignored.
            if (waiter.this$0.brandId.equals(intent.getStringExtra("BRAND_ID_EXTRA"))) {
               waiter.receiver.unregister();
               waiter.this$0.listener.onSuccess();
            }
            return;
         }
         case 15: {
            AmsReadController controller = (AmsReadController) target;
            String brandId = intent.getStringExtra("brand_id");
            String targetId = intent.getStringExtra("target_id");
            // A read ack is sent only when is_foreground is true, defaulting to false, and the
            // brand's socket reports ready.
            if (intent.getBooleanExtra("is_foreground", false)
                  && controller.messaging.connectionsController.isSocketReady(brandId)) {
               Logger.INSTANCE.debug("AmsReadController", "Sending read ack for targetId " + targetId);
               // The ack carries the originator id resolved from the target id.
               String originatorId = controller.messaging.resolveOwnerId(targetId);
               controller.messaging.messagesSender.sendReadAck(brandId, targetId, originatorId);
            }
            return;
         }
         case 16: {
            ConnectionsController controller = (ConnectionsController) target;
            Logger.INSTANCE.debug("ConnectionsController", "-----Broadcast----- " + intent.getAction());
            String action = intent.getAction();
            // A null action is ignored. CONNECTION_CONNECTED posts NetworkAvailableEvent and
            // CONNECTION_DISCONNECTED posts NetworkLostEvent to the state machine of every
            // non-null connection.
            if (action != null) {
               if (action.equals("CONNECTION_CONNECTED")) {
                  for (String brand : controller.connections.keySet()) {
                     AmsConnection connection = controller.connections.get(brand);
                     // A brand key mapped to null is skipped.
                     if (connection == null) {
                        continue;
                     }
                     Logger.INSTANCE.d("AmsConnection", LogCategory.LOGIN,
                           "networkAvailable: brand " + connection.brandId);
                     connection.stateMachine.postEvent(new NetworkAvailableEvent());
                  }
               } else if (action.equals("CONNECTION_DISCONNECTED")) {
                  for (String brand : controller.connections.keySet()) {
                     AmsConnection connection = controller.connections.get(brand);
                     if (connection == null) {
                        continue;
                     }
                     Logger.INSTANCE.d("AmsConnection", LogCategory.LOGIN,
                           "networkLost: brand " + connection.brandId);
                     connection.stateMachine.postEvent(new NetworkLostEvent());
                  }
               }
            }
            return;
         }
         case 20: {
            SynchronizedAmsConnectionUpdateCallback callback = (SynchronizedAmsConnectionUpdateCallback) target;
            Logger.INSTANCE.info("SynchronizedAmsConnectionUpdateCallback",
                  "received BROADCAST_AMS_CONNECTION_UPDATE_ACTION - call connection update", null);
            // The connection update runs only when the extra is true; an absent extra counts as
            // false.
            if (intent.getBooleanExtra("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", false)) {
               callback.updateConnection();
            }
            return;
         }
         // Kind 21 and any other kind without a case refresh the ConnectionRefresher, whatever the
         // intent holds.
         default:
            ((ConnectionRefresher) target).refresh();
            return;
      }
   }

   /**
    * Kind 3: ignores the incoming result and returns an already completed task that holds the
    * FetchResponse captured at construction, so a success chain continues with that response.
    */
   @Override
   public Task then(Object result) {
      ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) target;
      return Tasks.forResult(fetchResponse);
   }

   /**
    * Kind 17: deletes the TEMP_CONVERSATION row through a writable database and returns null. The
    * id is passed as a bound argument for the conversation_id placeholder, not concatenated into
    * the SQL.
    */
   @Override
   public Object execute() {
      app.database.ConversationStore table = ((ConversationStore) target).table;
      String[] args = {"TEMP_CONVERSATION"};
      table.dbHelper.getWritableDatabase().delete(table.tableName, "conversation_id=?", args);
      Logger.INSTANCE.info("AmsConversations", "Finished removing temp conversation", null);
      return null;
   }

   /**
    * Runs once a deferred provider is available and stores the provided component in the proxy's
    * current reference. Kind 1 targets NativeComponentProxy, while kind 2 and any other kind go to
    * AnalyticsProxy.
    */
   @Override
   public void handle(Provider provider) {
      switch (kind) {
         case 1:
            ((NativeComponentProxy) target).current.set((NativeComponent) provider.get());
            return;
         default:
            ((AnalyticsProxy) target).current.set((AnalyticsComponent) provider.get());
            return;
      }
   }

   /**
    * Kind 25: a fully entered code clears the error left from an earlier attempt.
    */
   @Override
   public void onPinEntered(CharSequence str) {
      ((VerifyEmailAddressFragment) target).setErrorState(false);
   }

   /**
    * Each constructor fixes the kind that routes its target, and these numbers must match the
    * cases in the dispatch methods. Kind 13 serves the brand check in onReceive.
    */
   public MultiCallback(BrandSyncTask.ConnectionWaiter waiter) {
      this.kind = 13;
      this.target = waiter;
   }

   /**
    * Kind 14 serves the conversation refresh branch of onResult.
    */
   public MultiCallback(RefreshNotUpdatedConversationsTask task) {
      this.kind = 14;
      this.target = task;
   }

   /**
    * Kind 15 serves the read ack branch of onReceive.
    */
   public MultiCallback(AmsReadController controller) {
      this.kind = 15;
      this.target = controller;
   }

   /**
    * Kind 16 serves the network event branch of onReceive.
    */
   public MultiCallback(ConnectionsController controller) {
      this.kind = 16;
      this.target = controller;
   }

   /**
    * Kind 3 is used only by then(Object), which has no switch.
    */
   public MultiCallback(ConfigFetchHandler.FetchResponse fetchResponse) {
      this.kind = 3;
      this.target = fetchResponse;
   }

   /**
    * Kind 5 serves the connection status branch of onReceive.
    */
   public MultiCallback(ConnectionStatusController controller) {
      this.kind = 5;
      this.target = controller;
   }

   /**
    * Kind 4 serves the co-browse branch of onReceive.
    */
   public MultiCallback(CobrowseFragment fragment) {
      this.kind = 4;
      this.target = fragment;
   }

   /**
    * Kind 8 is the only kind onHandleMessage serves; it casts the target without checking kind.
    */
   public MultiCallback(FileSharingManager manager) {
      this.kind = 8;
      this.target = manager;
   }

   /**
    * Kind 23 serves the permission result branch of onActivityResult.
    */
   public MultiCallback(FragmentCamera fragment) {
      this.kind = 23;
      this.target = fragment;
   }

   /**
    * Kind 24 serves the scan result branch of onActivityResult.
    */
   public MultiCallback(ScanQRFragment fragment) {
      this.kind = 24;
      this.target = fragment;
   }

   /**
    * Kind 25 is used by onPinEntered, which casts without a switch.
    */
   public MultiCallback(VerifyEmailAddressFragment fragment) {
      this.kind = 25;
      this.target = fragment;
   }

   public MultiCallback(StepFragment fragment) {
      this.kind = 26;
      this.target = fragment;
   }

   public MultiCallback(TakePictureFragment fragment) {
      this.kind = 27;
      this.target = fragment;
   }

   /**
    * Kind 28 has no case of its own and is handled by the default branch of onActivityResult.
    */
   public MultiCallback(TestVideoFragment fragment) {
      this.kind = 28;
      this.target = fragment;
   }

   /**
    * Kind 19 is handled by the default branch of onResult.
    */
   public MultiCallback(DialogUtils utils) {
      this.kind = 19;
      this.target = utils;
   }

   /**
    * Kind 20 serves the connection update branch of onReceive.
    */
   public MultiCallback(SynchronizedAmsConnectionUpdateCallback callback) {
      this.kind = 20;
      this.target = callback;
   }

   /**
    * Kind 21 reaches the default branch of onReceive.
    */
   public MultiCallback(ConnectionRefresher refresher) {
      this.kind = 21;
      this.target = refresher;
   }

   /**
    * Kind 17 serves execute(), which casts without a switch.
    */
   public MultiCallback(ConversationStore store) {
      this.kind = 17;
      this.target = store;
   }

   /**
    * Kind 18 serves the DialogInfo branch of onResult.
    */
   public MultiCallback(ConversationUtils utils) {
      this.kind = 18;
      this.target = utils;
   }

   public MultiCallback(ResultHandler handler) {
      this.kind = 22;
      this.target = handler;
   }

   /**
    * Kind 0 serves then(Task), which counts the latch down.
    */
   public MultiCallback(CountDownLatch latch) {
      this.kind = 0;
      this.target = latch;
   }

   public MultiCallback(ResultAdapter adapter) {
      this.kind = 6;
      this.target = adapter;
   }

   /**
    * Kind 7 serves the unread count branch of onResult.
    */
   public MultiCallback(AppComponents components) {
      this.kind = 7;
      this.target = components;
   }

   /**
    * Kind 1 selects the native component branch of handle().
    */
   public MultiCallback(NativeComponentProxy proxy) {
      this.kind = 1;
      this.target = proxy;
   }

   /**
    * Kind 2 takes the default branch of handle().
    */
   public MultiCallback(AnalyticsProxy proxy) {
      this.kind = 2;
      this.target = proxy;
   }

   /**
    * Kind 9 serves the query messages branch of onReceive.
    */
   public MultiCallback(QueryMessagesCommand command) {
      this.kind = 9;
      this.target = command;
   }

   /**
    * Kinds 10 to 12 store row ids on their send command in onResult.
    */
   public MultiCallback(SendImageCommand command) {
      this.kind = 10;
      this.target = command;
   }

   public MultiCallback(SendDocumentCommand command) {
      this.kind = 11;
      this.target = command;
   }

   public MultiCallback(SendVoiceCommand command) {
      this.kind = 12;
      this.target = command;
   }

   /**
    * Kind 29 is served by onActivityResult even though its target is a command rather than a
    * fragment.
    */
   public MultiCallback(QueryMessagesINCACommand command) {
      this.kind = 29;
      this.target = command;
   }
}
