/*
 * Draws a typing bubble, with an agent avatar and an animated ellipsis, under a RecyclerView's
 * last child without adding it as a real child view. updateAgentTyping sets the state, and
 * getItemOffsets reserves room below the last adapter item while the agent is typing. On its first
 * call onDraw inflates, measures and lays out the bubble; after that it paints the bubble and
 * advances the ellipsis frames itself. Because the bubble is never attached to a window, it is
 * drawn straight onto the canvas. While the agent is typing, onDraw keeps calling invalidate to
 * keep the animation running.
 */
package ui.chat

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bella.bellahealth.R
import com.squareup.picasso.Picasso
import transforms.AvatarTransformation as CircleTransform

class TypingIndicatorDecoration : RecyclerView.ItemDecoration() {

    private var typingIndicatorRoot: View? = null
    /**
     * These lateinit views are set on the first onDraw and are read only once typingIndicatorRoot
     * has been set.
     */
    private lateinit var avatarView: ImageView
    private lateinit var ellipsisView: ImageView
    private lateinit var ellipsisDrawable: AnimationDrawable
    var agentTyping = false
    var agentAvatarUrl = ""
    /**
     * Index of the ellipsis frame now shown, and the uptime in ms when it was shown; onDraw is the
     * only place either one changes.
     */
    private var frameIndex = 0
    private var lastFrameTime: Long = 0

    /**
     * Clears every offset, then gives only the last adapter item a bottom gap of the bubble's
     * height plus 2 px while the agent is typing; for example, a 48 px bubble gives 50. Before the
     * first onDraw the bubble is not inflated, so the gap is 0 until a later layout pass.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val index = lp.viewLayoutPosition
        outRect[0, 0, 0] = 0
        parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        if (agentTyping && position == parent.adapter!!.itemCount - 1) {
            outRect.bottom = typingIndicatorRoot?.let { it.height + 2 } ?: 0
        } else {
            outRect.bottom = 0
        }
    }

    // Draws the typing bubble below the last visible child and steps the ellipsis animation by hand.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.adapter ?: return
        // Done once. The bubble is measured against the RecyclerView's width minus its padding,
        // with no height limit, then laid out at the origin, because drawing a view that is not
        // attached needs a size set by hand.
        if (typingIndicatorRoot == null) {
            typingIndicatorRoot = LayoutInflater.from(parent.context)
                .inflate(R.layout.lpmessaging_ui_chat_bubble_agent_is_typing, parent, false /* attachToRoot */)
            avatarView = typingIndicatorRoot!!.findViewById<ImageView>(R.id.lpui_agent_bubbleAvatar)!!
            if (agentAvatarUrl.isNotEmpty()) loadAvatar(avatarView, agentAvatarUrl)
            ellipsisView = typingIndicatorRoot!!.findViewById<ImageView>(R.id.lpui_agent_is_typing_animated_indicator)!!
            ellipsisDrawable = ellipsisView.drawable as AnimationDrawable

            if (typingIndicatorRoot!!.layoutParams == null) {
                typingIndicatorRoot!!.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            val w = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val h = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val childWidth = ViewGroup.getChildMeasureSpec(w, parent.paddingLeft + parent.paddingRight,
                typingIndicatorRoot!!.layoutParams.width)

            val childHeight = ViewGroup.getChildMeasureSpec(h, parent.paddingTop + parent.paddingBottom,
                typingIndicatorRoot!!.layoutParams.height)

            typingIndicatorRoot!!.measure(childWidth, childHeight)
            typingIndicatorRoot!!.layout(0, 0, typingIndicatorRoot!!.measuredWidth, typingIndicatorRoot!!.measuredHeight)
        }
        if (!agentTyping) {
            ellipsisView.visibility = View.GONE
        } else {
            ellipsisView.visibility = View.VISIBLE
            val lastChild = parent.getChildAt(parent.childCount - 1)
            if (lastChild != null) {
                c.save()
                val top = lastChild.bottom
                c.translate(0f, top.toFloat())
                val now = SystemClock.uptimeMillis()
                // A frame advances once its own duration has passed, and the index wraps by the
                // frame count, so with 3 frames index 2 moves to 0. The view shows the single
                // frame, while ellipsisDrawable still holds every frame.
                if (lastFrameTime + ellipsisDrawable.getDuration(frameIndex) < now) {
                    lastFrameTime = now
                    frameIndex = ++frameIndex % ellipsisDrawable.numberOfFrames
                    ellipsisView.setImageDrawable(ellipsisDrawable.getFrame(frameIndex))
                }
                typingIndicatorRoot!!.draw(c)
                c.restore()
            }
            // Requests another draw so the frames keep advancing. Once agentTyping is false this
            // stops and the bubble is no longer painted.
            parent.invalidate()
        }
    }

    /**
     * Shows the default avatar first. An empty URL gets the default tinted with the agent avatar
     * color resource; otherwise Picasso replaces it with the transformed remote image, and
     * noPlaceholder leaves the default visible until then.
     */
    private fun loadAvatar(avatar: ImageView, image: String) {
        val hasImage = !TextUtils.isEmpty(image)
        avatar.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar)
        if (!hasImage) {
            avatar.setColorFilter(
                androidx.core.content.ContextCompat.getColor(
                    avatar.context, R.color.agent_avatar_icon_color),
                PorterDuff.Mode.MULTIPLY)
        } else {
            avatar.colorFilter = null
            val c = avatar.context
            val creator = Picasso.get().load(image)
            creator.noPlaceholder()
            creator.transform(CircleTransform())
            creator.into(avatar, null)
        }
    }

    /**
     * Stores the new state without requesting a redraw, so the change appears on the
     * RecyclerView's next draw. Before the first onDraw the avatar is loaded during inflation
     * instead, so here only an inflated bubble is reloaded, and only while typing.
     */
    fun updateAgentTyping(agentTyping: Boolean, agentAvatarUrl: String) {
        this.agentTyping = agentTyping
        this.agentAvatarUrl = agentAvatarUrl
        if (typingIndicatorRoot != null) {
            if (agentTyping) {
                loadAvatar(avatarView, agentAvatarUrl)
            }
        }
    }
}
