/*
 * Launches MainActivity through ActivityScenario with StartedApp as the application, waits for the
 * onboarding headline, saves the first screen as a PNG and prints its text, then signs in a seeded
 * account and waits for one of its book titles. Native graphics mode is set so the window holds
 * drawn pixels for PixelCopy to copy. Everything happens inside one scenario, which use closes at
 * the end, so the same activity serves both screens.
 */
package com.cyvimex.chirp

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric against the stand-in backend. Also the README's start command:
 * it writes target/start-screen.png and prints the text of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : StandInJobsTest() {
    /**
     * An empty compose rule, because ActivityScenario starts the activity rather than the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aCleanAppStartsOnOnboardingAndASeededUserSignsInToHomeWithTheirBooks() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText("Audiobook deals, every day")
            // onActivity runs the block on the main thread with the live activity, whose window
            // saveScreenshot copies.
            scenario.onActivity { saveScreenshot(it, File("target/start-screen.png")) }
            println("First screen: " + compose.screenText())

            compose.signIn("ada@example.com", "listen123")
            // The test passes only once a title from the seeded user's library appears, so home
            // must have loaded their books.
            compose.waitForText("Lighthouse Keeper")
        }
    }

    private fun saveScreenshot(activity: android.app.Activity, file: File) {
        // The crop follows the Compose root node's bounds in the window, so the bitmap is exactly
        // that size.
        val bounds = compose.onRoot().fetchSemanticsNode().boundsInWindow
        val rect = android.graphics.Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        var result = -1
        // PixelCopy answers through a handler on the main looper; result stays -1 until that
        // callback runs.
        PixelCopy.request(activity.window, rect, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        // Idling the main looper runs the queued callback now, so the assertion below sees
        // PixelCopy's real result.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PixelCopy.SUCCESS, result)
        // Creates the output folder if needed. The quality of 100 does not matter for PNG, which
        // is lossless.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
