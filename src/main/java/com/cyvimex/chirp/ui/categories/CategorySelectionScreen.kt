/*
 * Renders a category picker in Compose and submits the chosen and unchosen IDs to the view model.
 * The stateful overload collects the view model's categories and keeps the checked IDs in a single
 * snapshot state list. It builds the submit callback, starts the fetch and hands all of this to
 * the stateless overload. That overload shows a spinner while the list is null, and otherwise a
 * lazy list of CategoryItem rows with a submit button. Every row, and onCheckCategory and
 * onCheckSubcategory, mutate that one shared list, so checkbox changes anywhere recompose the
 * whole screen.
 */
package com.cyvimex.chirp.ui.categories

import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.components.ClickableCheckboxRow
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.peldera.AndroidCategoriesQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun CategorySelectionScreen(
    navigateToMainGraph: () -> Unit = {},
    viewModel: CategorySelectionViewModel = hiltViewModel()
) {
    // Set by the failure callback of both fetchCategories and updateCategories and never cleared
    // here, because dismissing the alert leaves the screen.
    val showCategoryUpdateFailureAlert = remember { mutableStateOf(false) }
    val onCategoryUpdateFailure = { showCategoryUpdateFailureAlert.value = true }

    val listState = viewModel.categories.collectAsState()
    val validCategories = listState.value
    // A null list gives empty ID lists. For example, SFF (fantasy, sf) plus Mystery gives
    // categoryList [sff, mystery] and subcategoryList [fantasy, sf].
    val categoryList = validCategories?.map { it.id } ?: listOf()
    val subcategoryList =
        validCategories?.flatMap { it.featuredSubcategories ?: listOf() }?.map { it.id } ?: listOf()
    // A remembered snapshot list survives recomposition, and its mutations trigger recomposition.
    // It is seeded once with defaultCheckedCategory, so a later change to that default is not
    // picked up.
    val checkedCategoryIds = remember { listOf(viewModel.defaultCheckedCategory).toMutableStateList() }
    // Recomputed on every recomposition. Kotlin list minus drops every element found in the
    // checked list: all [sff, mystery, fantasy, sf] minus checked [sff, fantasy] gives [mystery,
    // sf].
    val uncheckedCategoryIds = (categoryList + subcategoryList) - checkedCategoryIds

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val zeroCheckedToastText = stringResource(R.string.category_zero_selections_toast)

    // Because uncheckedCategoryIds is a key, the lambda is rebuilt whenever the selection changes,
    // so it never submits a stale unchecked list. checkedCategoryIds is not a key because it is
    // the same state list object, read when the button is clicked.
    val onSubmit: () -> Unit = remember(scope, zeroCheckedToastText, context, viewModel, uncheckedCategoryIds, navigateToMainGraph) {
        {
            // Checked at click time, so an empty selection shows a toast and never reaches
            // updateCategories.
            if (checkedCategoryIds.isEmpty()) {
                scope.launch { Toast.makeText(context, zeroCheckedToastText, Toast.LENGTH_SHORT).show() }
            } else {
                // toList sends a snapshot, so taps made while the update is in flight do not
                // change what was submitted.
                viewModel.updateCategories(
                    checkedCategoryIds.toList(),
                    uncheckedCategoryIds,
                    {
                        // On success, analytics and onboarding completion run before navigation.
                        // Navigation is posted to the main dispatcher so it runs on the UI thread,
                        // whichever thread invokes this callback.
                        viewModel.trackCategorySelectionComplete()
                        viewModel.triggerOnboardingComplete()
                        scope.launch(Dispatchers.Main) {
                            navigateToMainGraph()
                        }
                    },
                    onCategoryUpdateFailure
                )
            }
        }
    }

    // The constant key runs the fetch once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(true) { viewModel.fetchCategories(onCategoryUpdateFailure) }
    CategorySelectionScreen(
        validCategories,
        showCategoryUpdateFailureAlert.value,
        navigateToMainGraph,
        checkedCategoryIds,
        onSubmit
    )
}

