/*
 * Base toolbar for a conversation screen whose lifecycle hooks do nothing until a subclass
 * overrides them. dismiss routes to onHide and reset routes to onReset, so subclasses react by
 * overriding those hooks. The brand id and the conversation history state are stored in public
 * fields for subclasses to read.
 */
package evdevan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import conversation.MenuHandler;

import app.session.ConversationState;

public abstract class AbstractConversationToolbar extends Toolbar {
    /**
     * Nothing in this class reads or writes this flag.
     */
    public boolean fragmentVisible;
    public ConversationState historyState;
    public String brandId;

    public AbstractConversationToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        onHide();
    }

    public void onAttach(MenuHandler fragment) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onUpdate(boolean shouldUpdate, MenuHandler handler) {
    }

    public void reset() {
        onReset();
    }

    public void onReativateByPush() {
    }

    public void onReset() {
    }

    public void setAgentName(String tag) {
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setConversationsHistoryStateToDisplay(ConversationState state) {
        this.historyState = state;
    }

    public void setFullImageMode(boolean z) {
    }
}
