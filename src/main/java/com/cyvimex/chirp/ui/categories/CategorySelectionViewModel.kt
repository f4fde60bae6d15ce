/*
 * Loads featured categories from the API into a state flow that starts as null and is only set
 * when a fetch succeeds, so observers see null both while loading and after a failed fetch. The
 * UI's signal for failure is the onFailure callback, not the flow. Saving choices goes through
 * updateCategories, which forwards checked and unchecked id lists as given. Completion tracking
 * and the onboarding push trigger are separate calls that the UI makes on its own.
 */
package com.cyvimex.chirp.ui.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.PushService
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.appsflyer.AppsFlyerService
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.peldera.AndroidCategoriesQuery
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CategorySelectionViewModel @Inject constructor(
    private val kingfisherPelderaApi: KingfisherPelderaApi,
    private val appsFlyerService: AppsFlyerService,
    private val pushService: PushService
) : ViewModel() {

    /**
     * A failed fetch never writes here, so any list from an earlier successful fetch is kept.
     */
    private val _categories = MutableStateFlow<List<AndroidCategoriesQuery.FeaturedCategory>?>(null)
    val categories: StateFlow<List<AndroidCategoriesQuery.FeaturedCategory>?> = _categories.asStateFlow()
    val defaultCheckedCategory = DEFAULT_CATEGORY_ID


    /**
     * Fetches categories from Kingfisher.
     * If it fails, a breadcrumb is recorded and the [onFailure] function is called.
     */
    fun fetchCategories(onFailure: () -> Unit) {
        kingfisherPelderaApi.fetchCategories { result ->
            result.exceptionOrNull()?.let {
                ErrorNotifier.addBreadcrumb(
                    "Failed to fetch remote categories, creating account without them.",
                    mapOf("cause" to it.message)
                )
                onFailure()
                // Returning before the assignment below leaves the flow untouched on failure.
                return@fetchCategories
            }
            // This is the success value, which the flow's type allows to be null.
            _categories.value = result.getOrNull()
        }
    }

    /**
     * The callbacks go to the API unchanged, so the thread they run on is decided by the API.
     */
    fun updateCategories(
        checkedCategoryIds: List<String>,
        uncheckedCategoryIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        kingfisherPelderaApi.updateUserCategories(
            checkedCategoryIds,
            uncheckedCategoryIds,
            onSuccess,
            onFailure
        )
    }

    fun trackCategorySelectionComplete() {
        // Passing viewModelScope ties any coroutine launched in that scope to this ViewModel's
        // lifetime.
        appsFlyerService.trackEvent(
            viewModelScope,
            AppsFlyerEventType.COMPLETE_CATEGORIES_NEW_USER,
            false
        )
    }

    fun triggerOnboardingComplete() {
        pushService.fireTrigger("trigger_onboarding_complete", "true")
    }

    companion object {
        const val DEFAULT_CATEGORY_ID = "151"
    }
}
