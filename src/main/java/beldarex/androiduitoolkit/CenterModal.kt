/*
 * Shows a dismissible dialog while the flow's latest value is non-null, passing that value and a
 * close callback to the caller's content.
 */
package beldarex.androiduitoolkit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.flow.Flow

@Composable
fun<T : Any> CenterModal(
    data: Flow<T?>,
    content: @Composable (data: T, close: () -> Unit) -> Unit
) {
    var currentData by remember { mutableStateOf<T?>(null) }

    // Keyed on the flow, so a new flow instance restarts collection; an emitted null hides the
    // dialog.
    LaunchedEffect(data) {
        data.collect { currentData = it }
    }

    currentData?.let {
        Dialog(
            onDismissRequest = { currentData = null },
            properties = DialogProperties(dismissOnClickOutside = true)
        ) {
            // Closing clears only local state, so the dialog reappears on the flow's next
            // emission.
            content(it) { currentData = null }
        }
    }
}
