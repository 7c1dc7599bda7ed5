/*
 * Handles zoom callbacks by setting the shared structured-content container's percent width to the
 * given value and asking it to lay out again.
 */
package ui.structured

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.MultiCallback
import app.structuredcontent.ContentActionListener
import app.structuredcontent.ZoomListener
import containers.ContainerHolder
import app.items.BaseListItem
import logging.Logger

class StructuredContentHandler(
    @JvmField val context: Context,
    @JvmField val structuredContent: BaseListItem,
    @JvmField val contentStore: MultiCallback,
    @JvmField val config: ContentActionListener
) : ZoomListener {

    override fun onZoomChanged(percentWidth: Float) {
        Logger.logInfo("StructuredContentHandler", "Setting up percent width of structured content container")
        var structuredContainer = ContainerHolder.container
        // The container must be set and its params must be ConstraintLayout.LayoutParams,
        // otherwise the cast throws.
        var layoutParams = structuredContainer?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintPercentWidth = percentWidth
        // The new width only shows after this layout request.
        ContainerHolder.container?.requestLayout()
    }
}
