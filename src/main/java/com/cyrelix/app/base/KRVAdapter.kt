package com.cyrelix.app.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Generic RecyclerView adapter over a caller-owned list: subclasses inflate a binding in
 * getInflater and fill it in onBind, which receives a Binder bundling the holder, typed binding,
 * item and position.
 */
abstract class KRVAdapter<VBinding: ViewBinding,T>(
    val data: ArrayList<T>,
): RecyclerView.Adapter<KRVAdapter<VBinding, T>.ViewHolder>() {

    abstract fun onBind(binder: Binder)
    abstract fun getInflater(
        parent: ViewGroup,
        viewType: Int
    ): VBinding

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
       return ViewHolder(
           binding = getInflater(parent,viewType),
       )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        onBind(
            binder = Binder(
                holder = holder,
                binding = holder.binding as VBinding,
                item = data[position],
                position = position
            )
        )
    }

    override fun getItemCount(): Int {
         return data.size
    }

    inner class ViewHolder(val binding: ViewBinding): RecyclerView.ViewHolder(
        binding.root
    )
    open inner class Binder(val holder: RecyclerView.ViewHolder,val binding: VBinding,val item: T,val position: Int)

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so getInflater receives the position as viewType,
        // and a holder is only reused for the same position.
        return position
    }
}
