/*
 * Abstract chat row holder that adds nothing beyond its bubble superclass.
 */
package app.chat;

import android.view.View;

public abstract class BaseViewHolder extends ChatBubbleViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);

    }
}
