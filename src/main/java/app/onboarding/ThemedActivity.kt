/*
 * Base activity that sets the app-wide night mode from a stored theme preference before it is
 * created, then clamps the font scale and screen density in its resources. The night mode is set
 * ahead of super.onCreate so it is in place when AppCompat builds the activity. Subclasses can
 * override applyScaleLimits to change the clamping.
 */
package app.onboarding

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.timer.BaseContextWrapper

open class ThemedActivity : AppCompatActivity() {
    init {
        Handler()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onBackPressed() {
        // Back presses go to the callbacks that the fragments register on the dispatcher; with
        // none enabled the dispatcher falls back to finishing the activity.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        apply {
            // A missing preference counts as the light theme, and any stored value other than
            // light-theme selects the dark night mode.
            val themeName = getSharedPreferences("arg_pref", Context.MODE_PRIVATE).getString("theme", "light-theme")
            val nightMode = kotlin.run {
                val themePref = if (themeName == "light-theme") "light-theme" else "dark-theme"

                when (themePref) {
                    "light-theme" -> AppCompatDelegate.MODE_NIGHT_NO
                    "dark-theme" -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> {
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                            else -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                        }
                    }
                }
            }
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }


        super.onCreate(savedInstanceState)
        applyScaleLimits()
    }

    /**
     * Edits the configuration and display metrics objects, then writes both back into the base
     * context's resources so later lookups through them see the clamped values.
     */
    open fun applyScaleLimits() {
        val config = resources.configuration
        val fontScale = config.fontScale
        val currentDpi = config.densityDpi

        val metrics = resources.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)

        // 1. Cap large font scales at 1.15
        if (fontScale >= 1.3f)  {
            config.fontScale = 1.15f
            // Only scales of 1.3 or more are capped, so 1.2 stays as is while 1.3 and 2.0 both
            // become 1.15.
            metrics.scaledDensity = metrics.density * 1.15f
        }

        // 2. Enforce the device's stable density
        val fixedDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
        if (currentDpi != fixedDpi) {
            config.densityDpi = fixedDpi
            // Scaled density is rebuilt from the stable density and the possibly capped font
            // scale: a stable 480 dpi with scale 1.15 gives 480 / 160 × 1.15 = 3.45.
            metrics.scaledDensity = fixedDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * config.fontScale
        }

        baseContext.resources.updateConfiguration(config, metrics)
    }
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BaseContextWrapper.wrap(newBase))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }
}
