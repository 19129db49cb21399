/*
 * Supplies one page per Tasbih in items to a ViewPager: each page is inflated, filled with quote,
 * author and a position counter, and wired to copy, share and favorite listeners that call back
 * into this adapter for its context and onFavoriteChanged.
 */
package app.quote

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.database.MainViewModel
import tj.padar.a1001maqol.model.Tasbih

class QuoteSliderAdapter(
    val context: Context,
    viewModel: MainViewModel
) : PagerAdapter() {
    /**
     * The owner replaces this list wholesale and must then call notifyDataSetChanged; getCount and
     * the page counters read it directly.
     */
    var items: List<Tasbih> = emptyList()
    /**
     * The owner sets this to save a toggle; it receives the page position, the new state and the
     * item bound when the page was built.
     */
    var onFavoriteChanged: ((position: Int, isFavorite: Boolean, item: Tasbih) -> Unit)? = null

    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated root, so this cast requires that root to be a
        // RelativeLayout.
        return view === `object` as RelativeLayout
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = layoutInflater.inflate(R.layout.image_slider_item, container, false)

        val item = items[position]

        val tvCount: TextView = view.findViewById(R.id.tvCount)
        val tvAuthor: TextView = view.findViewById(R.id.tvAuthor)
        val tvQuote: TextView = view.findViewById(R.id.tvQuote)
        val imgShare: ImageView = view.findViewById(R.id.imgShare)
        val imgCopy: ImageView = view.findViewById(R.id.imgCopy)
        val imgFav: ImageView = view.findViewById(R.id.imgFav)


        tvQuote.text = item.quote
        tvAuthor.text = item.author
        // One-based counter: position 0 of 5 items shows "1/5".
        tvCount.text = (position + 1).toString() + "/" + items.size

        imgCopy.setOnClickListener(CopyClickListener(tvQuote, tvAuthor, this))
        imgShare.setOnClickListener(ShareClickListener(tvQuote, tvAuthor, this))

        // Null counts as not favorite, so only true shows the filled star.
        if (item.favorite == true) {
            imgFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_star))
        } else {
            imgFav.setImageDrawable(context.resources.getDrawable(R.drawable.ic_star_border))
        }
        imgFav.setOnClickListener(
            FavoriteClickListener(
                this,
                position,
                imgFav,
                item
            )
        )

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }

    // Every page is built again on notifyDataSetChanged, so pages and counters follow the new items.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE


}
