/*
 * Keeps the ordered rows shown by the conversation screen and is the single place that changes
 * them. The constructor makes the loader the message store's only listener and starts the first
 * read. Each read runs through DbResult, and its callback edits items and then calls the
 * ListUpdater with the same positions, which keeps the model and the adapter in step. Store events
 * are posted to the RecyclerView first, so the follow-up reads and merges start on the UI thread.
 * unreadIndex follows the separator row through every insert and removal, and a loading row sits
 * at index 0 while a slow page is read.
 */
package app.messaging;

import android.os.Bundle;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ams.store.FullMessageRow;
import ams.store.Message2;
import ams.store.MessageStore;
import app.conversation2.Marker;
import app.database.DbResult;
import app.events2.ServiceLocator;
import core.AppComponents;
import logging.Logger;

/**
 * The rows of the conversation list, oldest first, read from the message store. The newest page
 * is read when the screen opens; older pages follow as the user scrolls near the top; stored
 * changes reach the list while it is the store's listener. Every change of the rows is told to
 * the adapter (the ListUpdater) so the list can animate it and keep its scroll policy.
 */
public class MessagesAsListLoader implements MessageStore.MessagesListener {
    public static final String TAG = "MessagesAsListLoader";
    /** Rows read per page of history. */
    public static final int PAGE_SIZE = 50;
    /** Older rows are read once the first visible row is this close to the top. */
    public static final int LOAD_MORE_THRESHOLD = 5;
    /** A page read longer than this shows the loading row. */
    public static final long LOADING_DELAY_MS = 1000;

    /** What the loader tells the list about changed rows. */
    public interface ListUpdater {
        /**
         * position and numItems give the inserted range; firstLoad is true only for the page read
         * by loadFirstPage.
         */
        void onHistoryLoaded(int position, int numItems, boolean firstLoad);

        void onItemRemoved(int position);

        void onMessageUpdated(int position, Bundle payload);

        /**
         * Used only when a batch is exactly one agent row and no separator was added with it.
         */
        void onNewAgentMessageReceived(int position, FullMessageRow item);

        /**
         * numUnreadMessages counts the received, unread agent rows of the batch; mergeMessages
         * passes 0 for rows placed in between.
         */
        void onNewMessagesLoaded(int position, int numItems, int numUnreadMessages);
    }

    /** Shows the loading row when a page takes longer than LOADING_DELAY_MS. */
    public static class NewMessagesLoadingTimer implements Runnable {
        public final MessagesAsListLoader loader;

        public NewMessagesLoadingTimer(MessagesAsListLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            // Removes itself first, so the list only holds timers that are still pending.
            loader.loadingTimers.remove(this);
            loader.showLoadingIndicator();
        }

        /**
         * Takes each pending timer off its loader's RecyclerView and empties the list; a timer
         * that already ran has removed itself.
         */
        public static void cancelLoadingTimers(ArrayList<NewMessagesLoadingTimer> timers) {
            for (NewMessagesLoadingTimer timer : timers) {
                timer.loader.recyclerView.removeCallbacks(timer);
            }
            timers.clear();
        }
    }

    public final ChatMessageListRecyclerView recyclerView;
    public final ListUpdater adapter;
    // The target (brand) whose dialogs the list shows
    public final String conversationId;
    public final Marker conversationController;
    public final MessageStore messageStore;
    /**
     * Oldest first. Besides messages it can hold the loading row at index 0, the unread separator
     * at unreadIndex, and the typing row at the end.
     */
    public final ArrayList<FullMessageRow> items = new ArrayList<>();
    public final ArrayList<NewMessagesLoadingTimer> loadingTimers = new ArrayList<>();
    /** No older rows are left in the store. */
    public boolean historyExhausted;
    /**
     * True while a page read is in flight; it blocks a second history read until the callback
     * clears it.
     */
    public boolean loadingHistory;
    /** Position of the unread separator row; -1 while none is shown. */
    public int unreadIndex = -1;
    /** The user reached the bottom: the separator goes with the next batch. */
    public boolean unreadResetPending;
    /** The user looks at the unread rows while newer ones are below. */
    public boolean unreadAtBottom;

