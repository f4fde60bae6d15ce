/*
 * Shared Compose pieces for the auth screens: a logo and title header, an animated error line, a
 * wrapper that resets the autofill tree before running its content, and a country dropdown tied to
 * a shared AuthInputs state. The dropdown keeps its selected index, open flag and measured label
 * size in remembered state. Clicking the surface takes focus and toggles the menu. Picking an item
 * closes the menu and changes the index, and the next composition writes that country's code into
 * authInputs.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Dolphin140
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark

@Composable
fun AuthHeader(label: String) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 40.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // In the dark theme the logo keeps its own colours; in the light theme every pixel is
        // tinted Dolphin140.
        val tint = if (LocalThemeIsDark.current) null else ColorFilter.tint(Dolphin140)

        Image(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Inside,
            colorFilter = tint,
            painter = painterResource(id = R.drawable.logo_white),
            contentDescription = stringResource(R.string.chirp_logo_label),
        )

        Text(
            text = label,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight(),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun Autofillable(content: @Composable AutofillableScope.() -> Unit) {
    // Drop autofill nodes left over from earlier compositions
    val tree = LocalAutofillTree.current
    // This runs on every composition, not once, because it sits outside remember or any effect. It
    // also removes nodes registered by any other composable that shares the same
    // LocalAutofillTree.
    tree.children.clear()

    // A fresh AutofillableScope is built each composition and the content runs as an extension on
    // it.
    AutofillableScope().content()
}

@Composable
fun ErrorText(
    visible: Boolean,
    error: String?,
) {
    // The line shows only when visible is true and error has text, so a null or empty error hides
    // it even when visible is set.
    AnimatedVisibility(
        visible = visible && !error.isNullOrEmpty(),
        enter =
            fadeIn() +
                expandVertically(),
        exit =
            shrinkVertically() +
                fadeOut(),
        label = "Error Text",
    ) {
        // The content stays on screen while the exit animation runs, so if error turns null
        // meanwhile this falls back to an empty string instead of failing.
        Text(
            text = error ?: "",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
            color = MaterialTheme.colors.error,
            fontSize = 14.sp,
        )
    }
}

@Composable
fun DropdownInput(
    label: String,
    menuItems: List<CountryData>,
    authInputs: MutableState<AuthInputs>,
    modifier: Modifier = Modifier,
) {
    // Pixel size of the selected country's label, measured after layout and used to make the menu
    // as wide as that label.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }
    // Selection is by position and starts at 0, so menuItems must not be empty or the lookup below
    // throws IndexOutOfBoundsException.
    var selectedMenuIndex by remember { mutableIntStateOf(0) }
    var expanded by remember { mutableStateOf(false) }

    // The store into authInputs below runs on every composition, so the first country's code is
    // written as soon as the dropdown appears, before the user picks anything.
    val selectedCountry = menuItems[selectedMenuIndex]
    // Keep the selected country's code in the auth inputs
    authInputs.value = authInputs.value.copy(countryCode = menuItems[selectedMenuIndex].code)

    // Both steps run on each call. The default index keeps the current choice, so clicking the
    // surface or dismissing the menu only flips expanded. For example, with the menu open and
    // index 2, tapping item 5 sets expanded to false and the index to 5, and the recomposition
    // then stores menuItems[5].code.
    fun toggleMenu(index: Int = selectedMenuIndex) {
        expanded = !expanded
        selectedMenuIndex = index
    }

    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val focused = interactionSource.collectIsFocusedAsState()
    // Border thickness and colour copy the outlined text field defaults and switch on whether the
    // shared interactionSource reports focus.
    val thickness =
        if (focused.value) {
            TextFieldDefaults.FocusedBorderThickness
        } else {
            TextFieldDefaults.UnfocusedBorderThickness
        }
    val indicator =
        TextFieldDefaults.outlinedTextFieldColors().indicatorColor(
            focused.value,
            false,
            interactionSource,
        )

    Column(
        modifier =
            modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            label,
            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
            fontWeight = FontWeight.Bold,
        )

        Surface(
            modifier =
                Modifier
                    .focusRequester(focusRequester)
                    .focusable(interactionSource = interactionSource)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        role = Role.DropdownList,
                    ) {
                        // Passing true forces focus off whichever field holds it. The surface then
                        // takes focus itself, so its border shows the focused style while the menu
                        // is open.
                        focusManager.clearFocus(true)
                        focusRequester.requestFocus()
                        toggleMenu()
                    }.border(thickness, indicator.value, MaterialTheme.shapes.small)
                    .semantics {
                        // A fixed description and test tag give accessibility services and UI
                        // tests a stable handle, whatever country is selected.
                        contentDescription = "Country"
                        testTag = "country dropdown"
                    },
            shape = RoundedCornerShape(4.dp),
            color = TextFieldDefaults.textFieldColors().backgroundColor(true).value,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label takes 90% of the row, leaving the rest for the arrow. Each layout pass
                // records its size, which sets the menu width.
                Text(
                    modifier =
                        Modifier
                            .fillMaxWidth(0.9f)
                            .wrapContentHeight()
                            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                            .semantics { contentDescription = selectedCountry.name }
                            .onGloballyPositioned { textFieldSize = it.size.toSize() },
                    text = selectedCountry.name,
                )

                Image(
                    Icons.Filled.ArrowDropDown,
                    contentDescription = stringResource(R.string.auth_sign_up_arrow_icon_label),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
                )
            }

            // Density turns the stored pixel width into dp. For example, 900 px at density 3.0
            // gives a 300 dp menu. Before the first layout the width is 0, taken from Size.Zero.
            val density = LocalDensity.current

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { toggleMenu() },
                modifier = Modifier.width(with(density) { textFieldSize.width.toDp() }),
            ) {
                // Each item passes its own list position, so two countries with the same code or
                // name can still be told apart.
                menuItems.forEachIndexed { index, country ->
                    DropdownMenuItem(onClick = { toggleMenu(index = index) }) {
                        Text(text = country.name)
                    }
                }
            }
        }
    }
}
