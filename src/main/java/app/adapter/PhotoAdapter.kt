/*
 * Fills the template grid from a fixed URL list. getItemCount sizes the grid, and
 * onCreateViewHolder inflates a cell binding. onBindViewHolder loads the URL at that position with
 * Glide and sets the cell's tap listener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPictureBinding
import com.bumptech.glide.Glide

/**
 * The template grid: one thumbnail per URL; a tap hands its position to [onClick].
 */
class PhotoAdapter(
    private val urls: List<String>,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemPictureBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPictureBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.binding.backgroundImage).load(urls[position]).into(holder.binding.backgroundImage)
        /**
         * The position is read when the cell is tapped rather than captured at bind time, so it
         * follows the holder if items move.
         */
        holder.binding.itemLayout.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = urls.size
}
