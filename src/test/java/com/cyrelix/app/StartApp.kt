package com.cyrelix.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrelix.app.utils.PrefUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of starting the app (see README): Robolectric creates DialerApp, this opens the
 * manifest's launcher activity (with -Dstart.uri=tel:... as a DIAL intent), writes a PNG of the
 * screen to -Dstart.png and prints the texts that it shows. -Dstart.firstRun=true starts with fresh
 * app data; otherwise onboarding and setup count as done. Not part of the test suite: run it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // Any value but "true", including an unset one, counts as onboarding and setup done.
        if (System.getProperty("start.firstRun") != "true") {
            PrefUtil.appStart = true
            PrefUtil.appSetuped = true
        }
        // Fails at once if the manifest has no launcher activity.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val uri = System.getProperty("start.uri")
        val intent = if (uri.isNullOrEmpty()) launcher
        else Intent(Intent.ACTION_DIAL, Uri.parse(uri)).setComponent(launcher.component)
        // setup() runs the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className).asSubclass(android.app.Activity::class.java), intent
        ).setup().get() as android.app.Activity
        // Runs posted work, such as a redirect the launcher posts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        // A launcher that started another activity and finished itself is replaced by that
        // activity. Only one such hop is followed.
        val shown = if (started != null && activity.isFinishing) {
            Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(android.app.Activity::class.java), started)
                .setup().get() as android.app.Activity
        } else activity
        shadowOf(android.os.Looper.getMainLooper()).idle()
        println("SCREEN " + shown.javaClass.name)
        val root = shown.window.decorView
        // The bitmap takes the decor view's measured size, so layout must have happened in
        // setup().
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Written under target/ when start.png is unset.
        val png = File(System.getProperty("start.png") ?: "target/screen.png")
        // PNG is lossless, so the quality value has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG " + png.absolutePath)
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // Hidden or gone views are skipped with their whole subtree. Texts print depth-first in
        // child order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("TEXT " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
