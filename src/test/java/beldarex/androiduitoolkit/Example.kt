/*
 * Runs a desktop Compose window that drives each toolkit component by hand. Plain Compose state
 * holds the quantity, the counter and the two text fields, while MutableStateFlows feed the
 * carousel and the two modals. Button clicks and one startup effect write to those flows.
 * Everything is wrapped in remember, so the flows and form values last across recompositions
 * instead of being rebuilt.
 */
package beldarex.androiduitoolkit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "androiduitoolkit example") {
        var quantity by remember { mutableStateOf(1) }
        // Starts empty, so the carousel has nothing to show until the effect below fills it.
        val images = remember { MutableStateFlow<List<ImageBitmap>>(emptyList()) }
        // Both modal flows start at null; the tests expect a modal to open when a string is
        // written and close on null.
        val centerData = remember { MutableStateFlow<String?>(null) }
        val bottomData = remember { MutableStateFlow<String?>(null) }
        // One counter is shared by both buttons, so every write is a new string, such as "Centre
        // #1", "Bottom #2", "Centre #3". This matters because a StateFlow skips a value equal to
        // its current one.
        var opened by remember { mutableStateOf(0) }
        val required = remember { FormValue.requiredNonEmpty("name") }
        val optional = remember { FormValue.optionalNonEmpty(null) }
        // The fields start from each model's input form; by the tests, "name" stays "name" and a
        // null optional becomes "".
        var requiredText by remember { mutableStateOf(required.convertToInput(required.model)) }
        var optionalText by remember { mutableStateOf(optional.convertToInput(optional.model)) }

        // Keyed on Unit, so it runs once when the window composes. It waits two seconds, then
        // publishes three solid 120x80 bitmaps.
        LaunchedEffect(Unit) {
            delay(2_000)
            images.value = listOf(Color.Red, Color.Green, Color.Blue).map { color ->
                ImageBitmap(120, 80).also {
                    Canvas(it).drawRect(0f, 0f, 120f, 80f, Paint().apply { this.color = color })
                }
            }
        }

        Surface {
            Column {
                // Decrementing from 1 reaches 0, which swaps the control for an Add button that
                // resets the quantity to 1.
                if (quantity > 0) {
                    QuantityControl(quantity = quantity, onDecrement = { quantity-- }, onIncrement = { quantity++ })
                } else {
                    Button(onClick = { quantity = 1 }) { Text("Add") }
                }
                ImagesCarousel(Modifier.fillMaxWidth().height(80.dp), images)
                TextField(value = requiredText, onValueChange = { requiredText = it }, label = { Text("Required") })
                // Validation runs on every recomposition. The fold shows either the parsed value
                // or the failure's message, with "" if the message is null.
                Text(required.validateInput(requiredText).fold({ "Value: $it" }, { it.message ?: "" }))
                TextField(value = optionalText, onValueChange = { optionalText = it }, label = { Text("Optional") })
                Text(optional.validateInput(optionalText).fold({ "Value: $it" }, { it.message ?: "" }))
                Row {
                    Button(onClick = { centerData.value = "Centre #${++opened}" }) { Text("Centre modal") }
                    Button(onClick = { bottomData.value = "Bottom #${++opened}" }) { Text("Bottom modal") }
                }
            }
        }

        // Both modals sit after the Surface in the same window. Each receives the current value
        // and a close callback.
        CenterModal(centerData) { value, close ->
            Surface { Column { Text(value); Button(onClick = close) { Text("Close") } } }
        }
        BottomModal(bottomData) { value, close ->
            Column { Text(value); Button(onClick = close) { Text("Close") } }
        }
    }
}
