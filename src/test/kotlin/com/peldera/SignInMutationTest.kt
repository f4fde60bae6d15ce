/*
 * Checks both directions of the generated Apollo sign-in mutation. composeJsonRequest writes the
 * operation name and the variables into an okio Buffer, which is read back as a string.
 * parseResponse turns a sample response into the generated User class, which is compared by value,
 * with its fields given in the constructor's order.
 */
package com.peldera

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.composeJsonRequest
import com.apollographql.apollo.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.parseResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SignInMutationTest {
    @Test
    fun sendsItsVariablesAndReadsTheSignedInUser() {
        val mutation = SignInMutation(email = "ann@example.com", password = "secret")
        val request = Buffer()
        mutation.composeJsonRequest(BufferedSinkJsonWriter(request), CustomScalarAdapters.Empty)
        val body = request.readUtf8()
        // The whole body is the assertion message, so a failure prints the request as it was
        // written.
        assertTrue(body, body.contains("\"variables\":{\"email\":\"ann@example.com\",\"password\":\"secret\"}"))
        assertTrue(body.contains("\"operationName\":\"signIn\""))

        val json = """{"data":{"signIn":{"user":{"id":"7","token":"t-1","webToken":"w-1",
            "email":"ann@example.com","firstName":"Ann","countryCode":"US"}}}}"""
        val response = mutation.parseResponse(Buffer().writeUtf8(json).jsonReader())
        assertEquals(
            SignInMutation.User("7", "t-1", "w-1", "ann@example.com", "Ann", "US"),
            response.data?.signIn?.user
        )
    }
}
