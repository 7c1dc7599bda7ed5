@file:JvmName("ViewExtensions")

package app.maps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.VariantViewBinding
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

        post { slideInView() }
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
    var params = (fourthView as View).layoutParams as ConstraintLayout.LayoutParams
    params.horizontalWeight = progress1
    (fourthView as View).requestLayout()
}

fun TextView.setProgressTextNoStep(match: Int, total: Int) {
    // The format receives match and then total, both as strings.
    text = String.format(

        context.getString(R.string.progress_no_step), match.toString(), total.toString()

    )
}

fun TextView.setProgressText(match: Int, total: Int) {
    text = String.format(

        context.getString(R.string.progress_step), match.toString(), total.toString()

    )
}

/**
 * Hides the soft keyboard shown for this view's window.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Shows the view when the flag is true, otherwise makes it gone.
 */
fun View.setVisible(isVisible: Boolean) = if (isVisible) visible() else gone()

// The functions below are the other names the callers use for the functions above.

fun View.hide() = gone()

fun View.hideView() = gone()

fun View.show() = visible()

fun View.showView() = visible()

fun View.beVisible() = visible()

fun View.invisible() = makeInvisible()

fun View.setVisibleIf(isVisible: Boolean) = setVisible(isVisible)

fun View.visibleIf(isVisible: Boolean) = setVisible(isVisible)

fun Group.hideGroup() = gone()

fun Group.showGroup() = visible()

fun View.enable() = enableView()

fun View.disable() = disableView()

/**
 * Splash buttons start in the normal enabled look.
 */
fun View.applyDefaultStyle() = enableView()

@JvmName("setEnabled")
fun View.setEnabledLook(isEnabled: Boolean) = setEnabledState(isEnabled)

fun View.setViewEnabled(isEnabled: Boolean) = setEnabledState(isEnabled)

fun AppCompatCheckedTextView.setCheckedState(context: Context, isMedium: Boolean) = setFontWeight(context, isMedium)

fun AppCompatCheckedTextView.setCheckedStyle(context: Context, isMedium: Boolean) = setFontWeight(context, isMedium)

fun VariantViewBinding.setStepProgress(match: Int, total: Int) = setProgressWeight(match, total)

fun VariantViewBinding.setProgress(match: Int, total: Int) = setProgressWeight(match, total)

fun VariantViewBinding.setupProgress(match: Int, total: Int) = setProgressWeight(match, total)

fun VariantViewBinding.setTimerProgress(match: Int, total: Int) = setProgressWeight(match, total)

fun VariantViewBinding.bindProgress(match: Int, total: Int) = setProgressWeight(match, total)

fun VariantViewBinding.setVisibility(match: Int, total: Int) = setProgressWeight(match, total)

fun TextView.setStepText(match: Int, total: Int) = setProgressText(match, total)

fun TextView.setStepCount(match: Int, total: Int) = setProgressText(match, total)

fun TextView.setStepCountText(match: Int, total: Int) = setProgressText(match, total)

fun TextView.setupStepIndicator(match: Int, total: Int) = setProgressText(match, total)

fun TextView.bindStepIndicator(match: Int, total: Int) = setProgressText(match, total)

fun TextView.setStepMargin(match: Int, total: Int) = setProgressText(match, total)

fun TextView.setStepWidth(match: Int, total: Int) = setProgressText(match, total)
