/*
 * Lists painting styles as thumbnails and tracks the selected style by id. A click stores the new
 * id and reports it to the listener, then refreshes the row that held the previous selection.
 */
package org.greenrobot.painting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.greenrobot.sellelix.Style

class StyleAdapter(
    private var selectedStyleId: String?,
    private val styleList: List<Style>,
    val context: Context?,
    val listener: FragmentPaintingStyle.StyleSelectListener,
) : RecyclerView.Adapter<StyleAdapter.MyView>() {

    var currentSelected = 0


    class MyView(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The holder keeps the thumbnail view and the frame that receives clicks.
         */
        var ivStyle: ImageView = view.findViewById(R.id.iv_style)
        var style_id: FrameLayout = view.findViewById(R.id.style_id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyView {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.painting_item_style, parent, false)
        return MyView(itemView)
    }

    override fun onBindViewHolder(holder: MyView, position: Int) {
        val item = styleList[position]
        // The non-null assertion throws if the adapter was created with a null context.
        Glide
            .with(context!!)
            .load(item.thumbnail)
            .into(holder.ivStyle)
        // The old index is looked up before selectedStyleId is overwritten, because afterwards the
        // lookup would find the new item.
        holder.style_id.setOnClickListener {
            // Position of the previously selected style, refreshed after the change
            val changed = styleList.indexOfFirst { it.styleId == selectedStyleId }

            selectedStyleId = item.styleId
            listener.onStyleChosen(item.styleId)

            // indexOfFirst gives -1 when nothing was selected (for example, selectedStyleId
            // starting as null), so no row is refreshed.
            if (changed >= 0) {
                notifyItemChanged(changed)
            }
        }

    }

    override fun getItemCount(): Int = styleList.size
}
