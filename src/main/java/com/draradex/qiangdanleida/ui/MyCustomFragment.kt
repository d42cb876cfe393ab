/*
 * Screen listing the user's own customers. Its only action is the get_custom button, which opens
 * HomeFragment through UniqueActivity.launcher as a new screen, so the user can find more. The
 * layout is inflated in onCreateView. The click listener is attached in onPostActivityCreated,
 * after the view exists. Extras are ignored.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity

class MyCustomFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.get_custom).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.get_custom->{
                // Each tap launches a new HomeFragment screen rather than returning to an existing
                // one.
                UniqueActivity.launcher(this,HomeFragment::class.java).execute()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_mycustom,container,false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }
}
