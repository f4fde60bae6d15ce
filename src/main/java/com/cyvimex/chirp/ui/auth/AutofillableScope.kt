/*
 * Wraps Material outlined text fields so that Android autofill can fill them as well as the
 * keyboard. Each field makes an AutofillNode whose onFill sends the value into the same
 * onValueChanged callback that typing uses. The node is added to LocalAutofillTree, its bounding
 * box is kept in step with layout, and autofill is requested when the field gains focus and
 * cancelled when it loses it. The caller owns the text: each field shows the value it is given and
 * reports edits back. The password field also keeps its own visibility flag and, for existing
 * passwords, a reset prompt.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R

/*
 A helper class to expose two Composables that
 place the autofill infrastructure in a convenient to use class
 */
class AutofillableScope {

    /**
     * Password input with a show/hide toggle. isNewPassword changes two things: the autofill hint,
     * and whether the forgot-password prompt is drawn. onForgotPasswordClicked is only reachable
     * when isNewPassword is false.
     */
    @Composable
    fun InputPasswordField(
        label : String,
        description : String,
        errorDescription: String?,
        value: String,
        onValueChanged: (String) -> Unit,
        keyboardActions: KeyboardActions,
        isNewPassword: Boolean = false,
        modifier: Modifier,
        imeAction: ImeAction,
        onForgotPasswordClicked : () -> Unit
    ) {
        // Remembered per call site and starts hidden. It resets to hidden if the field leaves
        // composition and comes back.
        var passwordVisible by remember { mutableStateOf(false) }

        // Autocorrect and capitalization are off so the keyboard never rewrites a password.
        val keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = KeyboardType.Password,
            imeAction = imeAction
        )

