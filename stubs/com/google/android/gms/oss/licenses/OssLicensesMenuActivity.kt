// Stand-in for OssLicensesMenuActivity of play-services-oss-licenses (not served): shows only its title.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("title") ?: "Open source licenses" })
    }
}
