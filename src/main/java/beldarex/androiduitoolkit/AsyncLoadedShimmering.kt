package beldarex.androiduitoolkit

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows a shimmering placeholder while the list is empty, which is the flow's value before
 * anything has loaded, then the content with the loaded items.
 */
@Composable
fun <T> AsyncLoadedShimmering(
    modifier: Modifier = Modifier,
    data: StateFlow<List<T>>,
    content: @Composable (List<T>) -> Unit
) {
    val items by data.collectAsState()

    if (items.isEmpty()) {
        // The lighter band sweeps from left of the box to past its right edge, then starts over.
        val offset by rememberInfiniteTransition().animateFloat(
            initialValue = -1000f,
            targetValue = 2000f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1200, easing = LinearEasing)
            )
        )
        Box(
            modifier = modifier
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.LightGray,
                            Color.hsv(0f, 0f, 0.93f),
                            Color.LightGray
                        ),
                        start = Offset(offset, 0f),
                        end = Offset(offset + 500f, 0f)
                    )
                )
        )
    } else {
        Box(modifier = modifier) {
            content(items)
        }
    }
}
