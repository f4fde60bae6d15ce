/*
 * Feeds hand-written JSON responses through the generated Apollo query's parseResponse and checks
 * how the status is read. A known value maps to its enum constant, while a value the schema lacks
 * becomes UNKNOWN__ instead of failing the parse.
 */
package com.peldera

import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.parseResponse
import com.peldera.type.AppVersionStatus
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class AndroidCheckVersionQueryTest {
    @Test
    fun readsTheVersionStatus() {
        val query = AndroidCheckVersionQuery(os = "android", appVersion = "5.20.1", osVersion = "android 15")
        fun statusOf(raw: String) = query.parseResponse(
            Buffer().writeUtf8("""{"data":{"appVersionCheck":{"status":"$raw"}}}""").jsonReader()
        ).data?.appVersionCheck?.status

        assertEquals(AppVersionStatus.update_required, statusOf("update_required"))
        assertEquals(AppVersionStatus.UNKNOWN__, statusOf("retired"))
    }
}