/**
 * A null list means the categories are still loading. Keeping this overload stateless lets the
 * preview drive it with fixed data.
 */
@Composable
internal fun CategorySelectionScreen(
    list: List<AndroidCategoriesQuery.FeaturedCategory>?,
    showCategoryUpdateFailureAlert: Boolean,
    navigateToMainGraph: () -> Unit,
    checkedCategoryIds: MutableList<String>,
    onSubmit: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTag = "Category Selection Screen" }
    ) {
        Column {
            if (showCategoryUpdateFailureAlert) {
                CategoryUpdateFailureAlert(navigateToMainGraph)
            }
            if (list != null) {
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)) {
                    item {
                        Text(
                            text = stringResource(R.string.category_screen_prompt),
                            style = Typography.h2,
                            lineHeight = 33.sp,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.padding(vertical = 40.dp)
                        )
                    }
                    // Every row receives the same mutable list, so checking in one row is seen by
                    // all the others.
                    items(list) { category ->
                        CategoryItem(category, checkedCategoryIds)
                    }
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 0.dp, vertical = 30.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            PrimaryButton(onClick = onSubmit) {
                                Text(text = stringResource(R.string.category_screen_bottom_button))
                            }
                        }
                        // Pads below the button by the system bar height so the button is not
                        // drawn under the navigation bar.
                        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
                    }
                }
            } else {
                LoadingScreen()
            }
        }
    }
}

@Composable
internal fun LoadingScreen() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = MaterialTheme.colors.onSurface)
    }
}

/**
 * The expanded flag is held with remember inside a lazy item, so it lasts only while that item
 * stays composed.
 */
@Composable
internal fun CategoryItem(
    category: AndroidCategoriesQuery.FeaturedCategory,
    checkedCategoryIds: MutableList<String>,
    ) {
    val expandList = remember { mutableStateOf(false) }
    val onExpandClick = remember {
        {
            expandList.value = !expandList.value
        }
    }
    // The callback passed to onCheckCategory only ever opens the list. Checking a category with no
    // checked subcategories therefore reveals the newly checked subcategories but never collapses
    // an open list.
    val onCheckClick = remember(category, checkedCategoryIds) {
        {
            onCheckCategory(category, checkedCategoryIds) {
                if (!expandList.value) {
                    onExpandClick()
                }
            }
        }
    }

    Column(modifier = Modifier.animateContentSize()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ClickableCheckboxRow(
                modifier = Modifier.weight(1f),
                isSelected = checkedCategoryIds.contains(category.id),
                label = category.displayName,
                onCheck = onCheckClick,
                textStyle = Typography.h3
            )

            // The comparison with true treats a null list like an empty one, and in both cases no
            // expand toggle is shown.
            val hasSubcategories = category.featuredSubcategories?.isNotEmpty() == true
            if (hasSubcategories) {
                val expandIcon = if (expandList.value) {
                    Icons.Outlined.ExpandLess
                } else {
                    Icons.Outlined.ExpandMore
                }
                // The content description changes with the state, so accessibility services
                // announce whether the tap will hide or expand the subcategories.
                val descriptorText = if (expandList.value) {
                    stringResource(
                        R.string.category_screen_hide_subcategory_content_description,
                        category.displayName
                    )
                } else {
                    stringResource(
                        R.string.category_screen_expand_content_description,
                        category.displayName
                    )
                }

                IconButton(
                    onClick = onExpandClick
                ) {
                    Icon(
                        expandIcon,
                        contentDescription = descriptorText,
                        modifier = Modifier.size(40.dp)
                    )
                }
            }
        }

        if (expandList.value) {
            SubcategorySection(category, checkedCategoryIds)
        }
    }

    Divider()
}

