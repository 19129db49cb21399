/*
 * Copies the quote and author currently shown on a pager page to the system clipboard as plain
 * text, then shows a short toast; the adapter is used only for its context.
 */
package app.quote

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

class CopyClickListener(
    private var tvQuote: TextView,
    private var tvAuthor: TextView,
    private var quoteSliderAdapter: QuoteSliderAdapter
) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        // Reads the views at click time, so the copy matches what the page shows.
        val s =
            tvQuote.text.toString() + " \n" + tvAuthor.text
        val myClipboard = quoteSliderAdapter.context.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager
        val myClip = ClipData.newPlainText("label", s)
        myClipboard.setPrimaryClip(myClip)
        Toast.makeText(quoteSliderAdapter.context, "Nusxa ko'chirildi!", Toast.LENGTH_SHORT)
            .show()
    }
}
