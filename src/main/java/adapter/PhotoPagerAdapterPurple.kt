/*
 * Pages photos like the template pager but uses the purple page layout. Each holder inflates
 * DetailPagePurpleBinding, and binding a position has Glide load urls[position] into heroPhoto,
 * with the request following the fragment's lifecycle.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailPagePurpleBinding
import com.bumptech.glide.Glide

/**
 * The purple template pager: one full photo per page with its check mark, loaded for [fragment].
 */
class PhotoPagerAdapterPurple(
    private val fragment: Fragment,
    private val urls: List<String>,
) : RecyclerView.Adapter<PhotoPagerAdapterPurple.ViewHolder>() {

    class ViewHolder(val binding: DetailPagePurpleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with attachToRoot false because RecyclerView adds the holder's view to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DetailPagePurpleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(fragment).load(urls[position]).into(holder.binding.heroPhoto)
    }

    override fun getItemCount() = urls.size
}
