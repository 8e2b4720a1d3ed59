/*
 * Base RecyclerView holder: inflates resId into the parent without attaching it, binds it, and
 * lets subclasses fill the binding in bindData.
 */
package app.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<D, B : ViewDataBinding>(parent: ViewGroup, @LayoutRes resId:Int)  : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(resId,parent,false)) {

    protected val context: Context = itemView.context

    /**
     * Throws at construction if resId is not a data binding layout.
     */
    protected val _binding: B = DataBindingUtil.bind<B>(itemView)!!
    open val binding get(): B = _binding

    abstract fun bindData(data: D)

    open fun onDetach(){}
}
