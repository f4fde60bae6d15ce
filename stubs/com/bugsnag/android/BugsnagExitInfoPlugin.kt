// Stand-in for BugsnagExitInfoPlugin of bugsnag-plugin-android-exitinfo (not on Maven Central): it records no exit info.
package com.bugsnag.android

class BugsnagExitInfoPlugin(configuration: ExitInfoPluginConfiguration) : Plugin {
    override fun load(client: Client) {}

    override fun unload() {}
}
