/*
 * Draws a stateless quantity stepper: a shadowed white 32dp-high box holding a 128dp row with a
 * decrement button, the count and an increment button. The caller owns the count, and the buttons
 * only call the given callbacks, so the number shown changes only when the caller passes a new
 * quantity. Three local composables share the button, icon and text styling.
 */
package beldarex.androiduitoolkit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The quantity is shown as given, with no clamping, so zero or negative values still display and
 * the decrement button shows "-" for every value except one.
 */
@Composable
fun QuantityControl(
    quantity: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    // fillMaxHeight followed by aspectRatio(1f) makes each button as wide as it is tall, so in the
    // 32dp box both buttons are 32dp squares, leaving 64dp of the 128dp row for the count.
    @Composable
    fun AdjustButton(
        onClick: () -> Unit,
        content: @Composable () -> Unit
    ) {
        // The container is transparent so the gradient behind it shows through, and zero content
        // padding lets the content use the whole small square.
        Button(
            onClick = onClick,
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.White,
                            Color.hsv(0f, 0f, 0.85f)
                        )
                    )
                )
                .fillMaxHeight()
                .aspectRatio(1f)
                ,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = Color.Black
            ),
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = 0.dp,
            ),
        ) {
            content()
        }
    }

    @Composable
    fun AdjustIcon(
        icon: ImageVector
    ) {
        // fillMaxSize(0.6f) sizes the icon to 60% of the button, about 19dp in a 32dp square.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(0.6f),
        )
    }

    @Composable
    fun AdjustText(
        text: String
    ) {
        Text(
            text = text,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
    }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Shadow clips by default when its elevation is above zero, so the white background after
        // it is drawn inside the 8dp rounded shape.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(8.dp)
                )
                .background(Color.White)
                .height(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .width(128.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                AdjustButton(
                    onClick = onDecrement
                ) {
                    // At a quantity of one, decrementing removes the item
                    if (quantity == 1) {
                        // Only the icon changes at one; the click still goes to onDecrement, so
                        // removing the item is left to the caller.
                        AdjustIcon(
                            icon = Icons.Outlined.Delete
                        )
                    } else {
                        AdjustText("-")
                    }
                }

                // weight(1f) gives the count the width left between the buttons, and fillMaxHeight
                // plus wrapContentHeight centre it vertically despite the row's Top alignment.
                Text(
                    text = quantity.toString(),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center
                )

                AdjustButton(
                    onClick = onIncrement
                ) {
                    // The increment button always shows "+" and has no upper limit here.
                    AdjustText("+")
                }
            }
        }
    }
}
