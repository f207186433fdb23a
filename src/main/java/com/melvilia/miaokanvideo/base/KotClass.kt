/*
 * Standalone console routines: main runs test2, which fills and prints a small integer grid, while
 * test prints a string's characters in sorted order.
 */
package com.melvilia.miaokanvideo.base

import java.util.Arrays

fun main(args:Array<String>){
    test2()
}
fun sort(string:String){
    val arr = string.toCharArray()
    arr.forEach {
        it.toString()
    }
}

fun test(s: String) {
    val arr: CharArray = s.toCharArray()
    Arrays.sort(arr)
    val list = String(arr)
    print(list)
}
fun test2(){
    val arr = listOf<String>("阿明","骚鸡")
    val array = Array(4){ IntArray(arr.size) }
    for(index in array.size-1 downTo 0){
        for (item in arr.size-1 downTo 0){
            val test = arrayOf<Int>(100,200)
            for (column in test.size-1 downTo 0){
                // Each of the 2 names adds the pair again, so every row ends as 200 and 400 and
                // prints as "第1组：200  400".
                array[index][column]+=test[column]
            }
        }
    }
    var num = 1
    for (i in array){
        print("第"+num+"组：")
        for(j in i){
            print(j)
            print("  ")
        }
        println()
        num++
    }
}
