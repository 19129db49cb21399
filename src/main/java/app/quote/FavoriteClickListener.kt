/*
 * Toggles a quote's favorite state from the star icon: the current state comes from the adapter's
 * items at the stored position, the icon is swapped at once, and the adapter's onFavoriteChanged
 * callback receives the new state.
 */
package app.quote

import android.view.View
import android.widget.ImageView
import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.model.Tasbih

class FavoriteClickListener(
    private var quoteSliderAdapter: QuoteSliderAdapter,
    private var position: Int,
    private var imgFav: ImageView,
    private var item: Tasbih,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (quoteSliderAdapter.items[position].favorite == true) {
            imgFav.setImageDrawable(quoteSliderAdapter.context.resources.getDrawable(R.drawable.ic_star_border))
            // Nothing is saved here; with no callback set, only the icon changes.
            quoteSliderAdapter.onFavoriteChanged?.invoke(position, false, item)
        } else {
            imgFav.setImageDrawable(quoteSliderAdapter.context.resources.getDrawable(R.drawable.ic_star))
            quoteSliderAdapter.onFavoriteChanged?.invoke(position, true, item)
        }
    }
}
