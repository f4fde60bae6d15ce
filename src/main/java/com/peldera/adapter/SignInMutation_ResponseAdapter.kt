/*
 * Maps the sign-in mutation's JSON response to SignInMutation.Data and back, with one nested
 * adapter per level: Data holds an optional signIn, SignIn holds a required user, and User holds
 * six string fields. Each fromJson walks the keys of the current object with selectName against
 * its RESPONSE_NAMES and keeps each value in a local chosen by index. It then builds the result
 * from those locals, so the list order and the when branches must stay in step. Each toJson writes
 * names and values only, and the obj() wrapper used by the parent level supplies the object
 * braces.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.SignInMutation

object SignInMutation_ResponseAdapter {
    object Data : Adapter<SignInMutation.Data> {
        /**
         * The loop ends at the first selectName result that is not a listed index; if signIn never
         * appears, the result is still built, with signIn null rather than an error.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInMutation.Data {
            var _signIn: SignInMutation.SignIn? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() reads the value as a nested JSON object through the SignIn adapter,
                    // and nullable() turns a JSON null into a Kotlin null.
                    0 -> _signIn = SignIn.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return SignInMutation.Data(
                signIn = _signIn
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInMutation.Data) {
            writer.name("signIn")
            SignIn.obj().nullable().toJson(writer, customScalarAdapters, value.signIn)
        }

        val RESPONSE_NAMES: List<String> = listOf(
            "signIn",
        )
    }

    object SignIn : Adapter<SignInMutation.SignIn> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInMutation.SignIn {
            var _user: SignInMutation.User? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // There is no nullable() wrapper here, so user must be a JSON object and a
                    // JSON null is not taken as a user.
                    0 -> _user = User.obj().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // If user was never read, missingField is called; it returns Nothing, so the build
            // ends in an exception instead of giving a SignIn without a user.
            return SignInMutation.SignIn(
                user = _user ?: missingField(reader, "user")
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInMutation.SignIn) {
            writer.name("user")
            User.obj().toJson(writer, customScalarAdapters, value.user)
        }

        val RESPONSE_NAMES: List<String> = listOf(
            "user",
        )
    }

    object User : Adapter<SignInMutation.User> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInMutation.User {
            var _id: String? = null
            var _token: String? = null
            var _webToken: String? = null
            var _email: String? = null
            var _firstName: String? = null
            var _countryCode: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // For example, the key "email" makes selectName return 3, which lands in the
                    // branch that fills _email; a repeated key overwrites the earlier value.
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _token = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _webToken = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
                    // firstName alone uses the nullable adapter, so either a JSON null or an
                    // absent key leaves it null without error.
                    4 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _countryCode = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Every field except firstName is required, and the first missing one, checked in
            // argument order from id to countryCode, ends the build through missingField.
            return SignInMutation.User(
                id = _id ?: missingField(reader, "id"),
                token = _token ?: missingField(reader, "token"),
                webToken = _webToken ?: missingField(reader, "webToken"),
                email = _email ?: missingField(reader, "email"),
                firstName = _firstName,
                countryCode = _countryCode ?: missingField(reader, "countryCode")
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInMutation.User) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("token")
            StringAdapter.toJson(writer, customScalarAdapters, value.token)
            writer.name("webToken")
            StringAdapter.toJson(writer, customScalarAdapters, value.webToken)
            writer.name("email")
            StringAdapter.toJson(writer, customScalarAdapters, value.email)
            writer.name("firstName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
            writer.name("countryCode")
            StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
        }

        /**
         * Each name's position is the index selectName returns, so reordering this list without
         * renumbering the when branches would fill the wrong fields.
         */
        val RESPONSE_NAMES: List<String> = listOf(
            "id",
            "token",
            "webToken",
            "email",
            "firstName",
            "countryCode",
        )
    }
}