@Composable
internal fun SubcategorySection(
    category: AndroidCategoriesQuery.FeaturedCategory,
    categoryIdList: MutableList<String>,
) {
    category.featuredSubcategories?.let { subcategories ->
        LazyColumn(modifier = Modifier.heightIn(0.dp, 2000.dp)) {
            items(subcategories) { subcategory ->
                ClickableCheckboxRow(
                    modifier = Modifier.fillMaxWidth(),
                    isSelected = categoryIdList.contains(subcategory.id),
                    label = subcategory.displayName,
                    onCheck = { onCheckSubcategory(subcategory, categoryIdList) },
                    textStyle = Typography.body1
                )
            }
        }
    }
}

@Composable
internal fun CategoryUpdateFailureAlert(onDismiss: () -> Unit) {
    AlertTheme {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(stringResource(id = R.string.category_screen_category_fetch_failure_confirm))
                }
            },
            title = {
                Text(stringResource(R.string.category_screen_category_fetch_failure_title))
            },
            text = {
                Text(stringResource(R.string.category_screen_category_fetch_failure_content))
            }
        )
    }
}

// Checking a category also checks and expands its subcategories, unless one of them is already checked.
// Unchecking it clears the subcategories only when all of them are checked.
internal fun onCheckCategory(
    category: AndroidCategoriesQuery.FeaturedCategory,
    categoryIdList: MutableList<String>,
    expandListCallback: () -> Unit
) {
    val subcategories = category.featuredSubcategories
    val subcategoryIds = subcategories?.map { it.id }

    if (categoryIdList.contains(category.id)) {
        categoryIdList.remove(category.id)
        // With checked [sff, fantasy, sf], unchecking sff removes all three. With [sff, fantasy],
        // only sff is removed and fantasy stays checked.
        if (subcategoryIds != null && categoryIdList.containsAll(subcategoryIds)) {
            categoryIdList.removeAll(subcategoryIds)
        }
    } else {
        categoryIdList.add(category.id)
        // For an empty subcategory list, none() is true, so nothing is added but the expand
        // callback still runs.
        if (subcategoryIds != null && subcategories != null) {
            // With checked [fantasy], checking sff gives [fantasy, sff] and does not add sf or
            // expand the list.
            val hasNoSelectedSubcategories = subcategories.none { categoryIdList.contains(it.id) }
            if (hasNoSelectedSubcategories) {
                categoryIdList.addAll(subcategoryIds)
                expandListCallback()
            }
        }
    }
}

/**
 * Toggles only the subcategory itself. Unchecking every subcategory leaves the parent category
 * checked.
 */
internal fun onCheckSubcategory(
    subcategory: AndroidCategoriesQuery.FeaturedSubcategory,
    categoryIdList: MutableList<String>
) {
    if (categoryIdList.contains(subcategory.id)) {
        categoryIdList.remove(subcategory.id)
    } else {
        categoryIdList.add(subcategory.id)
    }
}

@DayNightPreviews
@Composable
fun CategorySelectionScreenPreview() {
    // Mystery has null subcategories, so it renders without an expand toggle.
    val subcategory1 = AndroidCategoriesQuery.FeaturedSubcategory(id = "fantasy", displayName = "Fantasy")
    val subcategory2 = AndroidCategoriesQuery.FeaturedSubcategory(id = "sf", displayName = "Science Fiction")
    val subcategories = listOf(subcategory1, subcategory2)
    val list = listOf(
        AndroidCategoriesQuery.FeaturedCategory(id = "sff", displayName = "SFF", subcategories),
        AndroidCategoriesQuery.FeaturedCategory(id = "mystery", displayName = "Mystery", null),
    )
    ChirpThemePreviewSurface {
        // The starting selection [fantasy, sff] shows SFF checked with only Fantasy selected. A
        // plain mutableListOf is not observed by Compose, so taps in an interactive preview do not
        // redraw the checkboxes.
        CategorySelectionScreen(list, false, {}, mutableListOf(subcategory1.id, list.first().id), {})
    }
}
