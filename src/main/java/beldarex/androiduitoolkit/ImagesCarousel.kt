/*
 * Draws the bitmaps from a StateFlow in a horizontally scrolling row; the flow goes to
 * AsyncLoadedShimmering, whose lambda receives the list.
 */
package beldarex.androiduitoolkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ImagesCarousel(modifier: Modifier = Modifier, data: StateFlow<List<ImageBitmap>>) {
    AsyncLoadedShimmering(modifier, data) { images ->
        LazyRow {
            // Images get no content description, so accessibility services announce nothing for
            // them.
            items(images) { image ->
                Image(bitmap = image, contentDescription = null)
            }
        }
    }
}
