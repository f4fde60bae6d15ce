/*
 * A ViewModel that exposes the library's saved sort and filter choices as flows from the app
 * config repository. It also forwards changes to those choices back to the repository.
 */
package com.cyvimex.chirp.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@HiltViewModel
class SortFilterViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository
) : ViewModel() {

    /**
     * filterNotNull drops null emissions, so collectors see only a stored option and wait until
     * one exists.
     */
    val sortOption: Flow<LibrarySortOption> = appConfigRepository.watchSortOption().filterNotNull()
    val filterOption: Flow<LibraryFilterOption> = appConfigRepository.watchFilterOption().filterNotNull()

    /**
     * The ViewModel passes viewModelScope and navCallback through unchanged. Coroutines launched
     * in viewModelScope are cancelled when this ViewModel is cleared.
     */
    fun updateSortOption(
        sortOption: LibrarySortOption,
        navCallback: () -> Unit,
    ) = appConfigRepository.updateSortOption(sortOption, viewModelScope, navCallback)

    fun updateFilterOption(
        filterOption: LibraryFilterOption,
        navCallback: () -> Unit,
    ) = appConfigRepository.updateFilterOption(filterOption, viewModelScope, navCallback)
}
