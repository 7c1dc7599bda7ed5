/*
 * Routes clicks for nine different kinds of row through one View.OnClickListener. Each constructor
 * stores three objects and an action code, and onClick casts them back to the types that code
 * implies. Codes 0 and 1 open an image attachment from the chat list, 2 shows a toast for a
 * consumer message, 3 and 4 dispatch structured-content actions, 5 to 7 drive a step form's
 * option, date and drop-down rows, and the default branch forwards test step clicks. The three
 * Object fields have no fixed meaning; their roles depend on the code.
 */
package app.messaging;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.model.remote.StepModel;

import ams.store.FileRecord;
import ams.store.FullMessageRow;
import ams.store.Message2;
import app.actions.ClickTarget;
import app.chat.bubble.ConsumerImageViewHolder;
import app.chat.bubble.ConsumerViewHolder;
import app.chat.bubble.ImageMessageViewHolder;
import core.AppComponents;
import app.events2.ServiceLocator;
import app.elements.ElementClickTarget;
import logging.Logger;
import app.structuredcontent.BaseViewBuilderVisitor;
import app.structuredcontent.StructuredContentVisitor;
import app.ui.list.ItemAdapter;
import app.ui.list.StepFormAdapter;
import app.ui.tests.TestStepsAdapter;
import app.maps.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;
import messaging.ChatMessage;

import java.util.List;

public final class MessageActionClickListener implements View.OnClickListener {
    /**
     * Fixed by the constructor used; onClick switches on it, so a code and the types of its fields
     * must change together.
     */
    public final int action;
    /**
     * The first stored object: an adapter, visitor or view holder, or for code 5 an attribute.
     */
    public final Object holder;
    public final Object target;
    public final Object payload;

    /**
     * Code 8, handled by the default branch: a test step row click.
     */
    public MessageActionClickListener(TestStepsAdapter adapter, TestStepsAdapter.StepViewHolder viewHolder, TestStepsItem item) {
        action = 8;
        this.holder = adapter;
        this.target = viewHolder;
        this.payload = item;
    }

    /**
     * Code 5 stores the attribute first and the adapter second, unlike codes 6 and 7.
     */
    public MessageActionClickListener(StepModel.StepData.Step.Attribute attribute, StepFormAdapter adapter, StepFormAdapter.OptionHolder optionHolder) {
        action = 5;
        this.holder = attribute;
        this.target = adapter;
        this.payload = optionHolder;
    }

    /**
     * Codes 3 and 4 keep the action list in target and the click target in payload.
     */
    public MessageActionClickListener(BaseViewBuilderVisitor visitor, List actions, ClickTarget target) {
        action = 3;
        this.holder = visitor;
        this.target = actions;
        this.payload = target;
    }

    public MessageActionClickListener(StructuredContentVisitor visitor, List actions, ElementClickTarget target) {
        action = 4;
        this.holder = visitor;
        this.target = actions;
        this.payload = target;
    }

    /**
     * Codes 6 and 7 are the date and drop-down rows of a step form, stored as adapter, holder and
     * attribute.
     */
    public MessageActionClickListener(StepFormAdapter adapter, StepFormAdapter.DateHolder viewHolder, StepModel.StepData.Step.Attribute attribute) {
        action = 6;
        this.holder = adapter;
        this.target = viewHolder;
        this.payload = attribute;
    }

    public MessageActionClickListener(StepFormAdapter adapter, StepFormAdapter.DropDownHolder viewHolder, StepModel.StepData.Step.Attribute attribute) {
        action = 7;
        this.holder = adapter;
        this.target = viewHolder;
        this.payload = attribute;
    }

    /**
     * Code 1: an image message in the chat list, opened through FileShareCallback.
     */
    public MessageActionClickListener(MessagesAsListAdapter adapter, ImageMessageViewHolder viewHolder, Message2 message) {
        action = 1;
        this.holder = adapter;
        this.target = viewHolder;
        this.payload = message;
    }

    /**
     * Code 0: a consumer image in the chat list, opened through FileOpenCallback.
     */
    public MessageActionClickListener(MessagesAsListAdapter adapter, ConsumerImageViewHolder viewHolder, Message2 message) {
        action = 0;
        this.holder = adapter;
        this.target = viewHolder;
        this.payload = message;
    }

