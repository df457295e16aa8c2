/*
 * Holds the contract interfaces and the list pieces for the screen that shows queued requests.
 * Adapter takes a list of Request and a click callback, and has Holder fill each row. It then
 * wires the whole row to the callback for that item. Holder inflates the row layout, writes the
 * creation date, time and name, and shows either the request's error or a pending message.
 */
package com.eldatia.lib2.presentation.impl.fragment.trans

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.presentation.mvp.UIMvp

import org.joda.time.DateTime

class Trans {

    interface View : UIMvp.View {
    }

    interface Presenter : UIMvp.Presenter {
    }

    class Adapter(
            var data: List<Request>,
            var click: (Request) -> Unit
    ) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(parent)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val object_ = data[position]
            holder.set(object_)
            // Holders are recycled, so the listener is set again on every bind and always captures
            // the item now at this position.
            holder.itemView.setOnClickListener {
                click(object_)
            }
        }
    }

    class Holder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.fragment_trans_holder, viewGroup, false)) {

        fun set(request: Request) {
            itemView.findViewById<TextView>(R.id.date).text = DateTime(request.timeCreate).toString("dd MMM")
            // timeCreate is formatted twice in the local time zone, so the date reads like 05 Mar
            // and the time like 14:07:09.
            itemView.findViewById<TextView>(R.id.time).text = DateTime(request.timeCreate).toString("HH:mm:ss")
            itemView.findViewById<TextView>(R.id.name).text = request.name
            showError(request.error)
        }

        private fun showError(v: String?) {
            val string = itemView.context.getString(R.string.request_pending)
            // A null error means the request has not failed yet, so the row shows the pending text
            // in gray; any error text is shown in red.
            val i: Int = if (v == null) {
                Color.GRAY
            } else {
                Color.RED
            }
            itemView.findViewById<TextView>(R.id.error).setTextColor(i)
            itemView.findViewById<TextView>(R.id.error).text = v ?: string
        }
    }

}
