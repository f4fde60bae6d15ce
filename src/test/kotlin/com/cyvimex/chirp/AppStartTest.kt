package com.cyvimex.chirp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import java.lang.reflect.Proxy
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.session.User
import java.io.File
import java.io.FileOutputStream
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * MainApplication with the core broker bound: Robolectric binds only the services a test names, and
 * under tests (IS_RUNNING_TEST) the broker waits for its test to initialise it.
 */
class StartedApp : MainApplication() {
    override fun onCreate() {
        val broker = KingfisherCoreBroker()
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, KingfisherCoreBroker::class.java), broker.onBind(Intent())
        )
        super.onCreate()
        ServiceController.of(broker, Intent()).create()
        broker.initialize()
    }
}

/**
 * The app's start under Robolectric against the stand-in backend. Also the README's start command:
 * it writes target/start-screen.png and prints the text of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer().start()
            System.setProperty("chirp.apiRoot", server.apiRoot)
            // No error-reporting or push SDK under tests: they would call their own servers.
            ErrorNotifier.setNotifierForTestsOnly(
                Proxy.newProxyInstance(IErrorNotifier::class.java.classLoader, arrayOf(IErrorNotifier::class.java)) { _, method, _ ->
                    if (method.returnType == java.lang.Boolean.TYPE) false else null
                } as IErrorNotifier
            )
            PushService.provider = object : IPushProvider {
                override fun start(context: Context) {}
                override fun requestPermission() {}
                override fun setUser(user: User) {}
                override fun clearUser() {}
                override fun fireTrigger(key: String, value: String) {}
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun ComposeTestRule.waitForText(text: String) =
        waitUntil(20_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aCleanAppStartsOnOnboardingAndASeededUserSignsInToHomeWithTheirBooks() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText("Audiobook deals, every day")
            scenario.onActivity { saveScreenshot(it, File("target/start-screen.png")) }
            println("First screen: " + screenText())

            compose.onNodeWithText("Sign in", substring = true).performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("ada@example.com")
            fields[1].performTextInput("listen123")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            compose.waitForText("Lighthouse Keeper")
        }
    }

    private fun screenText(): String = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
        val texts = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        walk(root)
        texts.joinToString(" | ")
    }

    private fun saveScreenshot(activity: android.app.Activity, file: File) {
        val root = compose.onRoot().fetchSemanticsNode().boundsInWindow
        val rect = Rect(root.left, root.top, root.right, root.bottom)
        val bitmap = Bitmap.createBitmap(rect.width.toInt(), rect.height.toInt(), Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(
            activity.window,
            android.graphics.Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()),
            bitmap,
            { result = it },
            Handler(Looper.getMainLooper())
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PixelCopy.SUCCESS, result)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
