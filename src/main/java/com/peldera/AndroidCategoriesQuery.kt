/*
 * Describes a GraphQL query with no variables that fetches featured categories and their
 * subcategories for the Apollo runtime. The runtime sends the request using id, document and name,
 * and parses the response into Data through the response adapter. rootField uses the generated
 * selections to map the response onto the schema's Query type.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.AndroidCategoriesQuery_ResponseAdapter
import com.peldera.selections.AndroidCategoriesQuerySelections

class AndroidCategoriesQuery : Query<AndroidCategoriesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Writes nothing, because the operation declares no variables.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
    }

    /**
     * Data is nested inside the response under the "data" key, which rootField also names.
     */
    override fun adapter(): Adapter<Data> = AndroidCategoriesQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
            name = "data",
            type = com.peldera.type.Query.type
        )
            .selections(AndroidCategoriesQuerySelections.__root)
            .build()

    data class Data(
        val featuredCategories: List<FeaturedCategory>
    ) : Query.Data

    /**
     * featuredSubcategories may be null, which is distinct from an empty list.
     */
    data class FeaturedCategory(
        val id: String,
        val displayName: String,
        val featuredSubcategories: List<FeaturedSubcategory>?
    )

    data class FeaturedSubcategory(
        val id: String,
        val displayName: String
    )

    /**
     * The class holds no state, so any two instances are equal and share one hash code, which
     * keeps equals and hashCode consistent.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()

    companion object {
        const val OPERATION_ID: String =
                "428fe27490f1a7bf842b6cdfad0d7118d626afe14f8af3ac32b5acb7c59fdb37"

        const val OPERATION_NAME: String = "AndroidCategories"

        val OPERATION_DOCUMENT: String
            get() = "query AndroidCategories { featuredCategories { id displayName featuredSubcategories { id displayName } } }"
    }
}
