package layouts

import android.view.View
import androidx.cardview.widget.CardView

/** View binding of fragment_custom_loading: the card root and its progress bar. */
class CustomLoadingBinding(val root: CardView, val progressBar3: View, val layoutKind: Int)
