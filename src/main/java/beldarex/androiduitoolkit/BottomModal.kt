/*
 * Shows a modal bottom sheet for each non-null value the flow emits, giving content that value and
 * a close callback; only that callback dismisses the sheet.
 */
package beldarex.androiduitoolkit

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun <T> BottomModal(
        data: Flow<T?>,
        content: @Composable (T, () -> Unit) -> Unit
) {
    val currentData = remember { mutableStateOf<T?>(null) }
    // Restarts collection when a different flow is passed; a null emission removes the sheet
    // without any hide animation.
    LaunchedEffect(data) {
        data.collect {
            currentData.value = it
        }
    }

    // Returning false from confirmValueChange blocks state changes from user gestures, so swipes
    // cannot close the sheet.
    val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            confirmValueChange = { false }
    )
    val scope = rememberCoroutineScope()
    currentData.value?.let {
        ModalBottomSheet(
                onDismissRequest = {
                    // Do not revert to Hidden
                },
                sheetState = sheetState,
        ) {
            content(it) {
                // The value is cleared only after hide finishes, so the sheet animates out before
                // leaving composition.
                scope.launch {
                    sheetState.hide()
                    currentData.value = null
                }
            }
        }
    }
}
