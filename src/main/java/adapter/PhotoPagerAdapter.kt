/*
 * Shows one photo per pager page. RecyclerView asks for a holder, which inflates a
 * DetailPageBinding. Binding a page then has Glide load the URL at that page's position into
 * heroImage, with the request tied to the fragment's lifecycle.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailPageBinding
import com.bumptech.glide.Glide

/**
 * The template pager: one full photo per page, loaded for [fragment].
 */
class PhotoPagerAdapter(
    private val fragment: Fragment,
    private val urls: List<String>,
) : RecyclerView.Adapter<PhotoPagerAdapter.ViewHolder>() {

    class ViewHolder(val binding: DetailPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DetailPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(fragment).load(urls[position]).into(holder.binding.heroImage)
    }

    /**
     * The page count is the list size, so an empty list gives a pager with no pages.
     */
    override fun getItemCount() = urls.size
}
