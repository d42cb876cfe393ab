/*
 * An empty Fragment base with no behaviour of its own, for screens to extend.
 */
package com.draradex.qiangdanleida.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
