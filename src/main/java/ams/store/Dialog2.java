/*
 * Holds one dialog's state in memory, built either with defaults from a target id and brand id or
 * from a database cursor row. The cursor constructor first runs the two-argument constructor, so
 * every default is set before the columns overwrite it. Enum columns are stored as ordinals, and
 * -1 in the ttr_type or close_reason column keeps the default. The setters log their changes, and
 * updateLastServerSequence only moves the sequence forward.
 */
package ams.store;

import android.database.Cursor;

import logging.LogCategory;
import logging.Logger;
import app.conversation2.LogHelper;
import app.chat.data.Participants;
import model.ChannelType;
import model.CloseReason;
import model.CsatState;
import model.DialogState;
import model.DialogType;
import model.TtrType;
import buffer.MessageBuffer;

public class Dialog2
{

    public MessageBuffer messageBuffer;
    @Override
    public boolean equals(Object obj)
    {
        // Two dialogs are equal when their dialogId values match; a null dialogId matches only
        // the same instance, and hashCode is not overridden to match.
        return ((obj instanceof Dialog2) && dialogId != null && dialogId.equals(((Dialog2)obj).dialogId)) || super.equals(obj);
    }

    /**
     * The cursor must be positioned on a row that has every column read below; target_id and
     * brand_id go through the other constructor first so its defaults apply.
     */
    public Dialog2(Cursor cursor)
    {
        this(cursor.getString(cursor.getColumnIndex("target_id")), cursor.getString(cursor.getColumnIndex("brand_id")));
        conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        dialogId = cursor.getString(cursor.getColumnIndex("dialog_id"));
        dialogType = DialogType.parse(cursor.getString(cursor.getColumnIndex("dialog_type")));
        channelType = ChannelType.parse(cursor.getString(cursor.getColumnIndex("channel_type")));
        int i = cursor.getInt(cursor.getColumnIndex("state"));
        // The state column holds the enum ordinal, so a stored 0 maps to the first DialogState
        // constant, and reordering that enum changes what saved rows mean.
        state = DialogState.values()[i];
        requestId = cursor.getLong(cursor.getColumnIndex("request_id"));
        lastServerSequence = cursor.getInt(cursor.getColumnIndex("last_server_sequence"));
        assignedAgentId = cursor.getString(cursor.getColumnIndex("assigned_agent_id"));
        int j = cursor.getInt(cursor.getColumnIndex("ttr_type"));
        // -1 marks no stored ttr type and leaves the NORMAL default set by the other constructor.
        if (j != -1)
        {
            ttrType = TtrType.values()[j];
        }
        csatStatus = CsatState.CsatStatus.parse(cursor.getInt(cursor.getColumnIndex("csat_status")));
        endTimestamp = cursor.getLong(cursor.getColumnIndex("end_timestamp"));
        int k = cursor.getInt(cursor.getColumnIndex("close_reason"));
        // -1 marks no stored reason, leaving closeReason null.
        if (k != -1)
        {
            closeReason = CloseReason.values()[k];
        }
        unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unread_msg_count"));
        startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
        concurrentRequestsCounter = cursor.getInt(cursor.getColumnIndex("concurrent_requests_counter"));
    }

    /**
     * s is the target id and s1 the brand id; lastServerSequence starts at -1 so the first update
     * with sequence 0 or more is accepted.
     */
    public Dialog2(String s, String s1)
    {
        participants = new Participants();
        ttrType = TtrType.NORMAL;
        lastServerSequence = -1;
        endTimestamp = -1L;
        csatStatus = CsatState.CsatStatus.NO_VALUE;
        concurrentRequestsCounter = 0;
        closeReason = null;
        messageBuffer = new MessageBuffer(10);
        targetId = s;
        brandId = s1;
        // The TtrManager is keyed by the same target id as the dialog.
        targetInfo = new TtrManager(s);
        // MESSAGING is only the default; the cursor constructor overwrites it with the parsed
        // channel_type column.
        channelType = ChannelType.MESSAGING;
    }

    public String assignedAgentId;
    public String brandId;
    public ChannelType channelType;
    public String conversationId;
    public CloseReason closeReason;
    public CsatState.CsatStatus csatStatus;
    public int concurrentRequestsCounter;
    public DialogState state;
    public String targetId;
    public Participants participants;
    public DialogType dialogType;
    public String dialogId;
    public long endTimestamp;
    public TtrManager targetInfo;
    /**
     * Highest server sequence seen so far, -1 until one arrives.
     */
    public int lastServerSequence;
    public long startTimestamp;
    public int unreadMsgCount;
    public long requestId;
    public TtrType ttrType;

    public boolean isClosed()
    {
        return state == DialogState.CLOSE;
    }

    public boolean isOpen()
    {
        return state == DialogState.OPEN;
    }

    public CsatState.CsatStatus getCsatStatus()
    {
        Logger.instance.debug("Dialog", (new StringBuilder()).append("isShowedCSAT:").append(csatStatus).toString());
        return csatStatus;
    }

    public void setTtrType(TtrType ttrtype)
    {
        Logger.instance.debug("Dialog", (new StringBuilder()).append("Setting conversation ttr type: ").append(ttrtype).toString());
        ttrType = ttrtype;
    }

    public void updateLastServerSequence(int i)
    {
        // Keeps the highest value seen: with lastServerSequence at 5, a call with 3 changes
        // nothing and a call with 7 sets it to 7.
        if (i > lastServerSequence)
        {
            lastServerSequence = i;
        }
    }

    public void setCsatStatus(CsatState.CsatStatus csatstatus)
    {
        Logger.instance.debug("Dialog", (new StringBuilder()).append("setShowedCSAT:").append(csatstatus).toString());
        csatStatus = csatstatus;
    }

    public void setState(DialogState dialogstate)
    {
        // Logs only on a real change, but the assignment below runs either way.
        if (state != dialogstate)
        {
            Logger logger = Logger.instance;
            LogCategory logcategory = LogCategory.DIALOGS;
            LogHelper.appendLog((new StringBuilder()).append("Changing state from '").append(state).append("' to '").append(dialogstate).append("' of dialog: "), dialogId, logger, "Dialog", logcategory);
        }
        state = dialogstate;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("Dialog: {conversationId: ").append(conversationId).append(", dialogId: ").append(dialogId).append(", state: ").append(state).append(", type: ").append(dialogType).append("}").toString();
    }

}
