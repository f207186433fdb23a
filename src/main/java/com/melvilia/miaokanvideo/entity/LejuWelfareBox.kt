/*
 * Box data: a list of BoxBean entries paired with a times count.
 */
package com.melvilia.miaokanvideo.entity

data class LejuWelfareBox(val list:List<BoxBean>,val times:Int)