    public MessagesAsListLoader(ChatMessageListRecyclerView recyclerView, ListUpdater adapter, String conversationId, Marker conversationController) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.conversationId = conversationId;
        this.conversationController = conversationController;
        this.messageStore = ((AppComponents) ServiceLocator.getInstance().components).messageStore;
        // Assigning the field replaces any earlier listener, so only the newest loader gets store
        // events.
        this.messageStore.listener = this;
        // Only starts a database read; items stays empty until the callback runs.
        loadFirstPage();
    }

    /** Reads every stored row of the conversation, on the database thread. */
    private DbResult<ArrayList<FullMessageRow>> storedRows() {
        // The same query as the other reads, with both time bounds left at -1.
        return new DbResult<>(new DbResult.Task<ArrayList<FullMessageRow>>() {
            @Override
            public ArrayList<FullMessageRow> execute() {
                return messageStore.getMessages(MessageStore.QueryBy.TargetId, conversationId, -1, -1L, -1L);
            }
        });
    }

    /** Reads the newest page of the conversation. */
    public void loadFirstPage() {
        // Set before the read starts, so loadHistoryAccordingToUi cannot begin a second read
        // meanwhile.
        loadingHistory = true;
        DbResult<ArrayList<FullMessageRow>> result = storedRows();
        result.callback = new DbResult.DbCallback<ArrayList<FullMessageRow>>() {
            @Override
            public void onResult(ArrayList<FullMessageRow> rows) {
                // With 120 stored rows the page is rows 70 to 119 and historyExhausted is false;
                // with 30 rows all of them are shown and it is true.
                ArrayList<FullMessageRow> page = lastPage(rows);
                historyExhausted = rows.size() <= PAGE_SIZE;
                loadingHistory = false;
                // Inserted at 0, ahead of any row appended while the read ran, such as the typing
                // row.
                items.addAll(0, page);
                Logger.INSTANCE.debug(TAG, "first page: " + page.size() + " of " + rows.size() + " rows");
                adapter.onHistoryLoaded(0, page.size(), true);
            }
        };
        result.execute();
    }

    /** The newest PAGE_SIZE rows of rows (which are oldest first). */
    public static ArrayList<FullMessageRow> lastPage(ArrayList<FullMessageRow> rows) {
        // Math.max keeps the start at 0 for short lists: 30 rows give subList(0, 30), 80 give
        // subList(30, 80). The copy detaches the page from the query's list.
        return new ArrayList<>(rows.subList(Math.max(0, rows.size() - PAGE_SIZE), rows.size()));
    }

    public FullMessageRow getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    /** The time of the message at position, as it was sent. */
    public long getTimestamp(int position) {
        return items.get(position).message.timeStamp;
    }

    /** Midnight (local time) of the day of the row at position. */
    public long getItemDayTimestamp(int position) {
        // Uses the device's default time zone, so rows are grouped by local calendar day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(items.get(position).message.timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void loadHistoryIfNeeded(int firstVisiblePosition) {
        if (!historyExhausted) {
            loadHistoryAccordingToUi(firstVisiblePosition);
        }
    }

    /**
     * Reads the page before the oldest row when the first visible row is near the top and no
     * page is being read.
     */
    public void loadHistoryAccordingToUi(int firstVisiblePosition) {
        // Reads a page only near the top: with the first visible row at 3 a page is read, at 6
        // nothing is. A negative position (nothing laid out) or an empty list also stops here.
        if (loadingHistory || historyExhausted || firstVisiblePosition < 0 || firstVisiblePosition > LOAD_MORE_THRESHOLD || items.isEmpty()) {
            return;
        }
        loadingHistory = true;
        // Skips the loading row, whose time is a copy of the oldest row's, and falls back to it
        // when it is the only row.
        final long oldest = items.get(0).message.messageType == Message2.MessageType.LOADING && items.size() > 1 ? items.get(1).message.timeStamp : items.get(0).message.timeStamp;
        NewMessagesLoadingTimer timer = new NewMessagesLoadingTimer(this);
        loadingTimers.add(timer);
        // The loading row is delayed, not shown at once: a read that ends within LOADING_DELAY_MS
        // cancels the timer, so no loading row flickers.
        recyclerView.postDelayed(timer, LOADING_DELAY_MS);
        DbResult<ArrayList<FullMessageRow>> result = new DbResult<>(new DbResult.Task<ArrayList<FullMessageRow>>() {
            @Override
            public ArrayList<FullMessageRow> execute() {
                // oldest - 1 is passed as the upper bound, so only rows before the top row's time
                // are asked for.
                return messageStore.getMessages(MessageStore.QueryBy.TargetId, conversationId, -1, -1L, oldest - 1);
            }
        });
        result.callback = new DbResult.DbCallback<ArrayList<FullMessageRow>>() {
            @Override
            public void onResult(ArrayList<FullMessageRow> rows) {
                // Cancelled before hideLoadingIndicator, so a pending timer cannot put the loading
                // row back after it was taken out.
                NewMessagesLoadingTimer.cancelLoadingTimers(loadingTimers);
                hideLoadingIndicator();
                ArrayList<FullMessageRow> page = lastPage(rows);
                // The read returns everything older than the top row, so more than PAGE_SIZE rows
                // means more pages remain.
                historyExhausted = rows.size() <= PAGE_SIZE;
                loadingHistory = false;
                // An empty page leaves the list alone; historyExhausted is already true then,
                // because 0 <= PAGE_SIZE.
                if (page.isEmpty()) {
                    return;
                }
                items.addAll(0, page);
                if (unreadIndex != -1) {
                    // The separator moves down by the page size: at index 10, a page of 50 puts it
                    // at 60.
                    unreadIndex += page.size();
                }
                Logger.INSTANCE.debug(TAG, "history page: " + page.size() + " rows, exhausted: " + historyExhausted);
                adapter.onHistoryLoaded(0, page.size(), false);
            }
        };
        result.execute();
    }

    /** Puts the loading row on top, unless it is there. */
    public void showLoadingIndicator() {
        // Keeps at most one loading row, even if this is called again while one is shown.
        if (!items.isEmpty() && items.get(0).message.messageType == Message2.MessageType.LOADING) {
            return;
        }
        // The row takes the time of the current top row, so its day matches the top of the list;
        // with no rows the current time is used.
        long timestamp = items.isEmpty() ? System.currentTimeMillis() : items.get(0).message.timeStamp;
        items.add(0, FullMessageRow.generateLoadingMessage(recyclerView.getContext(), timestamp, false));
        if (unreadIndex != -1) {
            // Every insert at or above the separator pushes it down by one.
            unreadIndex++;
        }
        // Reported to the adapter as a one-row history insert at the top.
        adapter.onHistoryLoaded(0, 1, false);
    }

    /** Takes the loading row off the top, if it is there. */
    public void hideLoadingIndicator() {
        if (!items.isEmpty() && items.get(0).message.messageType == Message2.MessageType.LOADING) {
            removeItem(0, "hideLoadingIndicator");
            adapter.onItemRemoved(0);
        }
    }

    /** Removes the row at position; reason is logged. The adapter is not told. */
    public void removeItem(int position, String reason) {
        Logger.INSTANCE.debug(TAG, reason + ": removing row " + position);
        items.remove(position);
        // Removing the separator itself clears the index, removing a row above it shifts it up by
        // one, and rows below leave it alone. With unreadIndex 8, removing row 3 makes it 7 and
        // removing row 9 leaves it at 8.
        if (position == unreadIndex) {
            unreadIndex = -1;
        } else if (position < unreadIndex) {
            unreadIndex--;
        }
    }

    /** Whether the row at position is on screen. */
    public boolean isItemVisible(int position) {
        // The cast works only when the ListUpdater passed to the constructor is a
        // MessagesAsListAdapter.
        MessagesAsListAdapter listAdapter = (MessagesAsListAdapter) adapter;
        return position >= 0 && position >= listAdapter.getFirstVisibleItemPosition() && position <= listAdapter.getLastVisibleItemPosition();
    }

    /** Takes the unread separator out of the list. */
    public void removeUnreadMessages() {
        // The bounds check skips an index that no longer points into items; the flags are reset in
        // either case.
        if (unreadIndex != -1 && unreadIndex < items.size()) {
            int position = unreadIndex;
            removeItem(position, "removeUnreadMessages");
            adapter.onItemRemoved(position);
        }
        unreadIndex = -1;
        unreadResetPending = false;
    }

    /** The last row is the quick replies of the welcome message. */
    public boolean shouldRefreshQuickReplies() {
        return !items.isEmpty() && items.get(items.size() - 1).message.messageType == Message2.MessageType.AGENT_QUICK_REPLIES;
    }

    public boolean isLastItemControllerSystem() {
        return !items.isEmpty() && items.get(items.size() - 1).message.messageType == Message2.MessageType.CONTROLLER_SYSTEM;
    }

    /**
     * Quick replies can only be answered on the last row: every quick-replies row is bound again
     * so each shows whether it still is.
     */
    public static void updateLastQuickReplies(MessagesAsListLoader loader) {
        for (int i = 0; i < loader.items.size(); i++) {
            if (loader.items.get(i).message.messageType == Message2.MessageType.AGENT_QUICK_REPLIES) {
                loader.adapter.onMessageUpdated(i, null);
            }
        }
    }

    /** The dialog of the quick replies ended: they leave the list. */
    public void clearQuickRepliesOnFilter() {
        // Walks backwards, so each removal only shifts rows already checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).message.messageType == Message2.MessageType.AGENT_QUICK_REPLIES) {
                removeItem(i, "clearQuickRepliesOnFilter");
                adapter.onItemRemoved(i);
            }
        }
    }

    /**
     * Appends rows that are newer than the last one. A single agent message is told as such (it
     * may vibrate and scroll); otherwise the batch is told with its count of unread rows, and the
     * unread separator is put before the first of them when none is shown.
     */
    public void addNewMessages(ArrayList<FullMessageRow> rows, boolean notify) {
        // The previous separator is taken out first, so each new batch gets its own.
        if (unreadResetPending) {
            removeUnreadMessages();
        }
        int position = items.size();
        int unread = 0;
        for (FullMessageRow row : rows) {
            // Only agent rows that were received and not yet read are counted.
            if (Message2.MessageType.isAgent(row.message.messageType) && row.message.messageState.isReceivedMessageNotRead()) {
                unread++;
            }
        }
        int added = rows.size();
        if (unread > 0 && unreadIndex == -1) {
            // The separator goes at the old end, right before the batch. With 40 rows and a batch
            // of 3 unread rows it lands at 40, the batch at 41 to 43, and added becomes 4.
            unreadIndex = position;
            // It takes the first new row's time, so it is dated with the batch; rows.get(0) exists
            // here because unread > 0.
            items.add(FullMessageRow.generateUnreadIndicator(recyclerView.getContext(), unread, rows.get(0).message.timeStamp));
            added++;
        }
        items.addAll(rows);
        // With notify false the rows are in items but the adapter is not told.
        if (!notify) {
            return;
        }
        // added == 1 rules out a single row that just got a separator; that case goes through
        // onNewMessagesLoaded with both rows.
        if (rows.size() == 1 && added == 1 && Message2.MessageType.isAgent(rows.get(0).message.messageType)) {
            adapter.onNewAgentMessageReceived(position, rows.get(0));
        } else {
            adapter.onNewMessagesLoaded(position, added, unread);
        }
    }

    /**
     * Puts each row in place: a row already shown is replaced (keeping the sender and file it had
     * when the new one lacks them); a new one goes in by time.
     */
    public void mergeMessages(ArrayList<FullMessageRow> rows, boolean append) {
        Logger.INSTANCE.debug(TAG, "mergeMessages: " + rows.size() + " rows, append: " + append);
        for (FullMessageRow row : rows) {
            int existing = indexOf(row);
            if (existing != -1) {
                FullMessageRow old = items.get(existing);
                // An update can arrive without sender or file fields; the old values are kept so
                // the row does not lose its name, avatar or attachment.
                if (row.nickname == null) {
                    row.nickname = old.nickname;
                }
                if (row.profileImage == null) {
                    row.profileImage = old.profileImage;
                }
                if (row.attachment == null) {
                    row.attachment = old.attachment;
                }
                items.set(existing, row);
                adapter.onMessageUpdated(existing, null);
                continue;
            }
            int position = items.size();
            // Finds the first row strictly newer, so a new row goes after rows with an equal time.
            // With times 10, 20, 30, a new row at 20 goes in at index 2.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).message.timeStamp > row.message.timeStamp) {
                    position = i;
                    break;
                }
            }
            // A row newer than all others goes through addNewMessages, which may add the separator
            // and report an agent message.
            if (position == items.size()) {
                ArrayList<FullMessageRow> single = new ArrayList<>();
                single.add(row);
                addNewMessages(single, true);
                continue;
            }
            items.add(position, row);
            // Uses <= because an insert at the separator's own index also pushes it down.
            if (unreadIndex != -1 && position <= unreadIndex) {
                unreadIndex++;
            }
            // append is only logged; placement is always by time.
            adapter.onNewMessagesLoaded(position, 1, 0);
        }
    }

    /** Index of the row that is the same message as row; -1 when none is. */
    public int indexOf(FullMessageRow row) {
        // Searched from the end, so the newest match wins when several rows compare equal.
        for (int i = items.size() - 1; i >= 0; i--) {
            FullMessageRow item = items.get(i);
            // The loading and separator rows are skipped, since no incoming row is meant to match
            // them.
            if (item.message.messageType == Message2.MessageType.LOADING || item.message.messageType == Message2.MessageType.UNREAD_INDICATOR) {
                continue;
            }
            // A receivedTime of -1 never matches by time; compareWith decides then. This also
            // covers the typing row, whose receivedTime is -1.
            if ((row.message.receivedTime != -1 && row.message.receivedTime == item.message.receivedTime) || row.compareWith(item) == 0) {
                return i;
            }
        }
        return -1;
    }

    /** Reads the rows from timestamp from on and hands them to the list on the UI thread. */
    public void readFrom(final long from, final int action) {
        DbResult<ArrayList<FullMessageRow>> result = new DbResult<>(new DbResult.Task<ArrayList<FullMessageRow>>() {
            @Override
            public ArrayList<FullMessageRow> execute() {
                // from is passed as the lower time bound, and the upper bound is left at -1.
                return messageStore.getMessages(MessageStore.QueryBy.TargetId, conversationId, -1, from, -1L);
            }
        });
        result.callback = new DbResult.DbCallback<ArrayList<FullMessageRow>>() {
            @Override
            public void onResult(ArrayList<FullMessageRow> rows) {
                if (rows != null && !rows.isEmpty()) {
                    // The runnable is run inline, not posted. action 0 comes from newly stored
                    // rows and 1 from updated ones.
                    new LoaderMessageRunnable(MessagesAsListLoader.this, rows, action).run();
                }
            }
        };
        result.execute();
    }

    /** The timestamp of the newest message row shown; -1 while none is. */
    public long lastTimestamp() {
        // Skips the separator, whose time is that of the first unread row, not the newest.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).message.messageType != Message2.MessageType.UNREAD_INDICATOR) {
                return items.get(i).message.timeStamp;
            }
        }
        // The -1 result then goes to readFrom as the start time.
        return -1L;
    }

    // New rows were stored: the ones from the newest shown on are appended.
    @Override
    public void onMessagesLoaded(long firstId, long lastId) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Deferred to the UI thread, so lastTimestamp reads items after the edits already
                // queued there.
                readFrom(lastTimestamp(), 0);
            }
        });
    }

    // Stored rows changed: the shown range is read again and merged.
    @Override
    public void onMessagesUpdated(long firstId, long lastId) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Starts from the oldest shown row, so every shown row is read again; with an
                // empty list -1 is passed.
                readFrom(items.isEmpty() ? -1L : items.get(0).message.timeStamp, 1);
            }
        });
    }

    @Override
    public void onMessageUpdated(final FullMessageRow row) {
        // Posted so the merge runs on the UI thread, like every other edit of items.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<FullMessageRow> rows = new ArrayList<>();
                rows.add(row);
                mergeMessages(rows, false);
            }
        });
    }

    // The history was cleared: the rows no longer stored leave the list.
    @Override
    public void onHistoryCleared() {
        DbResult<ArrayList<FullMessageRow>> result = storedRows();
        result.callback = new DbResult.DbCallback<ArrayList<FullMessageRow>>() {
            @Override
            public void onResult(ArrayList<FullMessageRow> rows) {
                // A shown row is kept only when its eventId@timeStamp pair is still among the
                // stored rows.
                java.util.HashSet<String> stored = new java.util.HashSet<>();
                for (FullMessageRow row : rows) {
                    stored.add(row.message.eventId + "@" + row.message.timeStamp);
                }
                // Walks backwards so removals do not shift rows still to be checked.
                for (int i = items.size() - 1; i >= 0; i--) {
                    Message2 message = items.get(i).message;
                    // The separator is never removed here, even when the rows after it are.
                    if (message.messageType != Message2.MessageType.UNREAD_INDICATOR && !stored.contains(message.eventId + "@" + message.timeStamp)) {
                        removeItem(i, "historyCleared");
                        adapter.onItemRemoved(i);
                    }
                }
            }
        };
        result.execute();
    }

    @Override
    public void onDialogChanged(String dialogId) {
        // Kind 0 rebinds the rows of that dialog on the UI thread.
        recyclerView.post(new MessageListUpdate(recyclerView, dialogId, 0));
    }
}
