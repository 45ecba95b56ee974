/*
 * Shows destinations as a list of images in which one row is marked selected. The selection is the
 * adapter position held in currentSelected, so row 0 starts out selected.
 */
package org.greenrobot.selfportrait.effect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.greenrobot.selfportrait.databinding.SpRowDestinationListBinding
import org.greenrobot.selfportrait.remote.model.Destination

class DestinationAdapter(val data: List<Destination>) : RecyclerView.Adapter<DestinationAdapter.ViewHolder>() {

  var currentSelected = 0

  override fun getItemCount() = data.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = SpRowDestinationListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(data[position])
  }

  inner class ViewHolder(private val binding: SpRowDestinationListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(destination: Destination) {
      with(binding) {
        Glide.with(root).load(destination.imageUrl).into(image)
        root.isSelected = bindingAdapterPosition == currentSelected
        root.setOnClickListener {
          it.isSelected = true
          // On click, the new row marks itself selected directly. The old row is rebound through
          // notifyItemChanged so that its bind clears the flag, and only after that does
          // currentSelected move to the clicked position.
          if (currentSelected >= 0) {
            notifyItemChanged(currentSelected)
          }
          currentSelected = bindingAdapterPosition
        }
      }

    }
  }
}
