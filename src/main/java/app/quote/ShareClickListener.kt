/*
 * Shares the shown quote and author through a system chooser, building a plain-text send intent
 * and starting it from the adapter's context.
 */
package app.quote

import android.content.Intent
import android.view.View
import android.widget.TextView

class ShareClickListener(
    private var tvQuote: TextView,
    private var tvAuthor: TextView,
    private var quoteSliderAdapter: QuoteSliderAdapter
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val s = tvQuote.text.toString() + " \n" + tvAuthor.text
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, s)
        }
        // The joined text also serves as the chooser title.
        val shareIntent = Intent.createChooser(sendIntent, s)
        quoteSliderAdapter.context.startActivity(shareIntent)
    }
}
