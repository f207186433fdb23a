/*
 * Box entry holding an award, an id and a status that can be changed.
 */
package com.melvilia.miaokanvideo.entity

data class BoxBean(val award:Int,val id:Int,var status:Int)
