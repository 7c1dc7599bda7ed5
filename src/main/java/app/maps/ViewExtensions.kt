package app.maps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.VariantViewBinding
import app.resources.getString
import app.task.TaskRunnable
import com.bella.bellahealth.R
import io.AppLogger


/**
 * A true isMedium selects the heavy font and the selected background. Otherwise it selects the
 * light font and a transparent background. A null attribute, or a font load that throws, leaves
 * the typeface null.
 */
fun AppCompatCheckedTextView.setFontWeight(context: Context, isMedium: Boolean) {
    // Font padding is turned off for both font weights.
    setIncludeFontPadding(false)
    val font_name: String?
    val fontId: Int
    var fontFile: Typeface?
    if (isMedium) {
        background = ContextCompat.getDrawable(context, R.drawable.bg_item_selected)
        font_name = Analytics.getThemeString(context, R.attr.attAppFontHeavy)
        fontFile = null
        if (font_name != null) {
            fontId = Analytics.getFontResourceId(context, font_name)

            try {
                AppLogger.log("Font attribute medium $font_name && $fontId")
                fontFile = ResourcesCompat.getFont(context, fontId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        typeface = fontFile
    } else {
        font_name = Analytics.getThemeString(context, R.attr.attAppFontLight)
        fontFile = null
        if (font_name != null) {
            fontId = Analytics.getFontResourceId(context, font_name)
            try {
                AppLogger.log("Font attribute light $font_name && $fontId")

                fontFile = ResourcesCompat.getFont(context, fontId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        typeface = fontFile
        setBackgroundColor(Color.TRANSPARENT)
    }
}

/**
 * Disables a view by modifying its alpha and clickability
 */
fun View.disableView() {
    alpha = 0.4f
    isEnabled = false
}

/**
 * Enables a view by modifying its alpha and clickability
 */
fun View.enableView() {
    alpha = 1.0f
    isEnabled = true
}

/**
 * Sets the state of a view by modifying its alpha and clickability.
 */
fun View.setEnabledState(isEnabled: Boolean) = if (isEnabled) this.enableView() else this.disableView()

/**
 * Utility function to make a [View] gone aka hidden.
 */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Utility function to make a [View] invisible aka non-interactable.
 */
fun View.makeInvisible() {

    this.visibility = View.INVISIBLE

}

/**
 * Utility function to make a [View] visible.
 */
fun View.visible() {
    this.visibility = View.VISIBLE

}



/**
 * Utility function to make a [View] slide out and then gone.
 */
fun View.slideOutAndHide() {
    // The height is read once, at the start. An unmeasured view of height 0 only fades and does
    // not slide.
    val height = this.height
    this.animate()
        .translationY(height.toFloat())
        .alpha(0f)
        .setListener(object : AnimatorListenerAdapter() {
            // Alpha and translation are reset once the view is gone, so a later visible() shows it
            // at its normal place.
            override fun onAnimationEnd(animation: Animator) {
                this@slideOutAndHide.gone()
                this@slideOutAndHide.alpha = 1f
                this@slideOutAndHide.translationY = 0f
            }
        })

}

/**
 * Utility function to make a [View] fade in and slide in and visible.
 */
fun View.fadeInView() {
    this.visible()
    // Alpha is zeroed before sliding, so the view does not flash at full opacity.
    this.alpha = 0f


    // A height of 0 means the view is not yet laid out. The slide is queued with post instead of
    // running now.
    if (this.height > 0) {
        this.slideInView()
    } else {

        post(TaskRunnable(this))
    }
}

/**
 * Utility function to make a [View] slide in and fade in.
 */
fun View.slideInView() {
    val height = this.height
    // The view starts one full height below its resting place and animates up to 0.
    this.translationY = height.toFloat()

    this.animate()
        .translationY(0f)
        .alpha(1.0f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@slideInView.visible()
                this@slideInView.alpha = 1f
            }
        })

}

fun VariantViewBinding.setProgressWeight(match: Int, total: Int) {
    // The value is the unmatched fraction. With match 3 and total 4 it is 0.25, and with match
    // equal to total it is 0, which is then swapped for 0.0001.
    val progress = 1 - (match.toDouble() / total).toFloat()
    // Substitute a tiny value for zero
    val progress1 = if (progress == 0f) 0.0001f else progress
    var params = fourthView.layoutParams as ConstraintLayout.LayoutParams
    params.Q = progress1
    fourthView.requestLayout()
}

fun AppCompatTextView.setProgressTextNoStep(match: Int, total: Int) {
    // The format receives match and then total, both as strings.
    text = String.format(

        getString(R.string.progress_no_step), match.toString(), total.toString()

    )
}

fun AppCompatTextView.setProgressText(match: Int, total: Int) {
    text = String.format(

        getString(R.string.progress_step), match.toString(), total.toString()

    )
}
