/*
 * Shows destinations in a RecyclerView as Glide-loaded images and tracks one selected row by its
 * adapter position. Each bind marks the row selected when its position equals selectedPosition. A
 * click marks the clicked view selected at once and asks the adapter to rebind the previously
 * selected row so that row can clear its state. It then stores the clicked row's position as the
 * new selection.
 */
package app.portrait

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.greenrobot.selfportrait.databinding.SpRowDestinationListBinding as DestinationItemBinding
import org.greenrobot.selfportrait.remote.model.Destination

class DestinationAdapter(val destinations: List<Destination>) : RecyclerView.Adapter<DestinationAdapter.DestinationViewHolder>() {
    /**
     * Starts at 0, so the first row shows as selected before any click. The click handler rebinds
     * the old row only when this value is non-negative.
     */
    var selectedPosition = 0

    inner class DestinationViewHolder(private val binding: DestinationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(destination: Destination) {
            Glide.with(binding.root)
                .load(destination.imageUrl)
                .into(binding.image)

            binding.root.isSelected = bindingAdapterPosition == selectedPosition

            binding.root.setOnClickListener {
                it.isSelected = true
                if(selectedPosition >= 0)
                    notifyItemChanged(selectedPosition)
                selectedPosition = bindingAdapterPosition
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationViewHolder {
        val binding = DestinationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DestinationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DestinationViewHolder, position: Int) {
        holder.bind(destinations[position])
    }

    override fun getItemCount(): Int {
        return destinations.size
    }
}