        // Masking only changes what is drawn. The value passed to onValueChanged is the plain text
        // in both states.
        val visualTransformation = if (passwordVisible) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        }

        // The icon and its description both follow passwordVisible. While the text is hidden, the
        // icon shows VisibilityOff and the description uses the "show" string.
        val icon = if (passwordVisible)
            Icons.Outlined.Visibility
        else
            Icons.Outlined.VisibilityOff

        // Localized description of the visibility toggle for accessibility services
        val passwordDescription = stringResource(
            id = if (passwordVisible) R.string.auth_password_toggle_hide else R.string.auth_password_toggle_show
        )

        // Because the node below is keyed on this value, switching isNewPassword builds a new node
        // with the other hint.
        val autofillType = if (isNewPassword) AutofillType.NewPassword else AutofillType.Password

        Column(
            modifier = modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Input field label and the reset password prompt
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = label,
                    modifier = Modifier.wrapContentWidth().padding(bottom = 4.dp),
                    fontWeight = FontWeight.Bold
                )
                // The reset prompt sits opposite the label because the Row uses SpaceBetween. A
                // tap on it goes to onForgotPasswordClicked.
                if (!isNewPassword) {
                    Text(
                        text = stringResource(id = R.string.auth_reset_password_prompt),
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(bottom = 4.dp)
                            .focusable(false)
                            .clickable(onClick = onForgotPasswordClicked),
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            // A null or empty errorDescription both count as no error, so "" hides the error the
            // same way null does.
            ErrorText(!errorDescription.isNullOrEmpty(), errorDescription)

            // Autofilled text goes through the same onValueChanged as typed text, so callers see
            // one path for both. The node is remembered, and fills through the latest callback.
            val currentOnValueChanged by rememberUpdatedState(onValueChanged)
            // Keyed on autofillType, so a recomposition with a new onValueChanged lambda keeps the
            // same node. onFill reads currentOnValueChanged, so it always reaches the latest
            // callback.
            val node = remember(autofillType) {
                AutofillNode(
                    listOf(autofillType),
                    onFill = { value ->
                        currentOnValueChanged(value)
                    }
                )
            }
            // This can be null, which is why the focus handler below uses ?.run and then makes no
            // autofill calls.
            val autofill = LocalAutofill.current

            // This puts the node in the autofill tree on every composition of this field, under
            // its same id, so the autofill service can resolve it by id when filling. Both fields
            // do this in the same spot.
            LocalAutofillTree.current += node
            // The backdrop takes the default filled text field background for the enabled state,
            // drawn behind the outlined field.
            Surface(color = TextFieldDefaults.textFieldColors().backgroundColor(true).value) {
                OutlinedTextField(
                    value = value,
                    onValueChange = { newValue ->
                        onValueChanged(newValue)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics { contentDescription = description }
                        .onGloballyPositioned { coordinates ->
                            node.boundingBox = coordinates.boundsInWindow()
                        }
                        .onFocusChanged { focusState ->
                            autofill?.run {
                                // Gaining focus asks the service to fill this node, using the
                                // boundingBox last set by onGloballyPositioned. Losing focus
                                // cancels that request, so only the focused field has one open.
                                if (focusState.isFocused) {
                                    requestAutofillForNode(node)
                                } else {
                                    cancelAutofillForNode(node)
                                }
                            }
                        },
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                    trailingIcon = {
                        IconButton(
                            onClick = { passwordVisible = !passwordVisible }
                        ) {
                            // Tapping flips passwordVisible. That recomposes the field with the
                            // other transformation, icon and description, while the typed value
                            // stays the same.
                            Image(
                                imageVector = icon,
                                contentDescription = passwordDescription,
                                colorFilter = ColorFilter.tint(
                                    color = MaterialTheme.colors.onSurface
                                )
                            )
                        }
                    }
                )
            }
        }
    }
    /**
     * General single-line input whose autofill hint is chosen by the caller. It uses the same
     * node, focus and bounds wiring as the password field, plus an optional placeholder and an
     * optional onFocused hook.
     */
    @Composable
    fun InputField(
        label: String,
        description: String,
        errorDescription: String?,
        value: String,
        onValueChanged: (String) -> Unit,
        keyboardActions: KeyboardActions,
        autofillType: AutofillType,
        modifier: Modifier,
        keyboardType: KeyboardType = KeyboardType.Text,
        imeAction: ImeAction,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        placeholder: String? = null,
        onFocused: (() -> Unit)? = null
    ) {
        // Register the field in the autofill tree so autofill services can fill it.
        val currentOnValueChanged by rememberUpdatedState(onValueChanged)
        // As in the password field, the node is rebuilt only when autofillType changes. Fills
        // reach the newest onValueChanged through currentOnValueChanged.
        val node = remember(autofillType) {
            AutofillNode(
                listOf(autofillType),
                onFill = { value ->
                    currentOnValueChanged(value)
                }
            )
        }
        val autofill = LocalAutofill.current
        // Here the node is added before the Column rather than inside it. Either way it is added
        // on every composition of this field.
        LocalAutofillTree.current += node

        // Autocorrect is turned off only for KeyboardType.Email. For example, the default Text
        // type keeps autocorrect on, while Email turns it off.
        val keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = keyboardType != KeyboardType.Email,
            keyboardType = keyboardType,
            imeAction = imeAction
        )

        Column(
            modifier = modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label takes the full width because this field has no reset prompt beside it.
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                fontWeight = FontWeight.Bold
            )
            ErrorText(!errorDescription.isNullOrEmpty(), errorDescription)

            Surface(color = TextFieldDefaults.textFieldColors().backgroundColor(true).value) {
                // The placeholder slot gets a lambda only when placeholder is non-null. A null
                // placeholder leaves the slot empty instead of drawing an empty Text.
                OutlinedTextField(
                    value = value,
                    onValueChange = { newValue ->
                        onValueChanged(newValue)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics { contentDescription = description }
                        .onGloballyPositioned { coordinates ->
                            node.boundingBox = coordinates.boundsInWindow()
                        }
                        .onFocusChanged { focusState ->
                            autofill?.run {
                                if (focusState.isFocused) {
                                    requestAutofillForNode(node)
                                    // This runs after the autofill request, inside the same
                                    // autofill?.run block as the request.
                                    onFocused?.invoke()

                                } else {
                                    // Cancelling on blur keeps a fill request from staying open
                                    // for a field that no longer has focus.
                                    cancelAutofillForNode(node)
                                }
                            }
                        },
                    placeholder = placeholder?.let { { Text(text = placeholder) } },
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true
                )
            }
        }
    }
}
