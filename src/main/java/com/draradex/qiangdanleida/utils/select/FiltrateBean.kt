/*
 * Plain holder for one filter group; the popup's tags write each child's isSelected back as they
 * are checked or cleared.
 */
package com.draradex.qiangdanleida.utils.select

/**
 * One filter group of FlowPopWindow: its title and its values.
 */
class FiltrateBean {
    var typeName: String = ""
    var children: List<Children> = emptyList()

    class Children {
        var value: String = ""
        var isSelected: Boolean = false
    }
}