    /**
     * Code 2: a consumer message click that may show a toast.
     */
    public MessageActionClickListener(ConsumerViewHolder consumer, ChatMessage chatMessage, Message2.MessageType messageType) {
        action = 2;
        this.holder = consumer;
        this.target = chatMessage;
        this.payload = messageType;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // The casts below hold only for objects stored by the code 0 constructor.
                MessagesAsListAdapter adapter = (MessagesAsListAdapter) holder;
                ConsumerImageViewHolder viewHolder = (ConsumerImageViewHolder) target;
                ChatMessage message = (Message2) payload;
                // Without conversation callbacks there is no fragment to open a file in, so the
                // click is ignored, as it is for a stale holder position (-1).
                if (adapter.conversationCallbacks != null && viewHolder.getAdapterPosition() >= 0) {
                    // The row is read from the loader at the holder's current position. Its
                    // dialogId, not the adapter's conversation, names the dialog to look up.
                    FullMessageRow messageItem = adapter.loader.getItem(viewHolder.getAdapterPosition());
                    String conversationId = messageItem.message.dialogId;
                    FileRecord fileInfo = messageItem.attachment;
                    // In selection mode the click only re-arms the holder's listener from the
                    // adapter's click listener, given the message timestamp narrowed to int.
                    if (adapter.clickListener.isSelectionMode()) {
                        viewHolder.setClickListener(adapter.clickListener.createClickListener((int) message.timeStamp, viewHolder, fileInfo));
                    } else if (v.getId() == R.id.lpui_message_image) {
                        // A download needs a connection for the adapter's conversation, while a
                        // file with a non-empty localUrl opens without one; otherwise the holder
                        // plays its failed animation. The open waits for the active dialog lookup,
                        // whose callback opens the file on both success and error.
                        if (fileInfo == null) {
                            Logger.instance.info("MessagesAsListAdapter", "file message is null, cannot download or open file", null);
                        } else if (((AppComponents) ServiceLocator.getInstance().components).connectionController.isConnected(adapter.conversationId) || !TextUtils.isEmpty(fileInfo.localUrl)) {
                            ((AppComponents) ServiceLocator.getInstance().components).dialogController.getActiveDialog(conversationId, new FileOpenCallback(adapter, conversationId, fileInfo, messageItem));
                        } else {
                            viewHolder.fileProcessor.startFailedAnimation();
                        }
                    }
                }
                return;
            }
            case 1: {
                MessagesAsListAdapter adapter = (MessagesAsListAdapter) holder;
                ImageMessageViewHolder viewHolder = (ImageMessageViewHolder) target;
                ChatMessage message = (Message2) payload;
                // Same guard and row lookup as code 0, but with no check of which view was tapped,
                // and with FileShareCallback, which resolves the type from its enum name.
                if (adapter.conversationCallbacks != null && viewHolder.getAdapterPosition() >= 0) {
                    FullMessageRow messageItem = adapter.loader.getItem(viewHolder.getAdapterPosition());
                    String conversationId = messageItem.message.dialogId;
                    FileRecord fileInfo = messageItem.attachment;
                    if (adapter.clickListener.isSelectionMode()) {
                        viewHolder.setClickListener(adapter.clickListener.createClickListener((int) message.timeStamp, viewHolder, fileInfo));
                    } else if (fileInfo == null) {
                        // A row without an attachment only logs; nothing is opened or animated.
                        Logger.instance.info("MessagesAsListAdapter", "file message is null, cannot download or open file", null);
                    } else if (((AppComponents) ServiceLocator.getInstance().components).connectionController.isConnected(adapter.conversationId) || !TextUtils.isEmpty(fileInfo.localUrl)) {
                        ((AppComponents) ServiceLocator.getInstance().components).dialogController.getActiveDialog(conversationId, new FileShareCallback(adapter, conversationId, fileInfo, messageItem));
                    } else {
                        viewHolder.fileProcessor.startFailedAnimation();
                    }
                }
                return;
            }
            case 2: {
                ConsumerViewHolder consumer = (ConsumerViewHolder) holder;
                ChatMessage chatMessage = (ChatMessage) target;
                Message2.MessageType messageType = (Message2.MessageType) payload;
                int i = ConsumerViewHolder.UNUSED_INDEX;
                // getClickMessageRes returns -1 when there is nothing to show, and then no toast
                // appears.
                int resourceId = consumer.getClickMessageRes(chatMessage, messageType);
                if (resourceId != -1) {
                    Toast.makeText(consumer.messageView.getContext(), resourceId, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                BaseViewBuilderVisitor visitor = (BaseViewBuilderVisitor) holder;
                List actions = (List) target;
                ClickTarget clickTarget = (ClickTarget) payload;
                // The visitor runs the stored actions against the click target captured when the
                // view was built.
                visitor.dispatchActions(actions, clickTarget);
                return;
            }
            case 4: {
                StructuredContentVisitor visitor = (StructuredContentVisitor) holder;
                List actions = (List) target;
                ElementClickTarget clickTarget = (ElementClickTarget) payload;
                // Same as code 3, for the structured-content visitor and its element click target.
                visitor.dispatchActions(actions, clickTarget);
                return;
            }
            case 5: {
                StepModel.StepData.Step.Attribute attribute = (StepModel.StepData.Step.Attribute) holder;
                StepFormAdapter self = (StepFormAdapter) target;
                StepFormAdapter.OptionHolder optionHolder = (StepFormAdapter.OptionHolder) payload;
                int i = StepFormAdapter.OptionHolder.UNUSED_INDEX;
                // These Kotlin checks throw NullPointerException if any captured object is null.
                Intrinsics.checkNotNullParameter(attribute, "$item");
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(optionHolder, "this$1");
                // Options that are not enabled or clickable ignore the click entirely.
                if (attribute.isAttributeEnableOrClickable()) {
                    // The selection flips. Selecting and deselecting both report the attribute and
                    // the holder's current position, with TRUE or FALSE as the new state.
                    boolean isSelected = !attribute.isSelected();
                    attribute.setSelected(isSelected);
                    if (isSelected) {
                        // The position is read at click time, so it reflects any moves since the
                        // row was bound.
                        self.onAttributeChanged.invoke(attribute, Integer.valueOf(optionHolder.getAdapterPosition()), Boolean.TRUE);
                    } else {
                        self.onAttributeChanged.invoke(attribute, Integer.valueOf(optionHolder.getAdapterPosition()), Boolean.FALSE);
                    }
                    AppCompatCheckedTextView title = (AppCompatCheckedTextView) optionHolder.binding.tvOptionTitle;
                    Intrinsics.checkNotNullExpressionValue(title, "binding.tvOptionTitle");
                    Context context = optionHolder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                    // The title's checked style is redrawn to match the new state before onLoaded
                    // runs.
                    ViewExtensions.setCheckedStyle(title, context, isSelected);
                    self.onLoaded.invoke();
                    return;
                }
                return;
            }
            case 6: {
                StepFormAdapter self = (StepFormAdapter) holder;
                RecyclerView.ViewHolder dateHolder = (StepFormAdapter.DateHolder) target;
                StepModel.StepData.Step.Attribute item = (StepModel.StepData.Step.Attribute) payload;
                int i = StepFormAdapter.DateHolder.UNUSED_INDEX;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(dateHolder, "this$1");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Reports the date row's absolute adapter position and its attribute to
                // onItemClick.
                self.onItemClick.invoke(dateHolder.getAbsoluteAdapterPosition(), item);
                return;
            }
            case 7: {
                StepFormAdapter self = (StepFormAdapter) holder;
                RecyclerView.ViewHolder dropDownHolder = (StepFormAdapter.DropDownHolder) target;
                StepModel.StepData.Step.Attribute item = (StepModel.StepData.Step.Attribute) payload;
                int i = StepFormAdapter.DropDownHolder.UNUSED_INDEX;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(dropDownHolder, "this$1");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The drop-down row reports its position with the attribute's options, and
                // onLoaded is invoked after the change.
                self.onOptionsChanged.invoke(dropDownHolder.getAbsoluteAdapterPosition(), item.getOptions());
                self.onLoaded.invoke();
                return;
            }
            default: {
                ItemAdapter adapter = (TestStepsAdapter) holder;
                RecyclerView.ViewHolder stepHolder = (TestStepsAdapter.StepViewHolder) target;
                TestStepsItem item = (TestStepsItem) payload;
                int i = TestStepsAdapter.StepViewHolder.UNUSED_INDEX;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(stepHolder, "this$1");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Code 8: the step click goes to the adapter's listener at the holder's position;
                // with no listener set, nothing happens.
                ItemAdapter.ItemClickListener itemClickListener = adapter.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(stepHolder.getAdapterPosition(), item);
                }
                return;
            }
        }
    }
}
