/*
 * Shows a list of ready prompts as thumbnail-and-text cards with one highlighted selection.
 * onCreateViewHolder inflates a card and onBindViewHolder passes the item at that position to
 * ViewHolder.bind. bind loads the thumbnail with Glide, sets the prompt text and shows the overlay
 * only when the holder's position equals selectedIndex. A tap moves selectedIndex, rebinds the old
 * and new rows, then reports the new index and prompt to cb.
 */
package com.zendario.imageeditor.bb.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendario.imageeditor.bb.databinding.ItemLayoutInspirationsBinding
import com.bumptech.glide.Glide
import app.prompts.model.ReadyPrompt

class ReadyPromptAdapter(
    var selectedIndex: Int,
    val data: List<ReadyPrompt>,
    val cb: (Int, ReadyPrompt) -> Unit
) :
    RecyclerView.Adapter<ReadyPromptAdapter.ViewHolder>() {
    inner class ViewHolder(private val binding: ItemLayoutInspirationsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(readyPrompt: ReadyPrompt) {
            Glide.with(binding.root).load(readyPrompt.thumbUrl)
                .into(binding.img)
            binding.txt.text = readyPrompt.prompt

            // Set in both branches because holders are recycled, so an overlay left visible from
            // an earlier item would otherwise stay on.
            binding.selectedOverlay.visibility =
                if (adapterPosition == selectedIndex) View.VISIBLE else View.GONE

            binding.root.setOnClickListener {
                // The old index is kept so its row can be rebound and lose its overlay; a starting
                // value of -1 skips that call.
                val lastSelectedIndex = selectedIndex
                selectedIndex = adapterPosition
                if (lastSelectedIndex >= 0) {
                    notifyItemChanged(lastSelectedIndex)
                }
                notifyItemChanged(selectedIndex)
                cb(selectedIndex, readyPrompt)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLayoutInspirationsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
}
