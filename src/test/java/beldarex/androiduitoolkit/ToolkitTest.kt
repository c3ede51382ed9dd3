/*
 * Tests the toolkit's composables with a Compose test rule. Each test sets content, then changes
 * snapshot state or a flow, then checks the result through semantics nodes, captured pixels or the
 * test clock. The quantity and modal tests depend on call counts and clickable-node counts. The
 * carousel test reads fixed pixel positions from 20-pixel bitmaps.
 */
package beldarex.androiduitoolkit

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ToolkitTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun quantityControlShowsQuantityAndCallsBack() {
        // Snapshot state, so assigning 1 later recomposes the control without a new setContent.
        var quantity by mutableStateOf(2)
        var increments = 0
        var decrements = 0
        rule.setContent {
            QuantityControl(quantity = quantity, onDecrement = { decrements++ }, onIncrement = { increments++ })
        }
        rule.onNodeWithText("2").assertIsDisplayed()
        rule.onNodeWithText("+").performClick()
        rule.onNodeWithText("-").performClick()
        assertEquals(1 to 1, increments to decrements)

        // At 1 the decrement button draws the delete icon instead of "-".
        quantity = 1
        rule.onNodeWithText("-").assertDoesNotExist()
        // Assumes the decrement button is the first clickable node in tree order.
        val decrement = rule.onAllNodes(hasClickAction())[0]
        val pixels = decrement.captureToImage().toPixelMap()
        // Scans the middle row for a pixel with red below 0.3, which shows that an icon was drawn
        // rather than an empty button.
        assertTrue((0 until pixels.width).any { x -> pixels[x, pixels.height / 2].red < 0.3f })
        decrement.performClick()
        assertEquals(2, decrements)
    }

    @Test
    fun centerModalOpensOnEachValueAndCloses() {
        val data = MutableStateFlow<String?>(null)
        rule.setContent {
            CenterModal(data) { value, close -> Button(onClick = close) { Text(value) } }
        }
        // No clickable nodes means nothing is shown while the flow holds null.
        rule.onAllNodes(hasClickAction()).assertCountEquals(0)
        data.value = "first"
        rule.onNodeWithText("first").assertIsDisplayed().performClick()
        rule.onNodeWithText("first").assertDoesNotExist()
        data.value = "second"
        rule.onNodeWithText("second").assertIsDisplayed()
        // Taps near the root's top-left corner, outside the dialog content, and expects that tap
        // to dismiss it.
        rule.onAllNodes(isRoot())[0].performTouchInput { click(Offset(5f, 5f)) }
        rule.onNodeWithText("second").assertDoesNotExist()
        data.value = "third"
        rule.onNodeWithText("third").assertIsDisplayed()
        // Writing null also closes an open modal, not just the close callback.
        data.value = null
        rule.onNodeWithText("third").assertDoesNotExist()
    }

    @Test
    fun bottomModalIgnoresOutsideTapAndClosesAfterAnimation() {
        val data = MutableStateFlow<String?>(null)
        rule.setContent {
            BottomModal(data) { value, close -> Button(onClick = close) { Text(value) } }
        }
        data.value = "sheet"
        rule.onNodeWithText("sheet").assertIsDisplayed()
        // Taps at the top centre, above the sheet; unlike the centre modal, the sheet must stay.
        rule.onAllNodes(isRoot())[0].performTouchInput { click(Offset(centerX, 5f)) }
        rule.onNodeWithText("sheet").assertIsDisplayed()

        // Stops automatic frames. One frame after close the sheet must still exist, since it is
        // animating out, and 2000 ms later it must be gone.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("sheet").performClick()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("sheet").assertExists()
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("sheet").assertDoesNotExist()
    }

    @Test
    fun imagesCarouselShimmersThenShowsImagesInARow() {
        fun solid(color: Color) = ImageBitmap(20, 20).also {
            Canvas(it).drawRect(0f, 0f, 20f, 20f, Paint().apply { this.color = color })
        }
        val data = MutableStateFlow<List<ImageBitmap>>(emptyList())
        rule.setContent { ImagesCarousel(Modifier.size(100.dp, 20.dp), data) }
        val placeholder = rule.onRoot().captureToImage().toPixelMap()[10, 10]
        // While the list is empty, the centre pixel must be a neutral gray (red equals blue)
        // inside the shimmer's light range.
        assertTrue(placeholder.red in 0.6f..0.97f && placeholder.red == placeholder.blue)

        data.value = listOf(solid(Color.Red), solid(Color.Blue))
        val pixels = rule.onRoot().captureToImage().toPixelMap()
        // Each bitmap is 20 pixels wide, so x=10 falls in the first, x=30 in the second, and x=50
        // past both, where the background is transparent.
        assertEquals(Color.Red, pixels[10, 10])
        assertEquals(Color.Blue, pixels[30, 10])
        assertEquals(0f, pixels[50, 10].alpha)
    }

    @Test
    fun formValuesConvertAndValidate() {
        val required = FormValue.requiredNonEmpty("abc")
        assertEquals("abc", required.convertToInput(required.model))
        // Empty input fails with that exact message, while non-empty input passes through
        // unchanged.
        assertEquals("Must be non-empty", required.validateInput("").exceptionOrNull()?.message)
        assertEquals("xyz", required.validateInput("xyz").getOrThrow())

        val optional = FormValue.optionalNonEmpty(null)
        assertEquals("", optional.convertToInput(optional.model))
        // For the optional value, empty input maps to null instead of failing.
        assertEquals(null, optional.validateInput("").getOrThrow())
        assertEquals("x", optional.validateInput("x").getOrThrow())
    }
}
