/*
 * Shows the chat transcript in a RecyclerView with one row layout for user messages and one for AI
 * messages. getItemViewType turns isUser into a Sender code, onCreateViewHolder inflates the
 * binding for that code, and onBindViewHolder casts the holder back by the same code, so all three
 * must stay consistent. Lists are diffed first by message id, then by full equality.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAiMessageBinding
import app.ui.binding.ItemUserMessageBinding
import model.ChatMessage

class MessageAdapter : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The codes are the view-type ints given to RecyclerView; any code other than USER's gets the
     * AI layout.
     */
    private enum class Sender(val code: Int) {
        AI(1),
        USER(2)
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isUser) Sender.USER.code else Sender.AI.code
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The avatar is hidden when the previous message came from the same sender.
        val followsSameSender = position > 0 && getItem(position - 1).isUser == item.isUser
        // Uses the holder's recorded view type rather than recomputing it, so the cast matches
        // what onCreateViewHolder built.
        if (holder.itemViewType == Sender.USER.code) {
            (holder as UserViewHolder).binding.apply {
                message.text = item.message
                avatar.isInvisible = followsSameSender
            }
        } else {
            (holder as AiViewHolder).binding.apply {
                message.text = item.message
                avatar.isInvisible = followsSameSender
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == Sender.USER.code) {
            UserViewHolder(ItemUserMessageBinding.inflate(inflater, parent, false))
        } else {
            AiViewHolder(ItemAiMessageBinding.inflate(inflater, parent, false))
        }
    }

    private inner class UserViewHolder(val binding: ItemUserMessageBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class AiViewHolder(val binding: ItemAiMessageBinding) : RecyclerView.ViewHolder(binding.root)

    private class DiffCallback : DiffUtil.ItemCallback<ChatMessage>() {
        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // Same id means the same stored message, so an edit rebinds that row instead of
            // removing it and inserting a new one.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // Relies on ChatMessage's equals to decide whether the row's text or sender changed.
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * The callback holds no state, so one instance serves every adapter.
         */
        private val DIFF_CALLBACK = DiffCallback()
    }
}
