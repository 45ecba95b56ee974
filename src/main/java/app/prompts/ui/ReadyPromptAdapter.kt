/*
 * Shows ReadyPrompt items, each with a Glide-loaded thumbnail, its prompt text and an indicator
 * shown only on the selected row. The adapter's selectedPosition holds the selection and all view
 * holders share it. A tap moves the selection, redraws the old and new rows with
 * notifyItemChanged, and passes the new position and prompt to the callback.
 */
package app.prompts.ui

import app.common.ItemSelectionCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemReadyPromptBinding
import com.bumptech.glide.Glide
import app.prompts.model.ReadyPrompt

class ReadyPromptAdapter(
    var selectedPosition: Int,
    val data: List<ReadyPrompt>,
    val cb: ItemSelectionCallback
) : RecyclerView.Adapter<ReadyPromptAdapter.ReadyPromptViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadyPromptViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemReadyPromptBinding.inflate(inflater, parent, false)
        return ReadyPromptViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ReadyPromptViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class ReadyPromptViewHolder(
        private val binding: ItemReadyPromptBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(readyPrompt: ReadyPrompt) {
            Glide.with(binding.root)
                .load(readyPrompt.thumbUrl)
                .into(binding.thumbnail)

            binding.promptText.text = readyPrompt.prompt
            // The rebind that notifyItemChanged triggers runs this comparison again, which turns
            // the indicator off on the old row and on for the tapped one.
            binding.selectedIndicator.visibility =
                if (adapterPosition == selectedPosition) View.VISIBLE else View.GONE

            binding.root.setOnClickListener {
                val last = selectedPosition
                selectedPosition = adapterPosition
                // A negative value means no row was selected. Starting at -1, tapping row 2
                // redraws only row 2.
                if (last >= 0) {
                    notifyItemChanged(last)
                }
                notifyItemChanged(selectedPosition)
                cb(selectedPosition, readyPrompt)
            }
        }
    }
}
