/*
 * Fills the purple template grid from a fixed URL list: each bind loads that position's URL with
 * Glide and sets the cell's tap listener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPicturePurpleBinding
import com.bumptech.glide.Glide

/**
 * The purple template grid: one thumbnail under an overlay per URL; a tap hands its position to
 * [onClick].
 */
class PhotoAdapterPurple(
    private val urls: List<String>,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<PhotoAdapterPurple.ViewHolder>() {

    class ViewHolder(val binding: ItemPicturePurpleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPicturePurpleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Glide.with(view) ties the load to the view's lifecycle. Calling into() on a recycled
         * view first cancels its earlier load, so an old image does not land in a reused cell.
         */
        Glide.with(holder.binding.backgroundImage).load(urls[position]).into(holder.binding.backgroundImage)
        holder.binding.itemLayout.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = urls.size
}
