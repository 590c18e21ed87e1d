/*
 * Shows each server environment as one row of the chooser list, labelled with its simple class
 * name, such as Custom for MPCEnvironment.Custom(). ArrayAdapter gets resource id 0 because
 * getView inflates its own row layout, reusing convertView when the list recycles a row.
 */
package at.calnoren.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpccore.remote.models.MPCEnvironment

internal class ServerAdapter(private val context: Context, servers: List<MPCEnvironment>) :
    ArrayAdapter<MPCEnvironment>(context, 0, servers) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val server = getItem(position)
        var view = convertView
        if(view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(LayoutIds.cell_choose_server, parent, false)
        }


        view!!.findViewById<TextView>(ViewIds.cell_choose_server_text)?.apply {
            text = server?.javaClass?.simpleName
        }
        return view
    }
}
