// Stand-in for ExitInfoPluginConfiguration of bugsnag-plugin-android-exitinfo (not on Maven Central).
package com.bugsnag.android

class ExitInfoPluginConfiguration {
    var includeLogcat: Boolean = false
}
