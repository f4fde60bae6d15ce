package com.cyvimex.chirp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import com.cyvimex.chirp.session.User
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import standin.StandInServer

/**
 * MainApplication with the core broker bound: Robolectric binds only the services a test names, and
 * under tests (IS_RUNNING_TEST) the broker waits for its test to initialise it.
 */
class StartedApp : MainApplication() {
    override fun onCreate() {
        dropEarlierDownloadPieces()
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
 * Robolectric gives each test a new Application but keeps static singletons: the download pieces of
 * an earlier test's app are dropped, not released against this one.
 */
fun dropEarlierDownloadPieces() {
    for (name in listOf("instances", "stale")) {
        KingfisherDownloadUtils::class.java.getDeclaredField(name).apply { isAccessible = true }
            .set(null, if (name == "stale") false else null)
    }
}

/** Starts the stand-in backend for the app and keeps the push and error-reporting SDKs off. */
object TestBackend {
    fun start(): StandInServer {
        val server = StandInServer().start()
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
        return server
    }
}

fun ComposeTestRule.waitForText(text: String) =
    waitUntil(20_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** From onboarding, through the sign-in screen. */
fun ComposeTestRule.signIn(email: String, password: String) {
    onNodeWithText("Sign in", substring = true).performClick()
    waitUntil(10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
    val fields = onAllNodes(hasSetTextAction())
    fields[0].performTextInput(email)
    fields[1].performTextInput(password)
    onNode(hasText("Sign in") and hasClickAction()).performClick()
}

/** The text on the screen, in order. */
fun ComposeTestRule.screenText(): String {
    val texts = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.children.forEach(::walk)
    }
    walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
    return texts.joinToString(" | ")
}
