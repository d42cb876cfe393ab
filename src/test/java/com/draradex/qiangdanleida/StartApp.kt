/*
 * Runs the launcher activity through Robolectric's full setup, which creates, starts, resumes and
 * shows it. Native graphics mode makes drawing real, so the decor view is rendered into an ARGB
 * bitmap and saved as a PNG. A depth-first walk then prints the texts that are actually on screen,
 * in child order.
 */
package com.draradex.qiangdanleida

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * Starts the app as a tap on its icon would (README: mvn test -Dtest=StartApp): the manifest's launcher
 * activity, its screen drawn to target/start.png and its visible texts printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the launch intent's component name, so the test follows whatever
        // activity the manifest marks as launcher.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent)
            .setup().get()
        val screen = activity.window.decorView
        // createBitmap throws when a size is zero. setup has already laid out the window, which
        // gives the decor view its size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        printTexts(screen)
    }

    private fun printTexts(view: View) {
        // Views that are not shown, or that have no on-screen area, are skipped with their whole
        // subtree, so hidden texts never print.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
